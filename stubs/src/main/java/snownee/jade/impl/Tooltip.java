// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;

/** The tooltip Jade shows: its lines in order, each tagged with the uid of the provider that added it. */
public class Tooltip implements ITooltip {
    /** One line: the adding provider's uid and the text (Component) or element added. */
    public record Line(@Nullable ResourceLocation tag, Object content) {
    }

    private final List<Line> lines = new ArrayList<>();
    @Nullable
    private ResourceLocation tag;

    /** The uid the following additions are tagged with (Jade sets it to each provider's in turn). */
    public void setTag(@Nullable ResourceLocation tag) { this.tag = tag; }

    @Override
    public void add(Component component) { lines.add(new Line(tag, component)); }

    @Override
    public void add(IElement element) { lines.add(new Line(tag, element)); }

    public List<Line> lines() { return lines; }

    /** What the provider with this uid added, in order. */
    public List<Object> get(ResourceLocation uid) {
        return lines.stream().filter(l -> uid.equals(l.tag())).map(Line::content).toList();
    }
}
