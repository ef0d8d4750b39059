// Stand-in for Minecraft's ParticleOptions: which particle to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
