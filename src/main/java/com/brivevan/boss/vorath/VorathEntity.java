/*
 * A boss mob that, on the server each tick, works out a phase from its health fraction and runs
 * each phase's entry effects once. It then updates the boss bar, counts its attack cooldowns down
 * and cycles through five attacks against its current target. In the last phase a tick counter
 * starts, and at 30 seconds it sets off one heavy blast that damages players and heals the boss.
 * Death sends messages and adds drops, the saved data keeps the phase and countdown, and a
 * GeckoLib controller picks a walk or idle loop.
 */
package com.brivevan.boss.vorath;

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
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VorathEntity extends Monster implements GeoEntity {

    // ── Phases ────────────────────────────────────────────────────────────────
    public enum Phase { ABSORPTION, CORRUPTION, EVEIL, PRIMORDIAL }

    /**
     * Recomputed from health on every server tick by updatePhase. Healing above 75% returns it to
     * ABSORPTION, but the entered flags stay set, so no entry effect runs a second time.
     */
    private Phase currentPhase = Phase.ABSORPTION;
    /**
     * One-shot latches that make each enter* method run at most once per entity.
     * readAdditionalSaveData rebuilds them from the saved phase.
     */
    private boolean enteredCorruption   = false;
    private boolean enteredEveil        = false;
    private boolean enteredPrimordial   = false;

    // ── Boss bar ──────────────────────────────────────────────────────────────
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.literal("Vorath, le Primordial"),
            BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    // ── Cooldowns d'attaque ───────────────────────────────────────────────────
    private int rootsCooldown      = 0;
    /**
     * Cooldowns are in ticks and are lowered by one per server tick until they reach zero. An
     * attack may fire only when its value is zero or less.
     */
    private int lavaCooldown       = 0;
    private int webCooldown        = 0;
    private int iceCooldown        = 0;
    private int voidCooldown       = 0;
    private int summonCooldown     = 0;
    /**
     * Counts ticks spent in PRIMORDIAL. enterPrimordial resets it, it pauses when healing lifts
     * the boss out of that phase, and it is saved with the entity.
     */
    private int phase4Tick         = 0; // compte à rebours Absorption Finale
    /**
     * 20 ticks per second times 30 gives 600 ticks.
     */
    private static final int PHASE4_LIMIT = 20 * 30; // 30 secondes
    /**
     * Latches the finale so the check in tick fires triggerAbsorptionFinale only once for this
     * instance.
     */
    private boolean absorptionFinale = false;

    /**
     * Chooses one attack slot per tick. Because it is advanced before use, the first tick with a
     * target uses slot 1 (lava), not slot 0.
     */
    private int attackRotation = 0;

    /**
     * Initialise Vorath en phase Absorption.
     *
     * @param entityType type d'entite Vorath
     * @param level level destination
     */
    public VorathEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Experience granted to the killer.
        this.xpReward = 2000;
    }

    /**
     * Construit les attributs de boss de Vorath.
     *
     * @return attributs d'entite
     */
    public static AttributeSupplier.Builder createAttributes() {
        // With 8000 max health, the phase limits in updatePhase fall at 6000, 4000 and 2000
        // health.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH,      8_000.0)
                .add(Attributes.ATTACK_DAMAGE,   28.0)   // Phase 1 légère
                .add(Attributes.MOVEMENT_SPEED,  0.25)
                .add(Attributes.ARMOR,           20.0)
                .add(Attributes.FOLLOW_RANGE,    64.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        // Melee has the highest priority (1). Strolling and looking at players only run when melee
        // is not active.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 32f));

        // Retaliating against whoever hurt the boss comes before picking the nearest player.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Tick
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        // Vanilla ticking runs first on both sides. Everything after the side check runs on the
        // server only.
        super.tick();
        if (level().isClientSide()) return;

        // Order matters. The phase is settled before the bar colour and before tickAttacks reads
        // it for summoning, and cooldowns are lowered before attacks check them.
        updatePhase();
        updateBossBar();
        decrementCooldowns();

        // Cooldowns keep counting down even with no target, so attacks can be ready as soon as one
        // is found.
        if (getTarget() != null) {
            tickAttacks();
        }

        // Phase 4 : compte à rebours de l'Absorption Finale
        if (currentPhase == Phase.PRIMORDIAL) {
            // Once phase4Tick passes 600 and absorptionFinale latches, the counter keeps growing
            // but nothing more fires.
            phase4Tick++;
            // This uses an exact match at 400 ticks, so the warning goes out once, on that tick
            // only.
            if (phase4Tick == 20 * 20) { // à 20s → avertissement
                broadcast("Vorath concentre son energie... L'Absorption Finale approche !");
            }
            // At 600 ticks, 30 seconds after entering the phase, the finale triggers. The flag
            // keeps it from repeating.
            if (phase4Tick >= PHASE4_LIMIT && !absorptionFinale) {
                triggerAbsorptionFinale();
            }
        }

        // Particules de présence constante
        if (tickCount % 3 == 0) {
            spawnVorathParticles();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Gestion des phases
    // ─────────────────────────────────────────────────────────────────────────

    private void updatePhase() {
        // Example: 5000 of 8000 health gives 0.625, which selects CORRUPTION. The comparisons are
        // strict, so exactly 0.75 is already CORRUPTION and exactly 0.5 is EVEIL.
        double hpPct = getHealth() / getMaxHealth();

        // ABSORPTION has no entry effect. This branch is also reached after healing back above
        // 75%.
        if (hpPct > 0.75) currentPhase = Phase.ABSORPTION;
        else if (hpPct > 0.50) {
            // The flag is set after the entry method returns, so each transition's effects run
            // exactly once.
            if (!enteredCorruption) { enterCorruption(); enteredCorruption = true; }
            currentPhase = Phase.CORRUPTION;
        } else if (hpPct > 0.25) {
            if (!enteredCorruption) { enterCorruption(); enteredCorruption = true; }
            if (!enteredEveil) { enterEveil(); enteredEveil = true; }
            currentPhase = Phase.EVEIL;
        } else {
            // Large damage can skip phases. Dropping from 80% straight to 20% runs the skipped
            // entries in order before enterPrimordial, so the EVEIL attack and armor buff apply.
            if (!enteredCorruption) { enterCorruption(); enteredCorruption = true; }
            if (!enteredEveil) { enterEveil(); enteredEveil = true; }
            if (!enteredPrimordial) { enterPrimordial(); enteredPrimordial = true; }
            currentPhase = Phase.PRIMORDIAL;
        }
    }

    private void enterCorruption() {
        broadcast("VORATH CORROMPT LA SYLVITE ! Vos outils vous trahissent !");
        // Hits every player inside the boss's bounding box grown by 48 blocks on each side, not
        // only the target.
        level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(48))
                .forEach(p -> {
                    // Both effects last 300 ticks (15 s). Amplifier 2 is Weakness III and
                    // amplifier 3 is Mining Fatigue IV.
                    p.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 2));
                    p.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 300, 3));
                });
        // Son de Corruption
        level().playSound(null, getX(), getY(), getZ(),
                SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3f, 0.5f);
    }

    private void enterEveil() {
        broadcast("VORATH S'EVEILLE ! Le Primordial prend sa vraie forme !");
        // Buff de dégâts et d'armure
        AttributeInstance atk = getAttribute(Attributes.ATTACK_DAMAGE);
        // Sets the base values directly, raising attack from 28 to 48 and armor from 20 to 30. The
        // null checks skip either attribute if it is missing.
        if (atk != null) atk.setBaseValue(48.0);
        AttributeInstance armor = getAttribute(Attributes.ARMOR);
        if (armor != null) armor.setBaseValue(30.0);
        // Son de l'Eveil
        level().playSound(null, getX(), getY(), getZ(),
                SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 3f, 0.3f);
        // Particules explosion
        if (level() instanceof ServerLevel sl) {
            // Twenty explosion particles spread 3 blocks horizontally and 1 vertically around a
            // point 2 blocks above the feet.
            sl.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 2, getZ(),
                    20, 3, 1, 3, 0);
        }
    }

    /**
     * Entering the final phase drops armor to zero, so the boss takes more damage during the
     * countdown.
     */
    private void enterPrimordial() {
        broadcast("PHASE FINALE ! Vorath lance l'Absorption Finale dans 30 secondes !");
        broadcast("TUEZ-LE MAINTENANT !");
        AttributeInstance armor = getAttribute(Attributes.ARMOR);
        if (armor != null) armor.setBaseValue(0.0);
        level().playSound(null, getX(), getY(), getZ(),
                SoundEvents.ENDER_DRAGON_DEATH, SoundSource.HOSTILE, 3f, 0.8f);
        // Restarts the countdown so the 30 seconds run from the moment of entry.
        phase4Tick = 0;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Attaques
    // ─────────────────────────────────────────────────────────────────────────

    private void decrementCooldowns() {
        // Each value stops at zero and never goes negative.
        if (rootsCooldown  > 0) rootsCooldown--;
        if (lavaCooldown   > 0) lavaCooldown--;
        if (webCooldown    > 0) webCooldown--;
        if (iceCooldown    > 0) iceCooldown--;
        if (voidCooldown   > 0) voidCooldown--;
        if (summonCooldown > 0) summonCooldown--;
    }

    private void tickAttacks() {
        LivingEntity target = getTarget();
        // Returns early if the target is null.
        if (target == null) return;

        // Each slot comes up every 5 ticks. A roots cooldown of 80 set at tick T reaches zero at
        // T+80, which is also a roots slot, so roots fires every 80 ticks. Void, with its 60-tick
        // cooldown, fires every 60.
        attackRotation = (attackRotation + 1) % 5;

        switch (attackRotation) {
            // The cooldown is set even when the attack method returns early because the target is
            // out of range, so a missed roll still costs the full wait.
            case 0 -> { if (rootsCooldown  <= 0) { attackRoots(target);   rootsCooldown  = 80; } }
            case 1 -> { if (lavaCooldown   <= 0) { attackLava(target);    lavaCooldown   = 80; } }
            case 2 -> { if (webCooldown    <= 0) { attackWeb(target);     webCooldown    = 80; } }
            case 3 -> { if (iceCooldown    <= 0) { attackIce(target);     iceCooldown    = 80; } }
            case 4 -> { if (voidCooldown   <= 0) { attackVoid(target);    voidCooldown   = 60; } }
        }

        // Invocation de fragments
        if (summonCooldown <= 0 && currentPhase != Phase.ABSORPTION) {
            summonFragments();
            summonCooldown = 400;
        }
    }

    /** Attaque 1 : Racines Corrompues - enracine le joueur */
    private void attackRoots(LivingEntity target) {
        // Reach limit of 12 blocks, measured from the boss to the target.
        if (distanceTo(target) > 12) return;
        // Slowness IV for 3 seconds, plus 12 damage attributed to the boss as a melee source.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 3));
        target.hurt(damageSources().mobAttack(this), 12f);
        // Particules racines
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    target.getX(), target.getY() + 1, target.getZ(),
                    10, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /** Attaque 2 : Lance de Lave Primordiale - projectile enflammé */
    private void attackLava(LivingEntity target) {
        // Unit vector from the boss's feet to the target's feet, used as the fireball's heading.
        Vec3 dir = target.position().subtract(position()).normalize();
        // A large fireball with explosion power 3, owned by the boss so the hit is credited to it.
        LargeFireball ball = new LargeFireball(level(), this, dir, 3);
        // Moved to eye height after construction so it does not start inside the ground.
        ball.setPos(getX(), getEyeY(), getZ());
        level().addFreshEntity(ball);
        // Ralentissement de la cible
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1));
    }

    /** Attaque 3 : Toile d'Âmes - immobilise et empoisonne */
    private void attackWeb(LivingEntity target) {
        if (distanceTo(target) > 16) return;
        // Slowness V for 4 seconds and Poison II for 3 seconds, within 16 blocks.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 4));
        target.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 1));
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SPIT, target.getX(), target.getY() + 1, target.getZ(),
                    8, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /** Attaque 4 : Souffle d'Éther Froid - gel et ralentissement */
    private void attackIce(LivingEntity target) {
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 3));
        // Projectile de neige ancien
        Snowball snow = new Snowball(level(), this);
        Vec3 dir = target.position().subtract(position()).normalize();
        snow.setPos(getX(), getEyeY(), getZ());
        // A slight upward lift of 0.1 on the aim, speed 2.5 and inaccuracy 0.5. The slowness above
        // is applied even if the snowball misses.
        snow.shoot(dir.x, dir.y + 0.1, dir.z, 2.5f, 0.5f);
        level().addFreshEntity(snow);
    }

    /** Attaque 5 : Cri du Vide - aveuglement et confusion */
    private void attackVoid(LivingEntity target) {
        // Longest reach of the five attacks, at 24 blocks, and the only one with a 60-tick
        // cooldown.
        if (distanceTo(target) > 24) return;
        // 20 damage from the generic magic source, not credited to the boss.
        target.hurt(damageSources().magic(), 20f);
        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS,  60, 0));
        target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.PORTAL, target.getX(), target.getY() + 1, target.getZ(),
                    20, 0.5, 0.5, 0.5, 0.1);
        }
        // The sound plays at the target's block position, not at the boss.
        level().playSound(null, target.blockPosition(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 1.5f, 0.8f);
    }

    /** Invoque des Fragments des Anciens autour du boss */
    private void summonFragments() {
        if (!(level() instanceof ServerLevel sl)) return;
        // Two skeletons at angles 0 and π, which puts them 4 blocks east and 4 blocks west of the
        // boss at its feet height.
        for (int i = 0; i < 2; i++) {
            WitherSkeleton fragment = new WitherSkeleton(EntityType.WITHER_SKELETON, level());
            double angle = 2 * Math.PI * i / 2;
            fragment.setPos(getX() + Math.cos(angle) * 4, getY(), getZ() + Math.sin(angle) * 4);
            // Runs the normal spawn setup for the local difficulty before the entity is added to
            // the level.
            fragment.finalizeSpawn(sl, level().getCurrentDifficultyAt(blockPosition()),
                    MobSpawnType.MOB_SUMMONED, null);
            level().addFreshEntity(fragment);
        }
        broadcast("Vorath invoque les Fragments des Anciens !");
    }

    /** Absorption Finale - dégâts massifs et régénération du boss */
    private void triggerAbsorptionFinale() {
        // Set before anything else so a later tick cannot start the finale again.
        absorptionFinale = true;
        broadcast("L'ABSORPTION FINALE ! Tout est perdu...");

        // Dégâts massifs à tous les joueurs à portée
        level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(64))
                .forEach(p -> {
                    // 1000 magic damage to every player within 64 blocks of the boss's box,
                    // whether or not they are targeted.
                    p.hurt(damageSources().magic(), 1000f);
                    if (level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.EXPLOSION,
                                p.getX(), p.getY() + 1, p.getZ(), 5, 0, 0, 0, 0);
                    }
                });

        // Vorath se régénère
        heal(3000f);
        // The 3000-point heal above can move the phase backwards. At 1000 health it reaches 4000,
        // which is exactly 0.5, so the next updatePhase selects EVEIL and the countdown pauses.
        level().playSound(null, getX(), getY(), getZ(),
                SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 3f, 0.3f);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Visuel / Mort
    // ─────────────────────────────────────────────────────────────────────────

    private void spawnVorathParticles() {
        // Particles are only sent from the server level. The server already filters this in tick,
        // so this check is a second guard.
        if (!(level() instanceof ServerLevel sl)) return;
        sl.sendParticles(ParticleTypes.PORTAL,
                getX(), getY() + 1, getZ(), 2, 0.6, 0.6, 0.6, 0.05);
        sl.sendParticles(ParticleTypes.FLAME,
                getX(), getY() + 1, getZ(), 1, 0.4, 0.4, 0.4, 0.02);
        // Extra end rod particles mark the two later phases.
        if (currentPhase == Phase.EVEIL || currentPhase == Phase.PRIMORDIAL) {
            sl.sendParticles(ParticleTypes.END_ROD,
                    getX(), getY() + 2, getZ(), 3, 0.8, 0.8, 0.8, 0.05);
        }
    }

    @Override
    public void die(DamageSource source) {
        // The messages are sent after super.die, and the drops are added on top of whatever
        // super.die produces. The side check keeps the messages and the drops to the server.
        super.die(source);
        if (!level().isClientSide()) {
            broadcast("Vorath tombe... L'equilibre primordial est restaure.");
            broadcast("La Sylvite coule a nouveau librement dans le monde !");
            // The three drops are 1, 5 and 10 items, each thrown at the boss's position.
            spawnAtLocation(new ItemStack(SylvaItems.ESSENCE_PRIMORDIALE.get(), 1));
            spawnAtLocation(new ItemStack(SylvaItems.ECLAT_PRIMORDIAL.get(), 5));
            spawnAtLocation(new ItemStack(SylvaItems.CRISTAL_SEVE.get(), 10));
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Boss bar & messages
    // ─────────────────────────────────────────────────────────────────────────

    private void updateBossBar() {
        // Bar fill equals the health fraction, the same ratio updatePhase uses.
        bossEvent.setProgress(getHealth() / getMaxHealth());
        bossEvent.setColor(switch (currentPhase) {
            case ABSORPTION -> BossEvent.BossBarColor.WHITE;
            case CORRUPTION -> BossEvent.BossBarColor.PURPLE;
            case EVEIL      -> BossEvent.BossBarColor.RED;
            // In the final phase the colour flips every 10 ticks, showing yellow for half a second
            // and then red for half a second.
            case PRIMORDIAL -> tickCount % 20 < 10
                    ? BossEvent.BossBarColor.YELLOW
                    : BossEvent.BossBarColor.RED;
        });
        // The number of notches grows with each phase: none, then 6, 10 and 20.
        bossEvent.setOverlay(switch (currentPhase) {
            case ABSORPTION -> BossEvent.BossBarOverlay.PROGRESS;
            case CORRUPTION -> BossEvent.BossBarOverlay.NOTCHED_6;
            case EVEIL      -> BossEvent.BossBarOverlay.NOTCHED_10;
            case PRIMORDIAL -> BossEvent.BossBarOverlay.NOTCHED_20;
        });
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // A player sees the bar only while the boss entity is being tracked for them.
        // stopSeenByPlayer removes it again.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    /**
     * Only players within 64 blocks of the boss's box get the message, not the whole server.
     */
    private void broadcast(String message) {
        level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(64))
                .forEach(p -> p.sendSystemMessage(Component.literal(message)));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Save / Load
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The phase is stored by its enum name and read back with Phase.valueOf.
        tag.putString("phase", currentPhase.name());
        tag.putInt("phase4tick", phase4Tick);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key keeps the default ABSORPTION. A name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        if (tag.contains("phase")) currentPhase = Phase.valueOf(tag.getString("phase"));
        // A missing key reads as 0 here, which starts a fresh countdown.
        phase4Tick = tag.getInt("phase4tick");
        // Les transitions déjà franchies ne sont pas rejouées au rechargement
        enteredCorruption = currentPhase.ordinal() >= Phase.CORRUPTION.ordinal();
        enteredEveil      = currentPhase.ordinal() >= Phase.EVEIL.ordinal();
        enteredPrimordial = currentPhase == Phase.PRIMORDIAL;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Getters
    // ─────────────────────────────────────────────────────────────────────────

    @Override protected SoundEvent getAmbientSound()             { return SylvaSounds.VORATH_AMBIENT.get(); }
    @Override protected SoundEvent getHurtSound(DamageSource s)  { return SylvaSounds.VORATH_HURT.get(); }
    @Override protected SoundEvent getDeathSound()               { return SylvaSounds.VORATH_DEATH.get(); }

    /**
     * Together with getPhase4Limit this gives the countdown progress. A phase4Tick of 300 out of
     * 600 means the finale is half way.
     */
    public Phase getCurrentPhase() { return currentPhase; }
    public int getPhase4Tick()     { return phase4Tick; }
    public int getPhase4Limit()    { return PHASE4_LIMIT; }

    // Particules violettes autour de Vorath
    protected void spawnAuraParticles() {
        // Four purple dust particles at random points around the middle of the bounding box. They
        // cover 1.5 times the width horizontally and the full height vertically, spanning plus or
        // minus 0.75 of the width.
        if (!(level() instanceof ServerLevel sl)) return;
        var dust = new DustParticleOptions(new Vector3f(0.6f, 0.1f, 0.9f), 1.0f);
        double cx = getX(), cy = getY() + getBbHeight() / 2.0f, cz = getZ();
        for (int i = 0; i < 4; i++) {
            double ox = (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
            double oy = (random.nextDouble() - 0.5) * getBbHeight();
            double oz = (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
            sl.sendParticles(dust, cx + ox, cy + oy, cz + oz, 1, 0, 0.02, 0, 0.01);
        }
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A controller named "movement" with a 5-tick blend. It loops the walk animation while the
        // entity moves and the idle animation otherwise.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.vorath.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.vorath.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
