/*
 * Loads the shipped worldgen JSON from the classpath and decodes it with the codec of its
 * registered type. The resulting ore feature and count placement are then called directly against
 * a test overworld. The first test shows the levite vein is placed only while the ore is enabled
 * in JuicyConfig. The second shows the count is scaled by veinsMultiplier, with the fraction as
 * the chance of one extra vein, and drops to zero when the ore is disabled. Both tests change
 * JuicyConfig globally.
 */
package com.poly.polyjuicyores.world;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.*;

import com.google.gson.*;
import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.*;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.*;

import org.junit.jupiter.api.Test;

/** S45 the {@code ore} feature and S46 the {@code ore_count} placement, read from the shipped JSON and called as world generation calls them. */
class OreWorldGenTest
{
    /**
     * Vein origin; the first test puts a known block here and checks whether it was replaced.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 40, 0);

    private static JsonObject json(String path) throws Exception
    {
        // A missing resource gives a null stream, and the InputStreamReader constructor then
        // throws NullPointerException.
        return JsonParser.parseReader(new InputStreamReader(OreWorldGenTest.class.getResourceAsStream("/data/polyjuicyores/worldgen/" + path + ".json")))
                .getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static boolean place(TestWorld w, Feature<?> feature, Object config)
    {
        // The unchecked cast lets the decoded Object be passed as the config; the context has no
        // chunk generator and a fresh random source.
        return ((Feature<FeatureConfiguration>) feature).m_142674_(
                new FeaturePlaceContext<>(Optional.empty(), w.overworld, null, RandomSource.m_216327_(), ORIGIN, (FeatureConfiguration) config));
    }

    @Test
    void veinOnlyForAnEnabledOre() throws Exception
    {
        TestWorld w = TestWorld.server();
        // Gives the vein a known block at the origin to replace.
        w.overworld.m_46597_(ORIGIN, Blocks.f_50259_.m_49966_());
        JsonObject shipped = json("configured_feature/levite_ore");
        Feature<?> feature = BuiltInRegistries.f_256833_.get(new ResourceLocation(shipped.get("type").getAsString()));
        Object config = feature.configCodec().decode(shipped.get("config"));
        JuicyConfig.setOreEnabled(JuicyOre.LEVITE, false);
        // With levite disabled, placing reports failure and the origin block stays as it was.
        assertFalse(place(w, feature, config));
        assertTrue(w.overworld.m_8055_(ORIGIN).m_60713_(Blocks.f_50259_));
        JuicyConfig.setOreEnabled(JuicyOre.LEVITE, true);
        assertTrue(place(w, feature, config));
        assertTrue(w.overworld.m_8055_(ORIGIN).m_60713_(JuicyBlock.LEVITE_ORE.get()));

    }

    @Test
    void countScaledByVeinsMultiplierWithTheFractionAsAChance() throws Exception
    {
        TestWorld w = TestWorld.server();
        JsonObject entry = json("placed_feature/levite_ore").getAsJsonArray("placement").get(0).getAsJsonObject();
        // The first placement entry is taken to be the count modifier, decoded with its registered
        // type's codec.
        PlacementModifier count = BuiltInRegistries.f_256843_.get(new ResourceLocation(entry.get("type").getAsString())).m_183319_().decode(entry);
        int base = entry.get("count").getAsInt();
        PlacementContext context = new PlacementContext(w.overworld, null);
        // The fixed seed of 7 makes the 400 draws below repeatable.
        RandomSource random = RandomSource.m_216335_(7);
        // At the default multiplier the count equals the JSON's count exactly.
        assertEquals(base, count.m_226387_(context, random, ORIGIN).count());

        // x1.25: the whole part always, one more with the fraction as its chance.
        JuicyConfig.stats(JuicyOre.LEVITE).veinsMultiplier = 1.25F;
        // For example, a base of 6 gives 7.5, so whole is 7, and about half the draws should give
        // 8.
        int whole = (int) (base * 1.25F);
        int[] seen = new int[2];
        // Each count minus whole indexes 0 or 1; any other count would throw
        // ArrayIndexOutOfBoundsException and fail the test.
        for (int i = 0; i < 400; i++) seen[(int) count.m_226387_(context, random, ORIGIN).count() - whole]++;
        // The share of draws with the extra vein must match the fractional part within 0.08.
        assertEquals(base * 1.25F - whole, seen[1] / 400.0, 0.08);

        JuicyConfig.setOreEnabled(JuicyOre.LEVITE, false);
        assertEquals(0, count.m_226387_(context, random, ORIGIN).count());
        // Re-enabled so later tests find levite on.
        JuicyConfig.setOreEnabled(JuicyOre.LEVITE, true);
    }
}
