/*
 * A boss monster whose fight logic runs on the server each tick. Its health fraction picks one of
 * three phases, and the first entry into a phase runs a one-off step that raises speed or armor.
 * The phase then decides which cooldown-driven attacks fire at the current target. A boss bar
 * follows health and changes color by phase, and players are added to it or removed as they start
 * or stop tracking the entity. Phase and entered flags are saved and reloaded, and GeckoLib plays
 * walk or idle by movement.
 */
package com.brivevan.boss.kraath;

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
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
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

public class KraathEntity extends Monster implements GeoEntity {

    /**
     * Phases in order of falling health: DORMANCE above 70 percent, EBULLITION above 35 percent,
     * SURCHARGE at 35 percent or below.
     */
    public enum Phase { DORMANCE, EBULLITION, SURCHARGE }

    private Phase currentPhase = Phase.DORMANCE;
    /**
     * These flags stay set once raised, so healing back over a threshold and dropping again never
     * reruns an enter step. The speed and armor set by those steps also stay when the phase falls
     * back to DORMANCE.
     */
    private boolean hasEnteredEbullition = false;
    private boolean hasEnteredSurcharge  = false;
    /**
     * The bar starts red to match DORMANCE, and updateBossBar repaints it every server tick.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
        Component.literal("Kraath, Seigneur des Profondeurs"),
        BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Cooldowns are in ticks and drop by one per server tick in tick. A value of 60 is three
     * seconds at the usual 20 ticks per second.
     */
    private int geyserCooldown  = 0;
    private int crystalCooldown = 0;
    private int golemCooldown   = 0;

    /**
     * Counts only the ticks spent in SURCHARGE, and every 20th tick heals 30. That is about 30
     * health per second, or roughly 2 percent of the 1400 maximum.
     */
    private int regenTick = 0;

    public KraathEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 300;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH,        1400.0)
            .add(Attributes.ATTACK_DAMAGE,       14.0)
            .add(Attributes.MOVEMENT_SPEED,       0.18)
            .add(Attributes.ARMOR,               12.0)
            .add(Attributes.FOLLOW_RANGE,        48.0)
            .add(Attributes.KNOCKBACK_RESISTANCE,  1.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so melee chasing overrides strolling and looking; the true flag keeps
        // the chase going when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(
            this, Player.class, 16.0f));
        // Retaliating against whoever last hurt the boss takes priority over picking the nearest
        // player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
            this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        // The client only runs the base tick, and every phase, attack and regen step happens on
        // the server.
        if (this.level().isClientSide()) return;

        // The phase is updated first so that the bar color, the attack gating and the regen below
        // all see this tick's phase.
        updatePhase();
        updateBossBar();

        // Decrementing before tickAttacks means an attack that resets to 60 fires again exactly 60
        // ticks later.
        if (geyserCooldown  > 0) geyserCooldown--;
        if (crystalCooldown > 0) crystalCooldown--;
        if (golemCooldown   > 0) golemCooldown--;

        if (getTarget() != null) tickAttacks();

        if (currentPhase == Phase.SURCHARGE) {
            regenTick++;
            if (regenTick % 20 == 0) this.heal(30f);
        }

        // Flames appear every 4 ticks. Every multiple of 20 is also a multiple of 4, so the lava
        // branch inside spawnLavaParticles can still fire.
        if (this.tickCount % 4 == 0) spawnLavaParticles();
    }

    private void updatePhase() {
        // Example: 900 of 1400 gives about 0.643, which is EBULLITION, and 450 of 1400 gives about
        // 0.321, which is SURCHARGE.
        double pct = getHealth() / getMaxHealth();
        if (pct > 0.70) {
            currentPhase = Phase.DORMANCE;
        } else if (pct > 0.35) {
            if (!hasEnteredEbullition) { enterEbullition(); hasEnteredEbullition = true; }
            currentPhase = Phase.EBULLITION;
        } else {
            // A single hit from above 70 percent to 35 percent or below runs both enter steps, in
            // phase order.
            if (!hasEnteredEbullition) { enterEbullition(); hasEnteredEbullition = true; }
            if (!hasEnteredSurcharge) { enterSurcharge(); hasEnteredSurcharge = true; }
            currentPhase = Phase.SURCHARGE;
        }
    }

    private void enterEbullition() {
        broadcast("Kraath gronde ! La lave monte !");
        AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
        // Changes the base value only, and no code here ever restores the original 0.18.
        if (speed != null) speed.setBaseValue(0.30);
        this.level().playSound(null, this, SoundEvents.BLAZE_SHOOT,
            SoundSource.HOSTILE, 2f, 0.5f);
    }

    private void enterSurcharge() {
        broadcast("Kraath SURCHARGE ! Fuyez !");
        AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
        // Raises armor from the base 12 to 25 for the rest of the fight.
        if (armor != null) armor.setBaseValue(25.0);
        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.EXPLOSION,
                getX(), getY()+1, getZ(), 10, 2, 1, 2, 0);
        }
        this.level().playSound(null, getX(), getY(), getZ(),
            SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 2f, 0.6f);
    }

    private void tickAttacks() {
        LivingEntity target = getTarget();
        if (target == null) return;

        // Geysers fire in every phase, crystals only outside DORMANCE, and golems only in
        // EBULLITION, not in SURCHARGE.
        if (geyserCooldown <= 0) {
            spawnMagmaGeyser(target);
            geyserCooldown = 60;
        }
        if (crystalCooldown <= 0 && currentPhase != Phase.DORMANCE) {
            launchCrystal(target);
            crystalCooldown = 100;
        }
        if (golemCooldown <= 0 && currentPhase == Phase.EBULLITION) {
            summonMagmaGolems();
            golemCooldown = 300;
        }
    }

    private void spawnMagmaGeyser(LivingEntity target) {
        if (!(level() instanceof ServerLevel sl)) return;
        // When the target is beyond 12 blocks this returns without effect, yet tickAttacks still
        // resets the 60-tick cooldown.
        double dist = this.distanceTo(target);
        if (dist > 12) return;

        target.hurt(this.damageSources().onFire(), 6f);
        // Amplifier 1 gives Slowness II for 60 ticks.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
        sl.sendParticles(ParticleTypes.LAVA,
            target.getX(), target.getY(), target.getZ(),
            8, 0.5, 0.5, 0.5, 0.1);
        level().playSound(null, target.blockPosition(),
            SoundEvents.LAVA_POP, SoundSource.HOSTILE, 1.5f, 0.8f);
    }

    private void launchCrystal(LivingEntity target) {
        Vec3 dir = target.position().subtract(this.position()).normalize();
        // Aimed along the unit vector from the boss to the target, with explosion power 2.
        LargeFireball fireball = new LargeFireball(level(), this, dir, 2);
        // Moved to eye height so the fireball leaves from the head rather than the feet.
        fireball.setPos(getX(), getEyeY(), getZ());
        level().addFreshEntity(fireball);
        level().playSound(null, this, SoundEvents.BLAZE_SHOOT,
            SoundSource.HOSTILE, 1.0f, 1.2f);
    }

    private void summonMagmaGolems() {
        if (!(level() instanceof ServerLevel sl)) return;
        for (int i = 0; i < 2; i++) {
            MagmaCube golem = new MagmaCube(EntityType.MAGMA_CUBE, level());
            // Angles 0 and pi put the two cubes 3 blocks east and 3 blocks west of the boss; sin
            // of pi is nearly zero, so z barely changes.
            double angle = Math.PI * i;
            golem.setPos(getX() + Math.cos(angle)*3, getY(),
                         getZ() + Math.sin(angle)*3);
            // Runs normal mob spawn setup for the local difficulty, with no group data passed in.
            golem.finalizeSpawn(sl, level().getCurrentDifficultyAt(this.blockPosition()),
                MobSpawnType.MOB_SUMMONED, null);
            level().addFreshEntity(golem);
        }
        broadcast("Les Golems de Magma emergent des profondeurs !");
    }

    private void spawnLavaParticles() {
        if (!(level() instanceof ServerLevel sl)) return;
        sl.sendParticles(ParticleTypes.FLAME,
            getX(), getY()+0.5, getZ(), 2, 0.4, 0.4, 0.4, 0.02);
        if (this.tickCount % 20 == 0) {
            sl.sendParticles(ParticleTypes.LAVA,
                getX(), getY()+1, getZ(), 1, 0.3, 0.3, 0.3, 0);
        }
    }

    @Override
    public void die(DamageSource src) {
        // The broadcast and the drops are limited to the server so neither is duplicated on the
        // client.
        super.die(src);
        if (!level().isClientSide()) {
            broadcast("Kraath s'effondre... Les profondeurs se taisent.");
            // Drops three CRISTAL_SEVE in two separate stacks plus one ECLAT_PRIMORDIAL.
            spawnAtLocation(new ItemStack(
                SylvaItems.CRISTAL_SEVE.get(), 2));
            spawnAtLocation(new ItemStack(
                SylvaItems.CRISTAL_SEVE.get(), 1));
            spawnAtLocation(new ItemStack(
                SylvaItems.ECLAT_PRIMORDIAL.get(), 1));
        }
    }

    private void updateBossBar() {
        // Progress is the same 0 to 1 health fraction that updatePhase reads.
        bossEvent.setProgress(getHealth() / getMaxHealth());
        bossEvent.setColor(switch (currentPhase) {
            case DORMANCE  -> BossEvent.BossBarColor.RED;
            case EBULLITION -> BossEvent.BossBarColor.YELLOW;
            case SURCHARGE -> BossEvent.BossBarColor.WHITE;
        });
    }

    /**
     * Bar visibility follows entity tracking, so only players whose clients track the boss see its
     * bar.
     */
    @Override public void startSeenByPlayer(ServerPlayer p) { super.startSeenByPlayer(p); bossEvent.addPlayer(p); }
    @Override public void stopSeenByPlayer(ServerPlayer p)  { super.stopSeenByPlayer(p);  bossEvent.removePlayer(p); }

    private void broadcast(String msg) {
        // Reaches players inside the bounding box grown by 48 blocks, the same distance as the
        // follow range.
        level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(48))
               .forEach(p -> p.sendSystemMessage(Component.literal(msg)));
    }

    /**
     * Gives immunity to fire damage, so the boss is not hurt by the fire and lava around it.
     */
    @Override public boolean fireImmune() { return true; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("phase", currentPhase.name());
        tag.putBoolean("enteredEbullition", hasEnteredEbullition);
        tag.putBoolean("enteredSurcharge", hasEnteredSurcharge);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The entered flags are restored with the phase, so after a reload updatePhase does not
        // run an enter step again. valueOf throws on a name that is not a Phase constant.
        if (tag.contains("phase"))
            currentPhase = Phase.valueOf(tag.getString("phase"));
        // getBoolean yields false for a missing key, so a save without these entries acts as if no
        // phase had been entered.
        hasEnteredEbullition = tag.getBoolean("enteredEbullition");
        hasEnteredSurcharge  = tag.getBoolean("enteredSurcharge");
    }

    // ── Sons ───────────────────────────────────────────────────────────────────────────
    @Override protected SoundEvent getAmbientSound()                           { return SylvaSounds.KRAATH_AMBIENT.get(); }
    @Override protected SoundEvent getHurtSound(DamageSource s)                { return SylvaSounds.KRAATH_HURT.get(); }
    @Override protected SoundEvent getDeathSound()                             { return SylvaSounds.KRAATH_DEATH.get(); }

    public Phase getCurrentPhase() { return currentPhase; }

    /** Halo de particules de braise autour de l'entité */
    protected void spawnAuraParticles() {
        if (!(level() instanceof ServerLevel sl)) return;
        DustParticleOptions dust =
            new DustParticleOptions(
                new Vector3f(1.0f, 0.3f, 0.1f), 1.0f);
        // Centers the halo at mid-height of the bounding box.
        double cx = getX(), cy = getY() + getBbHeight() / 2.0f, cz = getZ();
        for (int i = 0; i < 4; i++) {
            // Horizontal offsets fall within 0.75 of the box width on each side and vertical ones
            // within half the height, so the four specks spread slightly past the body.
            double ox = (random.nextDouble() - 0.5) * getBbWidth()  * 1.5;
            double oy = (random.nextDouble() - 0.5) * getBbHeight();
            double oz = (random.nextDouble() - 0.5) * getBbWidth()  * 1.5;
            sl.sendParticles(dust, cx + ox, cy + oy, cz + oz, 1, 0, 0.02, 0, 0.01);
        }
    }

    // ── GeckoLib ───────────────────────────────────────────────────────────────────────
    private final AnimatableInstanceCache cache =
        GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends for 5 ticks when switching between the walk and idle loops.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving())
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.kraath.walk"));
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.kraath.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
