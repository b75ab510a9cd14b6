// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server;

/** A task for the server thread, stamped with the tick it belongs to. */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    /** getTick */
    public int m_136254_() { return tick; }

    @Override
    public void run() { runnable.run(); }
}
