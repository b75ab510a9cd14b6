// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

/**
 * A player's interaction. When a cancelable subclass is canceled, the game uses
 * {@link #getCancellationResult()} (PASS by default) as the interaction's result.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public InteractionHand getHand() { return hand; }

    /** The stack in the interacting hand; EMPTY when there is no hand. */
    public ItemStack getItemStack() { return hand == null ? ItemStack.f_41583_ : getEntity().m_21120_(hand); }

    public BlockPos getPos() { return pos; }

    /** The face clicked; null for interactions that have no face. */
    public Direction getFace() { return face; }

    public Level getLevel() { return getEntity().m_9236_(); }

    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }

    /** Right click on an entity. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target.m_20183_(), null);
            this.target = target;
        }

        @Override
        public boolean isCancelable() { return true; }

        public Entity getTarget() { return target; }
    }

    /**
     * Right click on a block. useBlock / useItem say whether the block's use and the item's
     * use-on run (DENY: never, DEFAULT: as usual, ALLOW: always); canceling denies both.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand, pos, hitVec.m_82434_());
            this.hitVec = hitVec;
        }

        @Override
        public boolean isCancelable() { return true; }

        public BlockHitResult getHitVec() { return hitVec; }

        public Event.Result getUseBlock() { return useBlock; }

        public Event.Result getUseItem() { return useItem; }

        public void setUseBlock(Event.Result triggerBlock) { this.useBlock = triggerBlock; }

        public void setUseItem(Event.Result triggerItem) { this.useItem = triggerItem; }

        @Override
        public void setCanceled(boolean canceled) {
            super.setCanceled(canceled);
            if (canceled) {
                useBlock = Event.Result.DENY;
                useItem = Event.Result.DENY;
            }
        }
    }

    /** Right click with an item, not aimed at a block or entity. */
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand, player.m_20183_(), null);
        }

        @Override
        public boolean isCancelable() { return true; }
    }

    /**
     * Right click with an empty hand at air, fired on the client only. Not cancelable, as in
     * Forge: calling setCanceled on it throws.
     */
    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player player, InteractionHand hand) {
            super(player, hand, player.m_20183_(), null);
        }
    }
}
