// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.animal;

import net.minecraft.world.item.ItemStack;

/** A mob that can be caught in a bucket. */
public interface Bucketable {
    /** getBucketItemStack: the filled bucket this mob goes into. */
    ItemStack m_28282_();

    /** saveToBucketTag: writes this mob's data into the bucket stack. */
    void m_6872_(ItemStack stack);
}
