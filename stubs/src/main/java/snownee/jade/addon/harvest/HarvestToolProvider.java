// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.addon.harvest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElementHelper;

/**
 * Jade's harvest-tool line: an icon of each tool a handler answers for the block. Its tool handlers are kept by
 * name, in registration order; Jade's own "pickaxe" handler knows the vanilla pickaxes.
 */
public enum HarvestToolProvider implements IBlockComponentProvider {
    INSTANCE;

    public static final Map<String, ToolHandler> TOOL_HANDLERS = new LinkedHashMap<>();

    static {
        registerHandler(new SimpleToolHandler("pickaxe",
                List.of(Items.f_42422_, Items.f_42427_, Items.f_42385_, Items.f_42390_, Items.f_42395_)));
    }

    /** Adds the handler, replacing any handler of the same name. */
    public static void registerHandler(ToolHandler handler) { TOOL_HANDLERS.put(handler.getName(), handler); }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        for (ToolHandler handler : TOOL_HANDLERS.values()) {
            ItemStack tool = handler.test(accessor.getBlockState(), accessor.getLevel(), accessor.getPosition());
            if (!tool.m_41619_()) tooltip.add(IElementHelper.get().smallItem(tool));
        }
    }

    @Override
    public ResourceLocation getUid() { return new ResourceLocation("jade", "harvest_tool"); }
}
