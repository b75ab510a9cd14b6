package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts in-game days on the Helios and Diana tools a server player carries, and wipes those
 * counts when the player dies. At the end of a player tick, once every 20 ticks and only while the
 * config enables it, each matching tool is compared against a day stamp kept in its own tag. The
 * first check only stamps the tool. Later checks add the days that have passed to a stored total,
 * which the config caps. The tick and death handlers share only these per-item tag keys.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class CelestialPower {

    /**
     * Gap in ticks between checks. The modulo below compares it with the player's tick counter, so
     * at 20 a check runs on ticks 0, 20, 40 and so on.
     */
    private static final int CHECK_INTERVAL_TICKS = 20;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!CelestialConfig.enabled()) return;
        if (player.f_19797_ % CHECK_INTERVAL_TICKS != 0) return;

        long today = CelestialRules.dayIndex(player.f_8924_.m_129783_().m_46468_());

        for (ItemStack stack : carried(player)) {
            if (!CelestialRules.isHeliosTool(stack) && !CelestialRules.isDianaTool(stack)) continue;

            CompoundTag tag = stack.m_41784_();
            // A tool seen for the first time gets today's stamp and no days, so it starts counting
            // from the day it is first carried.
            if (!tag.m_128441_("PolyCelestialStamp")) {
                tag.m_128356_("PolyCelestialStamp", today);
                continue;
            }

            long last = tag.m_128454_("PolyCelestialStamp");
            // A tool already stamped today is skipped. So is one whose stamp is later than today,
            // so the total never goes down.
            if (today <= last) continue;

            // Accumulate elapsed days, capped at the configured maximum
            int days = Math.min(CelestialConfig.daysToMax(),
                    tag.m_128451_("PolyCelestialDays") + (int) Math.min(1000L, today - last));
            // Example: stored days 3, last 10, today 12, daysToMax 7 gives min(7, 3 + 2) = 5. The
            // 1000 cap on the gap keeps the int cast small for very large gaps.
            tag.m_128405_("PolyCelestialDays", days);
            tag.m_128356_("PolyCelestialStamp", today);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        for (ItemStack stack : carried(player)) {
            if (!CelestialRules.isHeliosTool(stack) && !CelestialRules.isDianaTool(stack)) continue;
            // This tag can be null here, and such stacks are skipped.
            CompoundTag tag = stack.m_41783_();
            if (tag == null) continue;
            tag.m_128473_("PolyCelestialDays");
            tag.m_128473_("PolyCelestialStamp");
            // PolyEclipseEnd is cleared along with the counter keys, although this file never
            // writes it.
            tag.m_128473_("PolyEclipseEnd");
        }
    }

    /**
     * Copies three of the inventory's stack lists into one new list. The list is new, but it holds
     * the same stack objects, so tag edits in the loops change the carried items.
     */
    private static List<ItemStack> carried(Player player) {
        List<ItemStack> all = new ArrayList<>(player.m_150109_().f_35974_);
        all.addAll(player.m_150109_().f_35976_);
        all.addAll(player.m_150109_().f_35975_);
        return all;
    }
}
