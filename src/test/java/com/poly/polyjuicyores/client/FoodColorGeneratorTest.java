package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * C6–C9: a resource reload (no world loaded) writes the food-colour pack under the game dir; a later client tick
 * reloads the models. The art comes from a resource pack (the shipped art is blank): a red apple whose green stem
 * is blacklisted, with a blazing contaminated look as a texture pack would give it, and a custom item (the stick).
 */
class FoodColorGeneratorTest
{
    static final int RED = 0xFF2222CC, GREEN = 0xFF22AA22, BLUE = 0xFFCC4422; // ABGR, as NativeImage keeps pixels
    private static final String COLORS = "assets/polyjuicyores/textures/item/food_colors/";
    private static Path pack;

    /** A 16x16 picture: an 8x8 body in one colour and a two-pixel stem (8,2 and 8,3) in another. */
    static byte[] png(int body, int stem)
    {
        try (NativeImage image = new NativeImage(16, 16, true)) {
            for (int y = 4; y < 12; y++) for (int x = 4; x < 12; x++) image.m_84988_(x, y, body);
            image.m_84988_(8, 2, stem);
            image.m_84988_(8, 3, stem);
            return image.m_85121_();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static NativeImage read(String file) throws IOException
    {
        try (InputStream in = Files.newInputStream(pack.resolve(file))) {
            return NativeImage.m_85058_(in);
        }
    }

    private static JsonObject json(String file) throws IOException
    {
        return JsonParser.parseString(Files.readString(pack.resolve(file))).getAsJsonObject();
    }

    private static boolean showsTheStem(SpriteContents sprite)
    {
        return sprite.m_246492_() == 16 && !sprite.m_245970_(0, 8, 2);
    }

    @BeforeAll
    static void reloadResources() throws IOException
    {
        TestWorld.client();
        TestWorld.awaitBackground(); // the pass of the game's first reload, at its start
        pack = FMLPaths.GAMEDIR.get().resolve("polyjuicyores/food_colors_pack");
        Files.createDirectories(pack.resolve(COLORS));
        Files.write(pack.resolve(COLORS).resolve("minecraft_bread_old.png"), png(RED, RED));
        JuicyConfig.setColorBlacklisted(new ResourceLocation("apple"), 0x22AA22, true);
        JuicyConfig.addCustomItem(new ResourceLocation("stick"));
        String mod = "assets/polyjuicyores/", vanilla = "assets/minecraft/";
        TestWorld.resourcePack("art", Map.of(vanilla + "textures/item/apple.png", png(RED, GREEN),
                vanilla + "textures/item/stick.png", png(BLUE, GREEN),
                vanilla + "models/item/apple.json", ("{\"parent\":\"item/generated\",\"textures\":{\"layer0\":\"item/apple\"},\"overrides\":[{\"predicate\":"
                        + "{\"polyjuicyores:contamination\":0.1},\"model\":\"polyjuicyores:item/contaminated/apple_blazing\"}]}").getBytes(),
                mod + "models/item/contaminated/apple_blazing.json",
                "{\"parent\":\"item/generated\",\"textures\":{\"layer0\":\"polyjuicyores:item/contaminated/apple_blazing\"}}".getBytes(),
                mod + "textures/item/contaminated/apple_blazing.png", png(BLUE, GREEN),
                mod + "textures/item/helios_sword.png", png(RED, GREEN),
                mod + "textures/item/blazing_gem.png", png(RED, GREEN),
                mod + "textures/item/levite_gem.png", png(RED, GREEN),
                vanilla + "textures/environment/end_sky.png", png(RED, GREEN),
                vanilla + "textures/entity/end_portal.png", png(BLUE, GREEN)));
        Minecraft.m_91087_().m_91391_().join();
        TestWorld.awaitBackground();
    }

    /** C6, with the rules: a blacklisted colour stays, a stale file is removed. */
    @Test
    void aResourceReloadWritesTheFoodColourPackAndATickReloadsTheModels() throws IOException
    {
        assertEquals(15, json("pack.mcmeta").getAsJsonObject("pack").get("pack_format").getAsInt());
        // The apple's blazing look is re-pointed at a base without the blacklisted stem, with the stem kept on top.
        JsonObject apple = json("assets/minecraft/models/item/apple.json");
        assertEquals("polyjuicyores:item/food_colors/minecraft_apple_blazing",
                apple.getAsJsonArray("overrides").get(0).getAsJsonObject().get("model").getAsString());
        assertTrue(apple.toString().contains("{\"predicate\":{\"polyjuicyores:dyed\":1},\"model\":\"polyjuicyores:item/food_colors/minecraft_apple_dyed\"}"));
        JsonObject blazing = json("assets/polyjuicyores/models/item/food_colors/minecraft_apple_blazing.json");
        assertEquals("polyjuicyores:item/food_colors/minecraft_apple_keep", blazing.getAsJsonObject("textures").get("layer1").getAsString());
        assertEquals("forge:item_layers", blazing.get("loader").getAsString());
        try (NativeImage keep = read(COLORS + "minecraft_apple_keep.png"); NativeImage base = read(COLORS + "minecraft_apple_blazing_base.png")) {
            assertEquals(List.of(GREEN, 0, 0, BLUE), List.of(keep.m_84985_(8, 2), keep.m_84985_(6, 6), base.m_84985_(8, 2), base.m_84985_(6, 6)));
        }
        // The custom stick gets a recoloured texture for each look, each unlike the source and the others.
        Set<Integer> bodies = new HashSet<>(Set.of(BLUE));
        for (String look : new String[] {"blazing", "blazing_soul", "frosted", "toxic", "levite"}) {
            try (NativeImage recoloured = read(COLORS + "minecraft_stick_" + look + ".png")) {
                assertTrue(bodies.add(recoloured.m_84985_(6, 6)));
            }
        }
        assertFalse(Files.exists(pack.resolve(COLORS + "minecraft_bread_old.png")));

        // The models (and the blocks atlas) are reloaded on the next client tick, not by the pass itself.
        Minecraft mc = Minecraft.m_91087_();
        ResourceLocation keep = new ResourceLocation("polyjuicyores", "item/food_colors/minecraft_apple_keep");
        assertFalse(showsTheStem(mc.m_91258_(InventoryMenu.f_39692_).apply(keep).m_245424_()));
        mc.m_91398_();
        assertTrue(showsTheStem(mc.m_91258_(InventoryMenu.f_39692_).apply(keep).m_245424_()));
    }

    /** C7: 32 square frames of the void through the mask, with the configured frame time, and a grey copy. */
    @Test
    void theEclipseTexturesAreAnimatedThroughTheirMasks() throws IOException
    {
        String item = "assets/polyjuicyores/textures/item/eclipse/helios_sword_eclipse";
        JsonObject animation = json(item + ".png.mcmeta").getAsJsonObject("animation");
        assertEquals(CelestialConfig.eclipseFrameTime(), animation.get("frametime").getAsInt());
        assertTrue(animation.get("interpolate").getAsBoolean());
        try (NativeImage strip = read(item + ".png"); NativeImage gray = read(item + "_tinted.png")) {
            assertEquals(List.of(16, 16 * 32, 0xFF, 0), List.of(strip.m_84982_(), strip.m_85084_(), strip.m_84985_(6, 6) >>> 24, strip.m_84985_(0, 0)));
            assertNotEquals(strip.m_84985_(6, 6), strip.m_84985_(6, 6 + 16 * 8));
            assertEquals(gray.m_84985_(6, 6) & 0xFF, gray.m_84985_(6, 6) >> 16 & 0xFF);
        }
        assertTrue(Files.exists(pack.resolve("assets/polyjuicyores/textures/block/eclipse/diana_ore_gem_eclipse.png.mcmeta")));
    }

    /** C8: grey copies stretched to 245, Levite's to 255 under its "_tint" name. */
    @Test
    void theTintableTexturesAreGreyAndStretched() throws IOException
    {
        try (NativeImage blazing = read("assets/polyjuicyores/textures/item/blazing_gem_tinted.png");
             NativeImage levite = read("assets/polyjuicyores/textures/item/levite_gem_tint.png")) {
            // The brighter colour (the green stem) reaches the top; the body is a darker grey.
            assertEquals(List.of(0xFFF5F5F5, 0xFFFFFFFF), List.of(blazing.m_84985_(8, 2), levite.m_84985_(8, 2)));
            int body = blazing.m_84985_(6, 6);
            assertTrue((body & 0xFF) < 0xF5 && (body & 0xFF) == (body >> 16 & 0xFF));
        }
        assertTrue(Files.exists(pack.resolve("assets/polyjuicyores/textures/item/levite_sword_tint.png")));
    }

    /** C9: the placed cake and redstone wire get a skin per look. */
    @Test
    void thePlacedBlockSkinsAreWrittenForEachLook()
    {
        for (String look : new String[] {"blazing", "frosted", "toxic", "levite", "levite_dyed"}) {
            for (String part : new String[] {"cake_top", "cake_side", "cake_bottom", "cake_inner",
                    "redstone_wire_dot", "redstone_wire_line0", "redstone_wire_line1", "redstone_wire_overlay"}) {
                assertTrue(Files.exists(pack.resolve(COLORS + part + "_" + look + ".png")), part + " " + look);
            }
        }
    }
}
