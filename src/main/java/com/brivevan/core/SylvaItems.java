/*
 * Re-exposes item holders declared in SylvaItemsInternal under the same names, so other code can
 * reach the mod's items through SylvaItems. Each field holds the very DeferredItem object of its
 * counterpart rather than a new registration, so ITEMS and the holders here are the same objects
 * as there. Reading any field first initializes SylvaItemsInternal, which is where the items are
 * added to the register. The holders resolve only after that register has been attached to the mod
 * event bus and the item registry event has run.
 */
package com.brivevan.core;

import com.brivevan.item.CondenseurSylvite;
import com.brivevan.item.armor.SylvaArmor;
import com.brivevan.item.codex.CodexSylva;
import com.brivevan.item.modules.ModuleItem;
import com.brivevan.item.tools.SylvaPaxel;
import com.brivevan.item.tools.SylvaSword;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static final references and no logic. Each value is read from SylvaItemsInternal
 * during static initialization, so the order of the declarations below has no effect on the values
 * they end up with.
 */
public class SylvaItems {

    /**
     * Same DeferredRegister.Items instance as SylvaItemsInternal.ITEMS, so attaching either name
     * to the event bus registers one and the same set of items.
     */
    public static final DeferredRegister.Items ITEMS =
            SylvaItemsInternal.ITEMS;

    // ── Items de base ─────────────────────────────────────────────────
    public static final DeferredItem<BlockItem> NOYAU_ITEM =
            SylvaItemsInternal.NOYAU_ITEM;

    /**
     * The type must match the declared type in SylvaItemsInternal exactly, or the assignment fails
     * to compile.
     */
    public static final DeferredItem<Item> CRISTAL_SEVE =
            SylvaItemsInternal.CRISTAL_SEVE;

    /**
     * Typed as plain Item, so get() gives only the base Item API, and code that needs a subclass
     * method on it would have to cast.
     */
    public static final DeferredItem<Item> COEUR_FORET =
            SylvaItemsInternal.COEUR_FORET;

    /**
     * The three tier holders share the CondenseurSylvite type, so get() returns that class
     * directly and callers can use its own methods without casting. From this class's side, the
     * three differ only in which holder of SylvaItemsInternal they point to.
     */
    public static final DeferredItem<CondenseurSylvite> CONDENSEUR_T1 =
            SylvaItemsInternal.CONDENSEUR_T1;

    public static final DeferredItem<CondenseurSylvite> CONDENSEUR_T2 =
            SylvaItemsInternal.CONDENSEUR_T2;

    public static final DeferredItem<CondenseurSylvite> CONDENSEUR_T3 =
            SylvaItemsInternal.CONDENSEUR_T3;

    /**
     * Typed as CodexSylva, so get() yields that class rather than a plain Item.
     */
    public static final DeferredItem<CodexSylva> CODEX_SYLVA =
            SylvaItemsInternal.CODEX_SYLVA;

    /**
     * Block items such as this one are typed BlockItem, and getBlock() on the result gives the
     * block it places; that block is held in SylvaBlocks, not in this item register.
     */
    public static final DeferredItem<BlockItem> RELAIS_ITEM =
            SylvaItemsInternal.RELAIS_ITEM;

    public static final DeferredItem<BlockItem> RELAIS_ADV_ITEM =
            SylvaItemsInternal.RELAIS_ADV_ITEM;

    public static final DeferredItem<BlockItem> AUTEL_ITEM =
            SylvaItemsInternal.AUTEL_ITEM;

    public static final DeferredItem<Item> COEUR_MAGMA =
            SylvaItemsInternal.COEUR_MAGMA;

    public static final DeferredItem<Item> FIL_VELUNA =
            SylvaItemsInternal.FIL_VELUNA;

    public static final DeferredItem<Item> ECLAT_PRIMORDIAL =
            SylvaItemsInternal.ECLAT_PRIMORDIAL;

    public static final DeferredItem<Item> ESSENCE_PRIMORDIALE =
            SylvaItemsInternal.ESSENCE_PRIMORDIALE;

    // ── Outils par tier ───────────────────────────────────────────────
    public static final DeferredItem<SylvaPaxel> PIOCHE_T2 = SylvaItemsInternal.PIOCHE_T2;

    /**
     * Tools come in pairs per tier, with PIOCHE_Tn typed SylvaPaxel and EPEE_Tn typed SylvaSword,
     * and the tiers present here are T2, T3 and T5. Mirroring a new tier here first needs its
     * holders declared in SylvaItemsInternal, since each field below only reads one from there.
     */
    public static final DeferredItem<SylvaSword> EPEE_T2 = SylvaItemsInternal.EPEE_T2;

    public static final DeferredItem<SylvaPaxel> PIOCHE_T3 = SylvaItemsInternal.PIOCHE_T3;

    public static final DeferredItem<SylvaSword> EPEE_T3 = SylvaItemsInternal.EPEE_T3;

    public static final DeferredItem<SylvaPaxel> PIOCHE_T5 = SylvaItemsInternal.PIOCHE_T5;

    public static final DeferredItem<SylvaSword> EPEE_T5 = SylvaItemsInternal.EPEE_T5;

    // ── Modules ───────────────────────────────────────────────────────
    public static final DeferredItem<ModuleItem> MODULE_NIGHT_VISION = SylvaItemsInternal.MODULE_NIGHT_VISION;

    /**
     * Every module holder is typed ModuleItem, so get() on any of them returns a ModuleItem and
     * code can handle the modules alike without checking for subclasses.
     */
    public static final DeferredItem<ModuleItem> MODULE_NUTRITION = SylvaItemsInternal.MODULE_NUTRITION;

    public static final DeferredItem<ModuleItem> MODULE_RESPIRATION = SylvaItemsInternal.MODULE_RESPIRATION;

    public static final DeferredItem<ModuleItem> MODULE_FLIGHT = SylvaItemsInternal.MODULE_FLIGHT;

    public static final DeferredItem<ModuleItem> MODULE_SILK = SylvaItemsInternal.MODULE_SILK;

    public static final DeferredItem<ModuleItem> MODULE_HASTE = SylvaItemsInternal.MODULE_HASTE;

    public static final DeferredItem<ModuleItem> MODULE_VITESSE = SylvaItemsInternal.MODULE_VITESSE;

    public static final DeferredItem<ModuleItem> MODULE_SAUT = SylvaItemsInternal.MODULE_SAUT;

    public static final DeferredItem<ModuleItem> MODULE_MAGNETISME = SylvaItemsInternal.MODULE_MAGNETISME;

    public static final DeferredItem<ModuleItem> MODULE_REGENERATION = SylvaItemsInternal.MODULE_REGENERATION;

    public static final DeferredItem<ModuleItem> MODULE_RESISTANCE = SylvaItemsInternal.MODULE_RESISTANCE;

    public static final DeferredItem<ModuleItem> MODULE_AUTO_SMELT = SylvaItemsInternal.MODULE_AUTO_SMELT;

    public static final DeferredItem<ModuleItem> MODULE_ABSORBE_XP = SylvaItemsInternal.MODULE_ABSORBE_XP;

    /**
     * FORCE, TRANCHANT and FORTUNE each run as a numbered series from 1 to 7, one holder per
     * level. Code that picks a level by number has to map it to the matching field itself, since
     * nothing in this class indexes them.
     */
    public static final DeferredItem<ModuleItem> MODULE_FORCE_1 = SylvaItemsInternal.MODULE_FORCE_1;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_2 = SylvaItemsInternal.MODULE_FORCE_2;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_3 = SylvaItemsInternal.MODULE_FORCE_3;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_4 = SylvaItemsInternal.MODULE_FORCE_4;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_5 = SylvaItemsInternal.MODULE_FORCE_5;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_6 = SylvaItemsInternal.MODULE_FORCE_6;

    public static final DeferredItem<ModuleItem> MODULE_FORCE_7 = SylvaItemsInternal.MODULE_FORCE_7;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_1 = SylvaItemsInternal.MODULE_TRANCHANT_1;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_2 = SylvaItemsInternal.MODULE_TRANCHANT_2;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_3 = SylvaItemsInternal.MODULE_TRANCHANT_3;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_4 = SylvaItemsInternal.MODULE_TRANCHANT_4;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_5 = SylvaItemsInternal.MODULE_TRANCHANT_5;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_6 = SylvaItemsInternal.MODULE_TRANCHANT_6;

    public static final DeferredItem<ModuleItem> MODULE_TRANCHANT_7 = SylvaItemsInternal.MODULE_TRANCHANT_7;

    public static final DeferredItem<ModuleItem> MODULE_SAIGNEMENT = SylvaItemsInternal.MODULE_SAIGNEMENT;

    public static final DeferredItem<ModuleItem> MODULE_VAMPIRISME = SylvaItemsInternal.MODULE_VAMPIRISME;

    public static final DeferredItem<ModuleItem> MODULE_EXECUTION = SylvaItemsInternal.MODULE_EXECUTION;

    public static final DeferredItem<ModuleItem> MODULE_CHOC = SylvaItemsInternal.MODULE_CHOC;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_1 = SylvaItemsInternal.MODULE_FORTUNE_1;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_2 = SylvaItemsInternal.MODULE_FORTUNE_2;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_3 = SylvaItemsInternal.MODULE_FORTUNE_3;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_4 = SylvaItemsInternal.MODULE_FORTUNE_4;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_5 = SylvaItemsInternal.MODULE_FORTUNE_5;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_6 = SylvaItemsInternal.MODULE_FORTUNE_6;

    public static final DeferredItem<ModuleItem> MODULE_FORTUNE_7 = SylvaItemsInternal.MODULE_FORTUNE_7;

    /**
     * The VEIN series is numbered 8, 32 and 64 rather than by consecutive levels, so a lookup by 1
     * to n does not fit it.
     */
    public static final DeferredItem<ModuleItem> MODULE_VEIN_8 = SylvaItemsInternal.MODULE_VEIN_8;

    public static final DeferredItem<ModuleItem> MODULE_VEIN_32 = SylvaItemsInternal.MODULE_VEIN_32;

    public static final DeferredItem<ModuleItem> MODULE_VEIN_64 = SylvaItemsInternal.MODULE_VEIN_64;

    public static final DeferredItem<ModuleItem> MODULE_ABATTAGE = SylvaItemsInternal.MODULE_ABATTAGE;

    public static final DeferredItem<ModuleItem> MODULE_DEFORESTATION = SylvaItemsInternal.MODULE_DEFORESTATION;

    public static final DeferredItem<ModuleItem> MODULE_REPLANTATION = SylvaItemsInternal.MODULE_REPLANTATION;

    public static final DeferredItem<ModuleItem> MODULE_PROSPECTION = SylvaItemsInternal.MODULE_PROSPECTION;

    public static final DeferredItem<ModuleItem> MODULE_EXCAVATEUR = SylvaItemsInternal.MODULE_EXCAVATEUR;

    public static final DeferredItem<ModuleItem> MODULE_WAYSTONE = SylvaItemsInternal.MODULE_WAYSTONE;

    public static final DeferredItem<ModuleItem> MODULE_BOUCLIER = SylvaItemsInternal.MODULE_BOUCLIER;

    public static final DeferredItem<ModuleItem> MODULE_INVOCATION = SylvaItemsInternal.MODULE_INVOCATION;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_POISON = SylvaItemsInternal.MODULE_ANTI_POISON;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_WITHER = SylvaItemsInternal.MODULE_ANTI_WITHER;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_FEU = SylvaItemsInternal.MODULE_ANTI_FEU;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_GEL = SylvaItemsInternal.MODULE_ANTI_GEL;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_LEVITATION = SylvaItemsInternal.MODULE_ANTI_LEVITATION;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_LENTEUR = SylvaItemsInternal.MODULE_ANTI_LENTEUR;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_CECITE = SylvaItemsInternal.MODULE_ANTI_CECITE;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_FAIBLESSE = SylvaItemsInternal.MODULE_ANTI_FAIBLESSE;

    public static final DeferredItem<ModuleItem> MODULE_ANTI_MALEDICTION = SylvaItemsInternal.MODULE_ANTI_MALEDICTION;

    public static final DeferredItem<ModuleItem> MODULE_DRAIN = SylvaItemsInternal.MODULE_DRAIN;

    public static final DeferredItem<ModuleItem> MODULE_RESONANCE = SylvaItemsInternal.MODULE_RESONANCE;

    public static final DeferredItem<ModuleItem> MODULE_ECHO = SylvaItemsInternal.MODULE_ECHO;

    public static final DeferredItem<ModuleItem> MODULE_MEMOIRE = SylvaItemsInternal.MODULE_MEMOIRE;

    public static final DeferredItem<ModuleItem> MODULE_CRISTAL = SylvaItemsInternal.MODULE_CRISTAL;

    /**
     * ZONE and ZONE_ATK both come in 3, 5 and 9 variants. They are kept as separate holders, so
     * the two series stay distinct by identity even at equal numbers.
     */
    public static final DeferredItem<ModuleItem> MODULE_ZONE_3 = SylvaItemsInternal.MODULE_ZONE_3;

    public static final DeferredItem<ModuleItem> MODULE_ZONE_5 = SylvaItemsInternal.MODULE_ZONE_5;

    public static final DeferredItem<ModuleItem> MODULE_ZONE_9 = SylvaItemsInternal.MODULE_ZONE_9;

    public static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_3 = SylvaItemsInternal.MODULE_ZONE_ATK_3;

    public static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_5 = SylvaItemsInternal.MODULE_ZONE_ATK_5;

    public static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_9 = SylvaItemsInternal.MODULE_ZONE_ATK_9;

    // ── Armures T2 ────────────────────────────────────────────────────
    public static final DeferredItem<SylvaArmor> CASQUE_T2 = SylvaItemsInternal.CASQUE_T2;

    /**
     * Armor uses the same tier set as the tools, T2, T3 and T5, with four pieces per tier, all
     * typed SylvaArmor, so get() exposes the armor class without a cast.
     */
    public static final DeferredItem<SylvaArmor> PLASTRON_T2 = SylvaItemsInternal.PLASTRON_T2;

    public static final DeferredItem<SylvaArmor> JAMBIERES_T2 = SylvaItemsInternal.JAMBIERES_T2;

    public static final DeferredItem<SylvaArmor> BOTTES_T2 = SylvaItemsInternal.BOTTES_T2;

    // ── Armures T3 ────────────────────────────────────────────────────
    public static final DeferredItem<SylvaArmor> CASQUE_T3 = SylvaItemsInternal.CASQUE_T3;

    public static final DeferredItem<SylvaArmor> PLASTRON_T3 = SylvaItemsInternal.PLASTRON_T3;

    public static final DeferredItem<SylvaArmor> JAMBIERES_T3 = SylvaItemsInternal.JAMBIERES_T3;

    public static final DeferredItem<SylvaArmor> BOTTES_T3 = SylvaItemsInternal.BOTTES_T3;

    // ── Armures T5 ────────────────────────────────────────────────────
    public static final DeferredItem<SylvaArmor> CASQUE_T5 = SylvaItemsInternal.CASQUE_T5;

    public static final DeferredItem<SylvaArmor> PLASTRON_T5 = SylvaItemsInternal.PLASTRON_T5;

    public static final DeferredItem<SylvaArmor> JAMBIERES_T5 = SylvaItemsInternal.JAMBIERES_T5;

    /**
     * Last field of the class. A holder added to SylvaItemsInternal becomes reachable through
     * SylvaItems only once a matching field is declared here as well.
     */
    public static final DeferredItem<SylvaArmor> BOTTES_T5 = SylvaItemsInternal.BOTTES_T5;
}
