package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A drinkable bottle that gives Divine Gurnet. It is a plain Item rather than a PotionItem, so it
 * carries no potion NBT and is not treated as a potion by the contamination code.
 */
public class DivineGurnetPotionItem extends Item {
    /** 3600 ticks, three minutes. */
    private static final int EFFECT_TICKS = 3600;
    /** The same drinking time as a vanilla potion. */
    private static final int DRINK_TICKS = 32;

    public DivineGurnetPotionItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Starts drinking at once, with no need to be hungry.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return DRINK_TICKS;
    }

    /**
     * On the server, gives Divine Gurnet for EFFECT_TICKS. The stack shrinks by one unless
     * m_150110_().f_35937_ is set, and the emptied bottle is handed back like FrostedIcePopItem's
     * stick: nothing when m_150110_().f_35937_ is set, as the result when the stack is m_41619_,
     * otherwise through m_36054_, or to m_36176_ if that refuses it.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        Player player = entity instanceof Player p ? p : null;
        if (!level.f_46443_) {
            entity.m_7292_(new MobEffectInstance(JuicyEffect.DIVINE_GURNET.get(), EFFECT_TICKS));
        }
        if (player != null && player.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        if (player != null) {
            if (stack.m_41619_()) return new ItemStack(Items.f_42590_);
            if (!player.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
                player.m_36176_(new ItemStack(Items.f_42590_), false);
            }
            return stack;
        }
        // A non-player entity gets no inventory insert; it only gets the bottle for an m_41619_
        // stack.
        return stack.m_41619_() ? new ItemStack(Items.f_42590_) : stack;
    }
}
