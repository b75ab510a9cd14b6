/*
 * Checks what happens when a player hits mobs that carry the acid effect, using hit and duration
 * from ToolAttacksTest. The first test covers the half-health change of a zombie or villager into
 * a skeleton that keeps the held weapon, name, x position and health. The second covers killing
 * hits: an adult zombie still becomes a skeleton, while a baby zombie and a zombie villager just
 * die. Skeletons are counted with a box search of the overworld, which is why every spawn sits
 * inside that box.
 */
package com.poly.polyjuicyores.core.event;

import static com.poly.polyjuicyores.core.event.ToolAttacksTest.duration;
import static com.poly.polyjuicyores.core.event.ToolAttacksTest.hit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** S18, S19: acid turns zombies (and villagers) into skeletons. */
class AcidConversionTest
{
    @Test
    void anAcidPoisonedZombieOrVillagerAtHalfHealthBecomesASkeleton()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie zombie = acid(w.spawn(EntityType.f_20501_, 1, 64, 0));
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(JuicyItem.TOXIC_SWORD.get()));
        zombie.m_6593_(Component.m_237113_("Bob"));

        // 20 - 9 = 11 is above half health: a plain hit.
        hit(player, zombie, 9);
        assertEquals(11F, zombie.m_21223_());
        assertTrue(skeletons(w).isEmpty());

        // 11 - 1 = 10 is half health: the hit is cancelled and a skeleton takes over.
        hit(player, zombie, 1);
        assertTrue(zombie.m_213877_());
        Skeleton skeleton = skeletons(w).get(0);
        // The skeleton starts at 10, the zombie's health when the second hit was cancelled.
        assertEquals(10F, skeleton.m_21223_());
        assertTrue(skeleton.m_21205_().m_150930_(JuicyItem.TOXIC_SWORD.get()));
        assertEquals("Bob", skeleton.m_7770_().getString());
        // An x of 1.0 matches where the zombie was spawned.
        assertEquals(1.0, skeleton.m_20185_());

        // A villager too; a zombie without acid does not.
        LivingEntity villager = acid(w.spawn(EntityType.f_20492_, 5, 64, 0));
        // A hit of 15 on 20 health leaves 5, which is below half, so the villager changes in one
        // hit.
        hit(player, villager, 15);
        assertTrue(villager.m_213877_());
        Zombie clean = w.spawn(EntityType.f_20501_, 7, 64, 0);
        // The same hit on a zombie without acid just leaves 5 health. The count of two is the
        // first skeleton plus the one made from the villager.
        hit(player, clean, 15);
        assertEquals(5F, clean.m_21223_());
        assertEquals(2, skeletons(w).size());
    }

    @Test
    void anAdultZombieDyingWithAcidBecomesASkeleton()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        Zombie zombie = acid(w.spawn(EntityType.f_20501_, 1, 64, 0));
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42385_));

        // 30 is more than the zombie's 20 health, so this hit kills rather than reaching half
        // health.
        hit(player, zombie, 30);

        assertTrue(zombie.m_213877_());
        Skeleton skeleton = skeletons(w).get(0);
        assertTrue(skeleton.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42385_));
        // The skeleton made from a dying zombie has full 20 health and an effect lasting 100
        // ticks, read through duration.
        assertEquals(100, duration(skeleton, MobEffects.f_19607_));
        assertEquals(20F, skeleton.m_21223_());

        // A baby zombie and a zombie villager just die.
        Zombie baby = acid(w.spawn(EntityType.f_20501_, 3, 64, 0));
        // The baby flag is set after spawning and before the acid hit below.
        baby.m_6863_(true);
        Zombie villager = acid(w.spawn(EntityType.f_20530_, 5, 64, 0));
        hit(player, baby, 30);
        hit(player, villager, 30);
        assertFalse(baby.m_6084_());
        assertFalse(villager.m_6084_());
        // Only the skeleton from the adult zombie exists; the baby and the zombie villager added
        // none.
        assertEquals(1, skeletons(w).size());
    }

    /**
     * Applies 200 ticks of ACID and returns the same mob, so the call can wrap w.spawn directly.
     */
    private static <T extends Mob> T acid(T mob)
    {
        mob.m_7292_(new MobEffectInstance(JuicyEffect.ACID.get(), 200));
        return mob;
    }

    private static List<Skeleton> skeletons(TestWorld w)
    {
        // The box spans -50 to 50 on x and z and 0 to 200 in height, which covers every spawn
        // point in these tests.
        return w.overworld.m_45976_(Skeleton.class, new AABB(-50, 0, -50, 50, 200, 50));
    }
}
