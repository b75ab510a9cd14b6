// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

/** Where a plug-in registers its client-side providers (implemented by the host). */
public interface IWailaClientRegistration {
    /** The provider is asked for blocks of the given class (and its subclasses). */
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);

    /** The provider is asked for entities of the given class (and its subclasses). */
    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass);
}
