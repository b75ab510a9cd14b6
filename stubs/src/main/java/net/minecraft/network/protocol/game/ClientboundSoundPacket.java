// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Tells the client to play a sound at a position. */
public class ClientboundSoundPacket implements Packet<ClientGamePacketListener> {
    private final SoundEvent sound;
    private final SoundSource source;
    private final double x, y, z;
    private final float volume, pitch;

    public ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** getSound */
    public SoundEvent m_237594_() { return sound; }
    /** getSource */
    public SoundSource m_133171_() { return source; }
    /** getX, getY, getZ */
    public double m_133173_() { return x; }
    public double m_133174_() { return y; }
    public double m_133175_() { return z; }
    /** getVolume */
    public float m_133176_() { return volume; }
    /** getPitch */
    public float m_133177_() { return pitch; }
}
