// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// It makes the particles but draws and moves none: the renderer's frames are not rebuilt.
package com.dralevia.myworld.model;

import java.util.ArrayList;

public class WWParticleEmitter extends WWObject {

	public static class Particle {
		public WWVector position;
		public WWVector velocity;
		public float size;
		public float alpha;
	}

	public int particleCount = 10;
	public int particleLifetime = 10;
	public final ArrayList<Particle> particles = new ArrayList<Particle>();
	private WWParticleAnimation animation;

	public void setAnimation(WWParticleAnimation animation) {
		this.animation = animation;
	}

	public WWParticleAnimation getAnimation() {
		return animation;
	}

	/**
	 * Starts particleCount new particles through the animation.
	 */
	public void startAnimation(long worldTime) {
		particles.clear();
		for (int i = 0; i < particleCount; i++) {
			Particle particle = new Particle();
			animation.startParticle(this, particle, worldTime);
			particles.add(particle);
		}
	}
}
