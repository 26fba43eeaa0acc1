/*
 * Defines a three-phase boss monster whose behavior runs from the server-side tick. Each tick
 * recomputes the phase from the health fraction, and entering a lower phase triggers one-time
 * attribute boosts. The same tick repaints the boss bar, counts down three tick cooldowns and,
 * while a target exists, fires root, acorn and summon attacks gated by those cooldowns and the
 * phase. Phase three adds passive regeneration. Boss bar membership follows which players track
 * the entity, the phase is stored in NBT, and a GeckoLib controller picks walk or idle animations.
 */
package com.brivevan.boss.sylvara;

import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaSounds;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Sylvara, Gardienne des Racines — Boss de BriveVan.
 *
 * Phases :
 *   - Phase 1 : 100% – 65% HP → attaques de racines, lancer de glands
 *   - Phase 2 : 65% – 30% HP → vitesse accrue, fait surgir des Esprits de Feuilles
 *   - Phase 3 : 30% – 0%  HP → armure renforcée, barre rouge, regen passive
 *
 * Géré par GeckoLib pour les animations 3D.
 */
public class SylvaraEntity extends Monster implements GeoEntity {

    /**
     * Ordered by falling health: ONE above 65%, TWO above 30%, THREE at or below 30%.
     */
    public enum Phase { ONE, TWO, THREE }

    /**
     * Set only by updatePhase and by loading saved data; the attack, regen and boss bar logic read
     * it.
     */
    private Phase currentPhase = Phase.ONE;

    /**
     * The initial green matches phase ONE; updateBossBar overwrites color and progress on every
     * server tick.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.literal("Sylvara, Gardienne des Racines"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_10
    );

    /**
     * Counted in server ticks and decremented toward zero each tick; an attack fires when its
     * counter is at or below zero and then reloads it.
     */
    private int rootAttackCooldown   = 0;
    private int acornAttackCooldown  = 0;
    private int summonCooldown       = 0;
    private int phase3RegenTick      = 0;
    /**
     * Limits the phase-two summon to once per cooldown window; tickAttacks clears it after the
     * summon cooldown has run out.
     */
    private boolean hasSpawnedSpirits = false;

    // --- Constructeur ---
    public SylvaraEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 150;
    }

    // --- Attributs ---
    public static AttributeSupplier.Builder createAttributes() {
        // These are base values only; enterPhase2 and enterPhase3 later overwrite the movement
        // speed and armor bases at runtime, to 0.38 and 20.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 600.0)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.22)
                .add(Attributes.ARMOR, 8.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0); // insensible au knockback
    }

    // --- Goals ---
    @Override
    protected void registerGoals() {
        // Lower numbers take priority, so chasing in melee outranks wandering and looking around;
        // the true flag keeps the chase going when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));

        // Retaliating against whoever hurt the boss takes precedence over picking the nearest
        // player, who must be visible.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // --- Tick principal ---
    @Override
    public void tick() {
        super.tick();
        // The client stops after the vanilla tick, so phase, boss bar, cooldowns and attacks are
        // all server-side state.
        if (this.level().isClientSide()) return;

        // The phase is updated before the bar so this tick's color already reflects a transition
        // caused by the latest damage.
        updatePhase();
        updateBossBar();

        // Tick des cooldowns
        if (rootAttackCooldown > 0) rootAttackCooldown--;
        if (acornAttackCooldown > 0) acornAttackCooldown--;
        if (summonCooldown > 0) summonCooldown--;

        // Cooldowns keep counting even without a target, so any attack whose counter reached zero
        // fires on the first tick a target is acquired.
        if (this.getTarget() != null) {
            tickAttacks();
        }

        // Phase 3 — regen passive
        if (currentPhase == Phase.THREE) {
            // The counter restarts at zero on entering phase three, so the first 5-point heal
            // comes 20 ticks later: 5 health per second, 300 per minute.
            phase3RegenTick++;
            if (phase3RegenTick % 20 == 0) { // toutes les secondes
                this.heal(5.0f);
            }
        }

        // Particules ambiance boss
        if (this.tickCount % 5 == 0) {
            spawnAmbientParticles();
        }
    }

    private void updatePhase() {
        // With the 600 max health from createAttributes: 400 health gives 0.667 and phase ONE,
        // exactly 390 gives 0.65 and phase TWO, and exactly 180 gives 0.30 and phase THREE,
        // because both bounds use strict greater-than.
        double hpPct = this.getHealth() / this.getMaxHealth();
        if (hpPct > 0.65) {
            currentPhase = Phase.ONE;
        } else if (hpPct > 0.30) {
            // The entry effects fire on the transitions ONE to TWO and into THREE. Dropping from
            // ONE straight to THREE in a single hit runs enterPhase2 then enterPhase3, so both the
            // speed and the armor are raised.
            if (currentPhase == Phase.ONE) enterPhase2();
            currentPhase = Phase.TWO;
        } else {
            if (currentPhase == Phase.ONE) enterPhase2();
            if (currentPhase != Phase.THREE) enterPhase3();
            // Regeneration can lift health back above 30%. The next tick then sets TWO without
            // calling enterPhase2, and a later drop runs enterPhase3 again.
            currentPhase = Phase.THREE;
        }
    }

    /**
     * Runs once per passage from ONE into a lower phase. The null player argument makes the roar
     * play for every nearby listener.
     */
    private void enterPhase2() {
        broadcastToNearbyPlayers(Component.literal("Sylvara rugit ! Ses esprits s'eveillent !"));
        // Augmente la vitesse
        AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.38);
        this.level().playSound(null, this, SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2.0f, 0.8f);
    }

    private void enterPhase3() {
        broadcastToNearbyPlayers(Component.literal("Sylvara fusionne avec les racines !"));
        // Renforce l'armure
        AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
        if (armor != null) armor.setBaseValue(20.0);
        this.level().playSound(null, this, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 2.0f, 1.2f);
        // Phase three never runs the reset in tickAttacks, so clearing the flag here lets a later
        // return to phase two summon as soon as its cooldown allows.
        hasSpawnedSpirits = false;
        phase3RegenTick = 0;
    }

    /**
     * Called only when getTarget was non-null, and reads the target again before using it.
     */
    private void tickAttacks() {
        LivingEntity target = this.getTarget();
        if (target == null) return;

        // Attaque de racines (toutes phases)
        if (rootAttackCooldown <= 0) {
            attackRoots(target);
            // The cooldown reloads even when attackRoots returned early for range, so an
            // out-of-range target is checked again only every 60 ticks.
            rootAttackCooldown = 60;
        }

        // Lancer de glands (phase 1 et 2)
        if (acornAttackCooldown <= 0 && currentPhase != Phase.THREE) {
            launchAcorn(target);
            acornAttackCooldown = 100;
        }

        // Invocation d'esprits (phase 2, à chaque fin de cooldown)
        if (currentPhase == Phase.TWO && !hasSpawnedSpirits && summonCooldown <= 0) {
            summonLeafSpirits();
            hasSpawnedSpirits = true;
            summonCooldown = 400;
        }
        if (currentPhase == Phase.TWO && summonCooldown <= 0) {
            hasSpawnedSpirits = false; // réinitialise pour spawner à nouveau
        }
    }

    private void attackRoots(LivingEntity target) {
        double dist = this.distanceTo(target);
        // Beyond 8 blocks nothing happens, not even the sound.
        if (dist > 8) return;
        // Applique lenteur + dégâts
        MobEffectInstance slowness = new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2);
        target.addEffect(slowness);
        target.hurt(this.damageSources().mobAttack(this), 8.0f);
        level().playSound(null, target.blockPosition(), SoundEvents.GRASS_BREAK, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    private void launchAcorn(LivingEntity target) {
        // Aimed from this entity's feet to the target's feet, while the projectile spawns at eye
        // height, so it flies parallel to that feet-to-feet line.
        Vec3 dir = target.position().subtract(this.position()).normalize();
        // The acorn is a vanilla small fireball owned by this boss, so its hits are credited to
        // the boss.
        SmallFireball acorn = new SmallFireball(this.level(), this, dir);
        acorn.setPos(this.getX(), this.getEyeY(), this.getZ());
        level().addFreshEntity(acorn);
    }

    private void summonLeafSpirits() {
        for (int i = 0; i < 2; i++) {
            Vex spirit = new Vex(EntityType.VEX, this.level());
            // Angles 0 and π place the two spirits 3 blocks away on X, at +3 and -3; sin gives
            // about 0 on Z. Both spawn one block above the boss's feet.
            double angle = Math.PI * i;
            spirit.setPos(
                    this.getX() + Math.cos(angle) * 3.0,
                    this.getY() + 1.0,
                    this.getZ() + Math.sin(angle) * 3.0
            );
            // The cast holds because this runs only from the server-side tick; finalizeSpawn
            // applies the vex's own spawn setup for the local difficulty before it is added.
            spirit.finalizeSpawn((ServerLevelAccessor) level(), level().getCurrentDifficultyAt(this.blockPosition()),
                    MobSpawnType.MOB_SUMMONED, null);
            level().addFreshEntity(spirit);
        }
        broadcastToNearbyPlayers(Component.literal("Les Esprits de Feuilles s'eveillent !"));
    }

    private void spawnAmbientParticles() {
        // Sends two particles every 5 ticks, spread 0.5 on each axis around a point one block
        // above the feet.
        if (!(this.level() instanceof ServerLevel sl)) return;
        // Particule verte calme
        sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 1, this.getZ(), 2, 0.5, 0.5, 0.5, 0.01);
    }

    // --- Boss bar ---
    private void updateBossBar() {
        // Uses the same health fraction as updatePhase, so the color changes where the fill
        // crosses 65% and 30%.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        this.bossEvent.setColor(switch (currentPhase) {
            case ONE   -> BossEvent.BossBarColor.GREEN;
            case TWO   -> BossEvent.BossBarColor.YELLOW;
            case THREE -> BossEvent.BossBarColor.RED;
        });
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Players join the bar when they start tracking the boss and leave it when tracking stops,
        // so only players in tracking range see it.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    // --- Mort ---
    @Override
    public void die(DamageSource source) {
        // The death message and the loot drop are guarded to run on the server only, so a player
        // does not also see the message from the client's own die.
        super.die(source);
        // Loot du boss
        if (!this.level().isClientSide()) {
            broadcastToNearbyPlayers(Component.literal("Sylvara s'incline... La foret pleure."));
            this.spawnAtLocation(new ItemStack(
                    SylvaItems.CRISTAL_SEVE.get(), 2));
            this.spawnAtLocation(new ItemStack(
                    SylvaItems.COEUR_FORET.get(), 1));
        }
    }

    // --- Utilitaires ---
    private void broadcastToNearbyPlayers(Component msg) {
        // Searches an axis-aligned box grown by 32 blocks on every side, so players in the box
        // corners are reached as well.
        this.level().getEntitiesOfClass(Player.class,
                this.getBoundingBox().inflate(32)).forEach(p -> p.sendSystemMessage(msg));
    }

    // --- NBT ---
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the phase is written; after a load, the cooldowns, the spirit flag and the regen
        // counter start again from their field values.
        tag.putString("phase", currentPhase.name());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("phase")) {
            // A stored name that matches no Phase constant makes valueOf throw
            // IllegalArgumentException. The phase is set directly here, so if the current health
            // matches it, the next updatePhase sees no transition and runs no entry effects.
            currentPhase = Phase.valueOf(tag.getString("phase"));
        }
    }

    // --- Sons ---
    @Override protected SoundEvent getAmbientSound() { return SylvaSounds.SYLVARA_AMBIENT.get(); }
    @Override protected SoundEvent getHurtSound(DamageSource src) { return SylvaSounds.SYLVARA_HURT.get(); }
    @Override protected SoundEvent getDeathSound() { return SylvaSounds.SYLVARA_DEATH.get(); }

    // --- Getters ---
    public Phase getCurrentPhase() { return currentPhase; }

    /**
     * Sends four green dust particles of size 1.0 at random points around the body center. With
     * width 1 and height 3, X and Z fall within ±0.75 and Y spans from the feet to the top.
     */
    protected void spawnAuraParticles() {
        // Particules vertes brillantes autour du corps du boss
        if (!(this.level() instanceof ServerLevel sl)) return;
        Vector3f couleur = new Vector3f(0.2f, 0.9f, 0.3f);
        DustParticleOptions dust =
                new DustParticleOptions(couleur, 1.0f);
        double cx = this.getX();
        double cy = this.getY() + this.getBbHeight() / 2.0f;
        double cz = this.getZ();
        for (int i = 0; i < 4; i++) {
            double offX = (this.random.nextDouble() - 0.5) * this.getBbWidth() * 1.5;
            double offY = (this.random.nextDouble() - 0.5) * this.getBbHeight();
            double offZ = (this.random.nextDouble() - 0.5) * this.getBbWidth() * 1.5;
            sl.sendParticles(dust, cx + offX, cy + offY, cz + offZ, 1, 0, 0.02, 0, 0.01);
        }
    }

    // ==========================================
    //  GeckoLib — Animations
    // ==========================================

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 5 ticks between the looping walk and idle clips, and chooses walk whenever
        // the animation state reports movement.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.sylvara.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.sylvara.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with this instance, which holds this entity's GeckoLib
        // animation state.
        return cache;
    }
}
