/*
 * Registers four block-entity types under "brivevan", each bound to one block from SylvaBlocks and
 * to a factory that builds the entity from position and state. The suppliers call SylvaBlocks
 * get() lazily, which relies on blocks being registered before block-entity types.
 */
package com.brivevan.core;

import com.brivevan.block.autel.AutelBlockEntity;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.block.relais.RelaisBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SylvaTiles {

    public static final DeferredRegister<BlockEntityType<?>> TILES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "brivevan");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NoyauBlockEntity>> NOYAU =
            TILES.register("noyau_sylva", () ->
                    BlockEntityType.Builder.of(NoyauBlockEntity::new, SylvaBlocks.NOYAU.get())
                            .build(null));

    /**
     * Same entity class as RELAIS_ADV below. This factory passes false and that one passes true,
     * so the two types build RelaisBlockEntity instances that differ only in that constructor
     * argument.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RelaisBlockEntity>> RELAIS =
            TILES.register("relais_etherel", () ->
                    BlockEntityType.Builder.of(
                            (pos, state) -> new RelaisBlockEntity(pos, state, false),
                            SylvaBlocks.RELAIS.get())
                            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RelaisBlockEntity>> RELAIS_ADV =
            TILES.register("relais_etherel_avance", () ->
                    BlockEntityType.Builder.of(
                            (pos, state) -> new RelaisBlockEntity(pos, state, true),
                            SylvaBlocks.RELAIS_ADVANCED.get())
                            .build(null));

    /**
     * build(null) supplies no data-fixer type, as the other three types here do.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutelBlockEntity>> AUTEL =
            TILES.register("autel_sylva", () ->
                    BlockEntityType.Builder.of(AutelBlockEntity::new, SylvaBlocks.AUTEL.get())
                            .build(null));
}
