// Remplacant (stand-in) de Minecraft : joueur (inventaire, mains, armure, messages recus, experience, attaque).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final List<Component> messages = new ArrayList<>();
    private final String name;
    public int totalExperience;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public String getName() { return name; }
    public Inventory getInventory() { return inventory; }

    /** Les messages systeme recus, dans l'ordre. */
    public List<Component> getReceivedMessages() { return messages; }

    /**
     * Kept in the list read by getReceivedMessages; Minecraft's player has no such list.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }

    /**
     * Only raises the total; Minecraft also updates level, progress and score.
     */
    public void giveExperiencePoints(int xp) { totalExperience += xp; }

    /** Avec le bonus de l'item tenu en main principale. */
    @Override
    public double getAttributeValue(Holder<Attribute> attribute) {
        // Only the main-hand item adds a bonus; Minecraft also counts modifiers from worn armor.
        return super.getAttributeValue(attribute)
                + getMainHandItem().getItem().getDefaultAttributeModifiers().mainHand().getOrDefault(attribute, 0.0);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET -> inventory.armor.get(0);
            case LEGS -> inventory.armor.get(1);
            case CHEST -> inventory.armor.get(2);
            case HEAD -> inventory.armor.get(3);
            case BODY -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET -> inventory.armor.set(0, stack);
            case LEGS -> inventory.armor.set(1, stack);
            case CHEST -> inventory.armor.set(2, stack);
            case HEAD -> inventory.armor.set(3, stack);
            case BODY -> { }
        }
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /** Jette une pile devant le joueur. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // includeThrowerName is ignored and the item gets no throw motion; Minecraft uses both.
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        if (!level().isClientSide()) level().addFreshEntity(e);
        return e;
    }

    /** Attaque : l'evenement d'attaque d'abord (annulable), puis le coup aux degats d'attaque du joueur. */
    public void attack(Entity target) {
        // Hits for full attack damage; Minecraft also applies cooldown scaling, crits, sweeps and
        // knockback.
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { }
}
