// Remplacant (stand-in) de JEI : ce que JEI sait dessiner (icone, fond de case).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
