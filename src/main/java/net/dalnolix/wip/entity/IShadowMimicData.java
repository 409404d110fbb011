/*
 * Declares the state an object carries as a shadow mimic: a mimic flag, nullable owner and
 * original-target UUIDs, current and previous integer swell values, and a settable stolen-shadow
 * alpha. It also declares read-only fade-in alpha and swelling pitch, and a swelling value taken
 * for a given partial tick.
 */
package net.dalnolix.wip.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface IShadowMimicData {

    boolean wip$isShadowMimic();

    void wip$setShadowMimic(boolean isShadowMimic);

    @Nullable
    UUID wip$getOwnerUUID();

    void wip$setOwnerUUID(@Nullable UUID ownerUUID);

    int wip$getSwell();

    void wip$setSwell(int swell);

    float wip$getSwelling(float partialTick);

    int wip$getOldSwell();

    void wip$setOldSwell(int oldSwell);

    @Nullable
    UUID wip$getOriginalTargetUUID();

    void wip$setOriginalTargetUUID(@Nullable UUID originalTargetUUID);

    float wip$getSwellingPitch();

    float wip$getFadeInAlpha();

    float wip$getStolenShadowAlpha();
    void wip$setStolenShadowAlpha(float stolenShadowAlpha);
}
