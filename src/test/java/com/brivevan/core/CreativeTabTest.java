/*
 * Looks up the brivevan:sylva_main creative tab after booting the client and checks its translated
 * title and Noyau icon. It also checks its display list: 101 entries whose ids, taken as a set,
 * equal the items registered under the brivevan namespace, so none is missing and none is foreign.
 * Sample indices then pin where each group of items starts.
 */
package com.brivevan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;

/** L'onglet creatif : titre traduit, icone du Noyau, les 101 items une fois chacun dans l'ordre du code. */
class CreativeTabTest {

    @Test
    void tabIsTitledIconedAndOrdered() {
        Main.boot();
        // get returns the tab registered under this id; the following calls would fail if it were
        // absent.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("brivevan", "sylva_main"));
        assertEquals("Sylva", tab.getDisplayName().getString());
        assertEquals(SylvaItems.NOYAU_ITEM.get(), tab.getIconItem().getItem());

        // Only the path is kept, so the ids compare against the paths of the namespace filter
        // below.
        List<String> ids = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(101, ids.size());
        // The namespace filter keeps only this mod's items and ignores vanilla ones.
        Set<String> registered = BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals("brivevan")).map(ResourceLocation::getPath).collect(Collectors.toSet());
        // Set equality ignores order; the positions are checked by the index map that follows,
        // where for example index 4 starting noyau_sylva leaves entries 0 to 3 to the codex group.
        assertEquals(registered, Set.copyOf(ids));
        // Le debut de chaque groupe, a sa place
        Map.ofEntries(Map.entry(0, "codex_sylva"), Map.entry(4, "noyau_sylva"), Map.entry(8, "cristal_seve"),
                Map.entry(12, "eclat_primordial"), Map.entry(14, "paxel_sylva_t2"), Map.entry(19, "epee_primordiale"),
                Map.entry(20, "module_drain"), Map.entry(25, "module_zone_3x3"), Map.entry(31, "module_night_vision"),
                Map.entry(44, "module_force_1"), Map.entry(51, "module_tranchant_1"), Map.entry(62, "module_fortune_1"),
                Map.entry(69, "module_vein_8"), Map.entry(80, "module_anti_poison"), Map.entry(89, "casque_sylva_t2"),
                Map.entry(97, "casque_primordial"), Map.entry(100, "bottes_primordiales"))
           .forEach((i, id) -> assertEquals(id, ids.get(i), "entree " + i));
    }
}
