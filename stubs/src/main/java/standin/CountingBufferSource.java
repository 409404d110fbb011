// Stand-in for the host launcher, not a real class.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** A buffer source that keeps one counting consumer per render type. */
public class CountingBufferSource implements MultiBufferSource {
    private final Map<RenderType, CountingVertexConsumer> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, t -> new CountingVertexConsumer());
    }

    public int vertices() {
        return buffers.values().stream().mapToInt(CountingVertexConsumer::vertices).sum();
    }

    public Map<RenderType, CountingVertexConsumer> buffers() {
        return buffers;
    }

    public void reset() {
        buffers.clear();
    }
}
