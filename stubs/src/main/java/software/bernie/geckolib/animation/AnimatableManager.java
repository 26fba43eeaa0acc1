// Remplacant (stand-in) de GeckoLib : les controleurs d'animation d'un objet anime.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimatableManager<T> {
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public ControllerRegistrar registrar() { return new ControllerRegistrar(controllers); }

    /**
     * A list here; GeckoLib returns a map keyed by controller name.
     */
    public List<AnimationController<?>> getAnimationControllers() { return controllers; }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
