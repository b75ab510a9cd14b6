package com.poly.polyjuicyores.core;

/**
 * Supplies the ore whose shine a block or item uses.
 */
public interface ShineSource {
  JuicyOre shineOre();
}
