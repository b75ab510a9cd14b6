package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.block.LeviteDyeableBlock;
import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.ShineSource;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

/**
 * A {@link TerrainParticle} (it extends it outright, replacing the vanilla block-break
 * particle), plus the mod's custom break/crack effects. Two things the vanilla class can't do:
 *
 * <ul>
 *   <li>A {@link ShineSource} whose shine is enabled in the config renders its particles fully
 *       bright and white.</li>
 *   <li>Particles of a dyed Levite block take on the block's Levite color.</li>
 * </ul>
 */
public class PolyTerrainParticle extends TerrainParticle {
    /** Decided from the state alone. */
    private final boolean glow;

    // ------------------------------------------------------- particle construction --

    /**
     * Constructs particle instance.
     * Applies the Levite tint of the nearby block of the same kind this particle most
     * plausibly came from.
     */
    public PolyTerrainParticle(ClientLevel level, double x, double y, double z,
                               double mx, double my, double mz, BlockState state) {
        super(level, x, y, z, mx, my, mz, state);
        this.glow = glows(state);
        // Order matters here. The Levite tint runs after the white pin, so a dyed shining block
        // ends up tinted, while the glow keeps only its full light.
        if (glow) fullBrightColor();
        // The spawn point can sit in a neighbouring or empty cell, so the color source is searched
        // for rather than taken from the spawn point.
        applyLeviteTint(level, state, resolveSourcePos(level, state, x, y, z));
    }

    // Variant with a known source block pos
    private PolyTerrainParticle(ClientLevel level, double x, double y, double z,
                                double mx, double my, double mz, BlockState state, BlockPos pos) {
        super(level, x, y, z, mx, my, mz, state, pos);
        this.glow = glows(state);
        if (glow) fullBrightColor();
        // The caller already knows the block, so no neighbourhood search is done and the tint
        // comes straight from pos.
        applyLeviteTint(level, state, pos);
    }

    // ------------------------------------------------------------- shining block glow --

    /** Whether particles from {@code state} should render fully lit. */
    private static boolean glows(BlockState state) {
        // Both conditions must hold. The config is read when the particle is built, so changing it
        // affects only particles spawned afterwards.
        return state.m_60734_() instanceof ShineSource source && JuicyConfig.shine(source.shineOre());
    }

    /** Pin the particle to white. */
    private void fullBrightColor() {
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
    }

    @Override
    public int m_6355_(float partialTick) {
        // 15728880 is full block and sky light
        return glow ? 15728880 : super.m_6355_(partialTick);
    }

    // ---------------------------------------------------------------- Levite tinting --

    /**
     * Apply the Levite tint of the block at {@code resolvedPos}, if the state is dyeable and
     * a color is known.
     *
     * @param resolvedPos the Levite block whose color this particle depicts.
     */
    private void applyLeviteTint(ClientLevel level, BlockState state, BlockPos resolvedPos) {
        // Only states that carry the DYED property go further, because the next check reads that
        // property.
        if (!state.m_61138_(LeviteDyeableBlock.DYED)) return;
        if (!(state.m_60734_() instanceof LeviteDyeableBlock)
                && !state.m_61143_(LeviteDyeableBlock.DYED)) return;

        Integer rgb;
        if (level.m_7702_(resolvedPos) instanceof LeviteColorBlockEntity entity
                && entity.hasColor()) {
            // A value of -1 means no color. It gives no tint at all and does not fall back to the
            // client cache.
            int visible = entity.visibleColor();
            rgb = visible == -1 ? null : visible;
        } else {
            // No colored block entity: use the color cached on the client for this position.
            rgb = LeviteColorBlockEntity.recentClientColor(resolvedPos);
        }
        // With no color known, the particle keeps its own color, which may be the white set by the
        // glow.
        if (rgb == null) return;
        this.f_107227_ = ColorUtil.red(rgb);
        this.f_107228_ = ColorUtil.green(rgb);
        this.f_107229_ = ColorUtil.blue(rgb);
    }

    /**
     * The block a particle most plausibly came from: the block of the same kind whose center
     * is nearest the spawn point, within a small box around it; the spawn block otherwise.
     */
    private static BlockPos resolveSourcePos(ClientLevel level, BlockState state,
                                             double x, double y, double z) {
        // This cell is the fallback answer even when it holds a different kind of block.
        BlockPos origin = BlockPos.m_274561_(x, y, z);
        BlockPos best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (int dx = -1; dx <= 1; dx++) {
            // The box is 3 wide, 4 tall and 3 deep: two layers below the spawn cell and one above.
            for (int dy = -2; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos candidate = origin.m_7918_(dx, dy, dz);
                    if (level.m_8055_(candidate).m_60734_() != state.m_60734_()) continue;
                    double cx = candidate.m_123341_() + .5;
                    double cy = candidate.m_123342_() + .5;
                    double cz = candidate.m_123343_() + .5;
                    double distSq = (cx - x) * (cx - x)
                            + (cy - y) * (cy - y)
                            + (cz - z) * (cz - z);
                    // The strict comparison keeps the first candidate on ties, in loop order
                    // (lowest dx, then dy, then dz).
                    if (distSq < bestDistSq) {
                        bestDistSq = distSq;
                        best = candidate;
                    }
                }
            }
        }
        return best != null ? best : origin;
    }

    // ----------------------------------------------- break-particle grid + crack effect --

    /**
     * The full break-particle grid, vanilla's layout but built from our particle so every
     * break gets the glow and the Levite tint.
     */
    public static void addDestroyParticles(ClientLevel level, BlockPos pos, BlockState state,
                                           ParticleEngine engine) {
        state.m_60808_(level, pos).m_83286_((x1, y1, z1, x2, y2, z2) -> {
            double spanx = Math.min(1.0, x2 - x1);
            double spany = Math.min(1.0, y2 - y1);
            double spanz = Math.min(1.0, z2 - z1);
            // Each span is capped at 1.0 and gets at least 2 particles per axis. A full cube gives
            // 1.0 / 0.25 = 4, so 64 particles; a half-height box gives 2 on that axis.
            int countx = Math.max(2, Mth.m_14165_(spanx / 0.25));
            int county = Math.max(2, Mth.m_14165_(spany / 0.25));
            int countz = Math.max(2, Mth.m_14165_(spanz / 0.25));
            for (int ix = 0; ix < countx; ix++) {
                for (int iy = 0; iy < county; iy++) {
                    for (int iz = 0; iz < countz; iz++) {
                        // Each particle sits at the centre of its grid cell. With 4 cells the
                        // fractions are 0.125, 0.375, 0.625 and 0.875.
                        double fractionx = (ix + .5) / countx;
                        double fractiony = (iy + .5) / county;
                        double fractionz = (iz + .5) / countz;
                        Particle particle = new PolyTerrainParticle(level,
                                pos.m_123341_() + fractionx * spanx + x1,
                                pos.m_123342_() + fractiony * spany + y1,
                                pos.m_123343_() + fractionz * spanz + z1,
                                fractionx - .5, fractiony - .5, fractionz - .5, state, pos)
                                .updateSprite(state, pos);
                        engine.m_107344_(particle);
                    }
                }
            }
        });
    }

    /**
     * Vanilla's single spawn-on-the-struck-face crack particle (its {@code addHitEffects}), but
     * built from our particle: one particle off the struck side with the glow and the
     * Levite tint.
     */
    public static void addCrackParticle(ClientLevel level, BlockPos pos, Direction side,
                                        BlockState state, ParticleEngine engine) {
        AABB shape = state.m_60808_(level, pos).m_83215_();
        RandomSource random = level.f_46441_;
        // The random point stays 0.1 inside each edge of the shape's bounds, so a full cube gives
        // 0.1 to 0.9.
        double x = pos.m_123341_() + random.m_188500_()
                * (shape.f_82291_ - shape.f_82288_ - .2) + .1 + shape.f_82288_;
        double y = pos.m_123342_() + random.m_188500_()
                * (shape.f_82292_ - shape.f_82289_ - .2) + .1 + shape.f_82289_;
        double z = pos.m_123343_() + random.m_188500_()
                * (shape.f_82293_ - shape.f_82290_ - .2) + .1 + shape.f_82290_;
        // The struck face's axis is then moved 0.1 outside that face, so the particle does not
        // start inside the block.
        switch (side) {
            case DOWN -> y = pos.m_123342_() + shape.f_82289_ - .1;
            case UP -> y = pos.m_123342_() + shape.f_82292_ + .1;
            case NORTH -> z = pos.m_123343_() + shape.f_82290_ - .1;
            case SOUTH -> z = pos.m_123343_() + shape.f_82293_ + .1;
            case WEST -> x = pos.m_123341_() + shape.f_82288_ - .1;
            case EAST -> x = pos.m_123341_() + shape.f_82291_ + .1;
            default -> { }
        }
        Particle particle = new PolyTerrainParticle(level, x, y, z, 0, 0, 0, state, pos)
                .updateSprite(state, pos);
        particle.m_107268_(.2F);
        particle.m_6569_(.6F);
        engine.m_107344_(particle);
    }

    /**
     * Our block particle client extensions: break and crack effects are both built from
     * our particle.
     */
    public static final IClientBlockExtensions BLOCK_EFFECTS = new IClientBlockExtensions() {
        @Override
        public boolean addDestroyEffects(BlockState state, Level level, BlockPos pos,
                                         ParticleEngine manager) {
            // Returning false on a non-client level leaves the default effects in place.
            if (!(level instanceof ClientLevel clientLevel)) return false;
            addDestroyParticles(clientLevel, pos, state, manager);
            // Returning true tells Forge the effects were handled, so vanilla particles are not
            // added as well.
            return true;
        }

        @Override
        public boolean addHitEffects(BlockState state, Level level, HitResult target,
                                     ParticleEngine manager) {
            if (!(level instanceof ClientLevel clientLevel)
                    || !(target instanceof BlockHitResult hit)) return false;
            // Other hit kinds fall through with false above.
            addCrackParticle(clientLevel, hit.m_82425_(), hit.m_82434_(), state, manager);
            return true;
        }
    };

    // ------------------------------------------------------------------ the provider --

    /** Provider for the particle type. */
    public static class Provider implements ParticleProvider<BlockParticleOption> {

        @Override
        public Particle m_6966_(BlockParticleOption type, ClientLevel level,
                                double x, double y, double z,
                                double mx, double my, double mz) {
            BlockState state = type.m_123642_();
            // Returning null means no particle is spawned for these states.
            if (state.m_60795_() || state.m_60713_(Blocks.f_50110_)) return null;
            return new PolyTerrainParticle(level, x, y, z, mx, my, mz, state);
        }
    }
}
