// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** instabuild (creative: blocks break at once, items are not used up) */
    public boolean f_35937_;
    /** mayBuild */
    public boolean f_35938_ = true;
}
