// Remplacant (stand-in) de Minecraft : materiau d'armure (defense par piece, robustesse, recul).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, Holder<SoundEvent> equipSound,
                            Supplier<Ingredient> repairIngredient, List<Layer> layers, float toughness,
                            float knockbackResistance) {

    public int getDefense(ArmorItem.Type type) { return defense.getOrDefault(type, 0); }

    /** Une couche de texture de l'armure portee, nommee par son identifiant. */
    public record Layer(ResourceLocation assetName) { }
}
