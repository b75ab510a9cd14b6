/*
 * Checks how the client draws entities that were painted on the server. A test resource pack
 * supplies a two-colour texture (body RED, stem GREEN) from FoodColorGeneratorTest.png, and the
 * reload is joined before it is used. Painting runs through server-side events; the client copy is
 * a separate entity that gets the server entity's id, which is how the paint finds it. The tests
 * check which render types the draw filled, the generated texture's pixels, and that the paint is
 * gone once the entity leaves or the client disconnects.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/**
 * C19: a mob painted on the server is drawn by the client with its recoloured texture (blacklisted colours kept),
 * a painted arrow is drawn again after the entities stage; leaving and logging out clear the paint.
 */
class EntityPaintClientTest
{
    /**
     * Pixels are in ABGR order, so GREEN is 0x22AA22 in RGB, the value blacklisted below for the
     * egg.
     */
    private static final int RED = 0xFF2222CC, GREEN = 0xFF22AA22;
    private static final int DAYLIGHT = LightTexture.m_109885_(0, 15);

    @Test
    void aPaintedMobIsDrawnWithItsRecolouredTextureUntilItLeaves()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        TestWorld.resourcePack("mob_art", Map.of("assets/minecraft/textures/entity/zombie/zombie.png", FoodColorGeneratorTest.png(RED, GREEN)));
        // Waits for the reload, so the pack's zombie texture is loaded before any painting.
        mc.m_91391_().join();
        ResourceLocation eggId = new ResourceLocation("zombie_spawn_egg");
        // The egg is registered only when its id is absent, so a second run does not register the
        // same id again.
        if (!BuiltInRegistries.f_256913_.containsKey(eggId))
            Registry.register(BuiltInRegistries.f_256913_, eggId, new SpawnEggItem(EntityType.f_20501_, 0, 0, new Item.Properties()));
        // The generated texture path further down joins the ore (blazing, from the held gem), the
        // mob's egg id and the source texture path.
        JuicyConfig.addCustomItem(eggId);
        JuicyConfig.setColorBlacklisted(eggId, 0x22AA22, true);

        // Painted on the server with a right click; the client's zombie has the server's network id.
        ServerPlayer player = world.player(0, 64, 0);
        Zombie zombie = world.spawn(EntityType.f_20501_, 2, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(JuicyItem.BLAZING_GEM.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, zombie));
        Zombie seen = new Zombie(EntityType.f_20501_, mc.f_91073_);
        seen.m_20234_(zombie.m_19879_());
        mc.f_91073_.m_7967_(seen);

        ResourceLocation recoloured = new ResourceLocation("polyjuicyores",
                "mob_recolor/blazing/minecraft_zombie_spawn_egg/minecraft/textures/entity/zombie/zombie.png");
        // At DAYLIGHT the zombie uses only the recoloured texture; the plain texture gets no
        // vertices, and the first vertex carries light 15728880.
        Map<RenderType, List<Vertex>> drawn = PaintedBoatRendererTest.draw(seen, DAYLIGHT);
        assertNull(drawn.get(RenderType.m_110458_(new ResourceLocation("textures/entity/zombie/zombie.png"))));
        assertEquals(15728880, drawn.get(RenderType.m_110458_(recoloured)).get(0).light());
        // The recoloured texture is a DynamicTexture. The body pixel at (6,6) is no longer RED,
        // while the blacklisted stem at (8,2) stays GREEN.
        var pixels = ((DynamicTexture) mc.m_91097_().m_174786_(recoloured, null)).m_117991_();
        assertNotEquals(RED, pixels.m_84985_(6, 6));
        assertEquals(GREEN, pixels.m_84985_(8, 2));

        // Once it has left the client's level, an entity that comes with the same id is drawn plain.
        seen.m_146870_();
        // The new entity with the same id gets the plain texture, so the paint record ended when
        // the old entity was removed.
        Zombie next = new Zombie(EntityType.f_20501_, mc.f_91073_);
        next.m_20234_(zombie.m_19879_());
        mc.f_91073_.m_7967_(next);
        assertNotNull(PaintedBoatRendererTest.draw(next, DAYLIGHT).get(RenderType.m_110458_(new ResourceLocation("textures/entity/zombie/zombie.png"))));
    }

    @Test
    void aPaintedArrowIsDrawnAgainAfterTheEntitiesUntilLogout()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        TestWorld.resourcePack("arrow_art", Map.of("assets/minecraft/textures/entity/projectiles/arrow.png", FoodColorGeneratorTest.png(RED, GREEN)));
        mc.m_91391_().join();

        // Shot from a toxic bow on the server, the arrow takes the bow's paint; the client's arrow has its id.
        ServerPlayer player = world.player(0, 64, 0);
        ItemStack bow = new ItemStack(Items.f_42411_);
        // The toxic bow gives the arrow shot from its holder the toxic paint. Arrows have no egg,
        // which gives "none" in the texture path below.
        Contamination.mark(bow, JuicyOre.TOXIC);
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        Arrow arrow = new Arrow(world.overworld, player);
        world.overworld.m_7967_(arrow);
        Arrow seen = new Arrow(EntityType.f_20548_, mc.f_91073_);
        seen.m_20234_(arrow.m_19879_());
        seen.m_6034_(1, 64, 0);
        mc.f_91073_.m_7967_(seen);

        var buffers = mc.m_91269_().m_110104_();
        RenderType painted = RenderType.m_110452_(new ResourceLocation("polyjuicyores",
                "mob_recolor/toxic/none/minecraft/textures/entity/projectiles/arrow.png"));
        // The stage event is built once and posted twice: here, and again after the reconnect.
        RenderLevelStageEvent afterEntities = new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 1F, new Camera(), null);
        MinecraftForge.EVENT_BUS.post(afterEntities);
        List<Vertex> quad = buffers.drawn().get(painted);
        // The painted arrow is drawn in that stage as one quad of 4 vertices with light 15728880.
        assertEquals(4, quad.size());
        assertEquals(15728880, quad.get(0).light());
        // Drawn relative to the camera, where the arrow is.
        assertEquals(1, quad.get(0).x(), 1e-6);

        // Logged out and back in, the same arrow is no longer drawn again.
        mc.m_91320_(null);
        Arrow again = new Arrow(EntityType.f_20548_, world.minecraft().f_91073_);
        again.m_20234_(arrow.m_19879_());
        mc.f_91073_.m_7967_(again);
        MinecraftForge.EVENT_BUS.post(afterEntities);
        assertEquals(4, buffers.drawn().get(painted).size());
    }
}
