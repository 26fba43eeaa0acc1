/*
 * Declares every item of the brivevan namespace in one package-private register that code in
 * com.brivevan.core shares. It covers block items, crafting resources, tiered tools, tool and
 * armor modules, armor sets, condensers and a codex. Loading the class runs each field initialiser
 * in written order, and each one only hands a name and a factory to ITEMS; the factories run
 * later, when the item registry event fires. After that, the DeferredItem handles resolve to the
 * built items. The four block items read holders from SylvaBlocks, so those blocks must be
 * registered as well.
 */
package com.brivevan.core;

import com.brivevan.item.CondenseurSylvite;
import com.brivevan.item.armor.SylvaArmor;
import com.brivevan.item.codex.CodexSylva;
import com.brivevan.item.modules.ModuleItem;
import com.brivevan.item.tools.SylvaPaxel;
import com.brivevan.item.tools.SylvaSword;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Enregistrement interne des items de BriveVan.
 */
class SylvaItemsInternal {

    /**
     * This must stay the first field, because static fields initialise in the order they are
     * written. Every entry below calls ITEMS, so any entry placed above it would hit a null
     * register while the class loads. The "brivevan" namespace is prefixed to each registry name
     * below. Entries are only created once this register is attached to the mod event bus.
     */
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("brivevan");

    // Items-blocs
    static final DeferredItem<BlockItem> NOYAU_ITEM =
            ITEMS.registerSimpleBlockItem("noyau_sylva", SylvaBlocks.NOYAU);
    /**
     * registerSimpleBlockItem wraps the SylvaBlocks holder in a BlockItem with default
     * Item.Properties. The holder is read only when the factory runs, and blocks are registered
     * before items, so the block exists by then.
     */
    static final DeferredItem<BlockItem> RELAIS_ITEM =
            ITEMS.registerSimpleBlockItem("relais_etherel", SylvaBlocks.RELAIS);
    /**
     * The registry name becomes the path of the item id, here brivevan:relais_etherel_avance.
     * Saved item stacks store that id, so renaming it means stacks already in worlds no longer
     * match this item.
     */
    static final DeferredItem<BlockItem> RELAIS_ADV_ITEM =
            ITEMS.registerSimpleBlockItem("relais_etherel_avance", SylvaBlocks.RELAIS_ADVANCED);
    /**
     * A name may appear once per register; DeferredRegister rejects a second registration under
     * the same name with an exception while this class loads.
     */
    static final DeferredItem<BlockItem> AUTEL_ITEM =
            ITEMS.registerSimpleBlockItem("autel_sylva", SylvaBlocks.AUTEL);

    // Composants et ressources
    static final DeferredItem<Item> CRISTAL_SEVE = ITEMS.registerSimpleItem("cristal_seve");
    /**
     * registerSimpleItem builds a plain Item with default properties, so these resources stack to
     * the default limit and have no behaviour of their own.
     */
    static final DeferredItem<Item> COEUR_FORET  = ITEMS.registerSimpleItem("coeur_foret");
    static final DeferredItem<Item> COEUR_MAGMA  = ITEMS.registerSimpleItem("coeur_magma");
    static final DeferredItem<Item> FIL_VELUNA   = ITEMS.registerSimpleItem("fil_veluna");
    /**
     * Registry names stay lowercase with underscores only, as resource location paths require; an
     * uppercase letter would make registration fail.
     */
    static final DeferredItem<Item> ECLAT_PRIMORDIAL    = ITEMS.registerSimpleItem("eclat_primordial");
    static final DeferredItem<Item> ESSENCE_PRIMORDIALE = ITEMS.registerSimpleItem("essence_primordiale");

    // Outils T2 (durabilité 600)
    static final DeferredItem<SylvaPaxel> PIOCHE_T2 = ITEMS.register("paxel_sylva_t2",
            () -> new SylvaPaxel(Tiers.IRON, new Item.Properties().durability(600)));
    /**
     * Tier and durability are passed separately: the Properties carry 600 as maximum damage
     * whatever the tier, and setting durability also limits the stack size to one item.
     */
    static final DeferredItem<SylvaSword> EPEE_T2 = ITEMS.register("epee_sylva_t2",
            () -> new SylvaSword(Tiers.IRON, new Item.Properties().durability(600)));

    // Outils T3
    static final DeferredItem<SylvaPaxel> PIOCHE_T3 = ITEMS.register("paxel_sylva_t3",
            () -> new SylvaPaxel(Tiers.DIAMOND, new Item.Properties().durability(1600)));
    /**
     * Each factory lambda creates its own Item.Properties when it runs, so no properties object is
     * shared between the paxel and the sword of a tier.
     */
    static final DeferredItem<SylvaSword> EPEE_T3 = ITEMS.register("epee_sylva_t3",
            () -> new SylvaSword(Tiers.DIAMOND, new Item.Properties().durability(1600)));

    // Outils T5 Primordiaux (durabilité 6000, netherite)
    static final DeferredItem<SylvaPaxel> PIOCHE_T5 = ITEMS.register("paxel_primordiale",
            () -> new SylvaPaxel(Tiers.NETHERITE, new Item.Properties().durability(6000).fireResistant()));
    /**
     * fireResistant keeps the dropped item entity from burning in fire or lava, alongside the
     * netherite tier given to both T5 tools.
     */
    static final DeferredItem<SylvaSword> EPEE_T5 = ITEMS.register("epee_primordiale",
            () -> new SylvaSword(Tiers.NETHERITE, new Item.Properties().durability(6000).fireResistant()));

    // Modules d'outil
    static final DeferredItem<ModuleItem> MODULE_DRAIN =
            ITEMS.register("module_drain", () -> new ModuleItem("brivevan:module_drain", "Drain",
                    "Chaque kill genere de la Sylvite sur l'outil", 2, new Item.Properties()));
    /**
     * For every module outside the zone group, the id string equals the namespace plus the
     * registry name, here brivevan:module_resonance. A rename has to change both.
     */
    static final DeferredItem<ModuleItem> MODULE_RESONANCE =
            ITEMS.register("module_resonance", () -> new ModuleItem("brivevan:module_resonance", "Resonance",
                    "+25% degats pres d'un Noyau Sylva", 3, new Item.Properties()));
    /**
     * The constructor takes, in order, the id string, a display name, a French description and an
     * integer that ranges from 2 to 6 across this class. Numbers written inside the description
     * are plain text to this class and are not parsed here.
     */
    static final DeferredItem<ModuleItem> MODULE_ECHO =
            ITEMS.register("module_echo", () -> new ModuleItem("brivevan:module_echo", "Echo",
                    "Propage les degats aux ennemis adjacents (20sv)", 3, new Item.Properties()));
    /**
     * Only the factory is stored at this point; the ModuleItem itself, with its strings, is built
     * once during item registration.
     */
    static final DeferredItem<ModuleItem> MODULE_MEMOIRE =
            ITEMS.register("module_memoire", () -> new ModuleItem("brivevan:module_memoire", "Memoire",
                    "Reproduit automatiquement un effet 1x/min (50sv)", 4, new Item.Properties()));
    /**
     * The registry path and the id string both say module_cristal, while the display name says
     * Cristallisation. Lookups by id must use the id string, not the display text.
     */
    static final DeferredItem<ModuleItem> MODULE_CRISTAL =
            ITEMS.register("module_cristal", () -> new ModuleItem("brivevan:module_cristal", "Cristallisation",
                    "25% de chance de freeze sur impact (30sv)", 3, new Item.Properties()));

    // Armure Sylva T2
    static final DeferredItem<SylvaArmor> CASQUE_T2 =
            ITEMS.register("casque_sylva_t2",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T2, ArmorItem.Type.HELMET,     2, "t2", new Item.Properties().durability(363)));
    /**
     * T2 durabilities follow per-slot multipliers of 11, 16, 15 and 13 times 33, which are the
     * same slot ratios vanilla armor uses. For example, 16 × 33 = 528 for this chestplate.
     */
    static final DeferredItem<SylvaArmor> PLASTRON_T2 =
            ITEMS.register("plastron_sylva_t2",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T2, ArmorItem.Type.CHESTPLATE, 2, "t2", new Item.Properties().durability(528)));
    /**
     * The integer 2, the string "t2" and MATERIAL_T2 all name the same tier. Each armor set here
     * keeps the three in step: 3, "t3" and MATERIAL_T3, or 5, "t5" and MATERIAL_T5.
     */
    static final DeferredItem<SylvaArmor> JAMBIERES_T2 =
            ITEMS.register("jambieres_sylva_t2",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T2, ArmorItem.Type.LEGGINGS,   2, "t2", new Item.Properties().durability(495)));
    /**
     * 13 × 33 = 429 for the boots, the lowest multiplier after the helmet's 11 × 33 = 363.
     */
    static final DeferredItem<SylvaArmor> BOTTES_T2 =
            ITEMS.register("bottes_sylva_t2",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T2, ArmorItem.Type.BOOTS,      2, "t2", new Item.Properties().durability(429)));

    // Armure Sylva T3
    static final DeferredItem<SylvaArmor> CASQUE_T3 =
            ITEMS.register("casque_sylva_t3",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T3, ArmorItem.Type.HELMET,     3, "t3", new Item.Properties().durability(600)));
    /**
     * The T3 chestplate, leggings and boots use the same slot multipliers with a factor of 55: 16
     * × 55 = 880, 15 × 55 = 825 and 13 × 55 = 715.
     */
    static final DeferredItem<SylvaArmor> PLASTRON_T3 =
            ITEMS.register("plastron_sylva_t3",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T3, ArmorItem.Type.CHESTPLATE, 3, "t3", new Item.Properties().durability(880)));
    /**
     * The ArmorItem.Type argument picks the equipment slot, so swapping it moves the piece to
     * another slot while its durability stays as written.
     */
    static final DeferredItem<SylvaArmor> JAMBIERES_T3 =
            ITEMS.register("jambieres_sylva_t3",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T3, ArmorItem.Type.LEGGINGS,   3, "t3", new Item.Properties().durability(825)));
    static final DeferredItem<SylvaArmor> BOTTES_T3 =
            ITEMS.register("bottes_sylva_t3",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T3, ArmorItem.Type.BOOTS,      3, "t3", new Item.Properties().durability(715)));

    // Armure Primordiale T5 (fireResistant)
    static final DeferredItem<SylvaArmor> CASQUE_T5 =
            ITEMS.register("casque_primordial",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T5, ArmorItem.Type.HELMET,     5, "t5", new Item.Properties().durability(1500).fireResistant()));
    /**
     * T5 pieces take explicit durabilities from 1500 to 2200 and add fireResistant, like the T5
     * tools.
     */
    static final DeferredItem<SylvaArmor> PLASTRON_T5 =
            ITEMS.register("plastron_primordial",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T5, ArmorItem.Type.CHESTPLATE, 5, "t5", new Item.Properties().durability(2200).fireResistant()));
    static final DeferredItem<SylvaArmor> JAMBIERES_T5 =
            ITEMS.register("jambieres_primordiales",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T5, ArmorItem.Type.LEGGINGS,   5, "t5", new Item.Properties().durability(2000).fireResistant()));
    /**
     * The registry names switch to French feminine or masculine endings per piece (primordial,
     * primordiales), so code building these ids from a pattern cannot just append a suffix.
     */
    static final DeferredItem<SylvaArmor> BOTTES_T5 =
            ITEMS.register("bottes_primordiales",
                    () -> new SylvaArmor(SylvaArmor.MATERIAL_T5, ArmorItem.Type.BOOTS,      5, "t5", new Item.Properties().durability(1800).fireResistant()));

    // Condenseurs T1/T2/T3
    static final DeferredItem<CondenseurSylvite> CONDENSEUR_T1 =
            ITEMS.register("condenseur_sylvite_t1", () -> new CondenseurSylvite(1, new Item.Properties()));
    /**
     * The three condensers differ only in the integer 1, 2 or 3 passed to CondenseurSylvite and in
     * their registry names; each gets its own default Properties.
     */
    static final DeferredItem<CondenseurSylvite> CONDENSEUR_T2 =
            ITEMS.register("condenseur_sylvite_t2", () -> new CondenseurSylvite(2, new Item.Properties()));
    /**
     * No durability is set, so unlike the tools and armor these keep the default stack size unless
     * CondenseurSylvite changes it.
     */
    static final DeferredItem<CondenseurSylvite> CONDENSEUR_T3 =
            ITEMS.register("condenseur_sylvite_t3", () -> new CondenseurSylvite(3, new Item.Properties()));

    // Codex Sylva
    static final DeferredItem<CodexSylva> CODEX_SYLVA =
            ITEMS.register("codex_sylva",
                    () -> new CodexSylva(new Item.Properties()));

    // ─── Modules passifs ────────────────────────────────────────────────────

    static final DeferredItem<ModuleItem> MODULE_NIGHT_VISION =
            ITEMS.register("module_night_vision", () -> new ModuleItem("brivevan:module_night_vision", "Vision Nocturne",
                    "Night Vision permanent (2sv/s)", 2, new Item.Properties()));
    /**
     * The passive modules use the same constructor shape as the tool modules above; only the
     * strings and the integer change.
     */
    static final DeferredItem<ModuleItem> MODULE_NUTRITION =
            ITEMS.register("module_nutrition", () -> new ModuleItem("brivevan:module_nutrition", "Nutrition",
                    "Mange auto quand faim<14 (4sv/repas)", 2, new Item.Properties()));
    /**
     * As with every module, the registry path module_respiration and the id
     * brivevan:module_respiration share the same path.
     */
    static final DeferredItem<ModuleItem> MODULE_RESPIRATION =
            ITEMS.register("module_respiration", () -> new ModuleItem("brivevan:module_respiration", "Respiration",
                    "Air infini sous l'eau + Aqua Affinity (3sv/s)", 3, new Item.Properties()));
    /**
     * This is the only passive module in this group with the integer 5; the others in the group
     * use 2 or 3.
     */
    static final DeferredItem<ModuleItem> MODULE_FLIGHT =
            ITEMS.register("module_flight", () -> new ModuleItem("brivevan:module_flight", "Vol Sylva",
                    "Vol creatif 30s, 50sv/s", 5, new Item.Properties()));
    /**
     * The registry name is module_silk_touch while the field is MODULE_SILK. Code refers to the
     * field, but saved stacks refer to the registry name.
     */
    static final DeferredItem<ModuleItem> MODULE_SILK =
            ITEMS.register("module_silk_touch", () -> new ModuleItem("brivevan:module_silk_touch", "Toucher de Soie",
                    "Silk Touch sur la Paxel", 3, new Item.Properties()));
    /**
     * Haste and Vitesse both pass 2, like most of the lighter passive modules here.
     */
    static final DeferredItem<ModuleItem> MODULE_HASTE =
            ITEMS.register("module_haste", () -> new ModuleItem("brivevan:module_haste", "Haste",
                    "Haste II permanent (2sv/s)", 2, new Item.Properties()));
    /**
     * The effect names in these descriptions are English while the surrounding text is French;
     * they are display strings only.
     */
    static final DeferredItem<ModuleItem> MODULE_VITESSE =
            ITEMS.register("module_vitesse", () -> new ModuleItem("brivevan:module_vitesse", "Vitesse",
                    "Speed II permanent (3sv/s)", 2, new Item.Properties()));
    /**
     * Declaration order in this file is the order in which entries are added to ITEMS.
     */
    static final DeferredItem<ModuleItem> MODULE_SAUT =
            ITEMS.register("module_saut", () -> new ModuleItem("brivevan:module_saut", "Saut Amplifie",
                    "Jump Boost III + no fall damage (4sv/s)", 2, new Item.Properties()));
    /**
     * Magnetisme ends the first passive group; the advanced passives below use 3 or 4.
     */
    static final DeferredItem<ModuleItem> MODULE_MAGNETISME =
            ITEMS.register("module_magnetisme", () -> new ModuleItem("brivevan:module_magnetisme", "Magnetisme",
                    "Attire les drops rayon 6 blocs (1sv/s)", 2, new Item.Properties()));

    // Passifs avancés
    static final DeferredItem<ModuleItem> MODULE_REGENERATION =
            ITEMS.register("module_regeneration", () -> new ModuleItem("brivevan:module_regeneration", "Regeneration",
                    "Regen I permanent (5sv/s)", 4, new Item.Properties()));
    /**
     * Resistance Sylva passes 4, the same as Regeneration above it.
     */
    static final DeferredItem<ModuleItem> MODULE_RESISTANCE =
            ITEMS.register("module_resistance", () -> new ModuleItem("brivevan:module_resistance", "Resistance Sylva",
                    "Resistance II permanent (8sv/s)", 4, new Item.Properties()));
    /**
     * Auto-Smelt's description carries no cost in parentheses, unlike most passive modules.
     */
    static final DeferredItem<ModuleItem> MODULE_AUTO_SMELT =
            ITEMS.register("module_auto_smelt", () -> new ModuleItem("brivevan:module_auto_smelt", "Auto-Smelt",
                    "Fond les minerais automatiquement", 3, new Item.Properties()));
    /**
     * Absorbe XP passes 4 like the other advanced passives except Auto-Smelt, which passes 3.
     */
    static final DeferredItem<ModuleItem> MODULE_ABSORBE_XP =
            ITEMS.register("module_absorbe_xp", () -> new ModuleItem("brivevan:module_absorbe_xp", "Absorbe XP",
                    "1 XP = 10 sv automatiquement", 4, new Item.Properties()));

    // ─── Modules combat ─────────────────────────────────────────────────────

    // Force I-VII
    static final DeferredItem<ModuleItem> MODULE_FORCE_1 =
            ITEMS.register("module_force_1", () -> new ModuleItem("brivevan:module_force_1", "Force I",
                    "+2 degats plats", 2, new Item.Properties()));
    static final DeferredItem<ModuleItem> MODULE_FORCE_2 =
            ITEMS.register("module_force_2", () -> new ModuleItem("brivevan:module_force_2", "Force II",
                    "+4 degats plats", 3, new Item.Properties()));
    /**
     * Level III is the first Force module with the integer 4; levels IV to VII repeat it.
     */
    static final DeferredItem<ModuleItem> MODULE_FORCE_3 =
            ITEMS.register("module_force_3", () -> new ModuleItem("brivevan:module_force_3", "Force III",
                    "+6 degats plats", 4, new Item.Properties()));
    /**
     * Each Force level is a separate item and registry entry, so adding level VIII means a new
     * field with a new unique name.
     */
    static final DeferredItem<ModuleItem> MODULE_FORCE_4 =
            ITEMS.register("module_force_4", () -> new ModuleItem("brivevan:module_force_4", "Force IV",
                    "+8 degats plats", 4, new Item.Properties()));
    /**
     * Force V: +10, which is 5 × 2, following the same per-level step.
     */
    static final DeferredItem<ModuleItem> MODULE_FORCE_5 =
            ITEMS.register("module_force_5", () -> new ModuleItem("brivevan:module_force_5", "Force V",
                    "+10 degats plats", 4, new Item.Properties()));
    /**
     * Force VI: +12 = 6 × 2.
     */
    static final DeferredItem<ModuleItem> MODULE_FORCE_6 =
            ITEMS.register("module_force_6", () -> new ModuleItem("brivevan:module_force_6", "Force VI",
                    "+12 degats plats", 4, new Item.Properties()));
    /**
     * Force VII: +14 = 7 × 2, the top of the series declared here.
     */
    static final DeferredItem<ModuleItem> MODULE_FORCE_7 =
            ITEMS.register("module_force_7", () -> new ModuleItem("brivevan:module_force_7", "Force VII",
                    "+14 degats plats", 4, new Item.Properties()));

    // Tranchant I-VII
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_1 =
            ITEMS.register("module_tranchant_1", () -> new ModuleItem("brivevan:module_tranchant_1", "Tranchant I",
                    "Sharpness +3 equivalent", 2, new Item.Properties()));
    /**
     * The Tranchant series rises by 3 per level in its description (+3 up to +21), with the same
     * integer pattern as Force: 2, 3 and then 4.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_2 =
            ITEMS.register("module_tranchant_2", () -> new ModuleItem("brivevan:module_tranchant_2", "Tranchant II",
                    "Sharpness +6 equivalent", 3, new Item.Properties()));
    /**
     * Tranchant III: 3 × 3 = +9.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_3 =
            ITEMS.register("module_tranchant_3", () -> new ModuleItem("brivevan:module_tranchant_3", "Tranchant III",
                    "Sharpness +9 equivalent", 4, new Item.Properties()));
    /**
     * Tranchant IV: 4 × 3 = +12.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_4 =
            ITEMS.register("module_tranchant_4", () -> new ModuleItem("brivevan:module_tranchant_4", "Tranchant IV",
                    "Sharpness +12 equivalent", 4, new Item.Properties()));
    /**
     * Tranchant V: 5 × 3 = +15.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_5 =
            ITEMS.register("module_tranchant_5", () -> new ModuleItem("brivevan:module_tranchant_5", "Tranchant V",
                    "Sharpness +15 equivalent", 4, new Item.Properties()));
    /**
     * Tranchant VI: 6 × 3 = +18.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_6 =
            ITEMS.register("module_tranchant_6", () -> new ModuleItem("brivevan:module_tranchant_6", "Tranchant VI",
                    "Sharpness +18 equivalent", 4, new Item.Properties()));
    /**
     * Tranchant VII: 7 × 3 = +21, the last Tranchant entry.
     */
    static final DeferredItem<ModuleItem> MODULE_TRANCHANT_7 =
            ITEMS.register("module_tranchant_7", () -> new ModuleItem("brivevan:module_tranchant_7", "Tranchant VII",
                    "Sharpness +21 equivalent", 4, new Item.Properties()));

    // Effets d'arme
    static final DeferredItem<ModuleItem> MODULE_SAIGNEMENT =
            ITEMS.register("module_saignement", () -> new ModuleItem("brivevan:module_saignement", "Saignement",
                    "Poison II + Wither I sur frappe (30sv)", 4, new Item.Properties()));
    /**
     * Weapon effect modules all pass the integer 4.
     */
    static final DeferredItem<ModuleItem> MODULE_VAMPIRISME =
            ITEMS.register("module_vampirisme", () -> new ModuleItem("brivevan:module_vampirisme", "Vampirisme",
                    "Soin 15% des degats infliges", 4, new Item.Properties()));
    /**
     * Execution's thresholds live only in the description text here; this class holds no numeric
     * fields for them.
     */
    static final DeferredItem<ModuleItem> MODULE_EXECUTION =
            ITEMS.register("module_execution", () -> new ModuleItem("brivevan:module_execution", "Execution",
                    "+50% degats si cible < 25% PV", 4, new Item.Properties()));
    /**
     * Choc Sylvite ends the combat group; the mining group below starts again at 2.
     */
    static final DeferredItem<ModuleItem> MODULE_CHOC =
            ITEMS.register("module_choc", () -> new ModuleItem("brivevan:module_choc", "Choc Sylvite",
                    "Onde de choc AoE rayon 3 (20sv/frappe)", 4, new Item.Properties()));

    // ─── Modules minage ─────────────────────────────────────────────────────

    // Fortune I-VII
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_1 =
            ITEMS.register("module_fortune_1", () -> new ModuleItem("brivevan:module_fortune_1", "Fortune I",
                    "Fortune +1 (cumul jusqu'a VII)", 2, new Item.Properties()));
    /**
     * The Fortune series uses the integers 2, 3, 3 and then 4 from level IV on, which differs from
     * the Force and Tranchant pattern.
     */
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_2 =
            ITEMS.register("module_fortune_2", () -> new ModuleItem("brivevan:module_fortune_2", "Fortune II",
                    "Fortune +2", 3, new Item.Properties()));
    /**
     * Fortune III repeats the integer 3 of Fortune II.
     */
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_3 =
            ITEMS.register("module_fortune_3", () -> new ModuleItem("brivevan:module_fortune_3", "Fortune III",
                    "Fortune +3", 3, new Item.Properties()));
    /**
     * Fortune IV is the first Fortune level with 4.
     */
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_4 =
            ITEMS.register("module_fortune_4", () -> new ModuleItem("brivevan:module_fortune_4", "Fortune IV",
                    "Fortune +4", 4, new Item.Properties()));
    /**
     * Fortune V: +5.
     */
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_5 =
            ITEMS.register("module_fortune_5", () -> new ModuleItem("brivevan:module_fortune_5", "Fortune V",
                    "Fortune +5", 4, new Item.Properties()));
    /**
     * Fortune VI: +6.
     */
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_6 =
            ITEMS.register("module_fortune_6", () -> new ModuleItem("brivevan:module_fortune_6", "Fortune VI",
                    "Fortune +6", 4, new Item.Properties()));
    static final DeferredItem<ModuleItem> MODULE_FORTUNE_7 =
            ITEMS.register("module_fortune_7", () -> new ModuleItem("brivevan:module_fortune_7", "Fortune VII",
                    "Fortune +7 (x8 drops)", 4, new Item.Properties()));

    // Veinminer-8/32/64
    static final DeferredItem<ModuleItem> MODULE_VEIN_8 =
            ITEMS.register("module_vein_8", () -> new ModuleItem("brivevan:module_vein_8", "Veinminer-8",
                    "Mine un filon entier max 8 blocs (Shift)", 2, new Item.Properties()));
    /**
     * The Veinminer entries differ by the block count in their names and text (8, 32, 64) and by
     * the integer 2, 3 or 4.
     */
    static final DeferredItem<ModuleItem> MODULE_VEIN_32 =
            ITEMS.register("module_vein_32", () -> new ModuleItem("brivevan:module_vein_32", "Veinminer-32",
                    "Mine un filon entier max 32 blocs (Shift)", 3, new Item.Properties()));
    /**
     * Veinminer-64 is the largest vein size declared.
     */
    static final DeferredItem<ModuleItem> MODULE_VEIN_64 =
            ITEMS.register("module_vein_64", () -> new ModuleItem("brivevan:module_vein_64", "Veinminer-64",
                    "Mine un filon entier max 64 blocs (Shift)", 4, new Item.Properties()));

    // Abattage / Deforestation / Prospection / Replantation / Excavateur / Waystone
    static final DeferredItem<ModuleItem> MODULE_ABATTAGE =
            ITEMS.register("module_abattage", () -> new ModuleItem("brivevan:module_abattage", "Abattage",
                    "Coupe l'arbre entier d'un coup (5sv/log, Shift)", 3, new Item.Properties()));
    /**
     * Deforestation passes 5, the highest value in this mining group.
     */
    static final DeferredItem<ModuleItem> MODULE_DEFORESTATION =
            ITEMS.register("module_deforestation", () -> new ModuleItem("brivevan:module_deforestation", "Deforestation",
                    "Coupe tous les arbres rayon 8 (15sv/log, Shift)", 5, new Item.Properties()));
    /**
     * Replantation passes 2.
     */
    static final DeferredItem<ModuleItem> MODULE_REPLANTATION =
            ITEMS.register("module_replantation", () -> new ModuleItem("brivevan:module_replantation", "Replantation",
                    "Replante auto apres abattage", 2, new Item.Properties()));
    /**
     * Prospection passes 4.
     */
    static final DeferredItem<ModuleItem> MODULE_PROSPECTION =
            ITEMS.register("module_prospection", () -> new ModuleItem("brivevan:module_prospection", "Prospection",
                    "Surligne les minerais rayon 8 (5sv/s)", 4, new Item.Properties()));
    /**
     * Excavateur passes 4 like Prospection.
     */
    static final DeferredItem<ModuleItem> MODULE_EXCAVATEUR =
            ITEMS.register("module_excavateur", () -> new ModuleItem("brivevan:module_excavateur", "Excavateur",
                    "Tunnel 3x3 auto 10 blocs (15sv/bloc)", 4, new Item.Properties()));
    /**
     * Waystone's description lists two inputs, a Shift-click and a plain click, in one string;
     * this class does not handle either input.
     */
    static final DeferredItem<ModuleItem> MODULE_WAYSTONE =
            ITEMS.register("module_waystone", () -> new ModuleItem("brivevan:module_waystone", "Waystone",
                    "Shift+clic: set point. Clic: tp (200sv)", 4, new Item.Properties()));

    // ─── Modules défense ────────────────────────────────────────────────────

    // Bouclier Sylvite (500sv, cd 30s, absorbe 200 dmg)
    static final DeferredItem<ModuleItem> MODULE_BOUCLIER =
            ITEMS.register("module_bouclier", () -> new ModuleItem("brivevan:module_bouclier", "Bouclier Sylvite",
                    "Absorbe 200 degats (500sv, cd 30s)", 5, new Item.Properties()));

    // Invocation Sylva (1000sv, cd 120s, 3 golems 60s)
    static final DeferredItem<ModuleItem> MODULE_INVOCATION =
            ITEMS.register("module_invocation", () -> new ModuleItem("brivevan:module_invocation", "Invocation Sylva",
                    "Invoque 3 golems 60s (1000sv, cd 120s)", 6, new Item.Properties()));

    // Anti-effets passifs
    static final DeferredItem<ModuleItem> MODULE_ANTI_POISON =
            ITEMS.register("module_anti_poison", () -> new ModuleItem("brivevan:module_anti_poison", "Anti-Poison",
                    "Immunite Poison (2sv/s)", 2, new Item.Properties()));
    /**
     * Anti-effect modules pass 2, 3 or 4, with Anti-Wither at 4.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_WITHER =
            ITEMS.register("module_anti_wither", () -> new ModuleItem("brivevan:module_anti_wither", "Anti-Wither",
                    "Immunite Wither (4sv/s)", 4, new Item.Properties()));
    /**
     * Anti-Feu passes 3.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_FEU =
            ITEMS.register("module_anti_feu", () -> new ModuleItem("brivevan:module_anti_feu", "Anti-Feu",
                    "Resistance au feu (3sv/s)", 3, new Item.Properties()));
    /**
     * Anti-Gel passes 2.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_GEL =
            ITEMS.register("module_anti_gel", () -> new ModuleItem("brivevan:module_anti_gel", "Anti-Gel",
                    "Immunite gel/glace (2sv/s)", 2, new Item.Properties()));
    /**
     * Anti-Levitation passes 3.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_LEVITATION =
            ITEMS.register("module_anti_levitation", () -> new ModuleItem("brivevan:module_anti_levitation", "Anti-Levitation",
                    "Annule levitation Shulker (3sv/s)", 3, new Item.Properties()));
    /**
     * Anti-Lenteur passes 2.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_LENTEUR =
            ITEMS.register("module_anti_lenteur", () -> new ModuleItem("brivevan:module_anti_lenteur", "Anti-Lenteur",
                    "Annule Slowness + Mining Fatigue (2sv/s)", 2, new Item.Properties()));
    /**
     * Anti-Cecite passes 2.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_CECITE =
            ITEMS.register("module_anti_cecite", () -> new ModuleItem("brivevan:module_anti_cecite", "Anti-Cecite",
                    "Annule Blindness + Darkness (2sv/s)", 2, new Item.Properties()));
    /**
     * Anti-Faiblesse passes 2 although its cost text differs from Anti-Cecite's.
     */
    static final DeferredItem<ModuleItem> MODULE_ANTI_FAIBLESSE =
            ITEMS.register("module_anti_faiblesse", () -> new ModuleItem("brivevan:module_anti_faiblesse", "Anti-Faiblesse",
                    "Annule Weakness (3sv/s)", 2, new Item.Properties()));

    // Anti-Malediction : annule tous les effets negatifs (20sv, cd 30s)
    static final DeferredItem<ModuleItem> MODULE_ANTI_MALEDICTION =
            ITEMS.register("module_anti_malediction", () -> new ModuleItem("brivevan:module_anti_malediction", "Anti-Malediction",
                    "Cleanse tous effets negatifs (20sv, cd 30s)", 5, new Item.Properties()));

    // ─── Modules de zone de minage / combat ─────────────────────────────────

    // Zone 3x3 (Shift+miner, 8sv/bloc)
    static final DeferredItem<ModuleItem> MODULE_ZONE_3 =
            ITEMS.register("module_zone_3x3", () -> new ModuleItem("brivevan:zone_3x3", "Zone 3x3",
                    "Mine un carre de 3x3 blocs (Shift+miner, 8sv/bloc)", 2, new Item.Properties()));
    // Zone 5x5 (Shift+miner, 20sv/bloc)
    static final DeferredItem<ModuleItem> MODULE_ZONE_5 =
            ITEMS.register("module_zone_5x5", () -> new ModuleItem("brivevan:zone_5x5", "Zone 5x5",
                    "Mine un carre de 5x5 blocs (Shift+miner, 20sv/bloc)", 3, new Item.Properties()));
    // Zone 9x9 (Shift+miner, 100sv/bloc)
    static final DeferredItem<ModuleItem> MODULE_ZONE_9 =
            ITEMS.register("module_zone_9x9", () -> new ModuleItem("brivevan:zone_9x9", "Zone 9x9",
                    "Mine un carre de 9x9 blocs (Shift+miner, 100sv/bloc)", 5, new Item.Properties()));

    // Zone d'attaque (Shift+attaque)
    static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_3 =
            ITEMS.register("module_zone_atk_3x3", () -> new ModuleItem("brivevan:zone_atk_3x3", "Frappe 3x3",
                    "Attaque en zone 3x3 (Shift+attaque, 15sv)", 2, new Item.Properties()));
    /**
     * For the zone modules, the id string is "brivevan:zone_…" while the registry name is
     * "module_zone_…". Code that looks a module up by its id has to use the id string, not the
     * registry path.
     */
    static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_5 =
            ITEMS.register("module_zone_atk_5x5", () -> new ModuleItem("brivevan:zone_atk_5x5", "Frappe 5x5",
                    "Attaque en zone 5x5 (Shift+attaque, 40sv)", 3, new Item.Properties()));
    /**
     * DeferredItem handles such as this one resolve to an item only after the item registry event;
     * calling get on them before that fails.
     */
    static final DeferredItem<ModuleItem> MODULE_ZONE_ATK_9 =
            ITEMS.register("module_zone_atk_9x9", () -> new ModuleItem("brivevan:zone_atk_9x9", "Frappe 9x9",
                    "Attaque en zone 9x9 (Shift+attaque, 200sv)", 5, new Item.Properties()));
}
