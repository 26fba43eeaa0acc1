// Remplacant (stand-in) de JEI : greffon d'un mod.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;

/**
 * JEI's interface offers many more default hooks.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerCategories(IRecipeCategoryRegistration registration) { }

    default void registerRecipes(IRecipeRegistration registration) { }
}
