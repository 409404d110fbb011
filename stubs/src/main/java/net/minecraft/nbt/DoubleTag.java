// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.nbt;

public final class DoubleTag implements Tag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    /**
     * This always builds a new tag, while the real factory returns one shared tag for zero.
     */
    public static DoubleTag m_128500_(double data) {
        return new DoubleTag(data);
    }

    public double m_7061_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return f_178202_;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return data + "d";
    }
}
