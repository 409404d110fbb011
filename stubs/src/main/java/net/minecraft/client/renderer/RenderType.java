// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** A named render type: format, mode and its list of state shards. Nothing is drawn. */
public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    /**
     * The buffer size and the crumbling and sort flags are dropped here, unlike Minecraft's render
     * type, which keeps them.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        // Only a texture shard is set, without the shader, transparency, lightmap and overlay
        // shards of Minecraft's entity types.
        return m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
            CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false)).m_110691_(true));
    }

    private static RenderType plain(String name) {
        return m_173215_(name, DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, false,
            CompositeState.m_110628_().m_110691_(true));
    }

    private static final RenderType CUTOUT = plain("cutout");
    private static final RenderType TRANSLUCENT = plain("translucent");
    private static final RenderType LIGHTNING = plain("lightning");
    private static final RenderType END_GATEWAY = plain("end_gateway");

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    public static RenderType m_173242_() {
        return END_GATEWAY;
    }

    /**
     * A new render type is built per call here; Minecraft caches these per texture, so equal
     * textures give the same instance there.
     */
    public static RenderType m_110452_(ResourceLocation texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return entity("eyes", texture);
    }

    /**
     * The texture offsets u and v are ignored in this stub; Minecraft uses them for the scrolling
     * texture.
     */
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        return entity("energy_swirl", texture);
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.f_110576_.forEach(RenderStateShard::m_110185_),
                () -> state.f_110576_.forEach(RenderStateShard::m_110188_));
            this.state = state;
        }

        @Override
        public String toString() {
            return "RenderType[" + f_110133_ + ":" + state + "]";
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> f_110576_;

        /**
         * The outline flag is not kept here, unlike Minecraft's composite state.
         */
        private CompositeState(List<RenderStateShard> states, boolean outline) {
            this.f_110576_ = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        @Override
        public String toString() {
            return f_110576_.toString();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard shard) {
                states.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173290_(EmptyTextureStateShard texture) {
                return add(texture);
            }

            public CompositeStateBuilder m_173292_(ShaderStateShard shader) {
                return add(shader);
            }

            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) {
                return add(transparency);
            }

            public CompositeStateBuilder m_110663_(DepthTestStateShard depthTest) {
                return add(depthTest);
            }

            public CompositeStateBuilder m_110661_(CullStateShard cull) {
                return add(cull);
            }

            public CompositeStateBuilder m_110671_(LightmapStateShard lightmap) {
                return add(lightmap);
            }

            public CompositeStateBuilder m_110677_(OverlayStateShard overlay) {
                return add(overlay);
            }

            public CompositeStateBuilder m_110669_(LayeringStateShard layering) {
                return add(layering);
            }

            public CompositeStateBuilder m_110673_(LineStateShard line) {
                return add(line);
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) {
                return add(writeMask);
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states), outline);
            }
        }
    }
}
