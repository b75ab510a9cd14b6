// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The inputs of a loot roll: the level and the named parameters. */
public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = Map.copyOf(params);
        this.luck = luck;
    }

    public ServerLevel getLevel() { return level; }

    public float getLuck() { return luck; }

    public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        /** getLevel */
        public ServerLevel m_287258_() { return level; }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** withOptionalParameter: a null value removes the parameter. */
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }

        /** withLuck */
        public Builder m_287239_(float luck) {
            this.luck = luck;
            return this;
        }

        /** getParameter: throws when missing. */
        @SuppressWarnings("unchecked")
        public <T> T m_287251_(LootContextParam<T> param) {
            Object v = params.get(param);
            if (v == null) throw new NoSuchElementException(param.toString());
            return (T) v;
        }

        /** getOptionalParameter */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }

        /** create (the parameter-set check is not modelled) */
        public LootParams create() { return new LootParams(level, params, luck); }
    }
}
