/*
 * Drives the levite colour handlers through a server TestWorld and a real player. It covers dye
 * and bucket clicks on held items and placed blocks, colour carried into crafted items, the
 * frosted bucket cost and the mixing switch, and which handler claims a cake click. It also covers
 * cakes turning into dyed cakes and back, effects from carried levite, floating drops with the
 * amanai advancement, and gravite paint wearing off. Colour is an int under LeviteColor in the
 * item tag, which color and painted read and write. Two JuicyConfig switches set in some tests are
 * reset by restoreConfig after each one.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.stream.StreamSupport;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S33, S37-S40 and the rules under them: dyeing and washing, the dyed cake, the levite ability, floating, gravite wear. */
class LeviteColorTest
{
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    /**
     * The DyeColor ints from m_41070_, which the assertions compare directly against stored
     * colours.
     */
    static final int BLUE = DyeColor.BLUE.m_41070_(), RED = DyeColor.RED.m_41070_();

    /**
     * Runs after every test, whether it passes or fails, so a switch turned on in one test can't
     * change the next.
     */
    @AfterEach
    void restoreConfig()
    {
        JuicyConfig.setAllOresDyeable(false);
        JuicyConfig.setLeviteColorMixing(false);
    }

    /**
     * Returns the int under LeviteColor, or -1 when there is no tag or no such key; in every
     * assertion -1 means unpainted.
     */
    static int color(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("LeviteColor") ? tag.m_128451_("LeviteColor") : -1;
    }

    /**
     * Writes rgb under LeviteColor on a new stack, so a test can start from a painted item without
     * a dye click.
     */
    static ItemStack painted(Item item, int rgb)
    {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128405_("LeviteColor", rgb);
        return stack;
    }

    /** The tool in the main hand, the target in the off hand, right-clicked. */
    static void use(ServerPlayer player, ItemStack tool, ItemStack target)
    {
        player.m_21008_(MAIN, tool);
        player.m_21008_(OFF, target);
        TestWorld.useItem(player, MAIN);
    }

    static int count(ServerPlayer player, Item item)
    {
        // Sums the stack sizes of the slots in f_35974_ that hold item, so two buckets in two
        // slots count as 2.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /** S33: a blue dye makes a levite sword blue, a water bucket washes it; a block is washed too; crafting keeps the colour. */
    @Test
    void dyeAndWashItemsAndBlocksAndCraftingKeepsColour()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack sword = new ItemStack(JuicyItem.LEVITE_SWORD.get());
        // Dyes the off-hand sword; it becomes BLUE and the main-hand dye is used up.
        use(player, new ItemStack(Items.f_42494_), sword);
        assertEquals(BLUE, color(sword));
        assertTrue(player.m_21205_().m_41619_());
        // The water bucket removes the colour and leaves one Items.f_42446_ in the inventory.
        use(player, new ItemStack(Items.f_42447_), sword);
        assertEquals(-1, color(sword));
        assertEquals(1, count(player, Items.f_42446_));

        BlockPos pos = new BlockPos(1, 64, 0);
        world.overworld.m_46597_(pos, JuicyBlock.LEVITE_GEM_BLOCK.get().m_49966_());
        // Empties the off hand, still holding the sword, so the block is the only thing the next
        // click can target.
        player.m_21008_(OFF, ItemStack.f_41583_);
        player.m_21008_(MAIN, new ItemStack(Items.f_42497_));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        assertTrue(((LeviteColorBlockEntity) world.overworld.m_7702_(pos)).hasColor());
        player.m_21008_(MAIN, new ItemStack(Items.f_42447_));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        assertFalse(((LeviteColorBlockEntity) world.overworld.m_7702_(pos)).hasColor());
        assertTrue(player.m_21205_().m_150930_(Items.f_42446_));

        ItemStack crafted = new ItemStack(JuicyItem.LEVITE_SWORD.get());
        // Two RED-painted gems and one other item as ingredients make the crafted sword RED.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, new SimpleContainer(
                painted(JuicyItem.LEVITE_GEM.get(), RED), painted(JuicyItem.LEVITE_GEM.get(), RED), new ItemStack(Items.f_42398_))));
        assertEquals(RED, color(crafted));
    }

    /** Dyeing a frosted item costs three water buckets; the mixing switch mixes a new dye into the old colour. */
    @Test
    void frostedWaterCostAndColourMixing()
    {
        TestWorld world = TestWorld.server();
        JuicyConfig.setAllOresDyeable(true);
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack sword = new ItemStack(JuicyItem.FROSTED_SWORD.get());
        player.m_150109_().f_35974_.set(5, new ItemStack(Items.f_42447_));
        player.m_150109_().f_35974_.set(6, new ItemStack(Items.f_42447_));
        // With only two water buckets, in slots 5 and 6, the dye does nothing: the sword stays -1
        // and the dye count stays 1.
        use(player, new ItemStack(Items.f_42494_), sword);
        assertEquals(-1, color(sword));
        assertEquals(1, player.m_21205_().m_41613_());
        // A third bucket in slot 7 lets the dye work, and all three buckets are emptied, giving
        // counts of 0 and 3.
        player.m_150109_().f_35974_.set(7, new ItemStack(Items.f_42447_));
        use(player, new ItemStack(Items.f_42494_), sword);
        assertEquals(BLUE, color(sword));
        assertEquals(0, count(player, Items.f_42447_));
        assertEquals(3, count(player, Items.f_42446_));

        ItemStack levite = painted(JuicyItem.LEVITE_SWORD.get(), BLUE);
        // With mixing off, a new dye replaces the colour, so BLUE becomes RED.
        use(player, new ItemStack(Items.f_42497_), levite);
        assertEquals(RED, color(levite));
        JuicyConfig.setLeviteColorMixing(true);
        // With mixing on, blue on a RED item gives mix of [RED, BLUE], with the old colour listed
        // first.
        use(player, new ItemStack(Items.f_42494_), levite);
        assertEquals(LeviteColorHandler.mix(java.util.List.of(RED, BLUE)), color(levite));
    }

    /**
     * Handler order: on a levite-painted cake a dye re-tints the paint (HIGHEST) and the cake stays a cake;
     * on a plain cake the dyed-cake handler (HIGH) takes the dye before the held cake item can be dyed (NORMAL).
     */
    @Test
    void higherPriorityHandlersClaimTheClickFirst()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos painted = new BlockPos(1, 64, 0), plain = new BlockPos(2, 64, 0);
        world.overworld.m_46597_(painted, Blocks.f_50145_.m_49966_());
        world.overworld.m_46597_(plain, Blocks.f_50145_.m_49966_());
        player.m_21008_(MAIN, new ItemStack(JuicyItem.LEVITE_GEM.get()));
        // The levite gem click paints the first cake, which the HIGHEST handler needs before the
        // dye click.
        TestWorld.useItemOn(player, MAIN, painted, Direction.UP);
        player.m_21008_(MAIN, new ItemStack(Items.f_42497_));
        TestWorld.useItemOn(player, MAIN, painted, Direction.UP);
        assertTrue(world.overworld.m_8055_(painted).m_60713_(Blocks.f_50145_));
        // Reads the first stored entry in the polyjuicyores_placed_paint saved data; its rgb must
        // be RED and dyed must be true.
        CompoundTag entry = world.overworld.m_8895_().m_164858_(t -> null, "polyjuicyores_placed_paint")
                .m_7176_(new CompoundTag()).m_128437_("entries", 10).m_128728_(0);
        assertEquals(RED, entry.m_128451_("rgb"));
        assertTrue(entry.m_128471_("dyed"));

        ItemStack heldCake = new ItemStack(Items.f_42502_);
        player.m_21008_(MAIN, new ItemStack(Items.f_42494_));
        player.m_21008_(OFF, heldCake);
        // The plain cake becomes DYED_CAKE and the dye is used up, so the off-hand cake stays -1.
        TestWorld.useItemOn(player, MAIN, plain, Direction.UP);
        assertTrue(world.overworld.m_8055_(plain).m_60713_(JuicyBlock.DYED_CAKE.get()));
        assertEquals(-1, color(heldCake));
        assertTrue(player.m_21205_().m_41619_());
    }

    /** S37: a dye turns a bitten cake into a dyed cake, a bucket turns it back; a dyed cake item places a dyed cake. */
    @Test
    void dyedCakeEvents()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos pos = new BlockPos(1, 64, 0);
        // Starts from a cake with f_51180_ at 2, and the checks below show the value survives both
        // conversions.
        world.overworld.m_46597_(pos, Blocks.f_50145_.m_49966_().m_61124_(CakeBlock.f_51180_, 2));
        player.m_21008_(MAIN, new ItemStack(Items.f_42497_));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        assertTrue(world.overworld.m_8055_(pos).m_60713_(JuicyBlock.DYED_CAKE.get()));
        assertEquals(2, world.overworld.m_8055_(pos).m_61143_(CakeBlock.f_51180_));
        assertEquals(RED, ((LeviteColorBlockEntity) world.overworld.m_7702_(pos)).getColor());

        player.m_21008_(MAIN, new ItemStack(Items.f_42447_));
        // The bucket turns the dyed cake back into a plain one, keeps the value at 2 and leaves
        // one Items.f_42446_.
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        assertTrue(world.overworld.m_8055_(pos).m_60713_(Blocks.f_50145_));
        assertEquals(2, world.overworld.m_8055_(pos).m_61143_(CakeBlock.f_51180_));
        assertEquals(1, count(player, Items.f_42446_));

        BlockPos placed = new BlockPos(3, 64, 0);
        player.m_21008_(MAIN, painted(Items.f_42502_, BLUE));
        // A BLUE-painted cake item first places a plain cake, and one tick later it has become a
        // BLUE dyed cake.
        TestWorld.useItemOn(player, MAIN, placed, Direction.UP);
        assertTrue(world.overworld.m_8055_(placed).m_60713_(Blocks.f_50145_));
        world.tick(1);
        assertTrue(world.overworld.m_8055_(placed).m_60713_(JuicyBlock.DYED_CAKE.get()));
        assertEquals(BLUE, ((LeviteColorBlockEntity) world.overworld.m_7702_(placed)).getColor());
    }

    /**
     * S38: 16 levite blocks in hand levitate; gems in hand plus blocks carried give Slow Falling by 16s, its tier
     * following the count up and down; both end with the condition.
     */
    @Test
    void leviteAbility()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        // 10 blocks in the main hand plus 6 ore items in the off hand make 16, so f_19620_ reads a
        // duration of -1.
        player.m_21008_(MAIN, new ItemStack(JuicyItem.LEVITE_GEM_BLOCK_ITEM.get(), 10));
        player.m_21008_(OFF, new ItemStack(JuicyItem.LEVITE_ORE_ITEM.get(), 6));
        world.tick(1);
        assertEquals(-1, player.m_21124_(MobEffects.f_19620_).m_19557_());

        // With 2 gems in hand, f_19620_ is gone; 30 blocks carried in slot 5 give f_19591_ at
        // amplifier 1, and 14 blocks give 0.
        player.m_21008_(OFF, new ItemStack(JuicyItem.LEVITE_GEM.get(), 2));
        player.m_150109_().f_35974_.set(5, new ItemStack(JuicyItem.LEVITE_GEM_BLOCK_ITEM.get(), 30));
        world.tick(1);
        assertNull(player.m_21124_(MobEffects.f_19620_));
        assertEquals(1, player.m_21124_(MobEffects.f_19591_).m_19564_());
        player.m_150109_().f_35974_.set(5, new ItemStack(JuicyItem.LEVITE_GEM_BLOCK_ITEM.get(), 14));
        world.tick(1);
        assertEquals(0, player.m_21124_(MobEffects.f_19591_).m_19564_());

        // Clearing both hands and slot 5 removes f_19591_ after one tick.
        player.m_21008_(OFF, ItemStack.f_41583_);
        player.m_21008_(MAIN, ItemStack.f_41583_);
        player.m_150109_().f_35974_.set(5, ItemStack.f_41583_);
        world.tick(1);
        assertNull(player.m_21124_(MobEffects.f_19591_));
    }

    /** S39: dropped levite items float; tossing a levite item grants amanai's "dropped". */
    @Test
    void leviteDropsFloatAndTossingGrantsAmanai()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        ItemEntity tossed = player.m_36176_(new ItemStack(JuicyItem.LEVITE_GEM.get()), true);
        // After the toss and push, one tick sets the m_20068_ flag and the vector becomes
        // Vec3.f_82478_.
        tossed.m_20256_(new Vec3(0.1, -0.4, 0));
        world.tick(1);
        assertTrue(tossed.m_20068_());
        assertEquals(Vec3.f_82478_, tossed.m_20184_());

        // The amanai advancement, looked up by id, must be complete for the player after the
        // levite toss.
        Advancement amanai = world.server.m_129889_().m_136041_(new ResourceLocation("polyjuicyores", "amanai"));
        assertTrue(player.m_8960_().m_135996_(amanai).m_8193_());
        // A tossed non-levite item does not float.
        ItemEntity other = player.m_36176_(new ItemStack(Items.f_42406_), true);
        world.tick(1);
        assertFalse(other.m_20068_());
    }

    /** S40: a dyed gravite tool held 2400 ticks in the main hand loses its paint. */
    @Test
    void graviteToolPaintWearsOff()
    {
        TestWorld world = TestWorld.server();
        JuicyConfig.setAllOresDyeable(true);
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack pickaxe = painted(JuicyItem.GRAVITE_PICKAXE.get(), BLUE);
        player.m_21008_(MAIN, pickaxe);
        // BLUE still holds after 2399 ticks and is gone after the 2400th.
        world.tick(2399);
        assertEquals(BLUE, color(pickaxe));
        world.tick(1);
        assertEquals(-1, color(pickaxe));
        // No ItemEntity is left in the world, so the paint wearing off drops nothing.
        assertTrue(StreamSupport.stream(world.overworld.m_8583_().spliterator(), false).noneMatch(e -> e instanceof ItemEntity));
    }
}
