// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client.model.data;

import java.util.function.Predicate;

/** A key of {@link ModelData}; the predicate says which values it accepts (all by default). */
public class ModelProperty<T> implements Predicate<T> {
    private final Predicate<T> predicate;

    public ModelProperty() { this(value -> true); }

    public ModelProperty(Predicate<T> predicate) { this.predicate = predicate; }

    @Override
    public boolean test(T value) { return predicate.test(value); }
}
