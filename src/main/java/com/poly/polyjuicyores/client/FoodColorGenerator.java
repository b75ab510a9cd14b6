/*
 * Builds a generated resource pack on disk that holds recolored food textures and item models,
 * then starts a partial model reload on the client. A pass begins in regenerate and runs on a
 * background executor in run. It collects every supported food, has build produce that food's
 * textures and model JSON into one sorted map from pack path to bytes, adds the placed-cake,
 * redstone-wire, eclipse and grey texture sets, and hands the map to write, which touches disk
 * only where bytes differ. Shared atomic flags link the pass to the client tick handler: a request
 * made while a world is loaded or while another pass runs is remembered, and a successful write
 * marks a model reload that Ticker starts later. BLOCK_SKINS records each recolored copy of an
 * original texture per look, and blockSkin reads it.
 */
package com.poly.polyjuicyores.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.items.ChilledFoodItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleReloadInstance;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Genera el pack {@code z_food_colors} (en {@code <juego>/polyjuicyores/food_colors_pack/}) con las
 * versiones contaminadas y teñibles de cada comida. La generación corre fuera del hilo principal y
 * la recarga de modelos se hace después, desde el final de tick, cuando no hay mundo cargado.
 */
public final class FoodColorGenerator {

    /**
     * Passed to the model lookup in build so that reading an item model skips this generated pack
     * and starts from the model the other packs provide.
     */
    public static final String PACK_ID = "polyjuicyores:z_food_colors";

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    /**
     * Item property used in override predicates; value 1 selects the dyeable variants.
     */
    private static final String DYED_PROPERTY = "polyjuicyores:dyed";
    /**
     * Item property whose float value selects a contaminated look; each look's value comes from
     * LOOK_VALUES.
     */
    private static final String CONTAMINATION_PROPERTY = "polyjuicyores:contamination";

    /**
     * Written only when pack.mcmeta is missing, so a change to this string does not reach a pack
     * folder that already exists.
     */
    private static final String MCMETA =
            "{\"pack\":{\"description\":\"Poly's Juicy Ores: food colors (generated)\","
                    + "\"pack_format\":15}}";

    /**
     * True while a background pass runs; regenerate uses compareAndSet on it so that only one pass
     * runs at a time.
     */
    private static final AtomicBoolean RUNNING = new AtomicBoolean();
    /**
     * Set when regenerate is called during a pass; run's finally block turns it into one more
     * pass.
     */
    private static final AtomicBoolean RERUN = new AtomicBoolean();
    /**
     * Set once a pass has changed the files on disk (or a reload was asked for); Ticker turns it
     * into a model reload.
     */
    private static final AtomicBoolean PENDING_MODELS = new AtomicBoolean();
    /**
     * Set when regenerate is called while a world is loaded; Ticker retries the regeneration once
     * the world is gone.
     */
    private static final AtomicBoolean DEFERRED_REGENERATE = new AtomicBoolean();
    /**
     * Set when the set of PNG paths changed; the model reload callback then also rebuilds the
     * world renderer.
     */
    private static final AtomicBoolean PENDING_REBUILD = new AtomicBoolean();
    /** Conjunto de texturas PNG del pack que ya está aplicado. */
    private static volatile java.util.Set<String> appliedLayout = java.util.Set.of();
    /**
     * Set by reloadAfterRegenerate; read once at the end of a pass that had no queued rerun.
     */
    private static final AtomicBoolean RELOAD_AFTER_RUN = new AtomicBoolean();
    /**
     * Non-null while a model reload started here is in flight; Ticker waits for it, and the
     * completion callback clears it on the client thread.
     */
    private static ReloadInstance modelReload;

    /** {@code aspecto|textura original} -&gt; textura repintada con ese aspecto. */
    private static final Map<String, ResourceLocation> BLOCK_SKINS =
            new ConcurrentHashMap<>();

    /** La textura repintada de {@code original} para el aspecto dado, o {@code null}. */
    public static ResourceLocation blockSkin(ResourceLocation original, String look) {
        // The key joins the look and the original location with '|', for example
        // "toxic|minecraft:block/cake_top"; the add* methods build their keys the same way.
        // Entries are only added or replaced, so keys from earlier passes stay in the map.
        return BLOCK_SKINS.get(look + '|' + original);
    }

    private FoodColorGenerator() {
    }

    /** Carpeta del pack de colores de comida. */
    public static Path packDir() {
        return FMLPaths.GAMEDIR.get().resolve("polyjuicyores").resolve("food_colors_pack");
    }

    /**
     * Prepara la carpeta del pack: crea las carpetas de assets y escribe el {@code pack.mcmeta} si
     * falta.
     */
    public static Path prepare() {
        // Each directory call is idempotent, so prepare can run before every write without harm.
        Path dir = packDir();
        try {
            Files.createDirectories(dir);
            Files.createDirectories(dir.resolve("assets").resolve("minecraft"));
            Files.createDirectories(dir.resolve("assets").resolve("polyjuicyores"));
            // Una carpeta assets/<namespace> por cada namespace válido de un ítem registrado.
            for (ResourceLocation item : net.minecraftforge.registries.ForgeRegistries
                    .ITEMS.getKeys()) {
                // Only namespaces made of lowercase letters, digits, '_', '.' and '-' get a
                // directory; any other namespace is skipped.
                String namespace = item.m_135827_();
                if (namespace.matches("[a-z0-9_.-]+")) {
                    Files.createDirectories(dir.resolve("assets").resolve(namespace));
                }
            }
            // An existing pack.mcmeta is never overwritten.
            Path mcmeta = dir.resolve("pack.mcmeta");
            if (!Files.exists(mcmeta)) {
                Files.writeString(mcmeta, MCMETA, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LOGGER.warn("[polyjuicyores] No se pudo preparar la carpeta del pack de colores de comida", e);
        }
        return dir;
    }

    /** Tras una recarga de recursos: anota las texturas ya en disco y regenera el pack. */
    public static void onResourceReload(ResourceManager resources) {
        prepare();
        // The layout is taken from the PNG files on disk right after the reload, so the next pass
        // can tell whether its own PNG set differs from what is already loaded.
        appliedLayout = Set.copyOf(pngKeysOnDisk());
        regenerate(resources);
    }

    /** Las rutas (relativas al pack) de todas las texturas PNG que hay en disco. */
    private static Set<String> pngKeysOnDisk() {
        // Keys use '/' and are relative to the pack root, for example
        // "assets/polyjuicyores/textures/item/food_colors/x.png", so they match the keys of the
        // generated map. A missing folder gives an empty set.
        Set<String> keys = new HashSet<>();
        Path root = packDir();
        if (!Files.isDirectory(root)) return keys;
        try (Stream<Path> walk = Files.walk(root)) {
            walk.filter(p -> p.toString().endsWith(".png"))
                    .forEach(p -> keys.add(root.relativize(p).toString().replace('\\', '/')));
        } catch (IOException e) {
            LOGGER.warn("[polyjuicyores] No se pudieron leer las texturas del pack de colores de comida", e);
        }
        return keys;
    }

    /** Las llaves PNG de un conjunto. */
    private static Set<String> pngKeys(Set<String> keys) {
        // Filters out the JSON models, so a layout comparison reacts only to added or removed
        // textures.
        Set<String> png = new HashSet<>();
        for (String key : keys) {
            if (key.endsWith(".png")) png.add(key);
        }
        return png;
    }

    /** Pide una recarga de modelos al terminar la pasada de generación en curso. */
    public static void reloadAfterRegenerate() {
        // Consumed only by a pass that ends without a queued rerun; if a rerun is queued, the flag
        // stays set for the pass that follows.
        RELOAD_AFTER_RUN.set(true);
    }

    /**
     * Starts a background pass, or records the request: DEFERRED_REGENERATE while a world is
     * loaded, RERUN while a pass is already running. Several calls during one pass collapse into a
     * single rerun.
     */
    public static void regenerate(ResourceManager resources) {
        // Con un mundo cargado se difiere; el Ticker la retoma cuando ya no lo hay.
        if (Minecraft.m_91087_().f_91073_ != null) {
            DEFERRED_REGENERATE.set(true);
            return;
        }
        if (RUNNING.compareAndSet(false, true)) {
            // run executes on the shared background executor; RUNNING was set by the compareAndSet
            // above and is cleared in run's finally block.
            CompletableFuture.runAsync(() -> run(resources), Util.m_183991_());
        } else {
            RERUN.set(true);
        }
    }

    /**
     * Background pass: gathers every supported food, builds all files into one map, writes them,
     * and updates the flags that drive the model reload. Any failure is logged, and the flags are
     * still handled in the finally block.
     */
    private static void run(ResourceManager resources) {
        try {
            // A TreeMap keeps the keys sorted, so the build order of the pack does not depend on
            // hash order.
            Map<String, byte[]> files = new TreeMap<>();
            // The sorted set also removes duplicates when a food is both in the registry loop and
            // in the blacklist list.
            Set<ResourceLocation> foods = new TreeSet<>();
            // Todos los ítems del registro que admiten colores.
            for (Item item : ForgeRegistries.ITEMS) {
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                if (id != null && supports(id)) foods.add(id);
            }
            // Más las comidas con lista negra de color.
            for (ResourceLocation id : JuicyConfig.foodsWithBlacklist()) {
                // Ids from the config blacklist list pass the same supports check; in practice
                // this adds nothing the registry loop did not already find, because supports
                // requires a registered item.
                if (supports(id)) {
                    foods.add(id);
                }
            }
            for (ResourceLocation food : foods) {
                try {
                    // A failure here is logged and the loop moves on to the next food; entries
                    // that build already put into the map for this food stay there and get
                    // written.
                    build(resources, food, files);
                } catch (IOException | RuntimeException e) {
                    LOGGER.warn("[polyjuicyores] No se pudo generar la lista negra de colores de {}", food, e);
                }
            }
            try {
                // Each shared texture set has its own try, so one failing set does not stop the
                // others or the write.
                addCakeBlockSkins(resources, files);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("[polyjuicyores] No se pudieron generar las texturas del pastel colocado", e);
            }
            try {
                addRedstoneWireSkins(resources, files);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("[polyjuicyores] No se pudieron generar las texturas del cable de redstone colocado", e);
            }
            try {
                EclipseTextures.add(resources, files);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("[polyjuicyores] No se pudieron generar las texturas del vacio del eclipse", e);
            }
            try {
                TintedTextures.add(resources, files);
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("[polyjuicyores] No se pudieron generar las versiones en gris (teñibles)", e);
            }
            // ¿Cambió el conjunto de PNG frente al ya aplicado?
            boolean layoutChanged = !pngKeys(files.keySet()).equals(appliedLayout);
            // write returns false when disk already matched the map; then no reload is marked and
            // appliedLayout stays as it was.
            if (write(files)) {
                if (layoutChanged) {
                    // Tras recargar los modelos hará falta reconstruir el mundo.
                    PENDING_REBUILD.set(true);
                }
                // After a write the disk holds this pass's PNG set, so it becomes the layout that
                // the next pass compares against.
                appliedLayout = pngKeys(files.keySet());
                PENDING_MODELS.set(true);
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("[polyjuicyores] No se pudo actualizar el pack de colores de comida", e);
        } finally {
            // Cleared before the rerun check, so the regenerate call below can claim RUNNING
            // again.
            RUNNING.set(false);
            // Una petición llegada durante la pasada lanza otra; si no, se atiende la recarga pedida.
            if (RERUN.getAndSet(false)) {
                // If a world is loaded at this moment, this call only sets DEFERRED_REGENERATE,
                // and Ticker picks it up later.
                regenerate(Minecraft.m_91087_().m_91098_());
            } else if (RELOAD_AFTER_RUN.getAndSet(false)) {
                PENDING_MODELS.set(true);
            }
        }
    }

    /**
     * Si la comida recibe versiones de color: registrada, contaminable, no enfriada, y vanilla,
     * propia o personalizada (o cualquiera si están activadas las comidas de mods).
     */
    private static boolean supports(ResourceLocation food) {
        // The containsKey check comes first so that an id from the config that is not registered
        // is rejected before the registry lookup.
        if (!ForgeRegistries.ITEMS.containsKey(food)) return false;
        Item item = ForgeRegistries.ITEMS.getValue(food);
        if (item == null || !Contamination.isContaminable(item)) return false;
        if (item instanceof ChilledFoodItem) return false;
        // With colorModdedFoods enabled, every registered, contaminable, non-chilled item passes;
        // otherwise only items of the two own namespaces or config custom items pass.
        return JuicyConfig.colorModdedFoods()
                || isOwn(food)
                || JuicyConfig.isCustomItem(food);
    }

    /** Ítem personalizado de la config que no es comestible. */
    private static boolean isExtra(ResourceLocation food) {
        if (!JuicyConfig.isCustomItem(food)) return false;
        Item item = ForgeRegistries.ITEMS.getValue(food);
        // True only for a config custom item that fails the item check called here and is not the
        // single vanilla item excluded here; such items take the same path as modded foods.
        return item != null && !item.m_41472_() && item != Items.f_42502_;
    }

    /** Ítem de vanilla o del propio mod. */
    private static boolean isOwn(ResourceLocation food) {
        // Compares only the namespace, for example "minecraft:cake" passes and "othermod:cake"
        // does not.
        return "minecraft".equals(food.m_135827_()) || "polyjuicyores".equals(food.m_135827_());
    }

    /**
     * Genera los archivos de colores de una comida. Devuelve cuántos píxeles conserva la lista negra
     * (0 para los modelos de bloque).
     */
    private static int build(ResourceManager resources, ResourceLocation food,
                             Map<String, byte[]> files) throws IOException {
        // Flattens the id into a file-name stem: "minecraft:golden_carrot" gives
        // "minecraft_golden_carrot", and "mod:a/b" gives "mod_a_b".
        String key = food.m_135827_() + "_" + food.m_135815_().replace('/', '_');
        // The model file path keeps the original namespace, so put writes the model back over the
        // item's own model location inside this pack.
        ResourceLocation modelId = ResourceLocation.fromNamespaceAndPath(
                food.m_135827_(), "models/item/" + food.m_135815_() + ".json");
        // Modelo del ítem sin contar el pack generado.
        JsonObject current = FoodTextures.readJsonExcluding(resources, modelId, PACK_ID);
        // A food without a readable item model throws, and run logs the failure and skips that
        // food.
        if (current == null) throw new IOException("item model not found");

        String parent = FoodTextures.renderParent(resources, current);
        // Foods of other mods and custom extras whose item model is a block model are handled by
        // addBlockLooks alone; no blacklist pass is made, so the count returned is 0.
        if ((!isOwn(food) || isExtra(food)) && FoodTextures.isBlockModel(resources, current)) {
            JsonArray overrides = current.has("overrides") && current.get("overrides").isJsonArray()
                    ? current.getAsJsonArray("overrides") : new JsonArray();
            addBlockLooks(resources, key, current, overrides, files);
            current.add("overrides", overrides);
            put(files, modelId, json(current));
            return 0;
        }
        // Only the item-texture path reaches here; source is closed by try-with-resources after
        // all variants that read it are done.
        ResourceLocation textureId = FoodTextures.textureOf(resources, food);
        try (NativeImage source = FoodTextures.read(resources, textureId)) {
            if (source == null) throw new IOException("texture not found");
            int width = source.m_84982_();
            int height = source.m_85084_();
            // Píxeles que la lista negra conserva con su color original.
            boolean[] blocked = new boolean[width * height];
            int kept = 0;
            try (NativeImage edited = new NativeImage(width, height, true)) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int argb = source.m_84985_(x, y);
                        // Fully transparent pixels are never tested against the blacklist, so they
                        // are never marked as blocked.
                        if ((argb >>> 24) == 0) continue; // los transparentes no cuentan
                        // Only blacklisted pixels are copied into the _keep image, so that layer
                        // shows nothing except the original colors the blacklist keeps.
                        if (JuicyConfig.isColorBlacklisted(food, FoodTextures.rgb(argb))) {
                            edited.m_84988_(x, y, argb);
                            blocked[y * width + x] = true;
                            kept++;
                        }
                    }
                }
                // The _keep texture is written even when no pixel is kept; the dyed and
                // contaminated models always reference it as an upper layer.
                put(files, mod("textures/item/food_colors/" + key + "_keep.png"), edited.m_85121_());
            }

            JsonArray overrides = current.has("overrides") && current.get("overrides").isJsonArray()
                    ? current.getAsJsonArray("overrides") : new JsonArray();
            // Prefix of this food's existing contaminated models; the text after it is the look
            // suffix, for example "toxic" or "levite_dyed".
            String contaminated = "polyjuicyores:item/contaminated/" + food.m_135815_() + "_";
            boolean dyedRewritten = false;
            // Las comidas propias reapuntan sus overrides contaminados a versiones con la capa _keep.
            if (isOwn(food) && !isExtra(food)) {
                for (JsonElement element : overrides) {
                    if (!element.isJsonObject()) continue;
                    JsonObject override = element.getAsJsonObject();
                    if (!override.has("model")) continue;
                    // The loop edits the override objects in place, and current ends up holding
                    // the changed array.
                    String target = override.get("model").getAsString();
                    if (!target.startsWith(contaminated)) continue;
                    String suffix = target.substring(contaminated.length());
                    // A target that cannot be parsed gives a null id; its override is then left
                    // unchanged.
                    ResourceLocation contaminatedId = ResourceLocation.m_135820_(target);
                    JsonObject template = contaminatedId == null ? null : FoodTextures.readJson(
                            resources, ResourceLocation.fromNamespaceAndPath(
                                    contaminatedId.m_135827_(),
                                    "models/" + contaminatedId.m_135815_() + ".json"));
                    // A null from variant, caused by a missing layer0 texture or a different size,
                    // keeps the original target model.
                    String fixed = template == null ? null
                            : variant(resources, key, suffix, template, source, blocked, files);
                    if (fixed != null) {
                        override.addProperty("model", fixed);
                        // Records that this food already has its own dyed override, so the generic
                        // one below is not added again, except for the cake.
                        if (suffix.equals("levite_dyed")) dyedRewritten = true;
                    }
                }
            }
            // Las comidas de mods y los ítems personalizados reciben los aspectos generados.
            boolean modded = !isOwn(food) || isExtra(food);
            if (modded) {
                addContaminatedLooks(key, source, blocked, overrides, files, parent, current, textureId);
            }
            boolean cake = food.m_135827_().equals("minecraft") && food.m_135815_().equals("cake");
            // For the cake, both an existing levite_dyed rewrite and the generic dyed override end
            // up in the array.
            if (!dyedRewritten || cake) {
                JsonObject dyed = new JsonObject();
                dyed.addProperty("parent", parent);
                FoodTextures.copyDisplay(dyed, current);
                String dyedVariant = variant(resources, key, "dyed", dyed, source, blocked, files);
                JsonObject dyedPredicate = new JsonObject();
                dyedPredicate.addProperty(DYED_PROPERTY, 1);
                JsonObject dyedOverride = new JsonObject();
                dyedOverride.add("predicate", dyedPredicate);
                dyedOverride.addProperty("model", dyedVariant);
                // In the else branch, the dyed override is appended last, so it takes precedence
                // over the earlier overrides it matches together with.
                if (dyedRewritten || modded) {
                    // Va primero para que los overrides posteriores tengan prioridad.
                    JsonArray first = new JsonArray();
                    first.add(dyedOverride);
                    first.addAll(overrides);
                    overrides = first;
                } else {
                    overrides.add(dyedOverride);
                }
            }
            // Runs after the contaminated and dyed overrides exist; addTrimLooks scans this array
            // for trim_type predicates and appends its combinations after them.
            if (modded) addTrimLooks(resources, key, overrides, files, parent, current);

            current.add("overrides", overrides);
            put(files, modelId, json(current));
            // kept counts only the opaque pixels that matched the blacklist; run ignores this
            // value.
            return kept;
        }
    }

    // Aspectos contaminados y el valor de la propiedad de contaminación de cada uno.
    private static final String[] LOOKS = {"blazing", "blazing_soul", "frosted", "toxic", "levite"};
    /**
     * Indexed together with LOOKS: "toxic" is at index 3, so its models match a contamination
     * value of 0.3.
     */
    private static final float[] LOOK_VALUES = {0.1f, 0.15f, 0.2f, 0.3f, 0.4f};

    /** La mena de un aspecto (los {@code blazing*} son de la mena ardiente). */
    private static JuicyOre oreOfLook(String look) {
        if (look.startsWith("blazing")) return JuicyOre.BLAZING;
        if (look.equals("frosted")) return JuicyOre.FROSTED;
        if (look.equals("toxic")) return JuicyOre.TOXIC;
        // Any look not matched above falls through to LEVITE, including "levite", "levite_dyed"
        // and the plain "dyed" tag that build passes to variant.
        return JuicyOre.LEVITE;
    }

    /** Si el aspecto brilla según la config de su mena. */
    public static boolean shines(String look) {
        return JuicyConfig.shine(oreOfLook(look));
    }

    /** Da luz máxima a las capas indicadas del modelo de ítem si el aspecto brilla. */
    private static void glowLayers(JsonObject model, String look, int... layers) {
        if (!shines(look)) return;
        // Switches the model to Forge's item-layers loader, which reads per-layer light values
        // from forge_data.
        model.addProperty("loader", "forge:item_layers");
        JsonObject full = new JsonObject();
        full.addProperty("block_light", 15);
        full.addProperty("sky_light", 15);
        JsonObject mapped = new JsonObject();
        // Each layer gets its own copy of the light object: glowLayers(model, "toxic", 0, 1) maps
        // "0" and "1" to block and sky light 15.
        for (int layer : layers) mapped.add(String.valueOf(layer), full.deepCopy());
        JsonObject data = new JsonObject();
        data.add("layers", mapped);
        model.add("forge_data", data);
    }

    /** Da luz máxima a todas las caras de los elementos. */
    private static void glowFaces(JsonArray elements) {
        for (JsonElement element : elements) {
            // Entries that are not objects or have no faces are skipped; each face gets its own
            // light object.
            if (!element.isJsonObject() || !element.getAsJsonObject().has("faces")) continue;
            for (Map.Entry<String, JsonElement> face : element.getAsJsonObject()
                    .getAsJsonObject("faces").entrySet()) {
                if (!face.getValue().isJsonObject()) continue;
                JsonObject full = new JsonObject();
                full.addProperty("block_light", 15);
                full.addProperty("sky_light", 15);
                face.getValue().getAsJsonObject().add("forge_data", full);
            }
        }
    }

    /**
     * Añade a una comida los aspectos contaminados repintados y la versión teñible de levite, que
     * conserva encima los píxeles de la lista negra ({@code _keep}).
     */
    private static void addContaminatedLooks(String key, NativeImage source, boolean[] blocked,
            JsonArray overrides, Map<String, byte[]> files, String parent, JsonObject current,
            ResourceLocation baseTexture)
            throws IOException {
        String prefix = "polyjuicyores:item/food_colors/";
        for (int look = 0; look < LOOKS.length; look++) {
            // Variant names follow key_look, for example "minecraft_apple_toxic", and the same
            // stem is used for the texture, the model and the override target.
            String variant = key + "_" + LOOKS[look];
            try (NativeImage edited = FoodRecolor.recolor(source, LOOKS[look])) {
                put(files, mod("textures/item/food_colors/" + variant + ".png"), edited.m_85121_());
            }
            // The key holds the texture this food's model used as its base, so the placed-block
            // renderer can find the recolored copy of that same texture.
            BLOCK_SKINS.put(LOOKS[look] + '|' + baseTexture, mod("item/food_colors/" + variant));
            JsonObject model = new JsonObject();
            model.addProperty("parent", parent);
            FoodTextures.copyDisplay(model, current);
            JsonObject textures = new JsonObject();
            textures.addProperty("layer0", prefix + variant);
            model.add("textures", textures);
            glowLayers(model, LOOKS[look], 0);
            put(files, mod("models/item/food_colors/" + variant + ".json"), json(model));

            JsonObject predicate = new JsonObject();
            // Without a dyed property in this predicate, the plain look also matches dyed items;
            // the levite_dyed override added afterwards wins for those.
            predicate.addProperty(CONTAMINATION_PROPERTY, LOOK_VALUES[look]);
            JsonObject override = new JsonObject();
            override.add("predicate", predicate);
            override.addProperty("model", prefix + variant);
            overrides.add(override);
        }

        // The dyed variant is a two-layer model: layer0 is the base that can be tinted, and layer1
        // is _keep, which keeps the blacklisted pixels in their original color.
        String dyed = key + "_levite_dyed";
        // Base de levite teñible solo en los píxeles fuera de la lista negra; _keep va encima.
        try (NativeImage tinted = FoodRecolor.recolor(source, "levite_tinted");
             NativeImage base = new NativeImage(tinted.m_84982_(), tinted.m_85084_(), true)) {
            for (int y = 0; y < tinted.m_85084_(); y++) {
                for (int x = 0; x < tinted.m_84982_(); x++) {
                    // Blocked positions stay out of the base, so only the _keep layer above draws
                    // them.
                    if (!blocked[y * tinted.m_84982_() + x]) {
                        base.m_84988_(x, y, tinted.m_84985_(x, y));
                    }
                }
            }
            put(files, mod("textures/item/food_colors/" + dyed + "_base.png"), base.m_85121_());
        }
        // Placed-block lookups for the dyed look get the base without blacklisted pixels, not the
        // full two-layer item.
        BLOCK_SKINS.put("levite_dyed|" + baseTexture, mod("item/food_colors/" + dyed + "_base"));
        JsonObject model = new JsonObject();
        model.addProperty("parent", parent);
        FoodTextures.copyDisplay(model, current);
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", prefix + dyed + "_base");
        // Relies on the _keep texture that build wrote before calling this method.
        textures.addProperty("layer1", prefix + key + "_keep");
        model.add("textures", textures);
        glowLayers(model, "levite_dyed", 0);
        put(files, mod("models/item/food_colors/" + dyed + ".json"), json(model));

        JsonObject dyedPredicate = new JsonObject();
        // 0.4 is the levite value, so the dyed variant applies to levite contamination with the
        // dyed property set.
        dyedPredicate.addProperty(CONTAMINATION_PROPERTY, 0.4f);
        dyedPredicate.addProperty(DYED_PROPERTY, 1);
        JsonObject dyedOverride = new JsonObject();
        dyedOverride.add("predicate", dyedPredicate);
        dyedOverride.addProperty("model", prefix + dyed);
        overrides.add(dyedOverride);
    }

    /**
     * Combina cada override de {@code trim_type} con cada aspecto contaminado y con la versión
     * teñible: la base del aspecto y, encima, las capas extra del modelo del trim.
     */
    private static void addTrimLooks(ResourceManager resources, String key, JsonArray overrides,
            Map<String, byte[]> files, String parent, JsonObject current) {
        // trim_type -> capas extra (todas menos layer0) del modelo del trim.
        TreeMap<Float, List<String>> trims = new TreeMap<>();
        // Trims are keyed by their trim_type value; when two overrides share a value, the later
        // one replaces the earlier one in the map.
        for (JsonElement element : overrides) {
            if (!element.isJsonObject()) continue;
            JsonObject override = element.getAsJsonObject();
            if (!override.has("model") || !override.has("predicate")
                    || !override.get("predicate").isJsonObject()) continue;
            JsonObject predicate = override.getAsJsonObject("predicate");
            if (!predicate.has("trim_type")) continue;
            ResourceLocation id = ResourceLocation.m_135820_(override.get("model").getAsString());
            JsonObject model = id == null ? null : FoodTextures.readJson(
                    resources, ResourceLocation.fromNamespaceAndPath(
                            id.m_135827_(), "models/" + id.m_135815_() + ".json"));
            if (model == null || !model.has("textures") || !model.get("textures").isJsonObject()) continue;
            List<String> extras = new ArrayList<>();
            for (Map.Entry<String, JsonElement> texture
                    : model.getAsJsonObject("textures").entrySet()) {
                // Keeps layer1 and higher, in the order they appear in the trim model's textures
                // object, and skips layer0 and any key that does not start with "layer".
                if (texture.getKey().equals("layer0") || !texture.getKey().startsWith("layer")) continue;
                extras.add(texture.getValue().getAsString());
            }
            // A trim model without extra layers adds nothing, since its plain look is already
            // covered.
            if (!extras.isEmpty()) trims.put(predicate.get("trim_type").getAsFloat(), extras);
        }
        if (trims.isEmpty()) return;
        String prefix = "polyjuicyores:item/food_colors/";
        // Counter shared across all combinations, so names are unique: with two trim families, the
        // plain looks give _trim0 to _trim9 and the dyed axis gives _trim10 and _trim11.
        int n = 0;
        // false = aspectos contaminados; true = versión teñible.
        for (boolean dyedAxis : new boolean[]{false, true}) {
            for (Map.Entry<Float, List<String>> family : trims.entrySet()) {
                // The dyed axis makes one model per trim; the plain axis makes one per look.
                for (int look = 0, count = dyedAxis ? 1 : LOOKS.length; look < count; look++) {
                    JsonObject textures = new JsonObject();
                    int layer = 0;
                    if (dyedAxis) {
                        textures.addProperty("layer0", prefix + key + "_levite_dyed_base");
                        textures.addProperty("layer1", prefix + key + "_keep");
                        // On the dyed axis, the trim layers start at layer2, above the base and
                        // _keep.
                        layer = 2;
                    } else {
                        textures.addProperty("layer0", prefix + key + "_" + LOOKS[look]);
                        layer = 1;
                    }
                    for (String extra : family.getValue()) {
                        // Trim layers are renumbered in order after the base layers: a trim with
                        // only layer1 moves to layer1 on a plain look, or to layer2 on the dyed
                        // axis.
                        textures.addProperty("layer" + layer++, extra);
                    }
                    JsonObject model = new JsonObject();
                    model.addProperty("parent", parent);
                    FoodTextures.copyDisplay(model, current);
                    model.add("textures", textures);
                    glowLayers(model, dyedAxis ? "levite_dyed" : LOOKS[look], 0);
                    // Appended after every earlier override, so a trim combination wins over the
                    // plain look or the dyed variant it matches together with.
                    String name = key + "_trim" + n++;
                    put(files, mod("models/item/food_colors/" + name + ".json"), json(model));

                    JsonObject predicate = new JsonObject();
                    predicate.addProperty("trim_type", family.getKey());
                    predicate.addProperty(CONTAMINATION_PROPERTY, dyedAxis ? 0.4f : LOOK_VALUES[look]);
                    if (dyedAxis) predicate.addProperty(DYED_PROPERTY, 1);
                    JsonObject override = new JsonObject();
                    override.add("predicate", predicate);
                    override.addProperty("model", prefix + name);
                    overrides.add(override);
                }
            }
        }
    }

    /** Texturas repintadas del pastel colocado para cada aspecto. */
    private static void addCakeBlockSkins(ResourceManager resources, Map<String, byte[]> files)
            throws IOException {
        // This list of looks has no "blazing_soul", so no cake texture is made for it; the block
        // lookup for that look finds nothing here.
        String[] parts = {"top", "side", "bottom", "inner"};
        String[] looks = {"blazing", "frosted", "toxic", "levite", "levite_dyed"};
        for (String part : parts) {
            // Each part is read from the vanilla cake block texture; a part that is missing is
            // skipped instead of failing the set.
            ResourceLocation name = ResourceLocation.fromNamespaceAndPath("minecraft", "block/cake_" + part);
            try (NativeImage source = FoodTextures.read(resources, name)) {
                if (source == null) continue;
                for (String look : looks) {
                    String out = "cake_" + part + "_" + look;
                    try (NativeImage edited = FoodRecolor.recolor(source,
                            look.equals("levite_dyed") ? "levite_tinted" : look)) {
                        put(files, mod("textures/item/food_colors/" + out + ".png"), edited.m_85121_());
                    }
                    // Key example: "frosted|minecraft:block/cake_side" points to
                    // polyjuicyores:item/food_colors/cake_side_frosted.
                    BLOCK_SKINS.put(look + '|' + name,
                            mod("item/food_colors/" + out));
                }
            }
        }
    }

    /** Texturas repintadas del cable de redstone colocado para cada aspecto. */
    private static void addRedstoneWireSkins(ResourceManager resources, Map<String, byte[]> files)
            throws IOException {
        // Same pattern as the cake, over the four redstone dust textures.
        String[] parts = {"dot", "line0", "line1", "overlay"};
        String[] looks = {"blazing", "frosted", "toxic", "levite", "levite_dyed"};
        for (String part : parts) {
            ResourceLocation name = ResourceLocation.fromNamespaceAndPath("minecraft",
                    "block/redstone_dust_" + part);
            try (NativeImage source = FoodTextures.read(resources, name)) {
                if (source == null) continue;
                for (String look : looks) {
                    String out = "redstone_wire_" + part + "_" + look;
                    try (NativeImage edited = FoodRecolor.recolor(source,
                            look.equals("levite_dyed") ? "levite_tinted" : look)) {
                        put(files, mod("textures/item/food_colors/" + out + ".png"), edited.m_85121_());
                    }
                    BLOCK_SKINS.put(look + '|' + name,
                            mod("item/food_colors/" + out));
                }
            }
        }
    }

    /**
     * Aspectos de las comidas con modelo de bloque: repinta cada textura de la cadena de modelos y
     * reapunta las llaves a las copias. La versión teñible (solo con elementos) pone
     * {@code tintindex 0} en cada cara.
     */
    private static void addBlockLooks(ResourceManager resources, String key, JsonObject item,
                                      JsonArray overrides, Map<String, byte[]> files) throws IOException {
        // Ordered by first appearance; putIfAbsent means the first model in the chain that defines
        // a texture key wins.
        Map<String, String> textures = new LinkedHashMap<>();
        JsonArray blockElements = null;
        for (JsonObject model : FoodTextures.chain(resources, item)) {
            if (model.has("textures") && model.get("textures").isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : model.getAsJsonObject("textures").entrySet()) {
                    textures.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                }
            }
            // Only the first elements array found in the chain is used for tinting and glow.
            if (blockElements == null && model.has("elements") && model.get("elements").isJsonArray()) {
                blockElements = model.getAsJsonArray("elements");
            }
        }
        // Texturas únicas (sin referencias #), en orden de aparición.
        List<String> sources = new ArrayList<>();
        for (String value : textures.values()) {
            // References starting with '#' are left unresolved; every other value appears once,
            // and its position in the list becomes the file index.
            if (!value.startsWith("#") && !sources.contains(value)) sources.add(value);
        }
        String prefix = "polyjuicyores:item/food_colors/";
        String parent = item.get("parent").getAsString();
        List<String> looks = new ArrayList<>(Arrays.asList(LOOKS));
        // levite_dyed is added to the looks only here; the LOOKS array stays without it.
        looks.add("levite_dyed");
        for (String look : looks) {
            boolean dyed = look.equals("levite_dyed");
            // Sin elementos no hay caras a las que poner tintindex.
            if (dyed && blockElements == null) continue;
            String variant = key + "_" + look;
            for (int i = 0; i < sources.size(); i++) {
                // Parses each texture value to a location and reads it; a location that cannot be
                // parsed or a texture that is missing throws, which ends this food in run's
                // handler.
                ResourceLocation source = ResourceLocation.m_135820_(sources.get(i));
                try (NativeImage image = FoodTextures.read(resources, source)) {
                    if (image == null) throw new IOException("texture not found");
                    try (NativeImage result = FoodRecolor.recolor(image, dyed ? "levite_tinted" : look)) {
                        put(files, mod("textures/item/food_colors/" + variant + "_" + i + ".png"), result.m_85121_());
                    }
                }
            }
            for (int i = 0; i < sources.size(); i++) {
                ResourceLocation original = ResourceLocation.m_135820_(sources.get(i));
                ResourceLocation skin = ResourceLocation.m_135820_(prefix + variant + "_" + i);
                if (original != null && skin != null) {
                    // Both the original and the copy are recorded, for example
                    // "toxic|minecraft:block/x" to ..._toxic_0.
                    BLOCK_SKINS.put(look + '|' + original, skin);
                }
            }
            JsonObject model = new JsonObject();
            JsonObject mapped = new JsonObject();
            for (Map.Entry<String, String> entry : textures.entrySet()) {
                String value = entry.getValue();
                // '#' values are kept as they are; any other value points to its copy by index,
                // for example the first source becomes key_look_0.
                mapped.addProperty(entry.getKey(), value.startsWith("#") ? value
                        : prefix + variant + "_" + sources.indexOf(value));
            }

            model.addProperty("parent", parent);
            FoodTextures.copyDisplay(model, item);
            model.add("textures", mapped);
            // Copia propia de los elementos cuando hay que teñir o iluminar sus caras.
            if (dyed || blockElements != null && shines(look)) {
                JsonArray elements = blockElements.deepCopy();
                if (dyed) {
                    for (JsonElement element : elements) {
                        if (!element.isJsonObject() || !element.getAsJsonObject().has("faces")) continue;
                        for (Map.Entry<String, JsonElement> face : element.getAsJsonObject().getAsJsonObject("faces").entrySet()) {
                            if (!face.getValue().isJsonObject()) continue;
                            face.getValue().getAsJsonObject().addProperty("tintindex", 0);
                        }
                    }
                }
                if (shines(look)) glowFaces(elements);
                model.add("elements", elements);
            }
            put(files, mod("models/item/food_colors/" + variant + ".json"), json(model));

            JsonObject predicate = new JsonObject();
            if (dyed) {
                predicate.addProperty(CONTAMINATION_PROPERTY, 0.4f);
                predicate.addProperty(DYED_PROPERTY, 1);
            } else {
                // Looks up the contamination value by the look's position in LOOKS, since this
                // loop's list also holds levite_dyed.
                predicate.addProperty(CONTAMINATION_PROPERTY, LOOK_VALUES[Arrays.asList(LOOKS).indexOf(look)]);
            }
            JsonObject override = new JsonObject();
            override.add("predicate", predicate);
            override.addProperty("model", prefix + variant);
            overrides.add(override);
        }
    }

    /**
     * Versión de un modelo: su {@code layer0} (o la textura original) sin los píxeles de la lista
     * negra como base y {@code _keep} encima. Devuelve el modelo generado, o {@code null} si la
     * textura falta o no tiene el tamaño de la original.
     */
    private static String variant(ResourceManager resources, String key, String tag, JsonObject template,
                                  NativeImage original, boolean[] blocked,
                                  Map<String, byte[]> files) throws IOException {
        // Defaults to the caller's image; it is only replaced, and owned set, when the template
        // names its own layer0.
        NativeImage texture = original;
        boolean owned = false;
        JsonObject templateTextures = template.has("textures") && template.get("textures").isJsonObject()
                ? template.getAsJsonObject("textures") : null;
        // A template with a layer0 reads that texture instead; a layer0 that cannot be parsed or
        // read leaves texture null, and the method returns null below.
        if (templateTextures != null && templateTextures.has("layer0")) {
            ResourceLocation base = ResourceLocation.m_135820_(templateTextures.get("layer0").getAsString());
            texture = FoodTextures.read(resources, base);
            owned = true;
        }
        try {
            // The blocked mask is indexed by the original's width, so a texture of any other size
            // would read the wrong pixels; such a texture gives null instead.
            if (texture == null || texture.m_84982_() != original.m_84982_()
                    || texture.m_85084_() != original.m_85084_()) return null;
            int width = texture.m_84982_();
            try (NativeImage base = new NativeImage(width, texture.m_85084_(), true)) {
                for (int y = 0; y < texture.m_85084_(); y++) {
                    for (int x = 0; x < width; x++) {
                        // Copies only the pixels that are not blocked; _keep as layer1 fills the
                        // blocked positions.
                        if (!blocked[y * width + x]) base.m_84988_(x, y, texture.m_84985_(x, y));
                    }
                }
                put(files, mod("textures/item/food_colors/" + key + "_" + tag + "_base.png"), base.m_85121_());
            }
        } finally {
            // Solo se cierra la textura leída aquí; la original la cierra quien llama.
            if (owned && texture != null) texture.close();
        }

        // The template is deep-copied so its parent, display and other fields stay the same while
        // its textures are replaced.
        JsonObject model = template.deepCopy();
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", "polyjuicyores:item/food_colors/" + key + "_" + tag + "_base");
        textures.addProperty("layer1", "polyjuicyores:item/food_colors/" + key + "_keep");
        model.add("textures", textures);
        // The tag picks the ore for the glow check through oreOfLook; both layers glow when that
        // ore shines.
        glowLayers(model, tag, 0, 1);
        put(files, mod("models/item/food_colors/" + key + "_" + tag + ".json"), json(model));
        return "polyjuicyores:item/food_colors/" + key + "_" + tag;
    }

    private static ResourceLocation mod(String path) {
        return ResourceLocation.fromNamespaceAndPath("polyjuicyores", path);
    }

    private static void put(Map<String, byte[]> files, ResourceLocation id, byte[] data) {
        // Turns a location into a pack-relative key: mod("models/item/x.json") gives
        // "assets/polyjuicyores/models/item/x.json".
        files.put("assets/" + id.m_135827_() + "/" + id.m_135815_(), data);
    }

    private static byte[] json(JsonObject value) {
        // Serialized with a single shared Gson, so the same JSON gives the same bytes and write
        // can compare them.
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Escribe el pack en disco: borra los archivos sobrantes y escribe solo los que cambian.
     * Devuelve {@code false} si el disco ya coincidía.
     */
    private static boolean write(Map<String, byte[]> files) throws IOException {
        // Only files under assets are compared or deleted; pack.mcmeta lies outside it and is
        // never removed.
        Path root = prepare();
        Path assets = root.resolve("assets");
        Map<String, byte[]> existing = new HashMap<>();
        if (Files.isDirectory(assets)) {
            try (Stream<Path> walk = Files.walk(assets)) {
                // Keys are made relative to the root, not to assets, so they start with "assets/"
                // exactly like the keys from put.
                for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    existing.put(root.relativize(file).toString().replace('\\', '/'),
                            Files.readAllBytes(file));
                }
            }
        }
        // The maps match only when both the path set and every file's bytes are equal; one extra,
        // missing or changed file counts as a change.
        boolean unchanged = existing.keySet().equals(files.keySet());
        if (unchanged) {
            for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                if (!Arrays.equals(entry.getValue(), existing.get(entry.getKey()))) {
                    unchanged = false;
                    break;
                }
            }
        }
        // Returning false lets run skip marking a reload when nothing changed.
        if (unchanged) return false;

        // Files left over from earlier passes, such as an earlier food's textures, are deleted
        // before the new files are written.
        for (String key : existing.keySet()) {
            if (!files.containsKey(key)) Files.deleteIfExists(root.resolve(key));
        }
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            // Files whose bytes match are not rewritten.
            if (Arrays.equals(entry.getValue(), existing.get(entry.getKey()))) continue;
            Path target = root.resolve(entry.getKey());
            Files.createDirectories(target.getParent());
            Files.write(target, entry.getValue());
        }
        return true;
    }

    /**
     * Recarga silenciosa de solo dos listeners de recarga del cliente, sin el resto de recursos.
     * Si cambió el conjunto de texturas y hay mundo, reconstruye el renderizado del mundo al acabar.
     */
    private static void startModelReload(Minecraft minecraft) {
        try {
            // A reload instance over the client resource manager with only these two listeners,
            // run on the background executor and the client.
            ReloadInstance reload = SimpleReloadInstance.m_203834_(minecraft.m_91098_(),
                    List.of(minecraft.m_91304_(), minecraft.m_91291_()), Util.m_183991_(), minecraft,
                    CompletableFuture.completedFuture(Unit.INSTANCE), false);
            // Stored so that Ticker starts no second reload while this one runs.
            modelReload = reload;
            // The callback hops to the client thread through execute, so modelReload and the
            // rebuild are only touched there.
            reload.m_7237_().whenComplete((value, error) -> minecraft.execute(() -> {
                modelReload = null;
                if (error != null) {
                    LOGGER.warn("[polyjuicyores] Fallo la recarga silenciosa de modelos (se aplicara en el "
                            + "proximo arranque)", error);
                } else if (PENDING_REBUILD.getAndSet(false)) {
                    // The rebuild runs only if both checked client fields are set when the reload
                    // ends; otherwise PENDING_REBUILD is still consumed and no rebuild happens.
                    if (minecraft.f_91060_ != null && minecraft.f_91073_ != null) {
                        minecraft.f_91060_.m_109818_();
                    }
                }
            }));
        } catch (RuntimeException e) {
            // A reload that fails to start is dropped; PENDING_MODELS was already cleared by
            // Ticker, so it is not retried until a later pass marks it again.
            modelReload = null;
            LOGGER.warn("[polyjuicyores] No se pudo iniciar la recarga silenciosa de modelos "
                    + "(se aplicara en el proximo arranque)", e);
        }
    }

    /**
     * Al final de cada tick, sin mundo, sin overlay y sin recarga en curso: lanza la regeneración
     * diferida o la recarga de modelos pendiente.
     */
    @Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
    public static final class Ticker {

        private Ticker() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) return;
            // Quick exit when there is nothing to do, before looking at client state.
            if (!PENDING_MODELS.get() && !DEFERRED_REGENERATE.get()) return;
            Minecraft minecraft = Minecraft.m_91087_();
            // Waits while any of these is set, including a model reload from this class that has
            // not finished.
            if (minecraft.f_91073_ != null || minecraft.m_91265_() != null || modelReload != null) {
                return;
            }
            // A deferred regeneration comes before a pending reload; its pass will mark the reload
            // again if it writes anything.
            if (DEFERRED_REGENERATE.getAndSet(false)) {
                FoodColorGenerator.regenerate(minecraft.m_91098_());
                return;
            }
            // Prevents reloading models while a pass may still be writing files.
            if (RUNNING.get()) return; // se espera a que termine la pasada de generación en curso
            // getAndSet clears the flag, so each request starts at most one reload.
            if (PENDING_MODELS.getAndSet(false)) {
                startModelReload(minecraft);
            }
        }
    }
}
