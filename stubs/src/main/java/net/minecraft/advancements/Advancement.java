// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** An advancement: its id and the names of its criteria. */
public class Advancement {
    private final ResourceLocation id;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.id = id;
        this.criteria = Set.copyOf(criteria);
    }

    /** getId */
    public ResourceLocation m_138327_() { return id; }

    /** getCriteria (names only) */
    public Set<String> criteriaNames() { return criteria; }

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
