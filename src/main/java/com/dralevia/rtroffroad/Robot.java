/*
 * Abstract physical body of a car. It is a cylinder that moves only in Y and Z and rotates only
 * about Z, and it carries the race state read by Track, TrackBehavior and CarBehavior: lap,
 * current track segment number, powerups and hit status. Water contact restarts a splash on its
 * impact emitter. reset clears the race state between races, and activate turns physics back on.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWParticleEmitter;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.cars.ExhaustAnimation;
import com.dralevia.rtroffroad.tracks.Contender;

import java.util.ArrayList;

public abstract class Robot extends WWCylinder {
	
	public Track world;
	public Contender contender;

	public int avatarId;
	public int lap;
	/**
	 * Number of the last track segment touched; TrackBehavior updates it and scales straight-line
	 * steering by number / 4 + 1.
	 */
	public int number;
	public ArrayList<Powerup> powerups;
	public boolean hit;
	public String hitType;
	/**
	 * hit, hitType and hitTime drive the spin in CarBehavior.getAnimatedRotation; a photon hit
	 * spins from hitTime onward.
	 */
	public long hitTime;
	public WWParticleEmitter impactEmitter;
	public WWParticleEmitter exhaustEmitter;
	public WWBehavior robotBehavior;

	/**
	 * Registers the robot, its impact and exhaust emitters and the water-splash behavior with
	 * world. avatarId is the id that addObject returns.
	 */
	public Robot(Track world) {
		this.world = world;
		setPenetratable(true);
		setSize(2, 3, 1);
		setTransparency(0, 1);
		setFullBright(0, true);
		setPhysical(true);
		setFriction(0.1f);
		setDensity(1.1f);
		setFreedomMoveX(false);
		setFreedomMoveY(true);
		setFreedomMoveZ(true);
		setFreedomRotateX(false);
		setFreedomRotateY(false);
		setFreedomRotateZ(true);
		avatarId = world.addObject(this);
		
		powerups = new ArrayList<Powerup>();

		impactEmitter = new WWParticleEmitter();
		world.addObject(impactEmitter);
		impactEmitter.setParent(this);

		exhaustEmitter = new WWParticleEmitter();
		world.addObject(exhaustEmitter);
		exhaustEmitter.setParent(this);
		exhaustEmitter.setAnimation(new ExhaustAnimation());
		exhaustEmitter.startAnimation(world.getWorldTime());

		robotBehavior = new WWBehavior() {
			public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
				if ("water".equals(nearObject.getName())) {
					impactEmitter.setTextureURL(0, "waterdrops");
					impactEmitter.setTransparency(0, 0.01f);
					impactEmitter.setAnimation(new SplashAnimation());
					// Each water contact restarts a 100-particle splash, with particles living 50,
					// moved by SplashAnimation.
					impactEmitter.particleCount = 100;
					impactEmitter.particleLifetime = 50;
					// Inside the anonymous behavior, this.world is the behavior's own world field,
					// not the Robot's.
					impactEmitter.startAnimation(this.world.getWorldTime());
				}
				return true;
			}
		};
		addBehavior(robotBehavior);
		// Loaded up front so the splash texture is ready at the first water contact.
		world.preloadTexture("waterdrops");
	}
	
	/**
	 * Clears lap, segment number, hit flag and powerups; hitType, hitTime, avatarId and the
	 * emitters are kept.
	 */
	public void reset() {
		lap = 0;
		number = 0;
		hit = false;
		powerups.clear();
	}
	
	public void activate() {
		setPhysical(true);
	}
	
	public void showVictory() {
	}
	
	public void turnHead(boolean right) {
	}

}
