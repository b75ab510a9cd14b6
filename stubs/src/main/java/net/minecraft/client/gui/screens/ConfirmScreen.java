// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A yes/no question; either button passes the answer to the callback. */
public class ConfirmScreen extends Screen {
    private final Component message;
    protected Component yesButton;
    protected Component noButton;
    protected final BooleanConsumer callback;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
        this(callback, title, message, Component.m_237115_("gui.yes"), Component.m_237115_("gui.no"));
    }

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton,
            Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void m_7856_() {
        int y = f_96544_ / 6 + 96;
        m_142416_(Button.m_253074_(yesButton, b -> callback.accept(true))
                .m_252987_(f_96543_ / 2 - 155, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(noButton, b -> callback.accept(false))
                .m_252987_(f_96543_ / 2 + 5, y, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFF);
        // The message is drawn here as a single centred line, whereas the game's confirm screen
        // wraps a long message over several lines below the title.
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
