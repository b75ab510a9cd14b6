// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.resources;

import com.google.gson.JsonObject;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;

/**
 * Builds a server's data-driven registries from the data files on the classpath. Read here: damage types
 * ({@code data/<ns>/damage_type/<path>.json}: "message_id" and "exhaustion").
 */
public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    /** A new registry access holding the built-in registries plus the data-driven ones read from the classpath. */
    public static RegistryAccess load() {
        RegistryAccess access = new RegistryAccess();
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.f_268580_);
        for (Map.Entry<ResourceLocation, JsonObject> e : FileToIdConverter.json("damage_type").listJson().entrySet()) {
            JsonObject json = e.getValue();
            damageTypes.register(e.getKey(), new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        }
        access.add(damageTypes);
        return access;
    }
}
