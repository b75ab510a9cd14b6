/*
 * Checks that the poly_ores creative tab lists the mod's items in a fixed order, with an ore
 * switched off in the config left out. It also checks that turning oreMix on appends dyed levite
 * copies to the displayed list only. The config file is written into the temporary game directory
 * before StandInLauncher.start, so it must exist before that call.
 */
package com.poly.polyjuicyores.init;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** R4: the poly_ores tab lists TAB_ORDER without switched-off ores; with oreMix on, coloured variants follow. */
class JuicyTabTest
{
    @TempDir
    Path gameDir;

    private static List<String> ids(Collection<ItemStack> stacks)
    {
        // Maps each stack to its item's registry path without the namespace, so lists compare
        // against plain names such as blazing_gem.
        return stacks.stream().map(s -> BuiltInRegistries.f_256913_.getKey(s.m_41720_()).m_135815_()).toList();
    }

    /** JuicyTab's TAB_ORDER, toxic left out. */
    private static List<String> expected()
    {
        // Toxic is absent because the config written in the test disables it.
        List<String> ores = List.of("blazing", "frosted", "gravite", "levite", "holy", "obscure", "helios", "diana");
        List<String> out = new ArrayList<>();
        ores.forEach(o -> out.add(o + "_gem"));
        for (String o : ores) {
            // Gravite gets a hammer where the others get a sword; for frosted this yields
            // frosted_sword, frosted_pickaxe, frosted_axe, frosted_shovel and frosted_hoe, then
            // the two frosted foods.
            out.addAll(List.of(o.equals("gravite") ? "gravite_hammer" : o + "_sword", o + "_pickaxe", o + "_axe", o + "_shovel", o + "_hoe"));
            if (o.equals("frosted")) out.addAll(List.of("frosted_icepop", "frosted_icecream"));
        }
        out.add("divine_gurnet_potion");
        out.addAll(List.of("blazing_gem_nether_ore", "frosted_gem_ore", "frosted_gem_deepslate_ore", "gravite_gem_deepslate_ore",
                "levite_ore", "holy_gem_ore", "holy_gem_deepslate_ore", "obscure_gem_nether_ore", "helios_gem_ore",
                "helios_gem_deepslate_ore", "helios_gem_end_ore", "diana_gem_ore", "diana_gem_deepslate_ore", "diana_gem_end_ore",
                "frosted_gem_block", "blazing_gem_block", "gravite_gem_block", "levite_gem_block", "holy_gem_block",
                "obscure_gem_block", "helios_gem_block", "diana_gem_block"));
        // 8 gems + 40 tools + 2 foods + 1 potion + 22 ores and blocks gives 73 entries.
        return out;
    }

    @Test
    void tabFollowsTheOrderAndOreMixAddsVariants() throws Exception
    {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/polyjuicyores.json"), "{\"ores\": {\"toxic\": {\"enabled\": false}}}");
        StandInLauncher.start(gameDir, Dist.DEDICATED_SERVER);
        CreativeModeTab tab = JuicyTab.POLY_ORES.get();
        // Fills the tab's contents before they are read; the same call is repeated after setOreMix
        // so the next read reflects the new setting.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(expected(), ids(tab.m_261235_()));

        // oreMix on: the dyeable items (levite's, by default) follow in every colour, in the tab only.
        JuicyConfig.setOreMix(true);
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        // Copied into an ArrayList so the subList views below slice a stable list.
        List<ItemStack> all = new ArrayList<>(tab.m_261235_());
        int base = expected().size();
        assertEquals(expected(), ids(all.subList(0, base)));
        List<ItemStack> variants = all.subList(base, all.size());
        // Dividing by 8 and multiplying back only equals the size when the variant count is a
        // multiple of 8.
        int colours = variants.size() / 8;
        assertEquals(8 * colours, variants.size());
        assertTrue(variants.stream().allMatch(s -> LeviteColorHandler.isDyed(s) && ids(List.of(s)).get(0).startsWith("levite_")));
        // Variants are grouped per item, one entry per colour: with 16 colours, index 0 is the
        // first levite_gem and index 16 the first levite_sword.
        assertEquals(List.of("levite_gem", "levite_sword"), ids(List.of(variants.get(0), variants.get(colours))));
        // Within a group, colours follow the order of availableDyeColors.
        assertEquals(LeviteColorHandler.availableDyeColors().get(0), LeviteColorHandler.getColor(variants.get(0)));
        // The tab's other list keeps only the base order, so the variants appear in the displayed
        // list alone.
        assertEquals(expected(), ids(tab.m_261209_()));
    }
}
