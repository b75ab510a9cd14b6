// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: each call is recorded in {@link #drawn}, in order. */
public class GuiGraphics {
    /**
     * One draw call. kind is "fill", "text", "item", "blit" or "entity"; text is the string drawn
     * (or the stack / texture / entity); the box runs from (x, y) to (x2, y2).
     */
    public record Drawn(String kind, String text, int x, int y, int x2, int y2, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** drawString (with shadow): returns the x after the text. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawString: returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int width = font.m_92852_(text);
        drawn.add(new Drawn("text", text.getString(), x, y, x + width, y + font.f_92710_, color));
        return x + width + (dropShadow ? 1 : 0);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280430_(font, text, centerX - font.m_92852_(text) / 2, y, color);
    }

    /** renderItem: a 16x16 item icon. */
    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", String.valueOf(stack), x, y, x + 16, y + 16, 0));
    }

    /** blit: a region of a texture drawn at (x, y), width x height. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Drawn("blit", texture.toString(), x, y, x + width, y + height, 0));
    }

    /** enableScissor: nothing is clipped here. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void m_280618_() {
    }
}
