package com.brivevan.item.tools;

import static com.brivevan.core.SylvaItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivevan.TestWorld;
import com.brivevan.item.modules.ModuleItem;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Attaque de zone de l'epee : degats aux voisins de la cible, cout paye d'abord, taille du module. */
class SwordZoneTest {

    /** Les entrees de registre ne sont lues qu'apres le demarrage, quel que soit l'ordre des classes. */
    @BeforeAll
    static void boot() { Main.boot(); }

    static Cow cow(ServerLevel level, double x) {
        Cow c = EntityType.COW.create(level);
        c.setPos(x, 1, 3.5);
        level.addFreshEntity(c);
        return c;
    }

    @Test
    void sneakingHitDamagesNeighboursAfterPaying() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        ItemStack sword = PaxelMiningTest.hold(p, EPEE_T2.get(), 1000, MODULE_ZONE_ATK_3.get());
        Cow target = cow(level, 0.5), near = cow(level, 1.5), next = cow(level, 2.5), far = cow(level, 6.5);
        p.attack(target);
        // 1 + 5 de degats d'attaque : 6 a la cible, 75 % (4,5) a la voisine, qui ne relance pas la zone
        assertEquals(List.of(4f, 5.5f, 10f, 10f),
                List.of(target.getHealth(), near.getHealth(), next.getHealth(), far.getHealth()));
        assertEquals(985L, SylvaTool.getSylvite(sword));
        assertEquals(List.of("?6[Zone 3x3] ?f1 cible(s) | -15 sv"), TestWorld.messages(p));

        // Sans Sylvite pour payer : le coup reste simple
        SylvaTool.setSylvite(sword, 14);
        TestWorld.tick(level, 11);
        p.attack(near);
        assertEquals(List.of(4f, 0f), List.of(target.getHealth(), near.getHealth()));
        assertEquals(1, TestWorld.messages(p).size());
    }

    @Test
    void zoneAttackBoxMatchesModuleSize() {
        List<ModuleItem> modules = List.of(MODULE_ZONE_ATK_3.get(), MODULE_ZONE_ATK_5.get(),
                MODULE_ZONE_ATK_9.get());
        // Vaches a 2, 4 et 5 blocs de la cible : touchees si leur distance ne depasse pas le rayon 1, 2 ou 4
        List<List<Boolean>> hit = List.of(List.of(false, false, false), List.of(true, false, false), List.of(true, true, false));
        List<String> message = List.of("[]", "[?6[Zone 5x5] ?f1 cible(s) | -40 sv]", "[?6[Zone 9x9] ?f2 cible(s) | -200 sv]");
        for (int i = 0; i < 3; i++) {
            ServerLevel level = TestWorld.level();
            ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
            PaxelMiningTest.hold(p, EPEE_T2.get(), List.of(15, 40, 200).get(i), modules.get(i));
            Cow target = cow(level, 0.5);
            List<Cow> others = List.of(cow(level, 2.5), cow(level, 4.5), cow(level, 5.5));
            p.attack(target);
            assertEquals(hit.get(i), others.stream().map(c -> c.getHealth() < c.getMaxHealth()).toList());
            assertEquals(message.get(i), TestWorld.messages(p).toString());
        }
    }
}
