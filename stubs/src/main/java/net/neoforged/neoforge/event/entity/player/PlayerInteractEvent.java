// Remplacant (stand-in) de NeoForge : interactions d'un joueur.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }

    /** Clic droit avec un item, sans viser de bloc ; annule, Item.use n'est pas appele. */
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player); }

        /** Ce que rend le clic annule (le mod ne le change pas). */
        public InteractionResult getCancellationResult() { return InteractionResult.PASS; }
    }
}
