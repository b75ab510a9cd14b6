// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

/** The structures placed in a level (nothing is generated; starts are added by whoever builds the level). */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) { starts.add(start); }

    /** getStructureAt: the start of this structure whose box holds pos, else the invalid start. */
    public StructureStart m_220524_(BlockPos pos, Structure structure) {
        for (StructureStart s : starts)
            if (s.structure() == structure && s.box().m_82390_(Vec3.m_82512_(pos))) return s;
        return StructureStart.f_73561_;
    }
}
