/*
 * Checks the data held by Sylva items. The expected tooltip lines show tool, armour, condenser and
 * codex state, and each armour piece must carry its tier's registered material with its defense,
 * durability and sylvite cap. A configured paxel must keep its tool data through a stack save and
 * parse. paxel() and tooltip() are shared builders and are static.
 */
package com.brivevan.item;

import static com.brivevan.core.SylvaItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivevan.TestWorld;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.energy.SylviteColor;
import com.brivevan.item.armor.SylvaArmor;
import com.brivevan.item.tools.SylvaTool;
import com.brivevan.item.tools.SylvaToolLevel;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Donnees des items Sylva : infobulles, armures par tier, sauvegarde des donnees d'outil. */
class SylvaItemDataTest {

    /** Les entrees de registre ne sont lues qu'apres le demarrage, quel que soit l'ordre des classes. */
    @BeforeAll
    static void boot() { Main.boot(); }

    /** Un paxel tier 2 a 1234 sv, couleur marais, niveau 6 (3 XP), un module de zone. */
    static ItemStack paxel() {
        // The tooltip test expects this stack to show 1234/300000 sv, level 6 at 3/40 XP and one
        // of four module slots used, the next slot coming at level 15.
        ItemStack s = new ItemStack(PIOCHE_T2.get());
        SylvaTool.setTier(s, 2);
        SylvaTool.setSylvite(s, 1234);
        SylvaTool.setColor(s, SylviteColor.MARAIS);
        s.set(SylvaDataComponents.TOOL_LEVEL.get(), 6);
        s.set(SylvaDataComponents.TOOL_XP.get(), 3);
        // Stores the module id rather than the item, which is why the saved stack is expected to
        // give back "brivevan:zone_3x3".
        s.set(SylvaDataComponents.TOOL_MODULES.get(), List.of(MODULE_ZONE_3.get().getModuleId()));
        return s;
    }

    static List<String> tooltip(ItemStack s, ServerPlayer p) {
        // skip(1) drops the first tooltip line, the item's name, so each expected list starts at
        // the first state line.
        return s.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream().skip(1)
                .map(Component::getString).toList();
    }

    /**
     * Gives the tooltip of a fresh default stack, such as an armour piece holding no sylvite.
     */
    static List<String> tooltip(ItemLike item, ServerPlayer p) { return tooltip(new ItemStack(item), p); }

    @Test
    void tooltipsShowTheItemsState() {
        ServerPlayer p = TestWorld.player(TestWorld.level(), 0.5, 1, 0.5);
        assertEquals(List.of("Tier 2 | Sylvite 1234/300000 sv", "Couleur : Marais / Mangrove", "Niveau Sylva: 6 (3/40 XP)",
                "Slots modules: 1/4", "Prochain slot: niveau 15", "Modules:", "  * zone_3x3", "Slots libres: 0/1"),
                tooltip(paxel(), p));
        assertEquals(List.of("Armure Sylva Tier 5", "Sylvite: 0/5000 sv", "Bonus: -20% degats pres d'un Noyau",
                "Bonus: Invulnerabilite 2s apres kill boss"), tooltip(PLASTRON_T5.get(), p));
        // Tier 2 boots show only the tier and 0/500 sv lines, while the Tier 5 chestplate above
        // adds two bonus lines.
        assertEquals(List.of("Armure Sylva Tier 2", "Sylvite: 0/500 sv"), tooltip(BOTTES_T2.get(), p));
        assertEquals(List.of("Condenseur de Sylvite T1", "Transfère 50 sv/s vers tous vos outils", "Portée : 16 blocs",
                "Recharge tous les outils Sylva de l'inventaire"), tooltip(CONDENSEUR_T1.get(), p));
        // Index 2 is the range line, the third line after the name, as in the T1 list above.
        assertEquals("Portée : Infinie (chunks chargés)", tooltip(CONDENSEUR_T3.get(), p).get(2));
        assertEquals(List.of("Guide complet du mod Sylva", "Clic droit pour lire"), tooltip(CODEX_SYLVA.get(), p));
    }

    @Test
    void armourPiecesCarryTheirTiersMaterial() {
        // Par tier : defense casque/plastron/jambieres/bottes, durabilites, robustesse et recul (x10), capacite
        int[][] expected = {{2, 4, 6, 5, 3, 363, 528, 495, 429, 0, 0, 500}, {3, 6, 9, 8, 5, 600, 880, 825, 715, 10, 1, 1500},
                {5, 8, 13, 11, 7, 1500, 2200, 2000, 1800, 30, 3, 5000}};
        List<SylvaArmor> pieces = List.of(CASQUE_T2.get(), PLASTRON_T2.get(), JAMBIERES_T2.get(), BOTTES_T2.get(),
                CASQUE_T3.get(), PLASTRON_T3.get(), JAMBIERES_T3.get(), BOTTES_T3.get(),
                CASQUE_T5.get(), PLASTRON_T5.get(), JAMBIERES_T5.get(), BOTTES_T5.get());
        // Four pieces per tier: i / 4 picks the row and i % 4 the slot. For i = 5 that is
        // PLASTRON_T3: row 1, CHESTPLATE, defense 9, durability 880.
        for (int i = 0; i < 12; i++) {
            int[] e = expected[i / 4];
            SylvaArmor piece = pieces.get(i);
            // The material is looked up by its registry name "sylva_t" plus the tier and must be
            // the very instance the piece holds.
            ArmorMaterial m = BuiltInRegistries.ARMOR_MATERIAL.get(ResourceLocation.fromNamespaceAndPath("brivevan", "sylva_t" + e[0]));
            assertSame(m, piece.getMaterial().value());
            ItemStack s = new ItemStack(piece);
            // Asking for 1 000 000 sv must clamp to the tier's cap: 500, 1500 or 5000.
            SylvaArmor.setSylvite(s, 1_000_000);
            // Toughness and knockback are scaled by 10 and rounded so they compare as ints.
            // Toughness 3.0 gives 30 and knockback 0.3 gives 3.
            assertEquals(List.of(e[0], ArmorItem.Type.values()[i % 4], e[1 + i % 4], e[5 + i % 4], e[9], e[10], (long) e[11]),
                    List.of(piece.getTier(), piece.getType(), piece.getDefense(), s.getMaxDamage(),
                            Math.round(m.toughness() * 10), Math.round(m.knockbackResistance() * 10), SylvaArmor.getSylvite(s)));
        }
    }

    @Test
    void toolDataSurvivesStackSave() {
        // A round trip through save and parse with an empty RegistryAccess; orElseThrow fails the
        // test if parsing gives nothing.
        ItemStack back = ItemStack.parse(RegistryAccess.EMPTY, paxel().save(RegistryAccess.EMPTY)).orElseThrow();
        assertSame(PIOCHE_T2.get(), back.getItem());
        assertEquals(List.of(1234L, 2, SylviteColor.MARAIS, 6, 3, List.of("brivevan:zone_3x3")),
                List.of(SylvaTool.getSylvite(back), SylvaTool.getTier(back), SylvaTool.getColor(back),
                        SylvaToolLevel.getLevel(back), SylvaToolLevel.getXP(back), SylvaTool.getModules(back)));
    }
}
