// Remplacant (stand-in) de Minecraft : charge les tables vanilla (blocs, items, entites, sons...) et les attributs
// des entites vanilla.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Reading one field from each holder class runs its static initializer, which fills the
        // registries; the array is not used afterwards.
        Object[] tables = {Blocks.AIR, Items.AIR, SoundEvents.GRASS_BREAK, MobEffects.POISON, Attributes.ARMOR,
                ParticleTypes.LAVA, RecipeType.SMELTING, RecipeSerializer.SMELTING_RECIPE, EntityType.PLAYER};
        // Only these six entity types get default attributes here; vanilla registers them for
        // every living entity type.
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().build());
        DefaultAttributes.put(EntityType.VEX, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 14).add(Attributes.ATTACK_DAMAGE, 4).build());
        DefaultAttributes.put(EntityType.MAGMA_CUBE, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 16).build());
        DefaultAttributes.put(EntityType.WITHER_SKELETON, Monster.createMonsterAttributes().add(Attributes.ATTACK_DAMAGE, 4).build());
        DefaultAttributes.put(EntityType.SPIDER, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 16).build());
        DefaultAttributes.put(EntityType.COW, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10).build());
    }
}
