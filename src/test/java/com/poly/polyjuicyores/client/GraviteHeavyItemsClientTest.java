/*
 * Checks that one unpaused client tick changes the motion of dropped item entities: an airborne
 * gravite gem slows sideways and gains downward speed, a levite gem is untouched, and a gravite
 * hammer flagged with m_6853_(true) keeps half its sideways speed.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** C17: the client weighs its own copies of dropped gravite items on each unpaused tick. */
class GraviteHeavyItemsClientTest
{
    @Test
    void droppedGraviteFallsHeavierOnEachUnpausedClientTick()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ItemEntity gravite = new ItemEntity(mc.f_91073_, 0.5, 80, 0.5, new ItemStack(JuicyItem.GRAVITE_GEM.get()));
        ItemEntity levite = new ItemEntity(mc.f_91073_, 2.5, 80, 0.5, new ItemStack(JuicyItem.LEVITE_GEM.get()));
        ItemEntity grounded = new ItemEntity(mc.f_91073_, 4.5, 64, 0.5, new ItemStack(JuicyItem.GRAVITE_HAMMER.get()));
        for (ItemEntity item : new ItemEntity[] {gravite, levite, grounded}) {
            item.m_20334_(0.1, 0, 0);
            mc.f_91073_.m_7967_(item);
        }
        // Only this entity gets the flag; the other two start at y 80, well above it.
        grounded.m_6853_(true);

        mc.m_91398_();

        // From 0.1 sideways, one tick leaves the airborne gem at 0.09 across and -0.04 down.
        assertEquals(new Vec3(0.1 * 0.9, -0.04, 0), gravite.m_20184_());
        assertEquals(new Vec3(0.1, 0, 0), levite.m_20184_());
        assertEquals(new Vec3(0.1 * 0.5, 0, 0), grounded.m_20184_());

        // A paused tick must leave the gem's motion exactly as after the first tick; pause is
        // cleared right after so the client keeps ticking normally.
        mc.pause = true;
        mc.m_91398_();
        mc.pause = false;
        assertEquals(new Vec3(0.1 * 0.9, -0.04, 0), gravite.m_20184_());
    }
}
