package com.poly.polyjuicyores.core;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Element colours and the text styles painted with them, plus a neutral hint gray.
 */
public enum OreColor {
	BLAZING(0xFF9A2E),
	BLAZING_SOUL(0x3FE0F0),
	FROSTED(0x88CCFF),
	TOXIC(0x5CD61A),
	LEVITE(0xC9CCF5),
	GRAVITE(0x9A8FD0),
	HOLY(0xE85F95),
	OBSCURE(0xB06FE0),
	HELIOS(0xFFC83D),
	DIANA(0x8FA8FF),

	/**
	 * Neutral gray tied to no element.
	 */
	HINT(0xAAAAAA);

	private final int rgb;
	private final Style style;

	OreColor(int rgb) {
		this.rgb = rgb;
		// The style is built once per constant; darkText builds a new one on each call.
		this.style = Style.f_131099_.m_178520_(rgb);
	}

	/** The element's colour. */
	public int rgb() {
		return rgb;
	}

	/** Scales each channel to 65%. */
	private static int darker(int rgb) {
		// Each channel is truncated, so 0xFF9A2E becomes 0xA5641D (255 to 165, 154 to 100, 46 to
		// 29).
		int r = (int) (((rgb >> 16) & 0xFF) * 0.65F);
		int g = (int) (((rgb >> 8) & 0xFF) * 0.65F);
		int b = (int) ((rgb & 0xFF) * 0.65F);
		return r << 16 | g << 8 | b;
	}

	/** Text in this colour. */
	public MutableComponent text(String translationKey, Object... args) {
		return Component.m_237110_(translationKey, args).m_130948_(style);
	}

	/** Text in a darker shade of this colour, see {@link #darker(int)}. */
	public MutableComponent darkText(String translationKey, Object... args) {
		return Component.m_237110_(translationKey, args)
				.m_130948_(Style.f_131099_.m_178520_(darker(rgb)));
	}

}
