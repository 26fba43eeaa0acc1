// Remplacant (stand-in) de Minecraft : barre de boss cote serveur, montree aux joueurs inscrits.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    /** Le client du joueur affiche la barre (ou cesse de l'afficher). */
    public void addPlayer(ServerPlayer player) { if (players.add(player)) player.bossBars.add(this); }
    public void removePlayer(ServerPlayer player) { if (players.remove(player)) player.bossBars.remove(this); }
}
