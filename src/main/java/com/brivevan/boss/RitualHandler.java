package com.brivevan.boss;

import com.brivevan.boss.kraath.KraathEntity;
import com.brivevan.boss.solarn.SolarnEntity;
import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.boss.veluna.VelunaEntity;
import com.brivevan.boss.vorath.VorathEntity;
import com.brivevan.core.SylvaEntities;
import com.brivevan.core.SylvaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

/**
 * Listens on the game bus, where ItemTossEvent is posted each time a player drops an item stack.
 */
@EventBusSubscriber(modid = "brivevan", bus = EventBusSubscriber.Bus.GAME)
public class RitualHandler {

    /**
     * Se déclenche quand le joueur lance un item dans le monde.
     * Les items de rituel s'activent en les LANÇANT.
     */
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // Rituals are dispatched by item type; at most one branch handles a given toss.
        ItemEntity itemEntity = event.getEntity();
        Level tossLevel = itemEntity.level();
        // The client side is ignored so the checks, consumption and spawn run only once, on the
        // server.
        if (tossLevel.isClientSide()) return;
        if (!(tossLevel instanceof ServerLevel sl)) return;

        ItemStack stack = itemEntity.getItem();
        BlockPos pos = itemEntity.blockPosition();

        // ── Rituel Essence Primordiale → Vorath (End uniquement) ─────────────────
        if (stack.is(SylvaItems.ESSENCE_PRIMORDIALE.get())) {
            // Each ritual branch returns at once; a failed check leaves the tossed item in the
            // world.
            checkVorathRitual(itemEntity, sl, pos, event);
            return;
        }
        // ── Rituel Eclat Primordial → Solarn (Tempête de neige) ──────────────────
        if (stack.is(SylvaItems.ECLAT_PRIMORDIAL.get())) {
            checkSolarnRitual(itemEntity, sl, pos, event);
            return;
        }
        // ── Rituel Fil de Veluna → Veluna (Marais, crépuscule) ───────────────────
        if (stack.is(SylvaItems.FIL_VELUNA.get())) {
            checkVelunaRitual(itemEntity, sl, pos, event);
            return;
        }
        // ── Rituel Coeur de Magma → Kraath (Nether profond) ──────────────────────
        if (stack.is(SylvaItems.COEUR_MAGMA.get())) {
            checkKraathRitual(itemEntity, sl, pos, event);
            return;
        }
        // Pas un item de rituel connu
        if (!stack.is(SylvaItems.CRISTAL_SEVE.get())) return;

        // Vérifier les conditions pour invoquer Sylvara
        Player player = event.getPlayer();

        // checkRitualConditions sends its own failure message to the player, so nothing more is
        // sent here.
        if (!checkRitualConditions(sl, pos, player)) return; // Conditions non remplies

        // Les conditions sont réunies → invoquer Sylvara !
        // Consommer un seul item : le reste d'une pile jetée tombe au sol.
        itemEntity.getItem().shrink(1);
        if (itemEntity.getItem().isEmpty()) { itemEntity.discard(); event.setCanceled(true); }

        // The boss spawns at the tossed item's block position, not at the player's.
        invoquerSylvara(sl, pos, player);
    }

    // ─────────────────────────────────────────────────────────────────────────

    /**
     * RITUEL DE SYLVARA :
     *   1. Au moins 2 blocs de bûche dans un rayon de 5 blocs, ou un biome forestier
     *   2. Il doit faire nuit OU il pleut
     *   3. Aucune Sylvara déjà présente dans un rayon de 32 blocs
     */
    private static boolean checkRitualConditions(ServerLevel level, BlockPos pos, Player player) {
        // Vérifier qu'il y a des bûches dans les environs
        int nbLogs = countLogsAround(level, pos, 5);
        // Either the vanilla forest tag or a forest, jungle or grove name in the biome path is
        // enough.
        boolean hasForestBiome = level.getBiome(pos).is(BiomeTags.IS_FOREST)
                || level.getBiome(pos).unwrapKey().map(k -> k.location().getPath().contains("forest")
                || k.location().getPath().contains("jungle")
                || k.location().getPath().contains("grove")).orElse(false);

        // Nearby logs make up for a non-forest biome: two logs anywhere in the scanned cube are
        // enough.
        if (nbLogs < 2 && !hasForestBiome) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Invoquez Sylvara en foret ou pres d'arbres."));
            return false;
        }

        // Vérifier la condition temporelle (nuit ou pluie)
        long timeOfDay = level.getDayTime() % 24000;
        // The night window is inclusive, ticks 13000 to 23000.
        boolean isNight = timeOfDay >= 13000 && timeOfDay <= 23000;
        boolean isRaining = level.isRaining();

        if (!isNight && !isRaining) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] La foret dort encore... Attendez la nuit ou la pluie."));
            return false;
        }

        // Vérifier qu'il n'y a pas déjà un Sylvara vivant dans la zone
        boolean sylvaraExists = !level.getEntitiesOfClass(
                SylvaraEntity.class,
                new AABB(pos).inflate(32)
        ).isEmpty();

        // The duplicate check covers only a 32-block radius here, unlike the other bosses, which
        // use the world-wide check.
        if (sylvaraExists) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Sylvara rode deja dans ces bois..."));
            return false;
        }

        return true; // Toutes les conditions remplies !
    }

    /**
     * Vérifie si un boss est déjà vivant ailleurs dans le monde (30000 blocs autour de l'origine).
     * Utilisé pour éviter de spawner deux boss identiques.
     */
    private static <T extends LivingEntity> boolean bossExistsInWorld(
            ServerLevel level, Class<T> bossClass) {
        // Chercher dans tout le monde avec un énorme rayon
        List<T> found = level.getEntitiesOfClass(bossClass,
                new AABB(0, -64, 0, 0, 0, 0).inflate(30000));
        // The box is built from the point (0,-64,0) grown by 30000 on every axis, so it spans x
        // and z from -30000 to 30000; only loaded entities can be found.
        return !found.isEmpty();
    }

    /**
     * Sends the shared refusal used by the Vorath, Solarn, Veluna and Kraath rituals.
     */
    private static void sendBossAlreadyAliveMsg(Player player, String bossName) {
        player.sendSystemMessage(Component.literal(
                "[Sylva] " + bossName + " rode deja quelque part dans ce monde... "
                + "Trouvez-le et vainquez-le d'abord !"));
    }

    // ─── Vorath : Essence Primordiale dans l'End ──────────────────────────────
    private static void checkVorathRitual(ItemEntity item,
            ServerLevel level, BlockPos pos,
            ItemTossEvent event) {
        Player player = event.getPlayer();
        // 1. Doit être dans l'End
        if (level.dimension() != Level.END) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Vorath ne repond qu'a l'appel de l'End..."));
            return;
        }
        // 2. Vérifier qu'il n'y a pas déjà Vorath dans le monde
        if (bossExistsInWorld(level, VorathEntity.class)) {
            sendBossAlreadyAliveMsg(player, "Vorath");
            return;
        }
        // Consumption comes after every refusal path, so refused tosses keep the item. Only one
        // item is consumed; the rest of a tossed stack falls to the ground.
        item.getItem().shrink(1);
        if (item.getItem().isEmpty()) { item.discard(); event.setCanceled(true); }

        // Effets dramatiques
        // Ten points, 36 degrees apart, on a circle of radius 5 around the block corner.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * 2 * i / 10;
            level.sendParticles(ParticleTypes.PORTAL,
                    pos.getX() + Math.cos(angle) * 5, pos.getY() + 1, pos.getZ() + Math.sin(angle) * 5,
                    5, 0, 0.5, 0, 0.1);
        }
        level.playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                SoundEvents.ENDER_DRAGON_GROWL,
                SoundSource.HOSTILE, 3f, 0.3f);
        player.sendSystemMessage(Component.literal(
                "L'End tremble... LE PRIMORDIAL S'EVEILLE !"));
        player.sendSystemMessage(Component.literal(
                "VORATH A 12000 PV ET 30 SECONDES AVANT L'ABSORPTION FINALE !"));

        var boss = SylvaEntities.VORATH.get().create(level);
        if (boss != null) {
            boss.setPos(pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5);
            boss.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                    MobSpawnType.TRIGGERED, null);
            // The boss targets the tossing player before being added to the world.
            boss.setTarget(player);
            level.addFreshEntity(boss);
        }
    }

    // ─── Solarn : Éclat Primordial dans tempête de neige ─────────────────────
    private static void checkSolarnRitual(ItemEntity item,
            ServerLevel level, BlockPos pos,
            ItemTossEvent event) {
        Player player = event.getPlayer();
        // 1. Doit être dans une toundra/taiga enneigée
        var biome = level.getBiome(pos);
        var biomeKey = biome.unwrapKey();
        // Any biome path containing "taiga" counts, including taigas without snow.
        boolean snowyBiome = biomeKey.isPresent() &&
            (biomeKey.get().location().getPath().contains("snowy")
            || biomeKey.get().location().getPath().contains("frozen")
            || biomeKey.get().location().getPath().contains("taiga")
            || biomeKey.get().location().getPath().contains("tundra"));
        if (!snowyBiome) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Solarn dort dans les glaces... Trouvez une toundra enneigee."));
            return;
        }
        // 2. Il doit neiger
        if (!level.isRaining()) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Solarn ne s'eveille que dans la tempete de neige..."));
            return;
        }
        // 3. Pas de Solarn déjà vivant
        if (bossExistsInWorld(level, SolarnEntity.class)) {
            sendBossAlreadyAliveMsg(player, "Solarn");
            return;
        }
        item.getItem().shrink(1);
        if (item.getItem().isEmpty()) { item.discard(); event.setCanceled(true); }
        level.sendParticles(ParticleTypes.SNOWFLAKE,
                pos.getX(), pos.getY()+1, pos.getZ(), 50, 3, 1, 3, 0.1);
        level.playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                SoundEvents.WITHER_AMBIENT,
                SoundSource.HOSTILE, 2f, 1.5f);
        player.sendSystemMessage(Component.literal(
                "La toundra tremble... SOLARN S'EVEILLE !"));
        var boss = SylvaEntities.SOLARN.get().create(level);
        if (boss != null) {
            boss.setPos(pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5);
            boss.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                    MobSpawnType.TRIGGERED, null);
            boss.setTarget(player);
            level.addFreshEntity(boss);
        }
    }

    // ─── Veluna : Fil de Veluna dans un marais au crépuscule ──────────────────
    private static void checkVelunaRitual(ItemEntity item,
            ServerLevel level, BlockPos pos,
            ItemTossEvent event) {
        Player player = event.getPlayer();
        // 1. Doit être dans un marais (swamp ou mangrove)
        var biome = level.getBiome(pos);
        var biomeKey = biome.unwrapKey();
        boolean inSwamp = biomeKey.isPresent() &&
            (biomeKey.get().location().getPath().contains("swamp")
            || biomeKey.get().location().getPath().contains("mangrove"));
        if (!inSwamp) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Veluna ne repond qu'aux appels des marais..."));
            return;
        }
        // 2. Crépuscule ou aube (time entre 11500-13500 ou 22500-24000)
        long time = level.getDayTime() % 24000;
        // Both bounds are exclusive: ticks 11501 to 13499, or 22501 to 23999.
        boolean crepuscule = (time > 11500 && time < 13500) || time > 22500;
        if (!crepuscule) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Veluna dort... Attendez le crepuscule ou l'aube."));
            return;
        }
        // 3. Pas de Veluna déjà vivant
        if (bossExistsInWorld(level, VelunaEntity.class)) {
            sendBossAlreadyAliveMsg(player, "Veluna");
            return;
        }
        item.getItem().shrink(1);
        if (item.getItem().isEmpty()) { item.discard(); event.setCanceled(true); }
        level.sendParticles(ParticleTypes.PORTAL,
                pos.getX(), pos.getY()+1, pos.getZ(), 30, 2, 1, 2, 0.1);
        level.playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                SoundEvents.SPIDER_AMBIENT,
                SoundSource.HOSTILE, 2f, 0.4f);
        player.sendSystemMessage(Component.literal(
                "Les toiles vibrent... VELUNA TISSE SA VENUE !"));
        var boss = SylvaEntities.VELUNA.get().create(level);
        if (boss != null) {
            boss.setPos(pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5);
            boss.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                    MobSpawnType.TRIGGERED, null);
            boss.setTarget(player);
            level.addFreshEntity(boss);
        }
    }

    // ─── Kraath : Cœur de Magma dans le Nether profond ────────────────────────
    private static void checkKraathRitual(ItemEntity item,
            ServerLevel level, BlockPos pos,
            ItemTossEvent event) {
        Player player = event.getPlayer();
        // 1. Doit être dans le Nether (dimension ou profondeur Y < 30)
        boolean inNether = level.dimension() == Level.NETHER;
        // Y below 30 in any dimension also qualifies, so the Nether itself is not required.
        boolean inDeepUnderground = pos.getY() < 30;
        if (!inNether && !inDeepUnderground) {
            player.sendSystemMessage(Component.literal(
                    "[Sylva] Kraath dort dans les profondeurs... Descendez plus bas (Y<30) ou allez au Nether."));
            return;
        }
        // 2. Pas de Kraath déjà vivant
        if (bossExistsInWorld(level, KraathEntity.class)) {
            sendBossAlreadyAliveMsg(player, "Kraath");
            return;
        }
        item.getItem().shrink(1);
        if (item.getItem().isEmpty()) { item.discard(); event.setCanceled(true); }
        // Here the sound plays before the particles; in the other rituals the order is reversed.
        level.playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                SoundEvents.BLAZE_SHOOT,
                SoundSource.HOSTILE, 2f, 0.3f);
        level.sendParticles(ParticleTypes.LAVA,
                pos.getX(), pos.getY()+1, pos.getZ(), 20, 2, 1, 2, 0.1);
        player.sendSystemMessage(Component.literal(
                "La lave gronde... KRAATH S'EVEILLE !"));
        var boss = SylvaEntities.KRAATH.get().create(level);
        if (boss != null) {
            boss.setPos(pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5);
            boss.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                    MobSpawnType.TRIGGERED, null);
            boss.setTarget(player);
            level.addFreshEntity(boss);
        }
    }

    /** Compte les blocs de bûche dans un cube de rayon donné autour d'une position */
    private static int countLogsAround(ServerLevel level, BlockPos center, int radius) {
        int count = 0;
        for (int x = -radius; x <= radius; x++) {
            // The vertical scan is fixed at -3 to +8 whatever the radius; with radius 5 that is 11
            // × 12 × 11 = 1452 blocks per call.
            for (int y = -3; y <= 8; y++) { // De 3 blocs en dessous à 8 blocs au-dessus
                for (int z = -radius; z <= radius; z++) {
                    BlockPos p = center.offset(x, y, z);
                    if (level.getBlockState(p).is(BlockTags.LOGS)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** Invoque Sylvara au point donné */
    private static void invoquerSylvara(ServerLevel level, BlockPos pos, Player player) {
        // Son d'invocation
        level.playSound(null, pos, SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2.0f, 0.5f);

        // Effet de particules autour de la position d'invocation
        for (int i = 0; i < 5; i++) {
            // Five points, 72 degrees apart, on a radius-3 circle centred on the middle of the
            // block.
            double angle = Math.PI * 2 * i / 5.0;
            double rx = pos.getX() + 0.5 + Math.cos(angle) * 3.0;
            double rz = pos.getZ() + 0.5 + Math.sin(angle) * 3.0;
            level.sendParticles(ParticleTypes.EXPLOSION, rx, pos.getY() + 0.5, rz, 1, 0, 0.2, 0, 0);
        }

        // Message au joueur
        player.sendSystemMessage(Component.literal(
                "Les racines grondent... Sylvara s'eveille !"));

        // Instanciation du boss
        SylvaraEntity sylvara = SylvaEntities.SYLVARA.get().create(level);
        if (sylvara != null) {
            // The +0.5 offsets centre the boss on the block and +1 raises it one block above the
            // toss point.
            sylvara.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
            sylvara.finalizeSpawn(level,
                    level.getCurrentDifficultyAt(pos),
                    MobSpawnType.TRIGGERED,
                    null);
            sylvara.setTarget(player); // Cible le joueur qui a lancé le rituel
            level.addFreshEntity(sylvara);
        }
    }
}
