package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Armor trims of the {@code polyjuicyores} namespace. The host ore is read back from
 * the trim's material name, and the RGB dye rides in a separate
 * {@link LeviteColorHandler} tint.
 */
public final class PolyTrim {

    private static final String TRIM = "Trim";
    private static final String MATERIAL = "material";

    private PolyTrim() {
    }

    /**
     * The host ore of a {@code polyjuicyores} trim on an armor stack, or {@code null} when it
     * has no poly trim (e.g. a vanilla-trimmed piece).
     */
    public static @Nullable JuicyOre oreOf(ItemStack stack) {
        // Empty stacks and non-armor items never carry a poly trim.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem)) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        // 10 = compound tag type
        if (tag == null || !tag.m_128425_(TRIM, 10)) {
            return null;
        }
        ResourceLocation mat = ResourceLocation.m_135820_(tag.m_128469_(TRIM)
                .m_128461_(MATERIAL));
        // A null material or any namespace other than polyjuicyores gives null; only the path is
        // passed to byKey.
        if (mat == null || !"polyjuicyores".equals(mat.m_135827_())) {
            return null;
        }
        return JuicyOre.byKey(mat.m_135815_());
    }

    /** True when this poly-trimmed piece also carries an explicit RGB dye tint. */
    public static boolean isDyed(ItemStack stack) {
        // A dye counts only when the piece also has a poly trim.
        return oreOf(stack) != null && LeviteColorHandler.isDyed(stack);
    }

    /**
     * Carries the addition's dye onto the result when the result has a poly trim and
     * the addition is dyed; otherwise clears the result's Levite dye.
     */
    public static void inherit(ItemStack result, ItemStack addition) {
        // An empty result is left untouched.
        if (result.m_41619_()) {
            return;
        }
        // Every other case clears the result's Levite dye, so an earlier tint does not survive
        // onto a result that should be undyed.
        if (oreOf(result) != null && LeviteColorHandler.isDyed(addition)) {
            LeviteColorHandler.applyColor(result, LeviteColorHandler.getColor(addition));
        } else {
            LeviteColorHandler.clearColor(result);
        }
    }
}
