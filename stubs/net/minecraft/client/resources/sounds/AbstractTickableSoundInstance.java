// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public abstract class AbstractTickableSoundInstance {
    private final SoundEvent sound;
    protected float volume = 1.0F;
    protected boolean looping;
    private boolean stopped;
    protected AbstractTickableSoundInstance(SoundEvent sound) { this.sound = sound; }
    public SoundEvent getSound() { return sound; }
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
    public abstract void tick();
}
