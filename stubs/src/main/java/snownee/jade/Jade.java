// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import snownee.jade.addon.harvest.HarvestToolProvider;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.impl.Tooltip;
import snownee.jade.impl.WailaClientRegistration;
import snownee.jade.impl.WailaCommonRegistration;

/**
 * Jade itself: loads the plug-ins (its own harvest-tool line, then each class of the loaded mods annotated
 * {@link WailaPlugin}) and builds the tooltip of what the player looks at by asking the registered providers.
 */
public final class Jade {
    private static final String PLUGIN_DESC = "Lsnownee/jade/api/WailaPlugin;";
    private static final IPluginConfig CONFIG = new IPluginConfig() {
    };

    private static WailaCommonRegistration common = new WailaCommonRegistration();
    private static WailaClientRegistration client = new WailaClientRegistration();

    private Jade() {
    }

    /**
     * Loads the plug-ins into fresh registrations, as Jade does at start-up: each is constructed, then its
     * register is called, and on a client its registerClient. Returns the mods' plug-ins in the order loaded.
     */
    public static List<IWailaPlugin> loadPlugins() {
        common = new WailaCommonRegistration();
        client = new WailaClientRegistration();
        client.registerBlockComponent(HarvestToolProvider.INSTANCE, Block.class);
        List<IWailaPlugin> plugins = new ArrayList<>();
        for (String modId : ModList.get().ids()) {
            Path root = ModList.get().getModFileById(modId).getFile().findResource();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    if (!new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains(PLUGIN_DESC)) continue;
                    String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
                    Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()), false, Jade.class.getClassLoader());
                    if (c.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(c)) {
                        plugins.add((IWailaPlugin) c.getConstructor().newInstance());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not load a Jade plug-in of " + modId, e);
            }
        }
        for (IWailaPlugin plugin : plugins) {
            plugin.register(common);
            if (FMLEnvironment.dist == Dist.CLIENT) plugin.registerClient(client);
        }
        return plugins;
    }

    public static WailaClientRegistration client() { return client; }

    /** The tooltip of a block: every provider registered for its block adds its lines, in registration order. */
    public static Tooltip tooltip(BlockAccessor accessor) {
        Tooltip tooltip = new Tooltip();
        for (IBlockComponentProvider provider : client.blockProviders(accessor.getBlockState().m_60734_())) {
            tooltip.setTag(provider.getUid());
            provider.appendTooltip(tooltip, accessor, CONFIG);
        }
        tooltip.setTag(null);
        return tooltip;
    }

    /** The tooltip of an entity: every provider registered for its class adds its lines, in registration order. */
    public static Tooltip tooltip(EntityAccessor accessor) {
        Tooltip tooltip = new Tooltip();
        for (IEntityComponentProvider provider : client.entityProviders(accessor.getEntity())) {
            tooltip.setTag(provider.getUid());
            provider.appendTooltip(tooltip, accessor, CONFIG);
        }
        tooltip.setTag(null);
        return tooltip;
    }
}
