// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.addon.harvest;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Jade's handler of one kind of tool: answers the first of its tools (lowest tier first) that may harvest the block. */
public class SimpleToolHandler implements ToolHandler {
    private final String name;
    private final List<ItemStack> tools;

    public SimpleToolHandler(String name, List<Item> tools) {
        this.name = name;
        this.tools = tools.stream().map(ItemStack::new).toList();
    }

    @Override
    public ItemStack test(BlockState state, Level world, BlockPos pos) {
        for (ItemStack tool : tools) {
            if (tool.m_41735_(state)) return tool;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public List<ItemStack> getTools() { return tools; }

    @Override
    public String getName() { return name; }
}
