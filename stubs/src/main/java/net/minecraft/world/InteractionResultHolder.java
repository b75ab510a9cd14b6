// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world;

/** A result together with the object it concerns (usually the stack in hand). */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** getResult */
    public InteractionResult m_19089_() { return result; }
    /** getObject */
    public T m_19095_() { return object; }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T object) { return new InteractionResultHolder<>(InteractionResult.CONSUME, object); }
    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
}
