// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.advancements.critereon;

// A player condition; the stand-in only has the one that matches anyone.
public class ContextAwarePredicate {
    public static final ContextAwarePredicate f_285567_ = new ContextAwarePredicate();

    private ContextAwarePredicate() {
    }
}
