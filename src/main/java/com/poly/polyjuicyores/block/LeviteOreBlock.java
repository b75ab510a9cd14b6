/*
 * Forwards the given properties to LeviteDyeableBlock, adding nothing beyond that superclass's
 * behavior.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LeviteOreBlock extends LeviteDyeableBlock {
	public LeviteOreBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
