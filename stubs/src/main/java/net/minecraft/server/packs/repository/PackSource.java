// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.server.packs.repository;

/** Where a pack comes from. */
public interface PackSource {
    /** BUILT_IN */
    PackSource f_10528_ = new PackSource() {
        @Override
        public String toString() { return "built-in"; }
    };
}
