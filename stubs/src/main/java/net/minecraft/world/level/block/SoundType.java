// Remplacant (stand-in) de Minecraft : famille de sons d'un bloc (seul le nom compte ici).
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType AMETHYST = new SoundType("amethyst");
    public static final SoundType NETHERITE_BLOCK = new SoundType("netherite_block");
}
