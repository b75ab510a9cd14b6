// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** The context of the mod whose code runs now (during construction and its enqueued setup work). */
public class ModLoadingContext {
    private static final ThreadLocal<ModLoadingContext> CURRENT = new ThreadLocal<>();
    private static final Map<String, Map<Class<?>, Supplier<?>>> EXTENSIONS = new ConcurrentHashMap<>();
    private final String modId;

    public ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        ModLoadingContext c = CURRENT.get();
        if (c == null) throw new IllegalStateException("No mod is active on this thread");
        return c;
    }

    /** Runs the work with this mod active. */
    public void runAs(Runnable work) {
        ModLoadingContext previous = CURRENT.get();
        CURRENT.set(this);
        try {
            work.run();
        } finally {
            CURRENT.set(previous);
        }
    }

    public String getActiveNamespace() { return modId; }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) {
        EXTENSIONS.computeIfAbsent(modId, k -> new ConcurrentHashMap<>()).put(point, extension);
    }

    /** The extension a mod registered for this point (the mods list reads the config screen factory here). */
    @SuppressWarnings("unchecked")
    public static <T> java.util.Optional<T> getExtension(String modId, Class<T> point) {
        Supplier<?> s = EXTENSIONS.getOrDefault(modId, Map.of()).get(point);
        return java.util.Optional.ofNullable(s == null ? null : (T) s.get());
    }
}
