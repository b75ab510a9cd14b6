/*
 * Plain Block subclass that hands its properties to Block unchanged and defines no overrides.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ToxicGemOreBlock extends Block {
	public ToxicGemOreBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
