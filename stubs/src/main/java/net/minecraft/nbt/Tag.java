// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.nbt;

// A nested NBT value (compound or list); plain values are kept as Java values inside them.
public interface Tag {
    byte f_178196_ = 1;
    byte f_178199_ = 3;
    byte f_178200_ = 4;
    byte f_178201_ = 5;
    byte f_178202_ = 6;
    byte f_178204_ = 8;
    byte f_178205_ = 9;
    byte f_178206_ = 10;
    byte f_178207_ = 11;
    int f_178198_ = 99;

    byte m_7060_();

    Tag m_6426_();

    // id of a value stored in a compound or list
    static byte typeOf(Object v) {
        if (v instanceof Tag t) return t.m_7060_();
        if (v instanceof Byte) return f_178196_;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return f_178199_;
        if (v instanceof Long) return f_178200_;
        if (v instanceof Float) return f_178201_;
        if (v instanceof Double) return f_178202_;
        if (v instanceof String) return f_178204_;
        if (v instanceof int[]) return f_178207_;
        return 0;
    }

    static String format(Object v) {
        if (v instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        if (v instanceof Byte b) return b + "b";
        if (v instanceof Long l) return l + "L";
        if (v instanceof Float f) return f + "f";
        if (v instanceof Double d) return d + "d";
        if (v instanceof int[] a) {
            StringBuilder sb = new StringBuilder("[I;");
            for (int i = 0; i < a.length; i++) sb.append(i == 0 ? "" : ",").append(a[i]);
            return sb.append("]").toString();
        }
        return String.valueOf(v);
    }
}
