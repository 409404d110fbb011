// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> f_231807_ = new OptionInstance<>("options.screenEffectScale", 1.0);

    public OptionInstance<Double> m_231924_() {
        return f_231807_;
    }
}
