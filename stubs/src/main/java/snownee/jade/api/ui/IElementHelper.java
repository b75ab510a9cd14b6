// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api.ui;

import net.minecraft.world.item.ItemStack;

/** Makes tooltip elements. */
public interface IElementHelper {
    static IElementHelper get() { return ItemElement.HELPER; }

    /** An item icon at half size. */
    IElement smallItem(ItemStack stack);

    /** The element of an item icon drawn at the given scale. */
    record ItemElement(ItemStack stack, float scale) implements IElement {
        static final IElementHelper HELPER = stack -> new ItemElement(stack, 0.5F);
    }
}
