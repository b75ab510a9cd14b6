package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.block.LeviteDyeableBlock;
import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.core.PolyTrim;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyItem;
import com.poly.polyjuicyores.items.ChilledFoodItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Dyes Juicy Ores items with right-click interactions:
 * <ul>
 *   <li><b>Dye</b> + Juicy Ores item in the other hand → dyes it to the dye's RGB (vanilla dyes
 *       and any item in a forge dye tag).</li>
 *   <li><b>Water bucket</b> + dyed item → strips the color; the bucket becomes an empty bucket.</li>
 * </ul>
 * Dyeable blocks are painted and washed the same way, and crafted results inherit the color of
 * dyed ingredients.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class LeviteColorHandler {

    public static final String TAG_COLOR = "LeviteColor";
    private static final String TAG_BLOCK_ENTITY = "BlockEntityTag";
    /** White: the color reported for an unpainted item or block. */
    public static final int DEFAULT_COLOR = 0xFFFFFF;
    /** Particle color for unpainted items: Levite's ore color. */
    public static final int UNDYED_PARTICLE_COLOR = OreColor.LEVITE.rgb();

    private static final Predicate<ItemStack> IS_DYE = s -> dyeColorOf(s) != null;
    private static final Predicate<ItemStack> IS_WATER_BUCKET = s -> s.m_150930_(Items.f_42447_);

    // ===================================================================================
    // Dye detection
    // ===================================================================================

    /** Returns the dye's RGB, or null if the stack is not a (taggable) dye. */
    @Nullable
    public static Integer dyeColorOf(ItemStack stack) {
        if (stack.m_41619_()) return null;
        // A DyeItem is answered from its own DyeColor before any tag lookup, so it keeps that
        // color even if it is also in a forge dye tag.
        if (stack.m_41720_() instanceof DyeItem dye) return dye.m_41089_().m_41070_();
        // Only the tag keys are cached; membership is tested at each call against the stack's
        // current tags.
        if (dyeTagEntries == null) {
            List<Map.Entry<DyeColor, TagKey<Item>>> entries = new ArrayList<>();
            for (DyeColor color : DyeColor.values()) {
                entries.add(Map.entry(color, ItemTags.create(
                        ResourceLocation.fromNamespaceAndPath("forge", "dyes/" + color.m_41065_()))));
            }
            dyeTagEntries = List.copyOf(entries);
        }
        // Tags are tried in DyeColor.values() order, so an item in several dye tags gets the first
        // matching color.
        for (var e : dyeTagEntries) {
            if (stack.m_204117_(e.getValue())) return e.getKey().m_41070_();
        }
        return null;
    }

    /** Lazily built forge dye tags ({@code forge:dyes/<color>}), one per vanilla dye color. */
    private static List<Map.Entry<DyeColor, TagKey<Item>>> dyeTagEntries;

    // ===================================================================================
    // Color mixing
    // ===================================================================================

    /**
     * Mixes several colors: RGB is averaged, then rescaled so the mix keeps the average
     * brightness of the inputs — mixing a color with itself gives the same color back,
     * and dark dyes blend dark instead of washing out to gray.
     */
    public static int mix(List<Integer> colors) {
        int r = 0, g = 0, b = 0, maxSum = 0;
        for (int c : colors) {
            // Only the low 24 bits are read; any alpha byte in the input is ignored and never
            // appears in the result.
            int cr = (c >> 16) & 0xFF, cg = (c >> 8) & 0xFF, cb = c & 0xFF;
            r += cr;
            g += cg;
            b += cb;
            maxSum += Math.max(cr, Math.max(cg, cb));
        }
        int count = colors.size();
        // An empty list throws ArithmeticException here (integer division by zero), so callers
        // must pass at least one color. Example: mixing 0xFF0000 and 0x0000FF averages to r=127,
        // b=127 with averageMax=255, and rescaling gives 0xFF00FF rather than a dim purple.
        r /= count;
        g /= count;
        b /= count;
        float averageMax = maxSum / (float) count;
        float currentMax = Math.max(r, Math.max(g, b));
        // An all-black mix has currentMax 0. Skipping the rescale avoids a division by zero and
        // returns black.
        if (currentMax > 0) {
            r = (int) (r * averageMax / currentMax);
            g = (int) (g * averageMax / currentMax);
            b = (int) (b * averageMax / currentMax);
        }
        // Each component is at most currentMax and averageMax is at most 255, so the rescaled
        // values stay near 255 at most. The min keeps float rounding from spilling into the next
        // byte.
        return (Math.min(r, 255) << 16) | (Math.min(g, 255) << 8) | Math.min(b, 255);
    }

    /**
     * The color that will result from dyeing an item with {@code dyeColor} — a mix of the
     * current and the dye color when {@link JuicyConfig#leviteColorMixing()} is on and the item
     * is already dyed, the pure dye color otherwise.
     */
    public static int appliedColor(boolean alreadyDyed, int currentColor, int dyeColor) {
        if (JuicyConfig.leviteColorMixing() && alreadyDyed) {
            return mix(List.of(currentColor, dyeColor));
        }
        return dyeColor;
    }

    /**
     * Unique results of mixing 2..4 of the given base colors (repeats allowed for 3 and 4).
     * Pairs are always included; triples when the set stays within {@link #MAX_MIX_COLORS_3};
     * quadruples only for at most 40 base colors and when the set stays within
     * {@link #MAX_MIX_COLORS_4}. Input colors themselves are removed from the result.
     */
    public static List<Integer> availableMixColors(List<Integer> baseColors) {
        int n = baseColors.size(), c[] = baseColors.stream().mapToInt(Integer::intValue).toArray();
        // Insertion-ordered sets keep the result in generation order: pairs first, then triples,
        // then quadruples.
        Set<Integer> upTo2 = new LinkedHashSet<>(), upTo3 = new LinkedHashSet<>(), upTo4 = new LinkedHashSet<>();
        for (int i = 0; i < n; i++)
            for (int j = i + 1; j < n; j++) upTo2.add(mix(List.of(c[i], c[j])));
        for (int i = 0; i < n; i++)
            for (int j = i; j < n; j++)
                for (int k = j; k < n; k++)
                    if (i != k) // skip multisets whose 3 elements are all equal — mixing a color with itself only yields that color
                        upTo3.add(mix(List.of(c[i], c[j], c[k])));
        // Counts for n base colors: pairs are n(n-1)/2, triples C(n+2,3)-n, quadruples C(n+3,4)-n.
        // For n=16 that is 120, 800 and 3860. At n=40 the quadruple loop would already mix 123410
        // combinations.
        if (n <= 40) { // beyond that, the size-4 combinations grow too large
            for (int i = 0; i < n; i++)
                for (int j = i; j < n; j++)
                    for (int k = j; k < n; k++)
                        for (int l = k; l < n; l++)
                            if (i != l) // skip multisets whose 4 elements are all equal
                                upTo4.add(mix(List.of(c[i], c[j], c[k], c[l])));
        }
        // Largest set that fits its cap: with size 4, else with size 3, else pairs only.
        Set<Integer> with3 = new LinkedHashSet<>(upTo2);
        with3.addAll(upTo3);
        Set<Integer> with4 = new LinkedHashSet<>(with3);
        with4.addAll(upTo4);
        // upTo4 is empty when n > 40 or n < 2, so the size-4 set is never chosen then. With one or
        // zero base colors every set is empty and an empty list comes back.
        Set<Integer> result = (!upTo4.isEmpty() && with4.size() <= MAX_MIX_COLORS_4) ? with4
                : (with3.size() <= MAX_MIX_COLORS_3) ? with3 : upTo2;
        // This also drops any mix that happens to equal an input. Duplicate inputs only mix back
        // to themselves, so they are removed too.
        result.removeAll(baseColors);
        return List.copyOf(result);
    }

    /** Maximum number of mix colors when size-4 mixes are included. */
    private static final int MAX_MIX_COLORS_4 = 12000;
    /** Maximum number of mix colors when size-3 mixes are included. */
    private static final int MAX_MIX_COLORS_3 = 3000;

    /**
     * Sorts colors chromatic-first (grouped by hue: red → orange → yellow → green → cyan →
     * blue → purple …), with near-gray colors placed before them (darks before lights).
     */
    public static List<Integer> sortedByHue(Collection<Integer> colors) {
        List<Integer> sorted = new ArrayList<>(colors);
        sorted.sort(Comparator.comparingDouble(LeviteColorHandler::hueKey));
        return sorted;
    }

    /** Hue in degrees for colors of notable saturation; near-gray colors get a negative key,
        ordered black → dark gray → light gray → white. */
    private static double hueKey(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255f, g = ((rgb >> 8) & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), delta = max - min;
        // Gray keys fall in [-1, 0) and chromatic keys in [0, 360.5), so grays always sort first.
        // The max == 0 test also keeps delta / max from dividing by zero. Example: 0x808080 has
        // delta 0 and gets key about -0.498.
        if (max == 0f || delta / max < 0.12f) return -1.0 + max; // gray band, dark → light
        float hue;
        // For reds leaning to magenta (g < b), the remainder is negative. Example: 0xFF00FF gives
        // -1 here, then -60 after scaling, then 300 after the wrap below.
        if (max == r) hue = ((g - b) / delta) % 6f;
        else if (max == g) hue = (b - r) / delta + 2f;
        else hue = (r - g) / delta + 4f;
        hue *= 60f;
        if (hue < 0f) hue += 360f;
        // The darkness term adds at most 0.5, so shade only reorders colors whose hues lie within
        // half a degree. Example: 0xFF0000 keys to 0 and 0x800000 to about 0.249.
        return hue + (1f - max) * 0.5; // within a hue, darker shades sort later
    }

    /**
     * The palette shown to the player: the 16 vanilla dye colors plus the color of every
     * registered item recognized as a dye, without duplicates.
     */
    public static List<Integer> availableDyeColors() {
        Set<Integer> colors = new LinkedHashSet<>();
        for (DyeColor color : DyeColor.values()) colors.add(color.m_41070_());
        // The whole item registry is scanned on every call, and the result is not cached.
        for (Item item : net.minecraftforge.registries.ForgeRegistries.ITEMS) {
            Integer color = dyeColorOf(new ItemStack(item));
            if (color != null) colors.add(color);
        }
        return List.copyOf(colors);
    }

    // ===================================================================================
    // Dyeable items
    // ===================================================================================

    private static final Map<Item, Optional<JuicyOre>> ORE_OF_ITEM = new ConcurrentHashMap<>();

    /** The ore a Juicy Ores item belongs to (null for non-Juicy-Ores items). */
    @Nullable
    public static JuicyOre oreOf(Item item) {
        // Non-Juicy-Ores items are cached as Optional.empty because a ConcurrentHashMap cannot
        // store null values. This way negative lookups are cached as well.
        return ORE_OF_ITEM.computeIfAbsent(item, i -> {
            ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(i);
            return id != null && "polyjuicyores".equals(id.m_135827_())
                    ? Optional.ofNullable(JuicyOre.ofName(id.m_135815_()))
                    : Optional.empty();
        }).orElse(null);
    }

    private static Set<Item> dyeableItemsCache;
    /** Cached result of {@link #paintableFoods()}. */
    private static List<Item> paintableFoodsCache;

    /**
     * Every Juicy Ores item that can be dyed: chilled foods and other edible items are excluded,
     * as are block items of celestial ores.
     */
    public static Set<Item> dyeableItems() {
        if (dyeableItemsCache == null) {
            Set<Item> items = new java.util.HashSet<>();
            for (Item item : net.minecraftforge.registries.ForgeRegistries.ITEMS) {
                JuicyOre ore = oreOf(item);
                if (ore == null || item instanceof ChilledFoodItem || isFood(item)) continue;
                if (ore.celestial() && item instanceof net.minecraft.world.item.BlockItem) continue;
                items.add(item);
            }
            // Built once from the full registry on first call, then returned as an immutable set.
            dyeableItemsCache = Set.copyOf(items);
        }
        return dyeableItemsCache;
    }

    /** Whether the item is edible. */
    private static boolean isFood(Item item) {
        return item.m_41472_();
    }

    /** The existing levite single-layer items followed by the existing levite tools. */
    public static List<Item> dyeableItemsInOrder() {
        List<Item> items = new ArrayList<>();
        for (Supplier<Item> item : JuicyItem.LEVITE_SINGLE_LAYER) if (JuicyItem.exists(item)) items.add(item.get());
        for (Supplier<Item> item : JuicyItem.LEVITE_TOOLS) if (JuicyItem.exists(item)) items.add(item.get());
        return items;
    }

    // ===================================================================================
    // Contaminated foods
    // ===================================================================================

    /**
     * Does this stack carry Levite contamination? Covers edible items and the custom items
     * known to {@link Contamination}.
     */
    public static boolean isLeviteFood(ItemStack stack) {
        return !stack.m_41619_()
                && (stack.m_41720_().m_41472_() || Contamination.isCustom(stack.m_41720_()))
                && Contamination.of(stack) == JuicyOre.LEVITE;
    }

    public static boolean isColorableFood(ItemStack stack) {
        if (!isLeviteFood(stack)) return false;
        ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return false;
        // With colorModdedFoods off, only foods in the minecraft or polyjuicyores namespace, or
        // configured custom items, qualify.
        return JuicyConfig.colorModdedFoods() || isOwnFood(id) || JuicyConfig.isCustomItem(id);
    }

    private static boolean isOwnFood(ResourceLocation id) {
        return "minecraft".equals(id.m_135827_()) || "polyjuicyores".equals(id.m_135827_());
    }

    /**
     * The ore whose paint rules apply to the stack: levite for colorable foods and the one
     * fixed item checked below, else the ore of its armor trim, else the item's own ore
     * (null if none).
     */
    @Nullable
    public static JuicyOre paintOre(ItemStack stack) {
        // Colorable foods and the fixed item always follow levite rules, ahead of any trim or the
        // item's own ore.
        if (isColorableFood(stack) || stack.m_150930_(Items.f_42502_)) return JuicyOre.LEVITE;
        JuicyOre trim = PolyTrim.oreOf(stack); // armor trims
        return trim != null ? trim : oreOf(stack.m_41720_());
    }

    /** Drops the cached paintable food list. */
    public static void invalidateCaches() {
        paintableFoodsCache = null;
    }

    /** Edible items, the fixed item and configured custom items that may be colored under
        the current config. */
    public static List<Item> paintableFoods() {
        if (paintableFoodsCache == null) {
            List<Item> foods = new ArrayList<>();
            for (Item item : net.minecraftforge.registries.ForgeRegistries.ITEMS) {
                ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item);
                if (id == null) continue;
                boolean paintable = item.m_41472_() || item == Items.f_42502_ || JuicyConfig.isCustomItem(id);
                if (!paintable) continue;
                // Same switch as isColorableFood: with colorModdedFoods off, modded foods are
                // only paintable when they are configured as custom items.
                if (!JuicyConfig.colorModdedFoods() && !isOwnFood(id) && !JuicyConfig.isCustomItem(id)) continue;
                foods.add(item);
            }
            paintableFoodsCache = List.copyOf(foods);
        }
        return paintableFoodsCache;
    }

    /** Whether a stack can be colored: colorable foods and the fixed item always; trimmed
        armor and dyeable Juicy Ores items when their ore is levite or all ores are dyeable. */
    public static boolean isDyeable(ItemStack stack) {
        // This order matches paintOre: foods and the fixed item first, then the trim ore, then the
        // item's own ore.
        if (isColorableFood(stack) || stack.m_150930_(Items.f_42502_)) return true;
        JuicyOre trim = PolyTrim.oreOf(stack);
        if (trim != null) return trim == JuicyOre.LEVITE || JuicyConfig.allOresDyeable();
        if (!stack.m_41619_() && dyeableItems().contains(stack.m_41720_())) {
            return oreOf(stack.m_41720_()) == JuicyOre.LEVITE || JuicyConfig.allOresDyeable();
        }
        return false;
    }

    // ===================================================================================
    // NBT helpers
    // ===================================================================================

    /** The literal stored value, ignoring any timed fade; white if none is stored. */
    public static int rawColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_COLOR) ? tag.m_128451_(TAG_COLOR) : DEFAULT_COLOR;
    }

    /** Time the pigment was applied, or -1 if no timestamp is stored. */
    public static long paintedAt(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("PaintedAt") ? tag.m_128454_("PaintedAt") : -1L;
    }

    /** The pigment actually in effect: the stored color run through {@link PaintRules}.
     *  -1 = undyed. */
    private static int visibleColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // -1 is the undyed sentinel. It is returned when no color is stored and whenever
        // PaintRules.effectiveColor yields -1.
        return tag != null && tag.m_128441_(TAG_COLOR)
                ? PaintRules.effectiveColor(paintOre(stack), tag.m_128451_(TAG_COLOR), paintedAt(stack))
                : -1;
    }

    public static boolean isDyed(ItemStack stack) {
        return visibleColor(stack) != -1;
    }

    public static int getColor(ItemStack stack) {
        int color = visibleColor(stack);
        return color == -1 ? DEFAULT_COLOR : color;
    }

    /** An item's particle color: its visible color, or {@link #UNDYED_PARTICLE_COLOR} for
     *  unpainted items. */
    public static int getParticleColor(ItemStack stack) {
        return isDyed(stack) ? getColor(stack) : UNDYED_PARTICLE_COLOR;
    }

    public static void applyColor(ItemStack stack, int rgb) {
        // Timed ores start their fade now; other ores get no timestamp.
        paintItem(stack, rgb, PaintRules.isTimed(paintOre(stack)) ? PaintRules.now() : -1L);
    }

    /** Writes a pigment verbatim and clears any pending paint-held flag. {@code paintedAt} is
     *  stored only when it is non-negative and the stack's ore is timed; otherwise any stored
     *  timestamp is removed. */
    public static void paintItem(ItemStack stack, int rgb, long paintedAt) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_COLOR, rgb);
        // Any fresh paint clears the held flag, so a repaint never inherits an earlier hold.
        tag.m_128473_("PaintHeld");
        // Untimed ores never keep a timestamp, even when a non-negative paintedAt is passed.
        if (paintedAt >= 0 && PaintRules.isTimed(paintOre(stack))) tag.m_128356_("PaintedAt", paintedAt);
        else tag.m_128473_("PaintedAt");
    }

    /** Drops a pigment (stored color, block entity data, fade timestamp and paint-held flag). */
    public static void clearColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        tag.m_128473_(TAG_COLOR);
        // Block items keep their painted block entity data under this key, so washing removes it
        // too.
        tag.m_128473_(TAG_BLOCK_ENTITY);
        tag.m_128473_("PaintedAt");
        tag.m_128473_("PaintHeld");
        // An emptied tag is dropped entirely so a washed stack carries no tag, like one that was
        // never dyed.
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    /** Painting a frosted target costs three water buckets, which become empty buckets.
     *  Creative players pay nothing. Returns false (with a message) if the player can't pay. */
    private static boolean payFrostedWater(Player player, @Nullable JuicyOre ore) {
        // Creative players and every ore but FROSTED pass without paying.
        if (ore != JuicyOre.FROSTED || player.m_150110_().f_35937_) return true;
        net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
        List<Integer> slots = new ArrayList<>();
        // Only the first three matching slots are used. Each counted slot is replaced whole by a
        // new stack below, whatever it held.
        for (int i = 0; i < inv.m_6643_() && slots.size() < PaintRules.FROSTED_WATER_BUCKETS; i++) {
            if (inv.m_8020_(i).m_150930_(Items.f_42447_)) slots.add(i);
        }
        if (slots.size() < PaintRules.FROSTED_WATER_BUCKETS) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237110_(
                    "message.polyjuicyores.frosted_water", PaintRules.FROSTED_WATER_BUCKETS), true);
            return false;
        }
        for (int i : slots) inv.m_6836_(i, new ItemStack(Items.f_42446_));
        return true;
    }

    // ===================================================================================
    // Color inheritance on crafting
    // ===================================================================================

    /**
     * Inherits color into a freshly crafted {@code result} from any dyed dyeable items in the crafting grid.
     * <p>With color mixing on and several different colors, the result gets the mix of all dyed
     * ingredients. Otherwise the most common color wins; ties are broken randomly when
     * {@code random} is given, else by placement order.
     *
     * @param result  the crafted stack (mutated in place)
     * @param grid    the crafting inputs
     * @param random  source for breaking ties, or null
     */
    public static void inheritColor(ItemStack result, Iterable<ItemStack> grid, @Nullable net.minecraft.util.RandomSource random) {
        // A result that already shows a color keeps it, and non-dyeable results are left
        // untouched.
        if (!isDyeable(result) || isDyed(result)) return;
        java.util.LinkedHashMap<Integer, Integer> counts = new java.util.LinkedHashMap<>();
        List<Integer> all = new ArrayList<>();
        for (ItemStack stack : grid) {
            if (isDyeable(stack) && isDyed(stack)) {
                // Counts are keyed by the visible color, so a faded ingredient counts as its faded
                // color and an undyed one is skipped.
                counts.merge(getColor(stack), 1, Integer::sum);
                all.add(getColor(stack));
            }
        }
        if (counts.isEmpty()) return;
        // Mixing happens only with at least two distinct colors; identical dyed ingredients just
        // pass their color on. Every dyed ingredient is weighted. Example: red, red, blue mixes to
        // 0xFF007F, while with mixing off red wins 2 to 1.
        if (JuicyConfig.leviteColorMixing() && counts.size() > 1) {
            // Mixing on: several differently-dyed ingredients create a new color — the mix of them all.
            applyColor(result, mix(all));
            return;
        }
        // counts is non-empty at this point, so the orElse fallback is never used.
        int max = counts.values().stream().mapToInt(Integer::intValue).max().orElse(0);
        List<Integer> top = new ArrayList<>();
        // The LinkedHashMap keeps grid order, so without a random source a tie goes to the color
        // found first in the grid.
        counts.forEach((color, count) -> { if (count == max) top.add(color); });
        applyColor(result, random == null || top.size() == 1
                ? top.get(0)
                : top.get(random.m_188503_(top.size())));
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Color is inherited only on the server; the client-side copy of the event returns at
        // once.
        if (event.getEntity().m_9236_().f_46443_) return;
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < event.getInventory().m_6643_(); i++) grid.add(event.getInventory().m_8020_(i));
        inheritColor(event.getCrafting(), grid, event.getEntity().m_217043_());
    }

    // ===================================================================================
    // Interactions
    // ===================================================================================

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (tryDyeItem(event) || tryUndyeItem(event)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Block painting and washing come first. With a dye in hand and a dyeable block targeted,
        // the block is painted rather than the item in the other hand.
        if (tryDyeBlock(event) || tryUndyeBlock(event) || tryDyeItem(event) || tryUndyeItem(event)) {
            // Stop the interaction before it reaches the held item or the block.
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            event.setCanceled(true);
        }
    }

    // Clicks into empty air: cancel when the hands hold a dye/dyeable or bucket/dyed pairing.
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        // Nothing is painted here; the click is only cancelled when the held pair would qualify
        // for dyeing or washing.
        if (pair(player, IS_DYE, LeviteColorHandler::isDyeable) != null
                || pair(player, IS_WATER_BUCKET, LeviteColorHandler::isDyedItem) != null) {
            event.setCanceled(true);
        }
    }

    private static boolean isDyedItem(ItemStack stack) {
        return isDyeable(stack) && isDyed(stack);
    }

    @Nullable
    private static HandPair pair(Player player, Predicate<ItemStack> toolFilter, Predicate<ItemStack> targetFilter) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        // When both hands could serve as the tool, the main hand is used as the tool.
        if (toolFilter.test(main) && targetFilter.test(off)) return new HandPair(main, off);
        if (toolFilter.test(off) && targetFilter.test(main)) return new HandPair(off, main);
        return null;
    }

    private record HandPair(ItemStack tool, ItemStack target) {
    }

    private static ItemStack findInHands(Player player, Predicate<ItemStack> filter) {
        if (filter.test(player.m_21205_())) return player.m_21205_();
        // ItemStack.EMPTY when neither hand matches; callers test for that with isEmpty.
        return filter.test(player.m_21206_()) ? player.m_21206_() : ItemStack.f_41583_;
    }

    private static boolean tryDyeItem(PlayerInteractEvent event) {
        // Interaction events fire once per hand. Acting only on the main-hand event keeps a single
        // click from dyeing twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return false;
        Player player = event.getEntity();
        HandPair pair = pair(player, IS_DYE, LeviteColorHandler::isDyeable);
        if (pair == null) return false;
        // Returning true on the client still cancels the click there, so the held items don't run
        // their own use logic while the server dyes.
        if (player.m_9236_().f_46443_) return true; // the server does the dyeing
        // pair() only matches when IS_DYE holds for the tool, so dyeColorOf is non-null here and
        // the unboxing cannot fail.
        int newColor = appliedColor(isDyed(pair.target()), getColor(pair.target()), dyeColorOf(pair.tool()));
        // Re-applying an identical color is a no-op: no dye consumed, no sound, no particles.
        if (isDyed(pair.target()) && getColor(pair.target()) == newColor) return true;
        // A failed payment still reports the click as handled, which cancels the event and keeps
        // the dye.
        if (!payFrostedWater(player, paintOre(pair.target()))) return true;
        applyColor(pair.target(), newColor);
        consumeDye(player, pair.tool());
        player.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_144133_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1f);
        spawnDust(player.m_9236_(), player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_(),
                newColor, 12, 0.25);
        return true;
    }

    private static boolean tryUndyeItem(PlayerInteractEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return false;
        Player player = event.getEntity();
        HandPair pair = pair(player, IS_WATER_BUCKET, LeviteColorHandler::isDyedItem);
        if (pair == null) return false;
        if (player.m_9236_().f_46443_) return true;
        // The color is read before clearing so the particles show what was washed off.
        int removedColor = getColor(pair.target());
        clearColor(pair.target());
        emptyBucket(player, pair.tool());
        player.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_11778_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1f);
        spawnDust(player.m_9236_(), player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_(),
                removedColor, 12, 0.25);
        return true;
    }

    // ===================================================================================
    // Block tinting (dyed with dyes and bucket-washed like items)
    // ===================================================================================

    /** The targeted dyeable block and its ore if the block can take paint, else null. */
    @Nullable
    private static PaintedBlock paintableBlockAt(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return null;
        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Only levite blocks, unless all ores are dyeable.
        if (state.m_61138_(LeviteDyeableBlock.DYED)
                && state.m_60734_() instanceof com.poly.polyjuicyores.core.ShineSource src) {
            JuicyOre ore = src.shineOre();
            // Blocks without the DYED property or not a ShineSource are never paintable.
            if (ore != JuicyOre.LEVITE && !JuicyConfig.allOresDyeable()) return null;
            return new PaintedBlock(event.getPos(), ore);
        }
        return null;
    }

    /** A dyeable block targeted for painting, with its own ore. */
    private record PaintedBlock(BlockPos pos, JuicyOre ore) {}

    @Nullable
    private static LeviteColorBlockEntity colorEntity(Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof LeviteColorBlockEntity be ? be : null;
    }

    private static boolean tryDyeBlock(PlayerInteractEvent.RightClickBlock event) {
        PaintedBlock target = paintableBlockAt(event);
        if (target == null) return false;
        Player player = event.getEntity();
        ItemStack dye = findInHands(player, IS_DYE);
        if (dye.m_41619_()) return false;
        Level level = player.m_9236_();
        if (level.f_46443_) return true; // the server does the dyeing
        LeviteColorBlockEntity current = colorEntity(level, target.pos());
        // A block entity with a stored color whose visible color is -1 counts as undyed, so the
        // new dye is applied pure instead of mixed.
        boolean dyed = current != null && current.hasColor() && current.visibleColor() != -1;
        int currentColor = dyed ? current.visibleColor() : DEFAULT_COLOR;
        int newColor = appliedColor(dyed, currentColor, dyeColorOf(dye));
        // Reapplying an identical color is a no-op that costs nothing.
        if (dyed && currentColor == newColor) return true;
        if (!payFrostedWater(player, target.ore())) return true;
        LeviteColorBlockEntity be = com.poly.polyjuicyores.block.PaintableBlocks
                .beForPainting(level, target.pos());
        if (be == null) return true;
        be.setColor(newColor);
        com.poly.polyjuicyores.block.PaintableBlocks.scheduleFade(level, target.pos(), be);
        consumeDye(player, dye);
        playAtBlock(level, target.pos(), net.minecraft.sounds.SoundEvents.f_144133_, newColor);
        return true;
    }

    private static boolean tryUndyeBlock(PlayerInteractEvent.RightClickBlock event) {
        PaintedBlock target = paintableBlockAt(event);
        if (target == null) return false;
        Player player = event.getEntity();
        LeviteColorBlockEntity be = colorEntity(player.m_9236_(), target.pos());
        // Washing needs a stored color, but not a visible one, so a fully faded block can still be
        // washed.
        if (be == null || !be.hasColor()) return false;
        ItemStack bucket = findInHands(player, IS_WATER_BUCKET);
        if (bucket.m_41619_()) return false;
        Level level = player.m_9236_();
        if (level.f_46443_) return true;
        // If the color has faded out, the raw stored color is used for the particles instead.
        int removedColor = be.visibleColor() == -1 ? be.getColor() : be.visibleColor();
        be.clearColor();
        emptyBucket(player, bucket);
        playAtBlock(level, target.pos(), net.minecraft.sounds.SoundEvents.f_11778_, removedColor);
        return true;
    }

    private static void consumeDye(Player player, ItemStack dye) {
        // Creative players keep their dye.
        if (!player.m_150110_().f_35937_) dye.m_41774_(1);
    }

    private static void emptyBucket(Player player, ItemStack bucket) {
        // Creative players keep the bucket and receive nothing in return.
        if (!player.m_150110_().f_35937_) {
            bucket.m_41774_(1);
            player.m_150109_().m_150079_(new ItemStack(Items.f_42446_));
        }
    }

    private static void playAtBlock(Level level, BlockPos pos, net.minecraft.sounds.SoundEvent sound, int color) {
        level.m_5594_(null, pos, sound, net.minecraft.sounds.SoundSource.BLOCKS, 1f, 1f);
        spawnDust(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, color, 18, 0.45);
    }

    public static void spawnDust(Level level, double x, double y, double z,
                                 int rgb, int count, double spread) {
        // On the client this does nothing; the server level sends the particles to nearby players.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ColorUtil.dust(rgb, 1.0f), x, y, z, count, spread, spread, spread, 0.01);
        }
    }

    /**
     * Colored swirl particles around {@code entity}.
     * The color components are passed in the offset arguments with a count of 0.
     */
    public static void spawnEffectSwirls(Entity entity, int rgb, int count) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        double r = ColorUtil.red(rgb), g = ColorUtil.green(rgb), b = ColorUtil.blue(rgb);
        for (int i = 0; i < count; i++) {
            double x = entity.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5) * entity.m_20205_();
            double y = entity.m_20186_() + serverLevel.f_46441_.m_188500_() * entity.m_20206_();
            double z = entity.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5) * entity.m_20205_();
            // With a count of 0, the final 1.0 multiplies the offsets, so the color components
            // arrive unscaled.
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123811_,
                    x, y, z, 0, r, g, b, 1.0);
        }
    }
}
