package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.ColorUtil;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * Break particle for the mod's tools and glowing items: each shard is cut around a random opaque pixel of its
 * texture, and shards that glow are drawn at full brightness.
 */
public class GlowToolBreakParticle extends TextureSheetParticle {
    /** Share of break shards that come off the tool head; the rest come off the handle. */
    private static final float HEAD_SHARE = 0.6f;

    /**
     * Break textures of a tool. {@code head} is the head texture, {@code headSoul} the head texture used in soul
     * conditions, {@code headDyed} the head texture used when the tool is dyed, and {@code stick} the handle
     * texture.
     */
    private record ToolTextures(JuicyOre ore, String head, @Nullable String headSoul, @Nullable String headDyed, String stick) {}

    /**
     * Filled on the first lookup in texturesOf and kept afterwards; every other method reads it
     * only through that lookup.
     */
    private static Map<Item, ToolTextures> textures;

    private final float uOffset;
    private final float vOffset;
    private final boolean glow;

    private GlowToolBreakParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                                  TextureAtlasSprite sprite, boolean glow, int tint) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        m_108337_(sprite);
        this.glow = glow;
        this.f_107226_ = 1.0f;
        this.f_107663_ /= 2.0f;
        // center the shard on one opaque pixel of the texture so it never shows a blank quad
        int[] pixel = randomOpaquePixel(sprite);
        // Without an opaque pixel the offset is random, scaled by 3 to match the 0 to 3 range that
        // focus clamps to.
        this.uOffset = pixel != null ? focus(pixel[0], sprite.m_245424_().m_246492_()) : this.f_107223_.m_188501_() * 3.0f;
        this.vOffset = pixel != null ? focus(pixel[1], sprite.m_245424_().m_245330_()) : this.f_107223_.m_188501_() * 3.0f;
        // Keeps a tenth of any motion the base constructor set and adds the requested speed.
        this.f_107215_ = this.f_107215_ * 0.1 + xSpeed;
        this.f_107216_ = this.f_107216_ * 0.1 + ySpeed;
        this.f_107217_ = this.f_107217_ * 0.1 + zSpeed;
        // A negative tint, -1 from every caller, means no dye; only non-negative colors recolor
        // the shard.
        if (tint >= 0) {
            // shards wear the tool's dye color
            this.f_107227_ = ColorUtil.red(tint);
            this.f_107228_ = ColorUtil.green(tint);
            this.f_107229_ = ColorUtil.blue(tint);
        }
    }

    /** An opaque source pixel to break off, or null when the texture carries no opaque pixel to sample. */
    @Nullable
    private int[] randomOpaquePixel(TextureAtlasSprite sprite) {
        // Scans every pixel of the sprite for each particle. An empty list gives null, and the
        // constructor then falls back to a random offset.
        SpriteContents contents = sprite.m_245424_();
        List<int[]> opaque = new ArrayList<>();
        for (int v = 0; v < contents.m_245330_(); v++) {
            for (int u = 0; u < contents.m_246492_(); u++) {
                if (contents.m_245970_(0, u, v)) {
                    continue;
                }
                opaque.add(new int[]{u, v});
            }
        }
        return opaque.isEmpty() ? null : opaque.get(this.f_107223_.m_188503_(opaque.size()));
    }

    /**
     * The shard offset, in quarters of the sprite, that centers the shard on the given pixel.
     */
    private static float focus(int pixel, int tileSize) {
        // pixel center in 16px units, shifted by half a shard and scaled to the 4-step offset grid
        float center = (pixel + 0.5f) * 16.0f / tileSize;
        // Clamped so the shard stays inside the sprite. On a 16px tile, pixel 7 gives center 7.5
        // and offset 1.375; pixel 0 gives -0.375, clamped to 0; pixel 15 gives 3.375, clamped to
        // 3. On a 32px tile, pixel 10 gives 5.25 and offset 0.8125.
        return Mth.m_14036_((center - 2.0f) / 4.0f, 0.0f, 3.0f);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107429_;
    }

    @Override
    protected float m_5970_() {
        // Right edge of the shard. The shard is a quarter of the sprite wide, from uOffset/4 to
        // (uOffset+1)/4 of its 16 units, so offset 1.375 covers 5.5 to 9.5, centered on the chosen
        // pixel.
        return this.f_108321_.m_118367_((this.uOffset + 1.0f) / 4.0f * 16.0f);
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_.m_118367_(this.uOffset / 4.0f * 16.0f);
    }

    @Override
    protected float m_5951_() {
        // Top and bottom edges follow the same quarter-of-the-sprite rule with vOffset.
        return this.f_108321_.m_118393_(this.vOffset / 4.0f * 16.0f);
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_.m_118393_((this.vOffset + 1.0f) / 4.0f * 16.0f);
    }

    @Override
    public int m_6355_(float partialTick) {
        // glowing shards are full bright
        return this.glow ? 15728880 : super.m_6355_(partialTick);
    }

    /** The break textures of {@code item}, or null for an item that isn't one of the mod's tools. */
    @Nullable
    private static ToolTextures texturesOf(Item item) {
        // Built on first use, so the item suppliers are read only then. Items that resolve to air
        // are dropped, and a repeated item keeps its last entry.
        if (textures == null) {
            textures = entries(
                    blazing(JuicyItem.BLAZING_SWORD, "sword", "swordstick"),
                    blazing(JuicyItem.BLAZING_PICKAXE, "pickaxe", "pickaxestick"),
                    blazing(JuicyItem.BLAZING_AXE, "axe", "axestick"),
                    blazing(JuicyItem.BLAZING_SHOVEL, "shovel", "shovelstick"),
                    blazing(JuicyItem.BLAZING_HOE, "hoe", "hoestick"),
                    toxic(JuicyItem.TOXIC_SWORD, "sword"),
                    toxic(JuicyItem.TOXIC_PICKAXE, "pickaxe"),
                    toxic(JuicyItem.TOXIC_AXE, "axe"),
                    toxic(JuicyItem.TOXIC_SHOVEL, "shovel"),
                    toxic(JuicyItem.TOXIC_HOE, "hoe"),
                    // Levite heads have a separate texture for dyed tools
                    levite(JuicyItem.LEVITE_SWORD, "levite_sword", "levite_sword_tint", "levite_sword_stick"),
                    levite(JuicyItem.LEVITE_PICKAXE, "levite_pickaxe", "levite_pickaxe_tinted", "sticklevite_pickaxe"),
                    levite(JuicyItem.LEVITE_AXE, "levite_axe", "levite_axe_tinted", "levite_axe_stick"),
                    levite(JuicyItem.LEVITE_SHOVEL, "levite_shovel", "levite_shovel_painted", "levite_shovel_stick"),
                    levite(JuicyItem.LEVITE_HOE, "levite_hoe", "levite_hoe_tinted", "levite_hoe_stick"),
                    layered(JuicyItem.FROSTED_SWORD, JuicyOre.FROSTED, "frosted_sword_up", "frosted_sword"),
                    layered(JuicyItem.FROSTED_PICKAXE, JuicyOre.FROSTED, "frosted_pickaxe_up", "frosted_pickaxe"),
                    layered(JuicyItem.FROSTED_AXE, JuicyOre.FROSTED, "frosted_axeup", "frosted_axe"),
                    layered(JuicyItem.FROSTED_SHOVEL, JuicyOre.FROSTED, "frosted_shovel_up", "frosted_shovel"),
                    layered(JuicyItem.FROSTED_HOE, JuicyOre.FROSTED, "frosted_hoe_up", "frosted_hoe"),
                    layered(JuicyItem.GRAVITE_HAMMER, JuicyOre.GRAVITE, "gravite_hammer_up", "gravite_hammer"),
                    layered(JuicyItem.GRAVITE_PICKAXE, JuicyOre.GRAVITE, "gravite_pickaxe_up", "gravite_pickaxe"),
                    layered(JuicyItem.GRAVITE_AXE, JuicyOre.GRAVITE, "gravite_axe_up", "gravite_axe"),
                    layered(JuicyItem.GRAVITE_SHOVEL, JuicyOre.GRAVITE, "gravite_shovel_up", "gravite_shovel"),
                    layered(JuicyItem.GRAVITE_HOE, JuicyOre.GRAVITE, "gravite_hoe_up", "gravite_hoe"),
                    layered(JuicyItem.HOLY_SWORD, JuicyOre.HOLY, "holy_sword_up", "holy_sword"),
                    layered(JuicyItem.HOLY_PICKAXE, JuicyOre.HOLY, "holy_pickaxe_up", "holy_pickaxe"),
                    layered(JuicyItem.HOLY_AXE, JuicyOre.HOLY, "holy_axe_up", "holy_axe"),
                    layered(JuicyItem.HOLY_SHOVEL, JuicyOre.HOLY, "holy_shovel_up", "holy_shovel"),
                    layered(JuicyItem.HOLY_HOE, JuicyOre.HOLY, "holy_hoeup", "holy_hoe"),
                    layered(JuicyItem.OBSCURE_SWORD, JuicyOre.OBSCURE, "obscure_sword_up", "obscure_sword"),
                    layered(JuicyItem.OBSCURE_PICKAXE, JuicyOre.OBSCURE, "obscure_pickaxe_up", "obscure_pickaxe"),
                    layered(JuicyItem.OBSCURE_AXE, JuicyOre.OBSCURE, "obscure_axe_up", "obscure_axe"),
                    layered(JuicyItem.OBSCURE_SHOVEL, JuicyOre.OBSCURE, "obscure_shovel_up", "obscure_shovel"),
                    layered(JuicyItem.OBSCURE_HOE, JuicyOre.OBSCURE, "obscure_hoe_up", "obscure_hoe")
            );
        }
        return textures.get(item);
    }

    @SafeVarargs
    private static Map<Item, ToolTextures> entries(Map.Entry<Item, ToolTextures>... entries) {
        // skip items that resolved to air
        Map<Item, ToolTextures> map = new HashMap<>();
        for (var entry : entries) {
            if (entry.getKey() == Items.f_41852_) continue;
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    private static Map.Entry<Item, ToolTextures> blazing(Supplier<Item> item, String tool, String stick) {
        // The soul head has no underscore before the tool: "sword" gives head "blazing_sword",
        // soul head "blazing_soulsword" and handle "blazing_swordstick".
        return Map.entry(item.get(), new ToolTextures(
                JuicyOre.BLAZING, "blazing_" + tool, "blazing_soul" + tool, null, "blazing_" + stick));
    }

    private static Map.Entry<Item, ToolTextures> toxic(Supplier<Item> item, String tool) {
        // Toxic handles add "_stick" after the tool, so "sword" gives "toxic_sword_stick". Toxic
        // tools have no soul or dyed head.
        return Map.entry(item.get(), new ToolTextures(
                JuicyOre.TOXIC, "toxic_" + tool, null, null, "toxic_" + tool + "_stick"));
    }

    private static Map.Entry<Item, ToolTextures> levite(Supplier<Item> item, String head, String headDyed, String stick) {
        return Map.entry(item.get(), new ToolTextures(
                JuicyOre.LEVITE, head, null, headDyed, stick));
    }

    private static Map.Entry<Item, ToolTextures> layered(Supplier<Item> item, JuicyOre ore, String head, String stick) {
        return Map.entry(item.get(), new ToolTextures(ore, head, null, null, stick));
    }

    private static TextureAtlasSprite sprite(String name) {
        // Resolves "item/<name>" in the mod's namespace through the atlas named by
        // InventoryMenu.f_39692_.
        return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(PolysJuicyOres.id("item/" + name));
    }

    /**
     * Break particle for contaminated food or ore gems, or null to leave the item to vanilla. Gems only get one
     * when their ore is configured to shine.
     */
    @Nullable
    private static Particle glowingItemParticle(ItemStack stack, ClientLevel level, double x, double y, double z,
                                                double xSpeed, double ySpeed, double zSpeed) {
        // Contamination is checked before the gem lookup. Contaminated food always gets shards,
        // glowing or not; a gem gets them only when its ore shines.
        JuicyOre ore = Contamination.of(stack);
        boolean contaminatedFood = ore != null;
        if (ore == null) {
            ore = Contamination.ofGem(stack);
        }
        if (ore == null) return null;
        boolean glow = JuicyConfig.shine(ore);
        if (!contaminatedFood && !glow) return null;
        // the nearby holder lets the model pick its held-item overrides
        LivingEntity holder = level.m_45924_(x, y, z, 2.5, false);
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91291_().m_174264_(stack, level, holder, 0).m_6160_();
        // Only a stack that is both dyeable and dyed passes its color; every other stack gets -1.
        int tint = LeviteColorHandler.isDyeable(stack) && LeviteColorHandler.isDyed(stack)
                ? LeviteColorHandler.getColor(stack) : -1;
        return new GlowToolBreakParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprite, glow, tint);
    }

    /** Item break particle provider that falls back to vanilla for items without special shards. */
    public static class Provider implements ParticleProvider<ItemParticleOption> {
        private final BreakingItemParticle.Provider vanilla = new BreakingItemParticle.Provider();

        @Override
        @Nullable
        public Particle m_6966_(ItemParticleOption type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            var stack = type.m_123718_();
            // The tool map is checked first. A mod tool whose ore doesn't shine goes straight to
            // vanilla, with no contamination check.
            var tools = texturesOf(stack.m_41720_());
            if (tools == null) {
                // not a tool of ours: contaminated or glowing items still get their own shards
                Particle emissive = glowingItemParticle(stack, level, x, y, z, xSpeed, ySpeed, zSpeed);
                return emissive != null ? emissive : vanilla.m_6966_(type, level, x, y, z, xSpeed, ySpeed, zSpeed);
            }
            if (!JuicyConfig.shine(tools.ore())) {
                return vanilla.m_6966_(type, level, x, y, z, xSpeed, ySpeed, zSpeed);
            }

            // split the shards between the head and the handle; only head shards glow
            boolean head = level.f_46441_.m_188501_() < HEAD_SHARE;
            String texture = tools.stick();
            int tint = -1;
            if (head) {
                // The dyed head wins over the soul head. Only Levite entries have a dyed head and
                // only Blazing entries a soul head.
                if (tools.headDyed() != null && LeviteColorHandler.isDyed(stack)) {
                    texture = tools.headDyed();
                    tint = LeviteColorHandler.getColor(stack);
                } else {
                    boolean soulConditions = tools.headSoul() != null
                            && SoulSandHelper.isInSoulConditionAt(level, BlockPos.m_274561_(x, y, z));
                    texture = soulConditions ? tools.headSoul() : tools.head();
                }
            }
            // Head decides glow, so handle shards never glow and never carry a tint.
            return new GlowToolBreakParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprite(texture), head, tint);
        }
    }
}
