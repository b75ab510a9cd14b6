/*
 * Registers the mod's Jade providers on the client and wraps Jade's pickaxe handler; the
 * common-side hook does nothing.
 */
package com.poly.polyjuicyores.compat.jade;

import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;

import snownee.jade.addon.harvest.HarvestToolProvider;
import snownee.jade.addon.harvest.ToolHandler;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class PolyJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Registered against Block so that they see every block; each provider filters out blocks
        // it has nothing to show for.
        registration.registerBlockComponent(DyedBlockProvider.INSTANCE, Block.class);
        registration.registerBlockComponent(OreRequirementProvider.INSTANCE, Block.class);
        registration.registerEntityComponent(ContaminatedItemProvider.INSTANCE, ItemEntity.class);
        // One provider instance serves both entity types, since it reads the stack from either.
        registration.registerEntityComponent(ContaminatedItemProvider.INSTANCE, ItemFrame.class);

        // Wrap Jade's pickaxe handler, unless it is already wrapped.
        ToolHandler pickaxe = HarvestToolProvider.TOOL_HANDLERS.get("pickaxe");
        // A missing pickaxe handler leaves harvest info untouched, and the instanceof check stops
        // a second wrapper from being built around an existing one.
        if (pickaxe != null && !(pickaxe instanceof OreToolHandler)) {
            HarvestToolProvider.registerHandler(new OreToolHandler(pickaxe));
        }
    }
}
