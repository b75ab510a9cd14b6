// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    /**
     * Fired when the attack, use or pick-block key is triggered. Canceling it skips the vanilla
     * action; whether the hand swings is then up to {@link #shouldSwingHand()}.
     */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        /** Which of the three interaction keys fired. */
        public enum Key { ATTACK, USE_ITEM, PICK_BLOCK }

        private final Key key;
        private final InteractionHand hand;
        private boolean handSwing = true;

        public InteractionKeyMappingTriggered(Key key, InteractionHand hand) {
            this.key = key;
            this.hand = hand;
        }

        @Override
        public boolean isCancelable() { return true; }

        public boolean isPickBlock() { return key == Key.PICK_BLOCK; }

        public InteractionHand getHand() { return hand; }

        public void setSwingHand(boolean value) { handSwing = value; }

        public boolean shouldSwingHand() { return handSwing; }
    }
}
