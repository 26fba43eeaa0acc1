package com.brivevan.client.renderer;

import com.brivevan.boss.vorath.VorathEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the geometry, texture and animation files for the entity, all under the brivevan
 * namespace and fixed per entity.
 */
public class VorathModel extends GeoModel<VorathEntity> {
    @Override public ResourceLocation getModelResource(VorathEntity e)     {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "geo/vorath.geo.json");
    }
    @Override public ResourceLocation getTextureResource(VorathEntity e)   {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/vorath.png");
    }
    /**
     * The path must match the animation file name exactly or the animations fail to load.
     */
    @Override public ResourceLocation getAnimationResource(VorathEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "animations/vorath.animation.json");
    }
}
