// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft;

import java.util.concurrent.ExecutorService;

public class Util {
    /** getMillis: a monotonic millisecond clock. */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }

    /** The game's worker threads ("Worker-Main-N"): daemons, so they never keep the game from quitting. */
    private static final ExecutorService BACKGROUND = java.util.concurrent.Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors() - 1), new java.util.concurrent.ThreadFactory() {
                private final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger(1);

                @Override
                public Thread newThread(Runnable work) {
                    Thread thread = new Thread(work, "Worker-Main-" + count.getAndIncrement());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /** backgroundExecutor */
    public static ExecutorService m_183991_() { return BACKGROUND; }
}
