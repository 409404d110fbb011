// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F, "stone");
    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;

    private SoundType(float volume, float pitch, String material) {
        this.volume = volume;
        this.pitch = pitch;
        // Only a break sound is kept here; the game's sound type also holds step, place, hit and
        // fall sounds.
        this.breakSound = SoundEvent.m_262824_(new ResourceLocation("block." + material + ".break"));
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    // getBreakSound
    public SoundEvent m_56775_() {
        return breakSound;
    }
}
