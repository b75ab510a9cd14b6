// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.damagesource;

/** A kind of damage, as the damage_type data files define it (message id and food exhaustion). */
public class DamageType {
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String msgId() { return msgId; }
    public float exhaustion() { return exhaustion; }

    @Override
    public String toString() { return "DamageType[" + msgId + "]"; }
}
