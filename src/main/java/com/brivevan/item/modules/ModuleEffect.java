/*
 * Static effects engine for tool modules. A tool's installed modules are looked up through
 * SylvaTool by exact id string, and its sylvite count (the TOOL_SYLVITE component) serves as fuel.
 * The passive tick, the hit hooks and the kill hooks all read and change that one count on the
 * stack, one module after another. Modules that pay are checked in a fixed order, so when fuel
 * runs low the earlier ones are served first. The getters at the end turn the module list into
 * numeric bonuses (fortune, force, tranchant, vein size, resonance) for callers to apply.
 */
package com.brivevan.item.modules;

import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.energy.NoyauCache;
import com.brivevan.item.tools.SylvaTool;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Moteur d'effets des modules Sylva.
 */
public class ModuleEffect {

    /**
     * Module ids, compared by exact string equality in hasModule and in the switch statements
     * below.
     */
    public static final String DRAIN = "brivevan:module_drain";
    public static final String RESONANCE = "brivevan:module_resonance";
    public static final String ECHO = "brivevan:module_echo";
    public static final String MEMOIRE = "brivevan:module_memoire";
    public static final String CRISTAL = "brivevan:module_cristal";
    public static final String NIGHT_VISION = "brivevan:module_night_vision";
    public static final String NUTRITION = "brivevan:module_nutrition";
    public static final String RESPIRATION = "brivevan:module_respiration";
    public static final String FLIGHT = "brivevan:module_flight";
    public static final String SILK_TOUCH = "brivevan:module_silk_touch";
    public static final String HASTE = "brivevan:module_haste";
    public static final String VITESSE = "brivevan:module_vitesse";
    public static final String SAUT = "brivevan:module_saut";
    public static final String MAGNETISME = "brivevan:module_magnetisme";
    public static final String REGENERATION = "brivevan:module_regeneration";
    public static final String RESISTANCE = "brivevan:module_resistance";
    public static final String AUTO_SMELT = "brivevan:module_auto_smelt";
    public static final String ABSORBE_XP = "brivevan:module_absorbe_xp";
    public static final String FORCE_1 = "brivevan:module_force_1";
    public static final String FORCE_2 = "brivevan:module_force_2";
    public static final String FORCE_3 = "brivevan:module_force_3";
    public static final String FORCE_4 = "brivevan:module_force_4";
    public static final String FORCE_5 = "brivevan:module_force_5";
    public static final String FORCE_6 = "brivevan:module_force_6";
    public static final String FORCE_7 = "brivevan:module_force_7";
    public static final String TRANCHANT_1 = "brivevan:module_tranchant_1";
    public static final String TRANCHANT_2 = "brivevan:module_tranchant_2";
    public static final String TRANCHANT_3 = "brivevan:module_tranchant_3";
    public static final String TRANCHANT_4 = "brivevan:module_tranchant_4";
    public static final String TRANCHANT_5 = "brivevan:module_tranchant_5";
    public static final String TRANCHANT_6 = "brivevan:module_tranchant_6";
    public static final String TRANCHANT_7 = "brivevan:module_tranchant_7";
    public static final String SAIGNEMENT = "brivevan:module_saignement";
    public static final String VAMPIRISME = "brivevan:module_vampirisme";
    public static final String EXECUTION = "brivevan:module_execution";
    public static final String CHOC = "brivevan:module_choc";
    public static final String FORTUNE_1 = "brivevan:module_fortune_1";
    public static final String FORTUNE_2 = "brivevan:module_fortune_2";
    public static final String FORTUNE_3 = "brivevan:module_fortune_3";
    public static final String FORTUNE_4 = "brivevan:module_fortune_4";
    public static final String FORTUNE_5 = "brivevan:module_fortune_5";
    public static final String FORTUNE_6 = "brivevan:module_fortune_6";
    public static final String FORTUNE_7 = "brivevan:module_fortune_7";
    public static final String VEIN_8 = "brivevan:module_vein_8";
    public static final String VEIN_32 = "brivevan:module_vein_32";
    public static final String VEIN_64 = "brivevan:module_vein_64";
    public static final String ABATTAGE = "brivevan:module_abattage";
    public static final String DEFORESTATION = "brivevan:module_deforestation";
    public static final String REPLANTATION = "brivevan:module_replantation";
    public static final String PROSPECTION = "brivevan:module_prospection";
    public static final String EXCAVATEUR = "brivevan:module_excavateur";
    public static final String WAYSTONE = "brivevan:module_waystone";
    public static final String BOUCLIER = "brivevan:module_bouclier";
    public static final String INVOCATION = "brivevan:module_invocation";
    public static final String ANTI_POISON = "brivevan:module_anti_poison";
    public static final String ANTI_WITHER = "brivevan:module_anti_wither";
    public static final String ANTI_FEU = "brivevan:module_anti_feu";
    public static final String ANTI_GEL = "brivevan:module_anti_gel";
    public static final String ANTI_LEVITATION = "brivevan:module_anti_levitation";
    public static final String ANTI_LENTEUR = "brivevan:module_anti_lenteur";
    public static final String ANTI_CECITE = "brivevan:module_anti_cecite";
    public static final String ANTI_FAIBLESSE = "brivevan:module_anti_faiblesse";
    public static final String ANTI_MALEDICTION = "brivevan:module_anti_malediction";

    // ─── Accesseurs raccourcis ────────────────────────────────────────────

    public static boolean hasModule(ItemStack stack, String id) {
        return SylvaTool.hasModule(stack, id);
    }

    private static long getSv(ItemStack stack) {
        return stack.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
    }

    /**
     * Clamps only at zero; there is no upper cap here, so the kill hooks cap against
     * SylvaTool.getMaxSylvite themselves.
     */
    private static void setSv(ItemStack stack, long v) {
        stack.set(SylvaDataComponents.TOOL_SYLVITE.get(), Math.max(0, v));
    }

    /**
     * All-or-nothing: with 5 sv and a cost of 8 it returns false and leaves the count unchanged.
     * Callers put it after hasModule in a && chain, so a tool without the module is never charged.
     */
    private static boolean consumeSv(ItemStack stack, long cost) {
        long sv = getSv(stack);
        if (sv < cost) return false;
        setSv(stack, sv - cost);
        return true;
    }

    // ─── Tick passif (modules actifs qui consomment des sylvites) ─────────

    public static void applyPassiveEffects(ItemStack tool, Player player) {
        // Returns on the client, so fuel is spent and effects are granted only on the server.
        if (!(player.level() instanceof ServerLevel)) return;

        // ── Vision nocturne ──
        if (hasModule(tool, NIGHT_VISION) && consumeSv(tool, 1))
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, false, false));

        // ── Haste ──
        if (hasModule(tool, HASTE) && consumeSv(tool, 1))
            player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 60, 1, false, false));

        // ── Courses ──
        if (hasModule(tool, VITESSE) && consumeSv(tool, 1))
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 1, false, false));

        // ── Saut puissant ──
        if (hasModule(tool, SAUT) && consumeSv(tool, 2)) {
            // Amplifier 2 is Jump Boost III, paired with Slow Falling for the same 60 ticks.
            player.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 2, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 60, 0, false, false));
        }

        // ── Respiration ──
        if (hasModule(tool, RESPIRATION) && consumeSv(tool, 1))
            player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 60, 0, false, false));

        // ── Régénération ──
        if (hasModule(tool, REGENERATION) && consumeSv(tool, 2))
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, false, false));

        // ── Résistance ──
        if (hasModule(tool, RESISTANCE) && consumeSv(tool, 3))
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 1, false, false));

        // ── Auto fire resistance ──
        if (hasModule(tool, ANTI_FEU) && consumeSv(tool, 1))
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 60, 0, false, false));

        // ── Immunités ──
        applyImmunities(tool, player);

        // ── Magnétisme (attire les items) ──
        if (hasModule(tool, MAGNETISME) && consumeSv(tool, 1))
            attractItems(player);
    }

    /**
     * Removes effects instead of granting them. The charge is taken whether or not the player has
     * the effect right now. ANTI_GEL and ANTI_LENTEUR both remove slowness, so a tool with both
     * pays for both.
     */
    private static void applyImmunities(ItemStack tool, Player player) {
        if (hasModule(tool, ANTI_POISON) && consumeSv(tool, 1))
            player.removeEffect(MobEffects.POISON);
        if (hasModule(tool, ANTI_WITHER) && consumeSv(tool, 2))
            player.removeEffect(MobEffects.WITHER);
        if (hasModule(tool, ANTI_GEL) && consumeSv(tool, 1))
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
        if (hasModule(tool, ANTI_LEVITATION) && consumeSv(tool, 1))
            player.removeEffect(MobEffects.LEVITATION);
        if (hasModule(tool, ANTI_LENTEUR) && consumeSv(tool, 1))
            { player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN); player.removeEffect(MobEffects.DIG_SLOWDOWN); }
        if (hasModule(tool, ANTI_CECITE) && consumeSv(tool, 2))
            { player.removeEffect(MobEffects.BLINDNESS); player.removeEffect(MobEffects.DARKNESS); }
        if (hasModule(tool, ANTI_FAIBLESSE) && consumeSv(tool, 3))
            player.removeEffect(MobEffects.WEAKNESS);
    }

    /**
     * The box is inflated by 6 and then filtered by true distance under 6, which leaves out the
     * box corners. Velocity is replaced, not added: an item 4 blocks east of the player gets diff
     * (-4,0,0), length 4, and velocity (-0.3,0,0) toward the player's feet.
     */
    private static void attractItems(Player player) {
        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        double r = 6.0;
        AABB bb = player.getBoundingBox().inflate(r);
        serverLevel.getEntitiesOfClass(ItemEntity.class, bb)
            .forEach(item -> {
                Vec3 diff = player.position().subtract(item.position());
                if (diff.length() < r)
                    item.setDeltaMovement(diff.normalize().scale(0.3));
            });
    }

    // ─── Hooks sur kill (drain, absorbe XP) ───────────────────────────────

    public static void onKill(ItemStack tool, LivingEntity killed, Player killer, Level level) {
        // Drain : +2 sv/HP mob
        if (hasModule(tool, DRAIN)) {
            // Truncated to whole sv: a 20 HP mob gives 40, and the sum is capped at the tool's
            // maximum.
            long gain = (long)(killed.getMaxHealth() * 2);
            setSv(tool, Math.min(getSv(tool) + gain, SylvaTool.getMaxSylvite(tool)));
        }
        // Absorbe XP : +10 sv/XP point
        if (hasModule(tool, ABSORBE_XP)) {
            // The cast requires a server level as the level argument. Example: 5 XP gives 50 sv.
            // This reads the count already raised by Drain, so both gains add up under the one
            // cap.
            int xp = killed.getExperienceReward((ServerLevel) level, killer);
            setSv(tool, Math.min(getSv(tool) + xp * 10L, SylvaTool.getMaxSylvite(tool)));
        }
    }

    // ─── Hooks sur hit (echo, saignement, vampirisme, exécution, choc) ────

    public static void onHit(ItemStack tool, LivingEntity target, Player attacker, DamageSource src) {
        // Echo : 50% dégâts aux mobs proches
        if (hasModule(tool, ECHO) && consumeSv(tool, 8) && attacker.level() instanceof ServerLevel serverLevel) {
            // Half the attacker's attack damage attribute goes to each living entity within 3
            // blocks of the target, other than the attacker and the target, with the same damage
            // source as the main hit.
            float dmg = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.5f;
            serverLevel.getEntitiesOfClass(LivingEntity.class,
                target.getBoundingBox().inflate(3.0))
                .stream()
                .filter(e -> e != attacker && e != target && e.isAlive())
                .forEach(e -> e.hurt(src, dmg));
        }
        // Saignement : poison + wither
        if (hasModule(tool, SAIGNEMENT) && consumeSv(tool, 30)) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 1));
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, 40, 0));
        }
        // Vampirisme : soigne de 15% des PV max de la cible
        if (hasModule(tool, VAMPIRISME)) {
            // Costs no sylvite. The heal scales with the target's maximum health, not the damage
            // dealt: a 20 HP target heals the attacker 3.
            float heal = target.getMaxHealth() * 0.15f;
            attacker.heal(heal);
        }
        // Exécution : +50% dégâts si mob < 25% HP
        if (hasModule(tool, EXECUTION) && target.getHealth() / target.getMaxHealth() < 0.25f) {
            // The bonus is dealt as a second hit of half the attack damage attribute, separate
            // from the main hit. The main hit's hurt cooldown is cleared first, or it would
            // swallow this smaller hit.
            float bonus = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.5f;
            target.invulnerableTime = 0;
            target.hurt(src, bonus);
        }
        // Choc : knock-back fort + particules + dégâts zone
        if (hasModule(tool, CHOC) && consumeSv(tool, 20) && attacker.level() instanceof ServerLevel serverLevel) {
            // Green dust at scale 1.5. Twenty particles are spread 1.5/0.5/1.5 around a point one
            // block above the target's feet.
            DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.3f, 0.9f, 0.4f), 1.5f);
            serverLevel.sendParticles(dust,
                target.getX(), target.getY() + 1, target.getZ(), 20, 1.5, 0.5, 1.5, 0.05);
            // Only the attacker is excluded, so the target itself also takes the 4 damage. Others
            // are pushed away from the target at 0.5. For the target, the offset is zero and
            // Vec3.normalize returns the zero vector, so its velocity is set to zero.
            serverLevel.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(3.0))
                .stream().filter(e -> e != attacker && e.isAlive())
                .forEach(e -> { e.hurt(src, 4f); e.setDeltaMovement(e.position().subtract(target.position()).normalize().scale(0.5)); });
        }
    }

    public static void onHitFreeze(ItemStack tool, LivingEntity target, Player attacker) {
        // Cristal : 25% chance de geler 5s
        if (hasModule(tool, CRISTAL) && consumeSv(tool, 30) && attacker.getRandom().nextFloat() < 0.25f) {
            // 100 frozen ticks is 5 seconds, alongside Slowness III for 60 ticks.
            target.setTicksFrozen(100);
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
        }
    }

    public static void onHitMemoire(ItemStack tool, LivingEntity target, Player attacker) {
        // Mémoire : Régénération II pendant 5s pour l'attaquant
        if (hasModule(tool, MEMOIRE) && consumeSv(tool, 50)) {
            // Regeneration II for 100 ticks, for 50 sv per hit.
            attacker.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1));
        }
    }

    // ─── Bonus de dégâts calculés depuis les modules ──────────────────────

    /** Retourne le bonus de Fortune total additionné depuis les modules */
    public static int getTotalFortune(ItemStack tool) {
        // Sums every fortune module installed, so FORTUNE_2 plus FORTUNE_3 gives 5, and a repeated
        // id counts each time.
        int total = 0;
        for (String m : SylvaTool.getModules(tool)) {
            total += switch (m) {
                case FORTUNE_1 -> 1; case FORTUNE_2 -> 2; case FORTUNE_3 -> 3;
                case FORTUNE_4 -> 4; case FORTUNE_5 -> 5; case FORTUNE_6 -> 6;
                case FORTUNE_7 -> 7; default -> 0;
            };
        }
        return total;
    }

    /** Retourne le bonus de Force total */
    public static float getTotalForce(ItemStack tool) {
        // Two points per level, summed across modules: FORCE_1 plus FORCE_7 gives 16.
        float total = 0;
        for (String m : SylvaTool.getModules(tool)) {
            total += switch (m) {
                case FORCE_1 -> 2; case FORCE_2 -> 4; case FORCE_3 -> 6;
                case FORCE_4 -> 8; case FORCE_5 -> 10; case FORCE_6 -> 12;
                case FORCE_7 -> 14; default -> 0;
            };
        }
        return total;
    }

    /** Retourne le bonus de Tranchant total */
    public static float getTotalTranchant(ItemStack tool) {
        // 1.5 per level, summed: TRANCHANT_2 plus TRANCHANT_4 gives 9.
        float total = 0;
        for (String m : SylvaTool.getModules(tool)) {
            total += switch (m) {
                case TRANCHANT_1 -> 1.5f; case TRANCHANT_2 -> 3f; case TRANCHANT_3 -> 4.5f;
                case TRANCHANT_4 -> 6f; case TRANCHANT_5 -> 7.5f; case TRANCHANT_6 -> 9f;
                case TRANCHANT_7 -> 10.5f; default -> 0;
            };
        }
        return total;
    }

    /** Retourne la taille de la veine minière */
    public static int getVeinSize(ItemStack tool) {
        // The largest installed vein module wins and sizes are not summed; with none installed the
        // result is 0.
        List<String> mods = SylvaTool.getModules(tool);
        if (mods.contains(VEIN_64)) return 64;
        if (mods.contains(VEIN_32)) return 32;
        if (mods.contains(VEIN_8))  return 8;
        return 0;
    }

    /** Retourne le multiplicateur de résonance si un noyau est à portée (16 blocs) */
    public static float getResonanceBonus(ItemStack tool, Player player) {
        // Costs no sylvite. On the client it always returns 1.0, because the lookup needs a
        // ServerLevel.
        if (!hasModule(tool, RESONANCE)) return 1.0f;
        if (!(player.level() instanceof ServerLevel serverLevel)) return 1.0f;
        // Any core that NoyauCache.findBest returns for the player's position, id and radius 16
        // gives ×1.25; null gives 1.0.
        NoyauBlockEntity noyau =
            NoyauCache.findBest(serverLevel, player.blockPosition(), player.getUUID(), 16);
        return noyau != null ? 1.25f : 1.0f;
    }
}
