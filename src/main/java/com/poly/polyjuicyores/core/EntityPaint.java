package com.poly.polyjuicyores.core;

import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The ore paint of an entity, kept in persistent data on the server and mirrored to clients as a
 * packed code.
 */
public final class EntityPaint {

	private static final String TAG = "PolyPaint";
	private static final String ORE = "Ore";
	private static final String RGB = "Rgb";
	private static final String DYED = "Dyed";
	/**
	 * Look code for a dyed paint; plain looks use 1 to 4 from LOOKS.
	 */
	private static final int LOOK_DYED = 5;

	/** Plain looks; a look code is the index here plus one. */
	private static final JuicyOre[] LOOKS = {
			JuicyOre.BLAZING, JuicyOre.FROSTED, JuicyOre.TOXIC, JuicyOre.LEVITE
	};

	/** Client side: entity id -> packed paint code received from the server. */
	public static final Map<Integer, Integer> CLIENT = new ConcurrentHashMap<>();

	/** The item picked from this entity, if any. */
	@Nullable
	public static ItemStack itemOf(Entity entity) {
		return entity.m_142340_();
	}

	/** Only entities whose picked item is a configured custom item can be painted. */
	public static boolean eligible(Entity entity) {
		try {
			ItemStack pick = itemOf(entity);
			return pick != null && !pick.m_41619_() && Contamination.isCustom(pick.m_41720_());
		} catch (RuntimeException ex) {
			return false;
		}
	}

	public record State(JuicyOre ore, int rgb, boolean dyed) {
	}


	/** @return the packed {@code (look << 24) | rgb} code of this entity's paint,
	 * or {@code -1} if it is not painted. */
	public static int codeOf(Entity entity) {
		State state = of(entity);
		return state == null ? -1 : code(state);
	}

	public static int code(State state) {
		// A plain paint whose ore is not in LOOKS keeps look 0, which decode reads as unpainted.
		int look = 0;
		if (state.dyed()) look = LOOK_DYED;
		else for (int i = 0; i < LOOKS.length; i++) if (LOOKS[i] == state.ore()) look = i + 1;
		// Look goes in the top byte and colour in the low 24 bits: FROSTED with 0x88CCFF packs to
		// 0x0288CCFF. Look is at most 5, so codes are never negative and -1 stays free for
		// unpainted.
		return look << 24 | state.rgb() & 0xFFFFFF;
	}

	@Nullable
	public static State decode(int code) {
		if (code < 0) return null;
		int look = code >>> 24, rgb = code & 0xFFFFFF;
		// A dyed code carries no ore and always decodes as LEVITE.
		if (look == LOOK_DYED) return new State(JuicyOre.LEVITE, rgb, true);
		if (look < 1 || look > LOOKS.length) return null;
		return new State(LOOKS[look - 1], rgb, false);
	}

	private EntityPaint() {
	}

	/** The entity's paint: from the client cache on the client, from persistent data on the server. */
	@Nullable
	public static State of(Entity entity) {
		if (entity.m_9236_().f_46443_) {
			// No entry means unpainted on the client.
			Integer code = CLIENT.get(entity.m_19879_());
			return code == null ? null : decode(code);
		}
		var data = entity.getPersistentData();
		// 10 = compound tag type
		if (!data.m_128425_(TAG, 10)) return null;
		CompoundTag tag = data.m_128469_(TAG);
		// Uses Contamination.byKey, so only the four contaminating ores read back; other keys read
		// as unpainted.
		JuicyOre ore = Contamination.byKey(tag.m_128461_(ORE));
		return ore == null ? null : new State(ore, tag.m_128451_(RGB), tag.m_128471_(DYED));
	}

	/** Persists and — server-side — streams the state; {@code null} clears it. */
	public static void set(Entity entity, @Nullable State state) {
		var data = entity.getPersistentData();
		if (state == null) data.m_128473_(TAG);
		else {
			CompoundTag tag = new CompoundTag();
			tag.m_128359_(ORE, state.ore().key);
			tag.m_128405_(RGB, state.rgb());
			tag.m_128379_(DYED, state.dyed());
			data.m_128365_(TAG, tag);
		}
		// Persistent data is written on both sides; only the server streams it.
		if (!entity.m_9236_().f_46443_) PaintNet.sendEntity(entity);
	}

	/** The paint state of a contaminated stack, or {@code null} if it is clean. */
	@Nullable
	public static State fromStack(ItemStack stack) {
		JuicyOre ore = Contamination.of(stack);
		if (ore == null) return null;
		// Only Levite can be dyed; other ores take their fixed tint colour.
		boolean dyed = ore == JuicyOre.LEVITE && LeviteColorHandler.isDyed(stack);
		return new State(ore, dyed ? LeviteColorHandler.getColor(stack) : Contamination.tintColor(ore), dyed);
	}

	/** Marks the stack with the state's ore and, if dyed, applies its colour. */
	public static void toStack(State state, ItemStack stack) {
		Contamination.mark(stack, state.ore());
		if (state.dyed()) LeviteColorHandler.applyColor(stack, state.rgb());
	}
}
