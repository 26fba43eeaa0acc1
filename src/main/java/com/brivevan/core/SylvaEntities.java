/*
 * Registers the five boss entity types in a deferred register. Each holder supplies a builder with
 * the entity's constructor, the MONSTER category, its hitbox size and its client tracking range.
 * Each then calls build with the same name it is registered under.
 */
package com.brivevan.core;

import com.brivevan.boss.kraath.KraathEntity;
import com.brivevan.boss.solarn.SolarnEntity;
import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.boss.veluna.VelunaEntity;
import com.brivevan.boss.vorath.VorathEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SylvaEntities {

    /**
     * Holders resolve only after this register has run, so code that spawns a boss must call get()
     * after registration.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "brivevan");

    /**
     * sized takes the hitbox width and then the height, in blocks: here 1.2 by 2.4.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SylvaraEntity>> SYLVARA =
            ENTITIES.register("sylvara", () ->
                    EntityType.Builder.<SylvaraEntity>of(SylvaraEntity::new, MobCategory.MONSTER)
                            .sized(1.2f, 2.4f)
                            .clientTrackingRange(64)
                            .build("sylvara"));

    public static final DeferredHolder<EntityType<?>, EntityType<KraathEntity>> KRAATH =
            ENTITIES.register("kraath", () ->
                    EntityType.Builder.<KraathEntity>of(KraathEntity::new, MobCategory.MONSTER)
                            .sized(1.4f, 2.8f)
                            .clientTrackingRange(64)
                            .build("kraath"));

    public static final DeferredHolder<EntityType<?>, EntityType<VelunaEntity>> VELUNA =
            ENTITIES.register("veluna", () ->
                    EntityType.Builder.<VelunaEntity>of(VelunaEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 2.2f)
                            .clientTrackingRange(64)
                            .build("veluna"));

    /**
     * clientTrackingRange is in chunks, so clients can receive updates for SOLARN from up to 80
     * chunks away. That is farther than the 64 used by the three smaller bosses.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SolarnEntity>> SOLARN =
            ENTITIES.register("solarn", () ->
                    EntityType.Builder.<SolarnEntity>of(SolarnEntity::new, MobCategory.MONSTER)
                            .sized(1.6f, 3.2f)
                            .clientTrackingRange(80)
                            .build("solarn"));

    /**
     * This boss has the largest hitbox, 2.0 by 4.0, and a tracking range of 128 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<VorathEntity>> VORATH =
            ENTITIES.register("vorath", () ->
                    EntityType.Builder.<VorathEntity>of(VorathEntity::new, MobCategory.MONSTER)
                            .sized(2.0f, 4.0f)
                            .clientTrackingRange(128)
                            .build("vorath"));
}
