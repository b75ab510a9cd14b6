/*
 * Tests dye on the mod's blocks: painting gem blocks, the timed fading of that paint, the levite
 * block's colour through network sync and a save and load, the colour rolled inside an End City,
 * and the dyed cake. Each test builds its own server world and player and uses items through the
 * player's game mode. It then reads the block state, the LeviteColorBlockEntity at the position
 * and the stack that pick picks. The color helper turns any stack into its LeviteColor int, or -1
 * when it has none.
 */
package com.poly.polyjuicyores.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** R10-R12 and the paint clock: painted glowing blocks, levite blocks, the dyed cake. */
class PaintedBlocksTest
{
    /**
     * These are the dye colour ints that the block entity's visibleColor and the stacks'
     * LeviteColor tag are compared against.
     */
    static final int BLUE = DyeColor.BLUE.m_41070_(), RED = DyeColor.RED.m_41070_();
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * JuicyConfig is static and shared by every test in this JVM, so a test that switches dyeing
     * on must not leak it into the next one.
     */
    @AfterEach
    void restoreConfig()
    {
        JuicyConfig.setAllOresDyeable(false);
    }

    /**
     * Gives -1 both for a stack with no tag and for one without the LeviteColor key. An RGB colour
     * never reaches -1, so "uncoloured" stays distinct from every colour.
     */
    static int color(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("LeviteColor") ? tag.m_128451_("LeviteColor") : -1;
    }

    /** Pick-block's stack for the block at pos. */
    static ItemStack pick(Level level, BlockPos pos, ServerPlayer player)
    {
        // Builds a hit at the centre of pos on its UP face and asks the block state there for its
        // clone stack. The color helper then reads that stack.
        return level.m_8055_(pos).getCloneItemStack(new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false), level, pos, player);
    }

    static LeviteColorBlockEntity paint(Level level, BlockPos pos)
    {
        // A plain cast, so an empty position yields null rather than an error. The fade test
        // relies on this when it checks that the entity is gone.
        return (LeviteColorBlockEntity) level.m_7702_(pos);
    }

    /** R10 and the clock: a dyed blazing block places dyed, drops and picks its colour, and fades after 6000 ticks. */
    @Test
    void dyedStackPlacesDyedBlockThatFades()
    {
        TestWorld world = TestWorld.server();
        JuicyConfig.setAllOresDyeable(true);
        world.tick(5);
        ServerPlayer player = world.player(0, 64, 0);
        Block block = JuicyBlock.BLAZING_GEM_BLOCK.get();
        ItemStack stack = new ItemStack(block);
        // The main-hand item is used while the gem block stack waits in the off hand, which dyes
        // that stack BLUE. The same stack then moves to the main hand to be placed on pos.
        player.m_21008_(MAIN, new ItemStack(Items.f_42494_));
        player.m_21008_(InteractionHand.OFF_HAND, stack);
        TestWorld.useItem(player, MAIN);
        player.m_21008_(MAIN, stack);
        BlockPos pos = new BlockPos(2, 64, 0);
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);

        BlockState state = world.overworld.m_8055_(pos);
        assertTrue(state.m_60713_(block) && state.m_61143_(PaintableBlocks.DYED));
        assertEquals(BLUE, paint(world.overworld, pos).visibleColor());
        assertEquals(BLUE, color(pick(world.overworld, pos, player)));
        // The first stack of the list built from this state, its block entity and an empty tool
        // must also carry BLUE, so the paint stays with the broken block's item.
        assertEquals(BLUE, color(Block.m_49874_(state, world.overworld, pos, paint(world.overworld, pos), player, ItemStack.f_41583_).get(0)));

        // These 5999 ticks and the 2 below straddle the 6000-tick mark. Just before it the visible
        // colour already differs from BLUE, since the fade is gradual. Just after it DYED is
        // cleared, the block entity is gone and the picked stack has no colour.
        world.tick(6000 - 1);
        assertNotEquals(BLUE, paint(world.overworld, pos).visibleColor());
        world.tick(2);
        assertFalse(world.overworld.m_8055_(pos).m_61143_(PaintableBlocks.DYED));
        assertNull(world.overworld.m_7702_(pos));
        assertEquals(-1, color(pick(world.overworld, pos, player)));
    }

    /** The paint clock: obscure paint is gone after 600 ticks, toxic paint shifts toward yellow up to 85%. */
    @Test
    void paintClockFadesAndYellows()
    {
        TestWorld world = TestWorld.server();
        JuicyConfig.setAllOresDyeable(true);
        world.tick(3);
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos obscure = new BlockPos(1, 64, 0), toxic = new BlockPos(2, 64, 0);
        world.overworld.m_46597_(obscure, JuicyBlock.OBSCURE_GEM_BLOCK.get().m_49966_());
        world.overworld.m_46597_(toxic, JuicyBlock.TOXIC_GEM_BLOCK.get().m_49966_());
        // Two of the item in one stack paint both blocks. The empty main hand checked next shows
        // that each use took one.
        player.m_21008_(MAIN, new ItemStack(Items.f_42494_, 2));
        TestWorld.useItemOn(player, MAIN, obscure, Direction.UP);
        TestWorld.useItemOn(player, MAIN, toxic, Direction.UP);
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(BLUE, paint(world.overworld, toxic).visibleColor());

        world.tick(1200);
        // After 1200 ticks the toxic paint is 0.85 × 0.5 of the way to yellow, while the obscure
        // paint, with its 600-tick life, is already gone. After 2400 more (3600 in all) the blend
        // sits at the full 0.85.
        assertEquals(towardYellow(BLUE, 0.85F * 0.5F), paint(world.overworld, toxic).visibleColor());
        assertFalse(world.overworld.m_8055_(obscure).m_61143_(PaintableBlocks.DYED));
        world.tick(2400);
        assertEquals(towardYellow(BLUE, 0.85F), paint(world.overworld, toxic).visibleColor());
    }

    /**
     * Blends each 8-bit channel of rgb toward 0xE8D82A by fraction t and rounds each channel on
     * its own. For example, a channel going from 0 to 200 at t = 0.425 gives round(85.0) = 85.
     */
    static int towardYellow(int rgb, float t)
    {
        int out = 0;
        // Shifts of 16, 8 and 0 pick the top, middle and low byte. Masking with 0xFF before the
        // blend keeps the other channels from leaking in.
        for (int shift = 16; shift >= 0; shift -= 8) {
            int from = rgb >> shift & 0xFF, to = 0xE8D82A >> shift & 0xFF;
            out |= Math.round(from + (to - from) * t) << shift;
        }
        return out;
    }

    /** R11: a levite block dyed red is sent to the players tracking it, and is still red once saved and loaded. */
    @Test
    void leviteBlockSavesLoadsAndSyncsItsColour()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos pos = new BlockPos(1, 64, 0);
        player.m_21008_(MAIN, new ItemStack(JuicyBlock.LEVITE_GEM_BLOCK.get()));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        // A second use on pos with another item dyes the placed block. The state is read after
        // this use so that DYED reflects it.
        player.m_21008_(MAIN, new ItemStack(Items.f_42497_));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        BlockState state = world.overworld.m_8055_(pos);
        assertTrue(state.m_61143_(LeviteDyeableBlock.DYED));

        // Takes the last block-entity data packet recorded on the player's connection, the one
        // sent after dyeing. It then applies that packet to a fresh entity built from the same pos
        // and state, as a client would.
        ClientboundBlockEntityDataPacket packet = (ClientboundBlockEntityDataPacket) player.f_8906_.sent().stream()
                .filter(p -> p instanceof ClientboundBlockEntityDataPacket).reduce((a, b) -> b).orElseThrow();
        LeviteColorBlockEntity client = new LeviteColorBlockEntity(pos, state);
        client.onDataPacket(null, packet);
        assertEquals(RED, client.getColor());

        // A second world gets the same state plus a new entity loaded from the first entity's
        // saved tag. RED must survive that round trip for the picked stack to carry it.
        TestWorld other = TestWorld.server();
        other.overworld.m_46597_(pos, state);
        LeviteColorBlockEntity loaded = new LeviteColorBlockEntity(pos, state);
        loaded.m_142466_(paint(world.overworld, pos).m_187480_());
        other.overworld.m_151523_(loaded);
        assertEquals(RED, color(pick(other.overworld, pos, player)));
    }

    /** R11: unplaced levite blocks first loaded inside an End City roll the easter-egg colour about a third of the time. */
    @Test
    void leviteBlocksInAnEndCityRollTheirNaturalColour()
    {
        // The call only makes sure the mod is started. The End level below needs its own server
        // built on a registry access that holds the end_city structure.
        TestWorld.server();
        MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.f_256944_);
        Structure endCity = structures.register(new ResourceLocation("end_city"), new Structure() {});
        RegistryAccess access = new RegistryAccess();
        access.add(structures);
        MinecraftServer server = new MinecraftServer(access);
        ServerLevel end = new ServerLevel(server, Level.f_46430_);
        // One End City start covers x from 0 to 50 along the row at y 5, z 5. The 40 blocks at x 0
        // to 39 lie inside it, and the forty-first, moved to x 100, lies outside.
        end.m_215010_().addStart(new StructureStart(endCity, new AABB(0, 0, 0, 50, 10, 10)));
        for (int x = 0; x <= 40; x++) end.m_46597_(new BlockPos(x == 40 ? 100 : x, 5, 5), JuicyBlock.LEVITE_GEM_BLOCK.get().m_49966_());
        server.tick();

        int colored = 0;
        for (int x = 0; x < 40; x++)
            if (paint(end, new BlockPos(x, 5, 5)).hasColor()) colored++;
        // The bounds only demand some but not all of the 40. A roll of about one in three fails
        // that with a chance of roughly (2/3)^40, under one in ten million.
        assertTrue(colored > 0 && colored < 40, "colored " + colored);
        assertFalse(paint(end, new BlockPos(100, 5, 5)).hasColor());
    }

    /** R12: a dyed cake keeps its colour while eaten and pick-block gives a painted cake. */
    @Test
    void dyedCakeKeepsBitesAndColour()
    {
        TestWorld world = TestWorld.server();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos pos = new BlockPos(1, 64, 0);
        world.overworld.m_46597_(pos, Blocks.f_50145_.m_49966_());
        player.m_21008_(MAIN, new ItemStack(Items.f_42497_));
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        // The first use dyes the cake. The value 10 set here ends at 14 after the two further
        // uses, so each of those uses is one bite worth 2.
        player.m_36324_().m_38705_(10);
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        TestWorld.useItemOn(player, MAIN, pos, Direction.UP);
        BlockState state = world.overworld.m_8055_(pos);
        assertTrue(state.m_60713_(JuicyBlock.DYED_CAKE.get()));
        // The bite count of 2 on the DYED_CAKE state shows that the block swapped in by dyeing
        // keeps counting bites.
        assertEquals(2, state.m_61143_(CakeBlock.f_51180_));
        assertEquals(14, player.m_36324_().m_38702_());
        ItemStack picked = pick(world.overworld, pos, player);
        assertTrue(picked.m_150930_(Items.f_42502_));
        assertEquals(RED, color(picked));
    }
}
