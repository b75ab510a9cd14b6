// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** A loot roll in progress: its parameters and random source. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    /** getLevel */
    public ServerLevel m_78952_() { return params.getLevel(); }

    /** hasParam */
    public boolean m_78936_(LootContextParam<?> param) { return params.hasParam(param); }

    /** getParamOrNull */
    public <T> T m_78953_(LootContextParam<T> param) { return params.getParamOrNull(param); }

    /** getRandom */
    public RandomSource m_230907_() { return random; }

    /** getLuck */
    public float m_78945_() { return params.getLuck(); }
}
