// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/** A named piece of render state; setup and clear do nothing without GL. */
public abstract class RenderStateShard {
    protected final String f_110133_;
    protected final Runnable f_110131_;
    private final Runnable f_110132_;

    /**
     * Each shader supplier gives null in this stub, unlike Minecraft, whose shader shards supply
     * shaders loaded by the game renderer.
     */
    protected static final ShaderStateShard f_173066_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173068_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173083_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173093_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173101_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173102_ = new ShaderStateShard(() -> null);
    protected static final ShaderStateShard f_173108_ = new ShaderStateShard(() -> null);

    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard(true);
    protected static final OverlayStateShard f_110155_ = new OverlayStateShard(false);
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    protected static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=");
    protected static final LayeringStateShard f_110119_ = new LayeringStateShard("view_offset_z_layering");

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.f_110131_ = setupState;
        this.f_110132_ = clearState;
    }

    public void m_110185_() {
        f_110131_.run();
    }

    public void m_110188_() {
        f_110132_.run();
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        protected EmptyTextureStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        /**
         * The blur and mipmap flags are ignored here; Minecraft's shard binds the texture and sets
         * those filters on setup.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]");
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> { }, () -> { });
            this.shader = shader;
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        public BooleanStateShard(String name, boolean enabled) {
            super(name + "[" + enabled + "]", () -> { }, () -> { });
        }
    }

    public static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) {
            super("cull", cull);
        }
    }

    public static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) {
            super("overlay", overlay);
        }
    }

    public static class LightmapStateShard extends BooleanStateShard {
        public LightmapStateShard(boolean lightmap) {
            super("lightmap", lightmap);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask[color=" + color + ",depth=" + depth + "]", () -> { }, () -> { });
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String function) {
            super("depth_test[" + function + "]", () -> { }, () -> { });
        }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * The width is ignored here; Minecraft's shard sets the line width on setup.
         */
        public LineStateShard(OptionalDouble width) {
            super("line_width[" + width + "]", () -> { }, () -> { });
        }
    }
}
