// Remplacant (stand-in) de GeckoLib : continuer ou arreter l'animation.
package software.bernie.geckolib.animation;

public enum PlayState { CONTINUE, STOP }
