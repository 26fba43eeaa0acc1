// Remplacant (stand-in) de Minecraft : fabrique des causes de degat d'un monde.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(mob); }
    /**
     * Unlike Minecraft, these carry no damage type, so they look alike.
     */
    public DamageSource magic() { return new DamageSource(null); }
    public DamageSource onFire() { return new DamageSource(null); }
    public DamageSource freeze() { return new DamageSource(null); }
    public DamageSource generic() { return new DamageSource(null); }
}
