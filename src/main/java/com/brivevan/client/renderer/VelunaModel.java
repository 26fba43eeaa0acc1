package com.brivevan.client.renderer;

import com.brivevan.boss.veluna.VelunaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the geometry, texture and animation files for the entity, all under the brivevan
 * namespace and fixed per entity.
 */
public class VelunaModel extends GeoModel<VelunaEntity> {
    @Override public ResourceLocation getModelResource(VelunaEntity e)     {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "geo/veluna.geo.json");
    }
    @Override public ResourceLocation getTextureResource(VelunaEntity e)   {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/veluna.png");
    }
    /**
     * The path must match the animation file name exactly or the animations fail to load.
     */
    @Override public ResourceLocation getAnimationResource(VelunaEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "animations/veluna.animation.json");
    }
}
