// Remplacant (stand-in) de Minecraft : bonus d'attributs d'un item tenu en main principale.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Unlike Minecraft, amounts carry no modifier id, operation or slot.
 */
public record ItemAttributeModifiers(Map<Holder<Attribute>, Double> mainHand) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(Map.of());

    public ItemAttributeModifiers with(Holder<Attribute> attribute, double amount) {
        Map<Holder<Attribute>, Double> m = new LinkedHashMap<>(mainHand);
        m.put(attribute, amount);
        return new ItemAttributeModifiers(m);
    }
}
