/*
 * Lets a player imbue food with a ToxicGem held in the other hand, through a Fabric
 * UseItemCallback handler that register hooks in. Away from the method_8608 side, the handler
 * works out which hand holds food and which holds the gem. It then adds a fixed tick count to an
 * int stored under TAG_ACID_TICKS in the food's class_2487 and calls method_7934(1) on the gem
 * stack.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.item.ToxicGem;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class PoisonFood {

    /**
     * Ticks added per imbue: 20 * 120 = 2400.
     */
    public static final int ACID_DURATION_TICKS = 20 * 120;
    public static final String TAG_ACID_TICKS = "PolyjuicyAcidPoisonTicks";

    public static void register() {

        UseItemCallback.EVENT.register(PoisonFood::onRightClickImbueFood);
    }

    private static class_1271<class_1799> onRightClickImbueFood(
            class_1657 player, class_1937 level, class_1268 usedHand) {

        // When method_8608() is true, the handler returns method_22430 with the held stack and
        // changes nothing, so tag edits happen only on the other side.
        if (level.method_8608())
            return class_1271.method_22430(player.method_5998(usedHand));

        class_1799 usedStack = player.method_5998(usedHand);
        // Picks whichever of the two class_1268 constants is not usedHand.
        class_1268 otherHand = usedHand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 otherStack = player.method_5998(otherHand);

        class_1799 foodStack, gemStack;
        // Food in the used hand is checked first, so either hand order works. Anything else, such
        // as two gems or an empty hand, falls through to the method_22430 result.
        if (isFood(usedStack) && (otherStack.method_7909() instanceof ToxicGem)) {
            foodStack = usedStack;
            gemStack = otherStack;
        } else if ((usedStack.method_7909() instanceof ToxicGem) && isFood(otherStack)) {
            foodStack = otherStack;
            gemStack = usedStack;
        } else {
            return class_1271.method_22430(usedStack);
        }

        class_2487 tag = foodStack.method_7948();
        // The handler adds to the stored value rather than overwriting it, so imbues stack: from a
        // stored 0, one imbue gives 2400 and a second gives 4800.
        int currentTicks = tag.method_10550(TAG_ACID_TICKS);
        tag.method_10569(TAG_ACID_TICKS, currentTicks + ACID_DURATION_TICKS);

        gemStack.method_7934(1);

        // Returns method_22427 with the used-hand stack, even when that hand held the gem rather
        // than the food.
        return class_1271.method_22427(usedStack);
    }

    /**
     * Empty stacks are rejected before the item's method_19263 check is reached.
     */
    private static boolean isFood(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909().method_19263();
    }
}
