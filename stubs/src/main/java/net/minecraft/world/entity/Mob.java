// Remplacant (stand-in) de Minecraft : creature dotee de buts (enregistres, non executes : pas d'IA ici) et d'une cible.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    /**
     * Goals added here are only stored and never run in this stub, unlike Minecraft, whose
     * selectors tick them.
     */
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private LivingEntity target;
    private boolean spawnFinalized;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() { }

    /**
     * Only sets the flag and returns data unchanged; Minecraft also rolls a follow-range bonus and
     * handedness.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, SpawnGroupData data) {
        spawnFinalized = true;
        return data;
    }

    public boolean isSpawnFinalized() { return spawnFinalized; }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public int getExperienceReward(ServerLevel level, Entity killer) { return xpReward; }
}
