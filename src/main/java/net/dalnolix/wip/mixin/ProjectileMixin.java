/*
 * Adjusts projectile hit checks when the projectile's m_19749_ is a shadow mimic. It never hits
 * another mimic with the same owner UUID and never hits the owner, but always hits the stored
 * original target, checked in that order. In every other case, including non-mimic shooters,
 * vanilla canHitEntity decides.
 */
package net.dalnolix.wip.mixin;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.entity.IShadowMimicData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class ProjectileMixin extends Entity {
    public ProjectileMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "canHitEntity", at = @At("HEAD"), cancellable = true)
    private void allowShadowMimicProjectileHits(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        Projectile self = (Projectile)(Object)this;
        Entity owner = self.m_19749_();
        if (owner instanceof IShadowMimicData data && data.wip$isShadowMimic()) {
            UUID summonerId = data.wip$getOwnerUUID();
            UUID masterTargetId = data.wip$getOriginalTargetUUID();

            if (entity instanceof IShadowMimicData targetData && targetData.wip$isShadowMimic()) {
                UUID entityOwnerId = targetData.wip$getOwnerUUID();
                // A null summonerId skips both owner checks, so only the target rule can apply.
                if (summonerId != null && summonerId.equals(entityOwnerId)) {
                    cir.setReturnValue(false);
                    return;
                }
            }

            if (summonerId != null && entity.m_20148_().equals(summonerId)) {
                cir.setReturnValue(false);
                return;
            }

            // Forcing true here overrides vanilla's checks for the target alone.
            if (masterTargetId != null && entity.m_20148_().equals(masterTargetId)) {
                cir.setReturnValue(true);
            }
        }
    }
}
