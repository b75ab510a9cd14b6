/*
 * Item whose properties are fixed in its constructor: 64 is passed to m_41487_, and the rarity is
 * COMMON.
 */
package com.poly.polyjuicyores.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class FrostedGem extends Item {
	public FrostedGem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
