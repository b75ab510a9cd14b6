// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

import org.jetbrains.annotations.Nullable;

/**
 * A vertical scrolling list of entries of a fixed height between y0 and y1; each entry holds widgets.
 * Rows are drawn centred, {@link #m_5759_} wide.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    /** width */
    protected int f_93388_;
    protected int height;
    protected int y0;
    protected int y1;
    /** x1 */
    protected int f_93392_;
    protected int x0;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean renderBackground = true;
    private boolean renderTopAndBottom = true;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.minecraft = minecraft;
        this.f_93388_ = width;
        this.height = height;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
        this.x0 = 0;
        this.f_93392_ = width;
    }

    /** setRenderBackground */
    public void m_93488_(boolean renderBackground) { this.renderBackground = renderBackground; }

    /** setRenderTopAndBottom */
    public void m_93496_(boolean renderTopAndBottom) { this.renderTopAndBottom = renderTopAndBottom; }

    /** getRowWidth */
    public int m_5759_() { return 220; }

    /** getScrollbarPosition */
    protected int m_5756_() { return f_93388_ / 2 + 124; }

    /** children */
    @Override
    public List<E> m_6702_() { return children; }

    /** addEntry: returns the new entry's index. */
    protected int m_7085_(E entry) {
        children.add(entry);
        entry.list = this;
        return children.size() - 1;
    }

    /** clearEntries */
    protected void m_93516_() {
        children.clear();
        m_7522_(null);
    }

    /** getScrollAmount */
    public double m_93517_() { return scrollAmount; }

    /** setScrollAmount: clamped to 0..max scroll. */
    public void m_93410_(double scroll) {
        scrollAmount = Math.max(0.0, Math.min(scroll, getMaxScroll()));
    }

    /** setLeftPos */
    public void m_93507_(int left) {
        this.x0 = left;
        this.f_93392_ = left + f_93388_;
    }

    private int getMaxScroll() {
        return Math.max(0, children.size() * itemHeight - (y1 - y0 - 4));
    }

    protected int getRowLeft() {
        return x0 + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    protected int getRowTop(int index) {
        return y0 + 4 - (int) scrollAmount + index * itemHeight;
    }

    @Nullable
    protected E getEntryAtPosition(double mouseX, double mouseY) {
        int half = m_5759_() / 2;
        int center = x0 + f_93388_ / 2;
        int offset = (int) Math.floor(mouseY - y0) + (int) scrollAmount - 4;
        int index = offset / itemHeight;
        return mouseX < m_5756_() && mouseX >= center - half && mouseX <= center + half && offset >= 0
                && index < children.size() ? children.get(index) : null;
    }

    /** Draws the rows inside y0..y1. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike the game, this stub draws no scrollbar and does not clip the rows to y0..y1. The
        // background and the top and bottom strips are plain fills, not textures.
        if (renderBackground) graphics.m_280509_(x0, y0, f_93392_, y1, 0xFF202020);
        E hovered = m_5953_(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        int left = getRowLeft();
        int rowWidth = m_5759_();
        int rowHeight = itemHeight - 4;
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight < y0 || top > y1) continue;
            E entry = children.get(i);
            entry.m_6311_(graphics, i, top, left, rowWidth, rowHeight, mouseX, mouseY, entry == hovered, partialTick);
        }
        if (renderTopAndBottom) {
            graphics.m_280509_(x0, 0, f_93392_, y0, 0xFF404040);
            graphics.m_280509_(x0, y1, f_93392_, height, 0xFF404040);
        }
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= y0 && mouseY <= y1 && mouseX >= x0 && mouseX <= f_93392_;
    }

    /**
     * Unlike the game, a click on the scrollbar does not start dragging the scroll here. Only a
     * click on an entry is handled.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!m_5953_(mouseX, mouseY)) return false;
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry != null && entry.m_6375_(mouseX, mouseY, button)) {
            m_7522_(entry);
            m_7897_(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        GuiEventListener focused = m_7222_();
        m_7897_(false);
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        m_93410_(scrollAmount - delta * itemHeight / 2.0);
        return true;
    }

    /** A row of the list; its children are the widgets it holds. */
    public abstract static class Entry<E extends Entry<E>> extends AbstractContainerEventHandler {
        ContainerObjectSelectionList<E> list;

        /** render */
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        /** narratables */
        public abstract List<? extends NarratableEntry> m_142437_();

        @Override
        public boolean m_5953_(double mouseX, double mouseY) {
            return list != null && list.getEntryAtPosition(mouseX, mouseY) == this;
        }
    }
}
