/*
 * Checks how an ore's contamination passes from gems to food, crafted items, placed blocks and
 * entities. Results are read straight from NBT and from the last message on the paint channel.
 * Items hold the ore name under PolyContamination, and entities hold it under PolyPaint.Ore in
 * persistent data. Placed blocks are kept as saved-data entries with block and ore fields, and
 * changes go to clients as codes whose top byte is a look number. Tests that add a custom item to
 * JuicyConfig remove it again at the end. The biome test rewrites and reloads the config file, and
 * then resets it.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.PaintNet;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/** S27-S32: contamination of food, crafting, placed blocks and entities. */
class ContaminationTest
{
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;

    static String ore(ItemStack stack)
    {
        // A stack with no tag reads as an empty string, so a clean stack never equals any ore
        // name.
        return stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_("PolyContamination");
    }

    static String paint(Entity entity)
    {
        // A missing PolyPaint compound reads as empty, so an unpainted entity gives an empty name
        // instead of an error.
        return entity.getPersistentData().m_128469_("PolyPaint").m_128461_("Ore");
    }

    static ItemStack contaminated(Item item, String ore)
    {
        ItemStack stack = new ItemStack(item);
        // Writes the raw ore name into the tag, so the tests can name ores as plain strings.
        stack.m_41784_().m_128359_("PolyContamination", ore);
        return stack;
    }

    /** The last message sent on the paint channel. */
    static Object lastSent()
    {
        // Finds the channel whose id path is paint. orElseThrow fails the test if no such channel
        // is registered.
        List<SimpleChannel.Sent> sent = NetworkRegistry.channels().stream()
                .filter(c -> c.getName().m_135815_().equals("paint")).findFirst().orElseThrow().sent();
        // Throws if nothing has been sent yet, since index -1 is out of range.
        return sent.get(sent.size() - 1).message();
    }

    /** The look (top byte of the code) last sent for a position; 255 is the removal. */
    static int look(BlockPos pos)
    {
        // Looks up the code the last update holds for this position. The unsigned shift by 24
        // keeps only the top byte, so a removal code of 0xFF in that byte reads as 255 and not as
        // a negative number.
        return ((PaintNet.Update) lastSent()).changes().get(pos.m_121878_()) >>> 24;
    }

    /** A cake at (1, 64, 0) painted by a right click with the gem. */
    static BlockPos paintedCake(TestWorld world, ServerPlayer player, Item gem)
    {
        BlockPos cake = new BlockPos(1, 64, 0);
        // The cake is placed first so the click lands on a block that can be painted.
        world.overworld.m_46597_(cake, Blocks.f_50145_.m_49966_());
        // Two gems, so the painting click can be seen to use exactly one.
        player.m_21008_(MAIN, new ItemStack(gem, 2));
        assertEquals(InteractionResult.SUCCESS, TestWorld.useItemOn(player, MAIN, cake, Direction.UP));
        return cake;
    }

    /** S27: a gem in the off hand contaminates one bread; eating it levitates, with Divine Gurnet it feeds more instead. */
    @Test
    void gemContaminatesFoodAndEatingIt()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        player.m_36324_().m_38705_(10);
        player.m_21008_(MAIN, new ItemStack(Items.f_42406_, 3));
        player.m_21008_(OFF, new ItemStack(JuicyItem.LEVITE_GEM.get(), 2));
        // Using the bread with the gem in the off hand contaminates one loaf. The gems drop from 2
        // to 1, the main stack from 3 to 2, and the single contaminated bread is split off into
        // index 1 of that inventory list.
        assertEquals(InteractionResult.SUCCESS, TestWorld.useItem(player, MAIN));
        assertEquals(1, player.m_21206_().m_41613_());
        assertEquals(2, player.m_21205_().m_41613_());
        ItemStack polluted = player.m_150109_().f_35974_.get(1);
        assertEquals("levite", ore(polluted));
        assertEquals(1, polluted.m_41613_());

        player.m_21008_(MAIN, polluted);
        // The off hand is emptied so that no gem takes part in the eating.
        player.m_21008_(OFF, ItemStack.f_41583_);
        TestWorld.useItem(player, MAIN);
        // 32 ticks let the eating finish before the effect is checked.
        world.tick(32);
        assertTrue(player.m_21023_(MobEffects.f_19620_));

        // a gem with nothing in the other hand changes nothing
        player.m_21008_(MAIN, new ItemStack(JuicyItem.LEVITE_GEM.get()));
        // PASS shows the gem use did nothing, and the gem is not consumed.
        assertEquals(InteractionResult.PASS, TestWorld.useItem(player, MAIN));
        assertEquals(1, player.m_21205_().m_41613_());

        // with Divine Gurnet: no affliction, half the nutrition again (bread 5 -> +3)
        player.m_21195_(MobEffects.f_19620_);
        player.m_7292_(new MobEffectInstance(JuicyEffect.DIVINE_GURNET.get(), 600));
        // Reset to 10 so the sum is exact: 10 + 5 + 3 = 18, where 3 is half of 5 rounded up.
        player.m_36324_().m_38705_(10);
        player.m_21008_(MAIN, contaminated(Items.f_42406_, "levite"));
        TestWorld.useItem(player, MAIN);
        world.tick(32);
        assertFalse(player.m_21023_(MobEffects.f_19620_));
        assertEquals(18, player.m_36324_().m_38702_());
    }

    /** S28: the crafting result previews and then keeps the most common ingredient contamination. */
    @Test
    void craftingKeepsTheMostCommonContamination()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        CraftingMenu menu = new CraftingMenu(1, player.m_150109_());
        player.f_36096_ = menu;
        // Two of the three ingredients are toxic and one is levite. Slot 0 holds a plain stack for
        // the preview to mark.
        menu.m_38853_(1).m_5852_(contaminated(Items.f_42406_, "toxic"));
        menu.m_38853_(2).m_5852_(contaminated(Items.f_42406_, "levite"));
        menu.m_38853_(3).m_5852_(contaminated(Items.f_42406_, "toxic"));
        menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42406_));
        // One tick runs the preview, which marks the result toxic, the ore found on 2 of the 3
        // ingredients.
        world.tick(1);
        assertEquals("toxic", ore(menu.m_38853_(0).m_7993_()));

        ItemStack crafted = new ItemStack(Items.f_42406_);
        // The craft event is posted by hand with 2 levite and 1 blazing ingredients, so the
        // finished item gets levite whatever the preview said.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, new SimpleContainer(
                contaminated(Items.f_42406_, "levite"), contaminated(Items.f_42406_, "blazing"), contaminated(Items.f_42406_, "levite"))));
        assertEquals("levite", ore(crafted));
    }

    /** S29: a gem paints a cake (saved, synced to watchers); a painted custom block carries its paint when placed and broken. */
    @Test
    void gemPaintsPlacedBlocksAndPlacingAndBreakingCarryIt()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos cake = paintedCake(world, player, JuicyItem.TOXIC_GEM.get());
        // One of the two gems was used for the paint.
        assertEquals(1, player.m_21205_().m_41613_());
        // Reads the saved data by its name from the overworld's storage. The first entry of the
        // entries list (type 10, compound tags) holds the cake's block id and its ore.
        CompoundTag entry = world.overworld.m_8895_().m_164858_(t -> null, "polyjuicyores_placed_paint")
                .m_7176_(new CompoundTag()).m_128437_("entries", 10).m_128728_(0);
        assertEquals("minecraft:cake", entry.m_128461_("block"));
        assertEquals("toxic", entry.m_128461_("ore"));
        // Watching the chunk makes its paint go out to the player, so lastSent is now that update.
        // Toxic shows as look 3, the same top byte the entity update below uses.
        MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(player, new ChunkPos(cake), world.overworld));
        assertEquals(3, look(cake));

        ResourceLocation custom = new ResourceLocation("polyjuicyores", "frosted_gem_block");
        // Registers the block item's id as a custom item for this test only. It is removed at the
        // end so later tests see the default list.
        JuicyConfig.addCustomItem(custom);
        BlockPos pos = new BlockPos(3, 64, 0);
        player.m_21008_(MAIN, contaminated(JuicyItem.FROSTED_GEM_BLOCK_ITEM.get(), "blazing"));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        // Placing the blazing-contaminated block sends look 1 for its position.
        assertEquals(1, look(pos));
        // A false return means the break event was not cancelled, so the break goes ahead.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world.overworld, pos, world.overworld.m_8055_(pos), player)));
        // Breaking with drops leaves an item entity inside the block's box. It must carry blazing
        // again, and the position's look becomes 255, the removal.
        world.overworld.m_46953_(pos, true, player);
        ItemEntity drop = world.overworld.m_45976_(ItemEntity.class, new net.minecraft.world.phys.AABB(pos)).get(0);
        assertTrue(drop.m_32055_().m_150930_(JuicyItem.FROSTED_GEM_BLOCK_ITEM.get()));
        assertEquals("blazing", ore(drop.m_32055_()));
        assertEquals(255, look(pos));
        JuicyConfig.removeCustomItem(custom);
    }

    /** S30: a bite of a toxic-painted cake gives Acid on the next tick. */
    @Test
    void eatingFromAPaintedBlockAppliesTheAffliction()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos cake = paintedCake(world, player, JuicyItem.TOXIC_GEM.get());
        player.m_36324_().m_38705_(10);
        player.m_21008_(MAIN, ItemStack.f_41583_);
        // The empty hand makes the click a bite and not another paint. Acid appears only after one
        // tick, and food goes from 10 to 12.
        TestWorld.useItemOn(player, MAIN, cake, Direction.UP);
        assertFalse(player.m_21023_(JuicyEffect.ACID.get()));
        world.tick(1);
        assertTrue(player.m_21023_(JuicyEffect.ACID.get()));
        assertEquals(12, player.m_36324_().m_38702_());
    }

    /** S31: a gem paints an eligible mob; a placed contaminated egg and a drop beside it carry the paint. */
    @Test
    void entityPaintIsPaintedInheritedAndDropped()
    {
        TestWorld world = TestWorld.server();
        ResourceLocation eggId = new ResourceLocation("zombie_spawn_egg");
        // Reuses the spawn egg if the registry has it, or else registers one for zombies. Its id
        // is added as a custom item below and removed at the end.
        Item egg = BuiltInRegistries.f_256913_.containsKey(eggId) ? BuiltInRegistries.f_256913_.get(eggId)
                : Registry.register(BuiltInRegistries.f_256913_, eggId, new SpawnEggItem(EntityType.f_20501_, 0, 0, new Item.Properties()));
        JuicyConfig.addCustomItem(eggId);
        ServerPlayer player = world.player(0, 64, 0);
        Entity zombie = world.spawn(EntityType.f_20501_, 1, 64, 0);
        player.m_21008_(MAIN, new ItemStack(JuicyItem.TOXIC_GEM.get()));
        // True means the interact event was cancelled once the gem painted the zombie, and the
        // single gem is used up.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, MAIN, zombie)));
        assertTrue(player.m_21205_().m_41619_());
        assertEquals("toxic", paint(zombie));
        // The entity update puts look 3 in the top byte, the same as look() reads for blocks, ORed
        // with 0x5CD61A in the lower 24 bits.
        assertEquals(new PaintNet.EntityUpdate(zombie.m_19879_(), 0x03000000 | 0x5CD61A), lastSent());

        player.m_21008_(MAIN, contaminated(egg, "levite"));
        TestWorld.useItemOn(player, MAIN, new BlockPos(5, 63, 0), Direction.UP);
        // A zombie joining at (5, 64, 0), just above where the levite egg was used, gets levite
        // paint.
        assertEquals("levite", paint(world.spawn(EntityType.f_20501_, 5, 64, 0)));

        // An egg dropped beside the painted zombie at (1, 64, 0) takes its toxic ore, and the
        // zombie's PolyPaint is gone afterwards.
        ItemEntity drop = new ItemEntity(world.overworld, 1, 64, 0.5, new ItemStack(egg));
        world.overworld.m_7967_(drop);
        assertEquals("toxic", ore(drop.m_32055_()));
        assertFalse(zombie.getPersistentData().m_128441_("PolyPaint"));
        JuicyConfig.removeCustomItem(eggId);
    }

    /**
     * S32: with the tool chance at 1 a zombie joining in a frosted biome holds a frosted tool; in plains it stays bare,
     * below y 0 it holds a gravite tool; a wither skeleton joining in the Nether holds a blazing tool.
     */
    @Test
    void mobsGetOreToolsByBiome() throws Exception
    {
        TestWorld world = TestWorld.server();
        // A toolChance of 1.0 takes chance out of the scene, so each spawn's held item depends
        // only on biome and height.
        Files.writeString(TestWorld.configDir().resolve("polyjuicyores.json"), "{\"mobs\": {\"toolChance\": 1.0}}");
        JuicyConfig.reload();
        // Before any biome is set, a zombie joins with an empty main hand.
        assertTrue(world.spawn(EntityType.f_20501_, 0, 64, 0).m_21205_().m_41619_());
        world.overworld.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("snowy_plains")));
        assertTrue(heldToolName(world.spawn(EntityType.f_20501_, 0, 64, 0)).startsWith("frosted_"));
        world.overworld.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("nether_wastes")));
        // A wither skeleton type built on the spot, 0.7 wide and 2.4 high.
        assertTrue(heldToolName(world.spawn(new EntityType<>(WitherSkeleton::new, 0.7F, 2.4F), 0, 64, 0)).startsWith("blazing_"));
        world.overworld.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")));
        // At y -10, below 0, a plains zombie gets a gravite tool.
        assertTrue(heldToolName(world.spawn(EntityType.f_20501_, 0, -10, 0)).startsWith("gravite_"));
        // The file is set back to an empty object and reloaded so that later tests see the
        // defaults.
        Files.writeString(TestWorld.configDir().resolve("polyjuicyores.json"), "{}");
        JuicyConfig.reload();
    }

    private static String heldToolName(Mob mob)
    {
        // The item id's path without its namespace, which is what the prefix checks compare.
        return BuiltInRegistries.f_256913_.getKey(mob.m_21205_().m_41720_()).m_135815_();
    }
}
