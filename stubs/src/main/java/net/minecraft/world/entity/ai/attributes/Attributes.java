// Remplacant (stand-in) de Minecraft : les attributs vanilla que le mod nomme.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = register("generic.attack_knockback", 0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7);
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("generic.armor_toughness", 0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("generic.follow_range", 32);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0);

    /**
     * Gives only a default, with no lower or upper bound, unlike Minecraft's ranged attributes,
     * which clamp values.
     */
    private static Holder<Attribute> register(String id, double defaultValue) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id), new Attribute(defaultValue));
    }
}
