// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.nbt;

public final class FloatTag implements Tag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    /**
     * This always builds a new tag, while the real factory returns one shared tag for zero.
     */
    public static FloatTag m_128566_(float data) {
        return new FloatTag(data);
    }

    public float m_7057_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return f_178201_;
    }

    @Override
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
