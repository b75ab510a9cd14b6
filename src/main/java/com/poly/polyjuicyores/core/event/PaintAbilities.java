/*
 * Applies effects for tools painted through LeviteColorHandler. A painted Gravite tool in the main
 * hand builds up a held counter in its item tag. Once that counter reaches
 * PaintRules.GRAVITE_USE_TICKS, the tool loses its colour with particles and a sound. Painted Holy
 * tools multiply the damage dealt by their holder.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Paint-state runtime effects: painted Gravite tools wear off into a ground splash, painted Holy tools boost damage
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class PaintAbilities {
    // Whether the stack has been painted for at least the given number of ticks
    public static boolean paintedLongEnough(ItemStack stack, int ticks) {
        // Both checks are needed: a stack that cannot be dyed or has no colour counts as not
        // painted, whatever its timestamp.
        if (!LeviteColorHandler.isDyeable(stack) || !LeviteColorHandler.isDyed(stack)) return false;
        return PaintRules.age(LeviteColorHandler.paintedAt(stack)) >= ticks;
    }

    private static boolean isPaintedTool(ItemStack stack, JuicyOre ore) {
        return !stack.m_41619_()
                && stack.m_41720_() instanceof TieredItem
                && LeviteColorHandler.oreOf(stack.m_41720_()) == ore
                && LeviteColorHandler.isDyeable(stack)
                && LeviteColorHandler.isDyed(stack);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        // The counter advances by 20 once every 20 ticks, so it counts only time in the main hand
        // at those sampled ticks. It crosses the threshold at the first multiple of 20 at or above
        // it.
        if (player.f_19797_ % 20 != 0) return;
        ItemStack stack = player.m_21205_();
        if (!isPaintedTool(stack, JuicyOre.GRAVITE)) return;
        CompoundTag tag = stack.m_41784_();
        int held = tag.m_128451_("PaintHeld") + 20;
        if (held < PaintRules.GRAVITE_USE_TICKS) { tag.m_128405_("PaintHeld", held); return; }
        int color = LeviteColorHandler.getColor(stack);
        // The colour is read before clearColor so the splash shows the paint that was removed.
        LeviteColorHandler.clearColor(stack);
        splashGround(player, color);
    }

    private static void splashGround(Player player, int color) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        BlockPos base = player.m_20183_();
        // Looks at most four blocks down for the first block whose upper face passes m_60783_, and
        // puts 25 dust particles just above it. The sound plays even when no such block is found.
        for (int down = 1; down <= 4; down++) {
            BlockPos pos = base.m_6625_(down);
            if (level.m_8055_(pos).m_60783_(level, pos, Direction.UP)) {
                level.m_8767_(ColorUtil.dust(color, 1.2f),
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                        25, 0.35, 0.05, 0.35, 0d);
                break;
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 0.8f, 1.2f);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Painted Holy tools deal 15% more damage
        if (event.getEntity().m_9236_().m_5776_()) return;
        // There is no direct-entity check as in MeleeAbility, so any damage whose m_7639_ source
        // is a living entity holding a painted Holy tool is scaled.
        if (!(event.getSource().m_7639_() instanceof LivingEntity living)
                || !isPaintedTool(living.m_21205_(), JuicyOre.HOLY)) return;
        event.setAmount(event.getAmount() * PaintRules.HOLY_DAMAGE_MULTIPLIER);
    }
}
