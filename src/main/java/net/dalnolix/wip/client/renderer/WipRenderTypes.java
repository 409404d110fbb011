/*
 * Builds the custom render types used by the wip renderers. Each is made by m_173215_ from a
 * vertex format, QUADS mode, a 256 buffer size, two flags and a composite state of shader, texture
 * and further shards. The class extends RenderType so those inherited static members can be named
 * without qualification, and nothing here calls its private constructor. Factories that take a
 * texture build a new type on every call, while PHOTONIC_ORB and OUTPOSTER_BLACK_HOLE are built
 * once when the class initialises and both use the wip photonic_orb texture. The shader-backed
 * types reach WipShaders through a supplier lambda, so the shader field is read each time the
 * supplier runs rather than captured when the type is built.
 */
package net.dalnolix.wip.client.renderer;

import java.util.OptionalDouble;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class WipRenderTypes extends RenderType {
    
    private WipRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, 
                          int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, 
                          Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }
    
    /**
     * Custom translucent render type for a glowing effect
     */
    public static RenderType getGlowingEffect(ResourceLocation texture) {
        // A new texture shard is made per call with both boolean flags false, the same pair every
        // type in this class uses.
        RenderStateShard.TextureStateShard texShard = new RenderStateShard.TextureStateShard(texture, false, false);
        
        // The chain sets shader f_173068_ and the texture first, then the remaining shards; the
        // closing m_110691_ call returns the CompositeState, and every type here ends its chain
        // the same way with either true or false.
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
            .m_173290_(texShard)
            .m_173292_(f_173068_)
            .m_110685_(f_110139_)
            .m_110661_(f_110110_) // No culling so we can see it from all angles
            .m_110677_(f_110154_)
            .m_110687_(f_110115_)
            .m_110691_(false);
        
        // Only this type passes true for affectsCrumbling; sort on upload is true here, as for
        // every type except the pale overlay, distortion, beam and particle ones.
        return m_173215_(
            "glow_effect",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            true, // Affects crumbling
            true, // Sort on upload for translucency
            state
        );
    }
    
    /**
     * Render type for End Portal Window with mask texture
     */
    public static RenderType getEndPortalMasked(ResourceLocation maskTexture) {
        // Uses the same shards as getPhotonicOrbTranslucent except that the shader is the
        // inherited f_173093_ constant, so this type works whether or not a shader has been stored
        // in WipShaders.
        return m_173215_(
            "end_portal_masked",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173093_)
                .m_173290_(new RenderStateShard.TextureStateShard(maskTexture, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_) // No culling
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110691_(false)
        );
    }
    
    /**
     * Render type for Photonic Orb with custom shader and mask
     */
    public static RenderType getPhotonicOrbTranslucent(ResourceLocation texture) {
        // The supplier returns whatever WipShaders.photonicOrbShader holds when it is invoked,
        // which is null until that field is assigned.
        return m_173215_(
            "photonic_orb_translucent",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(new RenderStateShard.ShaderStateShard(() -> WipShaders.getPhotonicOrbShader()))
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_) // No culling
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110691_(false)
        );
    }

    /**
     * Translucent no-cull render type for reflector windows.
     */
    public static RenderType getReflectorGlint(ResourceLocation texture) {
        // Differs from the two factories above only in its shader constant f_173083_ and in
        // passing f_110135_ instead of f_110139_ to m_110685_.
        return m_173215_(
            "reflector_glint",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173083_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110135_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110691_(false)
        );
    }

    /**
     * Simple render type for Photonic Orb
     */
    public static final RenderType PHOTONIC_ORB = m_173215_(
        "photonic_orb",
        DefaultVertexFormat.f_85812_,
        VertexFormat.Mode.QUADS,
        256,
        false,
        true,
        RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> WipShaders.getPhotonicOrbShader()))
            .m_173290_(new RenderStateShard.TextureStateShard(
                new ResourceLocation("wip", "textures/entity/photonic_orb.png"), false, false))
            .m_110685_(f_110135_)
            .m_110661_(f_110110_)
            .m_110671_(f_110152_) // Enable lightmap
            .m_110677_(f_110154_)
            .m_110691_(false)
    );
    
    /**
     * Render type for Outposter Black Hole with custom shader
     */
    public static final RenderType OUTPOSTER_BLACK_HOLE = m_173215_(
        "outposter_black_hole",
        DefaultVertexFormat.f_85812_,
        VertexFormat.Mode.QUADS,
        256,
        false,
        true,
        RenderType.CompositeState.m_110628_()
            .m_173292_(new RenderStateShard.ShaderStateShard(() -> WipShaders.getOutposterBlackHoleShader()))
            .m_173290_(new RenderStateShard.TextureStateShard(
                new ResourceLocation("wip", "textures/entity/photonic_orb.png"), false, false))
            .m_110685_(f_110139_)
            .m_110661_(f_110110_)
            .m_110671_(f_110152_)
            .m_110677_(f_110154_)
            .m_110687_(f_110115_)
            .m_110691_(true)
    );

    /**
     * Render type for the pale glow tint (no culling).
     */
    public static RenderType getPaleGlow(ResourceLocation texture) {
        // Uses f_85820_ rather than f_85812_ as its vertex format, so vertices written through
        // this type must supply that format's elements; like OUTPOSTER_BLACK_HOLE above, it ends
        // its chain with true.
        return m_173215_(
            "pale_glow",
            DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173066_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110135_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110691_(true)
        );
    }

    /**
     * Render type for the pale entity tint.
     */
    public static RenderType getPaleEntity(ResourceLocation texture) {
        // Shares shader f_173066_ with getPaleGlow but keeps format f_85812_, passes f_110139_ to
        // m_110685_, adds the m_110687_ shard and sets no m_110661_ shard, so that part of the
        // state stays at whatever the builder holds by default.
        return m_173215_(
            "pale_entity",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173066_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110691_(true)
        );
    }

    /**
     * Render type for pale tiled overlays.
     */
    public static RenderType getPaleOverlay(ResourceLocation texture) {
        // This type and the three after it pass false for sort on upload; here f_110153_ and
        // f_110155_ take the place of the f_110152_ and f_110154_ shards used above, and as in
        // getPaleEntity no m_110661_ shard is set.
        return m_173215_(
            "pale_overlay",
            DefaultVertexFormat.f_85817_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173102_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110671_(f_110153_)
                .m_110677_(f_110155_)
                .m_110687_(f_110115_)
                .m_110691_(false)
        );
    }

    /**
     * Render type for pale distortion veils.
     */
    public static RenderType getPaleDistortion(ResourceLocation texture) {
        // Shares format f_85817_ and shader f_173102_ with getPaleOverlay; it adds the m_110663_
        // and m_110661_ shards, passes f_110114_ instead of f_110115_ to m_110687_, and sets no
        // m_110677_ shard.
        return m_173215_(
            "pale_distortion",
            DefaultVertexFormat.f_85817_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173102_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110663_(f_110113_)
                .m_110661_(f_110110_)
                .m_110671_(f_110153_)
                .m_110687_(f_110114_)
                .m_110691_(false)
        );
    }

    /**
     * Render type for pale light beams.
     */
    public static RenderType getPaleBeam(ResourceLocation texture, float width) {
        // width is wrapped by OptionalDouble.of and goes only into the LineStateShard; every call
        // builds a new type under the same pale_beam name whatever the width, and only this
        // factory sets m_110669_ and m_110673_.
        return m_173215_(
            "pale_beam",
            DefaultVertexFormat.f_85818_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173101_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110687_(f_110115_)
                .m_110661_(f_110110_)
                .m_110671_(f_110153_)
                .m_110677_(f_110155_)
                .m_110669_(f_110119_)
                .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(width)))
                .m_110691_(false)
        );
    }

    /**
     * Render type for faint pale particles.
     */
    public static RenderType getPaleParticles(ResourceLocation texture) {
        // Sets shader, texture and the m_110685_, m_110661_ and m_110687_ shards, leaving out the
        // m_110671_ and m_110677_ shards most other types set; RenderType.f_173108_ is the same
        // inherited field the other types name unqualified.
        return m_173215_(
            "pale_particles",
            DefaultVertexFormat.f_85813_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                .m_173292_(RenderType.f_173108_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110687_(f_110115_)
                .m_110691_(false)
        );
    }
}
