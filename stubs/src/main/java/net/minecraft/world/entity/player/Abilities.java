// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.GameType;

public class Abilities {
    // instabuild: set in creative mode
    public boolean f_35937_;

    /** The flags that go with a game type, as the game sets them when the game type changes. */
    public void update(GameType type) {
        f_35937_ = type == GameType.CREATIVE;
    }
}
