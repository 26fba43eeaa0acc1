// Remplacant (stand-in) de NeoForge : crochets communs que le jeu appelle.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

public final class CommonHooks {
    /** Cree l'item jete, envoie l'evenement de lancer et ne l'ajoute au monde que si l'evenement n'est pas annule. */
    public static ItemEntity onPlayerTossEvent(Player player, ItemStack item, boolean includeName) {
        ItemEntity entity = new ItemEntity(player.level(), player.getX(), player.getEyeY() - 0.3, player.getZ(), item);
        entity.setPickUpDelay(40);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(entity, player)).isCanceled()) return null;
        player.level().addFreshEntity(entity);
        return entity;
    }
}
