// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.phys.AABB;

/** A placed structure: which one and the box it fills. */
public class StructureStart {
    /** INVALID_START */
    public static final StructureStart f_73561_ = new StructureStart(null, new AABB(0, 0, 0, 0, 0, 0));

    private final Structure structure;
    private final AABB box;

    public StructureStart(Structure structure, AABB box) {
        this.structure = structure;
        this.box = box;
    }

    public Structure structure() { return structure; }

    public AABB box() { return box; }

    /** isValid */
    public boolean m_73603_() { return structure != null; }
}
