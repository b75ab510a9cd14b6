// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import org.jetbrains.annotations.Nullable;

/** A pack offered to the repository: its id, title, how to open it and where it sits. */
public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position defaultPosition;
    private final PackSource packSource;
    /** Forge: hidden from the pack selection screen (set by reflection from the mod). */
    private boolean hidden;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position defaultPosition, PackSource packSource) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.type = type;
        this.defaultPosition = defaultPosition;
        this.packSource = packSource;
    }

    /** readMetaAndCreate: null when the pack has no pack.mcmeta or cannot be opened. */
    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
            PackType type, Position defaultPosition, PackSource packSource) {
        try (PackResources opened = resources.m_247679_(id)) {
            if (opened.m_8017_("pack.mcmeta") == null) return null;
        } catch (RuntimeException e) {
            return null;
        }
        return new Pack(id, title, required, resources, type, defaultPosition, packSource);
    }

    /** getId */
    public String m_10446_() { return id; }

    /** open */
    public PackResources m_10445_() { return resources.m_247679_(id); }

    public boolean isHidden() { return hidden; }

    /** isRequired: always selected. */
    public boolean m_10449_() { return required; }

    /** getDefaultPosition */
    public Position m_10451_() { return defaultPosition; }

    /** getPackSource */
    public PackSource m_10453_() { return packSource; }

    public enum Position {
        TOP, BOTTOM;
    }

    /** Opens the pack's resources for the given pack id. */
    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }
}
