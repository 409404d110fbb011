/*
 * A client particle whose colour, size, opacity, spin and velocity are recomputed on each update
 * from curves over its life. getCurve turns f_107224_ and f_107225_ into a clamped 0..1 position,
 * and each trait can scale that with its own coefficient. updateTraits maps those positions onto
 * trait values; the constructor calls it once and m_5989_ calls it on every tick. setColor,
 * setScale and m_107257_ change the settings that later updateTraits calls read.
 */
package net.dalnolix.wip.particle;

import java.awt.Color;
import java.util.ArrayList;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Vector3f;

public class PhotonicOrbParticle extends TextureSheetParticle {

	private final SpriteSet spriteProvider;
	
	private final ParticleRenderType renderType;
	private final Animator animator;
	private final SpecialRemovalProtocol removalProtocol;
	
	private float r1;
	private float g1;
	private float b1;
	private float r2;
	private float g2;
	private float b2;
	private float colorCoefficient;
	private Easing colorCurveEasing;
	
	private float scale1;
	private float scale2;
	private float scale3;
	private float scaleCoefficient;
	private Easing scaleCurveStartEasing;
	private Easing scaleCurveEndEasing;
	
	private float alpha1;
	private float alpha2;
	private float alpha3;
	private float alphaCoefficient;
	private Easing alphaCurveStartEasing;
	private Easing alphaCurveEndEasing;

	private boolean forcedMotion;
	private MotionStyle motionStyle;
	private float motionCoefficient;
	private Easing motionEasing;
	private Vector3f startingVelocity;
	private Vector3f endingMotion;

	private float spin1;
	private float spin2;
	private float spin3;
	private float spinCoefficient;
	private float spinOffset;
	private Easing spinCurveStartEasing;
	private Easing spinCurveEndEasing;
	
	private float[] hsv1 = new float[3];
	private float[] hsv2 = new float[3];
	
	private boolean reachedPositiveAlpha;
	private boolean reachedPositiveScale;

	private ArrayList<Integer> frameSet = new ArrayList<>();

	public enum Animator {
		FIRST_INDEX, LAST_INDEX, WITH_AGE, RANDOM_SPRITE;
	}

	public enum SpecialRemovalProtocol {
		NONE, INVISIBLE, ENDING_CURVE_INVISIBLE;
	}

	public enum MotionStyle {
		START_TO_END, CURRENT_TO_END;
	}

	// Linear easing: c * t / d + b
	public enum Easing {
		LINEAR;
		/**
		 * With b = 0 and c = 1 the result is t / d, so callers get t back when d = 1 and 2t when d
		 * = 0.5 (t = 0.3 gives 0.6).
		 */
		public float ease(float t, float b, float c, float d) {
			return c * t / d + b;
		}
	}

	public PhotonicOrbParticle(ClientLevel clientWorld, double posX, double posY, double posZ, double speedX, double speedY, double speedZ, SpriteSet spriteProvider) {
		super(clientWorld, posX, posY, posZ);
		this.spriteProvider = spriteProvider;
		renderType = ParticleRenderType.f_107431_;
	
		animator = Animator.FIRST_INDEX;
		removalProtocol = SpecialRemovalProtocol.NONE;
	
		r1 = 1.0F;
		g1 = 1.0F;
		b1 = 1.0F;
		r2 = 1.0F;
		g2 = 1.0F;
		b2 = 1.0F;
		colorCoefficient = 1.0F;
		colorCurveEasing = Easing.LINEAR;
		
		scale1 = 1.0F;
		scale2 = 0.0F;
		scale3 = 0.0F;
		scaleCoefficient = 1.0F;
		scaleCurveStartEasing = Easing.LINEAR;
		scaleCurveEndEasing = Easing.LINEAR;
		
		alpha1 = 1.0F;
		alpha2 = 0.0F;
		alpha3 = 0.0F;
		alphaCoefficient = 1.0F;
		alphaCurveStartEasing = Easing.LINEAR;
		alphaCurveEndEasing = Easing.LINEAR;
		
		forcedMotion = false;
		motionStyle = MotionStyle.START_TO_END;
		motionCoefficient = 1.0F;
		motionEasing = Easing.LINEAR;
		
		spin1 = 0.0F;
		spin2 = 0.0F;
		spin3 = 0.0F;
		spinCoefficient = 1.0F;
		spinOffset = 0.0F;
		spinCurveStartEasing = Easing.LINEAR;
		spinCurveEndEasing = Easing.LINEAR;
		
		// f_107225_ is the divisor in getCurve and must be set before updateTraits runs at the end
		// of the constructor.
		f_107225_ = 20;
		f_107226_ = 0.0F;
		f_107219_ = true;

		startingVelocity = new Vector3f((float) speedX, (float) speedY, (float) speedZ);
		endingMotion = new Vector3f(0.0F, 0.0F, 0.0F);
		// forcedMotion was just set to false, so in the constructor the spawn speed is always
		// copied into the velocity fields.
		if (!forcedMotion) {
			f_107215_ = speedX;
			f_107216_ = speedY;
			f_107217_ = speedZ;
		}
		f_107204_ = f_107231_ = (float) ((spinOffset + spin1));
		// Both colour endpoints are cached as HSB so pickColor can interpolate hue, saturation and
		// brightness. Each channel is capped at 1.0 before scaling to 0..255.
		Color.RGBtoHSB((int) (255 * Math.min(1.0F, r1)), (int) (255 * Math.min(1.0F, g1)), (int) (255 * Math.min(1.0F, b1)), hsv1);
		Color.RGBtoHSB((int) (255 * Math.min(1.0F, r2)), (int) (255 * Math.min(1.0F, g2)), (int) (255 * Math.min(1.0F, b2)), hsv2);
		if (spriteProvider != null) {
			if (animator == Animator.RANDOM_SPRITE) {
				m_108335_(spriteProvider);
			} else if (animator == Animator.FIRST_INDEX || animator == Animator.WITH_AGE) {
				setSprite(0);
			} else if (animator == Animator.LAST_INDEX) {
				setSprite(1);
			}
		}
		// Runs once so colour, scale, alpha and spin already hold their curve values before the
		// first tick.
		updateTraits();
	}
	
	public void setSprite(int imageIndex) {
		// A negative index or a null sprite set leaves the current sprite unchanged.
		if (spriteProvider != null && imageIndex >= 0) {
			m_108337_(spriteProvider.m_213979_(RandomSource.m_216335_(imageIndex)));
		}
	}
	
	private float getCurve(float coefficient) {
		// With f_107225_ = 20, f_107224_ = 5 and coefficient 1 this gives 0.25. Coefficient 2 at
		// f_107224_ = 15 gives 1.5, clamped to 1, so that trait finishes its curve early.
		return Math.min(1.0F, Math.max(0.0F, (f_107224_ * coefficient) / f_107225_));
	}
	
	private void pickColor(float colorCurve) {
		// Hue is scaled to degrees for the interpolation and divided back by 360 before HSBtoRGB.
		// The packed result is then split into 0..1 channels.
		float h = Mth.m_14179_(colorCurve, 360.0F * hsv1[0], 360.0F * hsv2[0]);
		float s = Mth.m_14179_(colorCurve, hsv1[1], hsv2[1]);
		float v = Mth.m_14179_(colorCurve, hsv1[2], hsv2[2]);
		int rgb_int = Color.HSBtoRGB(h / 360.0F, s, v);
		float red = (rgb_int >> 16 & 255) / 255.0F;
		float green = (rgb_int >> 8 & 255) / 255.0F;
		float blue = (rgb_int & 255) / 255.0F;
		m_107253_(red, green, blue);
	}
	
	private boolean isTrinaryScale() {
		// The third value is used only when the middle and end values differ. setScale sets both
		// to the same end, so it selects the two-point curve.
		return scale2 != scale3;
	}
	
	private boolean isTrinaryAlpha() {
		return alpha2 != alpha3;
	}
	
	private boolean isTrinarySpin() {
		return spin2 != spin3;
	}
	
	protected void updateTraits() {
		// INVISIBLE removes the particle on its first update. ENDING_CURVE_INVISIBLE removes it
		// only once the scale or alpha curve is past its midpoint and that trait, positive on an
		// earlier update, has dropped to 0 or below.
		boolean shouldRemove = false;
		if (removalProtocol == SpecialRemovalProtocol.INVISIBLE) {
			shouldRemove = true;
		} else if (removalProtocol == SpecialRemovalProtocol.ENDING_CURVE_INVISIBLE) {
			if (getCurve(scaleCoefficient) > 0.5F || getCurve(alphaCoefficient) > 0.5F) {
				if ((reachedPositiveAlpha && f_107230_ <= 0.0F) || (reachedPositiveScale && f_107663_ <= 0.0F)) {
					shouldRemove = true;
				}
			}
		}
		if (shouldRemove) {
			m_107274_();
		} else {
			// The flags are set after the removal check, so a value must be positive on one update
			// before a later update can remove the particle for it.
			if (f_107230_ > 0.0F) reachedPositiveAlpha = true;
			if (f_107663_ > 0.0F) reachedPositiveScale = true;
			pickColor(colorCurveEasing.ease(getCurve(colorCoefficient), 0.0F, 1.0F, 1.0F));
			if (isTrinaryScale()) {
				// Trinary curves split at 0.5. A scaleAge of 0.25 eases to 0.5 and is passed to
				// Mth.m_14179_ with scale1 and scale2. A scaleAge of 0.75 eases (0.75 - 0.5) / 0.5
				// = 0.5 and is passed with scale2 and scale3.
				float scaleAge = getCurve(scaleCoefficient);
				if (scaleAge >= 0.5F) {
					f_107663_ = Mth.m_14179_(scaleCurveEndEasing.ease(scaleAge - 0.5F, 0.0F, 1.0F, 0.5F), scale2, scale3);
				} else {
					f_107663_ = Mth.m_14179_(scaleCurveStartEasing.ease(scaleAge, 0.0F, 1.0F, 0.5F), scale1, scale2);
				}
			} else {
				f_107663_ = Mth.m_14179_(scaleCurveStartEasing.ease(getCurve(scaleCoefficient), 0.0F, 1.0F, 1.0F), scale1, scale2);
			}
			if (isTrinaryAlpha()) {
				float alphaAge = getCurve(alphaCoefficient);
				if (alphaAge >= 0.5F) {
					f_107230_ = Mth.m_14179_(alphaCurveEndEasing.ease(alphaAge - 0.5F, 0.0F, 1.0F, 0.5F), alpha2, alpha3);
				} else {
					f_107230_ = Mth.m_14179_(alphaCurveStartEasing.ease(alphaAge, 0.0F, 1.0F, 0.5F), alpha1, alpha2);
				}
			} else {
				f_107230_ = Mth.m_14179_(alphaCurveStartEasing.ease(getCurve(alphaCoefficient), 0.0F, 1.0F, 1.0F), alpha1, alpha2);
			}
			// The old rotation is saved before the increment is added, so f_107204_ and f_107231_
			// hold the last two rotations. The curve supplies a per-update increment, not an
			// angle.
			f_107204_ = f_107231_;
			if (isTrinarySpin()) {
				float spinAge = getCurve(spinCoefficient);
				if (spinAge >= 0.5F) {
					f_107231_ += Mth.m_14179_(spinCurveEndEasing.ease(spinAge - 0.5F, 0.0F, 1.0F, 0.5F), spin2, spin3);
				} else {
					f_107231_ += Mth.m_14179_(spinCurveStartEasing.ease(spinAge, 0.0F, 1.0F, 0.5F), spin1, spin2);
				}
			} else {
				f_107231_ += Mth.m_14179_(spinCurveStartEasing.ease(getCurve(spinCoefficient), 0.0F, 1.0F, 1.0F), spin1, spin2);
			}
			if (forcedMotion) {
				float motionAge = getCurve(motionCoefficient);
				// START_TO_END always interpolates from the spawn velocity. CURRENT_TO_END starts
				// from the current velocity, so each update moves a further fraction of the
				// remaining way toward endingMotion.
				Vector3f currentMotion = motionStyle == MotionStyle.START_TO_END ? startingVelocity : new Vector3f((float) f_107215_, (float) f_107216_, (float) f_107217_);
				f_107215_ = Mth.m_14179_(motionEasing.ease(motionAge, 0.0F, 1.0F, 1.0F), currentMotion.x, endingMotion.x);
				f_107216_ = Mth.m_14179_(motionEasing.ease(motionAge, 0.0F, 1.0F, 1.0F), currentMotion.y, endingMotion.y);
				f_107217_ = Mth.m_14179_(motionEasing.ease(motionAge, 0.0F, 1.0F, 1.0F), currentMotion.z, endingMotion.z);
			} else {
				// Without forced motion the velocity is scaled on each update. The default
				// coefficient 1.0 leaves it unchanged; 0.9 would shrink it by a tenth per update.
				f_107215_ *= motionCoefficient;
				f_107216_ *= motionCoefficient;
				f_107217_ *= motionCoefficient;
			}
		}
	}
	
	@Override
	public void m_5989_() {
        updateTraits();
		if (animator == Animator.WITH_AGE && spriteProvider != null) {
			m_108339_(spriteProvider);
		}
		if (!frameSet.isEmpty() && f_107224_ < frameSet.size()) {
			setSprite(frameSet.get(f_107224_));
		}
		super.m_5989_();
	}
	
	public ParticleRenderType m_7556_() {
		return renderType;
	}
	
	public PhotonicOrbParticle setColor(float r1, float g1, float b1, float r2, float g2, float b2) {
		this.r1 = r1;
		this.g1 = g1;
		this.b1 = b1;
		this.r2 = r2;
		this.g2 = g2;
		this.b2 = b2;
		Color.RGBtoHSB((int) (255 * Math.min(1.0F, r1)), (int) (255 * Math.min(1.0F, g1)), (int) (255 * Math.min(1.0F, b1)), hsv1);
		Color.RGBtoHSB((int) (255 * Math.min(1.0F, r2)), (int) (255 * Math.min(1.0F, g2)), (int) (255 * Math.min(1.0F, b2)), hsv2);
		return this;
	}
	
	public PhotonicOrbParticle setScale(float start, float end) {
		this.scale1 = start;
		this.scale2 = end;
		this.scale3 = end;
		return this;
	}
	
	public void m_107257_(int duration) {
		// Changes the divisor used by getCurve: raising it from 20 to 40 makes every curve advance
		// half as fast.
		f_107225_ = duration;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        
		public Provider(SpriteSet spriteSet, boolean isDay) {
			sprites = spriteSet;
		}

		@Override
		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
				double xSpeed, double ySpeed, double zSpeed) {
			return new PhotonicOrbParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
		}
		
	}

}
