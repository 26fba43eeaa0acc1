// Remplacant (stand-in) de Minecraft : une entite (position, rotation, mouvement, sauvegarde) ; aucune physique.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    private boolean removed;
    private boolean shiftKeyDown;
    private int ticksFrozen;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public UUID getUUID() { return uuid; }
    public DamageSources damageSources() { return level.damageSources(); }

    /** Un tick : la position du tick precedent est retenue (pour savoir si l'entite bouge). */
    public void tick() {
        // Unlike Minecraft, no fire, fluid or portal updates happen during the tick here.
        xo = x; yo = y; zo = z;
        tickCount++;
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + type.getHeight() * 0.85; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public float distanceTo(Entity other) { return (float) position().distanceTo(other.position()); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(-yRot), pitch = Math.toRadians(-xRot);
        double c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, Math.sin(pitch), Math.cos(yaw) * c);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean s) { shiftKeyDown = s; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean fireImmune() { return false; }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(e);
        return e;
    }

    /** Le joueur commence ou cesse de voir cette entite. */
    public void startSeenByPlayer(ServerPlayer player) { }
    public void stopSeenByPlayer(ServerPlayer player) { }

    // ── Sauvegarde ──

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft writes a Pos list, an int-array UUID, motion, rotation and much more; this
        // stub saves only X, Y, Z doubles and the UUID as a string, so the two formats don't
        // match.
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
        tag.putString("UUID", uuid.toString());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.contains("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        readAdditionalSaveData(tag);
    }

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);
}
