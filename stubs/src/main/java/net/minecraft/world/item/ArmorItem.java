// Remplacant (stand-in) de Minecraft : piece d'armure d'un materiau enregistre.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    /**
     * Adds no armor attribute modifiers, unlike Minecraft's ArmorItem.
     */
    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Holder<ArmorMaterial> getMaterial() { return material; }
    public Type getType() { return type; }
    public int getDefense() { return material.value().getDefense(type); }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}
