// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** Immutable text style; an unset (null) property is inherited from the parent component. */
public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null);

    @Nullable private final Integer color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;
    @Nullable private final ResourceLocation font;

    private Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    /** The RGB colour, or null when unset. */
    @Nullable
    public Integer getColor() { return color; }

    public boolean isBold() { return bold == Boolean.TRUE; }

    public boolean isItalic() { return italic == Boolean.TRUE; }

    @Nullable
    public ResourceLocation getFont() { return font; }

    /** withColor(int rgb) */
    public Style m_178520_(int rgb) { return new Style(rgb & 0xFFFFFF, bold, italic, font); }

    /** withFont */
    public Style m_131150_(@Nullable ResourceLocation font) { return new Style(color, bold, italic, font); }

    /** applyFormat: a colour sets the colour, BOLD/ITALIC set that format, RESET gives EMPTY. */
    public Style m_131157_(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic, font);
            case ITALIC -> new Style(color, bold, true, font);
            case RESET -> f_131099_;
            default -> new Style(format.m_126665_(), bold, italic, font);
        };
    }

    /** This style over the parent: properties set here win, unset ones come from the parent. */
    Style applyTo(Style parent) {
        if (this == f_131099_) return parent;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, font); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic + ", font=" + font + "}";
    }
}
