/*
 * Drives the client's celestial ore models and the eclipse item property. bake posts a
 * ModifyBakingResult on the mod bus with one recording model per block state. Whatever model the
 * mod swaps in can then be identified by drawing the default state and reading which state's model
 * answered. Server time changes reach the client through serverTime. Config and any non-overworld
 * client level are reset after each test.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.CelestialEndOreBlock;
import com.poly.polyjuicyores.block.CelestialOreBlock;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** C14: the celestial ore models swap between visible, hidden and eclipse; the eclipse item property. */
class CelestialClientTest
{
    /**
     * Starting the client as the class loads gives bake a mod bus before any test runs. Later
     * start calls in this JVM return this same start.
     */
    private static final StandInLauncher.Started CLIENT = TestWorld.start(Dist.CLIENT);
    private static final Block HELIOS = JuicyBlock.HELIOS_GEM_ORE.get();
    private static final Block DIANA = JuicyBlock.DIANA_GEM_ORE.get();
    private static final Block HELIOS_END = JuicyBlock.HELIOS_GEM_END_ORE.get();

    /** A baked model that, when drawn, records the block state it was baked for. */
    private record Named(String name) implements BakedModel
    {
        /**
         * This field is static and overwritten by every draw, so drawn reads it right after its
         * single getQuads call.
         */
        static String drawn;

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type)
        {
            drawn = name;
            return List.of();
        }
    }

    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
        Minecraft mc = Minecraft.m_91087_();
        // A client level whose dimension key differs from the one TestWorld's overworld uses is
        // dropped, so that the next minecraft() call builds a fresh one.
        if (mc.f_91073_ != null && mc.f_91073_.m_46472_() != Level.f_46428_) mc.f_91073_ = null;
    }

    /** A model bake in which every state of the celestial ores and end stone has a model of its own. */
    private static Map<ResourceLocation, BakedModel> bake()
    {
        Map<ResourceLocation, BakedModel> models = new HashMap<>();
        for (Block block : new Block[]{HELIOS, DIANA, HELIOS_END, Blocks.f_50259_}) {
            // Each state's model is keyed by its model location and named by the state's string.
            // Comparing against state(...) then tells exactly which variant was drawn. The fourth
            // block is included because the end ore can be shown as that block's default state.
            for (BlockState state : block.m_49965_().m_61056_()) models.put(BlockModelShaper.m_110895_(state), new Named(state.toString()));
        }
        // The mod's handler may replace entries in this map, which is why the map is returned and
        // every later lookup goes through it.
        CLIENT.modBus().post(new ModelEvent.ModifyBakingResult(models));
        return models;
    }

    /** The state whose model the chunk renderer gets when it draws the block. */
    private static String drawn(Map<ResourceLocation, BakedModel> models, Block block)
    {
        BlockState state = block.m_49966_();
        // Looks up and draws the default state's entry. If the mod has wrapped it, the wrapper
        // reaches another state's Named model, which records its own name.
        models.get(BlockModelShaper.m_110895_(state)).getQuads(state, null, RandomSource.m_216327_(), ModelData.EMPTY, null);
        return Named.drawn;
    }

    private static String state(Block block, boolean camo, boolean eclipse)
    {
        // The end ore has only ECLIPSE, while the other ores combine ECLIPSE with CAMO.
        if (block == HELIOS_END) return block.m_49966_().m_61124_(CelestialEndOreBlock.ECLIPSE, eclipse).toString();
        return block.m_49966_().m_61124_(CelestialOreBlock.ECLIPSE, eclipse).m_61124_(CelestialOreBlock.CAMO, camo).toString();
    }

    /** The server's overworld reaches this time; its day state goes out through the sync channel. */
    private static void serverTime(TestWorld world, long dayTime)
    {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        world.overworld.m_8615_(dayTime);
        // Ten ticks after the time is set give the day state time to be sent before the caller
        // draws.
        world.tick(10);
    }

    @Test
    void heliosOreHidesWhenNightArrives()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        Map<ResourceLocation, BakedModel> models = bake();
        BlockPos pos = new BlockPos(3, 20, 5);
        mc.f_91073_.m_7731_(pos, HELIOS.m_49966_(), 3);

        // 1000 counts as day and 13_000 as night here. Helios draws plain by day and its CAMO
        // state by night, while Diana draws plain at night.
        serverTime(world, 1000);
        assertEquals(state(HELIOS, false, false), drawn(models, HELIOS));
        // Clearing the dirty sections first lets the check below prove that the night switch
        // itself marked the ore's section.
        mc.f_91060_.dirtySections.clear();
        serverTime(world, 13_000);
        assertEquals(state(HELIOS, true, false), drawn(models, HELIOS));
        assertEquals(state(DIANA, false, false), drawn(models, DIANA));
        assertTrue(mc.f_91060_.dirtySections.contains(SectionPos.m_123199_(pos)));
    }

    @Test
    void camouflageSwitchesAndDimensionChooseTheModel()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        Map<ResourceLocation, BakedModel> models = bake();

        // Diana hides by day; by night the end ore hides as plain end stone.
        serverTime(world, 1000);
        // With its camouflage on, Diana draws CAMO by day. Turning that setting off shows the
        // plain state straight away, with no new time sync.
        assertEquals(state(DIANA, true, false), drawn(models, DIANA));
        CelestialConfig.setDianaCamouflage(false);
        assertEquals(state(DIANA, false, false), drawn(models, DIANA));
        serverTime(world, 13_000);
        // At night the end ore is drawn with the fourth baked block's default-state model.
        assertEquals(Blocks.f_50259_.m_49966_().toString(), drawn(models, HELIOS_END));
        CelestialConfig.setOreCamouflage(false);
        assertEquals(state(HELIOS, false, false), drawn(models, HELIOS));
        assertEquals(state(HELIOS_END, false, false), drawn(models, HELIOS_END));

        // In the End (no day cycle) the ores show their eclipse look, or the plain one without noCycleEclipseOres.
        CelestialConfig.setOreCamouflage(true);
        BlockPos pos = new BlockPos(0, 30, 0);
        // The client moves to a level in a dimension with no day cycle. After the block is placed,
        // the call that follows must mark the section of pos dirty.
        mc.f_91073_ = new ClientLevel(Level.f_46430_);
        mc.f_91073_.m_7731_(pos, HELIOS_END.m_49966_(), 3);
        mc.m_91398_();
        assertTrue(mc.f_91060_.dirtySections.contains(SectionPos.m_123199_(pos)));
        assertEquals(state(HELIOS, false, true), drawn(models, HELIOS));
        assertEquals(state(HELIOS_END, false, true), drawn(models, HELIOS_END));
        CelestialConfig.setNoCycleEclipseOres(false);
        // With noCycleEclipseOres off, both ores fall back to their plain state even here.
        assertEquals(state(HELIOS, false, false), drawn(models, HELIOS));
        assertEquals(state(HELIOS_END, false, false), drawn(models, HELIOS_END));
    }

    @Test
    void eclipsePropertyReadsTheItemsActiveEclipse()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        ClampedItemPropertyFunction property = ItemProperties.m_117829_(JuicyItem.DIANA_SWORD.get(), CelestialClient.ECLIPSE_PROPERTY);
        ItemStack sword = new ItemStack(JuicyItem.DIANA_SWORD.get());

        // The result is 1 while the stack's eclipse-end value is above the client level's m_46467_
        // value and 0 once the two are equal. For example, now + 100 gives 1 and now gives 0. With
        // a null level, with or without the local player as holder, it is still 1.
        assertEquals(0.0F, property.m_142187_(sword, mc.f_91073_, null, 0));
        sword.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, mc.f_91073_.m_46467_() + 100);
        assertEquals(1.0F, property.m_142187_(sword, null, null, 0));
        assertEquals(1.0F, property.m_142187_(sword, null, mc.f_91074_, 0));
        sword.m_41784_().m_128356_(CelestialRules.TAG_ECLIPSE_END, mc.f_91073_.m_46467_());
        assertEquals(0.0F, property.m_142187_(sword, mc.f_91073_, null, 0));

        // Only some items have the property: the Helios gem does, while the ore item and the holy
        // gem do not.
        assertNotNull(ItemProperties.m_117829_(JuicyItem.HELIOS_GEM.get(), CelestialClient.ECLIPSE_PROPERTY));
        assertNull(ItemProperties.m_117829_(JuicyItem.HELIOS_GEM_ORE_ITEM.get(), CelestialClient.ECLIPSE_PROPERTY));
        assertNull(ItemProperties.m_117829_(JuicyItem.HOLY_GEM.get(), CelestialClient.ECLIPSE_PROPERTY));
    }
}
