/*
 * Plain Block subclass that passes the given properties straight to Block and adds no behavior of
 * its own.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GraviteGemBlock extends Block {
	public GraviteGemBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
