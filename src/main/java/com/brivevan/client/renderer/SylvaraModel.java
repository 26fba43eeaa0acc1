package com.brivevan.client.renderer;

import com.brivevan.boss.sylvara.SylvaraEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the geometry, texture and animation files for the entity, all under the brivevan
 * namespace and fixed per entity.
 */
public class SylvaraModel extends GeoModel<SylvaraEntity> {
    @Override public ResourceLocation getModelResource(SylvaraEntity e)     {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "geo/sylvara.geo.json");
    }
    @Override public ResourceLocation getTextureResource(SylvaraEntity e)   {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/sylvara.png");
    }
    /**
     * The path must match the animation file name exactly or the animations fail to load.
     */
    @Override public ResourceLocation getAnimationResource(SylvaraEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "animations/sylvara.animation.json");
    }
}
