// Remplacant (stand-in) de NeoForge : degats subis par une entite vivante.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }

    /** Apres application des degats. */
    public static class Post extends LivingDamageEvent {
        /**
         * Takes no damage amounts, unlike NeoForge, whose Post also reports the original and new
         * damage.
         */
        public Post(LivingEntity entity, DamageSource source) {
            super(entity, source);
        }

    }
}
