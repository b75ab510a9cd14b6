// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data kept per level beside the chunks, saved when dirty. */
public abstract class SavedData {
    private boolean dirty;

    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() { m_77760_(true); }

    /** setDirty(dirty) */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    /** isDirty */
    public boolean m_77764_() { return dirty; }
}
