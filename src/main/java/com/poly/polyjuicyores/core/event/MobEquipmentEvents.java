/*
 * Passes each newly created mob in a server level to MobEquipment.onMobJoin. Entities loaded from
 * disk and client-side levels are skipped, so reloaded chunks never trigger a roll.
 */
package com.poly.polyjuicyores.core.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Runs mob equipment resolution when freshly spawned mobs join a server level
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class MobEquipmentEvents {
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.loadedFromDisk() || !(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getEntity() instanceof Mob mob) MobEquipment.onMobJoin(mob, level);
    }
}
