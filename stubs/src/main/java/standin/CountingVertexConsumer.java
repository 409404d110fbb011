// Stand-in for the host launcher, not a real class.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Counts every vertex ended on it. */
public class CountingVertexConsumer implements VertexConsumer {
    private int vertices;

    public int vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    /**
     * Only this call counts; the other methods keep none of their arguments, unlike a consumer
     * that buffers vertex data.
     */
    @Override
    public void m_5752_() {
        vertices++;
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
    }

    @Override
    public void m_141991_() {
    }
}
