// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Built from a name only; Minecraft's formats list vertex elements.
     */
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
    public static final VertexFormat f_85813_ = new VertexFormat("particle");
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
    public static final VertexFormat f_85818_ = new VertexFormat("position_color_tex");
    public static final VertexFormat f_85820_ = new VertexFormat("position_color_tex_lightmap");
    public static final VertexFormat f_85811_ = new VertexFormat("block");
}
