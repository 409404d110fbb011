// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

/** One client frame: camera, Forge's viewport events, the HUD, then the open screen. Nothing reaches a window. */
public class GameRenderer {
    private final Minecraft f_109059_;
    private final Camera f_109054_ = new Camera();
    private ResourceLocation postEffect;
    private float fogRed = 0.7F, fogGreen = 0.8F, fogBlue = 1.0F;
    private float fogStart = 0.0F, fogEnd = 192.0F;

    public GameRenderer(Minecraft minecraft) {
        this.f_109059_ = minecraft;
    }

    /**
     * Always null in this stub, unlike Minecraft, which returns a loaded shader from this kind of
     * getter.
     */
    public static ShaderInstance m_172817_() {
        return null;
    }

    public Camera m_109153_() {
        return f_109054_;
    }

    /** Loads a post-processing chain; here the chain is only remembered. */
    void m_109128_(ResourceLocation location) {
        this.postEffect = location;
    }

    public void m_109086_() {
        this.postEffect = null;
    }

    public ResourceLocation currentEffect() {
        return postEffect;
    }

    public float[] fog() {
        return new float[] {fogRed, fogGreen, fogBlue, fogStart, fogEnd};
    }

    /** Called when the camera entity changes: drops the effect (no vanilla entity here has one of its own). */
    public void m_109106_(Entity entity) {
        m_109086_();
    }

    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
        if (renderLevel && f_109059_.f_91073_ != null && f_109059_.m_91288_() != null) {
            m_109089_(partialTick, nanoTime, new PoseStack());
        }
        GuiGraphics guiGraphics = new GuiGraphics(f_109059_);
        f_109059_.f_91065_.m_280421_(guiGraphics, partialTick);
        if (f_109059_.f_91080_ != null) {
            f_109059_.f_91080_.m_88315_(guiGraphics, 0, 0, partialTick);
        }
    }

    public void m_109089_(float partialTick, long nanoTime, PoseStack poseStack) {
        Camera camera = f_109054_;
        camera.m_90575_(f_109059_.f_91073_, f_109059_.m_91288_(), false, false, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, camera, partialTick,
            camera.m_90590_(), camera.m_90589_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        // The fog colour starts from fixed values here, not from the biome, weather and time as in
        // Minecraft.
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(this, camera, partialTick, 0.7F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(color);
        fogRed = color.getRed();
        fogGreen = color.getGreen();
        fogBlue = color.getBlue();
        // The fog range is a fixed 0 to 192 here; Minecraft works it out from the render distance.
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(this, camera, partialTick, 0.0F, 192.0F);
        if (MinecraftForge.EVENT_BUS.post(fog)) {
            fogStart = fog.getNearPlaneDistance();
            fogEnd = fog.getFarPlaneDistance();
        } else {
            fogStart = 0.0F;
            fogEnd = 192.0F;
        }
        f_109059_.m_91290_().m_114408_(f_109059_.f_91073_, camera, null);
    }
}
