// Remplacant (stand-in) de Minecraft : rendu d'une entite (aucun dessin 3D ici).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) { }

    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float yaw, float partialTick) { }
}
