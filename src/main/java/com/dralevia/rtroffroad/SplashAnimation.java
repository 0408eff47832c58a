/*
 * Particle motion for the water splash that Robot starts: each particle begins near the emitter
 * with a random horizontal offset of up to 0.3 and a matching velocity. Then every update it
 * slows, falls, grows and fades.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWParticleAnimation;
import com.dralevia.myworld.model.WWParticleEmitter;
import com.dralevia.myworld.model.WWVector;

public class SplashAnimation extends WWParticleAnimation {

	@Override
	public void startParticle(WWParticleEmitter e, WWParticleEmitter.Particle p, long time) {
		p.position = e.getAbsolutePosition(time);
		float randomx = FastMath.random(-0.3f,0.3f);
		float randomy = FastMath.random(-0.3f,0.3f);
		p.position.add(randomx, randomy, -0.25f);
		p.size=0.25f;
		p.alpha=1;
		p.velocity = new WWVector(randomx, randomy, FastMath.random(0.6f,0.2f));
	}

	@Override
	public void updateParticle(WWParticleEmitter e, WWParticleEmitter.Particle p, long time) {
		p.position.add(p.velocity);
		p.velocity.scale(0.9f, 0.9f, 0.9f);
		p.velocity.add(0, 0, -0.025f);
		p.size *= 1.1f;
		// Size grows and alpha fades 10% per update: after 10 updates alpha is about 0.35.
		p.alpha *= 0.9f;
	}

	@Override
	public int getParticleRate() {
		return 0;
	}
}
