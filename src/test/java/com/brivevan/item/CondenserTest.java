package com.brivevan.item;

import static com.brivevan.core.SylvaItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivevan.TestWorld;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.item.armor.SylvaArmor;
import com.brivevan.item.tools.PaxelMiningTest;
import com.brivevan.item.tools.SylvaTool;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Le condenseur dans l'inventaire : chaque seconde, Sylvite du meilleur Noyau vers les outils et armures Sylva. */
class CondenserTest {

    @Test
    void condenserChargesCarriedAndWornItemsFromBestNoyau() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        // Noyaux poses 5 ticks apres le joueur : ils ne produisent pas au moment ou le condenseur agit
        TestWorld.tick(level, 5);
        NoyauBlockEntity weak = PaxelMiningTest.noyau(p, new BlockPos(-4, 1, 0), 500);
        NoyauBlockEntity best = PaxelMiningTest.noyau(p, new BlockPos(4, 1, 4), 1000);
        ItemStack paxel = PaxelMiningTest.hold(p, PIOCHE_T2.get(), 0);
        p.getInventory().setItem(5, new ItemStack(CONDENSEUR_T2.get()));
        ItemStack helmet = new ItemStack(CASQUE_T3.get());
        p.getInventory().setItem(7, helmet);
        ItemStack chest = new ItemStack(PLASTRON_T2.get());
        SylvaArmor.setSylvite(chest, 480);
        p.setItemSlot(EquipmentSlot.CHEST, chest);

        TestWorld.tick(level, 14);
        assertEquals(0L, SylvaTool.getSylvite(paxel));
        level.tick();
        // 200 sv/s par item (T2), l'armure portee plafonnee a 500
        assertEquals(List.of(200L, 200L, 500L), List.of(SylvaTool.getSylvite(paxel), SylvaArmor.getSylvite(helmet),
                SylvaArmor.getSylvite(chest)));
        assertEquals(List.of(580L, 500L), List.of(best.getSylvite(), weak.getSylvite()));

        // Moins de 10 sv dans les Noyaux a la seconde suivante : rien ne passe
        TestWorld.tick(level, 19);
        best.extractSylvite(best.getSylvite() - 9);
        weak.extractSylvite(weak.getSylvite());
        level.tick();
        assertEquals(List.of(200L, 9L), List.of(SylvaTool.getSylvite(paxel), best.getSylvite()));
    }
}
