/*
 * Draws a fixed-size, non-interactive color sample. The constructor stores the packed 0xRRGGBB
 * value and builds its hex message once. Each render paints a black frame, then the opaque color
 * inset by one pixel, then the message centered in black or white depending on brightness.
 */
package com.poly.polyjuicyores.client.config;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Inactive widget that shows a color as a filled box with its
 * {@code #RRGGBB} hex code centered on top.
 */
final class ColorSwatch extends AbstractWidget {

    static final int WIDTH = 90;

    private final int rgb;

    ColorSwatch(int rgb) {
        // %06X pads to six uppercase digits, so 0x00FF00 shows as #00FF00. The message is fixed
        // here because rgb never changes.
        super(0, 0, WIDTH, 20, Component.m_237113_(String.format(Locale.ROOT, "#%06X", rgb)));
        this.rgb = rgb;
        this.f_93623_ = false;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
        // OR-ing in 0xFF000000 makes the fill opaque whatever the top byte of rgb holds.
        graphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1,
                0xFF000000 | rgb);
        // Draw the hex text centered, dark or light depending on the color's brightness.
        int brightness = (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
        Font font = Minecraft.m_91087_().f_91062_;
        Component text = m_6035_();
        int textX = m_252754_() + (f_93618_ - font.m_92852_(m_6035_())) / 2;
        // With the 20-pixel height, (20 - 9) / 2 + 1 places the text 6 pixels below the top.
        int textY = m_252907_() + (f_93619_ - 9) / 2 + 1;
        // The weights sum to 1000, so brightness stays in 0..255. Pure red 0xFF0000 gives
        // 255*299/1000 = 76, which is not above 140, so its text is white. Yellow 0xFFFF00 gives
        // 225, so its text is black.
        graphics.m_280614_(font, text, textX, textY, brightness > 140 ? 0xFF000000 : 0xFFFFFFFF, false);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
