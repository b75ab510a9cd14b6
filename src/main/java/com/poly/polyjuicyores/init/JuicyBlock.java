/*
 * Declares the mod's blocks on a Forge DeferredRegister and leaves out those whose ore config
 * disables. Every field goes through register, which asks JuicyOre.ofName and JuicyConfig whether
 * to make a real registry entry or return a supplier of the placeholder Blocks.f_50016_. Because
 * register runs in the static initializer, JuicyConfig must be readable when this class loads. Ore
 * stats are read later, inside the factories, while storage blocks use fixed numbers. present
 * resolves suppliers and drops placeholders, so allDyeable must run only after blocks are
 * registered.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.block.CelestialEndOreBlock;
import com.poly.polyjuicyores.block.CelestialOreBlock;
import com.poly.polyjuicyores.block.DyedCakeBlock;
import com.poly.polyjuicyores.block.GlowingBlock;
import com.poly.polyjuicyores.block.GlowingExperienceBlock;
import com.poly.polyjuicyores.block.LeviteDyeableBlock;
import com.poly.polyjuicyores.block.SoulBlock;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class JuicyBlock
{
    /**
     * Must stay above the block fields: static fields initialise in textual order, and register
     * would find REGISTRY null if it came later.
     */
    public static final DeferredRegister<Block> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "polyjuicyores");

    /**
     * Storage blocks use fixed hardness and resistance (5.0 and 6.0 here), while ore variants take
     * both from JuicyConfig stats. The blazing blocks are SoulBlocks, which take no JuicyOre.
     */
    public static final Supplier<Block> BLAZING_GEM_BLOCK = register("blazing_gem_block",
            () -> new SoulBlock(props(MapColor.f_283808_, 5.0F, 6.0F, SoundType.f_56742_)));
    public static final Supplier<Block> BLAZING_GEM_NETHER_ORE = register("blazing_gem_nether_ore",
            () -> new SoulBlock(props(MapColor.f_283820_, hardness(JuicyOre.BLAZING), resistance(JuicyOre.BLAZING), SoundType.f_56723_)));
    public static final Supplier<Block> FROSTED_GEM_BLOCK = register("frosted_gem_block",
            () -> new GlowingBlock(JuicyOre.FROSTED, props(MapColor.f_283869_, 5.0F, 6.0F, SoundType.f_56743_)));
    /**
     * Frosted and holy ores use GlowingExperienceBlock with an xp range from config; the toxic
     * ores below are plain GlowingBlocks with no xp.
     */
    public static final Supplier<Block> FROSTED_GEM_ORE = register("frosted_gem_ore",
            () -> new GlowingExperienceBlock(JuicyOre.FROSTED, props(MapColor.f_283947_, hardness(JuicyOre.FROSTED), resistance(JuicyOre.FROSTED), SoundType.f_56742_), xp(JuicyOre.FROSTED)));
    /**
     * Deepslate variants use deepslateHardness but the same resistance, so a config hardness of
     * 3.0 becomes 4.5.
     */
    public static final Supplier<Block> FROSTED_GEM_DEEPSLATE_ORE = register("frosted_gem_deepslate_ore",
            () -> new GlowingExperienceBlock(JuicyOre.FROSTED, props(MapColor.f_283875_, deepslateHardness(JuicyOre.FROSTED), resistance(JuicyOre.FROSTED), SoundType.f_154677_), xp(JuicyOre.FROSTED)));
    public static final Supplier<Block> TOXIC_GEM_BLOCK = register("toxic_gem_block",
            () -> new GlowingBlock(JuicyOre.TOXIC, props(MapColor.f_283784_, 5.0F, 6.0F, SoundType.f_56742_)));
    public static final Supplier<Block> TOXIC_GEM_ORE = register("toxic_gem_ore",
            () -> new GlowingBlock(JuicyOre.TOXIC, props(MapColor.f_283947_, hardness(JuicyOre.TOXIC), resistance(JuicyOre.TOXIC), SoundType.f_56742_)));
    public static final Supplier<Block> TOXIC_GEM_DEEPSLATE_ORE = register("toxic_gem_deepslate_ore",
            () -> new GlowingBlock(JuicyOre.TOXIC, props(MapColor.f_283875_, deepslateHardness(JuicyOre.TOXIC), resistance(JuicyOre.TOXIC), SoundType.f_56742_)));
    /**
     * The levite ore and storage block share LeviteDyeableBlock; the storage block uses 6.0 and
     * 8.0.
     */
    public static final Supplier<Block> LEVITE_ORE = register("levite_ore",
            () -> new LeviteDyeableBlock(props(MapColor.f_283889_, hardness(JuicyOre.LEVITE), resistance(JuicyOre.LEVITE), SoundType.f_56725_)));
    public static final Supplier<Block> LEVITE_GEM_BLOCK = register("levite_gem_block",
            () -> new LeviteDyeableBlock(props(MapColor.f_283889_, 6.0F, 8.0F, SoundType.f_56725_)));
    public static final Supplier<Block> GRAVITE_GEM_DEEPSLATE_ORE = register("gravite_gem_deepslate_ore",
            () -> new GlowingBlock(JuicyOre.GRAVITE, props(MapColor.f_283927_, hardness(JuicyOre.GRAVITE), resistance(JuicyOre.GRAVITE), SoundType.f_56725_)));
    /**
     * Gravite and obscure storage blocks are harder than the others: 7.0 and 9.0.
     */
    public static final Supplier<Block> GRAVITE_GEM_BLOCK = register("gravite_gem_block",
            () -> new GlowingBlock(JuicyOre.GRAVITE, props(MapColor.f_283927_, 7.0F, 9.0F, SoundType.f_56725_)));
    public static final Supplier<Block> HOLY_GEM_BLOCK = register("holy_gem_block",
            () -> new GlowingBlock(JuicyOre.HOLY, props(MapColor.f_283765_, 5.0F, 6.0F, SoundType.f_154654_)));
    public static final Supplier<Block> HOLY_GEM_ORE = register("holy_gem_ore",
            () -> new GlowingExperienceBlock(JuicyOre.HOLY, props(MapColor.f_283947_, hardness(JuicyOre.HOLY), resistance(JuicyOre.HOLY), SoundType.f_56742_), xp(JuicyOre.HOLY)));
    public static final Supplier<Block> HOLY_GEM_DEEPSLATE_ORE = register("holy_gem_deepslate_ore",
            () -> new GlowingExperienceBlock(JuicyOre.HOLY, props(MapColor.f_283875_, deepslateHardness(JuicyOre.HOLY), resistance(JuicyOre.HOLY), SoundType.f_154677_), xp(JuicyOre.HOLY)));
    public static final Supplier<Block> OBSCURE_GEM_BLOCK = register("obscure_gem_block",
            () -> new GlowingBlock(JuicyOre.OBSCURE, props(MapColor.f_283889_, 7.0F, 9.0F, SoundType.f_56725_)));
    public static final Supplier<Block> OBSCURE_GEM_NETHER_ORE = register("obscure_gem_nether_ore",
            () -> new GlowingExperienceBlock(JuicyOre.OBSCURE, props(MapColor.f_283820_, hardness(JuicyOre.OBSCURE), resistance(JuicyOre.OBSCURE), SoundType.f_56723_), xp(JuicyOre.OBSCURE)));
    /**
     * Helios and diana storage blocks are plain Blocks, and none of the eight helios or diana
     * entries appears in allDyeable.
     */
    public static final Supplier<Block> HELIOS_GEM_BLOCK = register("helios_gem_block",
            () -> new Block(props(MapColor.f_283757_, 5.0F, 6.0F, SoundType.f_56743_)));
    public static final Supplier<Block> HELIOS_GEM_ORE = register("helios_gem_ore",
            () -> new CelestialOreBlock(JuicyOre.HELIOS, props(MapColor.f_283947_, hardness(JuicyOre.HELIOS), resistance(JuicyOre.HELIOS), SoundType.f_56742_), xp(JuicyOre.HELIOS)));
    public static final Supplier<Block> HELIOS_GEM_DEEPSLATE_ORE = register("helios_gem_deepslate_ore",
            () -> new CelestialOreBlock(JuicyOre.HELIOS, props(MapColor.f_283875_, deepslateHardness(JuicyOre.HELIOS), resistance(JuicyOre.HELIOS), SoundType.f_154677_), xp(JuicyOre.HELIOS)));
    public static final Supplier<Block> DIANA_GEM_BLOCK = register("diana_gem_block",
            () -> new Block(props(MapColor.f_283869_, 5.0F, 6.0F, SoundType.f_154654_)));
    public static final Supplier<Block> DIANA_GEM_ORE = register("diana_gem_ore",
            () -> new CelestialOreBlock(JuicyOre.DIANA, props(MapColor.f_283947_, hardness(JuicyOre.DIANA), resistance(JuicyOre.DIANA), SoundType.f_56742_), xp(JuicyOre.DIANA)));
    public static final Supplier<Block> DIANA_GEM_DEEPSLATE_ORE = register("diana_gem_deepslate_ore",
            () -> new CelestialOreBlock(JuicyOre.DIANA, props(MapColor.f_283875_, deepslateHardness(JuicyOre.DIANA), resistance(JuicyOre.DIANA), SoundType.f_154677_), xp(JuicyOre.DIANA)));
    /**
     * The End variants use the ore's plain hardness, not the deepslate multiplier.
     */
    public static final Supplier<Block> HELIOS_GEM_END_ORE = register("helios_gem_end_ore",
            () -> new CelestialEndOreBlock(JuicyOre.HELIOS, props(MapColor.f_283761_, hardness(JuicyOre.HELIOS), resistance(JuicyOre.HELIOS), SoundType.f_56742_), xp(JuicyOre.HELIOS)));
    public static final Supplier<Block> DIANA_GEM_END_ORE = register("diana_gem_end_ore",
            () -> new CelestialEndOreBlock(JuicyOre.DIANA, props(MapColor.f_283761_, hardness(JuicyOre.DIANA), resistance(JuicyOre.DIANA), SoundType.f_56742_), xp(JuicyOre.DIANA)));
    /**
     * Built by copying the properties of Blocks.f_50145_ rather than through props, so no config
     * stats apply.
     */
    public static final Supplier<Block> DYED_CAKE = register("dyed_cake",
            () -> new DyedCakeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_).m_222994_()));

    private JuicyBlock()
    {
    }

    /**
     * Lists 18 of the 26 suppliers; any that resolved to the placeholder are removed, so the array
     * can be shorter. JuicyBlockEntity binds its levite colour type to this result.
     */
    public static Block[] allDyeable()
    {
        return present(BLAZING_GEM_BLOCK, BLAZING_GEM_NETHER_ORE, FROSTED_GEM_BLOCK,
                FROSTED_GEM_ORE, FROSTED_GEM_DEEPSLATE_ORE, TOXIC_GEM_BLOCK,
                TOXIC_GEM_ORE, TOXIC_GEM_DEEPSLATE_ORE, LEVITE_ORE, LEVITE_GEM_BLOCK,
                GRAVITE_GEM_DEEPSLATE_ORE, GRAVITE_GEM_BLOCK, HOLY_GEM_BLOCK,
                HOLY_GEM_ORE, HOLY_GEM_DEEPSLATE_ORE, OBSCURE_GEM_BLOCK,
                OBSCURE_GEM_NETHER_ORE, DYED_CAKE);
    }

    // Blocks of disabled ores are not registered; a placeholder block stands in for them.
    private static Supplier<Block> register(String name, Supplier<Block> factory)
    {
        // A null result means the name is not tied to an ore, and the block always registers.
        JuicyOre ore = JuicyOre.ofName(name);
        if (ore != null && !JuicyConfig.oreEnabled(ore))
        {
            // A bare lambda rather than a RegistryObject: the factory never runs, nothing is
            // registered under name, and get yields the placeholder.
            return () -> Blocks.f_50016_;
        }
        return REGISTRY.register(name, factory);
    }

    @SafeVarargs
    public static Block[] present(Supplier<Block>... suppliers)
    {
        // get on a RegistryObject resolves the registered block, hence the ordering need.
        // Filtering compares by identity against the placeholder, so if the three toxic names map
        // to a disabled ore, all three drop out here.
        return Arrays.stream(suppliers)
                .map(Supplier::get)
                .filter(block -> block != Blocks.f_50016_)
                .toArray(Block[]::new);
    }

    /**
     * These helpers run inside the factory lambdas, so config stats are read when the registry
     * builds each block, not when this class loads.
     */
    private static float hardness(JuicyOre ore)
    {
        return JuicyConfig.stats(ore).hardness;
    }

    private static float deepslateHardness(JuicyOre ore)
    {
        return hardness(ore) * 1.5F;
    }

    private static float resistance(JuicyOre ore)
    {
        return JuicyConfig.stats(ore).resistance;
    }

    private static IntProvider xp(JuicyOre ore)
    {
        // The stats are looked up once so xpMin and xpMax come from the same OreStats object.
        JuicyConfig.OreStats stats = JuicyConfig.stats(ore);
        return UniformInt.m_146622_(stats.xpMin, stats.xpMax);
    }

    /**
     * Every ore and storage block except the cake shares this chain: map colour, hardness and
     * resistance, sound, then m_60999_.
     */
    private static BlockBehaviour.Properties props(MapColor color, float hardness, float resistance, SoundType sound)
    {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(color)
                .m_60913_(hardness, resistance)
                .m_60918_(sound)
                .m_60999_();
    }
}
