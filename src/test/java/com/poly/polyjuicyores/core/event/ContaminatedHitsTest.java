/*
 * Checks that a stack marked with an ore carries that ore's effect into combat. For melee, hitWith
 * puts the weapon in the main hand, spawns a fresh zombie one block away and strikes it through
 * ToolAttacksTest.hit. Each ore leaves its own mark: Acid, Frostbound for the configured number of
 * ticks, a 60-tick effect, or fire. An arrow joining the world copies the ore of the bow that
 * counts as the weapon into its persistent data and its paint. It then applies that ore when a
 * ProjectileImpactEvent hits anyone but its owner.
 */
package com.poly.polyjuicyores.core.event;

import static com.poly.polyjuicyores.core.event.ToolAttacksTest.duration;
import static com.poly.polyjuicyores.core.event.ToolAttacksTest.hit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.EntityPaint;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

import org.junit.jupiter.api.Test;

/** S10, S11: weapons and arrows carrying a gem's contamination. */
class ContaminatedHitsTest
{
    @Test
    void contaminatedWeaponsApplyTheirOreOnMeleeHits()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);

        assertEquals(100, duration(hitWith(w, player, contaminated(Items.f_42385_, JuicyOre.TOXIC)), JuicyEffect.ACID.get()));
        assertEquals(FrostConfig.contaminatedHitTicks(),
                duration(hitWith(w, player, contaminated(Items.f_42385_, JuicyOre.FROSTED)), JuicyEffect.FROSTBOUND.get()));
        assertEquals(60, duration(hitWith(w, player, contaminated(Items.f_42385_, JuicyOre.LEVITE)), MobEffects.f_19620_));
        // On plain ground blazing sets 80 ticks of fire, which is 4 s.
        assertEquals(80, hitWith(w, player, contaminated(Items.f_42385_, JuicyOre.BLAZING)).m_20094_());

        // Not a weapon (no attack damage modifier): nothing.
        assertTrue(hitWith(w, player, contaminated(Items.f_42398_, JuicyOre.TOXIC)).m_21220_().isEmpty());

        // Blazing burns 6 s where the victim stands on soul sand.
        w.overworld.m_46597_(new BlockPos(0, 63, 1), Blocks.f_50135_.m_49966_());
        // The soul sand is at (0, 63, 1), right under the zombie that hitWith spawns at (0, 64,
        // 1), so the fire goes from 80 to 120 ticks.
        assertEquals(120, hitWith(w, player, contaminated(Items.f_42385_, JuicyOre.BLAZING)).m_20094_());
    }

    @Test
    void arrowsTakeTheBowsContaminationOnJoiningAndApplyItOnImpact()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie zombie = w.spawn(EntityType.f_20501_, 0, 64, 5);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
        // The main hand holds the item the melee test showed to be no weapon, so the contaminated
        // bow in the off hand is the one the arrow copies.
        player.m_21008_(InteractionHand.OFF_HAND, contaminated(Items.f_42411_, JuicyOre.TOXIC));

        Arrow arrow = new Arrow(w.overworld, player);
        // Adding the arrow to the level is what copies the bow's ore into it.
        w.overworld.m_7967_(arrow);
        assertEquals("toxic", arrow.getPersistentData().m_128461_("PolyArrowOre"));
        assertEquals(JuicyOre.TOXIC, EntityPaint.of(arrow).ore());

        // The owner is never hit by his own arrow's contamination.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(player, player.m_20182_())));
        assertNull(player.m_21124_(JuicyEffect.ACID.get()));
        // The same arrow on the zombie gives 100 ticks of Acid, the same as a toxic melee hit.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(zombie, zombie.m_20182_())));
        assertEquals(100, duration(zombie, JuicyEffect.ACID.get()));

        // A clean bow in the main hand is the weapon: its arrow stays clean.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        Arrow clean = new Arrow(w.overworld, player);
        w.overworld.m_7967_(clean);
        // Nothing is copied, so the key is absent, not merely empty.
        assertFalse(clean.getPersistentData().m_128441_("PolyArrowOre"));
    }

    private static ItemStack contaminated(Item item, JuicyOre ore)
    {
        ItemStack stack = new ItemStack(item);
        // Contamination.mark writes the ore onto the stack, which the weapon and the bow then
        // carry.
        Contamination.mark(stack, ore);
        return stack;
    }

    /**
     * Each call spawns a new zombie at (0, 64, 1), so effects from earlier hits never add up on
     * one victim.
     */
    private static LivingEntity hitWith(TestWorld w, ServerPlayer player, ItemStack weapon)
    {
        player.m_21008_(InteractionHand.MAIN_HAND, weapon);
        Zombie zombie = w.spawn(EntityType.f_20501_, 0, 64, 1);
        hit(player, zombie, 1);
        return zombie;
    }
}
