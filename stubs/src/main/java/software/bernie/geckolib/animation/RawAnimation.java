// Remplacant (stand-in) de GeckoLib : suite d'animations nommees a jouer.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) {
        stages.add(animationName);
        return this;
    }

    /**
     * This stub returns plain names, whereas GeckoLib returns Stage objects.
     */
    public List<String> getAnimationStages() { return stages; }
}
