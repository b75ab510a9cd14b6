/*
 * Builds the mod's client config screens and the navigation between them. Main shows a scrollable
 * ConfigList of toggles in sections, and its rows open sub-screens for ore stats, tool stats,
 * celestial settings, food colors and custom food items. Every screen extends Base, which lays out
 * a centered fixed-width column, sends m_7379_ and Done through back(), and draws the title plus a
 * restart hint. Setters change JuicyConfig or CelestialConfig as the user edits; the Done buttons
 * on Main and CelestialSettings save, and their m_7379_ reloads the config instead. List screens
 * read the old list's scroll before each m_7856_, then rebuild their rows from current config
 * through populate().
 */
package com.poly.polyjuicyores.client.config;

import com.poly.polyjuicyores.client.FoodColorGenerator;
import com.poly.polyjuicyores.client.FoodTextures;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.MiningTier;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.items.ChilledFoodItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Client config UI, built on {@link ConfigList}: labeled rows and sliders grouped into
 * sections, with per-ore controls and per-food color blacklist editors.
 */
public final class ConfigScreens {
    /**
     * Column width: left() centers on it, full-width buttons use it, and CelestialSettings splits
     * it into its two footer buttons.
     */
    private static final int WIDTH = 310;
    /**
     * Height of every button, toggle and slider row, and also the side of the square "R" reset
     * buttons and the close button.
     */
    private static final int HEIGHT = 20;
    /**
     * Largest row pitch that step() returns; sparse screens space their rows this far apart.
     */
    private static final int GAP = 24;
    /** First row's y, below the titled header. */
    private static final int TOP = 34;

    /**
     * Shared readouts for boolean CycleButtons in Main and CelestialSettings: true shows the green
     * ON and false the red OFF.
     */
    private static final Component ON = Component.m_237115_("config.polyjuicyores.enabled")
            .m_130940_(ChatFormatting.GREEN);
    /**
     * Readouts for FoodDetail's per-color toggle: true (blacklisted) shows the red BLACKLISTED,
     * and false shows the plain BLACKLIST label.
     */
    private static final Component BLACKLIST = Component.m_237115_("config.polyjuicyores.food.blacklist");
    private static final Component BLACKLISTED = Component.m_237115_("config.polyjuicyores.food.blacklisted")
            .m_130940_(ChatFormatting.RED);
    private static final Component OFF = Component.m_237115_("config.polyjuicyores.disabled")
            .m_130940_(ChatFormatting.RED);

    /**
     * Only a holder for the static factory and the nested screens, so it has no instances.
     */
    private ConfigScreens() {
    }

    /** Root screen; escaping returns to the parent. */
    public static Screen create(@Nullable Screen parent) {
        // Each call builds a new Main, so no edits from an earlier session carry over in screen
        // fields; parent may be null.
        return new Main(parent);
    }

    private static Component t(String key, Object... args) {
        // Prefixes the mod's key namespace and passes args as format arguments; for example
        // t("ore_toggle", name) looks up "config.polyjuicyores.ore_toggle" with name filled in.
        return Component.m_237110_("config.polyjuicyores." + key, args);
    }

    /**
     * Shared chrome: a fixed-width column centered on the screen, an Esc that steps back to the
     * parent, and a restart hint. Subclasses own their layout through it.
     */
    private abstract static class Base extends Screen {
        /**
         * Screen that back() restores; it is null when create was given null.
         */
        protected final Screen parent;

        Base(@Nullable Screen parent, Component title) {
            super(title);
            this.parent = parent;
        }

        /** Left edge of the centered fixed-width column. */
        protected int left() {
            // Half of f_96543_ minus half of WIDTH; with f_96543_ = 400 this is 200 - 155 = 45, so
            // the column spans x 45 to 355.
            return f_96543_ / 2 - WIDTH / 2;
        }

        /** y of a footer row, above the restart hint. */
        protected int footerY() {
            // Sits 40 above the bottom edge; with f_96544_ = 240 the footer row is y 200 to 220,
            // clear of the hint at y 227.
            return f_96544_ - 40;
        }

        protected int hintY() {
            // Line for the restart hint, 13 above the bottom edge and below the HEIGHT-tall footer
            // row that ends 20 above it.
            return f_96544_ - 13;
        }

        /** A row pitch that keeps {@code rows} entries inside {@code [top, bottom]}. */
        protected int step(int rows, int bottomLimit) {
            // Space left for the gaps between rows once the first row at TOP and the height of the
            // last row are taken out.
            int available = bottomLimit - TOP - HEIGHT;
            // Divides that space into rows - 1 gaps, caps each gap at GAP, and floors it at HEIGHT
            // + 2 so buttons never overlap. Example with six rows and bottomLimit 194: available =
            // 194 - 34 - 20 = 140, 140 / 5 = 28, so the pitch is 24. With bottomLimit 134 the
            // division gives 16, which is raised to 22, so rows can run past the limit. One row or
            // none gives GAP.
            return Math.max(HEIGHT + 2, Math.min(GAP, rows > 1 ? available / (rows - 1) : GAP));
        }

        protected void back() {
            // Every Done button and every default m_7379_ comes here, so subclasses that override
            // back() (CustomItems) change both paths at once.
            f_96541_.m_91152_(parent);
        }

        @Override
        public void m_7379_() {
            // Routes m_7379_ through back() so that an override of back() also covers it.
            back();
        }

        protected Button button(int x, int y, int w, Component label, Button.OnPress action) {
            // Registers the button through m_142416_ and returns it; the height is fixed at
            // HEIGHT, and only position, width, label and action vary.
            return m_142416_(Button.m_253074_(label, action).m_252987_(x, y, w, HEIGHT).m_253136_());
        }

        protected Button doneButton() {
            // Full-width button on the footer row. It calls back() through the override, so
            // subclasses can add saving or prompts.
            return button(left(), footerY(), WIDTH, Component.m_237115_("gui.done"), b -> back());
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Draws m_280273_ first so the widgets from super and the text after it appear above
            // it.
            m_280273_(graphics);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            // Title centered horizontally at y 14, above TOP = 34 where rows start.
            graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 14, 0xFFFFFF);
            // Shown in orange on every screen, but only while JuicyConfig.needsRestart() reports
            // true.
            if (JuicyConfig.needsRestart()) {
                graphics.m_280653_(f_96547_, t("restart_hint"), f_96543_ / 2, hintY(), 0xFFAA00);
            }
        }
    }

    // --- Main --------------------------------------------------------------

    private static final class Main extends Base {
        /** Width of each bar button, and the gap between bar buttons. */
        private static final int BAR_BUTTON_WIDTH = 150;
        /**
         * Square close button, as wide as it is tall.
         */
        private static final int CLOSE_BUTTON_WIDTH = HEIGHT;
        private static final int BAR_GAP = 4;

        /** Food recolor state at open, to detect changes on Done. */
        private final String foodColorState = JuicyConfig.foodColorState();
        /**
         * Null until the first m_7856_; each m_7856_ replaces it with a new ConfigList and adds
         * that list as a widget.
         */
        private ConfigList list;

        Main(@Nullable Screen parent) {
            super(parent, t("title"));
        }

        @Override
        public void m_7379_() {
            // Discard in-memory edits on Esc; save only on Done.
            JuicyConfig.reload();
            back();
        }

        @Override
        protected void m_7856_() {
            // Reads the old list's scroll before it is replaced, so re-running m_7856_ keeps the
            // user's place; the first run starts at 0.
            double scroll = list != null ? list.m_93517_() : 0.0;
            // Button bar 34 above the bottom; the list ends 6 above the bar.
            int barY = f_96544_ - 34;
            list = new ConfigList(f_96541_, f_96543_, f_96544_, 32, barY - 6);
            m_142416_(list);
            populate();
            list.m_93410_(scroll);

            // Centers the bar on the reserved width 20 + 300 + 12 = 332; with f_96543_ = 432, barX
            // = 50, so reset spans 50 to 200, Done 204 to 354, and the close button starts at 358.
            int barX = (f_96543_ - (CLOSE_BUTTON_WIDTH + BAR_BUTTON_WIDTH * 2 + BAR_GAP * 3)) / 2;
            button(barX, barY, BAR_BUTTON_WIDTH, t("reset_all"), b -> {
                // Resets every JuicyConfig value, then rebuilds the rows in place so they show the
                // defaults without re-running m_7856_.
                JuicyConfig.restoreAllDefaults();
                refresh();
            });
            button(barX + BAR_BUTTON_WIDTH + BAR_GAP, barY, BAR_BUTTON_WIDTH, Component.m_237115_("gui.done"), b -> {
                // Saves first and then leaves; textures are regenerated only when the food recolor
                // state differs from the snapshot taken when this screen was built, so a Done with
                // no food changes skips the work.
                JuicyConfig.save();
                back();
                if (!JuicyConfig.foodColorState().equals(foodColorState)) {
                    FoodColorGenerator.regenerate(f_96541_.m_91098_());
                }
            });
            // Asks for confirmation before the close action instead of running it at once.
            m_142416_(Button.m_253074_(Component.m_237113_("X").m_130940_(ChatFormatting.RED), b -> confirmClose())
                    .m_252987_(barX + BAR_BUTTON_WIDTH * 2 + BAR_GAP * 2, barY, CLOSE_BUTTON_WIDTH, HEIGHT)
                    .m_257505_(Tooltip.m_257550_(t("close_button")))
                    .m_253136_());
        }

        private void refresh() {
            // Gives populate to list.rebuild; populate reads current config values, so the rows
            // show whatever the setters and resets just wrote.
            list.rebuild(this::populate);
        }

        private void populate() {
            list.section(t("section.shine"));
            // Master shine toggle. Its reset sets each ore back to its own default shine instead
            // of calling setAllShine, and like the per-ore rows it passes true for refreshOnChange
            // so all shine rows are regenerated after any flip.
            toggle(t("shine.all"), JuicyConfig.allShine(), JuicyConfig::setAllShine, () -> {
                for (JuicyOre ore : JuicyOre.values()) {
                    JuicyConfig.setShine(ore, JuicyConfig.defaultShine(ore));
                }
            }, t("shine_all_tooltip"), true);
            // One shine row per ore; each row's reset restores only that ore's default shine.
            for (JuicyOre ore : JuicyOre.values()) {
                toggle(t("shine." + ore.key), JuicyConfig.shine(ore),
                        on -> JuicyConfig.setShine(ore, on),
                        () -> JuicyConfig.setShine(ore, JuicyConfig.defaultShine(ore)),
                        t("reopen_tooltip"), true);
            }

            list.section(t("section.ores"));
            // One enable row per ore; its reset re-enables the ore (true), and flipping it does
            // not rebuild the list.
            for (JuicyOre ore : JuicyOre.values()) {
                toggle(t("ore_toggle", ore.displayName), JuicyConfig.oreEnabled(ore),
                        on -> JuicyConfig.setOreEnabled(ore, on),
                        () -> JuicyConfig.setOreEnabled(ore, true), t("ores_tooltip"), false);
            }

            list.section(t("section.stats"));
            // Each row holds a supplier, so every click on Edit builds a new sub-screen with this
            // screen as its parent.
            openRow(t("ore_stats_row"), () -> new OreStatsList(this));
            openRow(t("tool_stats_row"), () -> new ToolStatsList(this));

            list.section(t("section.celestial"));
            openRow(t("celestial.row"), () -> new CelestialSettings(this));

            list.section(t("section.experimental"));
            // All three experimental toggles reset to false.
            toggle(t("levite.all_ores"), JuicyConfig.allOresDyeable(), JuicyConfig::setAllOresDyeable,
                    () -> JuicyConfig.setAllOresDyeable(false), t("levite.all_ores_tooltip"), false);
            toggle(t("levite.color_mixing"), JuicyConfig.leviteColorMixing(),
                    JuicyConfig::setLeviteColorMixing, () -> JuicyConfig.setLeviteColorMixing(false),
                    t("levite.color_mixing_tooltip"), false);
            toggle(t("levite.ore_mix"), JuicyConfig.oreMix(),
                    JuicyConfig::setOreMix, () -> JuicyConfig.setOreMix(false),
                    t("levite.ore_mix_tooltip"), false);

            list.section(t("section.food"));
            // Its reset turns this back on (true); this value decides whether foods() includes
            // items outside the vanilla and mod namespaces.
            toggle(t("food.modded"), JuicyConfig.colorModdedFoods(),
                    JuicyConfig::setColorModdedFoods, () -> JuicyConfig.setColorModdedFoods(true),
                    t("food.modded_tooltip"), false);
            openRow(t("food.colors"), () -> new FoodList(this));
            // Built here instead of through openRow because openRow sets no tooltip.
            Button customItems = Button.m_253074_(t("edit"), b -> f_96541_.m_91152_(new CustomItems(this)))
                    .m_252987_(0, 0, 200, HEIGHT)
                    .m_257505_(Tooltip.m_257550_(t("food.custom_item_tooltip")))
                    .m_253136_();
            // Row with no item stack and no reset button, like the openRow rows.
            list.addRow(t("food.custom_item"), null, customItems, null);
            Button restore = Button.m_253074_(t("food.restore"), b -> {
                // Resets every food's color settings, then rebuilds the rows.
                JuicyConfig.restoreFoodColorDefaults();
                refresh();
            }).m_252987_(0, 0, 200, HEIGHT).m_257505_(Tooltip.m_257550_(t("food.restore_tooltip"))).m_253136_();
            list.addRow(t("food.sample"), null, restore, null);
        }

        private void toggle(Component label, boolean value, Consumer<Boolean> setter,
                Runnable reset, @Nullable Component tooltip, boolean refreshOnChange) {
            // Starts at the current value and uses the shared ON/OFF readouts.
            CycleButton.Builder<Boolean> builder = CycleButton.m_168896_(ON, OFF)
                    .m_168948_(value).m_168929_();
            // Tooltip is optional; null leaves the toggle without one.
            if (tooltip != null) {
                builder.m_232498_(v -> Tooltip.m_257550_(tooltip));
            }
            CycleButton<Boolean> button = builder.m_168936_(0, 0, 200, HEIGHT, label, (b, v) -> {
                // Writes the new value at once; the list is rebuilt only when refreshOnChange is
                // set.
                setter.accept(v);
                if (refreshOnChange) {
                    refresh();
                }
            });
            // The "R" button runs the row's reset and then rebuilds, whether or not
            // refreshOnChange is set, so the toggle shows the restored value.
            Button resetButton = Button.m_253074_(Component.m_237113_("R"), b -> {
                reset.run();
                refresh();
            }).m_252987_(0, 0, HEIGHT, HEIGHT).m_257505_(Tooltip.m_257550_(t("reset_tooltip"))).m_253136_();
            list.addRow(label, null, button, resetButton);
        }

        private void openRow(Component label, Supplier<Screen> screen) {
            // screen.get() is deferred to the click, so each click builds a new screen.
            Button open = Button.m_253074_(t("edit"), b -> f_96541_.m_91152_(screen.get()))
                    .m_252987_(0, 0, 200, HEIGHT).m_253136_();
            list.addRow(label, null, open, null);
        }

        private void confirmClose() {
            // Confirming saves before calling m_91395_ on the client; declining returns to this
            // same Main instance with its in-memory edits kept.
            f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    JuicyConfig.save();
                    f_96541_.m_91395_();
                } else {
                    f_96541_.m_91152_(this);
                }
            }, t("close_title"), t("close_message")));
        }
    }

    // --- Food --------------------------------------------------------------

    /**
     * Recolored food items: vanilla and own always, modded only when the toggle is on,
     * custom items always.
     */
    private static List<Item> foods() {
        // Walks the whole item registry on every call, so every populate in FoodList scans it
        // again.
        List<Item> foods = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // Skips unregistered items, ChilledFoodItem items, and items that fail m_41472_ unless
            // they are f_42502_ or a configured custom item. A custom id passes even without
            // m_41472_.
            if (id == null || ((!item.m_41472_() && item != Items.f_42502_ && !JuicyConfig.isCustomItem(id))
                    || item instanceof ChilledFoodItem)) {
                continue;
            }
            // Items in the vanilla or mod namespace pass here; an item from another namespace that
            // got this far is kept only when modded recoloring is on or it is a custom item.
            boolean own = "minecraft".equals(id.m_135827_()) || "polyjuicyores".equals(id.m_135827_());
            if (own || JuicyConfig.colorModdedFoods() || JuicyConfig.isCustomItem(id)) {
                foods.add(item);
            }
        }
        // Sorted by full id string, so entries group by namespace and then by path.
        foods.sort(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()));
        return foods;
    }

    private static final class FoodList extends Base {
        private ConfigList list;
        /**
         * Kept across m_7856_ calls, so the search text and the filtered rows survive a rebuild of
         * the screen.
         */
        private String filter = "";

        FoodList(Screen parent) {
            super(parent, t("food.colors"));
        }

        @Override
        protected void m_7856_() {
            double scroll = list != null ? list.m_93517_() : 0.0;
            // Starts the list at 58, below the search box at y 32 to 52.
            list = new ConfigList(f_96541_, f_96543_, f_96544_, TOP + HEIGHT + 4, footerY() - 6);
            m_142416_(list);
            populate();
            list.m_93410_(scroll);

            // Search box above the list.
            EditBox search = new EditBox(f_96547_, f_96543_ / 2 - 100, 32, 200, HEIGHT,
                    t("food.search"));
            search.m_257771_(t("food.search_hint"));
            // The text is set before the responder is attached, so restoring the filter does not
            // trigger a rebuild or a scroll reset.
            search.m_94144_(filter);
            search.m_94151_(value -> {
                // Lowercased and trimmed once here, so populate compares against a normalized
                // filter.
                filter = value.toLowerCase(Locale.ROOT).trim();
                list.rebuild(this::populate);
                // A new filter changes the rows, so scrolling goes back to the top.
                list.m_93410_(0.0);
            });
            m_142416_(search);
            doneButton();
        }

        private void populate() {
            for (Item item : foods()) {
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                // A row is kept when the filter is empty, or when the lowercased display name or
                // the id string contains the filter; "apple" matches both by name and by id.
                if (!filter.isEmpty() && !item.m_41466_().getString().toLowerCase(Locale.ROOT).contains(filter)
                        && !id.toString().contains(filter)) {
                    continue;
                }
                // The button label shows how many colors this food has blacklisted, and uses the
                // plain edit label when there are none.
                int count = JuicyConfig.blacklistedColors(id).size();
                Button open = Button.m_253074_(count > 0 ? t("food.edit_count", count) : t("food.edit"),
                                b -> f_96541_.m_91152_(new FoodDetail(this, item, id)))
                        .m_252987_(0, 0, 200, HEIGHT).m_253136_();
                // Each row shows the item's name and an icon stack, and its button opens a
                // FoodDetail for that item.
                list.addRow(item.m_41466_(), new ItemStack(item), open, null);
            }
        }
    }

    private static final class FoodDetail extends Base {
        private final ResourceLocation id;
        /**
         * Colors taken from the item's own texture through FoodTextures.
         */
        private final List<Integer> palette;
        private final PaintPreview preview;
        /**
         * Copy of the preview's mob palette; populate uses it to choose which color set to list.
         */
        private final List<Integer> mobPalette;
        private ConfigList list;
        private Button resetView;

        /** Preview panel bounds; width 0 when the window is too small for it. */
        private int previewX, previewY, previewW, previewH;

        FoodDetail(Screen parent, Item item, ResourceLocation id) {
            super(parent, t("food.detail_title", item.m_41466_()));
            this.id = id;
            this.palette = FoodTextures.palette(Minecraft.m_91087_().m_91098_(), id);
            this.preview = new PaintPreview(id, item);
            // Copied into a new list, so this screen's list does not share the instance returned
            // by the preview.
            this.mobPalette = new ArrayList<>(preview.mobPalette());
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            // The preview gets each scroll and click first when shown; only input it does not
            // handle reaches the normal widgets.
            return (previewW > 0 && preview.mouseScrolled(mouseX, mouseY, delta))
                    || super.m_6050_(mouseX, mouseY, delta);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return (previewW > 0 && preview.mouseClicked(mouseX, mouseY, button))
                    || super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
            // Drags and releases are passed on without mouse coordinates; the preview gets only
            // the button and the deltas.
            return (previewW > 0 && preview.mouseDragged(button, dx, dy))
                    || super.m_7979_(mouseX, mouseY, button, dx, dy);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            return (previewW > 0 && preview.mouseReleased(button))
                    || super.m_6348_(mouseX, mouseY, button);
        }

        @Override
        public void m_7861_() {
            // m_7861_ releases the preview through close().
            preview.close();
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The screen and the list are drawn first, then the preview over them, then resetView
            // last.
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            if (previewW > 0) {
                preview.render(graphics, previewX, previewY, previewW, previewH, mouseX, mouseY);
                if (resetView != null) {
                    // Drawn above the preview.
                    graphics.m_280168_().m_85836_();
                    // Pushes resetView 600 units forward inside a pose push/pop, so it draws in
                    // front of the preview's content.
                    graphics.m_280168_().m_252880_(0.0F, 0.0F, 600.0F);
                    resetView.m_88315_(graphics, mouseX, mouseY, partialTick);
                    graphics.m_280168_().m_85849_();
                }
            }
        }

        @Override
        protected void m_7856_() {
            // Scroll is kept across m_7856_ as on the other list screens.
            double scroll = list != null ? list.m_93517_() : 0.0;
            // Side by side when the window allows: preview panel beside the swatches.
            int rowW = 290, panelW = 120, panelGap = 12, listTop = 32;
            int listBottom = footerY() - 6;
            int listW = f_96543_;
            int listLeft = 0;
            // Cleared first, so the preview stays hidden unless one of the branches below finds
            // room for it.
            previewW = 0;
            // Side-by-side needs f_96543_ of at least 290 + 30 + 12 + 120 + 12 = 464.
            if (f_96543_ >= rowW + 30 + panelGap + panelW + 12) {
                // Center the list and the panel together.
                int groupLeft = (f_96543_ - (rowW + 30 + panelGap + panelW)) / 2;
                listW = rowW + 30;
                listLeft = groupLeft;
                previewX = groupLeft + listW + panelGap;
                previewY = 40;
                previewW = panelW;
                // Capped at 170 and at the list's bottom; with f_96544_ = 240, listBottom is 194,
                // so previewH = min(170, 154) = 154.
                previewH = Math.min(170, listBottom - previewY);
            } else {
                // Narrow window: preview panel on top, swatch list below.
                int w = Math.min(f_96543_ - 24, 200);
                // Half the list area minus 8, capped at 90; with f_96544_ = 240 this is (194 - 32)
                // / 2 - 8 = 73.
                int h = Math.min(90, (listBottom - 32) / 2 - 8);
                // Below 60 the panel is dropped; with f_96544_ = 200, h = 61 - 8 = 53, so only the
                // list is shown.
                if (h >= 60) {
                    previewW = w;
                    previewH = h;
                    previewX = (f_96543_ - w) / 2;
                    previewY = TOP - 6;
                    // The list starts 6 below the panel; for h = 73 that is 28 + 73 + 6 = 107.
                    listTop = previewY + h + 6;
                }
            }
            list = new ConfigList(f_96541_, listW, f_96544_, listTop, listBottom);
            // Moves the list to the group's left edge; in the narrow case listLeft stays 0 and the
            // list is as wide as f_96543_.
            list.m_93507_(listLeft);
            // Rows get rowW, so they line up with the width reserved for the list.
            list.setRowWidth(rowW);
            m_142416_(list);
            populate();
            list.m_93410_(scroll);

            // Cleared on every m_7856_, so a layout without a preview leaves no stale button for
            // m_88315_ to draw.
            resetView = null;
            if (previewW > 0) {
                // Added for input only; rendered in m_88315_ above the preview.
                resetView = m_7787_(Button.m_253074_(Component.m_237113_("RT"), b -> preview.resetView())
                        .m_252987_(previewX + previewW - 26, previewY + previewH - 18, 22, 14)
                        .m_257505_(Tooltip.m_257550_(t("food.preview_reset")))
                        .m_253136_());
            }
            doneButton();
        }

        private void colorRow(int rgb) {
            // The starting state comes from the config for this food id and color.
            CycleButton<Boolean> toggle = CycleButton.m_168896_(BLACKLISTED, BLACKLIST)
                    .m_168948_(JuicyConfig.isColorBlacklisted(id, rgb))
                    .m_168929_()
                    .m_232498_(v -> Tooltip.m_257550_(t("food.blacklist_tooltip")))
                    .m_168936_(0, 0, 200, HEIGHT, t("food.blacklist"), (b, v) -> {
                        // Only marks the preview dirty; the toggle shows its own new state, so the
                        // list is not rebuilt.
                        JuicyConfig.setColorBlacklisted(id, rgb, v);
                        preview.markDirty();
                    });
            Button reset = Button.m_253074_(Component.m_237113_("R"), b -> {
                        // Restores this color's default blacklist state, then rebuilds so the
                        // toggle shows it.
                        JuicyConfig.setColorBlacklisted(id, rgb, JuicyConfig.isDefaultBlacklisted(id, rgb));
                        preview.markDirty();
                        refresh();
                    }).m_252987_(0, 0, HEIGHT, HEIGHT).m_257505_(Tooltip.m_257550_(t("reset_tooltip"))).m_253136_();
            // Each color row shows a ColorSwatch of the color, its toggle and its reset button.
            list.addColorRow(new ColorSwatch(rgb), toggle, reset);
        }

        private void refresh() {
            list.rebuild(this::populate);
        }

        private void populate() {
            // With no colors at all, the screen shows only a notice section and no reset row.
            if (palette.isEmpty() && mobPalette.isEmpty()) {
                list.section(t("food.no_texture"));
                return;
            }
            // Texture colors are listed only when the mob palette is empty; when mob colors exist,
            // only those are listed.
            if (!palette.isEmpty() && mobPalette.isEmpty()) {
                list.section(t("food.colors_section"));
                for (int rgb : palette) {
                    colorRow(rgb);
                }
            }
            if (!mobPalette.isEmpty()) {
                list.section(t("food.mob_colors_section"));
                for (int rgb : mobPalette) {
                    colorRow(rgb);
                }
            }
            Button restore = Button.m_253074_(t("food.reset_food"), b -> {
                        // Resets the color settings of this food only, marks the preview dirty,
                        // and rebuilds the rows.
                        JuicyConfig.restoreFoodColorDefaults(id);
                        preview.markDirty();
                        refresh();
                    }).m_252987_(0, 0, 200, HEIGHT).m_253136_();
            list.section(t("food.reset_section"));
            list.addRow(t("food.reset_label"), null, restore, null);
        }
    }

    // --- Custom items --------------------------------------------------------

    private static final class CustomItems extends Base {
        private ConfigList list;
        private String filter = "";
        /**
         * Set by any add or remove; back() checks it to decide whether to save and ask about a
         * restart.
         */
        private boolean changed;

        CustomItems(Screen parent) {
            super(parent, t("food.custom_item_title"));
        }

        @Override
        protected void m_7856_() {
            double scroll = list != null ? list.m_93517_() : 0.0;
            // Same layout as FoodList, with the search box above the list.
            list = new ConfigList(f_96541_, f_96543_, f_96544_, TOP + HEIGHT + 4, footerY() - 6);
            m_142416_(list);
            populate();
            list.m_93410_(scroll);
            EditBox search = new EditBox(f_96547_, f_96543_ / 2 - 100, 32, 200, HEIGHT,
                    t("food.custom_item_input"));
            search.m_257771_(t("food.search_hint"));
            search.m_94144_(filter);
            search.m_94151_(value -> {
                filter = value.toLowerCase(Locale.ROOT).trim();
                // Rebuilds both the custom and the available section with the new filter, and
                // scrolls to the top.
                list.rebuild(this::populate);
                list.m_93410_(0.0);
            });
            m_142416_(search);
            doneButton();
        }

        @Override
        protected void back() {
            // When nothing changed, this behaves like a plain back.
            if (!changed) {
                super.back();
                return;
            }
            // Saves before the prompt, so the change is saved whichever choice the user makes.
            JuicyConfig.save();
            f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    f_96541_.m_91395_();
                } else {
                    // Clears the flag so a later back() on this instance does not prompt again.
                    changed = false;
                    f_96541_.m_91152_(parent);
                }
            }, t("food.custom_item_restart_title"), t("food.custom_item_restart_message"),
                    t("food.custom_item_restart_now"), t("food.custom_item_restart_later")));
        }

        private boolean matches(Item item, ResourceLocation id) {
            // An empty filter matches every item; otherwise the lowercased display name or the id
            // string must contain the filter.
            return filter.isEmpty() || item.m_41466_().getString().toLowerCase(Locale.ROOT).contains(filter)
                    || id.toString().contains(filter);
        }

        private void populate() {
            boolean header = false;
            for (ResourceLocation id : JuicyConfig.customItems()) {
                // Configured ids need not be registered; an unknown id gives a null item.
                Item item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
                // && binds tighter than ||: a registered item must match, and an unregistered id
                // is kept when the filter is empty or its id string contains the filter.
                if (item != null && !matches(item, id) || item == null && !filter.isEmpty()
                        && !id.toString().contains(filter)) {
                    continue;
                }
                // The header is added before the first kept entry, so an empty or fully filtered
                // custom list shows no section.
                if (!header) {
                    list.section(t("food.custom_item_section"));
                    header = true;
                }
                Button remove = Button.m_253074_(t("food.custom_item_remove"), b -> {
                            // Removing sets changed and rebuilds the rows in place; scroll is not
                            // reset.
                            JuicyConfig.removeCustomItem(id);
                            changed = true;
                            list.rebuild(this::populate);
                        }).m_252987_(0, 0, 200, HEIGHT).m_253136_();
                // Unregistered ids are listed by their raw id text and have no icon.
                list.addRow(item != null ? item.m_41466_() : Component.m_237113_(id.toString()),
                        item != null ? new ItemStack(item) : null, remove, null);
            }

            List<Item> available = new ArrayList<>();
            for (Item item : ForgeRegistries.ITEMS) {
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                // Offers only registered items that fail m_41472_, are not f_41852_, f_42502_ or
                // ChilledFoodItem, are not already custom and match the filter. Adding one makes
                // foods() list it, since foods() accepts custom ids without m_41472_.
                if (id == null || item == Items.f_41852_ || item == Items.f_42502_ || item.m_41472_()
                        || item instanceof ChilledFoodItem || JuicyConfig.isCustomItem(id) || !matches(item, id)) {
                    continue;
                }
                available.add(item);
            }
            available.sort(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()));
            // When nothing is left to add, the section header is left out as well.
            if (available.isEmpty()) {
                return;
            }
            list.section(t("food.custom_item_available"));
            for (Item item : available) {
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                Button add = Button.m_253074_(t("food.custom_item_add"), b -> {
                            // Adding sets changed and rebuilds the rows, so the item moves from
                            // this section into the custom section.
                            JuicyConfig.addCustomItem(id);
                            changed = true;
                            list.rebuild(this::populate);
                        }).m_252987_(0, 0, 200, HEIGHT).m_253136_();
                list.addRow(item.m_41466_(), new ItemStack(item), add, null);
            }
        }
    }

    // --- Celestial tab -----------------------------------------------------

    /**
     * The celestial settings as one scrollable list: labeled rows with tooltips,
     * toggles with ON/OFF readouts.
     */
    private static final class CelestialSettings extends Base {
        private ConfigList list;

        CelestialSettings(Screen parent) {
            super(parent, t("celestial.title"));
        }

        @Override
        public void m_7379_() {
            // Drops unsaved celestial edits before leaving; only Done saves them.
            CelestialConfig.reload();
            back();
        }

        @Override
        protected void m_7856_() {
            double scroll = list != null ? list.m_93517_() : 0.0;
            list = new ConfigList(f_96541_, f_96543_, f_96544_, 32, footerY() - 6);
            m_142416_(list);
            populate();
            list.m_93410_(scroll);
            // Two buttons of (310 - 4) / 2 = 153 with a 4 gap between them fill the 310 column.
            int half = (WIDTH - 4) / 2;
            button(left(), footerY(), half, t("reset"), b -> {
                // Resets every celestial value, then calls m_232761_.
                CelestialConfig.resetAll();
                m_232761_();
            });
            button(left() + half + 4, footerY(), half, Component.m_237115_("gui.done"), b -> {
                // Saves only the celestial config; JuicyConfig edits from Main are not saved here.
                CelestialConfig.save();
                back();
            });
        }

        private void populate() {
            list.section(t("celestial.general"));
            toggle("celestial.enabled", CelestialConfig.enabled(), CelestialConfig::setEnabled);

            list.section(t("celestial.visual"));
            toggle("celestial.camouflage", CelestialConfig.oreCamouflage(), CelestialConfig::setOreCamouflage);
            toggle("celestial.helios_camouflage", CelestialConfig.heliosCamouflage(), CelestialConfig::setHeliosCamouflage);
            toggle("celestial.diana_camouflage", CelestialConfig.dianaCamouflage(), CelestialConfig::setDianaCamouflage);
            toggle("celestial.no_cycle_eclipse", CelestialConfig.noCycleEclipseOres(), CelestialConfig::setNoCycleEclipseOres);
            toggle("celestial.eclipse_shine", CelestialConfig.eclipseShine(), CelestialConfig::setEclipseShine);
            // Whole steps from 1 to 10; the value is cast to int before it is stored.
            slider("celestial.eclipse_speed", 1, 10, 1, CelestialConfig.eclipseFrameTime(),
                    v -> Component.m_237113_(String.format("%.0f ticks", v)),
                    v -> CelestialConfig.setEclipseFrameTime((int) v));

            list.section(t("celestial.helios"));
            toggle("celestial.helios_abilities", CelestialConfig.heliosAbilities(), CelestialConfig::setHeliosAbilities);
            // The stored value stays a fraction from 0 to 1 and only the label scales it; 0.25
            // shows as "25%".
            slider("celestial.helios_burn_chance", 0, 1, 0.01, CelestialConfig.heliosBurnChance(),
                    v -> Component.m_237113_(String.format("%.0f%%", v * 100)),
                    v -> CelestialConfig.setHeliosBurnChance((float) v));
            slider("celestial.helios_burn_seconds", 0, 10, 0.5, CelestialConfig.heliosBurnSeconds(),
                    v -> Component.m_237113_(String.format("%.1f s", v)),
                    v -> CelestialConfig.setHeliosBurnSeconds((float) v));
            slider("celestial.helios_day", 0, 3, 0.05, CelestialConfig.heliosDayMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setHeliosDayMultiplier((float) v));
            slider("celestial.helios_night", 0, 3, 0.05, CelestialConfig.heliosNightMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setHeliosNightMultiplier((float) v));

            list.section(t("celestial.diana"));
            toggle("celestial.diana_abilities", CelestialConfig.dianaAbilities(), CelestialConfig::setDianaAbilities);
            slider("celestial.diana_chance", 0, 1, 0.01, CelestialConfig.dianaDrowsyChance(),
                    v -> Component.m_237113_(String.format("%.0f%%", v * 100)),
                    v -> CelestialConfig.setDianaDrowsyChance((float) v));
            slider("celestial.diana_seconds", 0, 60, 1, CelestialConfig.dianaDrowsySeconds(),
                    v -> Component.m_237113_(String.format("%.0f s", v)),
                    v -> CelestialConfig.setDianaDrowsySeconds((float) v));
            slider("celestial.diana_player_seconds", 0, 600, 5, CelestialConfig.dianaDrowsyPlayerSeconds(),
                    v -> Component.m_237113_(String.format("%.0f s", v)),
                    v -> CelestialConfig.setDianaDrowsyPlayerSeconds((float) v));
            // Capped at 0.5, so the readout goes up to "50%".
            slider("celestial.diana_slowdown", 0, 0.5, 0.01, CelestialConfig.dianaDrowsySlowdown(),
                    v -> Component.m_237113_(String.format("%.0f%%", v * 100)),
                    v -> CelestialConfig.setDianaDrowsySlowdown((float) v));
            slider("celestial.diana_day", 0, 3, 0.05, CelestialConfig.dianaDayMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setDianaDayMultiplier((float) v));
            slider("celestial.diana_night", 0, 3, 0.05, CelestialConfig.dianaNightMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setDianaNightMultiplier((float) v));
            toggle("celestial.sleep_death", CelestialConfig.sleepDeath(), CelestialConfig::setSleepDeath);

            list.section(t("celestial.growth"));
            slider("celestial.growth_max", 1, 6, 0.25, CelestialConfig.maxGrowthMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setMaxGrowthMultiplier((float) v));
            // Step 1 keeps values whole before the int cast; for example 14.0 is stored as 14
            // days.
            slider("celestial.growth_days", 1, 60, 1, CelestialConfig.daysToMax(),
                    v -> Component.m_237113_(String.format("%.0f", v)),
                    v -> CelestialConfig.setDaysToMax((int) v));

            list.section(t("celestial.eclipse"));
            toggle("celestial.eclipse_enabled", CelestialConfig.eclipseEnabled(), CelestialConfig::setEclipseEnabled);
            slider("celestial.eclipse_days", 1, 60, 1, CelestialConfig.eclipseDays(),
                    v -> Component.m_237113_(String.format("%.0f days", v)),
                    v -> CelestialConfig.setEclipseDays((int) v));
            slider("celestial.eclipse_damage", 1, 4, 0.05, CelestialConfig.eclipseDamageMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setEclipseDamageMultiplier((float) v));
            slider("celestial.eclipse_ability", 1, 4, 0.05, CelestialConfig.eclipseAbilityMultiplier(),
                    v -> Component.m_237113_(String.format("x%.2f", v)),
                    v -> CelestialConfig.setEclipseAbilityMultiplier((float) v));
        }

        /**
         * One key gives the row label, the toggle label and, with "_tooltip" added, the tooltip
         * key.
         */
        private void toggle(String key, boolean value, Consumer<Boolean> setter) {
            CycleButton<Boolean> button = CycleButton.m_168896_(ON, OFF)
                    .m_168948_(value).m_168929_()
                    .m_232498_(v -> Tooltip.m_257550_(t(key + "_tooltip")))
                    .m_168936_(0, 0, 200, HEIGHT, t(key), (b, v) -> setter.accept(v));
            list.addRow(t(key), null, button, null);
        }

        private void slider(String key, double min, double max, double step, double current,
                DoubleFunction<Component> label, DoubleConsumer onChange) {
            // Built at 0,0, 200 wide; the row supplies its label from key, and its tooltip from
            // key + "_tooltip".
            ConfigSlider slider = new ConfigSlider(0, 0, 200, min, max, step, current, label, onChange);
            slider.m_257544_(Tooltip.m_257550_(t(key + "_tooltip")));
            list.addRow(t(key), null, slider, null);
        }
    }

    // --- Ore stat lists ----------------------------------------------------

    private static final class OreStatsList extends Base {
        OreStatsList(Screen parent) {
            super(parent, t("ore_stats"));
        }

        @Override
        protected void m_7856_() {
            // Spaces one button per ore between TOP and the footer, using step() to pick the
            // pitch.
            int step = step(JuicyOre.values().length, footerY() - 6);
            int y = TOP;
            for (JuicyOre ore : JuicyOre.values()) {
                button(left(), y, WIDTH, t("ore_stats_of", ore.displayName),
                        b -> f_96541_.m_91152_(new OreStatsDetail(this, ore)));
                y += step;
            }
            doneButton();
        }
    }

    private static final class OreStatsDetail extends Base {
        private final JuicyOre ore;

        OreStatsDetail(Screen parent, JuicyOre ore) {
            super(parent, t("ore_stats_of", ore.displayName));
            this.ore = ore;
        }

        @Override
        protected void m_7856_() {
            // The sliders write straight into this object's fields; this screen does not call save
            // itself.
            JuicyConfig.OreStats stats = JuicyConfig.stats(ore);
            // Six rows with XP (three stat sliders, two XP sliders and reset) and four without.
            int step = step(ore.hasXp() ? 6 : 4, footerY() - 6);
            int y = TOP;

            // Hardness runs from 0.5 to 50 in 0.5 steps and is stored as a float.
            m_142416_(new ConfigSlider(left(), y, WIDTH, 0.5, 50, 0.5, stats.hardness,
                    v -> t("stat.hardness", String.format("%.1f", v)), v -> stats.hardness = (float) v));
            y += step;
            m_142416_(new ConfigSlider(left(), y, WIDTH, 0, 100, 0.5, stats.resistance,
                    v -> t("stat.resistance", String.format("%.1f", v)), v -> stats.resistance = (float) v));
            y += step;
            m_142416_(new ConfigSlider(left(), y, WIDTH, 0, 4, 0.25, stats.veinsMultiplier,
                    v -> t("stat.veins", String.format("%.2f", v)), v -> stats.veinsMultiplier = (float) v));
            y += step;
            if (ore.hasXp()) {
                // Keep the XP range ordered (min <= max): moving one past the other drags it along.
                m_142416_(new ConfigSlider(left(), y, WIDTH, 0, 30, 1, stats.xpMin,
                        v -> t("stat.xp_min", (int) v), v -> {
                            // Example: with min 3 and max 5, dragging min to 7 also sets max to 7
                            // and then calls m_232761_; drags that keep the order do not call it.
                            stats.xpMin = (int) v;
                            if (stats.xpMax < stats.xpMin) {
                                stats.xpMax = stats.xpMin;
                                m_232761_();
                            }
                        }));
                y += step;
                m_142416_(new ConfigSlider(left(), y, WIDTH, 0, 30, 1, stats.xpMax,
                        v -> t("stat.xp_max", (int) v), v -> {
                            stats.xpMax = (int) v;
                            // Mirror of the min rule: dragging max below min lowers min to match.
                            if (stats.xpMax < stats.xpMin) {
                                stats.xpMin = stats.xpMax;
                                m_232761_();
                            }
                        }));
                y += step;
            }
            button(left(), y, WIDTH, t("reset"), b -> {
                // Resets only this ore's stats, then calls m_232761_.
                JuicyConfig.restoreDefaults(ore);
                m_232761_();
            });
            doneButton();
        }
    }

    private static final class ToolStatsList extends Base {
        ToolStatsList(Screen parent) {
            super(parent, t("tool_stats"));
        }

        @Override
        protected void m_7856_() {
            // Same layout as OreStatsList, with buttons that open ToolStatsDetail.
            int step = step(JuicyOre.values().length, footerY() - 6);
            int y = TOP;
            for (JuicyOre ore : JuicyOre.values()) {
                button(left(), y, WIDTH, t("tool_stats_of", ore.displayName),
                        b -> f_96541_.m_91152_(new ToolStatsDetail(this, ore)));
                y += step;
            }
            doneButton();
        }
    }

    private static final class ToolStatsDetail extends Base {
        private final JuicyOre ore;

        ToolStatsDetail(Screen parent, JuicyOre ore) {
            super(parent, t("tool_stats_of", ore.displayName));
            this.ore = ore;
        }

        @Override
        protected void m_7856_() {
            JuicyConfig.ToolStats stats = JuicyConfig.tool(ore);
            // Five rows: tier, mining speed, attack damage, attack speed and reset.
            int step = step(5, footerY() - 6);
            int y = TOP;

            // Cycles through every MiningTier, shows each tier's displayName and writes the chosen
            // tier straight into the stats object.
            m_142416_(CycleButton.m_168894_((MiningTier tier) -> Component.m_237113_(tier.displayName))
                    .m_168961_(MiningTier.values())
                    .m_168948_(stats.tier)
                    .m_232498_(v -> Tooltip.m_257550_(t("tool_tier_tooltip")))
                    .m_168936_(left(), y, WIDTH, HEIGHT, t("tool.tier"), (b, v) -> stats.tier = v));
            y += step;
            m_142416_(new ConfigSlider(left(), y, WIDTH, 0.5, 40, 0.5, stats.miningSpeed,
                    v -> t("tool.mining_speed", String.format("%.1f", v)), v -> stats.miningSpeed = (float) v));
            y += step;
            // Range -10 to 20; %+.1f always shows the sign, so 2.5 reads "+2.5" and -1 reads
            // "-1.0".
            m_142416_(new ConfigSlider(left(), y, WIDTH, -10, 20, 0.5, stats.attackDamage,
                    v -> t("tool.attack_damage", String.format("%+.1f", v)), v -> stats.attackDamage = (float) v));
            y += step;
            // Range -3 to 3 in 0.1 steps, signed like attack damage.
            m_142416_(new ConfigSlider(left(), y, WIDTH, -3, 3, 0.1, stats.attackSpeed,
                    v -> t("tool.attack_speed", String.format("%+.1f", v)), v -> stats.attackSpeed = (float) v));
            y += step;
            button(left(), y, WIDTH, t("reset"), b -> {
                // Resets only this ore's tool stats, then calls m_232761_.
                JuicyConfig.restoreToolDefaults(ore);
                m_232761_();
            });
            doneButton();
        }
    }
}
