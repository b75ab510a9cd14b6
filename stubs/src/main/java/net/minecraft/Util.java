// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public class Util {
    /** getMillis: a monotonic millisecond clock. */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }

    /** backgroundExecutor */
    public static ExecutorService m_183991_() { return ForkJoinPool.commonPool(); }
}
