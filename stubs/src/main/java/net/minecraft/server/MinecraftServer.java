// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/**
 * The server: its levels, its tick counter and the tasks queued for its thread. {@link #tick()} runs one
 * server tick between the Forge ServerTickEvent's START and END: every level ticks; then the queued tasks run
 * (as vanilla runs them while waiting for the next tick).
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Deque<TickTask> pending = new ArrayDeque<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager = new RecipeManager();
    private int tickCount;

    /** A server whose data-driven registries (damage types) are read from the data files on the classpath. */
    public MinecraftServer() { this(net.minecraft.resources.RegistryDataLoader.load()); }

    public MinecraftServer(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

    /** Called by ServerLevel's constructor. */
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** tell: queues a task for the server thread. */
    public void m_6937_(TickTask task) {
        synchronized (pending) { pending.add(task); }
    }

    /** Runs one server tick: levels tick, then every queued task (including ones queued meanwhile). */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        runAllTasks();
    }

    /** Runs queued tasks until none is left. */
    public void runAllTasks() {
        while (true) {
            TickTask task;
            synchronized (pending) { task = pending.poll(); }
            if (task == null) return;
            task.run();
        }
    }

    /** getLevel, or null */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return List.copyOf(levels.values()); }

    /** registryAccess */
    public RegistryAccess m_206579_() { return registryAccess; }

    /** getRecipeManager */
    public RecipeManager m_129894_() { return recipeManager; }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() { return advancements; }
}
