/*
 * Plays a sound when a blazing-contaminated or soul-capable item enters or leaves a soul
 * condition, both in the local player's inventory and as dropped items in the client level. Each
 * player tick compares the player's soul state with the stored flag. Each client tick scans the
 * level's entities, stores per-item states keyed by UUID and drops entries for items that have
 * gone. The client tick also pushes the level's game time into PaintRules.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so these handlers listen on the game event bus for ticks.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
public class ClientForgeEvents
{

    /**
     * A missing entry reads as "not on soul", so an item that first appears already on soul plays
     * the enter sound.
     */
    private static final Map<UUID, Boolean> droppedItemSoulCache = new HashMap<>();
    private static boolean playerWasOnSoul;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Only the END phase runs, so the check happens once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Minecraft mc = Minecraft.m_91087_();
        // Other players ticking on the client are ignored; only the local player is checked.
        if (player != mc.f_91074_) return;
        if (mc.f_91080_ instanceof CreativeModeInventoryScreen) return;

        // With no qualifying stack, the flag resets to false, so picking one up later while on
        // soul plays the enter sound.
        if (player.m_150109_().f_35974_.stream()
                .noneMatch(ClientForgeEvents::isBlazingStack)
                && !isBlazingStack(player.m_21206_()))
        {
            playerWasOnSoul = false;
            return;
        }

        boolean onSoul = SoulSandHelper.isInSoulCondition(player);
        // Sound plays only on a change, not on every tick spent on soul.
        if (onSoul != playerWasOnSoul)
        {
            // The player's sounds use 0.5 volume on entering and 0.4 on leaving, louder than the
            // 0.3/0.2 used for dropped items.
            playSoulSwitch(player.m_9236_(),
                    player.m_20185_(), player.m_20186_(),
                    player.m_20189_(), SoundSource.PLAYERS,
                    0.5F, 0.4F, onSoul);
            playerWasOnSoul = onSoul;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END) return;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        // Feeds PaintRules the level's game time once per client tick, before any other work here.
        PaintRules.setNow(level.m_46467_());

        // Collects the UUIDs seen this tick so that cache entries for despawned or picked-up items
        // can be pruned.
        Set<UUID> present = new HashSet<>();
        level.m_104735_().forEach(entity -> {
            if (!(entity instanceof ItemEntity item)) return;
            if (!isBlazingStack(item.m_32055_())) return;

            UUID id = item.m_20148_();
            present.add(id);

            boolean onSoul = SoulSandHelper.isInSoulConditionAt(
                    level, item.m_20183_());
            if (onSoul != droppedItemSoulCache.getOrDefault(id, false))
            {
                playSoulSwitch(level,
                        item.m_20185_(), item.m_20186_(), item.m_20189_(),
                        SoundSource.AMBIENT, 0.3F, 0.2F, onSoul);
                droppedItemSoulCache.put(id, onSoul);
            }
        });

        // Removes cache entries for items not seen this tick, so the map does not grow without
        // limit.
        droppedItemSoulCache.keySet().removeIf(id -> !present.contains(id));
    }

    private static void playSoulSwitch(Level level, double x, double y,
            double z, SoundSource source, float enterVolume,
            float leaveVolume, boolean entering)
    {
        SoulSandHelper.playSoulSwitch(level, x, y, z, source,
                enterVolume, leaveVolume, entering);
    }

    private static boolean isBlazingStack(ItemStack stack)
    {
        // An empty stack never qualifies; otherwise blazing contamination or any soul-capable item
        // does.
        if (stack.m_41619_()) return false;
        return Contamination.of(stack) == JuicyOre.BLAZING
                || JuicyItem.SOUL_CAPABLE.stream()
                .anyMatch(reg -> stack.m_150930_(reg.get()));
    }
}
