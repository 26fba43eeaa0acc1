// Remplacant (stand-in) de JEI : role d'une case (entree, sortie...).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST, RENDER_ONLY }
