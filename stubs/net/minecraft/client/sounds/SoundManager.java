// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

public class SoundManager {
    private final List<AbstractTickableSoundInstance> playing = new ArrayList<>();
    /**
     * Only records the sound; no audio plays.
     */
    public void play(AbstractTickableSoundInstance sound) { playing.add(sound); }
    public List<AbstractTickableSoundInstance> getPlaying() { return List.copyOf(playing); }
    public void tick() {
        for (AbstractTickableSoundInstance sound : List.copyOf(playing)) { sound.tick(); if (sound.isStopped()) playing.remove(sound); }
    }
}
