/*
 * Runs a three-phase boss mob on the server. Each tick it recomputes the phase from the health
 * fraction, refreshes the boss bar, counts down four attack cooldowns and, when a target exists,
 * fires whichever attacks are ready. The entry effects for the later phases (higher attack damage,
 * lower armor) run once each, guarded by flags that are saved with the phase. In the last phase, a
 * stillness check on the targeted player and a steady heal also run each tick. The boss bar is
 * shown to players as they start tracking the entity and removed as they stop, and GeckoLib plays
 * a walk or idle loop depending on movement.
 */
package com.brivevan.boss.solarn;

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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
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

/**
 * SOLARN — Le Colosse de Toundra
 *
 * 3 Phases :
 *   Phase 1 — GEL LENT    (100% → 70%) : Attaques de glace lentes, ralentissement
 *   Phase 2 — TEMPÊTE    (70%  → 40%) : Blizzard, dégâts zone
 *   Phase 3 — CŒUR GLACÉ (40%  → 0%)  : Armure tombe, salve de cristaux, régénération
 *
 * HP Total : 2 400
 */
public class SolarnEntity extends Monster implements GeoEntity {

    // ── Phases ────────────────────────────────────────────────────────────────
    public enum Phase { GEL_LENT, TEMPETE, COEUR_GLACE }
    /**
     * Recomputed from health on every server tick, so it can move back to an earlier phase if
     * healing lifts the fraction over a threshold; the entry effects do not run again because the
     * flags below stay set.
     */
    private Phase currentPhase = Phase.GEL_LENT;
    /**
     * Set once the matching entry method has run, so the one-time damage and armor changes are
     * never applied twice; both are written to and read from the save tag.
     */
    private boolean enteredTempete   = false;
    private boolean enteredCoeurGlace = false;

    // ── Boss Bar ──────────────────────────────────────────────────────────────
    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.literal("Solarn, le Colosse de Toundra"),
        BossEvent.BossBarColor.BLUE,
        BossEvent.BossBarOverlay.NOTCHED_10
    );

    // ── Timers attaques ───────────────────────────────────────────────────────
    private int iceBoltCooldown   = 0;  // Lancer de glace (toutes les 60 ticks)
    /**
     * Each counter drops by one per server tick while above zero, and its attack is ready at zero;
     * all start at zero, so the first tick with a target fires the ice bolt and the freeze
     * together.
     */
    private int blizzardCooldown  = 0;  // Blizzard zone (toutes les 160 ticks)
    private int freezeCooldown    = 0;  // Ralentissement zone (toutes les 100 ticks)
    /**
     * Counts down in every phase although the salvo only fires in the last one, so it is already
     * zero when that phase begins.
     */
    private int crystalCooldown   = 0;  // Cristaux (phase 3, toutes les 80 ticks)
    /**
     * Only advanced in the last phase; a heal runs each time it reaches a multiple of 20.
     */
    private int regenTick         = 0;  // Régen phase 3

    // ── Piège de stagnation ───────────────────────────────────────────────────
    private Vec3 lastPlayerPos    = null;
    /**
     * Counts the ticks the targeted player has stayed within 0.3 blocks of lastPlayerPos; at 60
     * the crystallization fires and the count restarts at zero.
     */
    private int  frozenTick       = 0;  // Agir si stagnant 3s

    // ─────────────────────────────────────────────────────────────────────────
    public SolarnEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience handed out on death by the base mob handling.
        this.xpReward = 400;
    }

    // ── Attributs ─────────────────────────────────────────────────────────────
    public static AttributeSupplier.Builder createAttributes() {
        // Health 2400 and armor 18 hold until the later phases change damage and armor; knockback
        // resistance 1.0 is the attribute's full value, so hits do not push the boss.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH,       2400.0)
            .add(Attributes.ATTACK_DAMAGE,      20.0)
            .add(Attributes.MOVEMENT_SPEED,     0.15)
            .add(Attributes.ARMOR,             18.0)
            .add(Attributes.FOLLOW_RANGE,      48.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    // ── IA ────────────────────────────────────────────────────────────────────
    @Override
    protected void registerGoals() {
        // The true flag keeps the chase going even when the target is out of sight; 0.8 scales the
        // 0.15 movement attribute.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 0.8, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 24f));
        // Striking back at whoever hurt it outranks the nearest-player search at priority 2.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Tick Principal ────────────────────────────────────────────────────────
    @Override
    public void tick() {
        super.tick();
        // Everything after this point runs only on the server, where phase, attacks and boss bar
        // are handled.
        if (this.level().isClientSide()) return;

        // Phase is updated before the bar so the bar's color matches the phase reached on this
        // same tick.
        updatePhase();
        updateBossBar();

        // Counters drop before tickAttacks reads them: a cooldown set to 60 reaches zero on the
        // 60th tick after, giving one ice bolt every 60 ticks.
        if (iceBoltCooldown  > 0) iceBoltCooldown--;
        if (blizzardCooldown > 0) blizzardCooldown--;
        if (freezeCooldown   > 0) freezeCooldown--;
        if (crystalCooldown  > 0) crystalCooldown--;

        // Cooldowns keep counting without a target, so attacks are ready as soon as one is
        // acquired.
        if (this.getTarget() != null) {
            tickAttacks();
        }

        // Phase 3 : régén
        if (currentPhase == Phase.COEUR_GLACE) {
            // Runs whether or not there is a target; the check itself returns at once unless the
            // target is a player.
            checkPlayerCrystallization();
            regenTick++;
            // 8 health every 20 ticks is 8 per second at the game's normal 20 ticks per second,
            // about 480 over a minute.
            if (regenTick % 20 == 0) this.heal(8.0f);
        }

        // Ambient snowflakes every 5 ticks, four times a second.
        if (this.tickCount % 5 == 0) spawnIceParticles();
    }

    // ── Gestion des Phases ────────────────────────────────────────────────────
    private void updatePhase() {
        // Thresholds are strict comparisons on this fraction: at 2400 max health, 1700 health
        // gives about 0.708 and stays GEL_LENT, 1600 gives about 0.667 for TEMPETE, and 900 gives
        // 0.375 for COEUR_GLACE.
        double pct = this.getHealth() / this.getMaxHealth();
        if (pct > 0.70) {
            this.currentPhase = Phase.GEL_LENT;
        } else if (pct > 0.40) {
            // The flag is set right after the entry method, so the entry runs once per entity,
            // including across saves.
            if (!enteredTempete) { enterTempete();    enteredTempete   = true; }
            this.currentPhase = Phase.TEMPETE;
        } else {
            // If health drops past both thresholds at once, the TEMPETE entry runs here first.
            if (!enteredTempete) { enterTempete(); enteredTempete = true; }
            if (!enteredCoeurGlace) { enterCoeurGlace(); enteredCoeurGlace = true; }
            this.currentPhase = Phase.COEUR_GLACE;
        }
    }

    private void enterTempete() {
        broadcast("Solarn declenche une tempete de glace !");
        // Base attack damage goes from 20 to 36 and stays there even if the phase later falls
        // back.
        AttributeInstance dmg = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (dmg != null) dmg.setBaseValue(36.0);
        // A null player argument lets every nearby player hear the sound; the slowness that
        // follows reaches players in the bounding box grown 24 blocks on each axis, amplifier 2
        // (Slowness III) for 200 ticks.
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
            SoundEvents.WITHER_AMBIENT, SoundSource.HOSTILE, 2.0f, 1.5f);
        // Ralentissement global joueurs
        this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(24))
            .forEach(p -> p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 2)));
    }

    private void enterCoeurGlace() {
        broadcast("Le coeur de glace de Solarn est expose ! Frappez vite !");
        AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
        // Armor drops from 18 to 5 and stays there for the rest of the fight.
        if (armor != null) armor.setBaseValue(5.0);
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
            SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 2.0f, 0.5f);
        // Particles need the server level; the 50 flakes spread 2, 1 and 2 blocks around a point 2
        // above the feet.
        if (this.level() instanceof ServerLevel sl)
            sl.sendParticles(ParticleTypes.SNOWFLAKE, this.getX(), this.getY()+2, this.getZ(), 50, 2, 1, 2, 0.1);
    }

    // ── Attaques ──────────────────────────────────────────────────────────────
    private void tickAttacks() {
        LivingEntity target = this.getTarget();
        if (target == null) return;

        // Cooldowns are reset even when the attack method returns early for range, so an
        // out-of-range target still waits the full interval before the next try.
        if (iceBoltCooldown <= 0) {
            throwIceBolt(target);
            iceBoltCooldown = 60;
        }
        if (freezeCooldown <= 0) {
            areaFreeze(target);
            freezeCooldown = 100;
        }
        // In the first phase this cooldown stays at zero, so the blizzard fires on the first
        // targeted tick of TEMPETE.
        if (blizzardCooldown <= 0 && currentPhase != Phase.GEL_LENT) {
            triggerBlizzard(target);
            blizzardCooldown = 160;
        }
        if (crystalCooldown <= 0 && currentPhase == Phase.COEUR_GLACE) {
            launchIceCrystals(target);
            crystalCooldown = 80;
        }
    }

    /** Lance de glace — projectile direct. */
    private void throwIceBolt(LivingEntity target) {
        double dist = this.distanceTo(target);
        // Beyond 24 blocks there is no bolt and no slowness.
        if (dist > 24) return;
        Vec3 dir = target.position().subtract(this.position()).normalize();
        Snowball snowball =
            new Snowball(this.level(), this);
        snowball.setPos(this.getX(), this.getEyeY(), this.getZ());
        // The 0.1 added to the unit direction's y tilts the shot slightly upward; 2.5 is the speed
        // and 0.5 the spread.
        snowball.shoot(dir.x, dir.y + 0.1, dir.z, 2.5f, 0.5f);
        // The slowness that follows is applied as soon as the bolt is thrown, whether or not it
        // hits: amplifier 3 (Slowness IV) for 40 ticks.
        this.level().addFreshEntity(snowball);
        // Ralentissement immédiat de la cible
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 3));
    }

    /** Gel de la cible si elle est à portée de SOLARN. */
    private void areaFreeze(LivingEntity target) {
        double dist = this.distanceTo(target);
        // Beyond 10 blocks nothing happens, though the caller still resets the cooldown.
        if (dist > 10) return;
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 4));
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 2));
        // 8 damage counted as a melee attack by this mob, on top of Slowness V and Weakness III
        // for 80 ticks.
        target.hurt(damageSources().mobAttack(this), 8.0f);
        if (this.level() instanceof ServerLevel sl)
            sl.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(), target.getY()+1, target.getZ(),
                20, 0.5, 0.5, 0.5, 0.05);
        this.level().playSound(null, target.blockPosition(),
            SoundEvents.POWDER_SNOW_PLACE, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    /** Blizzard en zone — dégâts à distance dans un rayon élargi. */
    private void triggerBlizzard(LivingEntity target) {
        // Hits every player in the bounding box grown 16 blocks on each axis; the target argument
        // is not read here.
        this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(16))
            .forEach(p -> {
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2));
                p.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
                p.hurt(damageSources().mobAttack(this), 6.0f);
            });
        // Particules blizzard sur 8 blocs
        if (this.level() instanceof ServerLevel sl) {
            for (int i = 0; i < 30; i++) {
                // 30 steps of 12 degrees place the particle bursts evenly on a full circle of
                // radius 8 around the boss.
                double angle = 2 * Math.PI * i / 30;
                double rx = this.getX() + Math.cos(angle) * 8;
                double rz = this.getZ() + Math.sin(angle) * 8;
                sl.sendParticles(ParticleTypes.SNOWFLAKE, rx, this.getY()+1, rz, 2, 0, 0.5, 0, 0.02);
            }
        }
        broadcast("Le blizzard de Solarn engloutit tout !");
    }

    /** Salve de cristaux de glace — 5 projectiles en éventail (Phase 3). */
    private void launchIceCrystals(LivingEntity target) {
        // The aim direction, vertical part included, becomes the middle shot of the fan.
        Vec3 base = target.position().subtract(this.position()).normalize();
        for (int i = -2; i <= 2; i++) {
            // i from -2 to 2 gives offsets of -30, -15, 0, 15 and 30 degrees.
            double angle = Math.toRadians(i * 15);
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // Rotates the horizontal part of base about the vertical axis and keeps y unchanged,
            // so the fan only spreads sideways.
            Vec3 dir = new Vec3(
                base.x * cos - base.z * sin,
                base.y,
                base.x * sin + base.z * cos
            );
            Snowball bolt =
                new Snowball(this.level(), this);
            bolt.setPos(this.getX(), this.getEyeY(), this.getZ());
            bolt.shoot(dir.x, dir.y, dir.z, 2.0f, 0.3f);
            this.level().addFreshEntity(bolt);
        }
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
            SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 1.0f, 1.5f);
    }

    // ── Piège de Stagnation ───────────────────────────────────────────────────
    /**
     * Si le joueur ciblé reste immobile pendant 3s,
     * Solarn le cristallise et se régénère.
     */
    private void checkPlayerCrystallization() {
        // Null or non-player targets leave the counter and the anchor as they are.
        if (!(this.getTarget() instanceof Player player)) return;
        Vec3 pos = player.position();
        // The first sample only sets the anchor and counts nothing.
        if (lastPlayerPos == null) { lastPlayerPos = pos; return; }

        // The distance is measured from where the player stopped: lastPlayerPos only moves when
        // the player leaves its 0.3-block radius, so a walking player is never counted as still.
        if (pos.distanceTo(lastPlayerPos) < 0.3) {
            frozenTick++;
            // The counter restarts after firing, so a player who stays still is struck again every
            // 60 ticks.
            if (frozenTick >= 60) { // 3 secondes d'immobilité
                // Solarn cristallise le joueur
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 10));
                // Freeze damage, with Slowness amplifier 10 for 100 ticks applied first.
                player.hurt(damageSources().freeze(), 12.0f);
                player.sendSystemMessage(Component.literal("[Solarn] Tu cristallises... BOUGE !"));
                // This heal comes on top of the steady 8 per second.
                this.heal(50f); // Solarn se régénère grâce à l'immobilité du joueur
                frozenTick = 0;
            }
        } else {
            frozenTick = 0;
            lastPlayerPos = pos;
        }
    }

    // ── Particules ────────────────────────────────────────────────────────────
    private void spawnIceParticles() {
        if (!(this.level() instanceof ServerLevel sl)) return;
        sl.sendParticles(ParticleTypes.SNOWFLAKE, this.getX(), this.getY()+1, this.getZ(),
            2, 0.5, 0.5, 0.5, 0.01);
        // End rod particles mark the last phase on top of the snowflakes.
        if (currentPhase == Phase.COEUR_GLACE) {
            sl.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY()+1, this.getZ(),
                1, 0.3, 0.3, 0.3, 0.02);
        }
    }

    // ── Mort ──────────────────────────────────────────────────────────────────
    @Override
    public void die(DamageSource source) {
        super.die(source);
        // The message and the drops come only from the server, after the base death handling.
        if (!this.level().isClientSide()) {
            broadcast("Solarn s'effondre... La toundra retrouve son silence.");
            // 3 CRISTAL_SEVE and 2 ECLAT_PRIMORDIAL drop at the spot where the boss died.
            this.spawnAtLocation(new ItemStack(SylvaItems.CRISTAL_SEVE.get(), 3));
            this.spawnAtLocation(new ItemStack(SylvaItems.ECLAT_PRIMORDIAL.get(), 2));
        }
    }

    // ── Boss Bar ──────────────────────────────────────────────────────────────
    private void updateBossBar() {
        // The same health fraction that updatePhase compares, from 0 to 1.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        this.bossEvent.setColor(switch (currentPhase) {
            case GEL_LENT    -> BossEvent.BossBarColor.BLUE;
            case TEMPETE     -> BossEvent.BossBarColor.WHITE;
            case COEUR_GLACE -> BossEvent.BossBarColor.YELLOW;
        });
    }

    /**
     * The bar follows entity tracking: a player gets it when the client starts tracking this mob.
     */
    @Override
    public void startSeenByPlayer(ServerPlayer p) {
        super.startSeenByPlayer(p);
        bossEvent.addPlayer(p);
    }

    /**
     * The bar is removed when tracking stops, for example when the player moves out of range.
     */
    @Override
    public void stopSeenByPlayer(ServerPlayer p) {
        super.stopSeenByPlayer(p);
        bossEvent.removePlayer(p);
    }

    // ── Immunités ─────────────────────────────────────────────────────────────
    @Override public boolean fireImmune() { return false; }

    /**
     * Reaches players inside the bounding box grown 64 blocks on each axis, a cube rather than a
     * sphere.
     */
    private void broadcast(String msg) {
        this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(64))
            .forEach(p -> p.sendSystemMessage(Component.literal(msg)));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Stored as the enum constant's name and read back with valueOf.
        tag.putString("phase", currentPhase.name());
        tag.putBoolean("enteredTempete", enteredTempete);
        tag.putBoolean("enteredCoeurGlace", enteredCoeurGlace);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The phase and the entered flags are restored here. The cooldowns start fresh at their
        // field defaults after loading.
        if (tag.contains("phase")) currentPhase = Phase.valueOf(tag.getString("phase"));
        // Absent keys read as false, so an entity saved without them runs its phase entries again
        // when its health calls for them.
        enteredTempete    = tag.getBoolean("enteredTempete");
        enteredCoeurGlace = tag.getBoolean("enteredCoeurGlace");
    }

    @Override protected SoundEvent getAmbientSound() { return SylvaSounds.SOLARN_AMBIENT.get(); }
    @Override protected SoundEvent getHurtSound(DamageSource s) { return SylvaSounds.SOLARN_HURT.get(); }
    @Override protected SoundEvent getDeathSound() { return SylvaSounds.SOLARN_DEATH.get(); }

    /**
     * Read-only access to the phase for code outside this class.
     */
    public Phase getCurrentPhase() { return currentPhase; }

    // ── Particules d'Aura ─────────────────────────────────────────────────────

    protected void spawnAuraParticles() {
        if (!(this.level() instanceof ServerLevel sl)) return;
        // Dust with RGB components 0.7, 0.9 and 1.0 at scale 1.0.
        DustParticleOptions dust =
            new DustParticleOptions(
                new Vector3f(0.7f, 0.9f, 1.0f), 1.0f);

        double cx = this.getX();
        // Particles center on the middle of the bounding box height.
        double cy = this.getY() + this.getBbHeight() / 2.0f;
        double cz = this.getZ();

        for (int i = 0; i < 4; i++) {
            // Four particles at random offsets: up to 0.75 widths either way on each horizontal
            // axis and up to half the height above or below the center.
            double ox = (this.random.nextDouble() - 0.5) * this.getBbWidth() * 1.5;
            double oy = (this.random.nextDouble() - 0.5) * this.getBbHeight();
            double oz = (this.random.nextDouble() - 0.5) * this.getBbWidth() * 1.5;
            sl.sendParticles(dust, cx + ox, cy + oy, cz + oz, 1, 0, 0.02, 0, 0.01);
        }
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────
    private final AnimatableInstanceCache cache =
        GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 5 ticks of blending between loops; isMoving chooses the walk loop, anything else plays
        // idle.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.solarn.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.solarn.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with the entity.
        return cache;
    }
}
