// Remplacant (stand-in) de JEI : trouve les greffons @JeiPlugin, les appelle comme JEI (categories puis recettes),
// garde ce qu'ils enregistrent et sait mettre une recette en page (liste des cases posees).
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.world.item.ItemStack;

public class JeiStandIn implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper {
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

    /** Un element dessinable : une pile d'items, ou une case vide de 18 x 18. */
    public record Drawable(ItemStack stack, int getWidth, int getHeight) implements IDrawable { }

    /** Une case posee par setRecipe. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public IDrawable background;

        Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }

        @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
        @Override public IRecipeSlotBuilder setBackground(IDrawable bg, int dx, int dy) { background = bg; return this; }
    }

    /** Charge les greffons trouves parmi les classes donnees, comme JEI au demarrage du client. */
    public static JeiStandIn load(List<Class<?>> classes) {
        JeiStandIn jei = new JeiStandIn();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Greffon JEI impossible a creer : " + c, e);
            }
        }
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        return jei;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> c : added) categories.put(c.getRecipeType(), c);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        if (!categories.containsKey(type)) throw new IllegalStateException("Categorie JEI inconnue : " + type.uid());
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list);
    }

    /** Met une recette en page dans sa categorie et rend les cases posees. */
    @SuppressWarnings("unchecked")
    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot s = new Slot(role, x, y);
            slots.add(s);
            return s;
        };
        ((IRecipeCategory<T>) categories.get(type)).setRecipe(builder, recipe, IFocusGroup.EMPTY);
        return slots;
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IDrawable createDrawableItemStack(ItemStack stack) { return new Drawable(stack, 16, 16); }
    @Override public IDrawable getSlotDrawable() { return new Drawable(ItemStack.EMPTY, 18, 18); }
}
