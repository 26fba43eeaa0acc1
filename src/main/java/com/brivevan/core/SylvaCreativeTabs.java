/*
 * Builds the mod's single creative tab. A deferred register holds one tab whose icon and contents
 * are suppliers, so the SylvaItems holders are resolved only when the game builds the tab. The
 * accept calls run in a fixed sequence, which is exactly the order items appear in the tab:
 * condensers, infrastructure, materials, tools, module groups and armour.
 */
package com.brivevan.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only the register and the tab holder, and nothing here runs until the register fires.
 */
public class SylvaCreativeTabs {

    /**
     * Must be registered with the mod event bus so that SYLVA_TAB gets bound.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "brivevan");

    /**
     * The title is a translation key, so the lang file needs itemGroup.brivevan.main or the raw
     * key shows. The icon is built lazily from NOYAU_ITEM's default stack.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SYLVA_TAB =
            TABS.register("sylva_main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.brivevan.main"))
                    .icon(() -> SylvaItems.NOYAU_ITEM.get().getDefaultInstance())
                    .displayItems((params, output) -> {

                        // Codex et condenseurs
                        output.accept(SylvaItems.CODEX_SYLVA.get());
                        // Accepting an item adds a count-one stack with the item's default
                        // components, so these stacks carry nothing set by this code.
                        output.accept(SylvaItems.CONDENSEUR_T1.get());
                        output.accept(SylvaItems.CONDENSEUR_T2.get());
                        output.accept(SylvaItems.CONDENSEUR_T3.get());

                        // Infrastructure
                        output.accept(SylvaItems.NOYAU_ITEM.get());
                        // Each item may be accepted only once per tab, because the vanilla display
                        // builder throws when the same stack is added twice. A new item therefore
                        // belongs in exactly one group.
                        output.accept(SylvaItems.RELAIS_ITEM.get());
                        output.accept(SylvaItems.RELAIS_ADV_ITEM.get());
                        output.accept(SylvaItems.AUTEL_ITEM.get());

                        // Materiaux de base
                        output.accept(SylvaItems.CRISTAL_SEVE.get());
                        // Inserting a line anywhere shifts the position of every later item in the
                        // tab.
                        output.accept(SylvaItems.COEUR_FORET.get());
                        output.accept(SylvaItems.COEUR_MAGMA.get());
                        output.accept(SylvaItems.FIL_VELUNA.get());

                        // Materiaux primordiaux
                        output.accept(SylvaItems.ECLAT_PRIMORDIAL.get());
                        // The two primordial materials stay apart from the base materials above.
                        output.accept(SylvaItems.ESSENCE_PRIMORDIALE.get());

                        // Outils
                        output.accept(SylvaItems.PIOCHE_T2.get());
                        // Tools are listed tier by tier, each PIOCHE followed by its EPEE.
                        output.accept(SylvaItems.EPEE_T2.get());
                        output.accept(SylvaItems.PIOCHE_T3.get());
                        output.accept(SylvaItems.EPEE_T3.get());
                        output.accept(SylvaItems.PIOCHE_T5.get());
                        output.accept(SylvaItems.EPEE_T5.get());

                        // ════════ MODULES ════════
                        output.accept(SylvaItems.MODULE_DRAIN.get());
                        // MODULE_DRAIN through MODULE_CRISTAL open the module section, which comes
                        // after every material and tool.
                        output.accept(SylvaItems.MODULE_RESONANCE.get());
                        output.accept(SylvaItems.MODULE_ECHO.get());
                        output.accept(SylvaItems.MODULE_MEMOIRE.get());
                        output.accept(SylvaItems.MODULE_CRISTAL.get());

                        // ════════ MODULES — ZONE ════════
                        output.accept(SylvaItems.MODULE_ZONE_3.get());
                        // The plain zone modules come first in sizes 3, 5 and 9, then the ATK
                        // variants in the same sizes.
                        output.accept(SylvaItems.MODULE_ZONE_5.get());
                        output.accept(SylvaItems.MODULE_ZONE_9.get());
                        output.accept(SylvaItems.MODULE_ZONE_ATK_3.get());
                        output.accept(SylvaItems.MODULE_ZONE_ATK_5.get());
                        output.accept(SylvaItems.MODULE_ZONE_ATK_9.get());

                        // ════════ MODULES — EFFETS ════════
                        output.accept(SylvaItems.MODULE_NIGHT_VISION.get());
                        // Effect modules have no numbering, so their place in the tab is only this
                        // written sequence.
                        output.accept(SylvaItems.MODULE_NUTRITION.get());
                        output.accept(SylvaItems.MODULE_RESPIRATION.get());
                        output.accept(SylvaItems.MODULE_FLIGHT.get());
                        output.accept(SylvaItems.MODULE_SILK.get());
                        output.accept(SylvaItems.MODULE_HASTE.get());
                        output.accept(SylvaItems.MODULE_VITESSE.get());
                        output.accept(SylvaItems.MODULE_SAUT.get());
                        output.accept(SylvaItems.MODULE_MAGNETISME.get());
                        output.accept(SylvaItems.MODULE_REGENERATION.get());
                        output.accept(SylvaItems.MODULE_RESISTANCE.get());
                        output.accept(SylvaItems.MODULE_AUTO_SMELT.get());
                        output.accept(SylvaItems.MODULE_ABSORBE_XP.get());

                        // ════════ MODULES — Force ════════
                        output.accept(SylvaItems.MODULE_FORCE_1.get());
                        // Numbered series such as FORCE run from 1 to 7, so they read in ascending
                        // order.
                        output.accept(SylvaItems.MODULE_FORCE_2.get());
                        output.accept(SylvaItems.MODULE_FORCE_3.get());
                        output.accept(SylvaItems.MODULE_FORCE_4.get());
                        output.accept(SylvaItems.MODULE_FORCE_5.get());
                        output.accept(SylvaItems.MODULE_FORCE_6.get());
                        output.accept(SylvaItems.MODULE_FORCE_7.get());

                        // ════════ MODULES — Tranchant ════════
                        output.accept(SylvaItems.MODULE_TRANCHANT_1.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_2.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_3.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_4.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_5.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_6.get());
                        output.accept(SylvaItems.MODULE_TRANCHANT_7.get());
                        // SAIGNEMENT, VAMPIRISME, EXECUTION and CHOC sit after the TRANCHANT
                        // series rather than in a group of their own.
                        output.accept(SylvaItems.MODULE_SAIGNEMENT.get());
                        output.accept(SylvaItems.MODULE_VAMPIRISME.get());
                        output.accept(SylvaItems.MODULE_EXECUTION.get());
                        output.accept(SylvaItems.MODULE_CHOC.get());

                        // ════════ MODULES — Fortune ════════
                        output.accept(SylvaItems.MODULE_FORTUNE_1.get());
                        // FORTUNE follows the same seven-level layout as FORCE and TRANCHANT,
                        // lowest first.
                        output.accept(SylvaItems.MODULE_FORTUNE_2.get());
                        output.accept(SylvaItems.MODULE_FORTUNE_3.get());
                        output.accept(SylvaItems.MODULE_FORTUNE_4.get());
                        output.accept(SylvaItems.MODULE_FORTUNE_5.get());
                        output.accept(SylvaItems.MODULE_FORTUNE_6.get());
                        output.accept(SylvaItems.MODULE_FORTUNE_7.get());

                        // ════════ MODULES — UTILITAIRES ════════
                        output.accept(SylvaItems.MODULE_VEIN_8.get());
                        // The VEIN modules are ordered by suffix: 8, 32, then 64.
                        output.accept(SylvaItems.MODULE_VEIN_32.get());
                        output.accept(SylvaItems.MODULE_VEIN_64.get());
                        output.accept(SylvaItems.MODULE_ABATTAGE.get());
                        output.accept(SylvaItems.MODULE_DEFORESTATION.get());
                        output.accept(SylvaItems.MODULE_REPLANTATION.get());
                        output.accept(SylvaItems.MODULE_PROSPECTION.get());
                        output.accept(SylvaItems.MODULE_EXCAVATEUR.get());
                        output.accept(SylvaItems.MODULE_WAYSTONE.get());
                        output.accept(SylvaItems.MODULE_BOUCLIER.get());
                        output.accept(SylvaItems.MODULE_INVOCATION.get());

                        // ════════ MODULES — ANTI ════════
                        output.accept(SylvaItems.MODULE_ANTI_POISON.get());
                        // The ANTI group adds nine modules, one accept each.
                        output.accept(SylvaItems.MODULE_ANTI_WITHER.get());
                        output.accept(SylvaItems.MODULE_ANTI_FEU.get());
                        output.accept(SylvaItems.MODULE_ANTI_GEL.get());
                        output.accept(SylvaItems.MODULE_ANTI_LEVITATION.get());
                        output.accept(SylvaItems.MODULE_ANTI_LENTEUR.get());
                        output.accept(SylvaItems.MODULE_ANTI_CECITE.get());
                        output.accept(SylvaItems.MODULE_ANTI_FAIBLESSE.get());
                        output.accept(SylvaItems.MODULE_ANTI_MALEDICTION.get());

                        // ════════ ARMURES ════════
                        output.accept(SylvaItems.CASQUE_T2.get());
                        // Armour runs tier by tier (T2, T3, T5), each tier listed as CASQUE,
                        // PLASTRON, JAMBIERES, BOTTES, so a further tier means four more lines
                        // after the last BOTTES.
                        output.accept(SylvaItems.PLASTRON_T2.get());
                        output.accept(SylvaItems.JAMBIERES_T2.get());
                        output.accept(SylvaItems.BOTTES_T2.get());
                        output.accept(SylvaItems.CASQUE_T3.get());
                        output.accept(SylvaItems.PLASTRON_T3.get());
                        output.accept(SylvaItems.JAMBIERES_T3.get());
                        output.accept(SylvaItems.BOTTES_T3.get());
                        output.accept(SylvaItems.CASQUE_T5.get());
                        output.accept(SylvaItems.PLASTRON_T5.get());
                        output.accept(SylvaItems.JAMBIERES_T5.get());
                        // This is the last accept, so anything added after it appears at the end
                        // of the tab.
                        output.accept(SylvaItems.BOTTES_T5.get());
                    })
                    .build());
}
