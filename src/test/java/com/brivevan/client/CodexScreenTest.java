package com.brivevan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.brivevan.TestWorld;
import com.brivevan.client.screen.CodexScreen;
import com.brivevan.core.SylvaItems;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Le Codex cote client : ouverture par clic droit, rendu de la page, navigation bornee. */
class CodexScreenTest {
    // Livre de 280 x 180 centre dans la fenetre de 427 x 240 ; boutons a y 200, Prec. a x 81, Suiv. a x 305.
    static final int LEFT = 73, TOP = 30, BTN_Y = 200, PREV_X = 81, NEXT_X = 305;
    static final Minecraft mc = Main.boot();

    static BufferedImage render(CodexScreen screen, String png) throws IOException {
        GuiGraphics gfx = new GuiGraphics(mc.getGuiWidth(), mc.getGuiHeight());
        screen.render(gfx, 0, 0, 0f);
        new File("target").mkdirs();
        gfx.savePng(new File("target", png));
        return gfx.image();
    }

    /** Couleurs peintes dans le rectangle [x0, x1) x [y0, y1). */
    static Set<Integer> colours(BufferedImage img, int x0, int y0, int x1, int y1) {
        Set<Integer> set = new HashSet<>();
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) set.add(img.getRGB(x, y));
        return set;
    }

    /** Le compteur peint est exactement "n / 16" a sa place (la couleur 0xFF8A9A8A ne sert qu'a lui). */
    static void assertPage(CodexScreen screen, int n) throws IOException {
        BufferedImage img = render(screen, "codex.png");
        String text = n + " / 16";
        GuiGraphics ref = new GuiGraphics(img.getWidth(), img.getHeight());
        ref.drawString(mc.font, text, LEFT + 140 - mc.font.width(text) / 2, TOP + 168, 0xFF8A9A8A, false);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((ref.image().getRGB(x, y) == 0xFF8A9A8A) != (img.getRGB(x, y) == 0xFF8A9A8A)) fail(text + " en " + x + "," + y);
        assertEquals(n > 1, colours(img, PREV_X, BTN_Y, PREV_X + 1, BTN_Y + 1).contains(0xFF1A2A1A), "bouton Prec.");
        assertEquals(n < 16, colours(img, NEXT_X, BTN_Y, NEXT_X + 1, BTN_Y + 1).contains(0xFF1A2A1A), "bouton Suiv.");
    }

    @Test
    void clientRightClickOpensAndPaintsCodex() throws IOException {
        ServerLevel level = TestWorld.level();
        ServerPlayer sp = TestWorld.player(level, 0, 64, 0);
        ItemStack codex = new ItemStack(SylvaItems.CODEX_SYLVA.get());
        mc.setScreen(null);
        assertEquals(InteractionResult.SUCCESS, sp.gameMode.useItem(sp, level, codex, InteractionHand.MAIN_HAND));
        assertNull(mc.screen, "le serveur n'ouvre pas d'ecran");

        mc.player.setItemInHand(InteractionHand.MAIN_HAND, codex);
        assertEquals(InteractionResult.SUCCESS, mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND));
        CodexScreen screen = assertInstanceOf(CodexScreen.class, mc.screen);
        assertFalse(screen.isPauseScreen());

        BufferedImage img = render(screen, "codex-page1.png");
        assertEquals(0xFF0A0A0A, img.getRGB(LEFT - 3, TOP - 3));           // reliure
        assertEquals(0xFF111811, img.getRGB(LEFT + 140, TOP + 90));       // page
        assertEquals(0xFFB48214, img.getRGB(LEFT + 1, TOP + 90));         // bordure gauche (or clair)
        assertEquals(0xFF7A5A0A, img.getRGB(LEFT + 279, TOP + 90));       // bordure droite (or sombre)
        assertEquals(0xFF7A5A0A, img.getRGB(LEFT + 140, TOP + 179));      // bordure basse
        assertTrue(colours(img, LEFT + 14, TOP + 14, LEFT + 200, TOP + 24).contains(0xFF60DD70), "titre de couverture");
        assertEquals(0xFF2A7A30, img.getRGB(LEFT + 200, TOP + 26));       // barre d'accent
        assertTrue(colours(img, LEFT + 14, TOP + 32, LEFT + 266, TOP + 42).contains(0xFF88A888), "ligne normale");
        assertPage(screen, 1);
    }

    @Test
    void linesTakeTheirColoursAndOverflowIsDropped() throws IOException {
        CodexScreen screen = new CodexScreen();
        mc.setScreen(screen);
        for (int i = 0; i < 4; i++) screen.keyPressed(262, 0, 0);
        BufferedImage img = render(screen, "codex-page5.png");
        assertTrue(colours(img, LEFT + 14, TOP + 14, LEFT + 200, TOP + 24).contains(0xFF4ABADD), "titre de recette");
        // "Recettes : Base" : ligne y -> couleur ; la ligne vide ne prend que 4 pixels
        int[][] rows = {{62, 0xFFB0C8B0}, {72, 0xFF4ABADD}, {82, 0xFF90B890}, {102, 0xFFB48214},
                        {116, 0xFFB0C8B0}, {170, 0xFFB0C8B0}, {180, 0xFF4ABADD}};
        for (int[] r : rows)
            assertTrue(colours(img, LEFT + 14, r[0], LEFT + 266, r[0] + 9).contains(r[1]), "ligne en y " + r[0]);
        // "  4x Oak Log" (y 190) passerait sous la marge du bas : elle n'est pas peinte
        assertFalse(colours(img, LEFT + 14, 190, LEFT + 266, 200).contains(0xFF90B890));
    }

    @Test
    void keysAndButtonsTurnPagesWithinBounds() throws IOException {
        CodexScreen screen = new CodexScreen();
        mc.setScreen(screen);
        assertFalse(screen.keyPressed(263, 0, 0));                       // fleche gauche a la premiere page
        assertFalse(screen.mouseClicked(PREV_X + 5, BTN_Y + 5, 0));      // bouton Prec. cache
        assertPage(screen, 1);
        assertTrue(screen.mouseClicked(NEXT_X + 40, BTN_Y + 14, 0));     // bords compris
        assertFalse(screen.mouseClicked(NEXT_X + 5, BTN_Y + 5, 1));      // autre bouton : ecran de base
        assertFalse(screen.mouseClicked(NEXT_X + 41, BTN_Y + 5, 0));     // a cote
        assertPage(screen, 2);
        assertTrue(screen.mouseClicked(PREV_X, BTN_Y, 0));
        assertPage(screen, 1);
        for (int i = 1; i < 16; i++) assertTrue(screen.keyPressed(262, 0, 0));
        assertFalse(screen.keyPressed(262, 0, 0));                       // fleche droite a la derniere page
        assertFalse(screen.mouseClicked(NEXT_X + 5, BTN_Y + 5, 0));      // bouton Suiv. cache
        assertPage(screen, 16);
        assertTrue(screen.keyPressed(263, 0, 0));
        assertPage(screen, 15);
        assertFalse(screen.keyPressed(65, 0, 0));                        // autre touche : rien
        assertSame(screen, mc.screen);
        assertTrue(screen.keyPressed(256, 0, 0));                        // Echap : l'ecran de base ferme
        assertNull(mc.screen);
    }
}
