/*
 * Lets players dye cakes and remove the dye. Clicking a vanilla or dyed cake with a dye in either
 * hand turns it into a DyedCakeBlock and sets a new color on its LeviteColorBlockEntity. Clicking
 * a dyed cake with the bucket item that findInHands checks turns it back into a vanilla cake and
 * gives another item in return. Placing a dyed held item works in two steps. The right-click
 * stores its color and game time per player. Then the vanilla-cake place event, if it comes within
 * 2 ticks, schedules a swap to the dyed block on the next server tick.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.block.DyedCakeBlock;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class DyedCakeEvents {

    private DyedCakeEvents() {
    }

    // Color of a dyed cake item about to be placed, with the game time it was used
    private record Pending(int color, long tick) {
    }

    /**
     * Keyed by player UUID, so each player has at most one pending color, and a new right-click
     * replaces an older one. Entries leave the map only in onPlace.
     */
    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        ItemStack held = event.getItemStack();
        // This record is made before the hand and block checks, so any right-click with the dyed
        // item stores a pending color, whichever hand it is in and whatever block was clicked.
        if (!level.f_46443_ && held.m_150930_(Items.f_42502_) && LeviteColorHandler.isDyed(held)) {
            PENDING.put(player.m_20148_(), new Pending(LeviteColorHandler.getColor(held), level.m_46467_()));
        }
        // The cake logic runs only for the main-hand event. findInHands already looks at both
        // hands, so the off-hand event would repeat the work.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        boolean vanilla = state.m_60713_(Blocks.f_50145_);
        boolean dyedCake = state.m_60734_() instanceof DyedCakeBlock;
        if (!vanilla && !dyedCake) {
            return;
        }
        ItemStack dye = findInHands(player, true);
        ItemStack bucket = findInHands(player, false);
        // Work goes ahead when a dye is held, or when a bucket is held and the target is already a
        // dyed cake. When both are held, the dye wins.
        if (dye.m_41619_() && !(dyedCake && !bucket.m_41619_())) {
            return;
        }
        // The block's and the item's own use are denied and the event is cancelled before the
        // level check. That way the default interaction is stopped in both cases, and only the
        // path past the check changes the world.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
        event.setCanceled(true);
        if (level.f_46443_) {
            return;
        }
        if (!dye.m_41619_()) {
            dye(level, player, pos, state, dye);
        } else {
            undye(level, player, pos, state, bucket);
        }
    }

    private static void dye(Level level, Player player, BlockPos pos, BlockState state, ItemStack dye) {
        // The cake counts as dyed only when its block entity reports a color. Otherwise the
        // current color is DEFAULT_COLOR.
        boolean dyed = level.m_7702_(pos) instanceof LeviteColorBlockEntity existing && existing.hasColor();
        int current = dyed && level.m_7702_(pos) instanceof LeviteColorBlockEntity be
                ? be.getColor() : LeviteColorHandler.DEFAULT_COLOR;
        int newColor = LeviteColorHandler.appliedColor(dyed, current, LeviteColorHandler.dyeColorOf(dye));
        // Applying a color that leaves a dyed cake unchanged returns early, so no dye is used and
        // no sound or dust is made.
        if (dyed && current == newColor) {
            return;
        }
        if (state.m_60713_(Blocks.f_50145_)) {
            level.m_7731_(pos, DyedCakeBlock.fromVanilla(state), 3);
        }
        // The block entity is looked up again after the swap, because a vanilla cake has just been
        // replaced. Dye, sound and dust happen only if a LeviteColorBlockEntity is present.
        if (level.m_7702_(pos) instanceof LeviteColorBlockEntity entity) {
            entity.setColor(newColor);
            // The dye is used up only when this abilities flag is false.
            if (!player.m_150110_().f_35937_) {
                dye.m_41774_(1);
            }
            level.m_5594_(null, pos, SoundEvents.f_144133_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Dust is spawned at the block's x/z centre, 0.4 above its base, in the new color.
            LeviteColorHandler.spawnDust(level,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5,
                    newColor,
                    18, 0.45
            );
        }
    }

    private static void undye(Level level, Player player, BlockPos pos, BlockState state, ItemStack bucket) {
        // The color is read before the block is replaced, so the dust shows the color that was
        // removed. A block with no color block entity falls back to DEFAULT_COLOR.
        int removed = level.m_7702_(pos) instanceof LeviteColorBlockEntity be
                ? be.getColor() : LeviteColorHandler.DEFAULT_COLOR;
        level.m_7731_(pos, DyedCakeBlock.toVanilla(state), 3);
        // When this abilities flag is false, one bucket is used and a new stack of the other item
        // is given to the player's inventory.
        if (!player.m_150110_().f_35937_) {
            bucket.m_41774_(1);
            player.m_150109_().m_150079_(new ItemStack(Items.f_42446_));
        }
        level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.0F);
        LeviteColorHandler.spawnDust(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5,
                removed, 18, 0.45
        );
    }

    /**
     * Checks the main hand, then the off hand, and returns the first match. In dye mode any stack
     * with a dye color counts. In the other mode only the bucket item counts. Without a match the
     * empty stack constant is returned.
     */
    private static ItemStack findInHands(Player player, boolean dye) {
        for (ItemStack stack : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            boolean match = dye
                    ? LeviteColorHandler.dyeColorOf(stack) != null
                    : stack.m_150930_(Items.f_42447_);
            if (match) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Only the placement of a vanilla cake can pick up a pending color.
        if (!event.getPlacedBlock().m_60713_(Blocks.f_50145_)) {
            return;
        }
        Pending pending = PENDING.remove(player.m_20148_());
        // The entry is removed even when it is too old, so a stale color cannot carry over.
        // Recorded at tick 100, a place at tick 102 is accepted and a place at tick 103 is
        // ignored.
        if (pending == null || level.m_46467_() - pending.tick() > 2L) {
            return;
        }
        BlockPos pos = event.getPos().m_7949_();
        // Swap in the dyed cake on the next server tick, once the vanilla cake is in place
        level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 1, () -> {
            BlockState now = level.m_8055_(pos);
            // If the cake was replaced or removed in the meantime, the scheduled task does
            // nothing.
            if (!now.m_60713_(Blocks.f_50145_)) {
                return;
            }
            level.m_7731_(pos, DyedCakeBlock.fromVanilla(now), 3);
            if (level.m_7702_(pos) instanceof LeviteColorBlockEntity be) {
                be.setColor(pending.color());
            }
        }));
    }
}
