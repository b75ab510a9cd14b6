/*
 * Limits blocks that OreProgression maps to a required ore by the held main-hand item. When
 * OreProgression.canMine rejects the tool, mining speed is capped and harvesting is refused.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreProgression;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Gates which Juicy ore blocks the player can harvest or speed-mine by held tool tier
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class OreProgressionEvents {
    private OreProgressionEvents() {
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // A null result means the block has no ore requirement, and mining proceeds unchanged.
        final JuicyOre required = OreProgression.requiredFor(event.getState());
        if (required == null)
            return;
        if (OreProgression.canMine(event.getEntity().m_21205_(), required))
            return;
        // Block is locked for this tool: cap the mining speed
        event.setNewSpeed(Math.min(event.getNewSpeed(), OreProgression.WRONG_PICK_SPEED));
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        // This handler only narrows the result: it leaves an already unharvestable block alone and
        // never grants harvest.
        if (!event.canHarvest())
            return;
        final JuicyOre required = OreProgression.requiredFor(event.getTargetBlock());
        if (required == null)
            return;
        if (!OreProgression.canMine(event.getEntity().m_21205_(), required))
            event.setCanHarvest(false);
    }
}
