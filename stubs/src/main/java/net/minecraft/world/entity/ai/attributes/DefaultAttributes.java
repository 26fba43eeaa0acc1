// Remplacant (stand-in) de Minecraft : attributs par type d'entite (vanilla + ceux donnes a EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    /**
     * This stub's map starts empty and is filled only by put, unlike Minecraft's fixed vanilla
     * table.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("Aucun attribut pour le type d'entite " + type);
        return s;
    }
}
