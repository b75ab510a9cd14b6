package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * S48 and C21: a player's login sends the server's config (ConfigSync); a remote client applies it
 * and drops it again when it logs out. Server and client share this JVM, so the server reads its own
 * config dir, the player logs in, then the client reads its own files before it runs the received work.
 */
class ClientSyncTest
{
    private static final ResourceLocation STICK = new ResourceLocation("minecraft", "stick");

    @TempDir
    Path serverDir;

    private final TestWorld world = TestWorld.client();
    private final Minecraft mc = world.minecraft();

    /** The server reads its files, a player logs in, and the client is back on its own files. */
    private void login(String general, String frost) throws IOException
    {
        Files.writeString(serverDir.resolve(JuicyConfig.FILE_NAME), general);
        Files.writeString(serverDir.resolve(FrostConfig.FILE_NAME), frost);
        JuicyConfig.load(serverDir);
        FrostConfig.load(serverDir);
        ServerPlayer player = world.player(0, 64, 0);
        mc.queueTasks = true;
        try {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        } finally {
            JuicyConfig.load(TestWorld.configDir());
            FrostConfig.load(TestWorld.configDir());
        }
    }

    private static void assertLocal()
    {
        assertTrue(JuicyConfig.colorModdedFoods());
        assertFalse(JuicyConfig.isCustomItem(STICK));
        assertEquals(3, FrostConfig.jumpsToBreak());
    }

    @Test
    void remoteClientTakesTheServerConfigUntilItLogsOut() throws IOException
    {
        mc.localServer = false;
        login("{\"food\":{\"colorModdedFoods\":false,\"customItems\":[\"minecraft:stick\"]}}",
                "{\"ice\":{\"jumpsToBreak\":5}}");
        assertLocal();

        mc.m_18699_();
        assertFalse(JuicyConfig.colorModdedFoods());
        assertTrue(JuicyConfig.isCustomItem(STICK));
        assertEquals(5, FrostConfig.jumpsToBreak());

        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertLocal();
    }

    @Test
    void singlePlayerAppliesNothingAndAnOversizedConfigIsNotSent() throws IOException
    {
        // In single player the integrated server's values are the client's own: nothing is applied.
        mc.localServer = true;
        login("{\"food\":{\"colorModdedFoods\":false}}", "{\"ice\":{\"jumpsToBreak\":5}}");
        mc.m_18699_();
        assertLocal();

        // Each JSON is capped at 262144 characters when it is written: the login fails to send it.
        mc.localServer = false;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 15_000; i++) items.append(i == 0 ? "" : ",").append("\"minecraft:item_").append(i).append('"');
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> login("{\"food\":{\"customItems\":[" + items + "]}}", "{}"));
        assertTrue(refused.getMessage().startsWith("String too big"), refused.getMessage());
        mc.m_18699_();
        assertLocal();
    }
}
