/*
 * Item whose properties are fixed in its constructor, with only m_41486_ applied.
 */
package com.poly.polyjuicyores.items;

import net.minecraft.world.item.Item;

public class BlazingGem extends Item {
    public BlazingGem() {
        super(new Item.Properties().m_41486_());
    }
}
