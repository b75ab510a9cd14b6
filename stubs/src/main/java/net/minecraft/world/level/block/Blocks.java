// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the mod uses, registered under their vanilla ids. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().noCollission().air().replaceable().m_222994_()));
    /**
     * Water here is a plain block that reports a water source fluid, unlike Minecraft, where water
     * is a LiquidBlock.
     */
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().noCollission().replaceable().m_60978_(100.0F).m_222994_()) {
        @Override public FluidState m_5888_(BlockState state) { return FluidState.WATER_SOURCE; }
    });
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().replaceable().noCollission().m_60953_(s -> 15)) {
        /** Fire needs a sturdy top face below it. */
        @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
            // Fire survives only on a sturdy top face below, unlike Minecraft's fire, which also
            // survives next to flammable blocks.
            BlockPos below = pos.m_7495_();
            return level.m_8055_(below).m_60783_(level, below, Direction.UP);
        }
    });
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().replaceable().noCollission().m_60953_(s -> 10)) {
        /** Soul fire burns only on soul sand or soul soil. */
        @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
            Block below = level.m_8055_(pos.m_7495_()).m_60734_();
            return below == f_50135_ || below == f_50136_;
        }
    });
    public static final Block f_50088_ = register("redstone_wire", new RedStoneWireBlock(Properties.m_284310_().noCollission()));
    public static final Block f_50110_ = register("moving_piston", new Block(Properties.m_284310_().m_60978_(-1.0F).noCollission().m_222994_()));
    public static final Block f_50135_ = register("soul_sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50136_ = register("soul_soil", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50145_ = register("cake", new CakeBlock(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50259_ = register("end_stone", new Block(Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60999_().m_60913_(3.0F, 9.0F)));
    public static final Block f_50354_ = register("packed_ice", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50449_ = register("frosted_ice", new FrostedIce(Properties.m_284310_().m_60978_(0.5F)));

    private static <T extends Block> T register(String id, T block) {
        return Registry.register(BuiltInRegistries.f_256975_, id, block);
    }

    /** Frosted ice: each scheduled tick ages it (0..3), then it melts into water; light is not modelled. */
    private static final class FrostedIce extends Block {
        static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

        FrostedIce(Properties properties) { super(properties); }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }

        /**
         * Every scheduled tick ages this ice, whereas Minecraft ages it only when the light is
         * bright enough and a one-in-three roll or fewer than four frosted-ice neighbours allow
         * it, and also makes nearby frosted ice melt.
         */
        @Override
        public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            int age = state.m_61143_(AGE);
            if (age < 3) {
                level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
                level.m_186460_(pos, this, Mth.m_216271_(random, 20, 40));
            } else {
                level.m_46597_(pos, f_49990_.m_49966_());
            }
        }
    }
}
