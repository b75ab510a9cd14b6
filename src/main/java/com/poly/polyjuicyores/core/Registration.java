/*
 * Hands each of the mod's deferred registers to the given event bus so their entries are
 * registered through it. init is the only member and makes nine register calls.
 */
package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyBlockEntity;
import com.poly.polyjuicyores.init.JuicyEffect;
import com.poly.polyjuicyores.init.JuicyItem;
import com.poly.polyjuicyores.init.JuicyLoot;
import com.poly.polyjuicyores.init.JuicyPlacement;
import com.poly.polyjuicyores.init.JuicyRecipe;
import com.poly.polyjuicyores.init.JuicyTab;

import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Wires the deferred registers to the mod event bus.
 */
public class Registration {
  /**
   * JuicyPlacement provides two registers, its main REGISTRY and FEATURE_REGISTRY, and both are
   * attached here.
   */
  public static void init(IEventBus bus) {
    JuicyBlock.REGISTRY.register(bus);
    JuicyBlockEntity.REGISTRY.register(bus);
    JuicyItem.REGISTRY.register(bus);
    JuicyTab.REGISTRY.register(bus);
    JuicyEffect.REGISTRY.register(bus);
    JuicyRecipe.REGISTRY.register(bus);
    JuicyLoot.REGISTRY.register(bus);
    JuicyPlacement.REGISTRY.register(bus);
    JuicyPlacement.FEATURE_REGISTRY.register(bus);
  }
}
