// Remplacant (stand-in) de Minecraft : le client (monde, joueur et actions du client, ecran ouvert, police, fenetre).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public LocalPlayer player;
    public Screen screen;
    private final MinecraftServer singleplayerServer;
    private final int guiWidth = 427, guiHeight = 240;

    public Minecraft(MinecraftServer server) {
        this.singleplayerServer = server;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public int getGuiWidth() { return guiWidth; }
    public int getGuiHeight() { return guiHeight; }

    /** Ouvre un ecran et l'initialise a la taille de la fenetre (null ferme l'ecran). */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }
}
