// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** The chat colours (with their RGB) and the text formats (bold, italic) plus RESET. */
public enum ChatFormatting {
    BLACK(0x000000), DARK_GRAY(0x555555), GRAY(0xAAAAAA), WHITE(0xFFFFFF), GREEN(0x55FF55), RED(0xFF5555),
    YELLOW(0xFFFF55), GOLD(0xFFAA00), AQUA(0x55FFFF), BLUE(0x5555FF), LIGHT_PURPLE(0xFF55FF), DARK_PURPLE(0xAA00AA),
    DARK_GREEN(0x00AA00), DARK_RED(0xAA0000), DARK_AQUA(0x00AAAA), DARK_BLUE(0x0000AA),
    ITALIC(true), BOLD(true), RESET(false);

    private final boolean isFormat;
    @Nullable
    private final Integer color;

    ChatFormatting(int color) {
        this.isFormat = false;
        this.color = color;
    }

    ChatFormatting(boolean isFormat) {
        this.isFormat = isFormat;
        this.color = null;
    }

    /** isFormat: true for the text formats (bold, italic), false for colours and RESET. */
    public boolean m_126661_() { return isFormat; }

    /** getColor: the RGB of a colour, null for formats and RESET. */
    @Nullable
    public Integer m_126665_() { return color; }
}
