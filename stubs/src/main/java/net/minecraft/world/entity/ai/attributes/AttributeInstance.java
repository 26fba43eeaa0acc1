// Remplacant (stand-in) de Minecraft : la valeur d'un attribut pour une entite.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double v) { baseValue = v; }
    /**
     * Returns the bare base value, unlike Minecraft, which applies modifiers.
     */
    public double getValue() { return baseValue; }
}
