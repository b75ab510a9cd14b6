// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

/** Which criteria of one advancement a player has completed. */
public class AdvancementProgress {
    private final Set<String> required;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.required = advancement.criteriaNames(); }

    /** grantProgress: true when the criterion was newly completed. */
    public boolean m_8196_(String criterion) { return required.contains(criterion) && done.add(criterion); }

    /** isDone */
    public boolean m_8193_() { return !required.isEmpty() && done.containsAll(required); }

    /** getCompletedCriteria */
    public Iterable<String> m_8220_() { return Set.copyOf(done); }
}
