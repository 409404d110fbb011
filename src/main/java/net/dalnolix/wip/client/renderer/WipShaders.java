/*
 * Holds the two custom shaders in static fields and writes per-frame uniforms into them. The
 * getters are what the WipRenderTypes suppliers call. The set methods skip a shader that is still
 * null, so they can run before either field is assigned.
 */
package net.dalnolix.wip.client.renderer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WipShaders {
    
    /**
     * Both public fields start as null.
     */
    public static ShaderInstance outposterBlackHoleShader;

    public static ShaderInstance photonicOrbShader;
    
    public static ShaderInstance getOutposterBlackHoleShader() {
        return outposterBlackHoleShader;
    }

    public static ShaderInstance getPhotonicOrbShader() {
        return photonicOrbShader;
    }
    
    // Time tracking for shader animations
    public static void setOutposterBlackHoleUniforms(float gameTime) {
        if (outposterBlackHoleShader != null) {
            outposterBlackHoleShader.m_173356_("GameTime").m_5985_(gameTime);
        }
    }

    public static void setPhotonicOrbUniforms(float gameTime, float dayTime, net.minecraft.world.phys.Vec3 cameraPos) {
        if (photonicOrbShader != null) {
            photonicOrbShader.m_173356_("GameTime").m_5985_(gameTime);
            photonicOrbShader.m_173356_("DayTime").m_5985_(dayTime);
            // Each coordinate is narrowed from double to float, so very large positions lose
            // fractional precision.
            photonicOrbShader.m_173356_("CameraPos").m_5889_(
                (float) cameraPos.f_82479_,
                (float) cameraPos.f_82480_,
                (float) cameraPos.f_82481_
            );
        }
    }
}
