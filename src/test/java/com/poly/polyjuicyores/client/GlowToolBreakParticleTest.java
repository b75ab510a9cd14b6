package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** C4: a breaking item's shards: a juicy tool's from its head and stick, contaminated food and shining gems too. */
class GlowToolBreakParticleTest
{
    /** A 16x16 picture with one opaque pixel. */
    private static byte[] dot(int x, int y) throws Exception
    {
        try (NativeImage image = new NativeImage(16, 16, true)) {
            image.m_84988_(x, y, 0xFF2222CC);
            return image.m_85121_();
        }
    }

    /** The shards the client throws when the item in the player's main hand breaks (entity event 47), n times. */
    private static List<Particle> breakInHand(LocalPlayer player, ItemStack stack, int times)
    {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        List<Particle> all = Minecraft.m_91087_().f_91061_.getParticles();
        int before = all.size();
        for (int i = 0; i < times; i++) player.m_7822_((byte) 47);
        return List.copyOf(all.subList(before, all.size()));
    }

    private static TextureAtlasSprite sprite(String name)
    {
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(new ResourceLocation("polyjuicyores", "item/" + name));
        assertEquals(new ResourceLocation("polyjuicyores", "item/" + name), sprite.m_245424_().m_246162_());
        return sprite;
    }

    /** The shards cut from the sprite, as drawn (their u lies within the sprite's). */
    private static List<BufferBuilder.Vertex> cutFrom(List<Particle> shards, TextureAtlasSprite sprite)
    {
        List<BufferBuilder.Vertex> out = new ArrayList<>();
        for (Particle shard : shards) {
            BufferBuilder.Vertex corner = PolyTerrainParticleTest.drawn(shard);
            if (corner.u() >= sprite.m_118409_() && corner.u() <= sprite.m_118410_()) out.add(corner);
        }
        return out;
    }

    @Test
    void aBreakingBlazingSwordThrowsGlowingHeadShardsAndPlainStickShards() throws Exception
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        String art = "assets/polyjuicyores/textures/item/";
        TestWorld.resourcePack("tool_art", Map.of(art + "blazing_sword.png", dot(3, 12), art + "blazing_swordstick.png", dot(12, 3)));
        mc.m_91391_().join();
        LocalPlayer player = mc.f_91074_;

        List<Particle> shards = breakInHand(player, new ItemStack(JuicyItem.BLAZING_SWORD.get()), 20);
        TextureAtlasSprite head = sprite("blazing_sword");
        List<BufferBuilder.Vertex> heads = cutFrom(shards, head);
        List<BufferBuilder.Vertex> sticks = cutFrom(shards, sprite("blazing_swordstick"));
        assertEquals(100, heads.size() + sticks.size());
        assertTrue(heads.size() > 30 && sticks.size() > 10, heads.size() + " head shards");
        assertTrue(heads.stream().allMatch(v -> v.light() == 15728880) && sticks.stream().noneMatch(v -> v.light() == 15728880));
        // Each head shard is a quarter of the sprite, cut around its one opaque pixel (x 3).
        float pixel = head.m_118367_(3.5), quarter = (head.m_118410_() - head.m_118409_()) / 4;
        assertTrue(heads.stream().allMatch(corner -> corner.u() < pixel && pixel < corner.u() + quarter));

        // In a soul sand valley the head shards come from the soul head.
        mc.f_91073_.setBiome(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("soul_sand_valley")));
        assertFalse(cutFrom(breakInHand(player, new ItemStack(JuicyItem.BLAZING_SWORD.get()), 10), sprite("blazing_soulsword")).isEmpty());

        // With blazing's shine off the sword breaks the vanilla way.
        JuicyConfig.setShine(JuicyOre.BLAZING, false);
        try {
            assertInstanceOf(BreakingItemParticle.class, breakInHand(player, new ItemStack(JuicyItem.BLAZING_SWORD.get()), 1).get(0));
        } finally {
            JuicyConfig.setShine(JuicyOre.BLAZING, true);
        }
    }

    @Test
    void dyedHeadsContaminatedFoodAndShiningGemsGetShardsOtherItemsVanillas()
    {
        Minecraft mc = TestWorld.client().minecraft();
        mc.m_91391_().join();
        LocalPlayer player = mc.f_91074_;

        // A dyed Levite shovel's head shards come from its dyed head, in its dye.
        ItemStack shovel = new ItemStack(JuicyItem.LEVITE_SHOVEL.get());
        LeviteColorHandler.applyColor(shovel, 0x3C44AA);
        List<BufferBuilder.Vertex> heads = cutFrom(breakInHand(player, shovel, 10), sprite("levite_shovel_painted"));
        assertEquals(List.of(0x3C, 0x44, 0xAA), List.of(heads.get(0).red(), heads.get(0).green(), heads.get(0).blue()));

        ItemStack apple = new ItemStack(Items.f_42410_);
        Contamination.mark(apple, JuicyOre.TOXIC);
        Particle food = breakInHand(player, apple, 1).get(0);
        assertInstanceOf(GlowToolBreakParticle.class, food);
        assertEquals(15728880, PolyTerrainParticleTest.drawn(food).light());
        assertInstanceOf(GlowToolBreakParticle.class, breakInHand(player, new ItemStack(JuicyItem.TOXIC_GEM.get()), 1).get(0));
        assertEquals(BreakingItemParticle.class, breakInHand(player, new ItemStack(Items.f_42410_), 1).get(0).getClass());

        // A gem whose ore doesn't shine breaks the vanilla way; contaminated food still gets its shards, unlit.
        JuicyConfig.setShine(JuicyOre.TOXIC, false);
        try {
            assertEquals(BreakingItemParticle.class, breakInHand(player, new ItemStack(JuicyItem.TOXIC_GEM.get()), 1).get(0).getClass());
            Particle dim = breakInHand(player, apple, 1).get(0);
            assertInstanceOf(GlowToolBreakParticle.class, dim);
            assertFalse(PolyTerrainParticleTest.drawn(dim).light() == 15728880);
        } finally {
            JuicyConfig.setShine(JuicyOre.TOXIC, true);
        }
    }
}
