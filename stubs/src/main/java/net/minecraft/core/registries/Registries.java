// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys of the game's registries. */
public class Registries {
    /**
     * Only these seventeen keys exist in this stub, whereas the game declares a key for every one
     * of its registries; code that asks for any other key, such as the fluid registry's, finds no
     * field here.
     */
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_256975_ = key("block");
    public static final ResourceKey<Registry<net.minecraft.world.item.Item>> f_256913_ = key("item");
    public static final ResourceKey<Registry<net.minecraft.world.effect.MobEffect>> f_256929_ = key("mob_effect");
    public static final ResourceKey<Registry<net.minecraft.world.item.enchantment.Enchantment>> f_256876_ = key("enchantment");
    public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> f_256939_ = key("entity_type");
    public static final ResourceKey<Registry<net.minecraft.sounds.SoundEvent>> f_256840_ = key("sound_event");
    public static final ResourceKey<Registry<net.minecraft.core.particles.ParticleType<?>>> f_256890_ = key("particle_type");
    public static final ResourceKey<Registry<net.minecraft.world.item.alchemy.Potion>> f_256973_ = key("potion");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> f_256922_ = key("block_entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>>> f_256764_ = key("recipe_serializer");
    public static final ResourceKey<Registry<net.minecraft.world.item.crafting.RecipeType<?>>> f_256954_ = key("recipe_type");
    public static final ResourceKey<Registry<net.minecraft.world.item.CreativeModeTab>> f_279569_ = key("creative_mode_tab");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.placement.PlacementModifierType<?>>> f_256843_ = key("worldgen/placement_modifier_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.feature.Feature<?>>> f_256833_ = key("worldgen/feature");
    public static final ResourceKey<Registry<net.minecraft.world.level.biome.Biome>> f_256952_ = key("worldgen/biome");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.Structure>> f_256944_ = key("worldgen/structure");
    public static final ResourceKey<Registry<net.minecraft.world.damagesource.DamageType>> f_268580_ = key("damage_type");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
    }
}
