// Remplacant (stand-in) de Minecraft : les paliers d'outils que le mod nomme.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Unlike Minecraft's tiers, these carry no durability, enchantability or repair ingredient.
 */
public enum Tiers implements Tier {
    IRON(6.0f, 2.0f, BlockTags.INCORRECT_FOR_IRON_TOOL),
    DIAMOND(8.0f, 3.0f, BlockTags.INCORRECT_FOR_DIAMOND_TOOL),
    NETHERITE(9.0f, 4.0f, BlockTags.INCORRECT_FOR_NETHERITE_TOOL);

    private final float speed;
    private final float damage;
    private final TagKey<Block> incorrect;

    Tiers(float speed, float damage, TagKey<Block> incorrect) {
        this.speed = speed; this.damage = damage; this.incorrect = incorrect;
    }

    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect; }
}
