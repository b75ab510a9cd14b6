// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** What the player is looking at, handed to providers (implemented by the host). */
public interface Accessor<T extends HitResult> {
    Player getPlayer();

    Level getLevel();
}
