// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

/** An item being used on a block: who, with which hand and stack, and where the block was hit. */
public class UseOnContext {
    private final Level level;
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }

    /** getLevel */
    public Level m_43725_() { return level; }
    /** getPlayer */
    @Nullable public Player m_43723_() { return player; }
    /** getHand */
    public InteractionHand m_43724_() { return hand; }
    /** getItemInHand */
    public ItemStack m_43722_() { return itemStack; }
    /** getClickedPos: the block that was hit. */
    public BlockPos m_8083_() { return hitResult.m_82425_(); }
    /** getHitResult */
    protected BlockHitResult m_43718_() { return hitResult; }
    /** getClickedFace */
    public Direction m_43719_() { return hitResult.m_82434_(); }
}
