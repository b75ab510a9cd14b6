/*
 * Applies the mod's effects to spawned mobs and a player, lets the test world tick them, and reads
 * health, derived effects and effect metadata. A hurt listener on the global Forge bus records,
 * for the zombie alone, whether each hit used the acid damage type. assertModifier looks up an
 * effect's modifier on one attribute and checks both its amount and that it multiplies the total.
 */
package com.poly.polyjuicyores.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.ModDamageTypes;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

/** R14: the mod's effects, registered at start and ticked by the host. */
class JuicyEffectsTest
{
    @Test
    void acidHurtsEveryTenTicksWithItsDamageTypeAndSparesSkeletons()
    {
        TestWorld w = TestWorld.server();
        Zombie zombie = w.spawn(EntityType.f_20501_, 0, 64, 0);
        var skeleton = w.spawn(EntityType.f_20524_, 2, 64, 0);
        var horse = w.spawn(EntityType.f_20525_, 4, 64, 0);
        List<Boolean> acidHits = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(LivingHurtEvent.class, e -> {
            // The listener filters on this zombie, so hurts to the skeleton, the horse or entities
            // in other tests add nothing to the list.
            if (e.getEntity() == zombie) acidHits.add(e.getSource().m_276093_(ModDamageTypes.ACID));
        });
        // Each mob gets 20 ticks of acid at amplifier 0.
        for (var mob : List.of(zombie, skeleton, horse)) mob.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), 20));

        w.tick(20);

        // With a 10-tick interval, 20 ticks give two hits of 1 each, both of the acid type, so the
        // zombie drops from 20 to 18.
        assertEquals(List.of(true, true), acidHits);
        assertEquals(18F, zombie.m_21223_());
        assertEquals(20F, skeleton.m_21223_());
        assertEquals(20F, horse.m_21223_());
        // After its 20 ticks the effect is gone.
        assertFalse(zombie.m_21023_(JuicyEffect.ACID.get()));

        // From amplifier 4 up the interval 10 >> amp is 0: 1 + amp damage on every tick.
        ServerPlayer player = w.player(8, 64, 0);
        // At amplifier 4 the player takes 1 + 4 = 5 on each of 3 ticks, 15 in all: 20 - 15 = 5.
        player.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), 3, 4));
        w.tick(3);
        assertEquals(5F, player.m_21223_());
    }

    @Test
    void frostboundSlowsMobsButNotPlayersAndTheEffectsCarryTheirModifiers()
    {
        TestWorld w = TestWorld.server();
        Zombie zombie = w.spawn(EntityType.f_20501_, 0, 64, 0);
        ServerPlayer player = w.player(4, 64, 0);
        zombie.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(), 100));
        player.m_7292_(new MobEffectInstance(JuicyEffect.FROSTBOUND.get(), 100));

        // One tick is enough for Frostbound to add its slowness to the mob.
        w.tick(1);

        MobEffectInstance slow = zombie.m_21124_(MobEffects.f_19597_);
        assertNotNull(slow);
        assertEquals(FrostConfig.mobSlownessAmplifier(), slow.m_19564_());
        assertFalse(slow.m_19572_());
        // The player gets no slowness effect; players are slowed by the effect's speed modifier
        // checked below.
        assertNull(player.m_21124_(MobEffects.f_19597_));

        assertModifier(JuicyEffect.FROSTBOUND.get(), Attributes.f_22279_, FrostConfig.playerSpeedModifier());
        // Drowsy's modifiers are the negated configured slowdown and a fixed -0.08.
        assertModifier(JuicyEffect.DROWSY.get(), Attributes.f_22279_, -CelestialConfig.dianaDrowsySlowdown());
        assertModifier(JuicyEffect.DROWSY.get(), Attributes.f_22283_, -0.08);
        assertEquals(MobEffectCategory.BENEFICIAL, JuicyEffect.CHILLED_BODY.get().m_19483_());
        assertEquals(MobEffectCategory.BENEFICIAL, JuicyEffect.DIVINE_GURNET.get().m_19483_());
        // Acid lists no curative items, so no item clears it.
        assertTrue(JuicyEffect.ACID.get().getCurativeItems().isEmpty());
    }

    private static void assertModifier(MobEffect effect, Object attribute, double amount)
    {
        // Looks the modifier up by attribute; a missing one fails with a message naming the effect
        // and attribute.
        AttributeModifier modifier = effect.m_19485_().get(attribute);
        assertNotNull(modifier, effect + " has no modifier of " + attribute);
        assertEquals(amount, modifier.m_22218_(), 1e-6);
        assertEquals(AttributeModifier.Operation.MULTIPLY_TOTAL, modifier.m_22217_());
    }
}
