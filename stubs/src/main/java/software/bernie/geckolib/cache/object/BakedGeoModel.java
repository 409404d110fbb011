// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

/** A baked model: its bone tree. */
public record BakedGeoModel(List<GeoBone> topLevelBones) {
    /** The bone with this name anywhere in the tree. */
    public Optional<GeoBone> getBone(String name) {
        return find(topLevelBones, name);
    }

    private static Optional<GeoBone> find(List<GeoBone> bones, String name) {
        for (GeoBone bone : bones) {
            if (bone.getName().equals(name)) return Optional.of(bone);
            Optional<GeoBone> child = find(bone.getChildBones(), name);
            if (child.isPresent()) return child;
        }
        return Optional.empty();
    }
}
