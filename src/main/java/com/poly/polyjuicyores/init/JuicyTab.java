/*
 * Builds the mod's single creative tab. A fixed list of item suppliers decides both which entries
 * appear and their order, and the tab's display generator walks that list, adding each item that
 * JuicyItem.exists accepts. When JuicyConfig.oreMix() is on, the generator then appends every
 * dyeable item again, once per colour from LeviteColorHandler. The tab icon is also taken from the
 * same list, so reordering the list can change the icon.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class JuicyTab {
    public JuicyTab() { }

    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "polyjuicyores");

    /**
     * The order here is the tab order; suppliers are only resolved when the tab builds its icon or
     * contents, so the list can be built before the items exist.
     */
    private static final List<Supplier<Item>> TAB_ORDER = List.of(
        // Crafting resources
        JuicyItem.BLAZING_GEM, JuicyItem.FROSTED_GEM, JuicyItem.TOXIC_GEM, JuicyItem.GRAVITE_GEM, JuicyItem.LEVITE_GEM, JuicyItem.HOLY_GEM, JuicyItem.OBSCURE_GEM, JuicyItem.HELIOS_GEM, JuicyItem.DIANA_GEM,
        JuicyItem.BLAZING_SWORD, JuicyItem.BLAZING_PICKAXE, JuicyItem.BLAZING_AXE, JuicyItem.BLAZING_SHOVEL, JuicyItem.BLAZING_HOE,
        JuicyItem.FROSTED_SWORD, JuicyItem.FROSTED_PICKAXE, JuicyItem.FROSTED_AXE, JuicyItem.FROSTED_SHOVEL, JuicyItem.FROSTED_HOE, JuicyItem.FROSTED_ICEPOP, JuicyItem.FROSTED_ICECREAM,
        JuicyItem.TOXIC_SWORD, JuicyItem.TOXIC_PICKAXE, JuicyItem.TOXIC_AXE, JuicyItem.TOXIC_SHOVEL, JuicyItem.TOXIC_HOE,
        JuicyItem.GRAVITE_HAMMER, JuicyItem.GRAVITE_PICKAXE, JuicyItem.GRAVITE_AXE, JuicyItem.GRAVITE_SHOVEL, JuicyItem.GRAVITE_HOE,
        JuicyItem.LEVITE_SWORD, JuicyItem.LEVITE_PICKAXE, JuicyItem.LEVITE_AXE, JuicyItem.LEVITE_SHOVEL, JuicyItem.LEVITE_HOE,
        JuicyItem.HOLY_SWORD, JuicyItem.HOLY_PICKAXE, JuicyItem.HOLY_AXE, JuicyItem.HOLY_SHOVEL, JuicyItem.HOLY_HOE,
        JuicyItem.OBSCURE_SWORD, JuicyItem.OBSCURE_PICKAXE, JuicyItem.OBSCURE_AXE, JuicyItem.OBSCURE_SHOVEL, JuicyItem.OBSCURE_HOE,
        JuicyItem.HELIOS_SWORD, JuicyItem.HELIOS_PICKAXE, JuicyItem.HELIOS_AXE, JuicyItem.HELIOS_SHOVEL, JuicyItem.HELIOS_HOE,
        JuicyItem.DIANA_SWORD, JuicyItem.DIANA_PICKAXE, JuicyItem.DIANA_AXE, JuicyItem.DIANA_SHOVEL, JuicyItem.DIANA_HOE,
        JuicyItem.DIVINE_GURNET_POTION,
        // Ores
        JuicyItem.BLAZING_GEM_NETHER_ORE_ITEM, JuicyItem.FROSTED_GEM_ORE_ITEM, JuicyItem.FROSTED_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.TOXIC_GEM_ORE_ITEM, JuicyItem.TOXIC_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.GRAVITE_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.LEVITE_ORE_ITEM, JuicyItem.HOLY_GEM_ORE_ITEM, JuicyItem.HOLY_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.OBSCURE_GEM_NETHER_ORE_ITEM, JuicyItem.HELIOS_GEM_ORE_ITEM, JuicyItem.HELIOS_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.HELIOS_GEM_END_ORE_ITEM, JuicyItem.DIANA_GEM_ORE_ITEM, JuicyItem.DIANA_GEM_DEEPSLATE_ORE_ITEM, JuicyItem.DIANA_GEM_END_ORE_ITEM,
        // Storage
        JuicyItem.FROSTED_GEM_BLOCK_ITEM, JuicyItem.BLAZING_GEM_BLOCK_ITEM, JuicyItem.TOXIC_GEM_BLOCK_ITEM, JuicyItem.GRAVITE_GEM_BLOCK_ITEM, JuicyItem.LEVITE_GEM_BLOCK_ITEM, JuicyItem.HOLY_GEM_BLOCK_ITEM, JuicyItem.OBSCURE_GEM_BLOCK_ITEM, JuicyItem.HELIOS_GEM_BLOCK_ITEM, JuicyItem.DIANA_GEM_BLOCK_ITEM
    );

    public static final RegistryObject<CreativeModeTab> POLY_ORES = REGISTRY.register("poly_ores", () -> CreativeModeTab.builder()
        .m_257941_(Component
            .m_237119_()
            .m_7220_(Component.m_237113_("\uE000")
            .m_130948_(Style.f_131099_
                .m_131150_(PolysJuicyOres.id("poly_ores"))
                .m_178520_(0xFFFFFF)
        )))
        .m_257737_(() -> new ItemStack(TAB_ORDER.stream().map(Supplier::get).filter(item -> item != Items.f_41852_).findFirst().orElse(Items.f_42415_)))
        .m_257501_((parameters, output) -> {
            // Entries for which JuicyItem.exists is false are skipped before get() is called on
            // them.
            TAB_ORDER.forEach(item -> {if (JuicyItem.exists(item)) {output.m_246326_(item.get());}});
            // Checked each time the contents are generated, so the variants follow the config
            // value at that moment and always come after the plain items.
            if (JuicyConfig.oreMix()) {addVariants(output);}
        }).m_257652_()
    );

    /**
     * Lists every dyeable tab item once per available colour, with dye colours first and
     * hue-sorted mix colours after them. For example, 2 dyeable items with 16 dye colours and 5
     * mix colours give 2 × 21 = 42 extra stacks.
     */
    private static void addVariants(CreativeModeTab.Output output) {
        List<Integer> dyes = LeviteColorHandler.availableDyeColors();
        // Copied into a new list so that addAll extends this copy and not the list
        // availableDyeColors returned.
        List<Integer> colors = new ArrayList<>(dyes);
        // Mix colours are computed from the dye list just fetched, sorted by hue, and appended
        // after all the dye colours.
        colors.addAll(LeviteColorHandler.sortedByHue(LeviteColorHandler.availableMixColors(dyes)));

        List<Item> items = new ArrayList<>();
        for (Supplier<Item> supplier : TAB_ORDER) {
            if (!JuicyItem.exists(supplier)) continue;
            Item item = supplier.get();
            // A throwaway stack is built only to ask isDyeable; items that fail get no coloured
            // variants.
            if (LeviteColorHandler.isDyeable(new ItemStack(item))) {
                items.add(item);
            }
        }

        // List.sort is stable, so items that share an ore keep their TAB_ORDER order, while the
        // groups follow the declaration order of the ore enum.
        items.sort(Comparator.comparingInt(item -> LeviteColorHandler.oreOf(item).ordinal()));

        for (Item item : items) {
            for (int color : colors) {
                // A fresh stack for each colour keeps every coloured entry a separate stack.
                ItemStack stack = new ItemStack(item);
                LeviteColorHandler.applyColor(stack, color);
                // PARENT_TAB_ONLY shows the variants in this tab but keeps them out of the
                // creative search tab.
                output.m_246267_(stack, CreativeModeTab.TabVisibility.PARENT_TAB_ONLY);
            }
        }
    }
}
