// Remplacant (stand-in) de Minecraft : seul le calcul des bonus d'attaque d'une epee sert au mod.
package net.minecraft.world.item;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    public SwordItem(Tier tier, Properties properties) { super(properties); }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.EMPTY
                .with(Attributes.ATTACK_DAMAGE, attackDamage + tier.getAttackDamageBonus())
                .with(Attributes.ATTACK_SPEED, attackSpeed);
    }
}
