/*
 * Once per client tick, after that tick's own work, hands every item entity in the loaded level
 * that GraviteHeavyItems reports as Gravite to GraviteHeavyItems.weigh, so client-side copies of
 * those items get the same weighting.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.event.GraviteHeavyItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
public class GraviteHeavyItemsClient {
    /**
     * Applies Gravite weight to the client-side item entities every tick while the game isn't paused.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both the START and END phase, so this check keeps items from
        // being weighed twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // There is no level outside a world, and skipping while paused means nothing is weighed
        // while the game stands still.
        if (level == null || mc.m_91104_()) return;

        for (Entity entity : level.m_104735_()) {
            if (entity instanceof ItemEntity item
                    && GraviteHeavyItems.isGravite(item)) {
                GraviteHeavyItems.weigh(item);
            }
        }
    }
}
