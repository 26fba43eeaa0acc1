package com.brivevan.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sons personnalisés de Sylva Mod.
 */
public class SylvaSounds {

    /**
     * All sound keys live under the "brivevan" namespace; each one needs a matching entry in the
     * mod's sounds.json or it will play nothing.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "brivevan");

    // ── Autel de Sylva ────────────────────────────────────────────────
    /** Son d'activation de l'autel */
    public static final DeferredHolder<SoundEvent, SoundEvent> AUTEL_ACTIVATE =
            reg("autel.activate");

    /** Son de démarrage d'une craft */
    public static final DeferredHolder<SoundEvent, SoundEvent> AUTEL_CRAFT_START =
            reg("autel.craft_start");

    /** Son de fin de craft */
    public static final DeferredHolder<SoundEvent, SoundEvent> AUTEL_CRAFT_DONE =
            reg("autel.craft_done");

    /** Son d'erreur autel */
    public static final DeferredHolder<SoundEvent, SoundEvent> AUTEL_ERROR =
            reg("autel.error");

    // ── Noyau ────────────────────────────────────────────────────────
    /** Pulsation du Noyau */
    public static final DeferredHolder<SoundEvent, SoundEvent> NOYAU_PULSE =
            reg("noyau.pulse");

    /** Son d'une évolution Noyau */
    public static final DeferredHolder<SoundEvent, SoundEvent> NOYAU_TIER_UP =
            reg("noyau.tier_up");

    // ── Modules ───────────────────────────────────────────────────────
    /** Installation d'un module */
    public static final DeferredHolder<SoundEvent, SoundEvent> MODULE_INSTALL =
            reg("module.install");

    /** Retrait d'un module */
    public static final DeferredHolder<SoundEvent, SoundEvent> MODULE_REMOVE =
            reg("module.remove");

    /** Minage de zone */
    public static final DeferredHolder<SoundEvent, SoundEvent> MODULE_ZONE_MINE =
            reg("module.zone_mine");

    // ── Outils Sylva ─────────────────────────────────────────────────
    /** Montée de niveau d'un outil Sylva */
    public static final DeferredHolder<SoundEvent, SoundEvent> TOOL_LEVELUP =
            reg("tool.levelup");

    // ── Boss ──────────────────────────────────────────────────────────
    /** Boss Sylvara — ambiance */
    public static final DeferredHolder<SoundEvent, SoundEvent> SYLVARA_AMBIENT =
            reg("boss.sylvara.ambient");

    /** Boss Sylvara — douleur */
    public static final DeferredHolder<SoundEvent, SoundEvent> SYLVARA_HURT =
            reg("boss.sylvara.hurt");

    /** Boss Sylvara — mort */
    public static final DeferredHolder<SoundEvent, SoundEvent> SYLVARA_DEATH =
            reg("boss.sylvara.death");

    /** Boss Kraath — ambiance */
    public static final DeferredHolder<SoundEvent, SoundEvent> KRAATH_AMBIENT =
            reg("boss.kraath.ambient");

    /** Boss Kraath — douleur */
    public static final DeferredHolder<SoundEvent, SoundEvent> KRAATH_HURT =
            reg("boss.kraath.hurt");

    /** Boss Kraath — mort */
    public static final DeferredHolder<SoundEvent, SoundEvent> KRAATH_DEATH =
            reg("boss.kraath.death");

    /** Boss Véluna — ambiance */
    public static final DeferredHolder<SoundEvent, SoundEvent> VELUNA_AMBIENT =
            reg("boss.veluna.ambient");

    /** Boss Véluna — douleur */
    public static final DeferredHolder<SoundEvent, SoundEvent> VELUNA_HURT =
            reg("boss.veluna.hurt");

    /** Boss Véluna — mort */
    public static final DeferredHolder<SoundEvent, SoundEvent> VELUNA_DEATH =
            reg("boss.veluna.death");

    /** Boss Solarn — ambiance */
    public static final DeferredHolder<SoundEvent, SoundEvent> SOLARN_AMBIENT =
            reg("boss.solarn.ambient");

    /** Boss Solarn — douleur */
    public static final DeferredHolder<SoundEvent, SoundEvent> SOLARN_HURT =
            reg("boss.solarn.hurt");

    /** Boss Solarn — mort */
    public static final DeferredHolder<SoundEvent, SoundEvent> SOLARN_DEATH =
            reg("boss.solarn.death");

    /** Boss Vorath — ambiance */
    public static final DeferredHolder<SoundEvent, SoundEvent> VORATH_AMBIENT =
            reg("boss.vorath.ambient");

    /** Boss Vorath — douleur */
    public static final DeferredHolder<SoundEvent, SoundEvent> VORATH_HURT =
            reg("boss.vorath.hurt");

    /** Boss Vorath — mort */
    public static final DeferredHolder<SoundEvent, SoundEvent> VORATH_DEATH =
            reg("boss.vorath.death");

    /** Son de rituel de boss */
    public static final DeferredHolder<SoundEvent, SoundEvent> BOSS_RITUAL =
            reg("boss.ritual");

    // ── Helpers ───────────────────────────────────────────────────────
    private static DeferredHolder<SoundEvent, SoundEvent> reg(String name) {
        // The registry path and the sound event id are always the same string. For example,
        // reg("boss.kraath.hurt") yields both the entry "boss.kraath.hurt" and the id
        // "brivevan:boss.kraath.hurt". Calling reg twice with the same name registers that path
        // twice in SOUNDS.
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("brivevan", name);
        // Variable-range events take their hearing distance from the volume they are played with,
        // not from a fixed range.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(loc));
    }

    /**
     * This must run once, on the mod event bus, before registration fires; no DeferredHolder in
     * this class resolves until then.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
