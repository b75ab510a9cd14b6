/*
 * Chilled food that leaves a stack of Items.f_42398_ behind once super.m_5922_ has finished with
 * it. Players get it back in their inventory or dropped, other entities get it as the returned
 * stack, and players whose m_150110_().f_35937_ flag is set get nothing extra.
 */
package com.poly.polyjuicyores.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FrostedIcePopItem extends ChilledFoodItem {
    public FrostedIcePopItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        ItemStack result = super.m_5922_(stack, level, entity);
        if (entity instanceof Player player) {
            // With this flag set the super result is returned unchanged, so no f_42398_ stack is
            // handed out.
            if (player.m_150110_().f_35937_) return result;
            // An empty result means the last item was used up, so the f_42398_ stack takes its
            // place in the hand.
            if (result.m_41619_()) return new ItemStack(Items.f_42398_);
            // The stack still holds items, so the f_42398_ stack goes to the inventory, and only
            // if m_36054_ returns false is it passed to m_36176_ instead.
            if (!player.m_150109_().m_36054_(new ItemStack(Items.f_42398_))) {
                player.m_36176_(new ItemStack(Items.f_42398_), false);
            }
            return result;
        }
        // Non-player entities only get the f_42398_ stack when the result is empty, otherwise
        // nothing is added.
        return result.m_41619_() ? new ItemStack(Items.f_42398_) : result;
    }
}
