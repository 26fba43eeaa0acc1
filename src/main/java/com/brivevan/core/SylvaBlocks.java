/*
 * Declares the mod's blocks in a deferred register under the brivevan namespace. Each field holds
 * a supplier that builds its block with a strength, a sound and, for some, a light level,
 * noOcclusion or a tool requirement, so the block object exists only once registration has run.
 * Two fields share RelaisBlock and differ only in their properties and the boolean passed last.
 */
package com.brivevan.core;

import com.brivevan.block.autel.AutelBlock;
import com.brivevan.block.noyau.NoyauBlock;
import com.brivevan.block.relais.RelaisBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds static fields only. The string given to register is the block's id, so renaming one such
 * as noyau_sylva changes the id that worlds and resources refer to.
 */
public class SylvaBlocks {

    /**
     * The register must be attached to the mod event bus for these suppliers to run, and get() on
     * a holder before then fails. In the properties below, strength takes hardness then blast
     * resistance, and lightLevel returns the same level for every block state.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("brivevan");

    /** Noyau de Sylva. */
    public static final DeferredBlock<NoyauBlock> NOYAU =
            BLOCKS.register("noyau_sylva", () -> new NoyauBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.0f, 8.0f)
                            .lightLevel(state -> 8)
                            .sound(SoundType.AMETHYST)
                            .noOcclusion()
            ));

    /** Relais Etherel de base. */
    public static final DeferredBlock<RelaisBlock> RELAIS =
            BLOCKS.register("relais_etherel", () -> new RelaisBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f, 4.0f)
                            .lightLevel(state -> 6)
                            .sound(SoundType.GLASS)
                            .noOcclusion(),
                    false  // avance = false
            ));

    /** Relais Etherel Avancé. */
    public static final DeferredBlock<RelaisBlock> RELAIS_ADVANCED =
            BLOCKS.register("relais_etherel_avance", () -> new RelaisBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f, 5.0f)
                            .lightLevel(state -> 10)
                            .sound(SoundType.GLASS)
                            .noOcclusion(),
                    true  // avance = true
            ));

    /** Autel Sylva. */
    public static final DeferredBlock<AutelBlock> AUTEL =
            BLOCKS.register("autel_sylva", () -> new AutelBlock(
                    BlockBehaviour.Properties.of()
                            .strength(4.0f, 12.0f)
                            .sound(SoundType.STONE)
                            .requiresCorrectToolForDrops()
            ));

    /** Chambre de transmutation. */
    public static final DeferredBlock<Block> CHAMBRE =
            BLOCKS.register("chambre_transmutation", () -> new Block(
                    BlockBehaviour.Properties.of()
                            .strength(5.0f, 16.0f)
                            .sound(SoundType.NETHERITE_BLOCK)
                            .requiresCorrectToolForDrops()
            ));

    /** Forge Primordiale. */
    public static final DeferredBlock<Block> FORGE_PRIMORDIALE =
            BLOCKS.register("forge_primordiale", () -> new Block(
                    BlockBehaviour.Properties.of()
                            .strength(10.0f, 3600.0f)  // très résistant aux explosions
                            .lightLevel(state -> 15)
                            .sound(SoundType.NETHERITE_BLOCK)
                            .requiresCorrectToolForDrops()
            ));
}
