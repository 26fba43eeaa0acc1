// Remplacant (stand-in) de Minecraft : seul le calcul des bonus d'attaque d'un outil de minage sert au mod.
package net.minecraft.world.item;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class DiggerItem extends Item {
    public DiggerItem(Tier tier, Properties properties) { super(properties); }

    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.EMPTY
                .with(Attributes.ATTACK_DAMAGE, attackDamage + tier.getAttackDamageBonus())
                .with(Attributes.ATTACK_SPEED, attackSpeed);
    }
}
