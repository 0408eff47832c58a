// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

/**
 * How an emitter's particles start and move.
 */
public abstract class WWParticleAnimation {

	/**
	 * Particles the emitter adds per frame; 0 for a single burst.
	 */
	public abstract int getParticleRate();

	public abstract void startParticle(WWParticleEmitter emitter, WWParticleEmitter.Particle particle, long worldTime);

	public abstract void updateParticle(WWParticleEmitter emitter, WWParticleEmitter.Particle particle, long worldTime);
}
