/*
 * Defines a sword whose hit can spill damage onto nearby living entities, sized by an AttackSize
 * and shaped by an AttackPattern. onEntityHit checks in order that the attacker is a server
 * player, that the size is above S1x1, that the stack's tier meets the size and that the per-hit
 * sylvite cost is paid. It then searches a box around the target and hurts each other entity that
 * matchesPattern accepts.
 */
package com.brivevan.item.tools;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.phys.AABB;

/**
 * ═══════════════════════════════════════════════════════════════
 *  SYLVA SWORD — Épée de feuillage sylva
 * ═══════════════════════════════════════════════════════════════
 *
 * TAILLES DE ZONE :
 * - S1x1 : 1 bloc  — toujours le coup normal (pas de coût)
 * - S3x3 : coût 15 sv/coup
 * - S5x5 : coût 40 sv/coup
 * - S7x7 : coût 90 sv/coup
 * - S9x9 : coût 200 sv/coup
 *
 * PATTERNS (influencent la forme) :
 * - CIRCLE : tout autour (défaut)
 * - CONE   : vers l'avant seulement
 * - RING   : anneau périphérique
 * - CROSS  : branches perpendiculaires
 *
 * TIER NÉCESSAIRE :
 * - S3x3 nécessite tier >= 2
 * - S5x5 nécessite tier >= 3
 * - S7x7 nécessite tier >= 4
 * - S9x9 nécessite tier >= 5
 */
public class SylvaSword extends SylvaTool {

    // ── Tailles de zone disponibles ───────────────────────────────────

    public enum AttackSize {
        /**
         * The values are, in order, reach in blocks, sylvite per hit, minimum tier, and the factor
         * on attack damage; S9x9 with 0.7 turns an attack damage of 10 into 7 per extra target.
         */
        S1x1(0,  0,    1, 1.0f),
        S3x3(1, 15,    2, 1.0f),
        S5x5(2, 40,    3, 1.0f),
        S7x7(3, 90,    4, 0.8f),
        S9x9(4, 200,   5, 0.7f); // moins de dégâts par cible quand gros AoE

        public final int    radius;
        public final long   cost;
        public final int    tierRequired;
        public final float  damageMultiplier;
        AttackSize(int r, long cost, int tier, float dmgMult) {
            this.radius = r; this.cost = cost; this.tierRequired = tier;
            this.damageMultiplier = dmgMult;
        }
    }

    // ── Patterns ─────────────────────────────────────────────────────

    public enum AttackPattern {
        CIRCLE, // rayon autour
        CONE,   // devant seulement
        RING,   // anneau
        CROSS   // branches
    }

    // ── Constructeur ─────────────────────────────────────────────────

    public SylvaSword(Tier tier, Item.Properties props) {
        super(props.attributes(SwordItem.createAttributes(tier, 3, -2.4f)), 5, 5000L);
    }

    // ── Attaque de zone ───────────────────────────────────────────────

    public static void onEntityHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!(attacker instanceof ServerPlayer player)) return;
        if (!(attacker.level() instanceof ServerLevel level)) return;

        // Détermine la taille de zone
        AttackSize size = getAttackSize(stack);
        if (size == AttackSize.S1x1) return;

        int tier = getTier(stack);
        if (tier < size.tierRequired) return;

        // Sylvite is taken before the search, so a hit is charged even when no other entity is in
        // range.
        if (!consumeSylvite(stack, size.cost)) return;

        AttackPattern pattern = getAttackPattern(stack);
        // The box starts as the target's one-block cell and grows by radius plus half a block on
        // each side; for S3x3 that is 1.5, a box 4 blocks wide.
        AABB searchBox = new AABB(
            target.blockPosition()
        ).inflate(size.radius + 0.5);

        List<LivingEntity> nearby = level.getEntitiesOfClass(
            LivingEntity.class, searchBox,
            e -> e != attacker && e != target && e.isAlive()
        );

        float baseDamage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float zoneDamage = baseDamage * size.damageMultiplier;

        nearby.stream()
            .filter(e -> matchesPattern(e, target, pattern, size.radius, player))
            .forEach(e -> {
                DamageSource src =
                    level.damageSources().playerAttack(player);
                e.hurt(src, zoneDamage);
            });
    }

    private static boolean matchesPattern(LivingEntity entity, LivingEntity center,
            AttackPattern pattern, int radius, Player attacker) {
        // Only X and Z count, so height inside the search box never excludes an entity.
        double dx = entity.getX() - center.getX();
        double dz = entity.getZ() - center.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);

        return switch (pattern) {
            case CIRCLE -> dist <= radius;

            case CONE -> {
                // The forward vector uses the yaw convention where yaw 0 faces +Z; dot is the
                // distance ahead and cross the sideways offset. Requiring cross at most half of
                // dist keeps a wedge of about 30 degrees each side: at yaw 0, an entity at dx 1,
                // dz 2 gives dot 2, cross 1, dist about 2.24, and it matches.
                double yaw = Math.toRadians(attacker.getYRot());
                double forwardX = -Math.sin(yaw);
                double forwardZ =  Math.cos(yaw);
                double dot = dx * forwardX + dz * forwardZ;
                double cross = Math.abs(dx * forwardZ - dz * forwardX);
                yield dot > 0 && cross <= dist * 0.5 && dist <= radius + 1;
            }

            // Keeps a band one block wide centred on the radius; radius 2 keeps distances 1.5 to
            // 2.5.
            case RING -> dist >= radius - 0.5 && dist <= radius + 0.5;

            case CROSS -> {
                // Keeps two strips under one block wide along X and Z through the target, each
                // reaching radius blocks out.
                double ax = Math.abs(dx), az = Math.abs(dz);
                yield (ax < 1 && az <= radius) || (az < 1 && ax <= radius);
            }
        };
    }

    // ── Taille et pattern ─────────────────────────────────────────────

    public static AttackSize getAttackSize(ItemStack stack) {
        return AttackSize.S1x1;
    }

    public static AttackPattern getAttackPattern(ItemStack stack) {
        return AttackPattern.CIRCLE;
    }
}
