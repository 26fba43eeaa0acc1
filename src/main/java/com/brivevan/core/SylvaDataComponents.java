/*
 * Registers the data component types stored on the mod's tool stacks. Each holder pairs a name
 * under brivevan with a persistent codec, so a value set on an ItemStack is saved with it. The
 * types cover the sylvite amount, tier, colour and module list, the mining and attack sizes and
 * patterns, and the level and XP counters. Other code reads and writes them through these holders.
 */
package com.brivevan.core;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static holders, and a type is usable on stacks only once COMPONENTS has been
 * registered.
 */
public class SylvaDataComponents {

    /**
     * Component names are written into saved item data, so they act as stable keys.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "brivevan");

    // ── Condenseur ────────────────────────────────────────────────────────────
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> TOOL_SYLVITE =
            COMPONENTS.register("tool_sylvite",
                    () -> DataComponentType.<Long>builder().persistent(Codec.LONG).build());

    /**
     * Codec.LONG lets TOOL_SYLVITE hold values beyond the int range that TOOL_TIER and the other
     * integer types are limited to.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TOOL_TIER =
            COMPONENTS.register("tool_tier",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    /**
     * The colour is kept as a free-form string, and the codec enforces no format.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> TOOL_COLOR =
            COMPONENTS.register("tool_color",
                    () -> DataComponentType.<String>builder().persistent(Codec.STRING).build());

    /**
     * Saved as an ordered list of strings. Copies of a stack share component values, so code that
     * updates the modules should set a new list rather than change the stored one.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<String>>> TOOL_MODULES =
            COMPONENTS.register("tool_modules",
                    () -> DataComponentType.<List<String>>builder()
                            .persistent(Codec.STRING.listOf())
                            .build());

    // ── Condenseur — mode ─────────────────────────────────────────────────────
    /** Taille du carre de minage */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MINE_SIZE =
            COMPONENTS.register("mine_size",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    /** Pattern de minage */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MINE_PATTERN =
            COMPONENTS.register("mine_pattern",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    /** Taille du carre d'attaque */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ATTACK_SIZE =
            COMPONENTS.register("attack_size",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    // ── Condenseur — niveau de progression ────────────────────────────────────
    /** Niveau actuel du condenseur */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TOOL_LEVEL =
            COMPONENTS.register("tool_level",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    /** XP du condenseur */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TOOL_XP =
            COMPONENTS.register("tool_xp",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

    /** Ordre d'attaque */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ATTACK_PATTERN =
            COMPONENTS.register("attack_pattern",
                    () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());

}
