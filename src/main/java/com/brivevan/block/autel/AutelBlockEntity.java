/*
 * Runs a crafting altar as a block entity: every second it pulls dropped items within a few blocks
 * into 16 internal slots, and a right-click with a catalyst starts a timed craft. Activation
 * matches the stored slots plus the one-item catalyst against the registered data-driven recipes
 * of the altar type. It then finds a Noyau block entity within a fixed box and draws the recipe's
 * sylvite cost from it. The matched ingredients and the catalyst are consumed, and the result is
 * held until the server tick has counted enough ticks to drop it above the block. A separate
 * lazily built list of code-defined recipes keeps its own matching and consuming rules. Slots,
 * catalyst, pending result and craft timers are written to NBT so a craft in progress survives a
 * reload.
 */
package com.brivevan.block.autel;

import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaBlocks;
import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.core.SylvaSounds;
import com.brivevan.core.SylvaTiles;
import com.brivevan.recipe.AutelRecipe;
import com.brivevan.recipe.AutelRecipeInput;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

/**
 * Autel de la Forêt - système de crafting central de BriveVan.
 *
 * Fonctionnement :
 *   - Absorbe les items posés autour de lui.
 *   - Clic droit avec l'item Catalyseur (défini par la recette) → active le rituel.
 *   - Un Noyau Sylva dans un rayon de 32 blocs fournit la Sylvite nécessaire.
 *   - Après la durée de craft, l'item résultat est éjecté.
 */
public class AutelBlockEntity extends BlockEntity {

    /**
     * Fixed slot count for storedItems; it also caps how many distinct, unmergeable stacks the
     * altar can hold before absorption stops.
     */
    public static final int MAX_INGREDIENTS = 16;
    /**
     * Added on every side of the block's own cube, so items are picked up from a 9×9×9 box centred
     * on the altar.
     */
    public static final int SCAN_RADIUS     = 4;

    /**
     * Slots are never null: empty ones hold ItemStack.EMPTY, and every loop below relies on
     * isEmpty() rather than null checks.
     */
    private final NonNullList<ItemStack> storedItems = NonNullList.withSize(MAX_INGREDIENTS, ItemStack.EMPTY);

    // Item catalyseur défini lors d'un clic droit précédent
    private ItemStack catalystStack = ItemStack.EMPTY;

    // État du craft
    private boolean    isCrafting     = false;
    /**
     * Ticks elapsed in the current craft; reset to 0 both when a craft starts and when it
     * finishes.
     */
    private int        craftProgress  = 0;
    /**
     * Overwritten on each activation as 40 plus cost/50, so this initial 60 only affects
     * getProgress before the first craft.
     */
    private int        craftDuration  = 60;
    /**
     * Built when the craft starts, then dropped and cleared in finalizeCraft; it is empty whenever
     * no craft is running.
     */
    private ItemStack  pendingResult  = ItemStack.EMPTY;
    /**
     * Ticks during which setCatalystAndTryActivate ignores clicks and absorption waits;
     * finalizeCraft sets it to 20, one second, and serverTick counts it down.
     */
    private int        cooldown       = 0;
    /**
     * Free-running tick counter used only to space out absorption; it is not saved, so after a
     * reload it starts again from 0.
     */
    private int        absorbTick     = 0;

    public AutelBlockEntity(BlockPos pos, BlockState state) {
        super(SylvaTiles.AUTEL.get(), pos, state);
    }

    // ─────────────────────────────────────────────────────────────────
    // TICK SERVEUR
    // ─────────────────────────────────────────────────────────────────

    public static void serverTick(Level level, BlockPos pos, BlockState state, AutelBlockEntity be) {
        // The order matters: cooldown always counts down, absorption runs next and skips itself
        // while crafting or cooling down, and only then does the craft advance.
        if (be.cooldown > 0) be.cooldown--;

        // Absorbe les items toutes les secondes
        be.absorbTick++;
        // Gives one scan every 20 ticks. The first scan comes 20 ticks after load, because the
        // counter starts at 0 and is incremented first.
        if (be.absorbTick % 20 == 0) {
            be.absorbNearbyItems(level, pos);
        }

        // For a 300-sylvite recipe the duration is 46: particles appear at progress 10, 20, 30 and
        // 40, and the craft finishes when progress reaches 46.
        if (be.isCrafting) {
            be.craftProgress++;

            // Particules du rituel en cours
            if (be.craftProgress % 10 == 0 && level instanceof ServerLevel sl) {
                // Sends 3 green dust particles spread 1.5 blocks horizontally and 0.3 vertically
                // around a point one block above the altar.
                sl.sendParticles(
                    new DustParticleOptions(new Vector3f(0.3f, 0.9f, 0.4f), 0.8f),
                    pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    3, 1.5, 0.3, 1.5, 0.05
                );
            }

            // Uses >= rather than ==, so a craft whose saved progress already reached its duration
            // still finishes on the next tick.
            if (be.craftProgress >= be.craftDuration) {
                be.finalizeCraft(level, pos);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // ABSORPTION D'ITEMS
    // ─────────────────────────────────────────────────────────────────

    private void absorbNearbyItems(Level level, BlockPos pos) {
        // Absorption is blocked during a craft and the one-second cooldown after it, so the ejected
        // result outlives its 10-tick pickup delay on the ground instead of being pulled back in.
        if (isCrafting || cooldown > 0) return; // pas d'absorption pendant le craft ni juste apres
        // new AABB(pos) covers the single block, and the inflate grows it by SCAN_RADIUS on each
        // side.
        AABB box = new AABB(pos).inflate(SCAN_RADIUS);
        for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (e.getItem().isEmpty()) continue;
            // The entity is removed only when addToStorage accepted the whole copy. A stack that
            // does not fit anywhere stays on the ground and is tried again on the next scan.
            if (addToStorage(e.getItem().copy())) {
                e.discard();
                setChanged();
            }
        }
    }

    /**
     * Accepts a stack only whole, never in part, and returns false when it cannot. First it tries
     * to top up one existing stack of the same item and components, and then it tries the first
     * empty slot. Example: a slot holds 60 emeralds and 8 more arrive; space is 4 < 8, so there is
     * no merge, and the 8 go into a fresh slot. The same item can therefore occupy several slots.
     */
    private boolean addToStorage(ItemStack stack) {
        // Essaie de fusionner avec un stack existant (seulement si tout le stack y tient)
        for (int i = 0; i < storedItems.size(); i++) {
            // Only a single existing stack is considered for the merge. The incoming count is
            // never split across two partial stacks.
            ItemStack s = storedItems.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                // getMaxStackSize comes from the stored stack, and isSameItemSameComponents
                // guarantees the incoming stack has the same limit.
                int space = s.getMaxStackSize() - s.getCount();
                // With space equal to the incoming count the merge still succeeds and leaves the
                // slot exactly full.
                if (space >= stack.getCount()) {
                    s.grow(stack.getCount());
                    return true;
                }
            }
        }
        // Cherche un slot vide
        for (int i = 0; i < storedItems.size(); i++) {
            // Stores a further copy, so the slot never shares an object with the ItemEntity's
            // stack or with the caller's argument.
            if (storedItems.get(i).isEmpty()) {
                storedItems.set(i, stack.copy());
                return true;
            }
        }
        // Returning false makes absorbNearbyItems leave the ItemEntity in the world; nothing is
        // lost.
        return false; // Autel plein
    }

    // ─────────────────────────────────────────────────────────────────
    // ACTIVATION (clic droit)
    // ─────────────────────────────────────────────────────────────────

    /**
     * Définit le catalyseur et tente immédiatement l'activation.
     */
    public void setCatalystAndTryActivate(Level level, BlockPos pos, ItemStack catalyst) {
        // Clicks during a craft get a message but change nothing, so the catalyst of a running
        // craft cannot be replaced.
        if (isCrafting) {
            msg(level, pos, "Un craft est deja en cours !");
            return;
        }
        // Cooldown refusals are silent. The catalyst is not stored, so the click has no effect at
        // all during the one second after a finish.
        if (cooldown > 0) return;

        // Enregistre ou remplace le catalyseur
        this.catalystStack = catalyst.copyWithCount(1);
        // Marks the block entity dirty before the attempt, so a stored catalyst is saved even when
        // activation fails below.
        setChanged();

        // Any failure inside tryActivate leaves this catalyst stored, so a later tryActivate call
        // can reuse it without another click.
        tryActivate(level, pos);
    }

    /**
     * Tente l'activation via le catalyseur déjà stocké.
     */
    public void tryActivate(Level level, BlockPos pos) {
        // Recipe lookup, Noyau search and sound broadcasting all need the server level. On the
        // client this call does nothing.
        if (!(level instanceof ServerLevel sl)) return;
        if (isCrafting) return;

        // Reached when tryActivate is called directly, or after a finished craft has cleared the
        // catalyst.
        if (catalystStack.isEmpty()) {
            msg(level, pos, "Pas de catalyseur - fais clic droit avec l'item catalyseur.");
            return;
        }

        // Cherche une recette JSON correspondante
        AutelRecipeInput input = new AutelRecipeInput(new ArrayList<>(storedItems), catalystStack);
        // The input gets a new list, but it holds the same ItemStack objects as storedItems.
        // Matching must not modify them, because consumeIngredients later works on those same
        // stacks.
        List<RecipeHolder<AutelRecipe>> recipes =
            sl.getRecipeManager().getAllRecipesFor(SylvaRecipeTypes.AUTEL.get());

        // Among the recipes that report a match, takes the one with the most ingredients, so a
        // fuller recipe is not hidden by a smaller one; on a tie, the first in recipe manager order.
        Optional<AutelRecipe> jsonRecipe = recipes.stream()
            .map(RecipeHolder::value)
            .filter(r -> r.matches(input, level))
            .max(Comparator.comparingInt(r -> r.getIngredients().size()));

        // Plays a low-pitched error sound and keeps both the slots and the catalyst, so the player
        // can add items and try again.
        if (jsonRecipe.isEmpty()) {
            level.playSound(null, pos, SylvaSounds.AUTEL_ERROR.get(), SoundSource.BLOCKS, 0.5f, 0.8f);
            msg(level, pos, "Aucune recette reconnue. Verifiez les ingredients et le catalyseur.");
            return;
        }

        // Cost and result are read before the Noyau checks. The result is only assembled here;
        // nothing is consumed until every check has passed.
        AutelRecipe recipe = jsonRecipe.get();
        long sylviteCost = recipe.getSylviteCost();
        ItemStack result = recipe.assemble(input, sl.registryAccess());

        // The Noyau chosen is the one in range holding the most sylvite, not the closest one.
        NoyauBlockEntity noyau = findRichestNoyau(sl, pos);
        if (noyau == null) {
            msg(level, pos, "Aucun Noyau Sylva en portee (32 blocs).");
            return;
        }
        // The check uses the richest Noyau, so if that one cannot pay, no other Noyau in range can
        // either, and a single failure message is enough.
        if (noyau.getSylvite() < sylviteCost) {
            msg(level, pos, "Sylvite insuffisante: " + noyau.getSylvite() + "/" + sylviteCost + " sv");
            return;
        }

        // Consomme ingredients + catalyseur
        consumeIngredients(recipe, input);
        // The catalyst is spent only here, on success. Every earlier return keeps it in place.
        this.catalystStack = ItemStack.EMPTY;
        // The extraction happens after the ingredients are consumed and before the craft state is
        // set, all within one call on the server thread, so no tick can see a half-started craft.
        noyau.extractSylvite(sylviteCost);

        // Lance le craft
        level.playSound(null, pos, SylvaSounds.AUTEL_CRAFT_START.get(), SoundSource.BLOCKS, 1f, 1f);
        // From here on serverTick advances the craft, and absorption and new activations are
        // refused until finalizeCraft clears the flag.
        isCrafting    = true;
        craftProgress = 0;
        // Every 50 sylvite adds one tick to the 40-tick base, using integer division. Cost 300
        // gives 46 ticks, and cost 4500 gives 130 ticks.
        craftDuration = 40 + (int)(sylviteCost / 50);
        pendingResult = result;
        setChanged();

        level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1f, 0.8f);
        // Seconds are shown with integer division, so 46 ticks shows as 2s and 130 ticks as 6s;
        // anything below 20 ticks would show 0s.
        msg(level, pos, "L'Autel s'eveille... (" + (craftDuration / 20) + "s)");
    }

    // ─────────────────────────────────────────────────────────────────
    // CONSOMMATION INGREDIENTS
    // ─────────────────────────────────────────────────────────────────

    private void consumeIngredients(AutelRecipe recipe, AutelRecipeInput input) {
        // Each ingredient entry removes exactly one item, taken from the first slot in slot order
        // that passes its test. A recipe listing emerald, emerald and glowstone therefore takes
        // two emeralds and one glowstone, possibly from the same slot.
        for (Ingredient ing : recipe.getIngredients()) {
            for (int i = 0; i < storedItems.size(); i++) {
                ItemStack stored = storedItems.get(i);
                // The empty check keeps ItemStack.EMPTY slots away from the test, and the break
                // ensures a single ingredient never takes more than one item.
                if (!stored.isEmpty() && ing.test(stored)) {
                    stored.shrink(1);
                    // Replaces the drained stack with the shared EMPTY constant, so the slot reads
                    // as empty in every later isEmpty check.
                    if (stored.isEmpty()) storedItems.set(i, ItemStack.EMPTY);
                    break;
                }
            }
        }
        // Nettoie les stacks à 0
        for (int i = 0; i < storedItems.size(); i++) {
            // A second pass that resets any slot whose count is zero or less to EMPTY, whether or
            // not the loop above touched it.
            if (storedItems.get(i).getCount() <= 0) storedItems.set(i, ItemStack.EMPTY);
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // FINALISATION
    // ─────────────────────────────────────────────────────────────────

    private void finalizeCraft(Level level, BlockPos pos) {
        // The craft state is reset before the result is spawned, so the altar is already idle on
        // the next tick; absorption waits for the cooldown.
        isCrafting    = false;
        craftProgress = 0;
        // 20 ticks, one second, during which setCatalystAndTryActivate ignores clicks and nothing
        // is absorbed.
        cooldown      = 20;

        if (level instanceof ServerLevel sl) {
            // Drops a copy of the result, centred on the block and 1.2 above it, and then clears
            // pendingResult below.
            ItemEntity e = new ItemEntity(sl,
                pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5,
                pendingResult.copy());
            // A 10-tick pickup delay keeps the result from being picked up on the very tick it
            // appears.
            e.setPickUpDelay(10);
            sl.addFreshEntity(e);

            // Explosion de particules dorées
            for (int i = 0; i < 15; i++) {
                // Fifteen separate gold dust bursts, each with a random spread of up to ±1
                // horizontally and 0.2 to 0.4 vertically, give a scattered burst instead of one
                // cluster.
                sl.sendParticles(
                    new DustParticleOptions(new Vector3f(0.9f, 0.8f, 0.2f), 1.2f),
                    pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5,
                    1, (Math.random()-0.5)*2, 0.2+Math.random()*0.2, (Math.random()-0.5)*2, 0
                );
            }

            level.playSound(null, pos, SoundEvents.AMETHYST_CLUSTER_PLACE, SoundSource.BLOCKS, 1f, 1.2f);
            // The message reads the name from pendingResult, so the field must be cleared only
            // after this line.
            msg(level, pos, "Craft termine: " + pendingResult.getDisplayName().getString());
            // Clearing here means a later save no longer writes a Pending tag for a craft that has
            // finished.
            pendingResult = ItemStack.EMPTY;
            setChanged();
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // RECETTES CODEES EN JAVA
    // ─────────────────────────────────────────────────────────────────

    /**
     * Définition d'une recette Autel codée directement en Java.
     *
     * @param catalyst  item catalyseur qui déclenche le rituel
     * @param required  map item → quantité nécessaire (multiset)
     * @param result    ItemStack résultat
     * @param sylviteCost  coût en sylvite
     */
    public record HardcodedRecipe(
        Item              catalyst,
        Map<Item, Integer> required,
        ItemStack         result,
        long              sylviteCost
    ) {
        /** Vérifie si le catalyseur et les items stockés correspondent à cette recette. */
        boolean matches(Item cat, Map<Item, Long> have) {
            // Compares items by identity only. Components and count of the catalyst are ignored,
            // so any stack of the right item qualifies.
            if (!cat.equals(catalyst)) return false;
            for (var e : required.entrySet()) {
                // Checks only a minimum per item, so extra items never block a match. With
                // needs(EMERALD, 4, GLOWSTONE_DUST, 2), holdings of 6 emeralds, 2 glowstone and 10
                // stone still match; 3 emeralds would fail.
                if (have.getOrDefault(e.getKey(), 0L) < e.getValue()) return false;
            }
            return true;
        }

        /** Consomme exactement les items requis. */
        void consume(ItemStack catStack, NonNullList<ItemStack> stored, Map<Item, Long> counts) {
            // catStack n'est pas consommé ici
            Map<Item, Integer> toConsume = new HashMap<>(required);
            // Walks the slots in order, emptying earlier ones first. Needing 4 emeralds with 3 in
            // slot 0 and 5 in slot 2 takes all 3 from slot 0 and 1 from slot 2, leaving 4 there.
            for (int i = 0; i < stored.size(); i++) {
                ItemStack s = stored.get(i);
                if (s.isEmpty()) continue;
                Item item = s.getItem();
                // A missing entry reads as 0, so the continue on the next line skips items the
                // recipe does not need and items already fully taken.
                int need = toConsume.getOrDefault(item, 0);
                if (need <= 0) continue;
                // Never takes more than the slot holds, so a short slot is drained and the rest of
                // the need carries on to later slots.
                int take = Math.min(need, s.getCount());
                s.shrink(take);
                if (s.isEmpty()) stored.set(i, ItemStack.EMPTY);
                // Merging a negative amount subtracts what was taken. Once an item's remaining
                // need reaches 0 its entry is removed, and later slots of that item are left
                // untouched.
                toConsume.merge(item, -take, Integer::sum);
                if (toConsume.get(item) != null && toConsume.get(item) <= 0)
                    toConsume.remove(item);
            }
        }
    }

    // ── Raccourci lisible : paires (item, quantité) ───────────────────
    private static Map<Item, Integer> needs(Object... args) {
        // Reads the arguments as alternating Item and Integer pairs. An odd count throws an index
        // error, a value of the wrong type throws a ClassCastException, and a repeated item keeps
        // only its last quantity.
        Map<Item, Integer> m = new HashMap<>();
        for (int i = 0; i < args.length; i += 2)
            m.put((Item) args[i], (Integer) args[i + 1]);
        return m;
    }

    /**
     * Null means the list has not been built yet. getRecipes fills it on first use and returns
     * that same list afterwards.
     */
    private static List<HardcodedRecipe> HARDCODED_RECIPES = null;

    /**
     * Builds the list once and then returns the same mutable instance on every call, so anything a
     * caller adds to or removes from it is seen by all later callers. The registry lookups below
     * run on that first call, not when the class is loaded.
     */
    public static List<HardcodedRecipe> getRecipes() {
        // The check and the build are not synchronized, so the first call is expected to come from
        // a single thread.
        if (HARDCODED_RECIPES != null) return HARDCODED_RECIPES;
        HARDCODED_RECIPES = new ArrayList<>();

        // The two catalysts used most often are looked up once and shared by many entries below.
        // An item made by the first entry, cristal, is itself the catalyst for many later ones.
        Item cristal = SylvaItems.CRISTAL_SEVE.get();
        Item coeur   = SylvaItems.COEUR_FORET.get();

        // ══════════════════════════════════════════════════════════
        // 1. CRISTAL DE SEVE - catalyseur Étoile du Nether
        // ══════════════════════════════════════════════════════════
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            Items.NETHER_STAR,
            needs(Items.EMERALD, 4, Items.GLOWSTONE_DUST, 2),
            new ItemStack(cristal),
            300L
        ));

        // ══════════════════════════════════════════════════════════
        // 2. OUTILS & COMPOSANTS SYLVA
        // ══════════════════════════════════════════════════════════

        // Relais Sylva
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.STONE, 4, Items.COPPER_INGOT, 4),
            new ItemStack(SylvaBlocks.RELAIS.get()),
            200L
        ));

        // Cœur de la Forêt
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.OAK_LOG, 4, Items.MOSS_BLOCK, 4),
            new ItemStack(coeur),
            600L
        ));

        // Tier 2 - fer + catalyseur cristal
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.IRON_INGOT, 3, Items.STICK, 2),
            new ItemStack(SylvaItems.PIOCHE_T2.get()),
            150L
        ));
        // Same catalyst and cost as the pickaxe entry just above, one stick fewer. Because matches
        // only checks minimums, contents that satisfy the pickaxe also satisfy this entry.
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.IRON_INGOT, 3, Items.STICK, 1),
            new ItemStack(SylvaItems.EPEE_T2.get()),
            150L
        ));

        // Tier 3 - diamant + cœur (catalyseur cœur)
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            coeur,
            needs(Items.DIAMOND, 3, Items.STICK, 2),
            new ItemStack(SylvaItems.PIOCHE_T3.get()),
            600L
        ));
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            coeur,
            needs(Items.DIAMOND, 3, Items.STICK, 1),
            new ItemStack(SylvaItems.EPEE_T3.get()),
            600L
        ));

        // ══════════════════════════════════════════════════════════
        // 3. MODULES ARMES-OUTILS
        // ══════════════════════════════════════════════════════════

        // Drain
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.NETHERITE_SCRAP, 4, Items.GOLD_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_DRAIN.get()),
            400L
        ));

        // Résonance
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.AMETHYST_SHARD, 4, Items.ECHO_SHARD, 2),
            new ItemStack(SylvaItems.MODULE_RESONANCE.get()),
            500L
        ));

        // Écho
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            cristal,
            needs(Items.BLAZE_ROD, 4, Items.ENDER_PEARL, 2),
            new ItemStack(SylvaItems.MODULE_ECHO.get()),
            450L
        ));

        // Mémoire
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            coeur,
            needs(Items.BOOK, 4, Items.NETHER_STAR, 2),
            new ItemStack(SylvaItems.MODULE_MEMOIRE.get()),
            800L
        ));

        // Cristal
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            coeur,
            needs(Items.PACKED_ICE, 4, Items.PRISMARINE_CRYSTALS, 2),
            new ItemStack(SylvaItems.MODULE_CRISTAL.get()),
            600L
        ));

        // ══════════════════════════════════════════════════════════
        // 4. MODULES ZONE
        // ══════════════════════════════════════════════════════════

        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.REDSTONE, 4, Items.IRON_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_ZONE_3.get()), 200L));

        // Uses coeur and diamonds where the zone 3 entry uses cristal and iron, with the same 4
        // redstone.
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.REDSTONE, 4, Items.DIAMOND, 2),
            new ItemStack(SylvaItems.MODULE_ZONE_5.get()), 400L));

        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.NETHERITE_SCRAP, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_ZONE_9.get()), 1500L));

        // ── Modules zone attaque ──────────────────────────────────

        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.REDSTONE, 4, Items.GOLD_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_ZONE_ATK_3.get()), 200L));

        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.BLAZE_ROD, 4, Items.DIAMOND, 2),
            new ItemStack(SylvaItems.MODULE_ZONE_ATK_5.get()), 400L));

        // A third catalyst, looked up at this point and reused by every later entry that names
        // eclat.
        Item eclat = SylvaItems.ECLAT_PRIMORDIAL.get();
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_SCRAP, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_ZONE_ATK_9.get()), 1500L));

        // ══════════════════════════════════════════════════════════
        // 5. ARMURES SYLVA
        // ══════════════════════════════════════════════════════════

        // Tier 2 - Cristal de Sève catalyst
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.IRON_INGOT, 5, Items.OAK_LOG, 2),
            new ItemStack(SylvaItems.CASQUE_T2.get()), 200L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.IRON_INGOT, 8, Items.OAK_LOG, 3),
            new ItemStack(SylvaItems.PLASTRON_T2.get()), 300L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.IRON_INGOT, 7, Items.OAK_LOG, 2),
            new ItemStack(SylvaItems.JAMBIERES_T2.get()), 250L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.IRON_INGOT, 4, Items.OAK_LOG, 2),
            new ItemStack(SylvaItems.BOTTES_T2.get()), 180L));

        // Tier 3 - Cœur de la Forêt catalyst
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 5, Items.AMETHYST_SHARD, 4),
            new ItemStack(SylvaItems.CASQUE_T3.get()), 600L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 8, Items.AMETHYST_SHARD, 6),
            new ItemStack(SylvaItems.PLASTRON_T3.get()), 900L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 7, Items.AMETHYST_SHARD, 5),
            new ItemStack(SylvaItems.JAMBIERES_T3.get()), 750L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 4, Items.AMETHYST_SHARD, 3),
            new ItemStack(SylvaItems.BOTTES_T3.get()), 500L));

        // Tier 5 - Éclat Primordial catalyst
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 5, Items.ECHO_SHARD, 4),
            new ItemStack(SylvaItems.CASQUE_T5.get()), 2500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 8, Items.ECHO_SHARD, 6),
            new ItemStack(SylvaItems.PLASTRON_T5.get()), 4000L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 7, Items.ECHO_SHARD, 5),
            new ItemStack(SylvaItems.JAMBIERES_T5.get()), 3200L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.ECHO_SHARD, 3),
            new ItemStack(SylvaItems.BOTTES_T5.get()), 2000L));

        // ══════════════════════════════════════════════════════════
        // 6. MODULES UTILITAIRES
        // ══════════════════════════════════════════════════════════

        // Vision Nocturne
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.GOLDEN_CARROT, 4, Items.PRISMARINE_CRYSTALS, 2),
            new ItemStack(SylvaItems.MODULE_NIGHT_VISION.get()), 300L));

        // Nutrition
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.GOLDEN_APPLE, 4, Items.WHEAT, 2),
            new ItemStack(SylvaItems.MODULE_NUTRITION.get()), 400L));

        // Respiration aquatique
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.PRISMARINE, 4, Items.HEART_OF_THE_SEA, 2),
            new ItemStack(SylvaItems.MODULE_RESPIRATION.get()), 600L));

        // Vol (Éclat requis)
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.PHANTOM_MEMBRANE, 4, Items.ECHO_SHARD, 4),
            new ItemStack(SylvaItems.MODULE_FLIGHT.get()), 3000L));

        // Toucher de Soie
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.COBWEB, 4, Items.PRISMARINE, 4),
            new ItemStack(SylvaItems.MODULE_SILK.get()), 500L));

        // Haste
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.REDSTONE, 4, Items.GOLD_INGOT, 4),
            new ItemStack(SylvaItems.MODULE_HASTE.get()), 400L));

        // Vitesse
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.SUGAR, 4, Items.FEATHER, 4),
            new ItemStack(SylvaItems.MODULE_VITESSE.get()), 300L));

        // Saut
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.RABBIT_FOOT, 4, Items.FEATHER, 2),
            new ItemStack(SylvaItems.MODULE_SAUT.get()), 350L));

        // Magnétisme
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.IRON_INGOT, 4, Items.REDSTONE, 2),
            new ItemStack(SylvaItems.MODULE_MAGNETISME.get()), 350L));

        // Régénération
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.GHAST_TEAR, 4, Items.GOLD_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_REGENERATION.get()), 800L));

        // Résistance (Éclat)
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.ECHO_SHARD, 4),
            new ItemStack(SylvaItems.MODULE_RESISTANCE.get()), 2000L));

        // Fusion Rapide
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.BLAZE_ROD, 4, Items.GOLD_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_AUTO_SMELT.get()), 450L));

        // Absorbe XP
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.NETHER_STAR, 4, Items.EXPERIENCE_BOTTLE, 4),
            new ItemStack(SylvaItems.MODULE_ABSORBE_XP.get()), 1800L));

        // ══════════════════════════════════════════════════════════
        // 6b. MODULES FORCE
        // ══════════════════════════════════════════════════════════

        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.BLAZE_ROD, 2, Items.IRON_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_FORCE_1.get()), 400L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.BLAZE_ROD, 4, Items.IRON_INGOT, 4),
            new ItemStack(SylvaItems.MODULE_FORCE_2.get()), 700L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.BLAZE_ROD, 4, Items.DIAMOND, 2),
            new ItemStack(SylvaItems.MODULE_FORCE_3.get()), 1000L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.BLAZE_ROD, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_FORCE_4.get()), 1500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.BLAZE_ROD, 4, Items.NETHERITE_SCRAP, 2),
            new ItemStack(SylvaItems.MODULE_FORCE_5.get()), 2200L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.BLAZE_ROD, 4, Items.NETHERITE_SCRAP, 4),
            new ItemStack(SylvaItems.MODULE_FORCE_6.get()), 3000L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.BLAZE_ROD, 4),
            new ItemStack(SylvaItems.MODULE_FORCE_7.get()), 4000L));

        // ══════════════════════════════════════════════════════════
        // 6c. MODULES TRANCHANT
        // ══════════════════════════════════════════════════════════

        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.DIAMOND, 2, Items.BLAZE_ROD, 2),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_1.get()), 500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.DIAMOND, 4, Items.BLAZE_ROD, 2),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_2.get()), 900L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 4, Items.BLAZE_ROD, 4),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_3.get()), 1300L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 4, Items.NETHERITE_SCRAP, 2),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_4.get()), 1800L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.DIAMOND, 4, Items.NETHERITE_SCRAP, 4),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_5.get()), 2500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 2, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_6.get()), 3500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_TRANCHANT_7.get()), 4500L));

        // ══════════════════════════════════════════════════════════
        // 6d. MODULES ABILITES ARME
        // ══════════════════════════════════════════════════════════

        // Saignement (Cœur)
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.SPIDER_EYE, 4, Items.WITHER_ROSE, 4),
            new ItemStack(SylvaItems.MODULE_SAIGNEMENT.get()), 900L));

        // Vampirisme (Éclat)
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.GHAST_TEAR, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_VAMPIRISME.get()), 2500L));

        // Execution (Éclat)
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.ECHO_SHARD, 4, Items.NETHER_STAR, 2),
            new ItemStack(SylvaItems.MODULE_EXECUTION.get()), 2000L));

        // Choc (Cœur)
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.AMETHYST_SHARD, 4, Items.REDSTONE, 4),
            new ItemStack(SylvaItems.MODULE_CHOC.get()), 1200L));

        // ══════════════════════════════════════════════════════════
        // 6e. MODULES FORTUNE
        // ══════════════════════════════════════════════════════════

        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.LAPIS_LAZULI, 4, Items.AMETHYST_SHARD, 2),
            new ItemStack(SylvaItems.MODULE_FORTUNE_1.get()), 300L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.LAPIS_LAZULI, 4, Items.AMETHYST_SHARD, 4),
            new ItemStack(SylvaItems.MODULE_FORTUNE_2.get()), 500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.LAPIS_LAZULI, 4, Items.DIAMOND, 2),
            new ItemStack(SylvaItems.MODULE_FORTUNE_3.get()), 750L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.LAPIS_LAZULI, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_FORTUNE_4.get()), 1100L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.LAPIS_LAZULI, 4, Items.NETHERITE_SCRAP, 2),
            new ItemStack(SylvaItems.MODULE_FORTUNE_5.get()), 1600L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.LAPIS_LAZULI, 4, Items.NETHERITE_SCRAP, 4),
            new ItemStack(SylvaItems.MODULE_FORTUNE_6.get()), 2400L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.LAPIS_LAZULI, 4),
            new ItemStack(SylvaItems.MODULE_FORTUNE_7.get()), 3500L));

        // ══════════════════════════════════════════════════════════
        // 6f. MODULES MINAGE - SUPPLEMENT (vein, tree, replant, prospection)
        // ══════════════════════════════════════════════════════════

        // Minage en Veine
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.REDSTONE, 4, Items.IRON_INGOT, 4),
            new ItemStack(SylvaItems.MODULE_VEIN_8.get()), 200L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.REDSTONE, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_VEIN_32.get()), 800L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_SCRAP, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_VEIN_64.get()), 2500L));

        // Tree Farm
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.OAK_LOG, 4, Items.IRON_AXE, 2),
            new ItemStack(SylvaItems.MODULE_ABATTAGE.get()), 400L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.OAK_LOG, 8, Items.DIAMOND_AXE, 2),
            new ItemStack(SylvaItems.MODULE_DEFORESTATION.get()), 1500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.OAK_SAPLING, 4, Items.BONE_MEAL, 4),
            new ItemStack(SylvaItems.MODULE_REPLANTATION.get()), 250L));

        // Prospection
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.SPYGLASS, 4, Items.LAPIS_LAZULI, 4),
            new ItemStack(SylvaItems.MODULE_PROSPECTION.get()), 1000L));

        // ── Excavateur & Waystone ─────────────────────────────────
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.PISTON, 4, Items.REDSTONE, 4),
            new ItemStack(SylvaItems.MODULE_EXCAVATEUR.get()), 1200L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.ENDER_PEARL, 4, Items.ECHO_SHARD, 2),
            new ItemStack(SylvaItems.MODULE_WAYSTONE.get()), 1500L));

        // Bouclier (Éclat)
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.DIAMOND, 2),
            new ItemStack(SylvaItems.MODULE_BOUCLIER.get()), 2500L));

        // Invocation (Essence primordiale)
        Item essence = SylvaItems.ESSENCE_PRIMORDIALE.get();
        // A fourth catalyst, looked up once and also reused by a later entry.
        HARDCODED_RECIPES.add(new HardcodedRecipe(essence,
            needs(Items.IRON_BLOCK, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_INVOCATION.get()), 3500L));

        // ══════════════════════════════════════════════════════════
        // 7. MODULES RÉSISTANCE AUX EFFETS NÉGATIFS
        // ══════════════════════════════════════════════════════════

        // Anti-Poison (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.SPIDER_EYE, 4, Items.MILK_BUCKET, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_POISON.get()), 300L));

        // Anti-Wither (sylvite - Cœur)
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.WITHER_ROSE, 4, Items.NETHER_STAR, 4),
            new ItemStack(SylvaItems.MODULE_ANTI_WITHER.get()), 1200L));

        // Anti-Feu (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.MAGMA_CREAM, 4, Items.BLAZE_ROD, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_FEU.get()), 500L));

        // Anti-Gel (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.PACKED_ICE, 4, Items.BLAZE_POWDER, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_GEL.get()), 350L));

        // Anti-Lévitation (sylvite - Cœur)
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.ENDER_PEARL, 4, Items.FEATHER, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_LEVITATION.get()), 600L));

        // Anti-Lent (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.SUGAR, 4, Items.RABBIT_FOOT, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_LENTEUR.get()), 250L));

        // Anti-Cécité (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.GOLDEN_CARROT, 4, Items.INK_SAC, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_CECITE.get()), 300L));

        // Anti-Faiblesse (sylvite - Cristal)
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.BLAZE_POWDER, 4, Items.IRON_INGOT, 2),
            new ItemStack(SylvaItems.MODULE_ANTI_FAIBLESSE.get()), 400L));

        // Anti-Malédiction (Essence primordiale)
        HARDCODED_RECIPES.add(new HardcodedRecipe(essence,
            needs(Items.NETHER_STAR, 4, Items.DIAMOND, 4),
            new ItemStack(SylvaItems.MODULE_ANTI_MALEDICTION.get()), 2000L));

        // ══════════════════════════════════════════════════════════
        // 8. ITEMS TECHNIQUES
        // ══════════════════════════════════════════════════════════

        // Condenseurs de sylvite
        HARDCODED_RECIPES.add(new HardcodedRecipe(cristal,
            needs(Items.AMETHYST_SHARD, 4, Items.REDSTONE, 4),
            new ItemStack(SylvaItems.CONDENSEUR_T1.get()), 500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(coeur,
            needs(Items.DIAMOND, 4, Items.AMETHYST_SHARD, 4),
            new ItemStack(SylvaItems.CONDENSEUR_T2.get()), 1500L));
        HARDCODED_RECIPES.add(new HardcodedRecipe(eclat,
            needs(Items.NETHERITE_INGOT, 4, Items.ECHO_SHARD, 4),
            new ItemStack(SylvaItems.CONDENSEUR_T3.get()), 4000L));

        // Relais Avancé
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            SylvaItems.CRISTAL_SEVE.get(),
            needs(Items.AMETHYST_SHARD, 4, Items.ENDER_PEARL, 4),
            new ItemStack(SylvaItems.RELAIS_ADV_ITEM.get()), 800L));

        // Codex Sylva
        HARDCODED_RECIPES.add(new HardcodedRecipe(
            SylvaItems.CRISTAL_SEVE.get(),
            needs(Items.BOOK, 1, Items.FEATHER, 2),
            new ItemStack(SylvaItems.CODEX_SYLVA.get()), 100L));

        // Returns the field itself, not a copy, matching the early return at the top of this
        // method.
        return HARDCODED_RECIPES;
    }

    // ─────────────────────────────────────────────────────────────────
    // UTILS PRIVÉS
    // ─────────────────────────────────────────────────────────────────

    // Retient le Noyau à portée qui contient le plus de sylvite
    private NoyauBlockEntity findRichestNoyau(ServerLevel level, BlockPos pos) {
        // Stays null when no Noyau is found in the scanned box, which tryActivate reports as out
        // of range.
        NoyauBlockEntity best = null;
        // Starting at -1 lets the first Noyau with a sylvite of 0 or more be accepted, even an
        // empty one.
        long bestSv = -1;
        // Scans 65 × 17 × 65 = 71,825 positions: 32 blocks horizontally each way but only 8
        // vertically. This runs once per activation attempt that reaches this step.
        for (int dx = -32; dx <= 32; dx++)
            for (int dy = -8; dy <= 8; dy++)
                for (int dz = -32; dz <= 32; dz++) {
                    BlockEntity be = level.getBlockEntity(pos.offset(dx, dy, dz));
                    // A strict comparison means that among Noyaux with equal sylvite, the first
                    // one met in dx, dy, dz loop order is kept.
                    if (be instanceof NoyauBlockEntity n && n.getSylvite() >= 0 && n.getSylvite() > bestSv) {
                        best = n;
                        bestSv = n.getSylvite();
                    }
                }
        // The caller gets the richest Noyau, which is enough for both its affordability check and
        // the extraction.
        return best;
    }

    /**
     * Reaches every player in a box that extends 12 blocks beyond each face of the altar block.
     * With a null pos the box is instead centred on the world origin, with a half-size of 999.
     */
    private void msg(Level level, BlockPos pos, String text) {
        // Envoie aux joueurs dans un rayon de 12 blocs
        AABB box = pos != null
            ? new AABB(pos).inflate(12)
            : new AABB(0, 0, 0, 0, 0, 0).inflate(999);
        // Each message is prefixed with "[Autel] " and sent as a system message to each player in
        // the box individually.
        level.getEntitiesOfClass(Player.class, box)
            .forEach(p -> p.sendSystemMessage(Component.literal("[Autel] " + text)));
    }

    /**
     * Drops copies of every non-empty slot and of the catalyst one block above the centre, then
     * empties them. The pending result and the craft state are not touched here.
     */
    public void ejectAll(Level level, BlockPos pos) {
        for (int i = 0; i < storedItems.size(); i++) {
            if (!storedItems.get(i).isEmpty()) {
                level.addFreshEntity(new ItemEntity(level,
                    pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5, storedItems.get(i).copy()));
                storedItems.set(i, ItemStack.EMPTY);
            }
        }
        // The catalyst is dropped like the ingredients, so a stored but unused catalyst is not
        // lost when everything is ejected.
        if (!catalystStack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level,
                pos.getX()+0.5, pos.getY()+1, pos.getZ()+0.5, catalystStack.copy()));
            catalystStack = ItemStack.EMPTY;
        }
        // Called once after all drops, so the emptied slots and catalyst are saved together.
        setChanged();
    }

    // ─────────────────────────────────────────────────────────────────
    // GETTERS
    // ─────────────────────────────────────────────────────────────────

    public NonNullList<ItemStack> getStoredItems()   { return storedItems; }
    /**
     * Returns the live stack, not a copy, so a caller that changes it changes the stored catalyst.
     */
    public ItemStack getCatalystStack()              { return catalystStack; }
    /**
     * Read by other code to tell whether a craft is running; it mirrors the field that serverTick
     * and finalizeCraft switch.
     */
    public boolean  isCrafting()                     { return isCrafting; }
    /**
     * Returns a fraction from 0 to 1 while crafting. For example, 23 of 46 ticks gives 0.5.
     */
    public float    getProgress() {
        // The guard covers a duration of 0, which can come from loading a tag that has no duration
        // entry; it returns 0 instead of dividing by zero.
        return craftDuration > 0 ? (float) craftProgress / craftDuration : 0f;
    }

    // ─────────────────────────────────────────────────────────────────
    // NBT
    // ─────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        // Only non-empty slots are written, each tagged with its index, so a sparse altar saves a
        // short list and the load can put stacks back in their original slots.
        super.saveAdditional(tag, regs);
        ListTag list = new ListTag();
        for (int i = 0; i < storedItems.size(); i++) {
            if (!storedItems.get(i).isEmpty()) {
                CompoundTag s = new CompoundTag();
                // A byte is wide enough for the 16 slots; the load masks it back to the range 0 to
                // 255.
                s.putByte("Slot", (byte) i);
                s.put("Stack", storedItems.get(i).save(regs));
                list.add(s);
            }
        }
        // The Items list is written even when it is empty, so the saved tag always holds the key.
        tag.put("Items", list);
        // Catalyst and Pending are left out when empty. The load then keeps whatever those fields
        // already hold, which for a new block entity is EMPTY.
        if (!catalystStack.isEmpty()) tag.put("Catalyst", catalystStack.save(regs));
        if (!pendingResult.isEmpty()) tag.put("Pending", pendingResult.save(regs));
        // Saving the flag, progress, duration and cooldown lets a craft resume at the same tick
        // after a reload; absorbTick is not saved.
        tag.putBoolean("crafting", isCrafting);
        tag.putInt("progress", craftProgress);
        tag.putInt("duration", craftDuration);
        tag.putInt("cooldown", cooldown);
    }

    /**
     * Restores the state written by saveAdditional. Only the slots listed in the tag are set;
     * other slots keep their current contents.
     */
    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // The list is read as slot compounds; entries of any other type are ignored.
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag s = list.getCompound(i);
            // Masking with 0xFF turns the signed byte back into 0 to 255, and the bound check
            // below drops any index of 16 or more.
            int idx = s.getByte("Slot") & 0xFF;
            // A stack that fails to parse leaves its slot unchanged instead of storing EMPTY.
            if (idx < storedItems.size())
                ItemStack.parse(regs, s.getCompound("Stack"))
                    .ifPresent(st -> storedItems.set(idx, st));
        }
        // A stored catalyst that fails to parse falls back to EMPTY, so the next activation asks
        // for a new one.
        if (tag.contains("Catalyst"))
            catalystStack = ItemStack.parse(regs, tag.getCompound("Catalyst"))
                .orElse(ItemStack.EMPTY);
        if (tag.contains("Pending"))
            pendingResult = ItemStack.parse(regs, tag.getCompound("Pending"))
                .orElse(ItemStack.EMPTY);
        // Missing keys read as false or 0. A tag without these entries therefore loads as idle,
        // with duration 0 and no cooldown.
        isCrafting    = tag.getBoolean("crafting");
        craftProgress = tag.getInt("progress");
        craftDuration = tag.getInt("duration");
        cooldown      = tag.getInt("cooldown");
    }
}
