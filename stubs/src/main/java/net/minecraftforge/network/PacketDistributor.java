// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

/** Who a message goes to: a player, the trackers of an entity or chunk, or a dimension. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("player");
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("tracking_entity");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("tracking_entity_and_self");
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>("tracking_chunk");
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>("dimension");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public String name() { return name; }

    /** A distributor with its argument. */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object argument;

        PacketTarget(PacketDistributor<?> distributor, Object argument) {
            this.distributor = distributor;
            this.argument = argument;
        }

        public PacketDistributor<?> distributor() { return distributor; }

        public Object argument() { return argument; }

        @Override
        public String toString() { return distributor.name + "(" + argument + ")"; }
    }
}
