// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

/** The client: exists only when the host makes one (a --client run). No window, no sound. */
public class Minecraft {
    private static Minecraft f_90981_;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_;
    public final Gui f_91065_;
    public final ParticleEngine f_91061_ = new ParticleEngine(null);
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final Window f_90990_ = new Window();
    private final EntityModelSet f_167847_ = new EntityModelSet();
    private final BlockRenderDispatcher f_91037_ = new BlockRenderDispatcher();
    private final EntityRenderDispatcher f_167849_;
    private Entity f_91075_;
    private boolean f_91012_;
    private float partialTick;

    public Minecraft() {
        f_90981_ = this;
        this.f_91063_ = new GameRenderer(this);
        this.f_91065_ = new Gui(this);
        this.f_167849_ = new EntityRenderDispatcher(f_91037_, new ItemInHandRenderer(f_91037_), f_167847_, f_91062_);
    }

    public static Minecraft m_91087_() {
        return f_90981_;
    }

    public EntityRenderDispatcher m_91290_() {
        return f_167849_;
    }

    public EntityModelSet m_167973_() {
        return f_167847_;
    }

    public BlockRenderDispatcher m_91289_() {
        return f_91037_;
    }

    public Window m_91268_() {
        return f_90990_;
    }

    /**
     * Always false here: nothing sets the field, whereas the game pauses for pausing screens.
     */
    public boolean m_91104_() {
        return f_91012_;
    }

    /** Forge: the partial tick of the frame being drawn. */
    public float getPartialTick() {
        // Always 0 here; nothing sets it.
        return partialTick;
    }

    /**
     * Unlike the game, a null screen stays null, with no title or death screen in its place.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, f_90990_.m_85445_(), f_90990_.m_85446_());
        }
    }

    /** Joins the client to a level: particles and the entity render dispatcher follow it. */
    public void m_91156_(ClientLevel level) {
        this.f_91073_ = level;
        f_91061_.m_107342_(level);
        f_167849_.m_114406_(level);
    }

    /** One client tick: the open screen and the particles. */
    public void m_91398_() {
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        f_91061_.m_107388_();
    }

    public Entity m_91288_() {
        // Falls back to the player; the game returns the field alone.
        return f_91075_ != null ? f_91075_ : f_91074_;
    }

    public void m_91118_(Entity entity) {
        this.f_91075_ = entity;
        f_91063_.m_109106_(entity);
    }
}
