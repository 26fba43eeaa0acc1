/*
 * Checks what installed modules do when a player holds a Sylva sword or pickaxe. Passive modules
 * charge and apply once per second. Attack modules grant Strength, strike neighbours, add damage
 * or apply status effects, each paying from the tool's sylvite, and kill and orb modules feed
 * sylvite and tool XP. spawn, sword and strength set up or read the shared level and player. Tests
 * assert exact health, sylvite and effect values after single attacks.
 */
package com.brivevan.item.modules;

import static com.brivevan.item.modules.ModuleEffect.*;
import static com.brivevan.item.tools.SylvaTool.getSylvite;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.core.SylvaEntities;
import com.brivevan.core.SylvaItems;
import com.brivevan.item.tools.SylvaToolLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Effets des modules : passifs chaque seconde, force a l'attaque, effets au coup, gains a la mort et aux orbes. */
class ModuleEffectsTest {
    /**
     * JUnit's default per-method lifecycle runs these initializers again for each test, so each
     * test gets its own level and player at x 0.5, y 64.
     */
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer p = TestWorld.player(level, 0.5, 64, 0.5);

    /**
     * Mobs spawn on the player's row at y 64, z 0.5, so x minus 0.5 is their distance from the
     * player.
     */
    private LivingEntity spawn(EntityType<?> type, double x) {
        LivingEntity e = (LivingEntity) type.create(level);
        e.setPos(x, 64, 0.5);
        level.addFreshEntity(e);
        return e;
    }

    /** Le joueur prend en main une epee (6 de degats) avec cette sylvite et ces modules. */
    private ItemStack sword(long sylvite, String... modules) {
        ItemStack s = Tools.stack(SylvaItems.EPEE_T2.get(), 0, sylvite, modules);
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        return s;
    }

    private int strength() {
        // Returns -1 when there is no Strength, so Strength I (amplifier 0) can still be told
        // apart.
        return p.hasEffect(DAMAGE_BOOST) ? p.getEffect(DAMAGE_BOOST).getAmplifier() : -1;
    }

    @Test
    void passiveEffectsApplyOncePerSecondWhenPaid() {
        // Together these modules cost 24 sv per second, the drop checked after the 20th tick.
        ItemStack tool = sword(1000, ModuleEffect.NIGHT_VISION, HASTE, VITESSE, SAUT, RESPIRATION,
                ModuleEffect.REGENERATION, RESISTANCE, ANTI_FEU, ANTI_POISON, ANTI_WITHER, ANTI_GEL, ANTI_LEVITATION,
                ANTI_LENTEUR, ANTI_CECITE, ANTI_FAIBLESSE, MAGNETISME);
        var bad = List.of(POISON, WITHER, MOVEMENT_SLOWDOWN, LEVITATION, DIG_SLOWDOWN, BLINDNESS, DARKNESS, WEAKNESS);
        bad.forEach(e -> p.addEffect(new MobEffectInstance(e, 1000, 0)));
        // near is 5 blocks away straight along x, while corner is 5 along x and 5 along z. Only
        // near is expected to be pulled toward the player.
        ItemEntity near = new ItemEntity(level, 5.5, 64, 0.5, new ItemStack(Items.DIRT));
        ItemEntity corner = new ItemEntity(level, 5.5, 64, 5.5, new ItemStack(Items.DIRT));
        level.addFreshEntity(near);
        level.addFreshEntity(corner);
        // Sylvite insuffisante : Saut (2) est paye, Resistance (3) est sautee.
        ServerPlayer poor = TestWorld.player(level, 40.5, 64, 0.5);
        // With 4 sv, Saut costs 2 and leaves 2, which is less than Resistance's 3, so Resistance
        // is skipped and 2 sv remain.
        ItemStack poorTool = Tools.stack(SylvaItems.PIOCHE_T2.get(), 0, 4, SAUT, RESISTANCE);
        poor.setItemInHand(InteractionHand.MAIN_HAND, poorTool);

        // Nothing is charged during the first 19 ticks; the charge lands on the 20th.
        TestWorld.tick(level, 19);
        assertEquals(1000, getSylvite(tool));
        TestWorld.tick(level, 1);
        assertEquals(1000 - 24, getSylvite(tool));
        List.of(MobEffects.NIGHT_VISION, DIG_SPEED, MOVEMENT_SPEED, JUMP, SLOW_FALLING, WATER_BREATHING,
                MobEffects.REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE).forEach(e -> assertTrue(p.hasEffect(e)));
        // The anti modules must clear all eight harmful effects added before the tick.
        bad.forEach(e -> assertFalse(p.hasEffect(e)));
        // Magnetism sets near's motion to 0.3 per tick toward the player on x, while corner stays
        // still.
        assertEquals(new Vec3(-0.3, 0, 0), near.getDeltaMovement());
        assertEquals(Vec3.ZERO, corner.getDeltaMovement());
        assertEquals(2, getSylvite(poorTool));
        assertTrue(poor.hasEffect(JUMP));
        assertFalse(poor.hasEffect(DAMAGE_RESISTANCE));
    }

    @Test
    void attackGivesShortStrengthFromStrongestBonus() {
        LivingEntity cow = spawn(EntityType.COW, 1.5);
        sword(0, RESONANCE);
        p.attack(cow);
        // Without a Noyau nearby that has produced, Resonance gives no Strength at all.
        assertEquals(-1, strength());

        // Pres d'un Noyau qui a produit : (1.25 - 1) x 4 = amplificateur 1, pour 2 ticks.
        TestWorld.place(p, SylvaItems.NOYAU_ITEM.get(), new BlockPos(4, 64, 0));
        // A full second lets the new Noyau produce before the next attack.
        TestWorld.tick(level, 20);
        sword(0, RESONANCE);
        p.attack(cow);
        assertEquals(1, strength());
        // The Strength lasts 2 ticks, so it is gone after two more.
        TestWorld.tick(level, 2);
        assertEquals(-1, strength());

        // Le plus fort l'emporte : Force III (6 / 2 = 3) sur Tranchant I (1.5 / 1.5 = 1).
        sword(0, RESONANCE, FORCE_3, TRANCHANT_1);
        p.attack(cow);
        assertEquals(3, strength());
        TestWorld.tick(level, 2);
        // Tranchant II alone gives amplifier 2.
        sword(0, TRANCHANT_2);
        p.attack(cow);
        assertEquals(2, strength());
    }

    @Test
    void echoAndChocHitNeighboursWhenPaid() {
        // Spiders every 2.5 blocks on x, each starting at 16 health.
        LivingEntity target = spawn(EntityType.SPIDER, 2.5), near = spawn(EntityType.SPIDER, 5),
                next = spawn(EntityType.SPIDER, 7.5), far = spawn(EntityType.SPIDER, 10);
        ItemStack s = sword(1000, ECHO);
        p.attack(target);
        // The 6-damage sword takes target to 10. Echo takes 3 off near, the next spider is
        // untouched and 8 sv are paid.
        assertEquals(10f, target.getHealth());
        assertEquals(13f, near.getHealth());
        // La voisine, blessee au nom du joueur, ne relance pas l'echo : 8 sv une fois.
        assertEquals(16f, next.getHealth());
        assertEquals(16f, far.getHealth());
        assertEquals(992, getSylvite(s));

        TestWorld.tick(level, 20);
        // 7 sv is less than Echo's 8, so neither module fires: near stays at 13 and no particle is
        // sent.
        sword(7, ECHO, CHOC);
        p.attack(target);
        assertEquals(13f, near.getHealth());
        assertTrue(level.sentParticles.isEmpty());

        TestWorld.tick(level, 20);
        sword(100, CHOC);
        p.attack(target);
        // Choc takes near from 13 to 9, pushes it 0.5 along +x away from the target, leaves far
        // alone and sends a dust particle.
        assertEquals(9f, near.getHealth());
        assertEquals(new Vec3(0.5, 0, 0), near.getDeltaMovement());
        assertEquals(16f, far.getHealth());
        assertTrue(level.sentParticles.get(0) instanceof DustParticleOptions);
    }

    @Test
    void executionAddsHalfAttackBelowQuarterHealth() {
        LivingEntity target = spawn(EntityType.SPIDER, 2.5);
        sword(0, EXECUTION);
        p.attack(target);
        assertEquals(10f, target.getHealth());
        TestWorld.tick(level, 20);
        // At 9.5 health the hit deals 6 plus half of 6, that is 9, leaving 0.5. At full health it
        // dealt only 6.
        target.setHealth(9.5f);
        p.attack(target);
        assertEquals(0.5f, target.getHealth());
    }

    @Test
    void statusModulesActOnHitWhenPaid() {
        LivingEntity target = spawn(EntityType.SPIDER, 2.5);
        // The player starts at 10 health so the heal can be read: 12.4 means 2.4 regained.
        p.setHealth(10);
        ItemStack s = sword(100, SAIGNEMENT, VAMPIRISME, MEMOIRE);
        p.attack(target);
        assertEquals(1, target.getEffect(POISON).getAmplifier());
        assertTrue(target.hasEffect(WITHER));
        assertEquals(12.4f, p.getHealth(), 1e-4);
        assertEquals(1, p.getEffect(MobEffects.REGENERATION).getAmplifier());
        // The three modules cost 80 of the 100 sv in all.
        assertEquals(20, getSylvite(s));

        // Cristal : 30 sv a chaque coup, gel de 5 s une fois sur quatre (hasard du joueur).
        long freeze = 0, miss = 0;
        while (RandomSource.create(freeze).nextFloat() >= 0.25f) freeze++;
        while (RandomSource.create(miss).nextFloat() < 0.25f) miss++;
        // freeze is the first seed whose first roll is under 0.25 and miss the first whose roll is
        // not. The miss seed runs first, then the freeze seed.
        for (long seed : new long[] {miss, freeze}) {
            TestWorld.tick(level, 20);
            s = sword(40, CRISTAL);
            target.setHealth(16);
            // Seeding the player's random makes the 1-in-4 freeze roll of Cristal deterministic.
            p.getRandom().setSeed(seed);
            p.attack(target);
            assertEquals(10, getSylvite(s));
            // 100 frozen ticks is the 5 s freeze. On the miss seed the target stays unfrozen, yet
            // 30 sv are still paid, 40 down to 10.
            assertEquals(seed == freeze ? 100 : 0, target.getTicksFrozen());
        }
        assertEquals(2, target.getEffect(MOVEMENT_SLOWDOWN).getAmplifier());
    }

    @Test
    void killsAndOrbsFeedTheTool() {
        ItemStack s = sword(0, DRAIN, ABSORBE_XP);
        LivingEntity cow = spawn(EntityType.COW, 1.5);
        cow.setHealth(1);
        p.attack(cow);
        // A cow kill gives 20 sv and 5 tool XP.
        assertEquals(20, getSylvite(s));
        assertEquals(5, SylvaToolLevel.getXP(s));
        // Boss de 600 PV et 150 XP : 1200 + 1500 sv, et 500 XP d'outil (505 : niveau 12 et 55 XP).
        LivingEntity boss = spawn(SylvaEntities.SYLVARA.get(), 3.5);
        boss.setHealth(1);
        p.attack(boss);
        // The boss (600 health, 150 XP) adds 1200 + 1500 sv. Its 500 tool XP on top of 5 makes
        // 505, expected as level 12 with 55 XP.
        assertEquals(20 + 1200 + 1500, getSylvite(s));
        assertEquals(12, SylvaToolLevel.getLevel(s));
        assertEquals(55, SylvaToolLevel.getXP(s));

        // Orbe : 10 sv par point au lieu de l'experience, dans la limite de l'outil (60 000 au Tier 1).
        s = sword(59_900, ABSORBE_XP);
        // A 7-point orb gives 70 sv instead of experience: 59 900 becomes 59 970.
        new ExperienceOrb(level, 0.5, 64, 0.5, 7).playerTouch(p);
        assertEquals(59_970, getSylvite(s));
        new ExperienceOrb(level, 0.5, 64, 0.5, 7).playerTouch(p);
        // The second orb fills only the last 30 sv up to 60 000, yet the player still gets no
        // experience.
        assertEquals(60_000, getSylvite(s));
        assertEquals(0, p.totalExperience);
        sword(0);
        new ExperienceOrb(level, 0.5, 64, 0.5, 7).playerTouch(p);
        // Without Absorbe XP the same orb gives the player its 7 points.
        assertEquals(7, p.totalExperience);
    }
}
