/*
 * Checks what the mod registers on the client and what the game gets from it: the SOUL and DYED
 * item model properties, the item entity renderer, the item and block colour handlers, the shine
 * resource packs and the config screen extension. Most checks resolve a stack's model through the
 * item renderer and then read resolvedProperties(), which holds the values that last lookup
 * produced. The tests share one client level, and each places its blocks at its own x coordinate
 * (100, 200, 210, 300). The shine test changes global config and sets it back in a finally block,
 * so later tests see the default packs.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.client.config.ConfigScreens;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

/** C1, C5, C11 (soul, dyed), C12 and the config screen factory: the client start-up and what it gives in game. */
class ClientEventsTest
{
    /**
     * These are the property ids the map lookups use; a lookup gives null when the stack's item
     * carries no such property, as the Levite sword check shows.
     */
    private static final ResourceLocation SOUL = new ResourceLocation("polyjuicyores", "soul");
    private static final ResourceLocation DYED = new ResourceLocation("polyjuicyores", "dyed");

    /** The property values the game reads when it looks up the stack's model (held: with its holder). */
    private static Map<ResourceLocation, Float> modelProperties(ItemStack stack, Level level, LivingEntity holder)
    {
        // The first call resolves the stack's model for this level and holder. The second returns
        // the property values of that lookup, so no other model lookup may run between the two
        // calls.
        Minecraft.m_91087_().m_91291_().m_174264_(stack, level, holder, 0);
        return Minecraft.m_91087_().m_91291_().resolvedProperties();
    }

    @Test
    void aDroppedBlazingItemOnSoulSandRendersWithItsSoulModel()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ClientLevel level = mc.f_91073_;
        // The block sits at y 63, directly under the first item spawned at y 64 in the same
        // column. Nothing is placed under the second item at x 110.5.
        level.m_46597_(new BlockPos(100, 63, 0), Blocks.f_50135_.m_49966_());
        ItemEntity onSoul = new ItemEntity(level, 100.5, 64, 0.5, new ItemStack(JuicyItem.BLAZING_GEM.get()));
        ItemEntity elsewhere = new ItemEntity(level, 110.5, 64, 0.5, new ItemStack(JuicyItem.BLAZING_GEM.get()));

        // For item entities the dispatcher must hand back the mod's PolyItemEntityRenderer;
        // rendering through it is what sets SOUL from the entity's position.
        assertInstanceOf(PolyItemEntityRenderer.class, mc.m_91290_().m_114382_(onSoul));
        // The render gets a null buffer source and light 0; only the property values resolved
        // during it are read back.
        mc.m_91290_().m_114384_(onSoul, 0, 0, 0, 0F, 0F, new PoseStack(), null, 0);
        assertEquals(1F, mc.m_91291_().resolvedProperties().get(SOUL));
        mc.m_91290_().m_114384_(elsewhere, 0, 0, 0, 0F, 0F, new PoseStack(), null, 0);
        // The stack is the same kind but the spot below x 110 is empty, so SOUL falls to 0. The
        // value therefore comes from the entity's position, not from the stack.
        assertEquals(0F, mc.m_91291_().resolvedProperties().get(SOUL));
        // Outside a render the bracket is closed: a stack with no holder has no position.
        assertEquals(0F, modelProperties(onSoul.m_32055_(), level, null).get(SOUL));
    }

    @Test
    void theSoulPropertyReadsTheBiomeTheBlockBelowAndTheHoldersOwnBlock()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        ItemStack pickaxe = new ItemStack(JuicyItem.BLAZING_PICKAXE.get());
        // One column gets f_50135_ under the standing spot (y 63). The other gets f_50136_ at the
        // standing height itself (y 64), which matches the test name's "block below" and "holder's
        // own block".
        level.m_46597_(new BlockPos(200, 63, 0), Blocks.f_50135_.m_49966_());
        level.m_46597_(new BlockPos(210, 64, 0), Blocks.f_50136_.m_49966_());

        // Standing at x 200.5, 210.5 and 220.5 gives 1, 1 and 0; nothing is placed in the third
        // column.
        player.m_6034_(200.5, 64, 0.5);
        assertEquals(1F, modelProperties(pickaxe, level, player).get(SOUL));
        player.m_6034_(210.5, 64, 0.5);
        assertEquals(1F, modelProperties(pickaxe, level, player).get(SOUL));
        player.m_6034_(220.5, 64, 0.5);
        assertEquals(0F, modelProperties(pickaxe, level, player).get(SOUL));

        // The fresh level has only its biome set to soul_sand_valley and no blocks. SOUL is still
        // 1 with a null level argument, so the property takes the level from the holder.
        ClientLevel valley = new ClientLevel(Level.f_46429_);
        valley.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("soul_sand_valley")));
        LocalPlayer there = new LocalPlayer(valley, UUID.randomUUID());
        assertEquals(1F, modelProperties(pickaxe, null, there).get(SOUL));
        // Only the soul-capable items carry the property.
        assertNull(modelProperties(new ItemStack(JuicyItem.LEVITE_SWORD.get()), valley, there).get(SOUL));
    }

    @Test
    void aDyedLeviteSwordIsTintedOnLayerOneAndOtherItemsOnLayerZero()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ItemStack sword = new ItemStack(JuicyItem.LEVITE_SWORD.get());
        ItemStack gem = new ItemStack(JuicyItem.LEVITE_GEM.get());
        // Before any dye, DYED is 0 and layer 1 of the sword gets the white tint 0xFFFFFF.
        assertEquals(0F, modelProperties(sword, mc.f_91073_, mc.f_91074_).get(DYED));
        assertEquals(0xFFFFFF, mc.getItemColors().m_92676_(sword, 1));

        // applyColor stores the colour on each stack. The sword takes it on layer 1 only and the
        // gem on layer 0 only; the other layer of each stays white.
        LeviteColorHandler.applyColor(sword, 0xB02E26);
        LeviteColorHandler.applyColor(gem, 0x3C44AA);

        assertEquals(1F, modelProperties(sword, mc.f_91073_, mc.f_91074_).get(DYED));
        assertEquals(0xB02E26, mc.getItemColors().m_92676_(sword, 1));
        assertEquals(0xFFFFFF, mc.getItemColors().m_92676_(sword, 0));
        assertEquals(0x3C44AA, mc.getItemColors().m_92676_(gem, 0));
        assertEquals(0xFFFFFF, mc.getItemColors().m_92676_(gem, 1));

        // Painted Levite food: layer 0, a chilled one layer 1.
        ItemStack apple = new ItemStack(Items.f_42410_);
        ItemStack icePop = new ItemStack(JuicyItem.FROSTED_ICEPOP.get());
        // Each food is marked as Levite-contaminated before applyColor. The icepop's layer 0 is
        // then checked as well, to show it stays white.
        for (ItemStack food : List.of(apple, icePop)) {
            Contamination.mark(food, JuicyOre.LEVITE);
            LeviteColorHandler.applyColor(food, 0xF9801D);
        }
        assertEquals(0xF9801D, mc.getItemColors().m_92676_(apple, 0));
        assertEquals(0xFFFFFF, mc.getItemColors().m_92676_(icePop, 0));
        assertEquals(0xF9801D, mc.getItemColors().m_92676_(icePop, 1));
    }

    @Test
    void aDyedBlockIsTintedOnLayerZeroThenByItsRecentColourThenWhite()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ClientLevel level = mc.f_91073_;
        BlockPos pos = new BlockPos(300, 64, 0);
        // Placing the gem block creates the LeviteColorBlockEntity that the cast below relies on.
        // With no colour set yet, layer 0 is white.
        BlockState state = JuicyBlock.LEVITE_GEM_BLOCK.get().m_49966_();
        level.m_46597_(pos, state);
        var colors = mc.m_91298_();
        assertEquals(0xFFFFFF, colors.m_92577_(state, level, pos, 0));

        ((LeviteColorBlockEntity) level.m_7702_(pos)).setColor(0x3C44AA);
        assertEquals(0x3C44AA, colors.m_92577_(level.m_8055_(pos), level, pos, 0));
        assertEquals(0xFFFFFF, colors.m_92577_(level.m_8055_(pos), level, pos, 1));
        // With a null level and position there is no block entity to read, so the result is white
        // even though the block is coloured.
        assertEquals(0xFFFFFF, colors.m_92577_(level.m_8055_(pos), null, null, 0));

        // Broken on the client, the block's colour is kept for the position.
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // The lookup is given the old gem state at a position that now holds f_50016_ and still
        // gets 0x3C44AA. The colour is therefore kept for the position apart from the block
        // entity.
        assertEquals(0x3C44AA, colors.m_92577_(state, level, pos, 0));
    }

    @Test
    void eachOreGetsTheShinePackItsSettingAsksFor()
    {
        TestWorld.client();
        // The toxic "on" pack in the running client's repository must exist, pass both flag checks
        // and open its pack.mcmeta.
        var packs = Minecraft.m_91087_().m_91099_();
        Pack toxic = packs.m_10507_("polyjuicyores:toxic_shine_on");
        assertNotNull(toxic);
        assertTrue(toxic.m_10449_() && toxic.isHidden());
        assertNotNull(toxic.m_10445_().m_8017_("pack.mcmeta"));
        // With default settings, the toxic and diana "on" packs are in m_10523_ and the toxic and
        // eclipse "off" packs are not in m_10514_.
        assertTrue(packs.m_10523_().containsAll(List.of("polyjuicyores:toxic_shine_on", "polyjuicyores:diana_shine_on")));
        assertFalse(packs.m_10514_().contains("polyjuicyores:toxic_shine_off"));
        assertFalse(packs.m_10514_().contains("polyjuicyores:celestial_eclipse_shine_off"));

        // The next start of the game with toxic shine and the eclipse shine switched off.
        JuicyConfig.setShine(JuicyOre.TOXIC, false);
        CelestialConfig.setEclipseShine(false);
        try {
            List<String> ids = packsAdded(PackType.CLIENT_RESOURCES);
            assertTrue(ids.containsAll(List.of("polyjuicyores:toxic_shine_off", "polyjuicyores:celestial_eclipse_shine_off",
                    "polyjuicyores:blazing_shine_on")));
            assertFalse(ids.contains("polyjuicyores:toxic_shine_on"));
            assertFalse(ids.contains("polyjuicyores:blazing_shine_off"));
            // The mod's finders add only client resource packs; the server data event collects
            // nothing.
            assertEquals(List.of(), packsAdded(PackType.SERVER_DATA));
        } finally {
            // Both settings go back to true, the values the first half of the test saw, even if an
            // assertion fails.
            JuicyConfig.setShine(JuicyOre.TOXIC, true);
            CelestialConfig.setEclipseShine(true);
        }
    }

    /**
     * Posts a fresh event of the given type on the client mod bus, then asks every source the mod
     * added to list its packs, and collects each pack's id in the order the packs were offered.
     */
    private static List<String> packsAdded(PackType type)
    {
        AddPackFindersEvent event = new AddPackFindersEvent(type);
        TestWorld.start(net.minecraftforge.api.distmarker.Dist.CLIENT).modBus().post(event);
        List<String> ids = new ArrayList<>();
        event.getRepositorySources().forEach(source -> source.m_7686_(pack -> ids.add(pack.m_10446_())));
        return ids;
    }

    @Test
    void theConfigScreenFactoryOpensTheModsSettings()
    {
        TestWorld.client();
        // The factory is looked up as an extension under the mod id. Applied with a null parent
        // screen, it must give a screen whose class is nested in ConfigScreens.
        var factory = ModLoadingContext.getExtension("polyjuicyores", ConfigScreenHandler.ConfigScreenFactory.class);
        assertTrue(factory.isPresent());
        assertEquals(ConfigScreens.class, factory.get().screenFunction().apply(Minecraft.m_91087_(), null).getClass().getEnclosingClass());
    }
}
