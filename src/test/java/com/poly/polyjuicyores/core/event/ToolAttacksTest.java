/*
 * Drives the juicy tools' on-hit behaviour by calling the target's hurt method directly with a
 * melee damage source, then reading health, fire ticks, effect durations and world blocks. hold
 * puts a fresh stack in the attacker's main hand, and hit and mobHit build the source from the
 * attacker, so whatever is held at call time decides the effect. Cooldowns, trails and launches
 * depend on game time, so the tests advance it with TestWorld.tick between hits. Config toggles
 * are set back in finally blocks so later tests start from defaults.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

/** S1-S7, S9: the juicy tools' hits, through LivingEntity.hurt on the host. */
class ToolAttacksTest
{
    @Test
    void blazingToolsSetFireLongerOnSoulSandAndTheSwordLaysATrail()
    {
        TestWorld w = TestWorld.server();
        // Fills ground at y 63 for x 0 to 7 under the zombie's path, so a trail at y 64 has blocks
        // to stand on.
        for (int x = 0; x <= 7; x++) w.overworld.m_46597_(new BlockPos(x, 63, 0), Blocks.f_50259_.m_49966_());
        ServerPlayer player = w.player(0.5, 64, 0.5);
        Zombie zombie = w.spawn(EntityType.f_20501_, 6.5, 64, 0.5);

        // The player holds nothing yet, so this is the baseline: 20 - 3 = 17 health, no fire and
        // no effects.
        hit(player, zombie, 3);
        assertEquals(17F, zombie.m_21223_());
        assertEquals(0, zombie.m_20094_());
        assertTrue(zombie.m_21220_().isEmpty());

        hold(player, JuicyItem.BLAZING_SWORD);
        hit(player, zombie, 1);
        // The sword's hit sets 160 fire ticks, 8 seconds.
        assertEquals(160, zombie.m_20094_());
        // A stopped server drops the pending trail.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        // Twelve ticks are long enough for a trail to land, so an empty x=1 shows the earlier
        // hit's trail was dropped.
        w.tick(12);
        assertFalse(fireAt(w, 1));

        // A new hit after the stop schedules a fresh trail, which the next twelve ticks let land.
        hit(player, zombie, 1);
        w.tick(12);
        // Every other block, then every block within 3 of the target.
        for (int x = 1; x <= 5; x++) assertEquals(x != 2, fireAt(w, x), "fire at x=" + x);

        // Not melee: an arrow shot by the holder sets nothing on fire.
        Zombie shot = w.spawn(EntityType.f_20501_, 3, 64, 5);
        // The source is an arrow owned by the player rather than a direct melee source from the
        // player, which is what keeps this hit from burning.
        shot.m_6469_(player.m_269291_().m_269418_(new Arrow(w.overworld, player), player), 1);
        assertEquals(0, shot.m_20094_());

        // On soul sand a tool burns 4 * 3 / 2 = 6 s and lays no trail.
        w.overworld.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50135_.m_49966_());
        hold(player, JuicyItem.BLAZING_PICKAXE);
        Zombie other = w.spawn(EntityType.f_20501_, 0.5, 64, 6.5);
        hit(player, other, 1);
        assertEquals(120, other.m_20094_());
    }

    @Test
    void frostedToolsAddFrostboundTimeAndToxicToolsGiveAcid()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie zombie = w.spawn(EntityType.f_20501_, 1, 64, 0);
        Zombie other = w.spawn(EntityType.f_20501_, -1, 64, 0);

        hold(player, JuicyItem.FROSTED_SWORD);
        hit(player, zombie, 1);
        hit(player, zombie, 1);
        // Two sword hits add their durations instead of resetting, so the total is twice the
        // configured sword ticks.
        assertEquals(2 * FrostConfig.swordHitTicks(), duration(zombie, JuicyEffect.FROSTBOUND.get()));
        hold(player, JuicyItem.FROSTED_PICKAXE);
        hit(player, other, 1);
        // The pickaxe uses its own configured tool ticks, separate from the sword's.
        assertEquals(FrostConfig.toolHitTicks(), duration(other, JuicyEffect.FROSTBOUND.get()));

        hold(player, JuicyItem.TOXIC_SWORD);
        hit(player, zombie, 1);
        // Sword acid lasts 120 ticks at amplifier 0; the pickaxe below gives half, 60.
        assertEquals(120, duration(zombie, JuicyEffect.ACID.get()));
        assertEquals(0, zombie.m_21124_(JuicyEffect.ACID.get()).m_19564_());
        hold(player, JuicyItem.TOXIC_PICKAXE);
        hit(player, other, 1);
        assertEquals(60, duration(other, JuicyEffect.ACID.get()));

        // Toxic paint 400 ticks old (by the game time) gives Acid II.
        JuicyConfig.setAllOresDyeable(true);
        try {
            ItemStack painted = hold(player, JuicyItem.TOXIC_SWORD);
            // The paint goes on one tick in, and its age is counted by game time from there.
            w.tick(1);
            LeviteColorHandler.applyColor(painted, 0x22CC22);
            // After 399 more ticks the paint is 399 ticks old, one short of 400, so the first hit
            // still gives amplifier 0 and the hit after one more tick gives amplifier 1.
            w.tick(399);
            Zombie fresh = w.spawn(EntityType.f_20501_, 0, 64, -2);
            hit(player, fresh, 1);
            assertEquals(0, fresh.m_21124_(JuicyEffect.ACID.get()).m_19564_());
            w.tick(1);
            hit(player, fresh, 1);
            assertEquals(1, fresh.m_21124_(JuicyEffect.ACID.get()).m_19564_());
        } finally {
            // Restored in finally so a failing assertion cannot leave every ore dyeable for the
            // following tests.
            JuicyConfig.setAllOresDyeable(false);
        }
    }

    @Test
    void leviteToolsLevitateOncePerEightyTicksForPlayersAndMobs()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie first = w.spawn(EntityType.f_20501_, 1, 64, 0);
        Zombie second = w.spawn(EntityType.f_20501_, -1, 64, 0);
        hold(player, JuicyItem.LEVITE_SWORD);

        hit(player, first, 1);
        // The second hit comes inside the wielder's cooldown, so the cooldown belongs to the
        // wielder and item, not to the target.
        hit(player, second, 1);
        assertEquals(160, duration(first, MobEffects.f_19620_));
        assertNull(second.m_21124_(MobEffects.f_19620_));
        // Tick 79 is still inside the 80-tick cooldown; one more tick reaches it and the next hit
        // applies again.
        w.tick(79);
        hit(player, second, 1);
        assertNull(second.m_21124_(MobEffects.f_19620_));
        w.tick(1);
        hit(player, second, 1);
        assertEquals(160, duration(second, MobEffects.f_19620_));

        // A mob keeps its cooldown in its persistent data.
        Zombie wielder = w.spawn(EntityType.f_20501_, 0, 64, 2);
        hold(wielder, JuicyItem.LEVITE_PICKAXE);
        Villager villager = w.spawn(EntityType.f_20492_, 0, 64, 3);
        // The mob's pickaxe gives the player 80 ticks, half the sword's 160, and the villager hit
        // right after falls inside the cooldown.
        mobHit(wielder, player, 1);
        mobHit(wielder, villager, 1);
        assertEquals(80, duration(player, MobEffects.f_19620_));
        assertNull(villager.m_21124_(MobEffects.f_19620_));
        // The key joins the prefix and the item's registry id; its value is the game time the
        // cooldown ends, now plus 80.
        assertEquals(w.overworld.m_46467_() + 80,
                wielder.getPersistentData().m_128454_("polyjuicyores_cd_polyjuicyores:levite_pickaxe"));
    }

    @Test
    void graviteToolsLaunchTheTargetOnTheNextTickWithACooldown()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie first = w.spawn(EntityType.f_20501_, 0, 64, 1);
        Zombie second = w.spawn(EntityType.f_20501_, 0, 64, 2);
        hold(player, JuicyItem.GRAVITE_PICKAXE);

        hit(player, first, 1);
        hit(player, second, 1);
        // The hit itself leaves velocity untouched; the launch is applied on the following tick.
        assertEquals(Vec3.f_82478_, first.m_20184_());
        w.tick(1);
        // Looking along +z: 0.6 forward and 0.9 up.
        assertEquals(0.0, first.m_20184_().f_82479_, 1e-9);
        assertEquals(0.9, first.m_20184_().f_82480_, 1e-9);
        assertEquals(0.6, first.m_20184_().f_82481_, 1e-9);
        assertTrue(first.f_19864_);
        // The second target was hit during the cooldown, so it stays still even after the tick.
        assertEquals(Vec3.f_82478_, second.m_20184_());
    }

    @Test
    void holyToolsSmiteHolyTargetsForPlayersOnlyAndObscureToolsDarkenOnACooldown()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie zombie = w.spawn(EntityType.f_20501_, 1, 64, 0);
        Villager villager = w.spawn(EntityType.f_20492_, -1, 64, 0);

        hold(player, JuicyItem.HOLY_SWORD);
        hit(player, zombie, 5);
        hit(player, villager, 5);
        // Against the zombie the holy sword deals 5 plus 3 more, 20 - 8 = 12, and adds 600 ticks
        // of effect; the villager takes the plain 5.
        assertEquals(12F, zombie.m_21223_());
        assertEquals(600, duration(zombie, MobEffects.f_19613_));
        assertEquals(15F, villager.m_21223_());
        assertNull(villager.m_21124_(MobEffects.f_19613_));
        Zombie wielder = w.spawn(EntityType.f_20501_, 0, 64, 2);
        hold(wielder, JuicyItem.HOLY_SWORD);
        Zombie victim = w.spawn(EntityType.f_20501_, 0, 64, 3);
        mobHit(wielder, victim, 5);
        // A mob wielding the same sword deals only the plain 5, since the bonus is for players.
        assertEquals(15F, victim.m_21223_());

        // Obscure: +4 against a passive mob from a player; Darkness and Slowness once per 300 ticks.
        Villager calm = w.spawn(EntityType.f_20492_, 0, 64, -2);
        Zombie enemy = w.spawn(EntityType.f_20501_, 0, 64, -3);
        hold(player, JuicyItem.OBSCURE_SWORD);
        hit(player, calm, 2);
        hit(player, enemy, 2);
        // The villager takes 2 + 4 = 6 from the player, leaving 14; the zombie takes the plain 2,
        // leaving 18.
        assertEquals(14F, calm.m_21223_());
        assertEquals(160, duration(calm, MobEffects.f_216964_));
        assertEquals(160, duration(calm, MobEffects.f_19597_));
        assertEquals(18F, enemy.m_21223_());
        assertNull(enemy.m_21124_(MobEffects.f_216964_));
    }

    @Test
    void paintedHolyToolsDealFifteenPercentMore()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie wielder = w.spawn(EntityType.f_20501_, 1, 64, 0);
        ItemStack pickaxe = hold(wielder, JuicyItem.HOLY_PICKAXE);
        JuicyConfig.setAllOresDyeable(true);
        try {
            mobHit(wielder, player, 10);
            // Unpainted, the 10 damage comes through unchanged: 20 - 10 = 10.
            assertEquals(10F, player.m_21223_(), 1e-4);
            LeviteColorHandler.applyColor(pickaxe, 0x3355FF);
            mobHit(wielder, player, 4);
            // Painting the held stack in place makes the next hit 4 * 1.15 = 4.6, leaving 5.4.
            assertEquals(10F - 4 * 1.15F, player.m_21223_(), 1e-4);
        } finally {
            JuicyConfig.setAllOresDyeable(false);
        }
    }

    static ItemStack hold(LivingEntity entity, Supplier<Item> item)
    {
        ItemStack stack = new ItemStack(item.get());
        // The returned stack is the one placed in the hand, so tests can paint it afterwards and
        // the change applies to later hits.
        entity.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    static void hit(Player player, LivingEntity target, float amount)
    {
        // A melee source attributed to the player, so player-only effects apply.
        target.m_6469_(player.m_269291_().m_269075_(player), amount);
    }

    static void mobHit(LivingEntity mob, LivingEntity target, float amount)
    {
        // A melee source attributed to the mob, used where behaviour differs between players and
        // mobs.
        target.m_6469_(mob.m_269291_().m_269333_(mob), amount);
    }

    static int duration(LivingEntity entity, MobEffect effect)
    {
        MobEffectInstance instance = entity.m_21124_(effect);
        // An absent effect counts as 0 ticks, so tests can compare missing effects by duration
        // directly.
        return instance == null ? 0 : instance.m_19557_();
    }

    private static boolean fireAt(TestWorld w, int x)
    {
        // Looks one block above the ground row, where a trail would land.
        return w.overworld.m_8055_(new BlockPos(x, 64, 0)).m_60713_(Blocks.f_50083_);
    }
}
