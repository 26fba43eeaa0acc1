// Remplacant (stand-in) de Minecraft : une vache, l'animal que comptent les essais du scan de biome.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }
}
