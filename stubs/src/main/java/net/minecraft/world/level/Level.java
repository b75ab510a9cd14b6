// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;

/**
 * A world: block states by position (absent = air), block entities by position, entities, time, weather
 * and one biome for every position. Rendering, lighting, physics and networking are not modelled.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = dimensionKey("overworld");
    public static final ResourceKey<Level> f_46429_ = dimensionKey("the_nether");
    public static final ResourceKey<Level> f_46430_ = dimensionKey("the_end");

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Pending scheduled block ticks, in scheduling order; run by the server level's tick. */
    protected final Set<ScheduledTick> scheduledTicks = new LinkedHashSet<>();
    protected RegistryAccess registryAccess = RegistryAccess.f_243945_;
    private Holder<Biome> biome;
    protected long gameTime;
    protected long dayTime;
    private float rainLevel, thunderLevel;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
        this.dimensionType = dimension == f_46429_ ? DimensionType.NETHER : dimension == f_46430_ ? DimensionType.END : DimensionType.OVERWORLD;
        this.biome = biomeHolder(dimension == f_46429_ ? "nether_wastes" : dimension == f_46430_ ? "the_end" : "plains");
        this.dayTime = dimensionType.fixedTime().orElse(0L);
    }

    private static ResourceKey<Level> dimensionKey(String id) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(id));
    }

    private static Holder<Biome> biomeHolder(String id) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id)), new Biome());
    }

    // ---- side, dimension, registries ----------------------------------------------------------

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    public boolean isClientSide() { return m_5776_(); }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override public DimensionType m_6042_() { return dimensionType; }

    @Override public RegistryAccess m_9598_() { return registryAccess; }

    @Override public RandomSource m_213780_() { return f_46441_; }

    /** The biome at every position of this level. */
    @Override public Holder<Biome> m_204166_(BlockPos pos) { return biome; }

    /** Sets the biome for the whole level (the stand-in has no per-position biomes). */
    public void setBiome(ResourceKey<Biome> key) { this.biome = new Holder.Reference<>(key, new Biome()); }

    // ---- time and weather ------------------------------------------------------------------

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** getDayTime */
    public long m_46468_() { return dayTime; }

    /** setDayTime */
    public void m_8615_(long time) { this.dayTime = time; }

    /** isDay: vanilla's sky-darkness test (darkness below 4), without weather. */
    public boolean m_46461_() {
        if (dimensionType.m_63967_()) return false;
        double d0 = frac(dayTime / 24000.0 - 0.25);
        double d1 = 0.5 - Math.cos(d0 * Math.PI) / 2.0;
        double angle = (d0 * 2.0 + d1) / 3.0;
        double f = 1.0 - (Math.cos(angle * (Math.PI * 2)) * 2.0 + 0.5);
        f = 1.0 - Math.max(0.0, Math.min(1.0, f));
        int skyDarken = (int) ((1.0 - f) * 11.0);
        return skyDarken < 4;
    }

    private static double frac(double v) { return v - Math.floor(v); }

    /** isNight: a level with a day cycle, out of the day. */
    public boolean m_46462_() { return !dimensionType.m_63967_() && !m_46461_(); }

    /** isRaining */
    public boolean m_46471_() { return rainLevel > 0.2F; }

    /** isThundering */
    public boolean m_46470_() { return thunderLevel > 0.9F && m_46471_(); }

    /** setRainLevel */
    public void m_46734_(float level) { this.rainLevel = Math.max(0, Math.min(1, level)); }

    /** setThunderLevel */
    public void m_46707_(float level) { this.thunderLevel = Math.max(0, Math.min(1, level)); }

    // ---- blocks ------------------------------------------------------------------------------

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** isLoaded: every position of the stand-in is loaded. */
    public boolean m_46749_(BlockPos pos) { return true; }

    /** canSeeSky: a dimension with sky light and no non-air block above. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        if (!dimensionType.m_63935_()) return false;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return false;
        }
        return true;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

    /**
     * setBlock with a recursion budget, in vanilla's order: store the state, drop a block entity the new
     * block cannot keep, onPlace (server), create or update the block entity, then let the six neighbours
     * update their shape (unless flag 16).
     */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        Block block = state.m_60734_();
        if (old.m_155947_() && !old.m_60713_(block)) m_46747_(pos);
        if (!f_46443_) block.m_6807_(state, this, pos, old, false);
        if (state.m_155947_() && m_8055_(pos) == state) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                BlockEntity created = ((EntityBlock) block).m_142194_(pos, state);
                if (created != null) m_151523_(created);
            } else {
                be.m_155250_(state);
            }
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(1 | 32);
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_121945_(d);
                BlockState ns = m_8055_(np);
                if (ns.m_60795_()) continue;
                BlockState updated = ns.m_60728_(d.m_122424_(), state, this, np, pos);
                if (updated == ns) continue;
                if (updated.m_60795_()) m_7740_(np, (neighbourFlags & 32) == 0, null, recursionLeft - 1);
                else m_6933_(np, updated, neighbourFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** destroyBlock(pos, drop) */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    /** destroyBlock(pos, drop, breaker) */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { return m_7740_(pos, drop, breaker, 512); }

    /** destroyBlock(pos, drop, breaker, recursionLeft): level event 2001, the drops, then air. */
    public boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
    }

    /** sendBlockUpdated: tells clients; there are none to tell. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** destroyBlockProgress: a client-side crack overlay; nothing to show. */
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (!f_46443_) scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    // ---- block entities ------------------------------------------------------------------------

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.m_58901_() ? null : be;
    }

    /** setBlockEntity: only where the block state can hold one; the entity joins this level (onLoad). */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (!m_8055_(pos).m_155947_()) return;
        be.m_142339_(this);
        be.m_6339_();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.onLoad();
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    // ---- chunks ------------------------------------------------------------------------------

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(this, new ChunkPos(pos)); }

    /** getChunk(x, z, status, create): every chunk exists. */
    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean create) { return new LevelChunk(this, new ChunkPos(x, z)); }

    /** The block states set in this level (non-air), by position; read by chunk views. */
    public Map<BlockPos, BlockState> blockStates() { return java.util.Collections.unmodifiableMap(blocks); }

    // ---- entities ----------------------------------------------------------------------------

    /** addFreshEntity: the Forge EntityJoinLevelEvent is posted first, and a canceled one keeps the entity out. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) return false;
        entities.add(entity);
        return true;
    }

    /** The entities in this level that are not removed. */
    protected List<Entity> liveEntities() {
        entities.removeIf(Entity::m_213877_);
        return new ArrayList<>(entities);
    }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        for (Entity e : liveEntities()) if (e.m_19879_() == id) return e;
        return null;
    }

    /** getEntities(except, box, filter) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : liveEntities())
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities())
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getNearestPlayer(x, y, z, maxDistance, creativePlayers): spectators never count, creative ones only if asked. */
    public Player m_45924_(double x, double y, double z, double maxDistance, boolean creativePlayers) {
        Player best = null;
        double bestSqr = -1;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || (!creativePlayers && p.m_7500_())) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && (bestSqr < 0 || d < bestSqr)) {
                best = p;
                bestSqr = d;
            }
        }
        return best;
    }

    // ---- sounds, particles, level events: heard and seen only by a client -----------------

    /** The sounds played in this level, oldest first (what a client nearby would hear). */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    /** The level events (numbered sounds and particles) sent from this level, oldest first. */
    public final List<SentLevelEvent> levelEvents = new ArrayList<>();

    /** One sound played at a position. */
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    /** One level event: its number, position and data (2001: a block's break particles, data = state id). */
    public record SentLevelEvent(int type, BlockPos pos, int data) {}

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound(except, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    /** playLocalSound (client) */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    /** addParticle (client) */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    @Override
    public void m_5898_(Player except, int type, BlockPos pos, int data) { levelEvents.add(new SentLevelEvent(type, pos, data)); }

    /** A scheduled block tick: run at {@code triggerTick} if the block is still there; one per position and block. */
    public record ScheduledTick(BlockPos pos, Block block, long triggerTick) {
        @Override public boolean equals(Object o) { return o instanceof ScheduledTick t && pos.equals(t.pos) && block == t.block; }
        @Override public int hashCode() { return pos.hashCode() * 31 + System.identityHashCode(block); }
    }
}
