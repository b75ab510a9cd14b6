// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A widget pressed by a click. */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    /** Draws the button box and its message centred in it. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
