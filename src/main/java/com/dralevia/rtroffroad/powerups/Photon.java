/*
 * Throwable photon bolt. The constructor builds two hidden, fully bright, three-sided tapered
 * cylinders; the second is turned 90 about y and parented to the first, which spins at 360 on
 * every axis. doit launches the first from the avatar and shows both. On meeting a robot other
 * than the avatar, BoltBehavior stuns the robot and hides the bolt at once. When the 3000 timer
 * fires, it clears the stun and hides the bolt again, which also covers a throw that hit nothing.
 */
package com.dralevia.rtroffroad.powerups;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Powerup;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

public class Photon extends Powerup {

	boolean boltThrown; // whether a bolt is thrown now
	WWSimpleShape throwBolt; // photon thrown bolt
	WWBehavior boltBehavior; // photon thrown behavior
	WWSimpleShape throwBolt2; // photon thrown bolt

	public Photon(Track world) {
		super(world);
		setName("Photon");
		setTextureURL(0, "photon");

		throwBolt = new WWCylinder();
		throwBolt.setCircleVertices(3);
		throwBolt.setTaperX(1.0f);
		throwBolt.setTaperY(1.0f);
		throwBolt.setColor(0, new WWColor(1.0f, 1.0f, 0.5f));
		throwBolt.setSize(3.0f, 3.0f, 3.0f);
		throwBolt.setTransparency(0, 1.0f);
		throwBolt.setFullBright(0, true);
		throwBolt.setPhantom(true);
		throwBolt.setMonolithic(true);
		throwBolt.setTwist(0.0f);
		throwBolt.setDensity(0.0f);
		throwBolt.setElasticity(0.0f);
		// Angular momentum of 360 on each axis keeps the bolt spinning; throwBolt2 turns with it
		// as its child.
		throwBolt.setAMomentum(new WWVector(360.0f, 360.0f, 360.0f));
		world.addObject(throwBolt);

		boltBehavior = new BoltBehavior();
		throwBolt.addBehavior(boltBehavior);

		throwBolt2 = new WWCylinder();
		throwBolt2.setRotation(0.0f, 90.0f, 0.0f);
		throwBolt2.setTaperX(1.0f);
		throwBolt2.setTaperY(1.0f);
		throwBolt2.setPhantom(true);
		throwBolt2.setMonolithic(true);
		throwBolt2.setSize(3.0f, 3.0f, 3.0f);
		throwBolt2.setTwist(0.0f);
		throwBolt2.setFullBright(0, true);
		throwBolt2.setColor(0, new WWColor(1.0f, 1.0f, 0.5f));
		throwBolt2.setTransparency(0, 1.0f);
		throwBolt2.setParent(throwBolt);
		world.addObject(throwBolt2);
	}

	@Override
	public void doit() {
		// Same launch as the magnet: 2 above the avatar, speed 200 along its heading, z lowered by
		// 1.
		WWVector position = track.avatar.getPosition().add(0, 0, 2);
		WWVector velocity = track.avatar.getVelocity().normalize().scale(200);
		velocity.z-=1;
		AndroidClientModel.getClientModel().flashMessage("Photon away!!", false);
		throwBolt.setPhantom(false);
		throwBolt.setTransparency(0, 0.0f);
		throwBolt2.setTransparency(0, 0.0f);
		throwBolt.setPosition(position);
		throwBolt.setVelocity(velocity);
		boltThrown = true;
		// One timer both ends a stun and hides a bolt that missed.
		boltBehavior.setTimer(3000);
		track.playSound("phaser", 1.0f);
	}

	/**
	 * Resets only the shapes; the stunned robot is released by the timer event, not here.
	 */
	public void hideBolt() {
		boltThrown = false;
		throwBolt.setPhantom(true);
		throwBolt.setVelocity(new WWVector());
		throwBolt.setThrust(new WWVector());
		throwBolt.setTransparency(0, 1.0f);
		throwBolt2.setTransparency(0, 1.0f);
	}

	class BoltBehavior extends WWBehavior {

		Robot hitrobot;

		public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			if (nearObject instanceof Robot && nearObject != track.avatar) {
				hitrobot = (Robot) nearObject;
				world.playSound("warp", 1.0f);
				// stun the contender!
				hitrobot.hit = true;
				hitrobot.hitType = "photon";
				hitrobot.hitTime = getWorldTime();
				// Velocity is halved and given 0.5 upward: (8,0,0) becomes (4,0,0.5).
				hitrobot.setVelocity(hitrobot.getVelocity().scale(.5f).add(0, 0, 0.5f));
				// The bolt vanishes on its first hit while the robot stays stunned until the timer
				// fires.
				hideBolt();
			}
			return true;
		}

		public boolean timerEvent() {
			// Hiding again is harmless if a collision already hid the bolt, since hideBolt only
			// resets fixed values.
			if (hitrobot != null) {
				hitrobot.hit = false;
				hitrobot = null;
			}
			hideBolt();
			return true;
		}
	}

}
