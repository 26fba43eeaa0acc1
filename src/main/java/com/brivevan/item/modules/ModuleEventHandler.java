package com.brivevan.item.modules;

import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.core.SylvaSounds;
import com.brivevan.energy.NoyauCache;
import com.brivevan.item.CondenseurSylvite;
import com.brivevan.item.tools.MiningAreaHandler;
import com.brivevan.item.tools.SylvaPaxel;
import com.brivevan.item.tools.SylvaTool;
import com.brivevan.item.tools.SylvaToolLevel;
import com.brivevan.item.tools.TreeFellerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Gestionnaire d'événements pour les effets de modules.
 *
 * Couvre :
 * - Force / Tranchant / Résonance (effet de force temporaire à l'attaque)
 * - Auto-Fume / Absorbe XP / Fortune Sylvestre / Veine Sylvestre (events de bloc)
 * - Recharge de la sylvite de l'outil via les Noyaux à la casse de bloc
 */
@EventBusSubscriber(modid = "brivevan", bus = EventBusSubscriber.Bus.GAME)
public class ModuleEventHandler {

    // ── Tick passif : Condenseurs + effets passifs ─────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs once every 20 ticks, about once per second, so condensers and passive effects fire
        // at that rate and not every tick.
        if (player.tickCount % 20 != 0) return; // 1x/sec suffit
        // The condenser loop and passive effects change game state, so they only run on the
        // logical server.
        if (player.level().isClientSide()) return;

        // Itérer l'inventaire directement
        if (player instanceof ServerPlayer sp
                && player.level() instanceof ServerLevel sl) {
            // Checks every inventory slot, armor and offhand included, so each stack of a
            // condenser item in any slot ticks separately.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                var inv = player.getInventory().getItem(i);
                if (inv.getItem() instanceof CondenseurSylvite cond) {
                    cond.tick(sp, sl);
                }
            }
        }

        // Les effets ci-dessous s'appliquent uniquement si un SylvaTool est en main
        ItemStack tool = player.getMainHandItem();
        // Condensers tick even without a SylvaTool in hand; only the passive effects below need
        // one.
        if (!(tool.getItem() instanceof SylvaTool)) return;

        // Effets passifs
        ModuleEffect.applyPassiveEffects(tool, player);
    }

    // ── Mort d'entité : XP bonus pour l'outil ─────────────────────────────

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        DamageSource src = event.getSource();
        // Only deaths whose source entity is a player count; environmental or mob kills grant
        // nothing.
        if (!(src.getEntity() instanceof Player player)) return;

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        // Kill effects run before the XP is added, so they see the tool in its state before this
        // kill.
        ModuleEffect.onKill(tool, event.getEntity(), player, player.level());

        // XP boss bonus
        int xpGain = event.getEntity().getMaxHealth() > 100 ? 500 : 5;
        // The XP gain is 500 when the victim's max health is above 100, otherwise 5, so a 100
        // health mob still gives 5.
        SylvaToolLevel.addXP(tool, xpGain, player);
    }

    // ── Dégâts infligés : effets on-hit ───────────────────────────────────

    // Flag pour éviter que les coups des effets (écho, choc, exécution) relancent les effets on-hit
    private static boolean isApplyingOnHit = false;

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // The echo, choc and execution hits fire this event again with the player as source; they
        // are ignored here so the on-hit effects do not cascade from one mob to the next.
        if (isApplyingOnHit) return;
        DamageSource src = event.getSource();
        if (!(src.getEntity() instanceof Player player)) return;

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        // The on-hit effects run after damage is applied (Post event), in the order generic,
        // freeze, then memory.
        LivingEntity target = event.getEntity();

        // Effets on-hit
        isApplyingOnHit = true;
        try {
            ModuleEffect.onHit(tool, target, player, src);
            ModuleEffect.onHitFreeze(tool, target, player);
            ModuleEffect.onHitMemoire(tool, target, player);
        } finally {
            isApplyingOnHit = false; // Toujours réinitialiser
        }
    }

    // ── Attaque : appliquer le bonus de dégâts (Force / Tranchant) ────────

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        // Bonus résonance : force temporaire
        if (ModuleEffect.hasModule(tool, ModuleEffect.RESONANCE)) {
            // A bonus of 1.0 or less adds no effect, so 1.0 acts as the neutral value.
            float bonus = ModuleEffect.getResonanceBonus(tool, player);
            if (bonus > 1.0f) {
                // Potion Force temporaire selon le bonus
                int amp = (int)((bonus - 1.0f) * 4);
                // The duration is only 2 ticks, long enough to cover the hit that triggered the
                // event.
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 2, amp, false, false));
            }
        }

        // Bonus Force/Tranchant appliqué via Strength potion effect sur une courte durée
        float forceBon = ModuleEffect.getTotalForce(tool);
        if (forceBon > 0) {
            // A later addEffect with a higher amplifier replaces an earlier one, so among
            // resonance, force and tranchant the strongest one wins and they do not stack. Force 3
            // gives amplifier 1.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 2, (int)(forceBon / 2), false, false));
        }

        float tranchant = ModuleEffect.getTotalTranchant(tool);
        if (tranchant > 0) {
            // Tranchant is divided by 1.5 and truncated: 3 gives amplifier 2, and 1 gives 0.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 2, (int)(tranchant / 1.5f), false, false));
        }
    }

    // ── Drop de bloc : Auto-Fume + Fortune Sylvestre ─────────────────────

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer player)) return;

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        // Bûche cassée à la Paxel : l'abattage part une fois la bûche retirée, pour que la
        // replantation trouve sa place libre.
        if (tool.getItem() instanceof SylvaPaxel && event.getState().is(BlockTags.LOGS)) {
            TreeFellerHandler.handleFell(tool, event.getLevel(), event.getPos(), event.getState(), player);
        }

        int fortune = ModuleEffect.getTotalFortune(tool);
        // Sans fortune, la boucle de bonus plus bas n'ajoute rien : l'auto-smelt s'applique seul.

        // Condition : minerai uniquement
        var oresTag = BlockTags.create(
                ResourceLocation.parse("c:ores"));
        // Only blocks in the common c:ores tag are affected; other blocks keep their normal drops.
        boolean isOre = event.getState().is(oresTag);
        if (!isOre) return;

        boolean autoSmelt = ModuleEffect.hasModule(tool, ModuleEffect.AUTO_SMELT);

        // Appliquer l'auto-smelt : transformer les drops
        if (autoSmelt) {
            event.getDrops().forEach(itemDrop -> {
                ItemStack drop = itemDrop.getItem();
                // Convertir les drops bruts en lingots
                Optional<RecipeHolder<SmeltingRecipe>> recipe = event.getLevel()
                        .getRecipeManager()
                        .getRecipeFor(RecipeType.SMELTING,
                                new SingleRecipeInput(drop),
                                event.getLevel());
                if (recipe.isPresent()) {
                    var smelted = recipe.get().value().getResultItem(event.getLevel().registryAccess());
                    if (!smelted.isEmpty()) {
                        // The raw count is read before the drop is emptied: each raw item gives
                        // one recipe output, so 3 raw iron give 3 ingots.
                        int rawCount = drop.getCount();
                        drop.setCount(0);
                        ItemStack newDrop = smelted.copy();
                        newDrop.setCount(rawCount * newDrop.getCount());
                        itemDrop.setItem(newDrop);
                    }
                }
            });
        }

        // Bonus Fortune : ajouter des drops aléatoires
        double x = event.getPos().getX() + 0.5;
        double y = event.getPos().getY() + 0.5;
        double z = event.getPos().getZ() + 0.5;
        for (ItemEntity drop : event.getDrops()) {
            int bonus = 0;
            for (int i = 0; i < fortune; i++) {
                // Each fortune level is a 50% roll, so the bonus lies between 0 and fortune. With
                // fortune 3 the expected value is 1.5.
                if (player.getRandom().nextBoolean()) bonus++;
            }
            if (bonus > 0) {
                ItemStack stack = drop.getItem().copy();
                // La copie vaut count × bonus et tombe en plus du drop d'origine : un drop de 2 avec
                // bonus 1 ajoute 2 items, et Fortune VII donne au plus 8 fois le drop.
                stack.setCount(stack.getCount() * bonus);
                ItemEntity ent = new ItemEntity(event.getLevel(), x, y, z, stack);
                event.getLevel().addFreshEntity(ent);
            }
        }
    }

    // ── Bloc cassé : Veine Sylvestre ─────────────────────────────────────

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // Vein mining only runs while the player is sneaking; a normal break is left untouched.
        if (!player.isShiftKeyDown()) return; // activation manuelle uniquement

        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        int veinSize = ModuleEffect.getVeinSize(tool);
        if (veinSize <= 0) return;

        // Builds a fresh position from the event coordinates. The state is read before the break
        // completes, so it is still the broken block.
        BlockPos pos = BlockPos.containing(event.getPos().getX(), event.getPos().getY(), event.getPos().getZ());
        BlockState state = event.getLevel().getBlockState(pos);

        // Minage de veine à partir du bloc cassé
        if (event.getLevel() instanceof ServerLevel sl) {
            MiningAreaHandler.handleVeinmine(
                    tool, sl, pos, state, player, veinSize);
        }
    }

    // ── Absorbe XP : récupérer les orbes XP et les convertir en sylvite ───

    @SubscribeEvent
    public static void onXpPickup(PlayerXpEvent.PickupXp event) {
        Player player = event.getEntity();
        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;
        if (!ModuleEffect.hasModule(tool, ModuleEffect.ABSORBE_XP)) return;

        // Convertir XP orbe en sylvite (bonus 10x)
        int xp = event.getOrb().value;
        long current = tool.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
        long max = SylvaTool.getMaxSylvite(tool);
        // Each XP point gives 10 sylvite, capped at the tool's maximum; the overflow past the cap
        // is lost.
        tool.set(SylvaDataComponents.TOOL_SYLVITE.get(), Math.min(current + (xp * 10L), max));

        // The orb value is set to zero, so the player gets no vanilla XP from this orb.
        event.getOrb().value = 0; // Empêcher le gain XP vanilla
    }

    // ── Installer un module via clic droit ────────────────────────────────

    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        ItemStack held = player.getMainHandItem();
        ItemStack target = player.getOffhandItem();

        // Si le joueur tient un module + un outil dans l'autre main
        if (held.getItem() instanceof ModuleItem module) {
            if (!(target.getItem() instanceof SylvaTool)) return;
            // Shift (retrait), doublon et tier trop bas : le clic est laissé à ModuleItem.use et à
            // ses messages.
            if (player.isShiftKeyDown() || SylvaTool.hasModule(target, module.getModuleId())
                    || SylvaTool.getTier(target) < module.getMinTier()) return;

            // Installer le module
            boolean installed = installModule(module, held, target, player);
            if (installed) {
                player.level().playSound(null, player.blockPosition(),
                        SylvaSounds.MODULE_INSTALL.get(),
                        SoundSource.PLAYERS, 0.6f, 1.5f);
                player.sendSystemMessage(Component.literal("Module installe : " + module.getDisplayName())
                        .withStyle(ChatFormatting.GREEN));
                // The event is only cancelled on success, so ModuleItem.use can still run when
                // installation here fails.
                event.setCanceled(true);
            }
        }
    }

    private static boolean installModule(ModuleItem module, ItemStack moduleStack,
                                          ItemStack tool, Player player) {
        String id = module.getModuleId();

        List<String> modules = new ArrayList<>(SylvaTool.getModules(tool));
        int slots = SylvaTool.getModuleSlots(tool);

        // Sneak, duplicate and tier cases never reach this path (onUseItem leaves them to
        // ModuleItem.use), so only the slot count is checked here.
        if (modules.size() >= slots) {
            player.sendSystemMessage(Component.literal("Pas assez de slots disponibles !")
                    .withStyle(ChatFormatting.RED));
            return false;
        }

        modules.add(id);
        // The list is stored as an immutable copy of the local list.
        tool.set(SylvaDataComponents.TOOL_MODULES.get(), List.copyOf(modules));
        moduleStack.shrink(1);
        return true;
    }

    // ── Recharge : recharge la sylvite de l'outil via les Noyaux

    // Cache de cooldown : éviter un 2ème tir le même tick global
    private static final Map<UUID, Long> lastRecharge = new HashMap<>();

    /**
     * À chaque casse de bloc par un joueur : cherche un Noyau Sylvestre
     * dans un rayon de 32 blocs et recharge l'outil.
     */
    @SubscribeEvent
    public static void onBlockBreakRecharge(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ItemStack tool = player.getMainHandItem();
        if (!(tool.getItem() instanceof SylvaTool)) return;

        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        // Cooldown : 1 recharge max/uuid/tick global
        long now = player.level().getGameTime();
        Long last = lastRecharge.get(player.getUUID());
        // At most one recharge per player per game tick, so a multi-block break in one tick draws
        // from a core only once.
        if (last != null && last >= now) return;
        lastRecharge.put(player.getUUID(), now);

        BlockPos playerPos = player.blockPosition();
        NoyauBlockEntity bestNoyau = NoyauCache.findBest(sl, playerPos, player.getUUID(), 32);
        long bestSv = 0;
        if (bestNoyau != null) bestSv = bestNoyau.getSylvite();

        // Le noyau doit contenir au moins 5 sylvite
        if (bestNoyau == null || bestSv < 5) return;

        // Transfert d'au plus 50 sylvite du noyau vers l'outil
        long maxSv = SylvaTool.getMaxSylvite(tool);
        long currentSv = tool.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
        if (currentSv >= maxSv) return;

        // Transfers the smallest of 50, the core's stock and the tool's free room. A core at 30
        // and a tool needing 100 gives 30.
        long transfer = Math.min(50L, Math.min(bestSv, maxSv - currentSv));
        // The sylvite is taken from the core before it is credited to the tool.
        bestNoyau.extractSylvite(transfer);

        long newSv = currentSv + transfer;
        tool.set(SylvaDataComponents.TOOL_SYLVITE.get(), newSv);

        // Check tier up
        SylvaTool.checkTierUp(tool, player);

        // +1 XP par recharge efficace
        SylvaToolLevel.addXP(tool, 1, player);
    }
}
