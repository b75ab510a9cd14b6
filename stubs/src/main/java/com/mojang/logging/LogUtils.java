// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /** The logger named after the calling class. */
    public static Logger getLogger() { return LoggerFactory.getLogger(WALKER.getCallerClass()); }
}
