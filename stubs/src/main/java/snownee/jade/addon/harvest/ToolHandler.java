// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.addon.harvest;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** One kind of harvest tool (pickaxe, axe ...) shown by Jade's harvest-tool line. */
public interface ToolHandler {
    /** The tool to show for the block, or EMPTY when this kind of tool isn't the right one. */
    ItemStack test(BlockState state, Level world, BlockPos pos);

    /** The tools of this kind, lowest tier first. */
    List<ItemStack> getTools();

    /** The handler's name, its key in {@link HarvestToolProvider#TOOL_HANDLERS}. */
    String getName();
}
