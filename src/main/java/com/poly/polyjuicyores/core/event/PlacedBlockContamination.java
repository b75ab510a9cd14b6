package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintFamily;
import com.poly.polyjuicyores.core.PaintNet;
import com.poly.polyjuicyores.core.PlacedPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Static handlers on the Forge event bus. PLACING and DROPPING carry data from one event to a
 * later one, and a record is honoured for at most 2 game ticks after it was made.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class PlacedBlockContamination {

    /** Short-lived link between "player placed X" and the entity-place callback. */
    private record Placing(PlacedPaint.Entry entry, long tick) {}

    /** A block position in a dimension. */
    private record Spot(ResourceKey<Level> dimension, long pos) {}

    /** Short-lived link between "block broke" and its item entity joining the world. */
    private record Dropping(PlacedPaint.Entry entry, Item item, long tick) {}

    /**
     * One pending placement per player UUID, so a newer right-click overwrites an older one.
     * onPlace removes the entry at that player's next place event, whether it matches or not.
     */
    private static final Map<UUID, Placing> PLACING = new ConcurrentHashMap<>();
    /**
     * Keyed by dimension plus packed position, so the same coordinates in two dimensions never
     * collide. Old records are pruned only in onBreak.
     */
    private static final Map<Spot, Dropping> DROPPING = new ConcurrentHashMap<>();

    private PlacedBlockContamination() {}

    /** The paintable id for a block: its base block for a paint family, the id otherwise. */
    static String id(Block block) {
        // A paint family member resolves to its base, so paint recorded against the base still
        // matches another member of the family.
        if (block instanceof PaintFamily family) {
            block = family.paintBase();
        }
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return key == null ? "" : key.toString();
    }

    private static PlacedPaint.Entry entryOf(String block, JuicyOre ore, ItemStack source) {
        // Only a dyed Levite source keeps its own colour. Every other ore uses its fixed tint.
        boolean dyed = ore == JuicyOre.LEVITE && LeviteColorHandler.isDyed(source);
        int rgb = dyed ? LeviteColorHandler.getColor(source) : Contamination.tintColor(ore);
        return new PlacedPaint.Entry(block, ore.key, rgb, dyed);
    }

    /** The painted entry for this position if still valid for the block there; otherwise
     *  the stale entry is dropped and its removal synced. */
    @Nullable
    private static PlacedPaint.Entry current(ServerLevel level, PlacedPaint data, BlockPos pos) {
        PlacedPaint.Entry entry = data.get(pos);
        if (entry == null) {
            return null;
        }
        // The entry holds the id of the block it was painted on. If a different block stands there
        // now, the paint is stale. Clients are sent -1 to clear it.
        if (!entry.block().equals(id(level.m_8055_(pos).m_60734_()))) {
            data.remove(pos);
            PaintNet.sendTracking(level, pos, -1);
            return null;
        }
        return entry;
    }

    /** The network code for a painted entry: look + color. */
    private static int code(PlacedPaint.Entry entry) {
        // Look goes in bits 24 and up, colour in the low 24 bits. For example, undyed frosted
        // paint with rgb 0x3366FF encodes as 0x023366FF. Look is always 1..5, so a code never
        // equals the -1 removal signal.
        int look = 5; // 1..3 = blazing/frosted/toxic, 4 = any other ore, 5 = dyed
        if (!entry.dyed()) {
            JuicyOre ore = Contamination.byKey(entry.ore());
            look = ore == JuicyOre.BLAZING ? 1
                    : ore == JuicyOre.FROSTED ? 2
                    : ore == JuicyOre.TOXIC ? 3
                    : 4;
        }
        return (look << 24) | (entry.rgb() & 0xFFFFFF);
    }

    /** Right-click with a contaminating gem paints the block; right-click with a dye
     *  classic-dyes a Levite-paint; right-click with a water bucket washes it clean. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        ItemStack held = event.getItemStack();

        // Remember a block item about to be placed, so the paint can follow when it lands.
        if (!level.f_46443_ && held.m_41720_() instanceof BlockItem blockItem
                && Contamination.isPlaceable(blockItem)) {
            JuicyOre carried = Contamination.of(held);
            if (carried != null) {
                PLACING.put(player.m_20148_(), new Placing(
                        entryOf(id(blockItem.m_40614_()), carried, held), level.m_46467_()));
            }
        }

        // Everything below handles the click once, on the main-hand event. The gem may still be in
        // either hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        if (!Contamination.isPlaceable(state.m_60734_().m_5456_())) {
            return;
        }

        // Recolour or wash a Levite paint before trying to paint the block.
        if (tryRecolor(event, player, level, pos)) {
            return;
        }

        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        // When both hands hold a gem, the main hand wins.
        ItemStack gem = Contamination.ofGem(main) != null ? main : off;
        JuicyOre ore = Contamination.ofGem(gem);
        if (ore == null) {
            return;
        }
        // Clean food in the other hand: leave the click alone.
        ItemStack other = gem == main ? off : main;
        if (Contamination.isCleanFood(other)) {
            return;
        }

        // Claim the interaction before any GUI-open logic can run.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // The click is claimed on both sides so client and server agree it was used. Only the
        // server writes paint.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        PlacedPaint data = PlacedPaint.of(serverLevel);
        // A block that already carries valid paint is never repainted. The click is still consumed
        // and no gem is spent.
        if (current(serverLevel, data, pos) != null) {
            return;
        }
        PlacedPaint.Entry entry = entryOf(id(state.m_60734_()), ore, gem);
        int dust = Contamination.particleColor(ore, gem);
        data.put(pos, entry);
        PaintNet.sendTracking(serverLevel, pos, code(entry));
        if (!player.m_150110_().f_35937_) {
            gem.m_41774_(1);
        }
        Contamination.playContaminationSound(serverLevel, player, ore);
        LeviteColorHandler.spawnDust(serverLevel, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, dust, 20, 0.45);
    }

    /** Levite-paint: a dye re-tints it, a water bucket washes a dyed coat back to the
     *  Levite tint. */
    private static boolean tryRecolor(PlayerInteractEvent.RightClickBlock event, Player player,
                                      Level level, BlockPos pos) {
        // Returns true only when it claimed the click. False lets onRightClickBlock go on to gem
        // painting.
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }
        // When a dye and a water bucket are both held, the dye is used.
        ItemStack dye = heldMatching(player, true);
        ItemStack bucket = heldMatching(player, false);
        if (dye.m_41619_() && bucket.m_41619_()) {
            return false;
        }
        PlacedPaint data = PlacedPaint.of(serverLevel);
        PlacedPaint.Entry entry = current(serverLevel, data, pos);
        // Only Levite paint can be recoloured or washed. Other ores fall through to the gem check.
        if (entry == null || !JuicyOre.LEVITE.key.equals(entry.ore())) {
            return false;
        }
        boolean usedDye = !dye.m_41619_();
        PlacedPaint.Entry updated;
        if (usedDye) {
            // An undyed coat passes 0xFFFFFF, not its Levite tint, as the previous colour.
            int newColor = LeviteColorHandler.appliedColor(entry.dyed(),
                    entry.dyed() ? entry.rgb() : LeviteColorHandler.DEFAULT_COLOR,
                    LeviteColorHandler.dyeColorOf(dye));
            updated = new PlacedPaint.Entry(entry.block(), entry.ore(), newColor, true);
        } else {
            if (!entry.dyed()) {
                return false; // an undyed coat has nothing to wash off
            }
            updated = new PlacedPaint.Entry(entry.block(), entry.ore(),
                    Contamination.tintColor(JuicyOre.LEVITE), false);
        }

        // Claim the interaction.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The click is claimed before this check, so a repeated same-colour dye is neither spent
        // nor passed on to gem painting.
        if (updated.equals(entry)) {
            return true; // same color again: consume the click, say nothing
        }
        data.put(pos, updated);
        PaintNet.sendTracking(serverLevel, pos, code(updated));
        if (usedDye) {
            if (!player.m_150110_().f_35937_) {
                dye.m_41774_(1);
            }
            serverLevel.m_5594_(null, pos, SoundEvents.f_144133_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            // Outside creative the water bucket is emptied.
            if (!player.m_150110_().f_35937_) {
                bucket.m_41774_(1);
                player.m_150109_().m_150079_(new ItemStack(Items.f_42446_));
            }
            serverLevel.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        LeviteColorHandler.spawnDust(serverLevel, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, updated.rgb(), 18, 0.45);
        return true;
    }

    /** The held stack that is a classic dye (dyeKind) or a water bucket (!dyeKind),
     *  whichever hand holds it; empty stack when absent. */
    private static ItemStack heldMatching(Player player, boolean dyeKind) {
        // The main hand is checked first, so when both hands match, the main-hand stack is
        // returned.
        for (ItemStack stack : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            if (!stack.m_41619_()
                    && (dyeKind ? LeviteColorHandler.dyeColorOf(stack) != null
                    : stack.m_150930_(Items.f_42447_))) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /** Carry the recorded ore onto whatever block actually stands at the place position. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof Player player)) {
            return;
        }
        // Removed unconditionally, so a pending placement is used at most once, even when it does
        // not match.
        Placing placing = PLACING.remove(player.m_20148_());
        BlockPos pos = event.getPos().m_7949_();
        // Paint follows only if this event arrives within 2 ticks of the click and the placed
        // block's id matches the recorded one.
        boolean paints = placing != null
                && level.m_46467_() - placing.tick() <= 2
                && placing.entry().block().equals(id(event.getPlacedBlock().m_60734_()));
        if (!paints) {
            // A block placed over a painted spot without its paint must not inherit the
            // old contamination.
            if (PlacedPaint.of(level).get(pos) != null) {
                PlacedPaint.of(level).remove(pos);
                PaintNet.sendTracking(level, pos, -1);
            }
            return;
        }
        PlacedPaint.of(level).put(pos, placing.entry());
        PaintNet.sendTracking(level, pos, code(placing.entry()));
    }

    /** Record the break and mark the drop — the item inherits the block's contamination. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        // onItemJoin never removes records, so records older than 2 ticks are dropped here.
        DROPPING.values().removeIf(d -> now - d.tick() > 2);

        BlockPos pos = event.getPos();
        PlacedPaint data = PlacedPaint.of(level);
        PlacedPaint.Entry entry = current(level, data, pos);
        if (entry == null) {
            return; // nothing painted here
        }
        // The paint is removed even in creative, where nothing is tagged.
        data.remove(pos);
        PaintNet.sendTracking(level, pos, -1);
        if (event.getPlayer().m_150110_().f_35937_) {
            return; // nothing drops in creative mode
        }
        // Keyed by the broken block's item. onItemJoin tags only a drop whose stack holds exactly
        // that item and whose position packs to the same value.
        DROPPING.put(new Spot(level.m_46472_(), pos.m_121878_()),
                new Dropping(entry, level.m_8055_(pos).m_60734_().m_5456_(), now));
    }

    /** Tag the dropped item entity with its block's contamination. */
    @SubscribeEvent
    public static void onItemJoin(EntityJoinLevelEvent event) {
        // This fires for every entity joining any level, so it returns early while no break is
        // pending.
        if (DROPPING.isEmpty()) {
            return; // nothing is dropping
        }
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof ItemEntity drop)) {
            return;
        }
        // Matching is by the block position the item spawns in. The record is left in place, so
        // several drops from one spot within 2 ticks can all be tagged.
        Dropping dropping = DROPPING.get(new Spot(level.m_46472_(), drop.m_20183_().m_121878_()));
        if (dropping == null || level.m_46467_() - dropping.tick() > 2) {
            return;
        }
        ItemStack stack = drop.m_32055_();
        if (stack.m_41720_() != dropping.item()) {
            return; // other items pass untouched
        }
        JuicyOre ore = Contamination.byKey(dropping.entry().ore());
        if (ore == null) {
            return;
        }
        Contamination.mark(stack, ore);
        if (dropping.entry().dyed()) {
            LeviteColorHandler.applyColor(stack, dropping.entry().rgb());
        }
        // Write the marked stack back onto the entity.
        drop.m_32045_(stack);
    }

    /** Send painted blocks to a player the moment their client starts tracking a chunk. */
    @SubscribeEvent
    public static void onChunkWatch(ChunkWatchEvent.Watch event) {
        ServerLevel level = event.getLevel();
        ServerPlayer player = event.getPlayer();
        ChunkPos chunk = event.getPos();
        Map<Long, Integer> changes = new HashMap<>();
        PlacedPaint data = PlacedPaint.of(level);
        for (Map.Entry<Long, PlacedPaint.Entry> entry
                : new ArrayList<>(data.chunk(chunk).entrySet())) {
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            if (entry.getValue().block().equals(id(level.m_8055_(pos).m_60734_()))) {
                changes.put(entry.getKey(), code(entry.getValue()));
            } else {
                data.remove(pos); // swapped since set: don't sync, and don't persist forever
            }
        }
        // No packet is sent for a chunk without valid paint.
        if (!changes.isEmpty()) {
            PaintNet.sendTo(player, changes);
        }
    }
}
