/*
 * Runs two client-side paint checks. The first paints a block and an entity in a world started as
 * a client, then reads the result from the client mirrors PlacedPaintClient and
 * EntityPaint.CLIENT. The second gives a painted block entity an update tag, moves the client
 * level's time and fires a client tick to watch its visible colour fade. Each test builds its own
 * world with TestWorld.client(). The only shared state is the custom-item config entry, which the
 * first test adds and removes at the end of the method.
 */
package com.poly.polyjuicyores.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.block.PaintableBlocks;
import com.poly.polyjuicyores.client.PlacedPaintClient;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** S47 and the client's paint clock, with the mod started as a client. */
class PaintNetTest
{
    /** S47: placed-block and entity paint reach the client mirrors through the paint channel. */
    @Test
    void paintChangesReachTheClientMirrors()
    {
        TestWorld world = TestWorld.client();
        // The result is not used, so this call runs only for its effect, and it runs before the
        // player is created.
        world.minecraft();
        ServerPlayer player = world.player(0, 64, 0);
        BlockPos cake = new BlockPos(1, 64, 0);
        world.overworld.m_46597_(cake, Blocks.f_50145_.m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(JuicyItem.FROSTED_GEM.get()));
        TestWorld.useItemOn(player, InteractionHand.MAIN_HAND, cake, Direction.UP);
        // The unsigned shift by 24 keeps only the top eight bits of the packed paint code, so only
        // that part is checked. The frosted gem gives 2 here, and the blazing gem gives 1 for the
        // zombie below.
        assertEquals(2, PlacedPaintClient.codeAt(cake) >>> 24);

        ResourceLocation eggId = new ResourceLocation("zombie_spawn_egg");
        // The item already registered under zombie_spawn_egg is reused, and a new SpawnEggItem is
        // registered only when the registry lacks it. This lets the test run either way.
        Item egg = BuiltInRegistries.f_256913_.containsKey(eggId) ? BuiltInRegistries.f_256913_.get(eggId)
                : net.minecraft.core.Registry.register(BuiltInRegistries.f_256913_, eggId,
                        new SpawnEggItem(EntityType.f_20501_, 0, 0, new Item.Properties()));
        // The egg id stays a custom item until the last line of this method takes it out again.
        com.poly.polyjuicyores.core.config.JuicyConfig.addCustomItem(eggId);
        Zombie zombie = world.spawn(EntityType.f_20501_, 2, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(JuicyItem.BLAZING_GEM.get()));
        // The interact event is posted straight to the bus, and that is the path that paints the
        // zombie in this test.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, zombie));
        assertEquals(1, EntityPaint.CLIENT.get(zombie.m_19879_()) >>> 24);
        // The client map is emptied and StartTracking is posted. This shows the paint is sent
        // again when a player starts tracking the entity, not only when the entity is painted.
        EntityPaint.CLIENT.clear();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, zombie));
        assertEquals(1, EntityPaint.CLIENT.get(zombie.m_19879_()) >>> 24);
        com.poly.polyjuicyores.core.config.JuicyConfig.removeCustomItem(eggId);
    }

    /** The client's tick sets the paint clock from the client level's time: blazing paint fades there too. */
    @Test
    void clientTicksRunThePaintClock()
    {
        TestWorld world = TestWorld.client();
        ClientLevel level = world.minecraft().f_91073_;
        BlockPos pos = new BlockPos(3, 64, 0);
        // The next line casts the block entity at this spot to LeviteColorBlockEntity, so the
        // block placed here must carry one.
        level.m_46597_(pos, JuicyBlock.BLAZING_GEM_BLOCK.get().m_49966_().m_61124_(PaintableBlocks.DYED, true));
        LeviteColorBlockEntity be = (LeviteColorBlockEntity) level.m_7702_(pos);
        CompoundTag update = new CompoundTag();
        update.m_128379_("LeviteHasColor", true);
        update.m_128405_("LeviteColor", 0x000000);
        update.m_128356_("PaintedAt", 100L);
        // The tag marks the block as painted with colour 0x000000 at time 100, which is the start
        // point of the fade.
        be.handleUpdateTag(update);

        // At 3100 the paint is 3000 ticks old and reads 0x808080. At 6100 it is 6000 ticks old and
        // reads -1.
        level.m_104637_(3100);
        // Changing the level time alone is not enough: the END client tick event must follow each
        // time change before visibleColor reflects it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(0x808080, be.visibleColor());
        level.m_104637_(6100);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(-1, be.visibleColor());
    }
}
