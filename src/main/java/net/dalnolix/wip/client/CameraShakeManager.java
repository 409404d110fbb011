/*
 * Tracks timed, positional camera shakes on the client in one static list. addShake appends to it,
 * tick ages every shake and drops expired ones, and calculateTotalShake sums the strength of
 * nearby shakes for a player and caps the sum at 1; all of these share the list without locking.
 */
package net.dalnolix.wip.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CameraShakeManager {
    private static final List<CameraShake> activeShakes = new ArrayList<>();
    
    public static class CameraShake {
        public final Vec3 position;
        public final float radius;
        public final float magnitude;
        public final int duration;
        public final int fadeDuration;
        public int ticksExisted;
        
        public CameraShake(Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
            this.position = position;
            this.radius = radius;
            this.magnitude = magnitude;
            this.duration = duration;
            this.fadeDuration = fadeDuration;
            this.ticksExisted = 0;
        }
        
        public float getShakeAmount(Player player, float partialTick) {
            float ticksD = this.ticksExisted + partialTick;
            // Past duration, timeR falls linearly to 0 across fadeDuration + 1 ticks and is then
            // squared. With duration 20 and fadeDuration 9, at 25 ticks timeR is 1 - 5/10 = 0.5,
            // so the magnitude is a quarter of full.
            float timeR = 1 - (float) (ticksD - this.duration) / (this.fadeDuration + 1);
            float magnitude = ticksD < duration ? (this.magnitude) : (timeR * timeR * this.magnitude);
            
            Vec3 playerPos = player.m_20299_(partialTick);
            // distanceFalloff is 1 at the shake position and, with the ratio bounded by 0 and 1,
            // reaches 0 at radius. It is squared on the next line, so strength drops steeply away
            // from the centre.
            float distanceFalloff = (float) (1.0 - Mth.m_14008_(position.m_82554_(playerPos) / radius, 0.0, 1.0));
            float finalMagnitude = magnitude * distanceFalloff * distanceFalloff;
            
            return finalMagnitude;
        }
        
        public boolean shouldRemove() {
            // With duration 20 and fadeDuration 9, a shake is dropped on the tick its counter
            // reaches 30.
            return this.ticksExisted > this.duration + this.fadeDuration;
        }
    }
    
    public static void addShake(Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        activeShakes.add(new CameraShake(position, radius, magnitude, duration, fadeDuration));
    }
    
    public static void tick() {
        activeShakes.forEach(shake -> shake.ticksExisted++);
        activeShakes.removeIf(CameraShake::shouldRemove);
    }
    
    public static float calculateTotalShake(Player player, float partialTick) {
        if (activeShakes.isEmpty()) return 0.0f;
        
        float totalShake = 0.0f;
        for (CameraShake shake : activeShakes) {
            // Only shakes within radius of the player contribute, and overlapping ones can add
            // past 1 before the cap below.
            if (player.m_20182_().m_82554_(shake.position) < shake.radius) {
                totalShake += shake.getShakeAmount(player, partialTick);
            }
        }
        
        return Math.min(totalShake, 1.0f);
    }
    
    public static void clear() {
        activeShakes.clear();
    }
}
