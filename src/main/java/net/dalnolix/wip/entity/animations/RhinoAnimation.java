/*
 * Builds two fixed keyframe animations, attack and slam, as shared static AnimationDefinition
 * constants, each made by one builder chain that runs once when the class is initialised. Each
 * chain starts from AnimationDefinition.Builder.m_232275_ with a float, adds channels with
 * m_232279_, and ends with m_232282_, which yields the stored definition. A channel pairs a
 * part-name string with an AnimationChannel that holds a target constant and keyframes listed in
 * rising time order. The class keeps no other state and has no methods, so the two fields are its
 * only output.
 */
package net.dalnolix.wip.entity.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Each m_232279_ call takes a part name and one channel, and a part may get two channels, one with
 * target f_232251_ and one with target f_232250_. In every channel here, f_232251_ keyframes are
 * built with m_253186_ and f_232250_ keyframes with m_253126_, and a new channel should keep that
 * same pairing. Every keyframe uses the interpolation constant f_232229_. Part names are plain
 * strings, so the compiler does not check them against anything, and a misspelt name still builds.
 */
public class RhinoAnimation {
    /**
     * The chain starts from 0.25F, but the neck and head channels each hold a single keyframe at
     * time 0 whose three arguments are all 0. So the two channels give one constant value across
     * the whole span, with nothing changing over time. Adding motion means adding later keyframes
     * to these channels, in ascending time order and at or below 0.25.
     */
    public static final AnimationDefinition attack = AnimationDefinition.Builder.m_232275_(0.25F).
            m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232282_();
    /**
     * Keyframe times run from 0 to 1.5, the float given to m_232275_, and each time is a multiple
     * of 1/24 rounded to four places: 0.2083 is 5/24, 0.5417 is 13/24 and 1.4583 is 35/24. For
     * example, the body f_232251_ channel goes from -12.5 at 0.2917 through 20 at 0.875 to -5 at
     * 1, while the neck f_232250_ second value drops to -9 at 0.875 and is back at 0 by 1. The
     * head channels start only at 0.5. They flip sign about every 1/24 until 0.9583, for example
     * 3, then -2.5, then 3 in the first value, and then hold 0 until 1.5. Leg3 and leg4 mirror
     * each other: they share the first rotation value and negate the other two, as in -12.9264,
     * 14.6364, -3.3191 against -12.9264, -14.6364, 3.3191, and they negate the first position
     * value. Their later times differ, so leg3 reaches 0 at 1.4583 and leg4 at 1.5.
     */
    public static final AnimationDefinition slam = AnimationDefinition.Builder.m_232275_(1.5F).
            m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253186_(-10f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253186_(-12.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(12.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(17.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253186_(20f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(-5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253186_(-7.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4167f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, -3f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253126_(0f, -5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(0f, -5.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4167f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253186_(-30f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253186_(-35f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(20f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(30f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253186_(30f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(-37.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253186_(-42.5f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.3333f, KeyframeAnimations.m_253186_(-21.25f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4583f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253126_(0f, 0.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, -6f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253126_(0f, -8f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(0f, -9f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5417f, KeyframeAnimations.m_253186_(3f, -2f, -1.5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5833f, KeyframeAnimations.m_253186_(-2.5f, 1.5f, 3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.625f, KeyframeAnimations.m_253186_(3f, -2f, -1.5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.6667f, KeyframeAnimations.m_253186_(-1.5f, 3f, 2f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.7083f, KeyframeAnimations.m_253186_(2f, -1f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(-3f, 2.5f, 1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.7917f, KeyframeAnimations.m_253186_(1.5f, -3f, -2f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.8333f, KeyframeAnimations.m_253186_(-2f, 1f, 3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253186_(3f, -2.5f, -1.5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9167f, KeyframeAnimations.m_253186_(-1f, 3f, 2f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9583f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5417f, KeyframeAnimations.m_253126_(-0.15f, 0.1f, 0.05f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5833f, KeyframeAnimations.m_253126_(0.1f, -0.05f, -0.1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.625f, KeyframeAnimations.m_253126_(-0.15f, 0.1f, 0.05f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.6667f, KeyframeAnimations.m_253126_(0.05f, -0.1f, 0.15f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.7083f, KeyframeAnimations.m_253126_(-0.1f, 0.05f, -0.05f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.1f, -0.15f, 0.1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.7917f, KeyframeAnimations.m_253126_(-0.05f, 0.1f, -0.1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.8333f, KeyframeAnimations.m_253126_(0.15f, -0.05f, 0.05f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(-0.1f, 0.15f, -0.15f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9167f, KeyframeAnimations.m_253126_(0.05f, -0.1f, 0.1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.9583f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(0f, 0f, 1f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4583f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0.2917f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(0f, 0f, 5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(0f, 0f, 6f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253126_(0f, 0f, 6f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253126_(0f, 0f, 5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.375f, KeyframeAnimations.m_253126_(0f, 0f, 5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4583f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg3", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253186_(-12.9264f, 14.6364f, -3.3191f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253186_(-15.9153f, 19.291f, -5.3815f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(0f, 7.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(0f, 17.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253186_(0f, 25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0f, 25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253186_(0f, 25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.3333f, KeyframeAnimations.m_253186_(0f, 12.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4583f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253126_(0f, 3f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253126_(-2f, 4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(-3f, -8f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253126_(-3f, -4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(-3f, -4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253126_(-3f, -6f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253126_(-3f, -5f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.3333f, KeyframeAnimations.m_253126_(-1.5f, 3f, -1.5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.4583f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg4", new AnimationChannel(AnimationChannel.Targets.f_232251_,
            new Keyframe(0f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253186_(-12.9264f, -14.6364f, 3.3191f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253186_(-15.9153f, -19.291f, 5.3815f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253186_(0f, -7.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253186_(0f, -17.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253186_(0f, -25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253186_(0f, -25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253186_(0f, -25f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.375f, KeyframeAnimations.m_253186_(0f, -12.5f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232279_("leg4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
            new Keyframe(0f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2083f, KeyframeAnimations.m_253126_(0f, 3f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.2917f, KeyframeAnimations.m_253126_(2f, 4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.5f, KeyframeAnimations.m_253126_(3f, -8f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.75f, KeyframeAnimations.m_253126_(3f, -4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(0.875f, KeyframeAnimations.m_253126_(3f, -4f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1f, KeyframeAnimations.m_253126_(3f, -6f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.2083f, KeyframeAnimations.m_253126_(3f, -5f, -3f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.375f, KeyframeAnimations.m_253126_(1.5f, 3f, -1.5f), AnimationChannel.Interpolations.f_232229_),
            new Keyframe(1.5f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_))).
            m_232282_();
}
