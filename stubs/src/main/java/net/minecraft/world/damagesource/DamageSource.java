// Remplacant (stand-in) de Minecraft : cause d'un degat (type, entite directe, entite responsable).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }
}
