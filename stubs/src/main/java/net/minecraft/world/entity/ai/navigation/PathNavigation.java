// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A mob's path following. There is no pathfinding here: a path is just the spot it leads to, until stopped. */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable private BlockPos target;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /** moveTo(x, y, z, speed): sets out for that spot. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = BlockPos.m_274561_(x, y, z);
        return true;
    }

    /** isDone: no path to follow. */
    public boolean m_26571_() { return target == null; }

    /** stop */
    public void m_26573_() { target = null; }
}
