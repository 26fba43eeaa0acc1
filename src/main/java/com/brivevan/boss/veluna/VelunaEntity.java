/*
 * Defines a boss monster whose behaviour runs on the server tick and falls into three phases. Each
 * tick it recomputes the phase from the health fraction and updates the boss bar. It then counts
 * down four attack cooldowns and fires any ready attack on the current target. The effects of
 * entering a phase run once, guarded by flags that are saved and reloaded along with the phase. In
 * the last phase it also watches how far its player target moves and heals itself when that player
 * stands still. Boss bar viewers follow entity tracking, and a GeckoLib controller picks the walk
 * or idle animation.
 */
package com.brivevan.boss.veluna;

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
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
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

public class VelunaEntity extends Monster implements GeoEntity {

    /**
     * Phases in order of falling health fraction: TISSAGE above 0.60, CORRUPTION above 0.25 up to
     * 0.60, and DISSOLUTION at 0.25 or less. Exactly 600 of 1000 HP is already CORRUPTION.
     */
    public enum Phase { TISSAGE, CORRUPTION, DISSOLUTION }

    /**
     * Written only by updatePhase and readAdditionalSaveData. It is read by the attacks, the boss
     * bar colour, the particles and the immobility check.
     */
    private Phase currentPhase = Phase.TISSAGE;
    private boolean enteredCorruption = false;
    private boolean enteredDissolution = false;

    /**
     * Progress and colour are refreshed every server tick by updateBossBar. Its viewer list
     * changes only through the startSeenByPlayer and stopSeenByPlayer hooks.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.literal("Veluna, Tisseuse de Marais"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);

    // Cooldowns
    private int webCooldown = 0;
    /**
     * Like webCooldown, each cooldown is a tick count that tick() lowers by one down to zero, and
     * tickAttacks re-arms it. None is written to the save tag, so after a load every attack is
     * ready on the first tick that has a target.
     */
    private int teleportCooldown = 0;
    private int venomCooldown = 0;
    private int spiderCooldown = 0;
    private int regenTick = 0;
    /**
     * Reference point for the immobility check. It stays null until the first check in DISSOLUTION
     * with a player target.
     */
    private Vec3 lastPlayerPos = null;
    /**
     * Count of consecutive checked ticks in which the player stayed within 0.5 blocks of
     * lastPlayerPos.
     */
    private int immobilityTick = 0;

    public VelunaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 250;
    }

    /**
     * With 1000 max health, the phase thresholds fall at 600 HP and 250 HP.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 1000.0)
            .add(Attributes.ATTACK_DAMAGE, 8.0)
            .add(Attributes.MOVEMENT_SPEED, 0.28)
            .add(Attributes.ARMOR, 10.0)
            .add(Attributes.FOLLOW_RANGE, 48.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.8);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. The true flag keeps the melee goal chasing a target it cannot
        // currently see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2D, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 16.0F));
        // Retaliation against whoever last hurt the boss takes priority over picking the nearest
        // player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        // Everything below runs only on the server copy, so phase, cooldowns and immobility
        // counters are server-side state.
        if (this.level().isClientSide()) return;

        // The phase is updated before the boss bar and the attacks, so the bar colour and the
        // phase checks in tickAttacks use this tick's health.
        updatePhase();
        updateBossBar();

        // Cooldowns
        if (webCooldown > 0) webCooldown--;
        if (teleportCooldown > 0) teleportCooldown--;
        if (venomCooldown > 0) venomCooldown--;
        if (spiderCooldown > 0) spiderCooldown--;

        // Target logic
        LivingEntity target = this.getTarget();
        if (target != null) {
            tickAttacks(target);
        }

        // Check immobility in phase 3
        if (currentPhase == Phase.DISSOLUTION) {
            checkPlayerImmobility();
        }

        // Ambiance particles (légères - web strands)
        if (this.tickCount % 6 == 0) {
            spawnWebParticles();
        }
    }

    private void updatePhase() {
        // Float division gives a fraction from 0 to 1. For example, 500 of 1000 HP gives 0.5,
        // which is CORRUPTION.
        double hpPct = this.getHealth() / this.getMaxHealth();
        if (hpPct > 0.60) {
            this.currentPhase = Phase.TISSAGE;
        } else if (hpPct > 0.25) {
            // Each entry effect runs at most once per entity, even if healing lifts health back
            // over a threshold. Dropping straight from TISSAGE below 25% runs enterCorruption
            // first, in the branch below.
            if (!enteredCorruption) {
                enterCorruption();
                enteredCorruption = true;
            }
            this.currentPhase = Phase.CORRUPTION;
        } else {
            if (!enteredCorruption) { enterCorruption(); enteredCorruption = true; }
            if (!enteredDissolution) {
                enterDissolution();
                enteredDissolution = true;
            }
            this.currentPhase = Phase.DISSOLUTION;
        }
    }

    private void enterCorruption() {
        broadcast("Veluna tisse sa corruption ! Vos outils faiblissent...");
        AttributeInstance speed = this.getAttribute(Attributes.MOVEMENT_SPEED);
        // This is a base value set once. It is not restored if healing lifts the boss back above
        // 60%.
        if (speed != null) speed.setBaseValue(0.38);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.SPIDER_AMBIENT, SoundSource.HOSTILE, 2.0f, 0.5f);
    }

    private void enterDissolution() {
        broadcast("Veluna se dissout dans les brumes... Ou est-elle ?");
        // Integer.MAX_VALUE ticks makes the invisibility last for the rest of the fight. The two
        // false flags make it non-ambient and hide its effect particles.
        this.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, Integer.MAX_VALUE, 0, false, false));
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 2.0f, 0.7f);
    }

    /**
     * Attacks run in a fixed order within one tick. Each cooldown is re-armed even when the attack
     * returns early on range. For example, with a target 20 blocks away castWeb does nothing, yet
     * the next web attempt still waits 60 ticks.
     */
    private void tickAttacks(LivingEntity target) {
        // Filet de toile
        if (webCooldown <= 0) {
            castWeb(target);
            webCooldown = 60;
        }
        // Piqûre venimeuse
        if (venomCooldown <= 0) {
            injectVenom(target);
            venomCooldown = 80;
        }
        // Téléportation furtive (phase 2+)
        if (teleportCooldown <= 0 && currentPhase != Phase.TISSAGE) {
            teleportBehindTarget(target);
            teleportCooldown = 120;
        }
        // Araignées de reconnaissance (phase 2)
        if (spiderCooldown <= 0 && currentPhase == Phase.CORRUPTION) {
            summonSpiders();
            spiderCooldown = 240;
        }
    }

    /**
     * Works only within 16 blocks. It applies amplifier 3 slowness (level IV) and amplifier 2
     * mining fatigue (level III) for 80 ticks, plus 4 damage as a mob attack from the boss.
     */
    private void castWeb(LivingEntity target) {
        double dist = this.distanceTo(target);
        if (dist > 16) return;
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 3));
        target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 80, 2));
        target.hurt(this.damageSources().mobAttack(this), 4.0f);
        // Particules toile
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.SPIT, target.getX(), target.getY() + 1, target.getZ(), 10, 0.5, 0.5, 0.5, 0.05);
        }
        level().playSound(null, target.blockPosition(), SoundEvents.SPIDER_HURT, SoundSource.HOSTILE, 1.0f, 0.6f);
    }

    /**
     * Works only within 4 blocks. It applies level II poison and level II weakness, each for 100
     * ticks.
     */
    private void injectVenom(LivingEntity target) {
        double dist = this.distanceTo(target);
        if (dist > 4.0) return;
        target.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1));
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1));
    }

    /**
     * Lands 2 blocks behind the target along the horizontal part of its look vector, at the
     * target's feet height, keeping the boss's own rotation. For example, a target at (10, 64, 10)
     * looking along +X lands the boss at (8, 64, 10). A target looking straight up or down gives
     * near-zero x and z, so the boss lands almost on top of it.
     */
    private void teleportBehindTarget(LivingEntity target) {
        Vec3 targetPos = target.position();
        Vec3 look = target.getLookAngle();
        double newX = targetPos.x - look.x * 2;
        double newZ = targetPos.z - look.z * 2;
        this.moveTo(newX, targetPos.y, newZ, this.getYRot(), this.getXRot());
        level().playSound(null, newX, targetPos.y, newZ, SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.4f);
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.PORTAL, newX, targetPos.y + 1, newZ, 15, 0.3, 0.5, 0.3, 0.1);
        }
    }

    /**
     * Places three spiders at angles 0, 120 and 240 degrees on a circle of radius 3 around the
     * boss, at the boss's height. For example, i = 1 gives an offset of about (-1.5, 2.6).
     * finalizeSpawn runs before addFreshEntity, so each spider is initialised as MOB_SUMMONED
     * before it joins the world.
     */
    private void summonSpiders() {
        if (!(level() instanceof ServerLevel sl)) return;
        for (int i = 0; i < 3; i++) {
            Spider spider = new Spider(
                EntityType.SPIDER, level());
            double angle = 2 * Math.PI * i / 3;
            spider.setPos(getX() + Math.cos(angle) * 3, getY(), getZ() + Math.sin(angle) * 3);
            spider.finalizeSpawn(sl, level().getCurrentDifficultyAt(blockPosition()),
                MobSpawnType.MOB_SUMMONED, null);
            level().addFreshEntity(spider);
        }
        broadcast("Les fils de Veluna s'animent !");
    }

    private void checkPlayerImmobility() {
        LivingEntity target = this.getTarget();
        // A target that is not a player leaves both the counter and the reference point untouched.
        if (!(target instanceof Player player)) return;

        Vec3 playerPos = player.position();
        // The first call only records a starting point, so counting begins on the following check.
        if (lastPlayerPos == null) {
            lastPlayerPos = playerPos;
            return;
        }

        // Slow drift still resets the count. For example, a player moving 0.1 blocks per tick is
        // counted as still for four ticks, then reaches 0.5 on the fifth tick and resets it.
        double moved = playerPos.distanceTo(lastPlayerPos);
        // Staying within 0.5 blocks of where the player stopped counts as standing still; the
        // reference point only moves when the player leaves that radius. 60 such ticks in a row,
        // about 3 seconds, heal 10 HP and restart the count.
        if (moved < 0.5) {
            immobilityTick++;
            if (immobilityTick >= 60) {
                // Punir : Veluna se régénère et avertit le joueur
                this.heal(10.0f);
                player.sendSystemMessage(Component.literal("[Veluna] Ses toiles te retiennent... BOUGE !"));
                immobilityTick = 0;
            }
        } else {
            immobilityTick = 0;
            lastPlayerPos = playerPos;
        }
    }

    /**
     * Always sends one spit particle. DISSOLUTION adds two portal particles, which mark the boss's
     * position while it is invisible.
     */
    private void spawnWebParticles() {
        if (!(level() instanceof ServerLevel sl)) return;
        sl.sendParticles(ParticleTypes.SPIT, getX(), getY() + 1, getZ(), 1, 0.4, 0.4, 0.4, 0.01);
        if (currentPhase == Phase.DISSOLUTION) {
            sl.sendParticles(ParticleTypes.PORTAL, getX(), getY() + 1, getZ(), 2, 0.3, 0.5, 0.3, 0.02);
        }
    }

    @Override
    public void die(DamageSource src) {
        // Vanilla death handling runs before the custom message and drops.
        super.die(src);
        // The message and the loot come only from the server.
        if (!level().isClientSide()) {
            broadcast("Veluna se dissout... Les marais pleurent.");
            // Drops two, two and one items at the boss's position.
            spawnAtLocation(new ItemStack(SylvaItems.FIL_VELUNA.get(), 2));
            spawnAtLocation(new ItemStack(SylvaItems.CRISTAL_SEVE.get(), 2));
            spawnAtLocation(new ItemStack(SylvaItems.ECLAT_PRIMORDIAL.get(), 1));
        }
    }

    private void updateBossBar() {
        // Health over max health gives a progress value from 0 to 1.
        bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        bossEvent.setColor(switch (currentPhase) {
            case TISSAGE -> BossEvent.BossBarColor.PURPLE;
            case CORRUPTION -> BossEvent.BossBarColor.BLUE;
            case DISSOLUTION -> BossEvent.BossBarColor.WHITE;
        });
    }

    @Override
    public void startSeenByPlayer(ServerPlayer p) {
        // A player sees the bar only while their client tracks this entity.
        super.startSeenByPlayer(p); bossEvent.addPlayer(p);
    }
    @Override
    public void stopSeenByPlayer(ServerPlayer p) {
        super.stopSeenByPlayer(p); bossEvent.removePlayer(p);
    }

    private void broadcast(String msg) {
        // Reaches every player inside the bounding box grown by 48 blocks on each side, whether or
        // not they see the boss bar.
        level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(48))
            .forEach(p -> p.sendSystemMessage(Component.literal(msg)));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The phase is stored by its enum constant name.
        tag.putString("phase", currentPhase.name());
        tag.putBoolean("enteredCorruption", enteredCorruption);
        tag.putBoolean("enteredDissolution", enteredDissolution);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A save written before the fight started holds TISSAGE; after loading, the next tick's
        // updatePhase recomputes the phase from health anyway. The entered flags are restored too,
        // so a reloaded boss below 60% does not replay the entry effects.
        if (tag.contains("phase")) currentPhase = Phase.valueOf(tag.getString("phase"));
        enteredCorruption  = tag.getBoolean("enteredCorruption");
        enteredDissolution = tag.getBoolean("enteredDissolution");
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SylvaSounds.VELUNA_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource s) {
        return SylvaSounds.VELUNA_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SylvaSounds.VELUNA_DEATH.get();
    }


    /**
     * Returns the phase as last set by updatePhase or by loading.
     */
    public Phase getCurrentPhase() {
        return currentPhase;
    }

    /**
     * Emits four dust particles at random points around mid-height. Each horizontal offset is
     * within 0.75 of the box width either way, and each vertical offset within half the box height
     * either way.
     */
    protected void spawnAuraParticles() {
        if (level() instanceof ServerLevel sl) {
            Vector3f spiderColor = new Vector3f(0x66 / 255f, 0x33 / 255f, 0xCC / 255f);
            DustParticleOptions dust = 
                new DustParticleOptions(spiderColor, 1.0f);
            double cx = getX();
            double cy = getY() + getBbHeight() / 2.0f;
            double cz = getZ();
            for (int i = 0; i < 4; i++) {
                double ox = (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
                double oy = (random.nextDouble() - 0.5) * getBbHeight();
                double oz = (random.nextDouble() - 0.5) * getBbWidth() * 1.5;
                sl.sendParticles(dust, cx + ox, cy + oy, cz + oz, 1, 0, 0.02, 0, 0.01);
            }
        }
    }


    // --- GeckoLib ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends between animations over 5 ticks. The walk loop plays while the entity moves, and
        // the idle loop plays otherwise.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.veluna.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.veluna.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the one cache created with the entity, so animation state carries over from
        // frame to frame.
        return cache;
    }
}
