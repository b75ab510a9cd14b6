// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

/** The tooltip being built; each add appends a new line (implemented by the host, which collects them). */
public interface ITooltip {
    void add(Component component);

    void add(IElement element);
}
