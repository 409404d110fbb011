package net.dalnolix.wip.sound;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Helper class for playing sounds from player positions.
 */
public class PlayerSoundHelper {
    
    /**
     * Plays a sound from the player's position with the specified volume and pitch.
     */
    public static void playPlayerSound(ServerPlayer player, ServerLevel level, SoundEvent sound, float volume, float pitch) {
        // The sound is placed at the player entity and tagged PLAYERS, so the players volume
        // category scales it.
        level.m_6269_(null, player, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
