/*
 * Checks the tooltip lines and icons the mod's Jade plug-in adds. Each test builds a block or
 * entity accessor for the client's level and player, asks Jade for the whole tooltip, and reads
 * back the elements one provider added, keyed by its id. Block lookups all use one position, so a
 * test that places a block can then read or change its block entity there.
 */
package com.poly.polyjuicyores.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import snownee.jade.Jade;
import snownee.jade.addon.harvest.HarvestToolProvider;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.impl.BlockAccessorImpl;
import snownee.jade.impl.EntityAccessorImpl;

/**
 * C22-C25: Jade (the stand-in) loads the plug-in by its annotation, then the player looks at blocks
 * and entities of the client's level and Jade asks the registered providers for the tooltip.
 */
class PolyJadePluginTest
{
    private static final ResourceLocation HARVEST = new ResourceLocation("jade", "harvest_tool");

    private final TestWorld world = TestWorld.client();
    private final Minecraft mc = world.minecraft();
    private final Level level = mc.f_91073_;

    PolyJadePluginTest()
    {
        // This runs for each test instance: plug-in loading must find exactly one plug-in, the
        // mod's own.
        assertEquals(List.of(PolyJadePlugin.class), Jade.loadPlugins().stream().map(Object::getClass).toList());
    }

    private List<Object> lookAt(Block block, ResourceLocation provider)
    {
        BlockPos pos = new BlockPos(0, 64, 0);
        // The block goes in as its default state. A provider that added nothing gives an empty
        // list, as the tests expect.
        level.m_46597_(pos, block.m_49966_());
        return Jade.tooltip(new BlockAccessorImpl(mc.f_91074_, level, pos)).get(provider);
    }

    private List<Object> lookAt(Entity entity)
    {
        // Entities are always read for the contaminated-item provider.
        return Jade.tooltip(new EntityAccessorImpl(mc.f_91074_, entity)).get(ContaminatedItemProvider.UID);
    }

    /** The item of each icon element. */
    private static List<Item> icons(List<Object> elements)
    {
        // Each element is cast to an item icon, so any other element fails the test.
        return elements.stream().map(e -> ((IElementHelper.ItemElement) e).stack().m_41720_()).toList();
    }

    private static ItemStack apple(String contamination)
    {
        ItemStack apple = new ItemStack(Items.f_42410_);
        // The contamination is stored as a string in the stack's tag under Contamination.TAG.
        apple.m_41784_().m_128359_(Contamination.TAG, contamination);
        return apple;
    }

    @Test
    void dyedLeviteBlockShowsItsColour()
    {
        // An undyed levite ore gives no line. Its block entity is then dyed in place and the
        // tooltip asked again.
        assertEquals(List.of(), lookAt(JuicyBlock.LEVITE_ORE.get(), DyedBlockProvider.UID));
        LeviteColorBlockEntity dyed = (LeviteColorBlockEntity) level.m_7702_(new BlockPos(0, 64, 0));
        dyed.setColor(0x3366FF);
        List<Object> lines = Jade.tooltip(new BlockAccessorImpl(mc.f_91074_, level, new BlockPos(0, 64, 0)))
                .get(DyedBlockProvider.UID);
        assertEquals(1, lines.size());
        MutableComponent line = (MutableComponent) lines.get(0);
        // One line, with the swatch as sibling 1, styled in the dye colour.
        assertEquals("jade.polyjuicyores.dyed ■ #3366FF", line.getString());
        assertEquals(0x3366FF, line.m_7360_().get(1).m_7383_().getColor());

        // Only the low 24 bits are shown, zero-padded.
        dyed.setColor(0x7F00A0B0);
        MutableComponent masked = (MutableComponent) Jade.tooltip(new BlockAccessorImpl(mc.f_91074_, level,
                new BlockPos(0, 64, 0))).get(DyedBlockProvider.UID).get(0);
        // 0x7F00A0B0 loses its top byte and shows as #00A0B0.
        assertTrue(masked.getString().endsWith(" #00A0B0"), masked.getString());
        assertEquals(0x00A0B0, masked.m_7360_().get(1).m_7383_().getColor());
    }

    @Test
    void oreOnTheLadderShowsThePickaxeItNeeds()
    {
        // The Frosted ore calls for the Blazing pickaxe.
        assertEquals(List.of(JuicyItem.BLAZING_PICKAXE.get()), icons(lookAt(JuicyBlock.FROSTED_GEM_ORE.get(), HARVEST)));
        // Jade's own pickaxe handler answers for the rest: vanilla stone, and the Blazing ore, which
        // is on the ladder but needs no juicy pickaxe.
        assertEquals(List.of(Items.f_42422_), icons(lookAt(Blocks.f_50069_, HARVEST)));
        List<Item> blazing = icons(lookAt(JuicyBlock.BLAZING_GEM_NETHER_ORE.get(), HARVEST));
        assertEquals(1, blazing.size());
        // Any pickaxe from Jade's own handler is accepted for the Blazing ore.
        assertTrue(HarvestToolProvider.TOOL_HANDLERS.get("pickaxe").getTools().stream()
                .anyMatch(tool -> tool.m_41720_() == blazing.get(0)), blazing.toString());
    }

    @Test
    void contaminatedItemShowsItsLine()
    {
        ItemEntity dropped = new ItemEntity(level, 0, 64, 0, apple("toxic"));
        level.m_7967_(dropped);
        // A dropped item and an item in a frame both show the contamination line in the ore's
        // colour.
        assertEquals(List.of(OreColor.TOXIC.text("tooltip.polyjuicyores.contaminated.toxic")), lookAt(dropped));

        ItemFrame frame = new ItemFrame(EntityType.f_20462_, level);
        frame.m_31805_(apple("levite"));
        assertEquals(List.of(OreColor.LEVITE.text("tooltip.polyjuicyores.contaminated.levite")), lookAt(frame));

        // Clean, or marked with an element outside the contaminating four: no line.
        dropped.m_32045_(new ItemStack(Items.f_42410_));
        assertEquals(List.of(), lookAt(dropped));
        dropped.m_32045_(apple("holy"));
        assertEquals(List.of(), lookAt(dropped));

        // Under Divine Gurnet the gurnet text is shown instead.
        mc.f_91074_.m_7292_(new MobEffectInstance(JuicyEffect.DIVINE_GURNET.get(), 200));
        assertEquals(List.of(OreColor.LEVITE.text("tooltip.polyjuicyores.gurnet.levite")), lookAt(frame));
    }

    @Test
    void oreRequirementIconShowsTheStagePickaxe()
    {
        List<Supplier<Item>> expected = List.of(JuicyItem.BLAZING_PICKAXE, JuicyItem.TOXIC_PICKAXE,
                JuicyItem.GRAVITE_PICKAXE, JuicyItem.LEVITE_PICKAXE, JuicyItem.OBSCURE_PICKAXE);
        List<Supplier<Block>> ores = List.of(JuicyBlock.FROSTED_GEM_ORE, JuicyBlock.GRAVITE_GEM_DEEPSLATE_ORE,
                JuicyBlock.LEVITE_ORE, JuicyBlock.HOLY_GEM_ORE, JuicyBlock.HELIOS_GEM_ORE);
        for (int i = 0; i < ores.size(); i++) {
            // Each ore pairs with the pickaxe at the same index, shown as one icon at half scale.
            List<Object> icon = lookAt(ores.get(i).get(), OreRequirementProvider.UID);
            assertEquals(List.of(expected.get(i).get()), icons(icon));
            assertEquals(0.5F, ((IElementHelper.ItemElement) icon.get(0)).scale());
        }
        // No juicy tier needed: no icon.
        assertEquals(List.of(), lookAt(JuicyBlock.BLAZING_GEM_NETHER_ORE.get(), OreRequirementProvider.UID));
        assertEquals(List.of(), lookAt(JuicyBlock.BLAZING_GEM_BLOCK.get(), OreRequirementProvider.UID));
        assertEquals(List.of(), lookAt(Blocks.f_50069_, OreRequirementProvider.UID));
    }
}
