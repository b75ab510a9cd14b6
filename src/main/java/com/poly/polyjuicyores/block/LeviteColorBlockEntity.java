package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.core.ShineSource;
import com.poly.polyjuicyores.init.JuicyBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a levite paint color (RGB) for a painted block and syncs it from the
 * server to tracking clients. For timed ores the paint also records the world
 * time it was applied, from which {@link #visibleColor()} is derived.
 */
public class LeviteColorBlockEntity extends BlockEntity
{
    /**
     * Save keys. Renaming them loses the paint stored in existing worlds.
     */
    public static final String TAG_HAS_COLOR = "LeviteHasColor";
    public static final String TAG_COLOR = "LeviteColor";
    private static final String TAG_NATURAL_ROLL_DONE = "LeviteNaturalRollDone";
    // Full-white RGB default.
    public static final int DEFAULT_COLOR = 0xFFFFFF;
    /** Color given to some naturally generated blocks inside End Cities. */
    public static final int EASTER_EGG_COLOR = 0x8932B8;
    /** Chance per block inside an End City to receive {@link #EASTER_EGG_COLOR}. */
    private static final float EASTER_EGG_CHANCE = 0.35f;

    private boolean hasColor = false;
    private int color = DEFAULT_COLOR;
    private boolean naturalRollDone = false;
    /**
     * -1 means unstamped. Only timed ores ever hold another value.
     */
    private long paintedAt = -1L;

    public LeviteColorBlockEntity(BlockPos pos, BlockState state)
    {
        super(JuicyBlockEntity.LEVITE_COLOR.get(), pos, state);
    }

    public boolean hasColor() { return hasColor; }

    public int getColor() { return color; }

    /**
     * Set the color, stamped with the current time for timed ores.
     */
    public void setColor(int rgb)
    {
        // The stamp follows the block's ore. Timed ores get PaintRules.now(), and all others get
        // -1.
        setColor(rgb, PaintRules.isTimed(ore()) ? PaintRules.now() : -1L);
    }

    /**
     * Set the color and the time it was painted. {@code atWorldTime} is only
     * kept for timed ores; otherwise the stamp is -1.
     */
    public void setColor(int rgb, long atWorldTime)
    {
        this.hasColor = true;
        this.color = rgb;
        // A stamp passed in for an ore that isn't timed is dropped, so paintedAt stays -1.
        this.paintedAt = PaintRules.isTimed(ore()) ? atWorldTime : -1L;
        sync();
    }

    /**
     * Clear the paint. On the server, this block entity is also removed when
     * the block isn't a {@link LeviteDyeableBlock}.
     */
    public void clearColor()
    {
        this.hasColor = false;
        this.color = DEFAULT_COLOR;
        this.paintedAt = -1L;
        sync();

        // Removal only happens on the server, and only for blocks that aren't LeviteDyeableBlock.
        // Dyeable blocks keep their entity.
        if (f_58857_ != null && !f_58857_.f_46443_ && !(m_58900_().m_60734_() instanceof LeviteDyeableBlock)) {
            f_58857_.m_46747_(f_58858_);
        }
    }

    /**
     * World time the current paint was applied, or {@code -1} if unstamped.
     */
    public long paintedAt()
    {
        return paintedAt;
    }

    /**
     * The color this block shows right now, given its ore and paint time.
     */
    public int visibleColor()
    {
        return PaintRules.effectiveColor(ore(), color, paintedAt);
    }

    @Nullable
    private JuicyOre ore()
    {
        Block b = m_58900_().m_60734_();
        // Null when the block isn't a ShineSource. PaintRules receives that null as it is.
        return b instanceof ShineSource ss ? ss.shineOre() : null;
    }

    /** Mark dirty + push to clients so the new color renders immediately. */
    private void sync()
    {
        m_6596_();
        requestModelDataUpdate();
        // Without a level, only the dirty mark and the model-data request happen.
        if (f_58857_ == null) return;

        // When painting, the data goes out before DYED flips. When clearing, it goes out after
        // DYED flips (see below).
        if (hasColor) sendDataToTrackingPlayers();

        // Keep the DYED state property in step with hasColor.
        BlockState state = m_58900_();
        if (state.m_61138_(LeviteDyeableBlock.DYED)
                && state.m_61143_(LeviteDyeableBlock.DYED) != hasColor)
        {
            state = state.m_61124_(LeviteDyeableBlock.DYED, hasColor);
            // Flag 2 sends the state change to clients without a neighbour update.
            f_58857_.m_7731_(f_58858_, state, 2);
        }

        if (!hasColor) sendDataToTrackingPlayers();

        // Runs even when DYED didn't change, so clients re-render the new color.
        f_58857_.m_7260_(f_58858_, state, state, 3);
    }

    private void sendDataToTrackingPlayers()
    {
        if (f_58857_ instanceof ServerLevel serverLevel)
        {
            Packet<ClientGamePacketListener> packet = m_58483_();
            // m_58483_ is nullable. If there is nothing to send, no packet goes out.
            if (packet == null) return;
            // Only players tracking this chunk receive the packet.
            for (ServerPlayer player : serverLevel.m_7726_().f_8325_.m_183262_(new ChunkPos(f_58858_), false))
                player.f_8906_.m_9829_(packet);
        }
    }

    /**
     * Re-render this block on the client after new data arrives. No-op
     * server-side.
     */
    private void redraw()
    {
        if (f_58857_ != null && f_58857_.f_46443_)
        {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    /**
     * Colors of painted blocks recently removed on the client, keyed by
     * BlockPos long. Client-only, never saved or synced; the oldest insertion
     * is dropped past 64 entries.
     */
    private static final Map<Long, Integer> RECENT_CLIENT_COLORS = new LinkedHashMap<Long, Integer>(32, 0.75f, false) {
        // Insertion order is used (access order is false), so reads don't refresh an entry. The
        // 65th put evicts the oldest entry.
        @Override protected boolean removeEldestEntry(Map.Entry<Long, Integer> eldest) { return size() > 64; }
    };

    /** The last color recorded on this client for {@code pos}, or null. */
    public static Integer recentClientColor(BlockPos pos)
    {
        // Keyed by the packed long of pos, the same key that m_7651_ stores under.
        return RECENT_CLIENT_COLORS.get(pos.m_121878_());
    }

    @Override
    public void m_7651_()
    {
        super.m_7651_();
        // Record this block's color before it leaves the client world.
        if (f_58857_ != null && f_58857_.f_46443_ && hasColor) {
            RECENT_CLIENT_COLORS.put(f_58858_.m_121878_(), color);
        }
    }

    /**
     * Marks this block as placed, so no natural color is rolled for it.
     */
    public void markPlaced()
    {
        // Idempotent. A second call doesn't mark the entity dirty again.
        if (naturalRollDone) return;
        naturalRollDone = true;
        m_6596_();
    }

    @Override
    public void onLoad()
    {
        super.onLoad();
        // Painted blocks and blocks already rolled never roll again.
        if (naturalRollDone || hasColor) return; // already settled
        if (!(m_58900_().m_60734_() instanceof LeviteDyeableBlock)) return;
        if (f_58857_ instanceof ServerLevel serverLevel)
        {
            // Natural colors are only rolled in the End dimension.
            if (serverLevel.m_46472_() != Level.f_46430_) return; // natural rolls are end only
            // Roll on the server one tick later.
            MinecraftServer server = serverLevel.m_7654_();
            // Deferred by one tick. rollNaturalColor checks every condition again because things
            // can change in the meantime.
            server.m_6937_(new TickTask(server.m_129921_() + 1, this::rollNaturalColor));
        }
    }

    private void rollNaturalColor()
    {
        if (m_58901_() || naturalRollDone || hasColor) return;
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        // Returns before naturalRollDone is set, so the next onLoad schedules the roll again.
        if (!serverLevel.m_46749_(f_58858_)) return; // unloaded meanwhile; next load retries
        // Set before the roll, so each block rolls at most once even when no color is picked.
        naturalRollDone = true;

        // Inside an End City, a chance to take the easter-egg color.
        if (isInsideEndCity(serverLevel, f_58858_)
                && serverLevel.m_213780_().m_188501_() < EASTER_EGG_CHANCE) {
            // Through setColor so the color is synced.
            setColor(EASTER_EGG_COLOR);
        } else {
            // Without this, the roll flag would not be saved and the block would roll again after
            // a reload.
            m_6596_(); // no color; just persist that the roll is done
        }
    }

    private static final ResourceKey<Structure> END_CITY_KEY = ResourceKey.m_135785_(
            Registries.f_256944_, ResourceLocation.fromNamespaceAndPath("minecraft", "end_city"));

    /**
     * True if {@code pos} is inside an End City. Server-side only.
     */
    private static boolean isInsideEndCity(ServerLevel level, BlockPos pos)
    {
        // False if the End City structure isn't in the registry.
        return level.m_9598_().m_175515_(Registries.f_256944_)
                .m_203636_(END_CITY_KEY)
                .map(ref -> level.m_215010_().m_220524_(pos, ref.m_203334_()).m_73603_())
                .orElse(false);
    }

    @Override
    protected void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        tag.m_128379_(TAG_HAS_COLOR, hasColor);
        tag.m_128405_(TAG_COLOR, color);
        tag.m_128379_(TAG_NATURAL_ROLL_DONE, naturalRollDone);
        // A literal key. The load in m_142466_ must use the same string.
        tag.m_128356_("PaintedAt", paintedAt);
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        hasColor = tag.m_128471_(TAG_HAS_COLOR);
        // A missing color loads as DEFAULT_COLOR. Missing flags read as false.
        color = tag.m_128441_(TAG_COLOR) ? tag.m_128451_(TAG_COLOR) : DEFAULT_COLOR;
        naturalRollDone = tag.m_128471_(TAG_NATURAL_ROLL_DONE);
        // A missing stamp loads as -1, unstamped.
        paintedAt = tag.m_128441_("PaintedAt") ? tag.m_128454_("PaintedAt") : -1L;
        // Only redraws on the client. On the server this does nothing.
        redraw();
    }

    @Override
    public CompoundTag m_5995_()
    {
        CompoundTag tag = new CompoundTag();
        // The update tag is the full save data, so clients also receive the roll flag and the
        // stamp.
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag)
    {
        m_142466_(tag);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt)
    {
        CompoundTag tag = pkt.m_131708_();
        // A packet without a tag leaves the current data unchanged.
        if (tag != null) m_142466_(tag);
    }
}
