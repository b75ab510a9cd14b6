// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts the game as far as a mod needs: finds the mod by its META-INF/mods.toml, constructs its @Mod class,
 * registers its @Mod.EventBusSubscriber classes on the mod or Forge bus, fills the registries and fires the
 * setup events. main prints what the mod registered.
 */
public final class StandInLauncher {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** The registries in the order they are filled: blocks first, then items, then the rest. */
    private static final List<ResourceKey<? extends Registry<?>>> ORDER = List.of(
            Registries.f_256975_, Registries.f_256913_, Registries.f_256929_, Registries.f_256840_, Registries.f_256973_,
            Registries.f_256876_, Registries.f_256939_, Registries.f_256922_, Registries.f_256890_, Registries.f_256954_,
            Registries.f_256764_, Registries.f_256833_, Registries.f_256843_, Registries.f_279569_,
            ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    /** The game's own entries, registered before any mod: the classes that hold them are loaded first. */
    private static final List<String> BOOTSTRAP = List.of(
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.level.levelgen.feature.Feature");

    /** A started mod: its instance, its bus, and the subscriber classes registered per bus. */
    public record Started(String modId, Object mod, EventBus modBus, List<String> modBusSubscribers,
            List<String> forgeBusSubscribers, Path gameDir) {
    }

    private StandInLauncher() {
    }

    /** Starts the one mod on the classpath with the given game dir, as a client or a dedicated server. */
    public static Started start(Path gameDir, Dist dist) {
        FMLPaths.loadAbsolutePaths(gameDir);
        FMLEnvironment.dist = dist;
        try {
            for (String c : BOOTSTRAP) Class.forName(c, true, StandInLauncher.class.getClassLoader());
            URL toml = StandInLauncher.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Forge parses mods.toml as TOML and accepts several mods in one file. This launcher
            // takes only the first text match of modId = "..." and ignores any later entry.
            Matcher m = MOD_ID.matcher(text);
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            String modId = m.group(1);
            Path root = rootOf(toml.toURI());
            ModList.get().add(new ModFileInfo(modId, new ModFile(root)));

            List<Class<?>> mods = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            ClassLoader loader = StandInLauncher.class.getClassLoader();
            // Forge finds annotated classes by scanning their annotation data. Here a class file
            // qualifies when its raw bytes contain either descriptor anywhere. getAnnotation below
            // then keeps only classes that really carry the annotation.
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String bytes = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
                    boolean isMod = bytes.contains(MOD_DESC);
                    boolean isSubscriber = bytes.contains(SUBSCRIBER_DESC);
                    if (!isMod && !isSubscriber) continue;
                    String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
                    Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) mods.add(c);
                    if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
                }
            }
            // Forge loads every mod it finds. This launcher starts exactly one, so zero or two
            // @Mod classes with this id fail the start.
            if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod(\"" + modId + "\") class, found " + mods);

            EventBus modBus = new EventBus("mod:" + modId);
            ModLoadingContext context = new ModLoadingContext(modId);
            Object[] instance = new Object[1];
            context.runAs(() -> instance[0] = construct(mods.get(0), modBus));

            List<String> onMod = new ArrayList<>();
            List<String> onForge = new ArrayList<>();
            for (Class<?> c : subscribers) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
                if (!Arrays.asList(sub.value()).contains(dist)) continue;
                if (sub.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                    modBus.register(c);
                    onMod.add(c.getName());
                } else {
                    MinecraftForge.EVENT_BUS.register(c);
                    onForge.add(c.getName());
                }
            }

            // Forge fires a RegisterEvent for each registry. Here only the keys in ORDER get one,
            // in that order, on the calling thread.
            context.runAs(() -> ORDER.forEach(key -> modBus.post(new RegisterEvent(key))));
            fire(context, modBus, new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) startClient(context, modBus);
            return new Started(modId, instance[0], modBus, onMod, onForge, gameDir);
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not start the mod", e);
        }
    }

    /**
     * Forge dispatches setup events to mods in parallel on worker threads, and runs enqueued work
     * later on the main thread. Here the post and its enqueued work run on the calling thread, one
     * right after the other.
     */
    private static void fire(ModLoadingContext context, EventBus bus, ParallelDispatchEvent event) {
        context.runAs(() -> {
            bus.post(event);
            event.runEnqueuedWork();
        });
    }

    /**
     * The client's part of the start, in the game's order: the pack finders of the client resources, the
     * colour handlers (blocks, then items), the particle providers, the reload listeners and the entity
     * renderers; then the first resource reload (Minecraft.m_91391_: every reload listener, the game's first,
     * so the blocks atlas and the model bake, the entity renderers, then the mods'), the bake's
     * ModifyBakingResult, and the client setup with its enqueued work. Each mod-bus event runs with the mod
     * active, and what it registers lands in the one client (Minecraft.m_91087_()).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void startClient(ModLoadingContext context, EventBus modBus) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_() != null
                ? net.minecraft.client.Minecraft.m_91087_() : new net.minecraft.client.Minecraft();
        var packs = new net.minecraftforge.event.AddPackFindersEvent(net.minecraft.server.packs.PackType.CLIENT_RESOURCES);
        context.runAs(() -> modBus.post(packs));
        packs.getRepositorySources().forEach(mc.m_91099_()::addPackFinder);
        mc.m_91099_().m_10506_();
        context.runAs(() -> modBus.post(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Block(mc.m_91298_())));
        context.runAs(() -> modBus.post(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Item(mc.getItemColors(), mc.m_91298_())));
        var particles = new net.minecraftforge.client.event.RegisterParticleProvidersEvent();
        context.runAs(() -> modBus.post(particles));
        particles.getProviders().forEach((type, provider) -> mc.f_91061_.m_107378_(
                (net.minecraft.core.particles.ParticleType) type, (net.minecraft.client.particle.ParticleProvider) provider));
        var reloadListeners = new net.minecraftforge.client.event.RegisterClientReloadListenersEvent();
        context.runAs(() -> modBus.post(reloadListeners));
        reloadListeners.getListeners().forEach(((net.minecraft.server.packs.resources.ReloadableResourceManager) mc.m_91098_())::m_7217_);
        var renderers = new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers();
        context.runAs(() -> modBus.post(renderers));
        renderers.getEntityRenderers().forEach((type, provider) -> net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(
                (net.minecraft.world.entity.EntityType) type, (net.minecraft.client.renderer.entity.EntityRendererProvider) provider));
        mc.m_91391_().join();
        context.runAs(() -> modBus.post(new net.minecraftforge.client.event.ModelEvent.ModifyBakingResult(mc.m_91304_().getModels())));
        fire(context, modBus, new FMLClientSetupEvent());
    }

    private static Object construct(Class<?> modClass, EventBus modBus) {
        try {
            for (Constructor<?> c : modClass.getConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == FMLJavaModLoadingContext.class) {
                    return c.newInstance(new FMLJavaModLoadingContext(modBus));
                }
            }
            return modClass.getConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("The mod's constructor failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    /** The folder or jar root that holds META-INF/mods.toml. */
    private static Path rootOf(URI toml) throws IOException {
        if ("jar".equals(toml.getScheme())) {
            FileSystem fs;
            try {
                fs = FileSystems.getFileSystem(toml);
            } catch (FileSystemNotFoundException e) {
                fs = FileSystems.newFileSystem(toml, Map.of());
            }
            return fs.getPath("/");
        }
        return Path.of(toml).getParent().getParent();
    }

    /** The ids a registry holds in the given namespace, in registration order. */
    public static List<ResourceLocation> idsIn(Registry<?> registry, String namespace) {
        List<ResourceLocation> ids = new ArrayList<>();
        for (Object v : registry) {
            @SuppressWarnings("unchecked")
            ResourceLocation id = ((Registry<Object>) registry).getKey(v);
            if (id.m_135827_().equals(namespace)) ids.add(id);
        }
        return ids;
    }

    /** Starts the mod in the game dir given as the first argument (default "run"); "client" as second argument starts a client. */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Dist dist = args.length > 1 && args[1].equalsIgnoreCase("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Started s = start(gameDir, dist);
        String ns = s.modId();
        System.out.println("Started mod " + ns + " (" + s.mod().getClass().getName() + ") as " + dist + " in " + gameDir.toAbsolutePath());
        print("blocks", idsIn(BuiltInRegistries.f_256975_, ns));
        print("items", idsIn(BuiltInRegistries.f_256913_, ns));
        print("block entity types", idsIn(BuiltInRegistries.f_256922_, ns));
        print("effects", idsIn(BuiltInRegistries.f_256929_, ns));
        print("recipe serializers", idsIn(BuiltInRegistries.f_256764_, ns));
        print("creative tabs", idsIn(BuiltInRegistries.f_279569_, ns));
        print("loot modifier codecs", idsIn(ForgeRegistries.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS), ns));
        print("placement modifier types", idsIn(BuiltInRegistries.f_256843_, ns));
        print("features", idsIn(BuiltInRegistries.f_256833_, ns));
        for (SimpleChannel c : NetworkRegistry.channels()) {
            System.out.println("channel " + c.getName() + " v\"" + c.getVersion() + "\": " + c.messageTypes().stream()
                    .map(t -> t.index() + "=" + t.type().getSimpleName()).toList());
        }
        print("mod bus subscribers", s.modBusSubscribers());
        print("forge bus subscribers", s.forgeBusSubscribers());
        if (dist == Dist.CLIENT) printClient(ns);
        try (Stream<Path> files = Files.list(FMLPaths.CONFIGDIR.get())) {
            print("config files", files.map(p -> p.getFileName().toString()).sorted().toList());
        }
    }

    /** What the client side registered: renderers, particle providers, packs, item properties, colours, config screen. */
    private static void printClient(String ns) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        print("entity renderers", mc.m_91290_().renderers().entrySet().stream()
                .map(e -> BuiltInRegistries.f_256939_.getKey(e.getKey()) + "=" + e.getValue().getClass().getSimpleName()).sorted().toList());
        print("particle providers", mc.f_91061_.providers().entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue().getClass().getName().replaceAll(".*\\.", "")).sorted().toList());
        var packs = mc.m_91099_();
        print("resource packs added", packs.m_10514_().stream().map(id -> id + (packs.m_10507_(id).m_10449_() ? " (required" : " (optional")
                + (packs.m_10507_(id).isHidden() ? ", hidden)" : ")")).toList());
        print("resource packs selected", List.copyOf(packs.m_10523_()));
        net.minecraft.client.renderer.item.ItemProperties.itemsByProperty().forEach((id, items) ->
                print("items with property " + id, items.stream().map(i -> BuiltInRegistries.f_256913_.getKey(i).toString()).sorted().toList()));
        print("item colour handlers", mc.getItemColors().items().stream().map(i -> BuiltInRegistries.f_256913_.getKey(i).toString()).sorted().toList());
        print("block colour handlers", mc.m_91298_().blocks().stream().map(b -> BuiltInRegistries.f_256975_.getKey(b).toString()).sorted().toList());
        print("client reload listeners", ((net.minecraft.server.packs.resources.ReloadableResourceManager) mc.m_91098_()).listeners().stream()
                .map(l -> l.getClass().getName().replaceAll("\\$\\$Lambda.*", " (lambda)")).toList());
        System.out.println("config screen factory: " + (ModLoadingContext.getExtension(ns,
                net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory.class).isPresent() ? "registered" : "none"));
    }

    private static void print(String what, List<?> values) {
        System.out.println(values.size() + " " + what + ": " + values);
    }
}
