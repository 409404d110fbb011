/*
 * Marker interface extending IForgeMobEffect with no members of its own.
 */
package net.dalnolix.wip.effect;

import net.minecraftforge.common.extensions.IForgeMobEffect;

public interface CurseEffect extends IForgeMobEffect {
}
