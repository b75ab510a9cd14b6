/*
 * Stores each level's painted block positions as saved data and answers lookups for them. Entries
 * sit in a two-level map whose outer key comes from the block's chunk and inner key from the
 * packed position, so one chunk's paint can be copied out in a single step. put and remove signal
 * a change after they mutate the map, and remove also drops a chunk map once it is empty. Saving
 * flattens every entry into one list, and load rebuilds the grouping from each stored position.
 */
package com.poly.polyjuicyores.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent per-level store of placed paint, grouped by the packed
 * {@link ChunkPos} of the block's chunk.
 *
 * <p>A position whose paint is gone is {@linkplain #remove dropped} so it
 * doesn't linger in the save.
 */
public final class PlacedPaint extends SavedData {

    private static final String NAME = "polyjuicyores_placed_paint";

    /** One painted position. */
    public record Entry(String block, String ore, int rgb, boolean dyed) {
    }

    /** chunkKey → (packed BlockPos → entry). */
    private final Map<Long, Map<Long, Entry>> byChunk = new HashMap<>();

    public static PlacedPaint of(ServerLevel level) {
        // Passes load for data already stored under NAME, and the no-arg constructor to create an
        // empty store when none exists.
        return level.m_8895_().m_164861_(
                PlacedPaint::load, PlacedPaint::new, NAME);
    }

    public @Nullable Entry get(BlockPos pos) {
        Map<Long, Entry> c = byChunk.get(ChunkPos.m_151388_(pos));
        return c == null ? null : c.get(pos.m_121878_());
    }

    public void put(BlockPos pos, Entry entry) {
        byChunk.computeIfAbsent(ChunkPos.m_151388_(pos), k -> new HashMap<>()).put(pos.m_121878_(), entry);
        m_77762_();
    }

    public void remove(BlockPos pos) {
        long ck = ChunkPos.m_151388_(pos);
        Map<Long, Entry> c = byChunk.get(ck);
        // Returns without signalling a change when either the chunk or the position is absent, so
        // removing an unpainted block does nothing.
        if (c == null || c.remove(pos.m_121878_()) == null) {
            return;
        }
        if (c.isEmpty()) {
            byChunk.remove(ck);
        }
        m_77762_();
    }

    /** Paint snapshot for one chunk (for streaming to a client that tracks it). */
    public Map<Long, Entry> chunk(ChunkPos pos) {
        // This key must equal what ChunkPos.m_151388_ gives for blocks in this chunk, or the
        // snapshot comes back empty. The result is an immutable copy, so later edits to the store
        // do not reach it.
        return byChunk.containsKey(pos.m_45588_()) ? Map.copyOf(byChunk.get(pos.m_45588_())) : Map.of();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        ListTag list = new ListTag();
        // Chunk keys are not written. Each entry keeps only its packed position, and load derives
        // the chunk from that position again.
        for (Map<Long, Entry> chunk : byChunk.values()) {
            for (Map.Entry<Long, Entry> e : chunk.entrySet()) {
                CompoundTag t = new CompoundTag();
                t.m_128356_("pos", e.getKey());
                t.m_128359_("block", e.getValue().block());
                t.m_128359_("ore", e.getValue().ore());
                t.m_128405_("rgb", e.getValue().rgb());
                t.m_128379_("dyed", e.getValue().dyed());
                list.add(t);
            }
        }
        root.m_128365_("entries", list);
        return root;
    }

    public static PlacedPaint load(CompoundTag root) {
        PlacedPaint data = new PlacedPaint();
        // 10 = compound tag type
        ListTag list = root.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(t.m_128454_("pos"));
            data.byChunk.computeIfAbsent(ChunkPos.m_151388_(pos), k -> new HashMap<>())
                    .put(pos.m_121878_(), new Entry(
                            t.m_128461_("block"), t.m_128461_("ore"),
                            t.m_128451_("rgb"), t.m_128471_("dyed")));
        }
        return data;
    }
}
