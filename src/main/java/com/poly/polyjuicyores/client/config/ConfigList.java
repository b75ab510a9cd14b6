/*
 * Lays out config entries in a scrolling list with a fixed 24-pixel row height. Callers add
 * entries through section, addRow and addColorRow, and rebuild clears and refills them through a
 * caller-supplied Runnable while keeping the scroll offset. Each Row owns up to three child
 * widgets and moves and resizes them on every render to fit the row width from m_5759_, which
 * setRowWidth can pin. Section and Spacer entries have no children and only draw, so only Row
 * entries expose widgets for input and narration.
 */
package com.poly.polyjuicyores.client.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Scrolling list for the config screen. Rows are a label or leading widget
 * plus a main widget, with an optional item-stack icon and an optional side
 * widget; sections add a titled, underlined header.
 */
final class ConfigList extends ContainerObjectSelectionList<ConfigList.Entry> {

    /** Maximum width of the widget column in a row. */
    static final int MAIN_WIDTH = 200;
    /** Width of the side widget column in a row. */
    static final int SIDE_WIDTH = 20;

    /**
     * Passed to the superclass as the height of every entry, including spacers and section
     * headers.
     */
    private static final int ITEM_HEIGHT = 24;
    private static final int GAP = 4;
    private static final int SECTION_COLOR = 0xFFD633;
    private static final int LINE_COLOR = 0xFF9A9A9A;
    private static final int LABEL_COLOR = 0xFFFFFF;

    /**
     * Zero until setRowWidth is called, which selects the default width rule in m_5759_.
     */
    private int fixedRowWidth;

    ConfigList(Minecraft minecraft, int width, int height, int y0, int y1) {
        super(minecraft, width, height, y0, y1, ITEM_HEIGHT);
        m_93488_(false);
        m_93496_(false);
    }

    /** Set the row width; values {@code <}=0 mean the default width. */
    void setRowWidth(int rowWidth) {
        this.fixedRowWidth = rowWidth;
    }

    /**
     * A pinned width is capped at f_93388_ minus 20. Otherwise the width is f_93388_ minus 60,
     * capped at 560. For example, f_93388_ = 400 gives 340, and 700 gives 560.
     */
    @Override
    public int m_5759_() {
        if (fixedRowWidth > 0) {
            return Math.min(fixedRowWidth, f_93388_ - 20);
        }
        return Math.min(f_93388_ - 60, 560);
    }

    @Override
    protected int m_5756_() {
        return f_93392_ - 10;
    }

    /**
     * A Spacer is added only when entries already exist, so the first header sits at the top and
     * every later one is separated by one blank row.
     */
    void section(Component title) {
        if (!m_6702_().isEmpty()) {
            m_7085_(new Spacer());
        }
        m_7085_(new Section(title));
    }

    void addRow(Component label, @Nullable ItemStack icon, AbstractWidget main,
                @Nullable AbstractWidget side) {
        m_7085_(new Row(label, icon, null, main, side));
    }

    /**
     * The swatch takes the leading slot and no label or icon is given, so the label text and the
     * swatch never share the row's left edge.
     */
    void addColorRow(ColorSwatch swatch, AbstractWidget hexBox, @Nullable AbstractWidget side) {
        m_7085_(new Row(null, null, swatch, hexBox, side));
    }

    /**
     * Rebuild the rows while keeping the scroll position (clamped to the
     * new content length).
     */
    void rebuild(Runnable populate) {
        // The offset is read before clearing and applied only after populate runs, so the clamp is
        // measured against the new rows rather than an empty list.
        double scroll = m_93517_();
        m_93516_();
        populate.run();
        m_93410_(scroll);
    }

    private static Font font() {
        return Minecraft.m_91087_().f_91062_;
    }

    abstract static class Entry extends ContainerObjectSelectionList.Entry<Entry> {
    }

    /**
     * Blank entry that takes one row of height and draws nothing.
     */
    private static final class Spacer extends Entry {
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of();
        }

        @Override
        public void m_6311_(GuiGraphics g, int i, int y, int x, int w, int h,
                           int mx, int my, boolean hover, float pt) {
        }
    }

    private static final class Section extends Entry {
        private final Component title;

        Section(Component title) {
            this.title = title;
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of();
        }

        @Override
        public void m_6311_(GuiGraphics g, int i, int y, int x, int w, int h,
                           int mx, int my, boolean hover, float pt) {
            // The title is drawn 6 pixels into the row, and a 1-pixel rule at y + 18 spans the
            // full row width.
            g.m_280430_(font(), title, x, y + 6, SECTION_COLOR);
            g.m_280509_(x, y + 18, x + w, y + 19, LINE_COLOR);
        }
    }

    private static final class Row extends Entry {
        @Nullable private final Component label;
        @Nullable private final ItemStack icon;
        @Nullable private final AbstractWidget leading;
        private final AbstractWidget main;
        @Nullable private final AbstractWidget side;
        /**
         * Ordered leading, main, side. The same list serves as both the event children and the
         * narratable children, so a widget added here takes part in both.
         */
        private final List<AbstractWidget> widgets = new ArrayList<>();

        Row(@Nullable Component label, @Nullable ItemStack icon, @Nullable AbstractWidget leading,
            AbstractWidget main, @Nullable AbstractWidget side) {
            this.label = label;
            this.icon = icon;
            this.leading = leading;
            this.main = main;
            this.side = side;
            if (leading != null) widgets.add(leading);
            widgets.add(main);
            if (side != null) widgets.add(side);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return widgets;
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return widgets;
        }

        @Override
        public void m_6311_(GuiGraphics g, int i, int y, int x, int w, int h,
                           int mx, int my, boolean hover, float pt) {
            int labelX = x;
            if (icon != null) {
                g.m_280480_(icon, x, y + 2);
                // An icon shifts the label right by 16 + GAP + 2 = 22 pixels.
                labelX += 16 + GAP + 2;
            }
            if (label != null) {
                g.m_280430_(font(), label, labelX, y + (h - 9) / 2 + 1, LABEL_COLOR);
            }
            if (leading != null) {
                // Positions are set on every render because the y passed in changes as the list
                // scrolls.
                leading.m_252865_(x);
                leading.m_253211_(y);
                leading.m_88315_(g, mx, my, pt);
            }
            // The widget column sits left of the side column, capped at
            // MAIN_WIDTH; without a side widget it also takes that column.
            int sideSpace = SIDE_WIDTH + GAP;
            int mainW = Math.min(MAIN_WIDTH, w / 2 - sideSpace);
            // For w = 340: sideSpace = 24 and mainW = min(200, 170 - 24) = 146, placed at x + 170,
            // with the side widget at x + 320. Without a side widget it becomes 170 wide at x +
            // 170. For w = 560 the cap gives 200 at x + 336.
            int mainX = (x + w) - sideSpace - mainW;
            if (side == null) {
                mainW += sideSpace;
                mainX = x + w - mainW;
            }
            main.m_252865_(mainX);
            main.m_253211_(y);
            main.m_93674_(mainW);
            main.m_88315_(g, mx, my, pt);
            if (side != null) {
                // The side widget is right-aligned, so its right edge meets the row's right edge.
                side.m_252865_(x + w - SIDE_WIDTH);
                side.m_253211_(y);
                side.m_88315_(g, mx, my, pt);
            }
        }
    }
}
