// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

/** A named bone of a baked model, with its child bones and its z rotation (radians). */
public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotZ;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }
}
