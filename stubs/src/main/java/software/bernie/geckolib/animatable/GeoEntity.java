// Remplacant (stand-in) de GeckoLib : entite animee.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
