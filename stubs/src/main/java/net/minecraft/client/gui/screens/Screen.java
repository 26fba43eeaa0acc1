// Remplacant (stand-in) de Minecraft : un ecran du client (taille, police, clavier, souris).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    /** Appele par Minecraft.setScreen avec la taille de la fenetre. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() { }

    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) { }

    /** Fond assombri derriere l'ecran. */
    public void renderBackground(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        gfx.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    /** Echap ferme l'ecran ; les autres touches ne font rien. */
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() { minecraft.setScreen(null); }

    public boolean isPauseScreen() { return true; }
}
