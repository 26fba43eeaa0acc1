package com.brivevan.item.tools;

import com.brivevan.item.modules.ModuleEffect;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Zone d'attaque — 3 tailles disponibles via modules.
 * Se déclenche quand le joueur attaque en étant accroupi ET que l'épée a le module correspondant.
 *
 * S1 : 1 bloc  — toujours le coup normal
 * S3x3 : module brivevan:zone_atk_3x3
 * S5x5 : module brivevan:zone_atk_5x5
 * S9x9 : module brivevan:zone_atk_9x9
 */
@EventBusSubscriber(modid = "brivevan", bus = EventBusSubscriber.Bus.GAME)
public class AttackAreaHandler {

    // Flag pour éviter que les coups de zone relancent une zone autour de chaque voisin
    private static boolean isAttackingArea = false;

    @SubscribeEvent
    public static void onAttack(LivingDamageEvent.Post event) {
        // The neighbour hits fire this event again with the player as source; they are ignored
        // here so the zone does not walk from one mob to the next.
        if (isAttackingArea) return;
        // Only hits dealt by a server-side player count, so the area damage never runs on the
        // client or for mob or projectile damage without a player source.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        if (!player.isShiftKeyDown()) return;

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaSword)) return;

        // Détermine la zone selon le module installé
        int zone; long cost;
        // The largest installed module wins. The zone value is the inflate radius, so the box is
        // zone*2+1 blocks wide: 1 gives 3, 2 gives 5, 4 gives 9.
        if      (SylvaTool.hasModule(tool, ZONE_ATK_9)) { zone = 4; cost = 200L; }
        else if (SylvaTool.hasModule(tool, ZONE_ATK_5)) { zone = 2; cost =  40L; }
        else if (SylvaTool.hasModule(tool, ZONE_ATK_3)) { zone = 1; cost =  15L; }
        else return; // pas de module de zone = pas de zone

        // The charge is taken before neighbours are searched, so it is paid even when no other
        // entity stands in the box.
        if (!SylvaTool.consumeSylvite(tool, cost)) return;

        LivingEntity mainTarget = event.getEntity();
        float baseDmg = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float resonance = ModuleEffect.getResonanceBonus(tool, player);
        // Worked example: 8 attack damage with a resonance of 1.0 gives 8 * 0.75 = 6 to each
        // neighbour.
        float zoneDmg   = baseDmg * 0.75f * resonance; // 75% aux entités voisines

        // The box starts as the one block cell of the main target and grows by zone on every axis,
        // including vertically.
        AABB box = new AABB(mainTarget.blockPosition()).inflate(zone);
        List<LivingEntity> nearby = player.level().getEntitiesOfClass(
            LivingEntity.class, box,
            e -> e != player && e != mainTarget && e.isAlive()
        );

        // A single damage source is built and shared by every neighbour hit.
        var dmgSrc = player.level().damageSources().playerAttack(player);
        isAttackingArea = true;
        try {
            nearby.forEach(e -> {
                e.hurt(dmgSrc, zoneDmg);
                ModuleEffect.onHitFreeze(tool, e, player);
            });
        } finally {
            isAttackingArea = false; // Toujours réinitialiser
        }

        // Particles and the chat line appear only when at least one neighbour was hit, even though
        // the cost was already paid.
        if (!nearby.isEmpty()) {
            int gridSize = zone * 2 + 1;
            if (player.level() instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.SWEEP_ATTACK,
                    mainTarget.getX(), mainTarget.getY()+1, mainTarget.getZ(),
                    nearby.size(), zone * 0.5, 0.3, zone * 0.5, 0.1);
            }
            player.sendSystemMessage(Component.literal(
                "?6[Zone " + gridSize + "x" + gridSize + "] ?f"
                + nearby.size() + " cible(s) | -" + cost + " sv"
            ));
        }
    }

    public static final String ZONE_ATK_3 = "brivevan:zone_atk_3x3";
    public static final String ZONE_ATK_5 = "brivevan:zone_atk_5x5";
    public static final String ZONE_ATK_9 = "brivevan:zone_atk_9x9";
}
