/*
 * Plain Block subclass that passes its properties straight to Block and adds no behavior of its
 * own.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ToxicGemBlock extends Block {
	public ToxicGemBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
