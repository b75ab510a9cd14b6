/*
 * Replaces the death of an adult zombie that is not a zombie villager and carries the acid effect
 * with a skeleton spawned in its place, on the server only. The death event is canceled. A
 * skeleton is then created at the zombie's position and facing and given copies of every equipment
 * slot plus a short hidden effect. A toxic-colored dust burst is sent around the zombie, and only
 * after that is the skeleton added and the zombie removed.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class AcidConversionHandler {

    /**
     * 100 ticks is five seconds at the normal 20 ticks per second; it is the length of the effect
     * put on each new skeleton.
     */
    private static final int SKELETON_SUN_GRACE_TICKS = 100;

    @SubscribeEvent
    public static void onZombieDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        // Client-side deaths are skipped. The ServerLevel pattern below also supplies the typed
        // level needed to spawn the skeleton and send particles.
        if (zombie.m_9236_().m_5776_()) return;
        if (!canConvert(zombie)) return;
        if (!zombie.m_21023_(JuicyEffect.ACID.get())) return;
        if (!(zombie.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Canceling stops the normal death from going ahead; convertToSkeleton removes the zombie
        // itself.
        event.setCanceled(true);
        convertToSkeleton(zombie, serverLevel);
    }

    /**
     * Babies and zombie villagers give false; any other Zombie, including other subclasses, gives
     * true.
     */
    public static boolean canConvert(Zombie zombie) {
        return !zombie.m_6162_() && !(zombie instanceof ZombieVillager);
    }

    private static void convertToSkeleton(Zombie zombie, ServerLevel serverLevel) {
        Skeleton skeleton = EntityType.f_20524_.m_20615_(serverLevel);
        // When no skeleton can be created, nothing is spawned and the zombie is not removed.
        if (skeleton == null) return;

        skeleton.m_7678_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
            zombie.m_146908_(), zombie.m_146909_());

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each slot receives a copy of the zombie's stack, so the two entities never share one
            // ItemStack.
            skeleton.m_8061_(slot, zombie.m_6844_(slot).m_41777_());
        }

        // The effect has amplifier 0, and its three false flags make it non-ambient, with no
        // particles and no icon.
        skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, SKELETON_SUN_GRACE_TICKS, 0, false, false, false));

        // The burst reads the zombie's position and size, so it runs before the zombie is
        // discarded.
        spawnConversionBurst(zombie, serverLevel);

        serverLevel.m_7967_(skeleton);
        zombie.m_146870_();
    }

    private static void spawnConversionBurst(Zombie zombie, ServerLevel serverLevel) {
        double cx = zombie.m_20185_();
        // The center is half the zombie's height above its feet. The spread is 40% of its larger
        // dimension, so a 0.6 by 1.95 zombie gives 1.95 * 0.4 = 0.78 blocks.
        double cy = zombie.m_20186_() + zombie.m_20206_() * 0.5;
        double cz = zombie.m_20189_();
        double spread = Math.max(zombie.m_20205_(), zombie.m_20206_()) * 0.4;

        // Sends 30 particles with zero speed, scattered by the spread on each axis, in the toxic
        // ore color at size 1.2.
        serverLevel.m_8767_(ColorUtil.dust(OreColor.TOXIC.rgb(), 1.2f), cx, cy, cz, 30, spread, spread, spread, 0.0);
    }
}
