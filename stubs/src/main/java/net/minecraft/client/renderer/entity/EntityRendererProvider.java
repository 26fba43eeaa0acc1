// Remplacant (stand-in) de Minecraft : fabrique de rendu d'un type d'entite.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** Ce que recoit une fabrique de rendu. */
    class Context {
    }
}
