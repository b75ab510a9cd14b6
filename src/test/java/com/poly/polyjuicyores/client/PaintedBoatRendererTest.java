package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** C2: a boat painted on the server is drawn by the client with its recoloured texture or its dye, shining at full light. */
class PaintedBoatRendererTest
{
    private static final int RED = 0xFF2222CC, GREEN = 0xFF22AA22;
    private static final int DAYLIGHT = LightTexture.m_109885_(0, 15);
    private static final ResourceLocation OAK = new ResourceLocation("textures/entity/boat/oak.png");

    /** A boat the player paints on the server with a right click, and the client's copy of it (same network id). */
    private static Boat paintedBoat(TestWorld world, ServerPlayer player, ItemStack gem, double x)
    {
        Boat boat = world.spawn(EntityType.f_20552_, x, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, gem);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, boat));
        Boat seen = new Boat(EntityType.f_20552_, Minecraft.m_91087_().f_91073_);
        seen.m_20234_(boat.m_19879_());
        return seen;
    }

    /** What the client draws of the entity, per render type. */
    static Map<RenderType, List<Vertex>> draw(Entity entity, int light)
    {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.m_91087_().m_91290_().m_114384_(entity, 0, 0, 0, 0F, 0F, new PoseStack(), buffers, light);
        buffers.m_109911_();
        return buffers.drawn();
    }

    @Test
    void aPaintedBoatIsDrawnRecolouredOrDyedAndShinesAtFullLight()
    {
        TestWorld world = TestWorld.client();
        Minecraft mc = world.minecraft();
        TestWorld.resourcePack("boat_art", Map.of("assets/minecraft/textures/entity/boat/oak.png", FoodColorGeneratorTest.png(RED, GREEN)));
        mc.m_91391_().join();
        JuicyConfig.addCustomItem(new ResourceLocation("oak_boat"));
        ServerPlayer player = world.player(0, 64, 0);

        // An undyed ore paint: the boat texture rebuilt in the ore's look, at full light while the ore shines.
        Boat blazing = paintedBoat(world, player, new ItemStack(JuicyItem.BLAZING_GEM.get()), 2);
        ResourceLocation recoloured = new ResourceLocation("polyjuicyores", "boat_recolor/blazing/minecraft/textures/entity/boat/oak.png");
        List<Vertex> quad = draw(blazing, DAYLIGHT).get(RenderType.m_110458_(recoloured));
        assertEquals(4, quad.size());
        assertEquals(15728880, quad.get(0).light());
        assertEquals(255, quad.get(0).red());
        var pixels = ((DynamicTexture) mc.m_91097_().m_174786_(recoloured, null)).m_117991_();
        assertNotEquals(RED, pixels.m_84985_(6, 6));
        assertEquals(0xFF, pixels.m_84985_(6, 6) >>> 24);
        assertEquals(0, pixels.m_84985_(0, 0));

        // A dyed paint: the plain texture, each colour channel multiplied by 0.2 + 0.8 * the dye's.
        ItemStack dyedGem = new ItemStack(JuicyItem.LEVITE_GEM.get());
        LeviteColorHandler.applyColor(dyedGem, 0x3C44AA);
        Boat dyed = paintedBoat(world, player, dyedGem, 4);
        Vertex corner = draw(dyed, DAYLIGHT).get(RenderType.m_110458_(OAK)).get(0);
        assertEquals(255 * (0.2 + 0.8 * 0x3C / 255.0), corner.red(), 1);
        assertEquals(255 * (0.2 + 0.8 * 0x44 / 255.0), corner.green(), 1);
        assertEquals(255 * (0.2 + 0.8 * 0xAA / 255.0), corner.blue(), 1);
        assertEquals(15728880, corner.light());

        // With the ore's shine off the boat takes the world's light; an unpainted boat is drawn plain.
        JuicyConfig.setShine(JuicyOre.BLAZING, false);
        try {
            assertEquals(DAYLIGHT, draw(blazing, DAYLIGHT).get(RenderType.m_110458_(recoloured)).get(0).light());
        } finally {
            JuicyConfig.setShine(JuicyOre.BLAZING, true);
        }
        Map<RenderType, List<Vertex>> plain = draw(new Boat(EntityType.f_20552_, mc.f_91073_), DAYLIGHT);
        assertEquals(255, plain.get(RenderType.m_110458_(OAK)).get(0).blue());
        assertNull(plain.get(RenderType.m_110458_(recoloured)));
    }
}
