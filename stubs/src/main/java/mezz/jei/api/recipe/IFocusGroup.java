// Remplacant (stand-in) de JEI : ce que le joueur recherche (vide ici).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() { };
}
