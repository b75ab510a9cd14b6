/*
 * Declares the mod's gem, ore block, tool, potion and chilled food items and hands them out as
 * suppliers. Each public item field comes from register, which looks up the name in JuicyOre and
 * JuicyConfig while the class initializes. A name whose ore is disabled gets a constant supplier
 * of Items.f_41852_ instead of a registry entry, and exists() tests for that placeholder.
 * Registered factories are lambdas, so items, block items wrapping JuicyBlock suppliers, and food
 * properties are built only when REGISTRY creates its entries. Tooltip constants are shared by all
 * tools of an ore, and three lists group the blazing and levite suppliers.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.items.ChilledFoodItem;
import com.poly.polyjuicyores.items.DivineGurnetPotionItem;
import com.poly.polyjuicyores.items.FrostedIcePopItem;
import com.poly.polyjuicyores.items.JuicyTiers;
import com.poly.polyjuicyores.items.JuicyTools;
import com.poly.polyjuicyores.items.ToolTooltips;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class JuicyItem {
    /**
     * Every entry lands in the "polyjuicyores" namespace under the name passed to register. Forge
     * runs the stored factories only when this deferred register fires during item registration,
     * which needs it attached to the mod event bus.
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "polyjuicyores");

    /**
     * The blazing axe, shovel and hoe all share this one instance. The pickaxe and sword use the
     * variants below, which pass true as the second argument.
     */
    private static final JuicyTools.Tooltip BLAZING_TOOL = ToolTooltips.blazing("tool", false);

    private static final JuicyTools.Tooltip BLAZING_PICKAXE_TIP = ToolTooltips.blazing("tool", true);
    private static final JuicyTools.Tooltip BLAZING_SWORD_TIP = ToolTooltips.blazing("sword", true);

    /**
     * Frosted, toxic and obscure follow one pattern: a separate key for the sword and one tooltip
     * shared by the pickaxe, axe, shovel and hoe.
     */
    private static final JuicyTools.Tooltip FROSTED_TOOL = ToolTooltips.simple(OreColor.FROSTED, "frosted.tool");
    private static final JuicyTools.Tooltip FROSTED_SWORD_TIP = ToolTooltips.simple(OreColor.FROSTED, "frosted.sword");

    private static final JuicyTools.Tooltip TOXIC_TOOL = ToolTooltips.simple(OreColor.TOXIC, "toxic.tool");
    private static final JuicyTools.Tooltip TOXIC_SWORD_TIP = ToolTooltips.simple(OreColor.TOXIC, "toxic.sword");

    /**
     * Levite tooltips go through ToolTooltips.levite rather than simple, so they take no OreColor
     * argument.
     */
    private static final JuicyTools.Tooltip LEVITE_TOOL = ToolTooltips.levite("levite.tool");
    private static final JuicyTools.Tooltip LEVITE_SWORD_TIP = ToolTooltips.levite("levite.sword");

    /**
     * Gravite and holy have no sword tooltip, so their sword-type items reuse this tool tooltip.
     */
    private static final JuicyTools.Tooltip GRAVITE_TOOL = ToolTooltips.simple(OreColor.GRAVITE, "gravite.tool");

    private static final JuicyTools.Tooltip HOLY_TOOL = ToolTooltips.simple(OreColor.HOLY, "holy.tool");

    private static final JuicyTools.Tooltip OBSCURE_TOOL = ToolTooltips.simple(OreColor.OBSCURE, "obscure.tool");
    private static final JuicyTools.Tooltip OBSCURE_SWORD_TIP = ToolTooltips.simple(OreColor.OBSCURE, "obscure.sword");

    /**
     * Helios and Diana both use celestial with their own colour; the boolean is true for every
     * Helios tooltip and false for every Diana one.
     */
    private static final JuicyTools.Tooltip HELIOS_TOOL = ToolTooltips.celestial(OreColor.HELIOS, "helios.tool", true);
    private static final JuicyTools.Tooltip HELIOS_SWORD_TIP = ToolTooltips.celestial(OreColor.HELIOS, "helios.sword", true);

    private static final JuicyTools.Tooltip DIANA_TOOL = ToolTooltips.celestial(OreColor.DIANA, "diana.tool", false);
    private static final JuicyTools.Tooltip DIANA_SWORD_TIP = ToolTooltips.celestial(OreColor.DIANA, "diana.sword", false);

    /**
     * A new Properties is built on each call, so no mutable builder is shared between items.
     * Blazing and Helios items use this; all other items start from plain Properties.
     */
    private static Item.Properties fireResistant() {
        return new Item.Properties().m_41486_();
    }

    /**
     * These names are also the keys register checks through JuicyOre.ofName. A disabled ore
     * therefore drops its gem along with its blocks and tools. Only the blazing and helios gems
     * are fire resistant.
     */
    public static final Supplier<Item> BLAZING_GEM = register("blazing_gem", () -> new Item(fireResistant()));
    public static final Supplier<Item> FROSTED_GEM = register("frosted_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> TOXIC_GEM = register("toxic_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> LEVITE_GEM = register("levite_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> GRAVITE_GEM = register("gravite_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> HOLY_GEM = register("holy_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> OBSCURE_GEM = register("obscure_gem", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> HELIOS_GEM = register("helios_gem", () -> new Item(fireResistant()));
    public static final Supplier<Item> DIANA_GEM = register("diana_gem", () -> new Item(new Item.Properties()));
    /**
     * The potion also goes through register, so it follows the same ore check as every other name
     * in this class.
     */
    public static final Supplier<Item> DIVINE_GURNET_POTION = register("divine_gurnet_potion", () -> new DivineGurnetPotionItem(new Item.Properties().m_41487_(1)));

    /**
     * The JuicyBlock supplier is only read inside the factory. The block therefore has to exist
     * when item registration runs; Forge registers blocks before items.
     */
    public static final Supplier<Item> BLAZING_GEM_BLOCK_ITEM = blockItem("blazing_gem_block", JuicyBlock.BLAZING_GEM_BLOCK);
    public static final Supplier<Item> BLAZING_GEM_NETHER_ORE_ITEM = blockItem("blazing_gem_nether_ore", JuicyBlock.BLAZING_GEM_NETHER_ORE);
    public static final Supplier<Item> FROSTED_GEM_BLOCK_ITEM = blockItem("frosted_gem_block", JuicyBlock.FROSTED_GEM_BLOCK);
    public static final Supplier<Item> FROSTED_GEM_ORE_ITEM = blockItem("frosted_gem_ore", JuicyBlock.FROSTED_GEM_ORE);
    public static final Supplier<Item> FROSTED_GEM_DEEPSLATE_ORE_ITEM = blockItem("frosted_gem_deepslate_ore", JuicyBlock.FROSTED_GEM_DEEPSLATE_ORE);
    public static final Supplier<Item> TOXIC_GEM_BLOCK_ITEM = blockItem("toxic_gem_block", JuicyBlock.TOXIC_GEM_BLOCK);
    public static final Supplier<Item> TOXIC_GEM_ORE_ITEM = blockItem("toxic_gem_ore", JuicyBlock.TOXIC_GEM_ORE);
    public static final Supplier<Item> TOXIC_GEM_DEEPSLATE_ORE_ITEM = blockItem("toxic_gem_deepslate_ore", JuicyBlock.TOXIC_GEM_DEEPSLATE_ORE);
    public static final Supplier<Item> LEVITE_ORE_ITEM = blockItem("levite_ore", JuicyBlock.LEVITE_ORE);
    public static final Supplier<Item> LEVITE_GEM_BLOCK_ITEM = blockItem("levite_gem_block", JuicyBlock.LEVITE_GEM_BLOCK);
    public static final Supplier<Item> GRAVITE_GEM_DEEPSLATE_ORE_ITEM = blockItem("gravite_gem_deepslate_ore", JuicyBlock.GRAVITE_GEM_DEEPSLATE_ORE);
    public static final Supplier<Item> GRAVITE_GEM_BLOCK_ITEM = blockItem("gravite_gem_block", JuicyBlock.GRAVITE_GEM_BLOCK);
    public static final Supplier<Item> HOLY_GEM_BLOCK_ITEM = blockItem("holy_gem_block", JuicyBlock.HOLY_GEM_BLOCK);
    public static final Supplier<Item> HOLY_GEM_ORE_ITEM = blockItem("holy_gem_ore", JuicyBlock.HOLY_GEM_ORE);
    public static final Supplier<Item> HOLY_GEM_DEEPSLATE_ORE_ITEM = blockItem("holy_gem_deepslate_ore", JuicyBlock.HOLY_GEM_DEEPSLATE_ORE);
    public static final Supplier<Item> OBSCURE_GEM_BLOCK_ITEM = blockItem("obscure_gem_block", JuicyBlock.OBSCURE_GEM_BLOCK);
    public static final Supplier<Item> OBSCURE_GEM_NETHER_ORE_ITEM = blockItem("obscure_gem_nether_ore", JuicyBlock.OBSCURE_GEM_NETHER_ORE);
    public static final Supplier<Item> HELIOS_GEM_BLOCK_ITEM = blockItem("helios_gem_block", JuicyBlock.HELIOS_GEM_BLOCK);
    public static final Supplier<Item> HELIOS_GEM_ORE_ITEM = blockItem("helios_gem_ore", JuicyBlock.HELIOS_GEM_ORE);
    public static final Supplier<Item> HELIOS_GEM_DEEPSLATE_ORE_ITEM = blockItem("helios_gem_deepslate_ore", JuicyBlock.HELIOS_GEM_DEEPSLATE_ORE);
    public static final Supplier<Item> HELIOS_GEM_END_ORE_ITEM = blockItem("helios_gem_end_ore", JuicyBlock.HELIOS_GEM_END_ORE);
    public static final Supplier<Item> DIANA_GEM_END_ORE_ITEM = blockItem("diana_gem_end_ore", JuicyBlock.DIANA_GEM_END_ORE);
    public static final Supplier<Item> DIANA_GEM_BLOCK_ITEM = blockItem("diana_gem_block", JuicyBlock.DIANA_GEM_BLOCK);
    public static final Supplier<Item> DIANA_GEM_ORE_ITEM = blockItem("diana_gem_ore", JuicyBlock.DIANA_GEM_ORE);
    public static final Supplier<Item> DIANA_GEM_DEEPSLATE_ORE_ITEM = blockItem("diana_gem_deepslate_ore", JuicyBlock.DIANA_GEM_DEEPSLATE_ORE);

    /**
     * Each blazing tool gets its own tier from withAttackDamageBonus: 4.3 for the sword and
     * pickaxe, 6.5 for the axe, 3.0 for the shovel. The hoe uses the base BLAZING tier. The call
     * sits inside the factory, so it runs at registration and not at class load.
     */
    public static final Supplier<Item> BLAZING_SWORD = register("blazing_sword", () -> new JuicyTools.Sword(JuicyTiers.BLAZING.withAttackDamageBonus(4.3f), 3, -2.4f, fireResistant(), BLAZING_SWORD_TIP));
    public static final Supplier<Item> BLAZING_PICKAXE = register("blazing_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.BLAZING.withAttackDamageBonus(4.3f), 1, -3.0f, fireResistant(), BLAZING_PICKAXE_TIP));
    public static final Supplier<Item> BLAZING_AXE = register("blazing_axe", () -> new JuicyTools.Axe(JuicyTiers.BLAZING.withAttackDamageBonus(6.5f), 1.0f, -3.0f, fireResistant(), BLAZING_TOOL));
    public static final Supplier<Item> BLAZING_SHOVEL = register("blazing_shovel", () -> new JuicyTools.Shovel(JuicyTiers.BLAZING.withAttackDamageBonus(3.0f), 1.0f, -3.0f, fireResistant(), BLAZING_TOOL));
    public static final Supplier<Item> BLAZING_HOE = register("blazing_hoe", () -> new JuicyTools.Hoe(JuicyTiers.BLAZING, 0, 0.0f, fireResistant(), BLAZING_TOOL));
    /**
     * Frosted numbers differ from the common set. The pickaxe uses the same 1, -2.8f as the
     * others. The axe takes 5.0f, -3.0f where most axes take 6.0f, -3.1f. The hoe takes -3, 0.0f
     * where most take -1, -1.0f.
     */
    public static final Supplier<Item> FROSTED_SWORD = register("frosted_sword", () -> new JuicyTools.Sword(JuicyTiers.FROSTED, 3, -2.4f, new Item.Properties(), FROSTED_SWORD_TIP));
    public static final Supplier<Item> FROSTED_PICKAXE = register("frosted_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.FROSTED, 1, -2.8f, new Item.Properties(), FROSTED_TOOL));
    public static final Supplier<Item> FROSTED_AXE = register("frosted_axe", () -> new JuicyTools.Axe(JuicyTiers.FROSTED, 5.0f, -3.0f, new Item.Properties(), FROSTED_TOOL));
    public static final Supplier<Item> FROSTED_SHOVEL = register("frosted_shovel", () -> new JuicyTools.Shovel(JuicyTiers.FROSTED, 1.5f, -3.0f, new Item.Properties(), FROSTED_TOOL));
    public static final Supplier<Item> FROSTED_HOE = register("frosted_hoe", () -> new JuicyTools.Hoe(JuicyTiers.FROSTED, -3, 0.0f, new Item.Properties(), FROSTED_TOOL));
    /**
     * Both foods get their FoodProperties from chilledFood: the ice pop with 3 and 0.3f, the ice
     * cream with 6 and 0.6f. Each therefore carries the same chilled effect.
     */
    public static final Supplier<Item> FROSTED_ICEPOP = register("frosted_icepop", () -> new FrostedIcePopItem(new Item.Properties().m_41489_(chilledFood(3, 0.3f))));
    public static final Supplier<Item> FROSTED_ICECREAM = register("frosted_icecream", () -> new ChilledFoodItem(new Item.Properties().m_41489_(chilledFood(6, 0.6f))));
    public static final Supplier<Item> TOXIC_SWORD = register("toxic_sword", () -> new JuicyTools.Sword(JuicyTiers.TOXIC, 3, -2.4f, new Item.Properties(), TOXIC_SWORD_TIP));
    public static final Supplier<Item> TOXIC_PICKAXE = register("toxic_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.TOXIC, 1, -2.8f, new Item.Properties(), TOXIC_TOOL));
    public static final Supplier<Item> TOXIC_AXE = register("toxic_axe", () -> new JuicyTools.Axe(JuicyTiers.TOXIC, 6.0f, -3.1f, new Item.Properties(), TOXIC_TOOL));
    public static final Supplier<Item> TOXIC_SHOVEL = register("toxic_shovel", () -> new JuicyTools.Shovel(JuicyTiers.TOXIC, 1.5f, -3.0f, new Item.Properties(), TOXIC_TOOL));
    public static final Supplier<Item> TOXIC_HOE = register("toxic_hoe", () -> new JuicyTools.Hoe(JuicyTiers.TOXIC, -1, -1.0f, new Item.Properties(), TOXIC_TOOL));
    public static final Supplier<Item> LEVITE_SWORD = register("levite_sword", () -> new JuicyTools.Sword(JuicyTiers.LEVITE, 3, -2.4f, new Item.Properties(), LEVITE_SWORD_TIP));
    public static final Supplier<Item> LEVITE_PICKAXE = register("levite_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.LEVITE, 1, -2.8f, new Item.Properties(), LEVITE_TOOL));
    public static final Supplier<Item> LEVITE_AXE = register("levite_axe", () -> new JuicyTools.Axe(JuicyTiers.LEVITE, 6.0f, -3.1f, new Item.Properties(), LEVITE_TOOL));
    public static final Supplier<Item> LEVITE_SHOVEL = register("levite_shovel", () -> new JuicyTools.Shovel(JuicyTiers.LEVITE, 1.5f, -3.0f, new Item.Properties(), LEVITE_TOOL));
    public static final Supplier<Item> LEVITE_HOE = register("levite_hoe", () -> new JuicyTools.Hoe(JuicyTiers.LEVITE, -1, -1.0f, new Item.Properties(), LEVITE_TOOL));
    /**
     * The hammer is built as a JuicyTools.Sword with the sword numbers 3, -2.4f and the shared
     * gravite tool tooltip. Changing it to another tool type means changing this constructor, not
     * the name.
     */
    public static final Supplier<Item> GRAVITE_HAMMER = register("gravite_hammer", () -> new JuicyTools.Sword(JuicyTiers.GRAVITE, 3, -2.4f, new Item.Properties(), GRAVITE_TOOL));
    public static final Supplier<Item> GRAVITE_PICKAXE = register("gravite_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.GRAVITE, 1, -2.8f, new Item.Properties(), GRAVITE_TOOL));
    public static final Supplier<Item> GRAVITE_AXE = register("gravite_axe", () -> new JuicyTools.Axe(JuicyTiers.GRAVITE, 6.0f, -3.1f, new Item.Properties(), GRAVITE_TOOL));
    public static final Supplier<Item> GRAVITE_SHOVEL = register("gravite_shovel", () -> new JuicyTools.Shovel(JuicyTiers.GRAVITE, 1.5f, -3.0f, new Item.Properties(), GRAVITE_TOOL));
    public static final Supplier<Item> GRAVITE_HOE = register("gravite_hoe", () -> new JuicyTools.Hoe(JuicyTiers.GRAVITE, -1, -1.0f, new Item.Properties(), GRAVITE_TOOL));
    /**
     * The holy sword uses HOLY_TOOL because no separate holy sword tooltip exists.
     */
    public static final Supplier<Item> HOLY_SWORD = register("holy_sword", () -> new JuicyTools.Sword(JuicyTiers.HOLY, 3, -2.4f, new Item.Properties(), HOLY_TOOL));
    public static final Supplier<Item> HOLY_PICKAXE = register("holy_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.HOLY, 1, -2.8f, new Item.Properties(), HOLY_TOOL));
    public static final Supplier<Item> HOLY_AXE = register("holy_axe", () -> new JuicyTools.Axe(JuicyTiers.HOLY, 6.0f, -3.1f, new Item.Properties(), HOLY_TOOL));
    public static final Supplier<Item> HOLY_SHOVEL = register("holy_shovel", () -> new JuicyTools.Shovel(JuicyTiers.HOLY, 1.5f, -3.0f, new Item.Properties(), HOLY_TOOL));
    public static final Supplier<Item> HOLY_HOE = register("holy_hoe", () -> new JuicyTools.Hoe(JuicyTiers.HOLY, -1, -1.0f, new Item.Properties(), HOLY_TOOL));
    public static final Supplier<Item> OBSCURE_SWORD = register("obscure_sword", () -> new JuicyTools.Sword(JuicyTiers.OBSCURE, 3, -2.4f, new Item.Properties(), OBSCURE_SWORD_TIP));
    public static final Supplier<Item> OBSCURE_PICKAXE = register("obscure_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.OBSCURE, 1, -2.8f, new Item.Properties(), OBSCURE_TOOL));
    public static final Supplier<Item> OBSCURE_AXE = register("obscure_axe", () -> new JuicyTools.Axe(JuicyTiers.OBSCURE, 6.0f, -3.1f, new Item.Properties(), OBSCURE_TOOL));
    public static final Supplier<Item> OBSCURE_SHOVEL = register("obscure_shovel", () -> new JuicyTools.Shovel(JuicyTiers.OBSCURE, 1.5f, -3.0f, new Item.Properties(), OBSCURE_TOOL));
    public static final Supplier<Item> OBSCURE_HOE = register("obscure_hoe", () -> new JuicyTools.Hoe(JuicyTiers.OBSCURE, -1, -1.0f, new Item.Properties(), OBSCURE_TOOL));
    /**
     * Every Helios tool uses fireResistant(), matching the Helios gem. The Diana tools below use
     * plain Properties.
     */
    public static final Supplier<Item> HELIOS_SWORD = register("helios_sword", () -> new JuicyTools.Sword(JuicyTiers.HELIOS, 3, -2.4f, fireResistant(), HELIOS_SWORD_TIP));
    public static final Supplier<Item> HELIOS_PICKAXE = register("helios_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.HELIOS, 1, -2.8f, fireResistant(), HELIOS_TOOL));
    public static final Supplier<Item> HELIOS_AXE = register("helios_axe", () -> new JuicyTools.Axe(JuicyTiers.HELIOS, 6.0f, -3.1f, fireResistant(), HELIOS_TOOL));
    public static final Supplier<Item> HELIOS_SHOVEL = register("helios_shovel", () -> new JuicyTools.Shovel(JuicyTiers.HELIOS, 1.5f, -3.0f, fireResistant(), HELIOS_TOOL));
    public static final Supplier<Item> HELIOS_HOE = register("helios_hoe", () -> new JuicyTools.Hoe(JuicyTiers.HELIOS, -1, -1.0f, fireResistant(), HELIOS_TOOL));
    public static final Supplier<Item> DIANA_SWORD = register("diana_sword", () -> new JuicyTools.Sword(JuicyTiers.DIANA, 3, -2.4f, new Item.Properties(), DIANA_SWORD_TIP));
    public static final Supplier<Item> DIANA_PICKAXE = register("diana_pickaxe", () -> new JuicyTools.Pickaxe(JuicyTiers.DIANA, 1, -2.8f, new Item.Properties(), DIANA_TOOL));
    public static final Supplier<Item> DIANA_AXE = register("diana_axe", () -> new JuicyTools.Axe(JuicyTiers.DIANA, 6.0f, -3.1f, new Item.Properties(), DIANA_TOOL));
    public static final Supplier<Item> DIANA_SHOVEL = register("diana_shovel", () -> new JuicyTools.Shovel(JuicyTiers.DIANA, 1.5f, -3.0f, new Item.Properties(), DIANA_TOOL));
    public static final Supplier<Item> DIANA_HOE = register("diana_hoe", () -> new JuicyTools.Hoe(JuicyTiers.DIANA, -1, -1.0f, new Item.Properties(), DIANA_TOOL));

    /**
     * These lists must stay below the fields they hold. Static fields initialize top to bottom,
     * and List.of throws on a null element. If the blazing ore is disabled, entries here resolve
     * to the placeholder, which exists() can filter out.
     */
    public static final List<Supplier<Item>> SOUL_CAPABLE = List.of(
        BLAZING_GEM, BLAZING_GEM_BLOCK_ITEM, BLAZING_GEM_NETHER_ORE_ITEM,
        BLAZING_SWORD, BLAZING_PICKAXE, BLAZING_AXE, BLAZING_SHOVEL, BLAZING_HOE
    );

    /**
     * The levite gem with its ore and gem block items, kept apart from the five levite tools in
     * the next list.
     */
    public static final List<Supplier<Item>> LEVITE_SINGLE_LAYER = List.of(LEVITE_GEM, LEVITE_ORE_ITEM, LEVITE_GEM_BLOCK_ITEM);

    public static final List<Supplier<Item>> LEVITE_TOOLS = List.of(
        LEVITE_SWORD, LEVITE_PICKAXE, LEVITE_AXE, LEVITE_SHOVEL, LEVITE_HOE
    );

    // Items of ores disabled in the config are not registered and resolve to air
    private static Supplier<Item> register(String name, Supplier<Item> factory) {
        // A null result means the name is tied to no ore, and such items are always registered.
        // The config is read once, while this class initializes. Changing oreEnabled afterwards
        // has no effect on which items exist.
        JuicyOre ore = JuicyOre.ofName(name);
        // The returned lambda is not a registry object, so the factory is dropped unused and the
        // name is never registered. Every later get() returns the same placeholder.
        if (ore != null && !JuicyConfig.oreEnabled(ore)) return () -> Items.f_41852_;
        return REGISTRY.register(name, factory);
    }

    /**
     * Uses an identity comparison against the placeholder returned for disabled ores. For example,
     * with the toxic ore disabled, exists(TOXIC_SWORD) is false; with it enabled, the registered
     * sword is returned and the result is true.
     */
    public static boolean exists(Supplier<Item> item) {
        return item.get() != Items.f_41852_;
    }

    /**
     * Block items go through register under their own name, so an ore block item is dropped under
     * the same config rule as its gem.
     */
    private static Supplier<Item> blockItem(String name, Supplier<Block> block) {
        return register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Builds food properties from the given nutrition and saturation. The effect is passed as a
     * supplier with chance 1.0f, so every serving applies it. The supplier means
     * JuicyEffect.CHILLED_BODY is not read while the properties are built. A fresh instance
     * lasting 2400 ticks is made each time; at 20 ticks per second that is 120 seconds. Amplifier
     * 0 is the first level.
     */
    private static FoodProperties chilledFood(int nutrition, float saturation) {
        return new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation)
            .effect(() -> new MobEffectInstance(JuicyEffect.CHILLED_BODY.get(), 2400, 0), 1.0f)
            .m_38767_();
    }
}
