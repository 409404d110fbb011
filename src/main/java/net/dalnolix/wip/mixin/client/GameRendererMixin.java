/*
 * Chooses a post-processing shader for the mod's own entities. Before vanilla GameRenderer decides
 * on an entity post effect, it checks the entity passed in. A PaleAllayEntity or ShadomancerEntity
 * gets the mod's shader loaded, and the vanilla method is cancelled. Every other entity falls
 * through to vanilla behaviour.
 */
package net.dalnolix.wip.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.entity.ShadomancerEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Shadow
    @Final
    private Minecraft f_109059_;

    /**
     * Shadowed vanilla method that loads a post-effect chain from the given resource location.
     */
    @Shadow
    abstract void m_109128_(ResourceLocation pResourceLocation);

    /**
     * Injecting at HEAD with cancellable lets this method handle these entities before vanilla
     * does.
     */
    @Inject(method = "checkEntityPostEffect", at = @At("HEAD"), cancellable = true)
    private void onCheckEntityPostEffect(Entity entity, CallbackInfo ci) {
        if (entity instanceof PaleAllayEntity) {
            // Load pale allay post-processing shader
            this.m_109128_(new ResourceLocation("wip", "shaders/post/pale_allay.json"));
            // Cancelling stops vanilla from replacing the shader just loaded with its own choice.
            ci.cancel();
        } else if (entity instanceof ShadomancerEntity) {
            // Load shadomancer post-processing shader
            this.m_109128_(new ResourceLocation("wip", "shaders/post/shadomancer.json"));
            // Same pattern as above, with the shadomancer shader.
            ci.cancel();
        }
    }
}
