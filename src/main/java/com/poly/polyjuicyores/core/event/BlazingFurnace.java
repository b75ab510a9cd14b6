/*
 * Auto-smelts the drops of blocks broken by a non-creative player holding a BLAZING_TOOLS item in
 * the main hand. The block's drops for that tool are computed, and each drop with a smelting
 * recipe is swapped for the smelted result. If at least one was smelted, the break is canceled and
 * done here instead: break effect, block set to air, drops spawned, recipe experience paid out,
 * and the tool and player charged. With nothing to smelt, the vanilla break goes ahead untouched.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingFurnace {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_7500_()) return;

        ItemStack tool = player.m_21205_();
        if (!tool.m_204117_(JuicyTags.BLAZING_TOOLS)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        // Breaking fire or soul fire only plays the extinguish sound, at a pitch between 2.6 and
        // 3.0; the vanilla break still proceeds.
        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) {
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f,
                2.6f + level.f_46441_.m_188501_() * 0.4f);
            return;
        }

        List<ItemStack> finalDrops = new ArrayList<>();

        float totalXp = 0.0f;
        boolean smelted = false;

        // Drops are computed with the held tool and the block entity, so the result matches what
        // the tool would normally drop before smelting.
        for (ItemStack drop : Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool)) {
            Optional<SmeltingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44108_,
                new SimpleContainer(drop), level);
            if (recipe.isPresent()) {
                // The result is copied before its count is changed, leaving the recipe's own stack
                // untouched.
                ItemStack result = recipe.get().m_8043_(level.m_9598_()).m_41777_();
                // The count is the recipe output times the drop count, so 3 raw iron with a
                // one-ingot recipe gives 3 ingots.
                result.m_41764_(result.m_41613_() * drop.m_41613_());
                finalDrops.add(result);
                // Recipe experience is per item, so 0.7 for a stack of 3 adds 2.1.
                totalXp += recipe.get().m_43750_() * drop.m_41613_();
                smelted = true;
            } else {
                finalDrops.add(drop);
            }
        }

        if (!smelted) return;

        // Because the vanilla break is canceled, the steps below must break the block and drop
        // items themselves.
        event.setCanceled(true);
        // Level event 2001 plays the break particles and sound for this state's id.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        finalDrops.forEach(stack -> Block.m_49840_(level, pos, stack));

        int xp = (int) totalXp;

        // The fractional part becomes the chance of one more point: 2.1 gives 2, or 3 with a 10%
        // chance.
        if (level.f_46441_.m_188501_() < totalXp - xp) xp++;
        if (xp > 0) ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), xp);

        tool.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        player.m_36399_(0.005f);
    }
}
