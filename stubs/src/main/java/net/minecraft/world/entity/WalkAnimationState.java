// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

/** The limb-swing state of a living entity (client animation). */
public class WalkAnimationState {
    private float speed;
    private float position;

    /** setSpeed */
    public void m_267771_(float speed) { this.speed = speed; }

    /** update: eases the speed towards the target and advances the swing. */
    public void m_267566_(float targetSpeed, float factor) {
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    /** speed */
    public float m_267731_() { return speed; }
    /** position */
    public float m_267756_() { return position; }
}
