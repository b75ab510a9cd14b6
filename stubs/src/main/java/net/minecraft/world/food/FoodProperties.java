// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

/** What eating a food gives: nutrition, saturation modifier and effects with their chances. */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    FoodProperties(int nutrition, float saturationModifier, List<Pair<Supplier<MobEffectInstance>, Float>> effects) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.effects = List.copyOf(effects);
    }

    /** getNutrition */
    public int m_38744_() { return nutrition; }
    /** getSaturationModifier */
    public float m_38745_() { return saturationModifier; }

    /** getEffects: each supplier is asked anew, so every call gives fresh instances. */
    public List<Pair<MobEffectInstance, Float>> m_38749_() {
        List<Pair<MobEffectInstance, Float>> list = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> pair : effects) {
            list.add(Pair.of(pair.getFirst() != null ? pair.getFirst().get() : null, pair.getSecond()));
        }
        return list;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        /** nutrition */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** Forge effect(supplier, probability) */
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(Pair.of(effect, probability));
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, effects);
        }
    }
}
