// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The point the world is seen from. */
public class Camera {
    private Vec3 position = Vec3.f_82478_;

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    /** setPosition */
    public void m_90581_(Vec3 position) { this.position = position; }
}
