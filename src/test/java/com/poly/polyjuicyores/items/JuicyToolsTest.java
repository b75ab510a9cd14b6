/*
 * Checks that tools take durability, enchantability and repair gem from their tier, and mining
 * speed, mining level, attack damage and attack speed from polyjuicyores.json. The file is written
 * into a temporary game directory before StandInLauncher.start, overriding only frosted. Blazing
 * therefore shows the defaults and frosted the file's values in the same assertions. The test also
 * shows that the mining level is read from the live config object after startup, and that a
 * dedicated server prints the description with no key held.
 */
package com.poly.polyjuicyores.items;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import com.poly.polyjuicyores.core.*;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** R5: uses, enchantability and repair gem from JuicyTiers; speed, level and damage from the config the mod starts with. */
class JuicyToolsTest
{
    @TempDir
    Path gameDir;

    /**
     * Returns the amount of the first main-hand modifier for the attribute; with none, the
     * iterator's next throws NoSuchElementException.
     */
    private static double modifier(Item item, Attribute attribute)
    {
        return item.m_7167_(EquipmentSlot.MAINHAND).get(attribute).iterator().next().m_22218_();
    }

    @Test
    void tiersAndConfiguredToolStats() throws Exception
    {
        Files.createDirectories(gameDir.resolve("config"));
        // Only frosted is configured, so any stat the file leaves out falls back to its default.
        Files.writeString(gameDir.resolve("config/polyjuicyores.json"), "{\"tools\": {\"frosted\": "
                + "{\"tier\": \"NETHERITE\", \"miningSpeed\": 12, \"attackDamage\": 1.5, \"attackSpeed\": 0.4}}}");
        StandInLauncher.start(gameDir, Dist.DEDICATED_SERVER);
        Item blazing = JuicyItem.BLAZING_PICKAXE.get();
        Item frosted = JuicyItem.FROSTED_PICKAXE.get();
        BlockState ore = JuicyBlock.TOXIC_GEM_ORE.get().m_49966_();

        // The durability and enchantability pairs are the same whatever tier the file names, since
        // they come from the fixed tier.
        assertEquals(List.of(750, 10, 1750, 13), List.of(blazing.m_41462_(), blazing.m_6473_(), frosted.m_41462_(), frosted.m_6473_()));
        assertTrue(frosted.m_6832_(new ItemStack(frosted), new ItemStack(JuicyItem.FROSTED_GEM.get())));
        assertFalse(frosted.m_6832_(new ItemStack(frosted), new ItemStack(JuicyItem.BLAZING_GEM.get())));

        // Defaults for blazing, the file's values for frosted. Damage: pickaxe 1 + bonus (blazing pickaxe 4.3; 3.5 + 1.5).
        assertEquals(List.of(6.0F, 12.0F), List.of(new ItemStack(blazing).m_41691_(ore), new ItemStack(frosted).m_41691_(ore)));
        // Frosted's level of 4 follows the file's NETHERITE tier, while blazing keeps its default
        // of 3.
        assertEquals(List.of(3, 4), List.of(((TieredItem) blazing).m_43314_().m_6604_(), ((TieredItem) frosted).m_43314_().m_6604_()));
        assertEquals(5.3, modifier(blazing, Attributes.f_22281_), 1e-6);
        assertEquals(6.0, modifier(frosted, Attributes.f_22281_), 1e-6);
        // Blazing keeps the default attack speed; frosted's value reflects the file's attackSpeed
        // of 0.4.
        assertEquals(-3.0, modifier(blazing, Attributes.f_22283_), 1e-6);
        assertEquals(-2.4, modifier(frosted, Attributes.f_22283_), 1e-6);
        // The level is read live from the config.
        JuicyConfig.tool(JuicyOre.BLAZING).tier = MiningTier.IRON;
        // Changing the config object without a restart moves blazing from level 3 to 2, so the
        // level is looked up on each call.
        assertEquals(2, ((TieredItem) blazing).m_43314_().m_6604_());

        // R6 on a dedicated server: no keys to hold, the description always shows.
        List<Component> lines = new ArrayList<>();
        // A null level is passed; the description line still appears.
        frosted.m_7373_(new ItemStack(frosted), null, lines, TooltipFlag.f_256752_);
        assertEquals(List.of("tooltip.polyjuicyores.frosted.tool"), lines.stream().map(Component::getString).toList());
    }
}
