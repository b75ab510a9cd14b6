package com.poly.polyjuicyores.core;

import net.minecraft.world.level.block.Block;

/**
 * A block whose paint is based on another block.
 */
public interface PaintFamily {
	/** The block this block's paint is based on. */
	Block paintBase();
}
