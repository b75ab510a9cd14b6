// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.food;

/** A player's hunger: food level 0..20 and saturation (never above the food level). */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private float exhaustionLevel;

    /** eat(nutrition, saturationModifier) */
    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0f, foodLevel);
    }

    /** addExhaustion: every 4 points of exhaustion take one point of saturation, or of food when none is left. */
    public void m_38703_(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0f);
        while (exhaustionLevel > 4.0f) {
            exhaustionLevel -= 4.0f;
            if (saturationLevel > 0.0f) saturationLevel = Math.max(saturationLevel - 1.0f, 0.0f);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    /** setFoodLevel */
    public void m_38705_(int foodLevel) { this.foodLevel = foodLevel; }

    /** getFoodLevel */
    public int m_38702_() { return foodLevel; }
    /** getSaturationLevel */
    public float m_38722_() { return saturationLevel; }
    /** needsFood */
    public boolean m_38721_() { return foodLevel < 20; }
}
