// Remplacant (stand-in) de Minecraft : joueur cote serveur, avec ses actions (minage, usage d'items, lancer)
// et les barres de boss que son client affiche.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CommonHooks;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;
    /** Les barres de boss que le client du joueur affiche. */
    public final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** Touche de lancer : jette la pile (ou un item) de la main principale, avec l'evenement de lancer. */
    public ItemEntity drop(boolean fullStack) {
        ItemStack selected = getInventory().getSelected();
        if (selected.isEmpty()) return null;
        ItemStack thrown = fullStack ? selected.copy() : selected.copyWithCount(1);
        selected.shrink(thrown.getCount());
        return CommonHooks.onPlayerTossEvent(this, thrown, true);
    }
}
