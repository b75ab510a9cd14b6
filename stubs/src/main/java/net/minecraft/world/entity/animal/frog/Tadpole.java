// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Tadpole extends PathfinderMob implements Bucketable {
    public Tadpole(EntityType<? extends Tadpole> type, Level level) {
        super(type, level);
    }

    /** The tadpole bucket, or an empty stack while no item of that id is registered. */
    @Override
    public ItemStack m_28282_() {
        Item bucket = BuiltInRegistries.f_256913_.get(new ResourceLocation("tadpole_bucket"));
        return bucket == null ? ItemStack.f_41583_ : new ItemStack(bucket);
    }

    /** Writes the vanilla bucket data: NoAI / NoGravity when set and the health. */
    @Override
    public void m_6872_(ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41784_();
        if (m_21525_()) tag.m_128379_("NoAI", true);
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        tag.m_128350_("Health", m_21223_());
    }
}
