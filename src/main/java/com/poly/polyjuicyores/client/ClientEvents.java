/*
 * Hooks the mod's client side into Forge's mod event bus. It registers entity and particle
 * renderers, and adds hidden client resource packs picked from the shine settings, plus a
 * generated food-colour pack. It also installs item model properties and item and block colour
 * handlers. Item properties are registered inside queued client-setup work. The dyed and
 * food-colour registrations each keep a set of items already handled, so ClientSync can call them
 * again after a config change without registering an item twice. Colour handlers read dye state at
 * render time, and white (0xFFFFFF) means no tint.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribes only on the physical client and on the mod bus, so these handlers receive
 * registration and setup events rather than in-game events.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents
{

    /**
     * Model property that computeSoulValue sets to 1 when the stack is in a soul condition and to
     * 0 otherwise.
     */
    private static final ResourceLocation SOUL_PROPERTY
            = PolysJuicyOres.id("soul");

    /**
     * Model property that DYED_FUNCTION sets to 1 for dyed stacks and 0 for undyed ones.
     */
    private static final ResourceLocation DYED_PROPERTY
            = PolysJuicyOres.id("dyed");

    /** ores that get a shine-on pack when their shine is enabled */
    private static final JuicyOre[] SHINE_ON_ORES =
            {JuicyOre.BLAZING, JuicyOre.TOXIC, JuicyOre.LEVITE,
                    JuicyOre.FROSTED, JuicyOre.GRAVITE, JuicyOre.HOLY,
                    JuicyOre.OBSCURE, JuicyOre.HELIOS, JuicyOre.DIANA};

    @SubscribeEvent
    public static void onRegisterRenderers(
            EntityRenderersEvent.RegisterRenderers event)
    {
        // Swaps in this mod's renderers for three entity types; the two boat types share one
        // renderer class and differ only by the boolean passed to its constructor.
        event.registerEntityRenderer(EntityType.f_20461_,
                PolyItemEntityRenderer::new);
        event.registerEntityRenderer(EntityType.f_20552_,
                ctx -> new PaintedBoatRenderer(ctx, false));
        event.registerEntityRenderer(EntityType.f_217016_,
                ctx -> new PaintedBoatRenderer(ctx, true));
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(
            RegisterParticleProvidersEvent event)
    {
        // registerSpecial binds a provider object directly, with no sprite set handed to it.
        event.registerSpecial(ParticleTypes.f_123794_,
                new PolyTerrainParticle.Provider());
        event.registerSpecial(ParticleTypes.f_123752_,
                new GlowToolBreakParticle.Provider());
    }

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event)
    {
        // The same event also fires for server data packs; only the client resource scan gets
        // packs here.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        // Blazing and toxic get an "off" pack when their shine is disabled, while SHINE_ON_ORES
        // get an "on" pack only when enabled; e.g. toxic off and holy on adds toxic_shine_off and
        // holy_shine_on.
        if (!JuicyConfig.shine(JuicyOre.BLAZING))
            addPack(event, "blazing_shine_off");
        if (!JuicyConfig.shine(JuicyOre.TOXIC))
            addPack(event, "toxic_shine_off");
        for (JuicyOre ore : SHINE_ON_ORES)
        {
            if (JuicyConfig.shine(ore))
                addPack(event, ore.key + "_shine_on");
        }
        // The celestial eclipse pack follows the same "off when disabled" pattern but reads
        // CelestialConfig instead.
        if (!CelestialConfig.eclipseShine())
            addPack(event, "celestial_eclipse_shine_off");

        // The food-colour pack is added on every client resource scan, whatever the config says.
        addFoodColorPack(event);
    }

    /**
     * Builds the pack like addPack does, but reads from the folder returned by
     * FoodColorGenerator.prepare instead of from the mod file.
     */
    private static void addFoodColorPack(AddPackFindersEvent event)
    {
        java.nio.file.Path path = FoodColorGenerator.prepare();
        Pack pack = Pack.m_245429_("polyjuicyores:z_food_colors",
                Component.m_237113_("Poly's Juicy Ores: food colors"), true,
                id -> new PathPackResources(id, path, true),
                PackType.CLIENT_RESOURCES, Pack.Position.TOP,
                PackSource.f_10528_);
        // A null result means no pack was built, so nothing is hidden or offered.
        if (pack != null)
        {
            hide(pack);
            // Each repository scan receives the same Pack instance that was built here.
            event.addRepositorySource(consumer -> consumer.accept(pack));
        }
    }

    /** remove the entry from the "Resource Packs" screen; the pack itself
     *  stays active */
    private static void hide(Pack pack)
    {
        // Sets Pack's private hidden field by reflection; a missing field or denied access is
        // swallowed, so the pack still works but stays listed.
        try
        {
            java.lang.reflect.Field hidden =
                    Pack.class.getDeclaredField("hidden");
            hidden.setAccessible(true);
            hidden.setBoolean(pack, true);
        }
        catch (ReflectiveOperationException | RuntimeException ignored)
        {
            //falls back to showing on the Resource Packs screen
        }
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(
            RegisterClientReloadListenersEvent event)
    {
        // FoodColorGenerator.onResourceReload runs on each client resource reload; the cast picks
        // the single-method listener type so a method reference fits.
        event.registerReloadListener((net.minecraft.server.packs.resources
                        .ResourceManagerReloadListener)
                FoodColorGenerator::onResourceReload);
    }

    private static void addPack(AddPackFindersEvent event, String name)
    {
        // Looks up the named folder under resourcepacks inside this mod's own file; the id and
        // title reuse the name, e.g. holy_shine_on becomes polyjuicyores:holy_shine_on.
        java.nio.file.Path path = ModList.get().getModFileById("polyjuicyores")
                .getFile().findResource("resourcepacks", name);

        Pack pack = Pack.m_245429_("polyjuicyores:" + name,
                Component.m_237113_("Poly's Juicy Ores: " + name), true,
                id -> new PathPackResources(id, path, true),
                PackType.CLIENT_RESOURCES, Pack.Position.TOP,
                PackSource.f_10528_);
        if (pack != null)
        {
            hide(pack);
            event.addRepositorySource(consumer -> consumer.accept(pack));
        }
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // Queued to run on the main thread, because ItemProperties registration must not race with
        // parallel mod setup.
        event.enqueueWork(() -> {
            // Lets the mod list open this mod's config screen, built by ConfigScreens.create with
            // the previous screen as parent.
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory(
                            (mc, parent) -> com.poly.polyjuicyores
                                    .client.config.ConfigScreens
                                    .create(parent)));

            for (Supplier<Item> reg : JuicyItem.SOUL_CAPABLE)
            {
                // Items that JuicyItem.exists rejects get no property, so reg.get() is only called
                // on ones that pass.
                if (!JuicyItem.exists(reg)) continue; //inert-item guard
                ItemProperties.register(reg.get(), SOUL_PROPERTY,
                        ClientEvents::computeSoulValue);
            }
            // Registered after the soul property, in the same queued task; the eclipse property
            // follows.
            registerDyedProperties();
            CelestialClient.registerEclipseProperty();
        });
    }

    /**
     * One shared function instance, reused by every item that gets the dyed property.
     */
    private static final ClampedItemPropertyFunction DYED_FUNCTION =
            (stack, level, entity, seed) -> LeviteColorHandler.isDyed(stack) ? 1F : 0F;

    /**
     * Shared by both loops, so an item that is both dyeable and a paintable food is registered
     * once; repeat calls only register newly listed items.
     */
    private static final Set<Item> DYED_REGISTERED
            = new java.util.HashSet<>();

    /** registers the polyjuicyores:dyed property on dyeable items and
     *  paintable foods */
    public static void registerDyedProperties()
    {
        for (Item item : com.poly.polyjuicyores.core.event
                .LeviteColorHandler.dyeableItems())
        {
            // Set.add returns false for an item already seen, which skips a second registration.
            if (DYED_REGISTERED.add(item)) //register ONCE per item
            {
                ItemProperties.register(item, DYED_PROPERTY, DYED_FUNCTION);
            }
        }
        for (Item food : com.poly.polyjuicyores.core.event
                .LeviteColorHandler.paintableFoods())
        {
            if (DYED_REGISTERED.add(food))
            {
                ItemProperties.register(food, DYED_PROPERTY, DYED_FUNCTION);
            }
        }
    }

    /**
     * Tracks food colour registration separately from DYED_REGISTERED, since these handlers go
     * into an ItemColors instance rather than ItemProperties.
     */
    private static final java.util.Set<Item> FOOD_COLORED
            = new java.util.HashSet<>();

    public static void registerFoodColors(net.minecraft.client.color
            .item.ItemColors colors)
    {
        for (Item food : com.poly.polyjuicyores.core.event
                .LeviteColorHandler.paintableFoods())
        {
            if (!FOOD_COLORED.add(food)) continue; //register ONCE per item

            // Spawn eggs keep their own colours on every layer except 0, where a dyed, dyeable
            // stack shows its dye.
            if (food instanceof net.minecraft.world.item.SpawnEggItem egg)
            {
                //dye beats the egg colour on the base layer; every other
                //layer keeps the egg's own colour
                colors.m_92689_((s, index) -> index != 0 ? egg.m_43211_(index)
                                : com.poly.polyjuicyores.core.event
                                .LeviteColorHandler.isDyeable(s)
                                && LeviteColorHandler.isDyed(s)
                                ? LeviteColorHandler.getColor(s) : egg.m_43211_(0),
                        food);
                // Skips the generic food handler so the egg is not registered a second time.
                continue;
            }
            //chilled food is tinted on layer 1, other foods on layer 0
            int layer = food instanceof com.poly.polyjuicyores.items
                    .ChilledFoodItem ? 1 : 0;

            // Returns white unless the index matches the tint layer; e.g. a dyed chilled food
            // returns its dye for index 1 and 0xFFFFFF for index 0.
            colors.m_92689_((s, index) -> index == layer
                            && com.poly.polyjuicyores.core.event
                            .LeviteColorHandler.isDyeable(s)
                            && LeviteColorHandler.isDyed(s)
                            ? LeviteColorHandler.getColor(s) : 0xFFFFFF, food);
        }
    }

    @SubscribeEvent
    public static void onRegisterItemColors(
            RegisterColorHandlersEvent.Item event)
    {
        //non-tiered: layer 0 only
        ItemColor singleLayer = (s, index) ->
                index == 0 && LeviteColorHandler.isDyed(s)
                        ? LeviteColorHandler.getColor(s) : 0xFFFFFF;
        //tiered: layer 1 only
        ItemColor tool = (s, index) ->
                index == 1 && LeviteColorHandler.isDyed(s)
                        ? LeviteColorHandler.getColor(s) : 0xFFFFFF;

        for (Item item : com.poly.polyjuicyores.core.event
                .LeviteColorHandler.dyeableItems())
        {
            // Tiered items get their tint on layer 1 and every other dyeable item on layer 0.
            event.register(item instanceof net.minecraft.world.item
                    .TieredItem ? tool : singleLayer, item);
        }
        // Food colours use the event's own ItemColors, the same entry point that ClientSync later
        // calls with the game's ItemColors.
        registerFoodColors(event.getItemColors());
    }

    @SubscribeEvent
    public static void onRegisterBlockColors(
            RegisterColorHandlersEvent.Block event)
    {
        BlockColor col = (state, level, pos, index) -> {
            // Only tint index 0 is coloured, and a null level or position, as can happen outside
            // the world, yields white.
            if (index != 0 || level == null
                    || pos == null) return 0xFFFFFF;
            net.minecraft.world.level.block.entity.BlockEntity be =
                    level.m_7702_(pos);
            if (!(be instanceof com.poly.polyjuicyores.block
                    .LeviteColorBlockEntity dyed) || !dyed.hasColor())
            {
                //no colour on the block entity yet - fall back to the
                //recently placed colour at this position
                Integer recent = com.poly.polyjuicyores.block
                        .LeviteColorBlockEntity.recentClientColor(pos);
                // A block without its own colour uses the colour recorded for this position, or
                // white when none is recorded.
                return recent != null ? recent : 0xFFFFFF;
            }
            int shown = dyed.visibleColor();
            // A visible colour of 0xFFFFFFFF, opaque white including its alpha byte, is mapped to
            // the plain 0xFFFFFF "no tint" value.
            return shown == 0xFFFFFFFF ? 0xFFFFFF : shown;
        };
        // One handler serves every block in JuicyBlock.allDyeable.
        event.register(col, JuicyBlock.allDyeable());
    }

    /** see {@link SoulSandHelper#isInSoulConditionAt} */
    static float computeSoulValue(ItemStack stack,
                                  ClientLevel level, LivingEntity entity, int seed)
    {
        // Prefers the level passed in, then the holding entity's level; with neither, the property
        // is 0.
        Level world = level != null ? level
                : entity != null ? entity.m_9236_() : null;
        if (world == null) return 0F;

        BlockPos pos;
        if (entity != null)
        {
            // A held or worn stack takes the position of the entity holding it.
            pos = entity.m_20183_();
        }
        else
        {
            //dropped item: follow the entity currently being rendered
            ItemEntity itemEntity =
                    com.poly.polyjuicyores.client.ItemEntityRenderState
                            .getEntity();
            // When the stack is not held and no dropped item is being rendered, there is no
            // position, so the value is 0.
            if (itemEntity == null) return 0F;
            pos = itemEntity.m_20183_();
        }
        // Returns only 0 or 1, which callers compare against 0.5.
        return SoulSandHelper.isInSoulConditionAt(world, pos) ? 1F : 0F;
    }
}
