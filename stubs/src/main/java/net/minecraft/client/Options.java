// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client;

/** The client options the mod reads. */
public class Options {
    /** The render distance in chunks. */
    public int renderDistance = 12;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getEffectiveRenderDistance */
    public int m_193772_() { return renderDistance; }

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }

    /** setCameraType */
    public void m_92157_(CameraType cameraType) { this.cameraType = cameraType; }
}
