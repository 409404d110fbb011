/*
 * Spawns a flame that lives 15 to 24 ticks, rising and slowing, its colour moving from pale yellow
 * to orange as it turns transparent. The constructor sets size, speed, lifetime and starting
 * colour, and each tick then derives colour and alpha from the fraction of its lifetime used,
 * moves it, and removes it once that lifetime runs out. A nested provider builds one flame per
 * request, handing each the sprite set it was given.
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

/**
 * A short flame that drifts upward, cools from white-yellow to orange and fades out.
 */
@OnlyIn(Dist.CLIENT)
public class SunFlameParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected SunFlameParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.m_6569_(1.0F + (this.f_107223_.m_188501_() * 0.5F));

        // Incoming speeds are halved, and an extra 0.03 upward is added, so a flame spawned with
        // no speed still climbs.
        this.f_107215_ = xSpeed * 0.5D;
        this.f_107216_ = ySpeed * 0.5D + 0.03D;
        this.f_107217_ = zSpeed * 0.5D;

        this.f_107219_ = false;
        // This value is always at least 15, so the fade below never divides by 0.
        this.f_107225_ = 15 + this.f_107223_.m_188503_(10);

        // These equal what the fade in the tick gives at life 0, so the first tick brings no jump
        // in colour or alpha.
        this.m_107253_(1.0F, 0.95F, 0.6F);
        this.f_107230_ = 1.0F;

        this.sprites = sprites;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The age is compared before it is raised: with a lifetime of 20, ticks at ages 0 to 19 go
        // on, the last of them drawing with life 20/20 = 1 and alpha 0, and the tick after removes
        // the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Green and blue drop with age, so the flame cools toward orange, and it fades to clear.
        float life = (float) this.f_107224_ / this.f_107225_;
        // At life 0.5 this gives red 1, green 0.725, blue 0.3 and alpha 0.5.
        this.m_107253_(1.0F, 0.95F - 0.45F * life, 0.6F - 0.6F * life);
        this.f_107230_ = 1.0F - life;

        // The upward speed loses 4% each tick: 0.03 falls to about 0.02 after ten ticks.
        this.f_107216_ *= 0.96F;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        this.m_108339_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Nullable
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SunFlameParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
