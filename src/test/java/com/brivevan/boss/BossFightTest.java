/*
 * Fights each of the five summoned bosses through its phases, checking boss stats, spawned
 * helpers, effects on the player, messages and the boss bar after each hit. toss, mobs and the
 * setup constants come from RitualTest. The helpers keep a strict order: each hit waits 10 ticks,
 * clears the target's messages, applies the damage and ticks once. said then consumes the messages
 * since the last clear, so each check sees only what the latest step produced. A table-driven test
 * kills every boss and checks its drops, and another saves and reloads each boss mid-fight to
 * check that its phase survives.
 */
package com.brivevan.boss;

import static com.brivevan.boss.RitualTest.*;
import static net.minecraft.world.BossEvent.BossBarColor.*;
import static net.minecraft.world.BossEvent.BossBarOverlay.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.boss.kraath.KraathEntity;
import com.brivevan.boss.solarn.SolarnEntity;
import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.boss.veluna.VelunaEntity;
import com.brivevan.boss.vorath.VorathEntity;
import com.brivevan.core.SylvaItems;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Combats : le boss invoque change de phase selon sa vie, attaque sa cible, tient sa barre, meurt et se sauve. */
class BossFightTest {

    /** La barre que le joueur voit. */
    static void bar(ServerPlayer p, float progress, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        // Exactly one bar must be visible; progress is compared to 1e-4, so a value such as
        // 350/600 is matched as a float ratio.
        assertEquals(1, p.bossBars.size());
        ServerBossEvent bar = p.bossBars.get(0);
        assertEquals(progress, bar.getProgress(), 1e-4);
        assertEquals(color, bar.getColor());
        assertEquals(overlay, bar.getOverlay());
    }

    /** Les messages recus depuis le dernier appel commencent ainsi. */
    static void said(ServerPlayer p, String... starts) {
        List<String> got = TestWorld.messages(p);
        assertEquals(starts.length, got.size(), got.toString());
        // Each message is matched by prefix, in order; the count is checked first so extra or
        // missing messages fail too.
        for (int i = 0; i < starts.length; i++) assertTrue(got.get(i).startsWith(starts[i]), got.get(i));
        // Clearing here makes the next said call see only newer messages.
        p.getReceivedMessages().clear();
    }

    static long count(Level level, Class<?> type) {
        return level.getAllEntities().stream().filter(type::isInstance).count();
    }

    /** Une fois son invulnerabilite passee, le boss prend un coup, puis le monde fait un tick. */
    static void hit(Mob boss, float amount) {
        TestWorld.tick(boss.level(), 10);
        ((ServerPlayer) boss.getTarget()).getReceivedMessages().clear();
        boss.hurt(boss.damageSources().generic(), amount);
        // One tick after the damage lets the boss react, so the phase changes are visible to the
        // asserts that follow.
        boss.level().tick();
    }

    /** Le joueur avance de step blocs vers +X a chaque tick. */
    static void walk(ServerPlayer p, double step, int ticks) {
        for (int i = 0; i < ticks; i++) {
            p.setPos(p.getX() + step, p.getY(), p.getZ());
            p.level().tick();
        }
    }

    static ServerPlayer summoned(Object item, Object setup) {
        // One tick after the summon, then a clear, so each fight starts with no pending messages.
        ServerPlayer p = toss(item, 64, setup);
        p.level().tick();
        p.getReceivedMessages().clear();
        return p;
    }

    @Test
    void sylvaraFight() {
        ServerPlayer p = summoned(SylvaItems.CRISTAL_SEVE, FOREST_NIGHT);
        ServerLevel level = p.serverLevel();
        SylvaraEntity b = (SylvaraEntity) mobs(level).get(0);
        // Racines (8, lenteur) et gland ; barre verte pleine.
        assertEquals(12f, p.getHealth());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(1, count(level, SmallFireball.class));
        bar(p, 1f, GREEN, NOTCHED_10);
        p.setPos(20.5, 64, 0.5);
        // 250 of 600 leaves 350: the bar turns yellow at 350/600 and two Vex appear.
        hit(b, 250);
        assertEquals(0.38, b.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        said(p, "Sylvara rugit", "Les Esprits de Feuilles");
        assertEquals(2, count(level, Vex.class));
        bar(p, 350 / 600f, YELLOW, NOTCHED_10);
        // A further 200 leaves 150: the bar turns red and the armour rises to 20.
        hit(b, 200);
        assertEquals(20.0, b.getAttribute(Attributes.ARMOR).getBaseValue());
        said(p, "Sylvara fusionne");
        bar(p, 150 / 600f, RED, NOTCHED_10);
        TestWorld.tick(level, 20);
        // 150 becomes 155 over the ticks since the last hit.
        assertEquals(155f, b.getHealth());
        // Hors de vue, la barre disparait.
        p.setPos(500, 64, 0);
        level.tick();
        assertTrue(p.bossBars.isEmpty());
    }

    @Test
    void kraathFight() {
        ServerPlayer p = summoned(SylvaItems.COEUR_MAGMA, NETHER);
        ServerLevel level = p.serverLevel();
        KraathEntity b = (KraathEntity) mobs(level).get(0);
        // Geyser (6, lenteur), pas encore de boule de feu.
        assertEquals(14f, p.getHealth());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(0, count(level, LargeFireball.class));
        bar(p, 1f, RED, NOTCHED_10);
        // 500 of 1400 leaves 900: yellow bar, one large fireball and two magma cubes.
        hit(b, 500);
        assertEquals(0.30, b.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        said(p, "Kraath gronde", "Les Golems de Magma");
        assertEquals(1, count(level, LargeFireball.class));
        assertEquals(2, count(level, MagmaCube.class));
        bar(p, 900 / 1400f, YELLOW, NOTCHED_10);
        // A further 450 leaves 450/1400: white bar and armour 25.
        hit(b, 450);
        assertEquals(25.0, b.getAttribute(Attributes.ARMOR).getBaseValue());
        said(p, "Kraath SURCHARGE");
        bar(p, 450 / 1400f, WHITE, NOTCHED_10);
        TestWorld.tick(level, 20);
        // 450 becomes 480 over the following ticks.
        assertEquals(480f, b.getHealth());
    }

    @Test
    void velunaFight() {
        ServerPlayer p = summoned(SylvaItems.FIL_VELUNA, SWAMP_DUSK);
        ServerLevel level = p.serverLevel();
        VelunaEntity b = (VelunaEntity) mobs(level).get(0);
        // Toile (4, lenteur, fatigue) et venin au contact (poison, faiblesse).
        assertEquals(16f, p.getHealth());
        List.of(MobEffects.MOVEMENT_SLOWDOWN, MobEffects.DIG_SLOWDOWN, MobEffects.POISON, MobEffects.WEAKNESS)
            .forEach(e -> assertTrue(p.hasEffect(e)));
        bar(p, 1f, PURPLE, NOTCHED_10);
        // 450 of 1000 leaves 550, shown as 0.55 on a blue bar, with three spiders spawned.
        hit(b, 450);
        assertEquals(0.38, b.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        said(p, "Veluna tisse sa corruption", "Les fils de Veluna");
        assertEquals(3, count(level, Spider.class));
        // Teleportee deux blocs derriere la cible, qui regarde vers +Z.
        assertEquals(p.position().add(0, 0, -2), b.position());
        bar(p, 0.55f, BLUE, NOTCHED_10);
        // A further 350 leaves 200 (0.2, white), and Veluna turns invisible.
        hit(b, 350);
        assertTrue(b.hasEffect(MobEffects.INVISIBILITY));
        said(p, "Veluna se dissout dans les brumes");
        bar(p, 0.2f, WHITE, NOTCHED_10);
        // Le joueur immobile 60 ticks la regenere.
        TestWorld.tick(level, 60);
        // 200 becomes 210 while the player stands still for 60 ticks.
        assertEquals(210f, b.getHealth());
        said(p, "[Veluna] Ses toiles te retiennent");
        // Le joueur qui marche (0,3 bloc par tick) ne la regenere pas.
        walk(p, 0.3, 60);
        assertEquals(210f, b.getHealth());
    }

    @Test
    void solarnFight() {
        ServerPlayer p = summoned(SylvaItems.ECLAT_PRIMORDIAL, SNOWSTORM);
        ServerLevel level = p.serverLevel();
        SolarnEntity b = (SolarnEntity) mobs(level).get(0);
        // Lance de glace puis gel (8, lenteur V).
        assertEquals(12f, p.getHealth());
        assertEquals(1, count(level, Snowball.class));
        // Amplifier 4 is Slowness V, since amplifiers start at 0.
        assertEquals(4, p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        bar(p, 1f, BLUE, NOTCHED_10);
        hit(b, 800);
        assertEquals(36.0, b.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        said(p, "Solarn declenche une tempete", "Le blizzard de Solarn");
        // After this hit the player is down to 6 health, with blindness.
        assertEquals(6f, p.getHealth());
        assertTrue(p.hasEffect(MobEffects.BLINDNESS));
        bar(p, 1600 / 2400f, WHITE, NOTCHED_10);
        // Health is reset to 20 so the player survives the next phase.
        p.setHealth(20);
        // 1600 minus 700 leaves 900/2400: yellow bar, armour 5 and six snowballs.
        hit(b, 700);
        assertEquals(5.0, b.getAttribute(Attributes.ARMOR).getBaseValue());
        said(p, "Le coeur de glace de Solarn");
        assertEquals(6, count(level, Snowball.class));
        bar(p, 900 / 2400f, YELLOW, NOTCHED_10);
        // Regeneration de 8 par seconde ; le joueur immobile 60 ticks est cristallise (12) et Solarn reprend 50.
        TestWorld.tick(level, 60);
        // 60 ticks are 3 seconds at 20 ticks per second, so 900 + 24 from regeneration + 50 from
        // the crystallised player gives 974.
        assertEquals(900 + 3 * 8 + 50, b.getHealth());
        // The crystallisation takes 12, from 20 down to 8.
        assertEquals(8f, p.getHealth());
        said(p, "[Solarn] Tu cristallises");
        // Le joueur qui marche (0,2 bloc par tick) n'est pas cristallise : seule la regeneration joue.
        b.setHealth(900);
        walk(p, 0.2, 60);
        // Walking avoids the crystallisation, so only the 24 from regeneration is added: 924.
        assertEquals(900 + 3 * 8, b.getHealth());
    }

    @Test
    void vorathFight() {
        ServerPlayer p = summoned(SylvaItems.ESSENCE_PRIMORDIALE, END);
        ServerLevel level = p.serverLevel();
        VorathEntity b = (VorathEntity) mobs(level).get(0);
        // Hors de portee des attaques proches, a portee des annonces : lave puis glace a distance.
        p.setPos(30.5, 64, 0.5);
        TestWorld.tick(level, 2);
        assertEquals(1, count(level, LargeFireball.class));
        assertEquals(1, count(level, Snowball.class));
        // Amplifier 3 is Slowness IV.
        assertEquals(3, p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        bar(p, 1f, WHITE, PROGRESS);
        // 2100 of 8000 leaves 5900: purple bar with six notches and two wither skeletons.
        hit(b, 2100);
        assertTrue(p.hasEffect(MobEffects.WEAKNESS) && p.hasEffect(MobEffects.DIG_SLOWDOWN));
        said(p, "VORATH CORROMPT", "Vorath invoque les Fragments");
        assertEquals(2, count(level, WitherSkeleton.class));
        bar(p, 5900 / 8000f, PURPLE, NOTCHED_6);
        // A further 2000 leaves 3900/8000 on a red bar, with attack 48 and armour 30.
        hit(b, 2000);
        assertEquals(48.0, b.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        assertEquals(30.0, b.getAttribute(Attributes.ARMOR).getBaseValue());
        said(p, "VORATH S'EVEILLE");
        bar(p, 3900 / 8000f, RED, NOTCHED_10);
        // A third 2000 leaves 1900: armour drops to 0 and the overlay switches to twenty notches.
        hit(b, 2000);
        assertEquals(0.0, b.getAttribute(Attributes.ARMOR).getBaseValue());
        said(p, "PHASE FINALE", "TUEZ-LE");
        assertEquals(NOTCHED_20, p.bossBars.get(0).getOverlay());
        // Avertissement a 20 s, puis l'Absorption Finale a 30 s : 1000 degats aux joueurs, 3000 PV rendus.
        TestWorld.tick(level, 399);
        assertTrue(TestWorld.messages(p).contains("Vorath concentre son energie... L'Absorption Finale approche !"));
        // 200 more ticks reach 600, the 30 seconds of the Absorption Finale.
        TestWorld.tick(level, 200);
        assertTrue(TestWorld.messages(p).get(TestWorld.messages(p).size() - 1).startsWith("L'ABSORPTION FINALE"));
        assertEquals(0f, p.getHealth());
        // 1900 plus the 3000 regained gives 4900.
        assertEquals(4900f, b.getHealth());
    }

    @Test
    void bossesDieWithTheirMessagesAndDrops() {
        // Each row holds the summoning item, the setup, the death message prefixes in order and
        // the expected drops as item path and count.
        Object[][] cases = {
            {SylvaItems.CRISTAL_SEVE, FOREST_NIGHT, new String[]{"Sylvara s'incline"}, "[cristal_seve 2, coeur_foret 1]"},
            {SylvaItems.COEUR_MAGMA, NETHER, new String[]{"Kraath s'effondre"}, "[cristal_seve 2, cristal_seve 1, eclat_primordial 1]"},
            {SylvaItems.FIL_VELUNA, SWAMP_DUSK, new String[]{"Veluna se dissout..."}, "[fil_veluna 2, cristal_seve 2, eclat_primordial 1]"},
            {SylvaItems.ECLAT_PRIMORDIAL, SNOWSTORM, new String[]{"Solarn s'effondre"}, "[cristal_seve 3, eclat_primordial 2]"},
            {SylvaItems.ESSENCE_PRIMORDIALE, END, new String[]{"Vorath tombe", "La Sylvite coule"},
                "[essence_primordiale 1, eclat_primordial 5, cristal_seve 10]"},
        };
        for (Object[] c : cases) {
            ServerPlayer p = summoned(c[0], c[1]);
            ServerLevel level = p.serverLevel();
            Mob b = mobs(level).get(0);
            // 1e6 damage is far above any boss's 8000 maximum, so one call kills it.
            b.hurt(b.damageSources().generic(), 1e6f);
            said(p, (String[]) c[2]);
            List<ItemEntity> drops = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
            assertEquals(c[3], drops.stream().map(e -> BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).getPath() + " " + e.getItem().getCount()).toList().toString());
            // Every drop lies exactly at the position where the boss died.
            drops.forEach(e -> assertEquals(b.position(), e.position()));
            // Le corps disparait 20 ticks plus tard, et sa barre avec lui.
            TestWorld.tick(level, 20);
            // After 20 ticks the body is removed and the bar is no longer shown.
            assertTrue(b.isRemoved() && p.bossBars.isEmpty());
        }
    }

    @Test
    void phasesGoThroughSaveAndLoad() {
        // Each row holds the item, the setup, the damage of a single hit and the phase name
        // expected in the saved tag.
        Object[][] cases = {
            {SylvaItems.CRISTAL_SEVE, FOREST_NIGHT, 250f, "TWO"}, {SylvaItems.COEUR_MAGMA, NETHER, 500f, "EBULLITION"},
            {SylvaItems.FIL_VELUNA, SWAMP_DUSK, 450f, "CORRUPTION"}, {SylvaItems.ECLAT_PRIMORDIAL, SNOWSTORM, 800f, "TEMPETE"},
            {SylvaItems.ESSENCE_PRIMORDIALE, END, 6500f, "PRIMORDIAL"},
        };
        for (Object[] c : cases) {
            // toss is used directly here; the 10 ticks inside hit already precede the damage.
            ServerPlayer p = toss(c[0], 64, c[1]);
            Mob b = mobs(p.level()).get(0);
            p.setPos(30.5, 64, 0.5);
            hit(b, (float) c[2]);
            Mob copy = (Mob) b.getType().create(p.level());
            // A fresh entity of the same type is loaded from the hit boss's save and saved again,
            // so the phase has to pass through the tag both ways.
            copy.load(b.saveWithoutId(new CompoundTag()));
            assertEquals(c[3], copy.saveWithoutId(new CompoundTag()).getString("phase"));
            if (copy instanceof VorathEntity v) {
                // Vorath garde son compte a rebours ; rechargee, elle le poursuit sans rejouer l'entree en phase 4.
                assertEquals(1, v.getPhase4Tick());
                // The original is discarded so that only the reloaded copy ticks.
                b.discard();
                p.level().addFreshEntity(v);
                p.getReceivedMessages().clear();
                p.level().tick();
                assertEquals(2, v.getPhase4Tick());
                // The counter advances to 2 and no message is sent, so the entry into the final
                // phase is not announced again.
                assertTrue(TestWorld.messages(p).isEmpty());
            }
        }
    }
}
