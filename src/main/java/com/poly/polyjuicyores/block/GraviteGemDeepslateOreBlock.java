/*
 * Plain Block subclass whose only behavior is handing the given properties to Block; it defines no
 * state or overrides.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GraviteGemDeepslateOreBlock extends Block {
	public GraviteGemDeepslateOreBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
