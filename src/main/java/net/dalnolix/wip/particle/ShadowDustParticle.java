/*
 * A client-only dark particle that rises, drifts sideways, spins at a fixed rate, fades in and
 * out, and then removes itself. The constructor draws its size factor, spin, colour and lifetime
 * from f_107223_. m_5989_ moves it and adjusts alpha on each tick, and m_5902_ tapers its rendered
 * size near both ends of its life.
 */
package net.dalnolix.wip.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShadowDustParticle extends TextureSheetParticle {
    private final double initialXRotation;
    private final double initialYRotation;
    private final double initialZRotation;
    private final SpriteSet sprites;

    protected ShadowDustParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        
        this.m_6569_(1.0F + (this.f_107223_.m_188501_() * 0.2F));
        this.m_107250_(0.02F, 0.02F);

        // Each of the three values is a draw times 0.1, and m_5989_ only ever sums them, so
        // together they act as one fixed spin increment per tick.
        this.initialXRotation = this.f_107223_.m_188500_() * 0.1D;
        this.initialYRotation = this.f_107223_.m_188500_() * 0.1D;
        this.initialZRotation = this.f_107223_.m_188500_() * 0.1D;
        this.f_107231_ = (float)(this.f_107223_.m_188500_() * Math.PI * 2.0D);
        this.f_107204_ = this.f_107231_;

        this.f_107215_ = xSpeed * 0.1D;
        // The incoming speed is cut to a tenth, and y gets an extra 0.05 upward push.
        this.f_107216_ = ySpeed * 0.1D + 0.05D;
        this.f_107217_ = zSpeed * 0.1D;

        this.f_107219_ = false;
        // f_107225_ is 60 plus m_188503_(20), and m_5989_ removes the particle once f_107224_
        // reaches it.
        this.f_107225_ = 60 + this.f_107223_.m_188503_(20);

        float darkness = this.f_107223_.m_188501_() * 0.2F;
        // Green is 0 and blue is half of red; for example, darkness 0.1 gives (0.1, 0, 0.05).
        this.m_107253_(darkness, 0.0F, darkness * 0.5F);
        this.f_107230_ = 0.0F; // Start transparent

        this.sprites = sprites;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old value, so with f_107225_ at 70 removal happens on
        // the tick that starts with f_107224_ at 70.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        this.f_107204_ = this.f_107231_;
        this.f_107231_ += (float)(this.initialXRotation + this.initialYRotation + this.initialZRotation);

        // Fade in over the first ticks, fade out over the last ones
        if (this.f_107224_ < 10) {
            this.f_107230_ = Math.min(1.0F, this.f_107230_ + 0.1F);
        } else if (this.f_107224_ > this.f_107225_ - 20) {
            // Ticks between the two windows keep alpha unchanged. With f_107225_ at 70 the fade
            // covers f_107224_ 51 through 70, which is twenty steps of 0.05 taking alpha from 1.0
            // to 0.
            this.f_107230_ = Math.max(0.0F, this.f_107230_ - 0.05F);
        }

        // Only vertical speed decays, by 4% per tick. Horizontal speed changes only through the
        // nudges below.
        this.f_107216_ *= 0.96F;

        if (this.f_107224_ % 5 == 0) {
            // On every fifth tick, x and z velocity each get (draw - 0.5) * 0.01 added.
            this.f_107215_ += (this.f_107223_.m_188501_() - 0.5F) * 0.01F;
            this.f_107217_ += (this.f_107223_.m_188501_() - 0.5F) * 0.01F;
        }

        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        // This ensures the sprite index advances with the particle's age
        this.m_108339_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    // Grows in at the start of its life and shrinks near the end
    @Override
    public float m_5902_(float pPartialTicks) {
        // The factor runs from 0.8 at f = 0 up to 1.0 at f = 0.2 and holds there. It then falls
        // from 1.0 at f = 0.8 to 0.6 at f = 1.0; for example, f = 0.9 gives 0.8.
        float f = (this.f_107224_ + pPartialTicks) / this.f_107225_;
        if (f < 0.2F) {
            return this.f_107663_ * (0.8F + f);
        } else if (f > 0.8F) {
            return this.f_107663_ * (1.0F - (f - 0.8F) * 2.0F);
        }
        return this.f_107663_;
    }
    
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
    	private final SpriteSet sprites;

    	public Provider(SpriteSet spriteSet) {
    		this.sprites = spriteSet;
    	}

    	@Nullable
    	public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    		return new ShadowDustParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
    	}
    }
}
