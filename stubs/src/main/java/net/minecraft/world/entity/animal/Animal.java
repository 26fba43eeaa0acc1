// Remplacant (stand-in) de Minecraft : animal.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /**
     * Saves nothing, while Minecraft's Animal also stores its love state.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) { }
    @Override public void readAdditionalSaveData(CompoundTag tag) { }
}
