/*
 * A client-only book screen that shows a fixed list of text pages about the mod, one at a time,
 * inside a centred 280×180 panel. The constructor fills the page list once, and init recomputes
 * the panel's top-left corner each time the screen is sized. render draws the binding, page, gold
 * border, current page, navigation buttons and an "n / total" counter. Left-button clicks on the
 * same rectangles that drawNavigation draws, and the left and right arrow keys, move currentPage
 * by one, held between the first and last page. The game is not paused while it is open.
 */
package com.brivevan.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

// ─── Écran principal ────────────────────────────────────────────────
@OnlyIn(Dist.CLIENT)
public class CodexScreen extends Screen {

    /**
     * Panel size in GUI pixels; border, content, buttons and counter are all placed as offsets
     * from left/top within this size, so changing it moves them together.
     */
    private static final int WIDTH  = 280;
    private static final int HEIGHT = 180;

    // Layout
    private int left, top;
    /**
     * Index into pages, starting on the cover; every change is guarded so it stays within 0 to
     * pages.size() - 1.
     */
    private int currentPage = 0;
    /**
     * Filled only by buildPages, in reading order; an entry's index plus one is the number shown
     * in the counter.
     */
    private final List<CodexPage> pages = new ArrayList<>();

    // Boutons navigation
    private static final int BTN_W = 40, BTN_H = 14;

    /**
     * Replaces whatever screen is showing with a new instance, so the codex always reopens on the
     * cover rather than the last page read.
     */
    public static void open() {
        Minecraft.getInstance().setScreen(new CodexScreen());
    }

    public CodexScreen() {
        super(Component.literal("Codex Sylva"));
        // Pages are built here rather than in init, so the list is complete before the first
        // render and is not rebuilt when init runs again on resize.
        buildPages();
    }

    // ── Construction des pages ──────────────────────────────────────
    private void buildPages() {

        // ── PAGE 0 : Couverture ──────────────────────────────────
        pages.add(new CodexPage("Codex Sylva", new String[]{
            "Bienvenue, Gardien de la Seve.",
            "",
            "Ce guide contient tout le",
            "savoir du mod Sylva :",
            "energie, outils, armures,",
            "modules et boss.",
            "",
            "Naviguez avec les fleches",
            "en bas de page.",
            "",
            "Bonne exploration !"
        }, CodexPage.Type.COVER));

        // ── PAGE 1 : Energie Sylvite ─────────────────────────────
        pages.add(new CodexPage("L'Energie Sylvite", new String[]{
            "La Sylvite (sv) est l'energie",
            "fondamentale du mod.",
            "",
            "NOYAU SYLVA",
            "Placez-le en pleine nature.",
            "Il puise la Sylvite du biome.",
            "Il monte de tier 1 a 5 :",
            "  T1 : 10 sv/s",
            "  T2 : 62 sv/s",
            "  T3 : 200 sv/s",
            "  T4 : 500 sv/s",
            "  T5 : 1000 sv/s"
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 2 : Réseau ──────────────────────────────────────
        pages.add(new CodexPage("Reseau de Sylvite", new String[]{
            "RELAIS ETHEREEL",
            "Connecte les Noyaux et",
            "distribue la Sylvite.",
            "Portee : 12 blocs.",
            "",
            "RELAIS AVANCE",
            "Portee etendue : 24 blocs.",
            "Stockage tampon plus grand.",
            "",
            "COULEURS DE SYLVITE",
            "  Foret/Jungle : vert",
            "  Marais : bleu",
            "  Toundra : blanc",
            "  Volcanique : rouge",
            "  Primordial : or"
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 3 : Autel ───────────────────────────────────────
        pages.add(new CodexPage("L'Autel Sylva", new String[]{
            "L'Autel est la table de craft",
            "principale du mod.",
            "",
            "UTILISATION",
            "1. Posez les ingredients",
            "   au sol autour de l'Autel",
            "2. Clic droit avec le",
            "   catalyseur en main",
            "3. L'Autel absorbe les items",
            "   et lance le craft",
            "",
            "Necessite un Noyau Sylva",
            "actif a moins de 32 blocs !"
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 4 : Recettes Base ────────────────────────────────
        pages.add(new CodexPage("Recettes : Base", new String[]{
            "CRISTAL DE SEVE",
            "Cat: Etoile du Nether",
            "  4x Emeraude",
            "  2x Glowstone",
            "Cout : 500 sv",
            "",
            "RELAIS ETHEREEL",
            "Cat: Cristal de Seve",
            "  4x Pierre",
            "  4x Lingot de Cuivre",
            "Cout : 300 sv",
            "",
            "COEUR DE FORET",
            "Cat: Cristal de Seve",
            "  4x Oak Log",
            "  4x Bloc de Mousse",
            "Cout : 1000 sv"
        }, CodexPage.Type.RECIPE));

        // ── PAGE 5 : Recettes Outils T2 ──────────────────────────
        pages.add(new CodexPage("Recettes : Outils T2", new String[]{
            "Cat. commune : Cristal de Seve",
            "",
            "PIOCHE SYLVA T2",
            "  3x Lingot de Fer",
            "  2x Baton",
            "Cout : 200 sv",
            "",
            "EPEE SYLVA T2",
            "  3x Lingot de Fer",
            "  1x Baton",
            "Cout : 200 sv",
            "",
            "Tier 2 : resistance fer+",
            "degats superieurs, supporte",
            "jusqu'a 2 modules."
        }, CodexPage.Type.RECIPE));

        // ── PAGE 6 : Recettes Outils T3 ──────────────────────────
        pages.add(new CodexPage("Recettes : Outils T3", new String[]{
            "Cat. commune : Coeur de Foret",
            "",
            "PIOCHE SYLVA T3",
            "  3x Diamant",
            "  2x Baton",
            "Cout : 800 sv",
            "",
            "EPEE SYLVA T3",
            "  3x Diamant",
            "  1x Baton",
            "Cout : 800 sv",
            "",
            "Tier 3 : resistance diamant+",
            "degats eleves, supporte",
            "jusqu'a 3 modules."
        }, CodexPage.Type.RECIPE));

        // ── PAGE 7 : Recettes Armures T2/T3 ─────────────────────
        pages.add(new CodexPage("Recettes : Armures T2", new String[]{
            "Cat. commune : Cristal de Seve",
            "",
            "CASQUE SYLVA T2",
            "  5x Fer + 2x Oak Log",
            "PLASTRON SYLVA T2",
            "  8x Fer + 3x Oak Log",
            "JAMBIERES SYLVA T2",
            "  7x Fer + 2x Oak Log",
            "BOTTES SYLVA T2",
            "  4x Fer + 2x Oak Log",
            "",
            "Armure equivalente diamant.",
            "Stocke 500 sv.",
            "Bonus : aucun"
        }, CodexPage.Type.RECIPE));

        // Sits at index 8, between the T2 armour page and the T5 page; the order of add calls
        // alone decides where it appears.
        pages.add(new CodexPage("Recettes : Armures T3", new String[]{
            "Cat. commune : Coeur de Foret",
            "",
            "CASQUE NEXUS T3",
            "  5x Diamant + 4x Amethyste",
            "PLASTRON NEXUS T3",
            "  8x Diamant + 6x Amethyste",
            "JAMBIERES NEXUS T3",
            "  7x Diamant + 5x Amethyste",
            "BOTTES NEXUS T3",
            "  4x Diamant + 3x Amethyste",
            "",
            "Stocke 1500 sv.",
            "Bonus : -20% degats",
            "pres d'un Noyau Sylva."
        }, CodexPage.Type.RECIPE));

        // ── PAGE 9 : Recettes Armures T5 ─────────────────────────
        pages.add(new CodexPage("Recettes : Armures T5", new String[]{
            "Cat. commune : Eclat Primordial",
            "",
            "CASQUE PRIMORDIAL",
            "  5x Netherite + 4x Echo Shard",
            "PLASTRON PRIMORDIAL",
            "  8x Netherite + 6x Echo Shard",
            "JAMBIERES PRIMORDIALES",
            "  7x Netherite + 5x Echo Shard",
            "BOTTES PRIMORDIALES",
            "  4x Netherite + 3x Echo Shard",
            "",
            "Resistance au feu. 5000 sv.",
            "Bonus : invulnerabilite 2s",
            "apres un kill de boss."
        }, CodexPage.Type.RECIPE));

        // ── PAGE 10 : Systeme de niveaux ─────────────────────────
        pages.add(new CodexPage("Systeme de Niveaux", new String[]{
            "Vos outils Sylva gagnent",
            "de l'XP en jouant :",
            "  Minage : +1 XP/bloc",
            "  Zone mine : +2 XP/bloc",
            "  Kill : +5 XP",
            "  Kill boss : +500 XP",
            "",
            "PALIERS DE NIVEAUX",
            "  Lv 0  : 0 slot module",
            "  Lv 5  : 1 slot",
            "  Lv 15 : 2 slots",
            "  Lv 30 : 3 slots",
            "  Lv 50 : 4 slots",
            "Niveau max : 100"
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 11 : Modules ────────────────────────────────────
        pages.add(new CodexPage("Les Modules", new String[]{
            "Les modules s'installent sur",
            "vos outils Sylva T2+.",
            "",
            "INSTALLATION",
            "Tenez le module en main,",
            "clic droit sur l'outil.",
            "",
            "RETRAIT",
            "Shift + clic droit",
            "avec l'outil en main.",
            "",
            "Les slots se debloquent",
            "avec les niveaux d'outil.",
            "Chaque module consomme",
            "de la Sylvite a l'usage."
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 12 : Liste des modules ──────────────────────────
        pages.add(new CodexPage("Modules : Liste", new String[]{
            "DRAIN : absorbe Sylvite",
            "  des entites touchees.",
            "",
            "RESONANCE : augmente",
            "  la recolte de Sylvite.",
            "",
            "ECHO : chance de doubler",
            "  les drops de minage.",
            "",
            "MEMOIRE : conserve l'XP",
            "  a la mort du joueur.",
            "",
            "CRISTAL : renforce les",
            "  cristaux Sylva trouves.",
            "",
            "ZONE 3/5/9 : mine une zone",
            "  lors d'un minage (Shift)."
        }, CodexPage.Type.CHAPTER));

        // ── PAGE 13 : Recettes modules ───────────────────────────
        pages.add(new CodexPage("Recettes : Modules", new String[]{
            "Cat: Cristal de Seve",
            "DRAIN : 4x Netherite + 2x Or",
            "ECHO  : 4x Blaze + 2x Perle",
            "ZONE 3x3 : 4x Redstone + 2x Fer",
            "ZONE ATK 3x3 : 4x Redstone + 2x Or",
            "",
            "Cat: Coeur de Foret",
            "RESONANCE : 4x Amethyste + 2x Echo",
            "MEMOIRE  : 4x Livre + 2x Nether Star",
            "CRISTAL  : 4x Glace + 2x Prismarine",
            "ZONE 5x5 : 4x Redstone + 2x Diamant",
            "ZONE ATK 5x5 : 4x Blaze + 2x Diamant",
            "ZONE 9x9 : 4x Netherite + 4x Diamant"
        }, CodexPage.Type.RECIPE));

        // ── PAGE 14 : Boss ────────────────────────────────────────
        pages.add(new CodexPage("Les 5 Gardiens", new String[]{
            "Cinq boss protegent Sylva.",
            "Invoquez-les par des rituels.",
            "",
            "SYLVARA (800 PV)",
            "Foret, la nuit.",
            "Ritual : jeter Cristal de Seve",
            "",
            "KRAATH (1800 PV)",
            "Nether ou Y<30.",
            "Ritual : jeter Coeur de Magma",
            "",
            "VELUNA (1400 PV)",
            "Marais, au crepuscule.",
            "Ritual : jeter Fil de Veluna"
        }, CodexPage.Type.BOSS));

        // Continues the boss list at index 15, the last entry, so on this page the next button is
        // hidden and the right arrow key falls through to the superclass.
        pages.add(new CodexPage("Les Gardiens (suite)", new String[]{
            "SOLARN (3200 PV)",
            "Toundra, par tempete.",
            "Ritual : jeter Eclat Primordial",
            "",
            "VORATH (12000 PV)",
            "L'End.",
            "Ritual : jeter Essence Primordiale",
            "",
            "ATTENTION",
            "Un seul boss peut exister",
            "a la fois dans le monde.",
            "",
            "Chaque boss laisse tomber",
            "des materiaux rares et",
            "donne +500 XP a vos outils."
        }, CodexPage.Type.BOSS));
    }

    // ── Rendu ────────────────────────────────────────────────────────

    @Override
    protected void init() {
        // init runs when the screen opens and again whenever it is resized, so left/top stay
        // centred.
        super.init();
        // Integer division centres the panel: on a 427×240 GUI, left = (427-280)/2 = 73 and top =
        // (240-180)/2 = 30. A window smaller than the panel gives negative values and the panel
        // extends past the edges.
        left = (width  - WIDTH)  / 2;
        top  = (height - HEIGHT) / 2;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float delta) {
        // Drawn first so every later fill and string appears on top of it.
        renderBackground(gfx, mouseX, mouseY, delta);

        // Fond du livre
        gfx.fill(left - 4, top - 4, left + WIDTH + 4, top + HEIGHT + 4, 0xFF0A0A0A); // reliure
        // Drawn after the binding fill, which is 4 pixels larger on each side, so the binding only
        // shows as a 4-pixel dark margin around the page.
        gfx.fill(left,     top,     left + WIDTH,     top + HEIGHT,     0xFF111811); // page
        // Border comes after the page fill so its 2-pixel strips are not painted over.
        drawBorder(gfx);

        // Contenu de la page
        if (currentPage < pages.size()) {
            // The bounds check keeps get from throwing if the list were empty; with the pages
            // built above it always passes.
            pages.get(currentPage).render(gfx, left, top, WIDTH, HEIGHT);
        }

        // Navigation
        drawNavigation(gfx, mouseX, mouseY);

        // Indicateur de page
        String pageNum = (currentPage + 1) + " / " + pages.size();
        // Centred by subtracting half the text width from the panel's midpoint, 12 pixels above
        // the bottom edge. It shares that height with the buttons but sits between them
        // horizontally.
        gfx.drawString(font, pageNum, left + WIDTH/2 - font.width(pageNum)/2, top + HEIGHT - 12, 0xFF8A9A8A, false);
    }

    /**
     * Draws a 2-pixel frame with top and left in the lighter gold and bottom and right in the
     * darker one, then 10-pixel L-shaped marks inset 4 pixels in the two top corners only.
     */
    private void drawBorder(GuiGraphics gfx) {
        int gold = 0xFFB48214;
        int goldB = 0xFF7A5A0A;
        // Bordures
        gfx.fill(left, top, left + WIDTH, top + 2, gold);
        gfx.fill(left, top + HEIGHT - 2, left + WIDTH, top + HEIGHT, goldB);
        gfx.fill(left, top, left + 2, top + HEIGHT, gold);
        gfx.fill(left + WIDTH - 2, top, left + WIDTH, top + HEIGHT, goldB);
        // Points de coin
        gfx.fill(left+4,          top+4,           left+14,           top+5,           gold);
        gfx.fill(left+4,          top+4,           left+5,            top+14,          gold);
        // The top-right mark mirrors the top-left one: its horizontal bar runs from WIDTH-14 to
        // WIDTH-4, and its vertical bar is the single column at WIDTH-5.
        gfx.fill(left+WIDTH-14,   top+4,           left+WIDTH-4,      top+5,           goldB);
        gfx.fill(left+WIDTH-5,    top+4,           left+WIDTH-4,      top+14,          goldB);
    }

    /**
     * Each 40×14 button is drawn only when there is a page in its direction. Its row starts 10
     * pixels above the panel bottom, so the buttons extend 4 pixels into the binding. Positions
     * and conditions must stay identical to mouseClicked, or hover, visibility and clicks will
     * disagree.
     */
    private void drawNavigation(GuiGraphics gfx, int mx, int my) {
        int btnY = top + HEIGHT - 10;

        // Bouton précédent
        if (currentPage > 0) {
            // The inclusive <= comparisons make the hover area 41×15, one pixel wider and taller
            // than the filled rectangle; mouseClicked uses the same inclusive bounds.
            boolean hov = mx >= left + 8 && mx <= left + 8 + BTN_W && my >= btnY && my <= btnY + BTN_H;
            gfx.fill(left+8, btnY, left+8+BTN_W, btnY+BTN_H, hov ? 0xFF2A4A2A : 0xFF1A2A1A);
            // The dark inner fill is inset by one pixel, leaving a 1-pixel outline whose colour
            // shows the hover state.
            gfx.fill(left+9, btnY+1, left+8+BTN_W-1, btnY+BTN_H-1, 0xFF0A0A0A);
            // The label is centred in the button: a label 34 pixels wide starts at
            // left+8+(40-34)/2 = left+11.
            gfx.drawString(font, "< Prec.", left+8+(BTN_W-font.width("< Prec."))/2, btnY+3, 0xFF60AA60, false);
        }

        // Bouton suivant
        if (currentPage < pages.size() - 1) {
            // Left edge of the next button, 8 pixels in from the panel's right edge, mirroring the
            // previous button's 8-pixel inset on the left.
            int bx = left + WIDTH - 8 - BTN_W;
            boolean hov = mx >= bx && mx <= bx + BTN_W && my >= btnY && my <= btnY + BTN_H;
            gfx.fill(bx, btnY, bx+BTN_W, btnY+BTN_H, hov ? 0xFF2A4A2A : 0xFF1A2A1A);
            gfx.fill(bx+1, btnY+1, bx+BTN_W-1, btnY+BTN_H-1, 0xFF0A0A0A);
            gfx.drawString(font, "Suiv. >", bx+(BTN_W-font.width("Suiv. >"))/2, btnY+3, 0xFF60AA60, false);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only button 0 turns pages; other mouse buttons go straight to the superclass.
        if (button != 0) return super.mouseClicked(mx, my, button);
        // Must match btnY in drawNavigation so the clickable row is the drawn row.
        int btnY = top + HEIGHT - 10;

        // Checking currentPage > 0 first means a click where the hidden previous button would be
        // does nothing here and falls through to the superclass.
        if (currentPage > 0 && mx >= left+8 && mx <= left+8+BTN_W && my >= btnY && my <= btnY+BTN_H) {
            currentPage--;
            return true;
        }
        // left+WIDTH-8-BTN_W to left+WIDTH-8 is the same span as bx to bx+BTN_W in drawNavigation.
        if (currentPage < pages.size()-1 && mx >= left+WIDTH-8-BTN_W && mx <= left+WIDTH-8 && my >= btnY && my <= btnY+BTN_H) {
            currentPage++;
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // These are the GLFW key codes for the arrow keys. At the first or last page the guard
        // fails and the key falls through to the superclass.
        if (key == 262 && currentPage < pages.size()-1) { currentPage++; return true; } // →
        if (key == 263 && currentPage > 0)              { currentPage--; return true; } // ←
        // Every other key, including Escape to close the screen, is left to the default Screen
        // handling.
        return super.keyPressed(key, scan, mods);
    }

    /**
     * Returning false means that in singleplayer the world keeps ticking while the codex is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
