// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A screen: a title, a size, and the widgets {@link #m_7856_} adds. {@link #m_6575_} is how the
 * game opens it (see {@code Minecraft.m_91152_}).
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    /** title */
    protected final Component f_96539_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() { return f_96539_; }

    /** init(minecraft, width, height): sets the size and rebuilds the widgets. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** init: adds the widgets. */
    protected void m_7856_() {
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        m_7522_(null);
        m_7856_();
    }

    /** clearWidgets */
    protected void m_169413_() {
        renderables.clear();
        children.clear();
        narratables.clear();
    }

    /** addRenderableWidget: drawn and given input. */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    /** addWidget: given input only. */
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        children.add(widget);
        narratables.add(widget);
        return widget;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() { return children; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** keyPressed: Esc closes the screen (when it allows); other keys go to the focused child. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** onClose: back to no screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** removed: the screen is no longer shown. */
    public void m_7861_() {
    }

    /** hasControlDown */
    public static boolean m_96637_() {
        return isKeyDown(341) || isKeyDown(345);
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        return isKeyDown(340) || isKeyDown(344);
    }

    private static boolean isKeyDown(int key) {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft != null && minecraft.keysDown.contains(key);
    }
}
