// Remplacant (stand-in) de GeckoLib : garde le gestionnaire d'animation d'un objet anime (controleurs inscrits une fois).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    public AnimatableManager<?> getManager() {
        if (manager == null) {
            manager = new AnimatableManager<>();
            animatable.registerControllers(manager.registrar());
        }
        return manager;
    }
}
