// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaClientRegistration;

/** Records the client-side providers, each with the class of block or entity it is asked for, in registration order. */
public class WailaClientRegistration implements IWailaClientRegistration {
    /** One registration: the provider and its target class. */
    public record Registered<P, T>(P provider, Class<? extends T> target) {
    }

    private final List<Registered<IBlockComponentProvider, Block>> blockComponents = new ArrayList<>();
    private final List<Registered<IEntityComponentProvider, Entity>> entityComponents = new ArrayList<>();

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponents.add(new Registered<>(provider, blockClass));
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
        entityComponents.add(new Registered<>(provider, entityClass));
    }

    public List<Registered<IBlockComponentProvider, Block>> blockComponents() { return blockComponents; }

    public List<Registered<IEntityComponentProvider, Entity>> entityComponents() { return entityComponents; }

    /** The providers asked for this block: those registered for its class or a superclass. */
    public List<IBlockComponentProvider> blockProviders(Block block) {
        return blockComponents.stream().filter(r -> r.target().isInstance(block)).map(Registered::provider).toList();
    }

    /** The providers asked for this entity: those registered for its class or a superclass. */
    public List<IEntityComponentProvider> entityProviders(Entity entity) {
        return entityComponents.stream().filter(r -> r.target().isInstance(entity)).map(Registered::provider).toList();
    }
}
