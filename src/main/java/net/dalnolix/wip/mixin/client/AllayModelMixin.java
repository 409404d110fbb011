/*
 * Adds a shiver to the Allay model's pose after vanilla has set it up, only for entities that
 * implement IFreezableAllay and report they are freezing. The shiver strength comes from the
 * entity's freeze progress and moves over age ticks. The six shadowed parts each receive a scaled
 * share of the same offset.
 */
package net.dalnolix.wip.mixin.client;

import net.minecraft.client.model.AllayModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.IFreezableAllay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to add freezing animation to Pale Allay wings
 */
@OnlyIn(Dist.CLIENT)
@Mixin(AllayModel.class)
public abstract class AllayModelMixin extends HierarchicalModel<Allay> {

    /**
     * Shadowed model parts from AllayModel, written to directly by the injected method below.
     */
    @Final
    @Shadow
    private ModelPart f_238177_;

    @Final
    @Shadow
    private ModelPart f_233303_;

    @Final
    @Shadow
    private ModelPart f_233304_;

    @Final
    @Shadow
    private ModelPart f_233305_;

    @Final
    @Shadow
    private ModelPart f_233306_;

    @Final
    @Shadow
    private ModelPart f_233307_;

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/animal/allay/Allay;FFFFF)V", at = @At("TAIL"))
    private void wip$addFreezingAnimation(Allay pAllay, float pLimbSwing, float pLimbSwingAmount,
                                          float pAgeInTicks, float pNetHeadYaw, float pHeadPitch,
                                          CallbackInfo ci) {
        // Only apply freezing animation to Pale Allays that are being frozen
        if (pAllay instanceof IFreezableAllay freezable && freezable.wip$isFreezing()) {
            // Freeze progress sets how strong the shiver is: 0 gives an intensity of 0.05, and 1
            // gives 0.15.
            float freezeProgress = freezable.wip$getFreezeProgress();

            // Shiver grows stronger as the freeze progresses
            float intensity = 0.05F + freezeProgress * 0.1F;
            // The offset is the intensity scaled by a function of pAgeInTicks * 0.6, so it follows
            // the entity's age, partial ticks included.
            float shiver = Mth.m_14031_(pAgeInTicks * 0.6F) * intensity;

            // Offset the model parts by the shiver, mirrored on opposite sides
            f_238177_.f_104204_ += shiver;
            // This part moves at half the shiver amount, on a different rotation field from the
            // part above.
            f_233303_.f_104203_ += shiver * 0.5F;

            // This pair takes the same field with opposite signs, so the two sides swing apart by
            // 0.8 of the shiver each.
            f_233305_.f_104205_ += shiver * 0.8F;
            f_233304_.f_104205_ -= shiver * 0.8F;

            // A weaker mirrored pair at 0.3 of the shiver, again with opposite signs.
            f_233307_.f_104205_ += shiver * 0.3F;
            f_233306_.f_104205_ -= shiver * 0.3F;
        }
    }
}
