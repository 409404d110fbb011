// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.core.animatable;

/** Something GeckoLib animates and renders (an entity, here). */
public interface GeoAnimatable {
}
