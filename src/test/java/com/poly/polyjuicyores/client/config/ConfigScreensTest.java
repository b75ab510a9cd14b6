/*
 * Drives the mod's settings screens as a player would. The screen comes from the config factory
 * registered for the mod and is shown over a bare mods-list screen. Helpers draw a frame, gather
 * every widget from the screen's nested containers, and scroll the list notch by notch until a
 * labelled row lies wholly inside it. They then send clicks, keys and typed characters. Each test
 * checks the in-memory values in JuicyConfig and CelestialConfig, the screen shown next, and the
 * JSON files on disk. A click alone leaves those files unchanged; leaving by Done writes them.
 */
package com.poly.polyjuicyores.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.MiningTier;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** C10: the settings screens, opened from the mods list through the factory and used as a player would. */
class ConfigScreensTest
{
    /**
     * Screen texts are compared as raw translation keys, so titles, row labels and buttons are
     * matched as this prefix plus the key's tail.
     */
    private static final String K = "config.polyjuicyores.";
    private static final int ESC = 256, BACKSPACE = 259;

    private Minecraft mc;
    /** Forge's mods list, the screen the Config button is pressed on. */
    private final Screen modsList = new Screen(Component.m_237113_("Mods")) {};

    /**
     * Each test starts with no screen and the client marked running again, since the quit and
     * restart tests clear that flag. Both settings files are rewritten from their defaults, so the
     * before-and-after file comparisons start from known contents.
     */
    @BeforeEach
    void defaultSettingsOnDisk()
    {
        mc = TestWorld.client().minecraft();
        mc.m_91152_(null);
        mc.running = true;
        JuicyConfig.restoreAllDefaults();
        JuicyConfig.save();
        CelestialConfig.resetAll();
        CelestialConfig.save();
    }

    // --- the player ---------------------------------------------------------------------------

    /** The mods list's Config button: the screen the registered factory gives, shown over the list. */
    private Screen openConfig()
    {
        // orElseThrow fails the test at once if the mod registered no config screen factory.
        var factory = ModLoadingContext.getExtension("polyjuicyores", ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow();
        // The mods list is shown first and handed to the factory as the parent, so tests can
        // assertSame that leaving the settings returns to this very object.
        mc.m_91152_(modsList);
        mc.m_91152_(factory.screenFunction().apply(mc, modsList));
        return mc.f_91080_;
    }

    /** One frame of the shown screen, as the player sees it. */
    private GuiGraphics look()
    {
        GuiGraphics graphics = new GuiGraphics();
        // Drawing with the pointer at -1, -1 keeps it off every widget. The returned graphics
        // holds the frame's drawn texts and blits, which row() and shownItems() search.
        mc.f_91080_.m_88315_(graphics, -1, -1, 0F);
        return graphics;
    }

    /**
     * Flattens the screen's listener tree: widgets are kept, containers are walked recursively,
     * and a listener that is neither is skipped. A widget that is also a container is taken as a
     * widget and not opened.
     */
    private static void collect(List<? extends GuiEventListener> children, List<AbstractWidget> into)
    {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) into.add(widget);
            else if (child instanceof ContainerEventHandler container) collect(container.m_6702_(), into);
        }
    }

    private List<AbstractWidget> widgets()
    {
        List<AbstractWidget> all = new ArrayList<>();
        collect(mc.f_91080_.m_6702_(), all);
        return all;
    }

    private ContainerObjectSelectionList<?> list()
    {
        // Takes the first top-level selection list; orElseThrow fails when the screen has none.
        return (ContainerObjectSelectionList<?>) mc.f_91080_.m_6702_().stream()
                .filter(c -> c instanceof ContainerObjectSelectionList).findFirst().orElseThrow();
    }

    /** The first and last y of the list on screen, found by pointing down its middle. */
    private int[] listSpan()
    {
        int x = mc.f_91080_.f_96543_ / 2, top = -1, bottom = -1;
        // Every pixel row down the middle column is tested. If the list never covers that column,
        // both ends stay -1.
        for (int y = 0; y < mc.f_91080_.f_96544_; y++) {
            if (list().m_5953_(x, y)) {
                if (top < 0) top = y;
                bottom = y;
            }
        }
        return new int[] {top, bottom};
    }

    private void wheel(double notches)
    {
        int[] span = listSpan();
        // The wheel is turned at the centre of the list's span. Callers pass a large positive
        // count to reach the top and -1 to step one notch down.
        mc.f_91080_.m_6050_(mc.f_91080_.f_96543_ / 2.0, (span[0] + span[1]) / 2.0, notches);
    }

    /** Scrolls the list to the row with the label and gives its widgets, left to right. */
    private List<AbstractWidget> row(String label)
    {
        // Starting from the top, the search steps down one notch at a time and gives up after 400
        // notches.
        wheel(1000);
        int[] span = listSpan();
        for (int notch = 0; notch < 400; notch++) {
            for (GuiGraphics.Drawn text : look().drawn) {
                // Labels are drawn 6 px below their row's top and a row is 20 px tall. A row
                // counts only when both its edges lie inside the list, so a half-clipped row is
                // never clicked. For example, a label at y 46 gives a row from 40 to 60, which
                // needs 40 >= top and 60 <= bottom.
                int rowY = text.y() - 6;
                if (text.kind().equals("text") && text.text().equals(label) && rowY >= span[0] && rowY + 20 <= span[1]) {
                    // The row's widgets are those that share its top edge and lie right of the
                    // label, sorted by x, so get(0) is the leftmost control.
                    return widgets().stream().filter(w -> w.m_252907_() == rowY && w.m_252754_() > text.x())
                            .sorted(Comparator.comparingInt(AbstractWidget::m_252754_)).toList();
                }
            }
            wheel(-1);
        }
        throw new AssertionError("no row " + label);
    }

    /** The item names the list shows, top to bottom, read while scrolling through it. */
    private List<String> shownItems()
    {
        wheel(1000);
        int[] span = listSpan();
        List<String> labels = new ArrayList<>();
        for (int notch = 0; notch < 400; notch++) {
            for (GuiGraphics.Drawn text : look().drawn) {
                // Only item keys count, and only when their row lies fully inside the list. Each
                // is added once, because a row stays visible across several notches.
                if (text.kind().equals("text") && text.text().startsWith("item.") && text.y() - 6 >= span[0]
                        && text.y() + 14 <= span[1] && !labels.contains(text.text())) labels.add(text.text());
            }
            // The walk ends when a notch no longer changes the value m_93517_ reports, or after
            // 400 notches.
            double before = list().m_93517_();
            wheel(-1);
            if (list().m_93517_() == before) break;
        }
        return labels;
    }

    private void clickSearchBox()
    {
        // A frame is drawn before the widgets are gathered, as in row() and button().
        look();
        click(widgets().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow());
    }

    /** A left click at a point of the screen. */
    private void clickAt(double x, double y)
    {
        // A press and then a release at the same point, both with button 0.
        mc.f_91080_.m_6375_(x, y, 0);
        mc.f_91080_.m_6348_(x, y, 0);
    }

    private void click(AbstractWidget widget)
    {
        clickAt(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0);
    }

    /** Moves a slider's handle to a fraction of its track, by clicking there. */
    private void slide(AbstractWidget slider, double fraction)
    {
        // The handle's travel is taken as the width less 4 px at each end. For a 200 px slider,
        // fraction 0.5 clicks at x + 4 + 0.5 * 192 = x + 100, 10 px down from its top.
        clickAt(slider.m_252754_() + 4 + fraction * (slider.m_5711_() - 8), slider.m_252907_() + 10);
    }

    /** The screen's own button (outside the list) showing the text key (and, if given, first argument). */
    private AbstractWidget button(String key, Object... arg)
    {
        look();
        // A widget matches when its message string is the key. With an argument, that argument
        // must also be among the message's arguments, which tells apart the per-ore buttons that
        // share one key. The first match wins; none fails with the key's name.
        return widgets().stream()
                .filter(w -> w.m_6035_().getString().equals(key))
                .filter(w -> arg.length == 0 || Arrays.asList(((MutableComponent) w.m_6035_()).getArgs()).contains(arg[0]))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + key));
    }

    private void press(String key, Object... arg)
    {
        click(button(key, arg));
    }

    private void key(int key)
    {
        mc.f_91080_.m_7933_(key, 0, 0);
    }

    private void type(String text)
    {
        // Each character is sent to the screen as its own character event.
        for (char c : text.toCharArray()) mc.f_91080_.m_5534_(c, 0);
    }

    private static JsonObject file(String name) throws IOException
    {
        // The file is read fresh from the config directory, so assertions see what is on disk
        // rather than the in-memory values.
        return JsonParser.parseString(Files.readString(TestWorld.configDir().resolve(name))).getAsJsonObject();
    }

    private static String title(Screen screen)
    {
        return screen.m_96636_().getString();
    }

    // --- the screens --------------------------------------------------------------------------

    @Test
    void mainScreenSwitchingToxicShineOffAndDoneWritesTheFile() throws IOException
    {
        openConfig();
        assertEquals(K + "title", title(mc.f_91080_));
        click(row(K + "shine.toxic").get(0));
        assertFalse(JuicyConfig.shine(JuicyOre.TOXIC));
        click(row(K + "levite.ore_mix").get(0));
        // The file still holds the old shine after both clicks; the changes stay in memory until
        // the screen is left.
        assertTrue(file(JuicyConfig.FILE_NAME).getAsJsonObject("ores").getAsJsonObject("toxic").get("shine").getAsBoolean());

        press("gui.done");
        assertSame(modsList, mc.f_91080_);
        JsonObject saved = file(JuicyConfig.FILE_NAME);
        assertFalse(saved.getAsJsonObject("ores").getAsJsonObject("toxic").get("shine").getAsBoolean());
        // Blazing still shines, so the toggle touched only the toxic ore.
        assertTrue(saved.getAsJsonObject("ores").getAsJsonObject("blazing").get("shine").getAsBoolean());
        assertTrue(saved.getAsJsonObject("experimental").get("oreMix").getAsBoolean());
    }

    @Test
    void mainScreenEscDiscardsAndTheCloseButtonAsksBeforeQuitting() throws IOException
    {
        String before = Files.readString(TestWorld.configDir().resolve(JuicyConfig.FILE_NAME));
        openConfig();
        click(row(K + "shine.all").get(0));
        for (JuicyOre ore : JuicyOre.values()) assertFalse(JuicyConfig.shine(ore));
        // Control 1 of the Diana row is its second control. After shine.all switched every ore
        // off, this switches Diana back on.
        click(row(K + "shine.diana").get(1));
        assertTrue(JuicyConfig.shine(JuicyOre.DIANA));
        // Esc drops every pending change: all ores shine again and the file text is unchanged.
        key(ESC);
        assertSame(modsList, mc.f_91080_);
        assertTrue(JuicyConfig.allShine());
        assertEquals(before, Files.readString(TestWorld.configDir().resolve(JuicyConfig.FILE_NAME)));

        Screen main = openConfig();
        click(row(K + "food.modded").get(0));
        // The X button does not close at once; it opens a confirmation titled close_title.
        press("X");
        assertEquals(K + "close_title", title(mc.f_91080_));
        // Declining returns to the same screen object with the pending change still held.
        press("gui.no");
        assertSame(main, mc.f_91080_);
        assertFalse(JuicyConfig.colorModdedFoods());
        press("X");
        // Confirming writes the pending change and stops the client, so running turns false.
        press("gui.yes");
        assertFalse(mc.running);
        assertFalse(file(JuicyConfig.FILE_NAME).getAsJsonObject("food").get("colorModdedFoods").getAsBoolean());

        mc.running = true;
        openConfig();
        // Reset all brings the modded-food colouring back, even though the file now holds false.
        press(K + "reset_all");
        assertTrue(JuicyConfig.colorModdedFoods());
    }

    @Test
    void oreStatsSlidersWriteTheOresStatsAndResetRestoresThem() throws IOException
    {
        openConfig();
        click(row(K + "ore_stats_row").get(0));
        press(K + "ore_stats_of", "Obscure");
        assertEquals(K + "ore_stats_of", title(mc.f_91080_));
        // The fraction puts the handle where a track starting at 0.5 and spanning 49.5 gives 20:
        // (20 - 0.5) / 49.5 is about 0.394. Halfway along the veins slider gives a multiplier of
        // 2.
        slide(button(K + "stat.hardness"), (20 - 0.5) / 49.5);
        slide(button(K + "stat.veins"), 0.5);
        assertEquals(20F, JuicyConfig.stats(JuicyOre.OBSCURE).hardness);
        assertEquals(2F, JuicyConfig.stats(JuicyOre.OBSCURE).veinsMultiplier);

        press(K + "reset");
        assertEquals(JuicyOre.OBSCURE.defaultHardness, JuicyConfig.stats(JuicyOre.OBSCURE).hardness);
        assertEquals(1F, JuicyConfig.stats(JuicyOre.OBSCURE).veinsMultiplier);
        // Set after the reset, this value survives Esc from the ore's screen and Esc from the ore
        // list. The main screen's Done then writes it as 25.
        slide(button(K + "stat.resistance"), 0.25);
        key(ESC);
        assertEquals(K + "ore_stats", title(mc.f_91080_));
        // On the 240 px GUI the ninth ore's button covers the list's Done, so the player leaves with Esc.
        key(ESC);
        press("gui.done");
        assertEquals(25F, file(JuicyConfig.FILE_NAME).getAsJsonObject("ores").getAsJsonObject("obscure").get("resistance").getAsFloat());

        // Ores without experience have no XP sliders.
        openConfig();
        click(row(K + "ore_stats_row").get(0));
        press(K + "ore_stats_of", "Toxic");
        assertTrue(widgets().stream().noneMatch(w -> w.m_6035_().getString().startsWith(K + "stat.xp")));
    }

    @Test
    void xpMinNeverStaysAboveXpMax()
    {
        openConfig();
        click(row(K + "ore_stats_row").get(0));
        press(K + "ore_stats_of", "Frosted");
        JuicyConfig.OreStats stats = JuicyConfig.stats(JuicyOre.FROSTED);
        // The XP sliders run from 0 to 30, so 20 / 30.0 lands on 20. Raising the minimum above the
        // maximum pulls the maximum up too, and the maximum's label argument follows.
        slide(button(K + "stat.xp_min"), 20 / 30.0);
        assertEquals(20, stats.xpMin);
        assertEquals(20, stats.xpMax);
        assertEquals(List.of(20), Arrays.asList(((MutableComponent) button(K + "stat.xp_max").m_6035_()).getArgs()));
        // Lowering the maximum to 5, below the minimum, pulls the minimum down to 5. Raising the
        // maximum alone then leaves the minimum where it is.
        slide(button(K + "stat.xp_max"), 5 / 30.0);
        assertEquals(5, stats.xpMax);
        assertEquals(5, stats.xpMin);
        slide(button(K + "stat.xp_max"), 9 / 30.0);
        assertEquals(5, stats.xpMin);
        assertEquals(9, stats.xpMax);
    }

    @Test
    void toolStatsCycleTheTierAndWriteTheToolsStats() throws IOException
    {
        openConfig();
        click(row(K + "tool_stats_row").get(0));
        press(K + "tool_stats_of", "Toxic");
        AbstractWidget tier = widgets().stream().filter(w -> w instanceof CycleButton).findFirst().orElseThrow();
        List<MiningTier> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            click(tier);
            seen.add(JuicyConfig.tool(JuicyOre.TOXIC).tier);
        }
        // A fourth click lands on DIAMOND again, so the tier repeats every three clicks and
        // started on IRON.
        assertEquals(List.of(MiningTier.DIAMOND, MiningTier.NETHERITE, MiningTier.IRON), seen);
        click(tier);
        // The handle goes where a track starting at 0.5 and spanning 39.5 gives 12. A fraction of
        // 0 puts attack damage at its low end, -10.
        slide(button(K + "tool.mining_speed"), (12 - 0.5) / 39.5);
        slide(button(K + "tool.attack_damage"), 0.0);
        assertEquals(12F, JuicyConfig.tool(JuicyOre.TOXIC).miningSpeed);
        assertEquals(-10F, JuicyConfig.tool(JuicyOre.TOXIC).attackDamage);

        // Done on the tool screen, Esc on the tool list, then Done on the main screen, which
        // writes the file.
        press("gui.done");
        key(ESC);
        press("gui.done");
        JsonObject toxic = file(JuicyConfig.FILE_NAME).getAsJsonObject("tools").getAsJsonObject("toxic");
        assertEquals("DIAMOND", toxic.get("tier").getAsString());
        assertEquals(12F, toxic.get("miningSpeed").getAsFloat());

        openConfig();
        click(row(K + "tool_stats_row").get(0));
        press(K + "tool_stats_of", "Toxic");
        press(K + "reset");
        assertEquals(JuicyOre.TOXIC.defaultTier, JuicyConfig.tool(JuicyOre.TOXIC).tier);
        assertEquals(0F, JuicyConfig.tool(JuicyOre.TOXIC).attackDamage);
    }

    private void openCelestial()
    {
        openConfig();
        click(row(K + "celestial.row").get(0));
        assertEquals(K + "celestial.title", title(mc.f_91080_));
    }

    @Test
    void celestialSettingsDoneWritesTheCelestialFile() throws IOException
    {
        openCelestial();
        // Halfway gives a burn chance of 0.5 and the far end of the eclipse slider gives 60 days.
        // Sleep death is compared with whatever the click left, not with a fixed value.
        slide(row(K + "celestial.helios_burn_chance").get(0), 0.5);
        click(row(K + "celestial.sleep_death").get(0));
        slide(row(K + "celestial.eclipse_days").get(0), 1.0);
        assertEquals(0.5F, CelestialConfig.heliosBurnChance());
        press("gui.done");
        // Done on the celestial screen returns to the main screen and writes the celestial file
        // before the main screen is left.
        assertEquals(K + "title", title(mc.f_91080_));
        JsonObject saved = file(CelestialConfig.FILE_NAME);
        assertEquals(0.5F, saved.getAsJsonObject("helios").get("burnChance").getAsFloat());
        assertEquals(CelestialConfig.sleepDeath(), saved.getAsJsonObject("diana").get("sleepDeath").getAsBoolean());
        assertEquals(60, saved.getAsJsonObject("eclipse").get("durationDays").getAsInt());

        openCelestial();
        press(K + "reset");
        assertEquals(0.10F, CelestialConfig.heliosBurnChance());
    }

    @Test
    void celestialSettingsEscLeavesTheFileAsItWas() throws IOException
    {
        String before = Files.readString(TestWorld.configDir().resolve(CelestialConfig.FILE_NAME));
        openCelestial();
        slide(row(K + "celestial.helios_burn_chance").get(0), 0.5);
        key(ESC);
        assertEquals(K + "title", title(mc.f_91080_));
        // Esc discards the slider change in memory and leaves the file untouched.
        assertEquals(0.10F, CelestialConfig.heliosBurnChance());
        assertEquals(before, Files.readString(TestWorld.configDir().resolve(CelestialConfig.FILE_NAME)));
    }

    @Test
    void foodListSearchFiltersTheListAndAnEmptySearchShowsAllFoods()
    {
        openConfig();
        click(row(K + "food.colors").get(0));
        assertEquals(K + "food.colors", title(mc.f_91080_));
        List<String> all = shownItems();
        assertTrue(all.containsAll(List.of("item.minecraft.apple", "item.minecraft.bread")), all::toString);
        clickSearchBox();
        // An upper-case query with a trailing space still lists the apple, every shown name
        // contains apple, and fewer items are shown than before.
        type("APPLE ");
        List<String> apples = shownItems();
        assertTrue(apples.contains("item.minecraft.apple"));
        assertTrue(apples.size() < all.size());
        assertTrue(apples.stream().allMatch(name -> name.contains("apple")), apples::toString);
        type("pie");
        assertEquals(List.of(), shownItems());
        // Nine backspaces clear all nine typed characters, and the empty query brings back the
        // full list in the same order.
        for (int i = 0; i < 9; i++) key(BACKSPACE);
        assertEquals(all, shownItems());
    }

    @Test
    void foodDetailBlacklistsAColourTheLivePreviewKeeps() throws IOException
    {
        ResourceLocation apple = new ResourceLocation("minecraft", "apple");
        openConfig();
        click(row(K + "food.colors").get(0));
        click(row("item.minecraft.apple").get(0));
        assertEquals(K + "food.detail_title", title(mc.f_91080_));
        List<String> texts = look().drawn.stream().map(GuiGraphics.Drawn::text).toList();
        assertTrue(texts.contains(K + "food.colors_section"));
        assertEquals(List.of("#CC2020", "#20A020", "#603010"), texts.stream().filter(t -> t.startsWith("#")).toList());

        // Clicking the red row blacklists that colour for apple and leaves green alone.
        click(row("#CC2020").get(0));
        assertTrue(JuicyConfig.isColorBlacklisted(apple, 0xCC2020));
        assertFalse(JuicyConfig.isColorBlacklisted(apple, 0x20A020));

        // The preview shows the apple recoloured, the blacklisted red kept as it was.
        GuiGraphics.Drawn blit = look().drawn.stream().filter(d -> d.kind().equals("blit")).findFirst().orElseThrow();
        assertTrue(blit.text().startsWith("polyjuicyores:config_preview/"));
        // The preview's texture id comes from the blit's text. The texture is looked up by that id
        // and one pixel is read back.
        var painted = ((DynamicTexture) mc.m_91097_().m_174786_(new ResourceLocation(blit.text()), null)).m_117991_();
        assertEquals(0xFF2020CC, painted.m_84985_(0, 1));
        // The wheel over the preview zooms it; RT puts it back.
        mc.f_91080_.m_6050_(blit.x() + 2, blit.y() + 2, 3);
        GuiGraphics.Drawn zoomed = look().drawn.stream().filter(d -> d.kind().equals("blit")).findFirst().orElseThrow();
        assertTrue(zoomed.x2() - zoomed.x() > blit.x2() - blit.x());
        press("RT");
        GuiGraphics.Drawn reset = look().drawn.stream().filter(d -> d.kind().equals("blit")).findFirst().orElseThrow();
        assertEquals(blit.x2() - blit.x(), reset.x2() - reset.x());

        press("gui.done");
        assertEquals(K + "food.edit_count", row("item.minecraft.apple").get(0).m_6035_().getString());
        // Two more Done presses leave the food list and then the main screen, which writes the
        // blacklist as a hex string under the item id.
        press("gui.done");
        press("gui.done");
        assertEquals("#CC2020", file(JuicyConfig.FILE_NAME).getAsJsonObject("food").getAsJsonObject("colorBlacklist")
                .getAsJsonArray("minecraft:apple").get(0).getAsString());
    }

    @Test
    void customItemsAddedOrRemovedAskForARestart() throws IOException
    {
        ResourceLocation diamond = new ResourceLocation("minecraft", "diamond");
        openConfig();
        click(row(K + "food.custom_item").get(0));
        assertEquals(K + "food.custom_item_title", title(mc.f_91080_));
        clickSearchBox();
        type("diamond");
        // Before diamond is a custom item, its row offers add. One click makes it custom at once,
        // and the row then offers remove.
        assertEquals(K + "food.custom_item_add", row("item.minecraft.diamond").get(0).m_6035_().getString());
        click(row("item.minecraft.diamond").get(0));
        assertTrue(JuicyConfig.isCustomItem(diamond));
        assertEquals(K + "food.custom_item_remove", row("item.minecraft.diamond").get(0).m_6035_().getString());

        press("gui.done");
        assertInstanceOf(ConfirmScreen.class, mc.f_91080_);
        assertEquals(K + "food.custom_item_restart_title", title(mc.f_91080_));
        // The file already holds diamond while the restart prompt is still unanswered. Later
        // returns to the main screen with the client still running.
        assertEquals("minecraft:diamond", file(JuicyConfig.FILE_NAME).getAsJsonObject("food").getAsJsonArray("customItems").get(0).getAsString());
        press(K + "food.custom_item_restart_later");
        assertEquals(K + "title", title(mc.f_91080_));
        assertTrue(mc.running);

        click(row(K + "food.custom_item").get(0));
        click(row("item.minecraft.diamond").get(0));
        // After diamond is removed, Esc also leads to the restart prompt. Restarting now stops the
        // client and leaves the list empty on disk.
        key(ESC);
        press(K + "food.custom_item_restart_now");
        assertFalse(mc.running);
        assertEquals(0, file(JuicyConfig.FILE_NAME).getAsJsonObject("food").getAsJsonArray("customItems").size());
    }
}
