/*
 * Drives exhaust particles for an emitter at a rate of 3. Each particle starts at 0.5 size and 0.5
 * alpha at the emitter's absolute position sampled 0 to 5 time units back. It is jittered by up to
 * 5% of the emitter's size on each axis. Each update then drifts it by up to 1% of that size,
 * grows it and fades it.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWParticleAnimation;
import com.dralevia.myworld.model.WWParticleEmitter;

public class ExhaustAnimation extends WWParticleAnimation {

	@Override
	public int getParticleRate() {
		return 3;
	}

	@Override
	public void startParticle(WWParticleEmitter emitter, WWParticleEmitter.Particle particle, long worldTime) {
		particle.position = emitter.getAbsolutePosition(worldTime - (long) FastMath.random(0, 5));
		particle.position.add(emitter.sizeX * FastMath.random(-0.05f, +0.05f), emitter.sizeY * FastMath.random(-0.05f, +0.05f), emitter.sizeZ * FastMath.random(-0.05f, +0.05f));
		particle.size = 0.5f;
		particle.alpha = 0.5f;
	}

	@Override
	public void updateParticle(WWParticleEmitter emitter, WWParticleEmitter.Particle particle, long worldTime) {
		particle.position.add(emitter.sizeX * FastMath.random(-0.01f, +0.01f), emitter.sizeY * FastMath.random(-0.01f, +0.01f), emitter.sizeZ * FastMath.random(-0.01f, +0.01f));
		// After five updates, size goes 0.5 → 1.75 and alpha 0.5 → about 0.
		particle.size += 0.25f;
		particle.alpha -= 0.1f;
	}
}
