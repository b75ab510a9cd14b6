// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.addon.harvest;

import java.util.LinkedHashMap;
import java.util.Map;

/** Jade's harvest-tool line; its tool handlers are kept by name, in registration order. */
public class HarvestToolProvider {
    public static final Map<String, ToolHandler> TOOL_HANDLERS = new LinkedHashMap<>();

    /** Adds the handler, replacing any handler of the same name. */
    public static void registerHandler(ToolHandler handler) { TOOL_HANDLERS.put(handler.getName(), handler); }
}
