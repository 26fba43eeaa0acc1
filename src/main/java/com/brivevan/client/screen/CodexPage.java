package com.brivevan.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Une page du codex.
 * Représentation simple : titre + lignes de texte.
 *
 * Types de pages :
 *   COVER      — page de garde
 *   CHAPTER    — page de titre de chapitre
 *   RECIPE     — page de recette
 *   BOSS       — page de boss
 */
@OnlyIn(Dist.CLIENT)
public class CodexPage {

    public enum Type {
        COVER, CHAPTER, RECIPE, BOSS
    }

    private final String   title;
    private final String[] lines;
    private final Type     type;

    /**
     * Keeps the lines array as given, so later changes to it show on the next render; a null array
     * or null line fails in render.
     */
    public CodexPage(String title, String[] lines, Type type) {
        this.title = title;
        this.lines = lines;
        this.type  = type;
    }

    /**
     * Couleur du titre selon le type de page.
     */
    private int titleColor() {
        // The switch has no default, so a new Type value must get a colour here and in accentColor
        // or the code will not compile.
        return switch (type) {
            case COVER   -> 0xFF60DD70; // vert Brivevan
            case CHAPTER -> 0xFFB48214; // or sobre
            case RECIPE  -> 0xFF4ABADD; // bleu atelier
            case BOSS    -> 0xFFDD4444; // rouge boss
        };
    }

    private int accentColor() {
        return switch (type) {
            case COVER   -> 0xFF2A7A30;
            case CHAPTER -> 0xFF7A5810;
            case RECIPE  -> 0xFF2A6A88;
            case BOSS    -> 0xFF882222;
        };
    }

    /**
     * Rendu de la page dans une zone donnée.
     * @param x   coin gauche
     * @param y   coin haut
     * @param w   largeur disponible
     * @param h   hauteur disponible
     */
    public void render(GuiGraphics gfx, int x, int y, int w, int h) {
        Font font = Minecraft.getInstance().font;

        // Content is inset 14 pixels; the title square at cx - 8 still lies inside the page area.
        int cx = x + 14;
        int cy = y + 14;

        // Barre d'accent sous le titre
        gfx.fill(cx, cy + 12, x + w - 14, cy + 13, accentColor());

        // Titre
        gfx.drawString(font, title, cx, cy, titleColor(), false);

        // Petit carré décoratif à gauche du titre
        gfx.fill(cx - 8, cy + 1, cx - 3, cy + 6, titleColor());

        // Corps
        int textY  = cy + 18;
        int lineH  = 10;
        for (String line : lines) {
            // Lines that would cross 20 pixels above the bottom are dropped without notice, as is
            // everything after them.
            if (textY + lineH > y + h - 20) break; // overflow silencieux
            // An empty line adds a 4-pixel gap instead of a full 10-pixel line.
            if (line.isEmpty()) {
                textY += 4;
                continue;
            }
            // The tests run in order and the first match wins, so an all-caps line starting with
            // "Cat:" takes the section colour.
            int color;
            // Ligne indentée (commence par deux espaces)
            if (line.startsWith("  ")) color = 0xFF90B890;
            // Ligne de titre de section (finit par ':' ou tout en majuscules)
            else if (line.endsWith(":") || line.equals(line.toUpperCase()) && line.length() > 2)
                color = 0xFFB0C8B0;
            // Ligne recette — ingrédient
            else if (line.startsWith("Cat:") || line.startsWith("Cat.")) color = 0xFF4ABADD;
            // Ligne sortie
            else if (line.startsWith("Cout") || line.startsWith("Cout :")) color = 0xFFB48214;
            // Ligne normale
            else color = 0xFF88A888;

            gfx.drawString(font, line, cx, textY, color, false);
            textY += lineH;
        }
    }
}
