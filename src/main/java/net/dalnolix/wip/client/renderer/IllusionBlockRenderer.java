/*
 * Draws an illusion block entity as a tinted, fading cube. Each frame the render method returns
 * early when m_58904_ gives null. Otherwise it wraps its drawing between poseStack.m_85836_ and
 * m_85849_ and translates by the entity's offsets. It then reads the entity's alpha and gets a
 * vertex consumer for a render type built from a fixed lava texture. renderCube sends the unit
 * cube through addVertex as 24 vertices, all orange-red, at a fixed full-bright light and the
 * entity's alpha.
 */
package net.dalnolix.wip.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.block.entity.IllusionBlockEntity;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class IllusionBlockRenderer implements BlockEntityRenderer<IllusionBlockEntity> {
    
    /**
     * Keeps nothing from the context; the renderer has no fields, so one instance can draw every
     * illusion block entity.
     */
    public IllusionBlockRenderer(BlockEntityRendererProvider.Context context) {
    }
    
    /**
     * The packedLight and packedOverlay arguments are not used: light comes from the fixed
     * fullBright value and overlay from the constant written in addVertex.
     */
    @Override
    public void m_6922_(IllusionBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                      net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
           
            
        // This return comes before m_85836_, so on this path there is nothing that needs pairing
        // with m_85849_.
        if (blockEntity.m_58904_() == null) {
            return;
        }
        
        blockEntity.m_58899_();
        // The state only feeds getTextureLocation, which returns the same texture for any state;
        // choosing a texture per state would be done there.
        BlockState state = blockEntity.m_58900_();
        
        // Render the illusion cube with animations handled by the entity
        poseStack.m_85836_();
        
        // Apply offset from the entity for movement/float animations
        poseStack.m_85837_(
            blockEntity.getOffsetX(),
            blockEntity.getOffsetY(),
            blockEntity.getOffsetZ()
        );
        
        // Get alpha for fade-in effect
        float alpha = blockEntity.getAlpha();
        
        // Full-bright light value for illusion effects
        int fullBright = 0xF000F0;
        
        // Use a basic render type for the illusion
        RenderType renderType = RenderType.m_110473_(getTextureLocation(state));
        // fullBright 0xF000F0 splits into 0x00F0 (240, that is 15 shifted left by 4) in both
        // 16-bit halves of the packed light int, the brightest packed level, so the cube never
        // follows packedLight.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);
        
        // Render a simple cube
        renderCube(poseStack, vertexConsumer, alpha, fullBright);
        
        // Balances the m_85836_ above; without it the offset translation would stay applied to
        // whatever is rendered after this block.
        poseStack.m_85849_();
    }
    
    /**
     * The pose matrix is read once, after the caller's translation, so every vertex lies in the
     * cube's 0 to 1 local space shifted by the entity offset; each face maps the whole texture,
     * with u and v running 0 to 1.
     */
    private void renderCube(PoseStack poseStack, VertexConsumer consumer, float alpha, int light) {
        // Simple cube rendering
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // Define a unit cube
        float minX = 0.0f, minY = 0.0f, minZ = 0.0f;
        float maxX = 1.0f, maxY = 1.0f, maxZ = 1.0f;
        float minU = 0.0f, minV = 0.0f;
        float maxU = 1.0f, maxV = 1.0f;
        
        // Use a bright color
        int color = 0xFF4500; // Orange-red
        // Worked through 0xFF4500: shifting right 16 and masking gives 0xFF, red 255; shifting
        // right 8 gives 0x45, green 69; the low byte gives blue 0.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // The cast truncates, so an alpha of 0.5 gives 127.5, stored as 127; getAlpha must stay
        // within 0 to 1 for the value to fit the 0 to 255 channel.
        int a = (int)(alpha * 255);
        
        // Draw a simple glowing cube
        // Bottom face
        addVertex(consumer, matrix, minX, minY, minZ, minU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, minY, minZ, maxU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, minY, maxZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, minY, maxZ, minU, minV, r, g, b, a, light);
        
        // Top face
        addVertex(consumer, matrix, minX, maxY, maxZ, minU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, maxZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, minZ, maxU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, maxY, minZ, minU, maxV, r, g, b, a, light);
        
        // North face
        addVertex(consumer, matrix, minX, minY, minZ, minU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, maxY, minZ, minU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, minZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, minY, minZ, maxU, maxV, r, g, b, a, light);
        
        // South face
        addVertex(consumer, matrix, maxX, minY, maxZ, maxU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, maxZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, maxY, maxZ, minU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, minY, maxZ, minU, maxV, r, g, b, a, light);
        
        // West face
        addVertex(consumer, matrix, minX, minY, maxZ, maxU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, maxY, maxZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, maxY, minZ, minU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, minX, minY, minZ, minU, maxV, r, g, b, a, light);
        
        // East face
        addVertex(consumer, matrix, maxX, minY, minZ, minU, maxV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, minZ, minU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, maxY, maxZ, maxU, minV, r, g, b, a, light);
        addVertex(consumer, matrix, maxX, minY, maxZ, maxU, maxV, r, g, b, a, light);
    }
    
    /**
     * Every vertex gets the same colour, light, overlay and upward (0,1,0) normal; only position
     * and u/v change between calls.
     */
    private void addVertex(VertexConsumer consumer, Matrix4f matrix, 
                          float x, float y, float z, 
                          float u, float v,
                          int r, int g, int b, int a, int light) {
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(net.minecraft.client.renderer.texture.OverlayTexture.f_118083_) // Overlay
                .m_85969_(light) // Light
                .m_5601_(0, 1, 0) // Normal
                .m_5752_(); // End vertex
    }
    
    /**
     * Never reads state and builds a new ResourceLocation on each call, which means once per frame
     * for each block drawn.
     */
    private ResourceLocation getTextureLocation(BlockState state) {
        // Always use the lava texture
        return new ResourceLocation("minecraft", "textures/block/lava_still.png");
    }
}
