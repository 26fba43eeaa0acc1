// Remplacant (stand-in) de Minecraft : barre de boss (nom, progression, couleur, style).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0f;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    /**
     * Unlike Minecraft, whose constructor also takes a UUID, this bar keeps no id.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() { return name; }
    public float getProgress() { return progress; }
    public void setProgress(float p) { progress = p; }
    public BossBarColor getColor() { return color; }
    public void setColor(BossBarColor c) { color = c; }
    public BossBarOverlay getOverlay() { return overlay; }
    public void setOverlay(BossBarOverlay o) { overlay = o; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
