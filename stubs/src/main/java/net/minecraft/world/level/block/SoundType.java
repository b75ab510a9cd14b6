// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds of a block (break, step, place, hit, fall) with volume and pitch. */
public class SoundType {
    public static final SoundType f_56742_ = of("stone");
    /**
     * Each constant here gets volume 1.0 and pitch 1.0 from of. Minecraft's metal sound type has
     * pitch 1.5, so this stub plays metal sounds lower than the game does.
     */
    public static final SoundType f_56743_ = of("metal");
    public static final SoundType f_56723_ = of("nether_ore");
    public static final SoundType f_56725_ = of("netherite_block");
    public static final SoundType f_154654_ = of("amethyst_block");
    public static final SoundType f_154677_ = of("deepslate");

    private final float volume, pitch;
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"),
                sound(name, "hit"), sound(name, "fall"));
    }

    private static SoundEvent sound(String block, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("block." + block + "." + kind));
    }

    /** getVolume */
    public float m_56773_() { return volume; }
    /** getPitch */
    public float m_56774_() { return pitch; }
    /** getBreakSound */
    public SoundEvent m_56775_() { return breakSound; }
    /** getStepSound */
    public SoundEvent m_56776_() { return stepSound; }
    /** getPlaceSound */
    public SoundEvent m_56777_() { return placeSound; }
    /** getHitSound */
    public SoundEvent m_56778_() { return hitSound; }
    /** getFallSound */
    public SoundEvent m_56779_() { return fallSound; }
}
