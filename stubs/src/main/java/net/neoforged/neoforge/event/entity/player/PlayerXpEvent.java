// Remplacant (stand-in) de NeoForge : evenements d'experience d'un joueur.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerXpEvent extends Event {
    private final Player player;

    protected PlayerXpEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    /** Le joueur ramasse une orbe. */
    public static class PickupXp extends PlayerXpEvent implements ICancellableEvent {
        private final ExperienceOrb orb;

        public PickupXp(Player player, ExperienceOrb orb) {
            super(player);
            this.orb = orb;
        }

        public ExperienceOrb getOrb() { return orb; }
    }
}
