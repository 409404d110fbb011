// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public class KeyframeAnimations {
    /** Adds each channel's value at the elapsed time onto the named parts of the model. */
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis,
                                 float scale, Vector3f cache) {
        float seconds = elapsedMillis / 1000.0F;
        // Unlike the game, which takes the remainder whenever looping, a looping definition of
        // zero length keeps the raw seconds here.
        if (definition.f_232256_() && definition.f_232255_() > 0.0F) {
            seconds %= definition.f_232255_();
        }
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.f_232257_().entrySet()) {
            ModelPart part = model.m_233393_(bone.getKey()).orElse(null);
            if (part == null) {
                continue;
            }
            for (AnimationChannel channel : bone.getValue()) {
                Keyframe[] keyframes = channel.f_232212_();
                int start = 0;
                for (int i = 0; i < keyframes.length; i++) {
                    if (keyframes[i].f_232283_() <= seconds) {
                        start = i;
                    }
                }
                int end = Math.min(keyframes.length - 1, start + 1);
                float alpha = 0.0F;
                if (end != start) {
                    float span = keyframes[end].f_232283_() - keyframes[start].f_232283_();
                    alpha = Math.max(0.0F, Math.min(1.0F, (seconds - keyframes[start].f_232283_()) / span));
                }
                keyframes[end].f_232285_().m_232222_(cache, alpha, keyframes, start, end, scale);
                channel.f_232211_().m_232247_(part, cache);
            }
        }
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        float toRadians = (float) Math.PI / 180.0F;
        return new Vector3f(x * toRadians, y * toRadians, z * toRadians);
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
