// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A creeper. Igniting only sets the flag here; the fuse and explosion are not simulated. */
public class Creeper extends Monster {
    private boolean ignited;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** ignite */
    public void m_32312_() { ignited = true; }
    /** isIgnited */
    public boolean m_32311_() { return ignited; }
}
