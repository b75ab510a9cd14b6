// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

/** Whether advanced tooltips (F3+H) are on. */
public interface TooltipFlag {
    /** NORMAL */
    TooltipFlag f_256752_ = () -> false;

    /** isAdvanced */
    boolean m_7050_();
}
