// Remplacant (stand-in) de Minecraft : peint l'ecran dans une image (que l'on peut enregistrer en PNG).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Draws into an ARGB image of the given size, unlike Minecraft's GuiGraphics, which draws to the
 * game window through render buffers.
 */
public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public BufferedImage image() { return image; }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        g.setFont(font.awtFont);
        if (shadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | (argb & 0xFF000000), true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public void savePng(File file) throws IOException { ImageIO.write(image, "png", file); }
}
