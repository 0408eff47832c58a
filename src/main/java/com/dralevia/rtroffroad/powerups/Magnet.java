/*
 * Throwable magnet powerup. The constructor builds a hidden pair: a fully transparent 25-unit
 * sphere that carries BoltBehavior, and a red half-cut hollow cylinder parented to it as the
 * visible magnet. doit launches the sphere from the player's avatar and shows the magnet. If the
 * sphere meets a robot other than the avatar, BoltBehavior stuns that robot and attachMag carries
 * the magnet along on it. When the 5000 timer fires, hideMag resets both shapes and clears the
 * robot's flags.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Magnet extends Powerup {

	boolean magThrown; // whether a magnet is thrown now
	WWSimpleShape throwMag1; // magnet thrown holding bolt
	WWBehavior magBehavior; // magnet thrown behavior
	WWSimpleShape throwMag2; // magnet thrown magnet

	public Magnet(Track world) {
		super(world);
		setName("Magnet");
		setTextureURL(0, "magnet");

		// The sphere stays fully transparent even when thrown; only throwMag2 is made visible by
		// doit.
		throwMag1 = new WWSphere();
		throwMag1.setColor(0, new WWColor(1.0f, 0.0f, 0.0f));
		throwMag1.setSize(25.0f, 25.0f, 25.0f);
		throwMag1.setSolid(false);
		throwMag1.setFriction(0.0f);
		throwMag1.setTransparency(0, 1.0f);
		throwMag1.setPhantom(true);
		throwMag1.setMonolithic(true);
		throwMag1.setDensity(0.0f);
		throwMag1.setElasticity(0.0f);
		world.addObject(throwMag1);

		magBehavior = new BoltBehavior();
		throwMag1.addBehavior(magBehavior);

		// Half-cut cylinder with a 0.7 hollow, turned 90 about z, hidden at transparency 1 until
		// doit.
		throwMag2 = new WWCylinder();
		throwMag2.setColor(0, new WWColor(1.0f, 0.0f, 0.0f));
		throwMag2.setSize(4.0f, 2.0f, 0.5f);
		throwMag2.setCutoutStart(0f);
		throwMag2.setCutoutEnd(0.5f);
		throwMag2.setHollow(0.7f);
		throwMag2.setRotation(0.0f, 0.0f, 90.0f);
		throwMag2.setTransparency(0, 1.0f);
		throwMag2.setFullBright(0, false);
		throwMag2.setPhantom(true);
		throwMag2.setMonolithic(true);
		throwMag2.setDensity(1.0f);
		throwMag2.setElasticity(0.0f);
		throwMag2.setParent(throwMag1);
		world.addObject(throwMag2);

	}

	@Override
	public void doit() {
		// Launch starts 2 above the avatar at speed 200 along its heading, with z lowered by 1.
		// For example, velocity (3,4,0) normalizes to (0.6,0.8,0), giving (120,160,-1).
		WWVector position = track.avatar.getPosition().add(0, 0, 2);
		WWVector velocity = track.avatar.getVelocity().normalize().scale(200);
		velocity.z-=1;
		AndroidClientModel.getClientModel().flashMessage("Magnet released!!", false);
		// Detaches the sphere from any robot of an earlier throw and clears phantom for the
		// flight; attachMag and hideMag set phantom back.
		throwMag1.setParent(null);
		throwMag1.setPhantom(false);
		throwMag1.setPosition(position);
		throwMag1.setVelocity(velocity);
		throwMag2.setTransparency(0, 0.0f);
		magThrown = true;
		// After 5000 the magnet drops off a robot it stuck to, or is hidden if it hit nothing.
		magBehavior.setTimer(5000);
		track.playSound("phaser", 1.0f);
	}

	/**
	 * Stops the sphere, makes it phantom again and rides it on the robot at offset (0, 1, -0.25).
	 * It also marks the robot's contender as magnetized, so robot.contender must be non-null.
	 */
	public void attachMag(Robot robot) {
		throwMag1.setPhantom(true);
		throwMag1.setVelocity(new WWVector());
		throwMag1.setThrust(new WWVector());
		throwMag1.setPosition(0, 1.0f, -0.25f);
		throwMag1.setParent(robot);
		robot.contender.magnetized = true;
	}

	/**
	 * Undoes attachMag: hides the magnet, stops it, detaches it and clears the magnetized flag of
	 * the robot it hit, if any.
	 */
	public void hideMag(Robot robot) {
		// The robot is null when the throw hit nothing; then only the shapes are reset.
		magThrown = false;
		throwMag1.setPhantom(true);
		throwMag1.setVelocity(new WWVector());
		throwMag1.setThrust(new WWVector());
		throwMag2.setTransparency(0, 1.0f);
		throwMag1.setParent(null);
		if (robot != null) {
			robot.contender.magnetized = false;
		}
	}

	/**
	 * hitrobot keeps the stunned robot from the collision until the timer event releases it.
	 */
	class BoltBehavior extends WWBehavior {

		Robot hitrobot;

		public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			// The thrower's own avatar is skipped; the event returns true whether or not a robot
			// was hit.
			if (nearObject instanceof Robot && nearObject != track.avatar) {
				hitrobot = (Robot) nearObject;
				world.playSound("awful", 1.0f);
				// stun the contender!
				hitrobot.hit = true;
				hitrobot.hitType = "magnet";
				hitrobot.hitTime = getWorldTime();
				// Velocity is quartered and given 0.5 upward: (8,0,0) becomes (2,0,0.5).
				hitrobot.setVelocity(hitrobot.getVelocity().scale(.25f).add(0, 0, 0.5f));
				attachMag(hitrobot);
			}
			return true;
		}

		public boolean timerEvent() {
			// A magnet that hit nothing is hidden and stopped too.
			hideMag(hitrobot);
			// hideMag has already cleared magnetized; this clears the stun and forgets the robot
			// so the next throw starts with none.
			if (hitrobot != null) {
				hitrobot.hit = false;
				hitrobot = null;
			}
			return true;
		}
	}

}
