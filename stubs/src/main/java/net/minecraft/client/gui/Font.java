// Remplacant (stand-in) de Minecraft : police du jeu, dessinee avec une police monospace de Java (AWT).
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private final java.awt.FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int width(String text) { return metrics.stringWidth(text); }
}
