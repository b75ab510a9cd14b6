// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays, registered under their vanilla ids (ids read from the mod's context). */
public class SoundEvents {
    public static final SoundEvent f_11770_ = register("item.bottle.fill");
    public static final SoundEvent f_11778_ = register("item.bucket.empty");
    public static final SoundEvent f_11780_ = register("item.bucket.empty_lava");
    public static final SoundEvent f_11874_ = register("entity.generic.burn");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_11986_ = register("block.glass.place");
    public static final SoundEvent f_12392_ = register("entity.slime.squish");
    public static final SoundEvent f_12404_ = register("particle.soul_escape");
    public static final SoundEvent f_144133_ = register("item.dye.use");

    private static SoundEvent register(String id) {
        return Registry.register(BuiltInRegistries.f_256840_, id, SoundEvent.m_262824_(new ResourceLocation(id)));
    }
}
