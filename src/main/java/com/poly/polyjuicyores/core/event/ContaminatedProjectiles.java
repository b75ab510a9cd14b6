/*
 * Carries a bow-type weapon's contamination over to the arrows it fires. When an arrow joins a
 * level, the handler checks its living owner's main hand, then the off hand, for a
 * ProjectileWeaponItem. The weapon's ore key, its Levite color and its EntityPaint state are
 * written onto the arrow. On impact with a living entity other than the owner, the stored key is
 * read back. Levite gives a 60-tick effect and colored particles, and any other ore goes to
 * Contamination.applyHit. The arrow's persistent data is the only link between join and impact.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.JuicyOre;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class ContaminatedProjectiles {

    /**
     * The ore key written at launch and read at impact.
     */
    private static final String ORE_TAG = "PolyArrowOre";
    /**
     * The particle color, stored only for Levite arrows.
     */
    private static final String COLOR_TAG = "PolyArrowColor";

    private ContaminatedProjectiles() {
    }

    @SubscribeEvent
    public static void onArrowJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof AbstractArrow arrow)) {
            return;
        }
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) {
            return;
        }
        CompoundTag data = arrow.getPersistentData();
        // An arrow that already carries the key keeps it. A later join never overwrites it with
        // whatever the owner holds at that time.
        if (data.m_128441_(ORE_TAG)) {
            return;
        }
        ItemStack weapon = shooter.m_21205_();
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem)) {
            // The off hand is used only when the main-hand item is not a projectile weapon.
            weapon = shooter.m_21206_();
        }
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem)) {
            return;
        }
        JuicyOre ore = Contamination.of(weapon);
        // An uncontaminated weapon leaves the arrow untagged, so its impact does nothing here.
        if (ore == null) {
            return;
        }
        data.m_128359_(ORE_TAG, ore.key);
        if (ore == JuicyOre.LEVITE) {
            data.m_128405_(COLOR_TAG, LeviteColorHandler.getParticleColor(weapon));
        }
        // The paint state is copied only for contaminated weapons, because uncontaminated ones
        // returned earlier.
        EntityPaint.State state = EntityPaint.fromStack(weapon);
        if (state != null) {
            EntityPaint.set(arrow, state);
        }
    }

    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) {
            return;
        }
        if (arrow.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) {
            return;
        }
        if (!(hit.m_82443_() instanceof LivingEntity victim)) {
            return;
        }
        CompoundTag data = arrow.getPersistentData();
        // Untagged arrows are ignored, and so are arrows that hit their own owner.
        if (!data.m_128441_(ORE_TAG) || victim == arrow.m_19749_()) {
            return;
        }
        JuicyOre ore = Contamination.byKey(data.m_128461_(ORE_TAG));
        // A stored key that byKey cannot resolve is ignored.
        if (ore == null) {
            return;
        }
        if (ore == JuicyOre.LEVITE) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 0, false, false, true));
            // The color was fixed at launch, so later changes to the weapon do not affect it.
            int color = data.m_128451_(COLOR_TAG);
            LeviteLevitationParticles.mark(victim, color);
            LeviteColorHandler.spawnEffectSwirls(victim, color, 10);
        } else {
            Contamination.applyHit(victim, ore);
        }
    }
}
