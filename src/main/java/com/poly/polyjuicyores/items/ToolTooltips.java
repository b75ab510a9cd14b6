/*
 * Builds gated tooltips: on a client the description shows only while shift is held and the
 * details only while control is held, and each missing one is replaced by a hint line. Factory
 * methods return JuicyTools.Tooltip strategies for plain, celestial, levite and blazing items, and
 * gated turns a strategy into description and detail callbacks. Translation keys all start with
 * the shared prefix.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.client.ClientTooltips;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.Nullable;

public final class ToolTooltips {

    private ToolTooltips() {
    }

    private static final String PREFIX = "tooltip.polyjuicyores.";
    public static final String PRESS_DETAILS_KEY = PREFIX + "press_details";
    public static final String PRESS_MORE_DETAILS_KEY = PREFIX + "press_more_details";

    /**
     * Uses the default hint colour by passing a null hint.
     */
    public static void gated(List<Component> lines,
                             Consumer<List<Component>> description,
                             @Nullable Consumer<List<Component>> details) {
        gated(lines, description, details, null);
    }

    public static void gated(List<Component> lines,
                             Consumer<List<Component>> description,
                             @Nullable Consumer<List<Component>> details,
                             @Nullable OreColor hint) {
        // Without a client there is no key state, so the description is always shown.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            description.accept(lines);
            return;
        }
        // Shift and control are checked separately, so holding control alone shows the details
        // while the description is still replaced by its hint.
        if (ClientTooltips.shiftDown()) {
            description.accept(lines);
        } else {
            lines.add(hintLine(hint, PRESS_DETAILS_KEY));
        }
        // Without details no second hint is added, so such items show at most one hint line.
        if (details == null) {
            return;
        }
        if (ClientTooltips.controlDown()) {
            details.accept(lines);
        } else {
            lines.add(hintLine(hint, PRESS_MORE_DETAILS_KEY));
        }
    }

    /**
     * The details callback is built only when hasDetails is true; otherwise null keeps gated from
     * adding the more-details hint.
     */
    public static void gated(ItemStack stack, @Nullable Level level, List<Component> lines, JuicyTools.Tooltip tooltip) {
        gated(lines,
                l -> tooltip.add(stack, level, l),
                tooltip.hasDetails() ? l -> tooltip.details(stack, level, l) : null,
                tooltip.hintColor());
    }

    private static Component hintLine(@Nullable OreColor color, String key) {
        // A null colour falls back to OreColor.HINT; a given colour uses its darker variant.
        return color == null ? OreColor.HINT.text(key) : color.darkText(key);
    }

    public static JuicyTools.Tooltip simple(OreColor color, String key) {
        // The key is appended to the prefix, so key "foo" becomes "tooltip.polyjuicyores.foo"; the
        // stack and level are ignored.
        return (stack, level, lines) -> lines.add(color.text(PREFIX + key));
    }

    /**
     * The description always adds two lines, the ore line and the eclipse hint, and the same
     * colour is used for the hint lines.
     */
    public static JuicyTools.Tooltip celestial(OreColor color, String lineKey, boolean helios) {
        return new JuicyTools.Tooltip() {
            @Override
            public void add(ItemStack stack, @Nullable Level level, List<Component> lines) {
                lines.add(color.text(PREFIX + lineKey));
                lines.add(color.darkText(PREFIX + "celestial.eclipse_hint"));
            }

            @Override
            public boolean hasDetails() {
                return true;
            }

            @Override
            public OreColor hintColor() {
                return color;
            }

            @Override
            public void details(ItemStack stack, @Nullable Level level, List<Component> lines) {
                // Power and eclipse timing need a level, so with a null level only the cost line
                // can appear.
                if (level != null) {
                    lines.add(color.text(PREFIX + "celestial.power",
                            String.format(Locale.ROOT, "%.2f", CelestialRules.damageMultiplier(stack, level, helios)),
                            CelestialRules.days(stack), CelestialConfig.daysToMax()));
                    // A positive gap means the eclipse is still running, and it is shown divided
                    // by 24000.0 to one decimal, so a gap of 36000 prints "1.5".
                    long left = CelestialRules.eclipseEnd(stack) - level.m_46467_();
                    if (left > 0) {
                        lines.add(OreColor.OBSCURE.text(PREFIX + "celestial.eclipse_active",
                                String.format(Locale.ROOT, "%.1f", left / 24000.0)));
                    } else {
                        lines.add(color.text(PREFIX + "celestial.eclipse_duration", CelestialConfig.eclipseDays()));
                    }
                }
                // The cost line is skipped at zero or below, and the configured durability
                // fraction is shown as a rounded percent, so 0.25 appears as 25.
                int cost = CelestialRules.eclipseCost(stack);
                if (cost > 0) {
                    lines.add(color.text(PREFIX + "celestial.eclipse_cost", cost,
                            Math.round(CelestialConfig.eclipseDurabilityCost() * 100.0F)));
                }
            }
        };
    }

    public static JuicyTools.Tooltip levite(String suffix) {
        return (stack, level, lines) -> {
            // The stack's particle colour goes through ColorUtil.readable, and the resulting int c
            // is passed into the style of the translated line.
            int c = ColorUtil.readable(LeviteColorHandler.getParticleColor(stack));
            lines.add(Component.m_237115_(PREFIX + suffix).m_130948_(Style.f_131099_.m_178520_(c)));
        };
    }

    public static JuicyTools.Tooltip blazing(String suffix, boolean showSpecialHint) {
        return (stack, level, lines) -> {
            // Adds nothing unless the level is non-null and level.m_5776_() returns true.
            if (level == null || !level.m_5776_()) return;
            boolean inSoul = ClientTooltips.isPlayerInSoul(level);
            // Being in soul picks BLAZING_SOUL and adds ".soul" to the key, so suffix "sword"
            // becomes "tooltip.polyjuicyores.blazing.sword.soul".
            lines.add((inSoul ? OreColor.BLAZING_SOUL : OreColor.BLAZING)
                    .text(PREFIX + "blazing." + suffix + (inSoul ? ".soul" : "")));
            if (showSpecialHint) {
                lines.add(OreColor.HINT.text(PREFIX + "blazing.special"));
            }
        };
    }
}
