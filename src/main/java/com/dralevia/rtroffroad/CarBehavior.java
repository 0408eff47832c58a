/*
 * Drives the sounds, effects and animation of one race car. A timer updates the engine and slide
 * sounds, the wheel texture scroll, the nitro expiry and the avatar's status line. Collide and
 * slide callbacks update the ground-contact state kept on the shared Track (catchingAir,
 * lastGroundCollide), react to walls and bumps, and tilt the robot to the surface it touches. The
 * render hooks hang or jitter the wheels, shift the shadow and smooth the body's rotation. All
 * coordination with the race goes through Track's public fields.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.client.model.ClientModelChangedEvent;
import com.dralevia.myworld.model.WWAnimation;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;

public class CarBehavior extends WWAnimation {

	/**
	 * Sound name and base volume used for engine sound on the car body; slide sound uses half this
	 * volume.
	 */
	public String sound = "formulaCar";
	public float volume = 0.2f;

	private final Track track;

	Robot robot;
	WWObject car;
	WWObject wheel1, wheel2, wheel3, wheel4;
	WWObject shadow;
	/**
	 * Downward wheel offset built up while airborne, capped at 0.1 and reset on the ground.
	 */
	float tirehang;
	float sway;
	/**
	 * Previous smoothed yaw sway, tilt and lean, fed back into the 5:1 running averages in
	 * getAnimatedRotation.
	 */
	float lastSwag;
	float lastTilt;
	float lastLean;

	/**
	 * Any wheel may be null, but timerEvent tests only wheel1 before touching all four, so when
	 * wheel1 is set the other three must be too.
	 */
	public CarBehavior(Track track, Robot robot, WWObject car, WWObject wheel1, WWObject wheel2, WWObject wheel3, WWObject wheel4, WWObject shadow, float sway) {
		this.track = track;
		this.robot = robot;
		this.car = car;
		this.wheel1 = wheel1;
		this.wheel2 = wheel2;
		this.wheel3 = wheel3;
		this.wheel4 = wheel4;
		this.shadow = shadow;
		this.sway = sway;
	}

	@Override
	public boolean timerEvent() {
		// if robot is avatar, and has not collided for longtime
		if (robot == track.avatar && track.lastGroundCollide + 250 < track.getWorldTime()) {
			// Stays true until collideEvent or slideEvent sees the avatar touch the ground;
			// forceAvatar with zeros cancels steering input meanwhile.
			track.catchingAir = true;
			track.clientModel.forceAvatar(0, 0, 0, 0, 0);
		}

		// car sound
		if (robot == track.avatar) {
			float vel = robot.getVelocityLength();
			// Pitch grows with the square root of speed and volume linearly: at speed 25 the pitch
			// is 1.0 and the volume 0.2 * 0.75 = 0.15.
			float rev = (float) Math.sqrt(vel) * 0.2f;
			car.setSound(sound, volume * (0.25f + vel / 50), rev);
		} else {
			if (robot.isPhysical()) {
				// pitch depends on the velocity relative to the avatar
				WWVector relativeDirection = robot.getPosition().subtract(track.avatar.getPosition()).normalize();
				WWVector relativeVelocity = robot.getVelocity().subtract(track.avatar.getVelocity());
				float vel = robot.getVelocityLength();
				// The difference of two unit vectors has length 0 to 2, so dvel lies between vel
				// and 1.2 * vel; at vel 20 with opposite directions, dvel is 24 and the pitch
				// 0.48.
				float dvel = vel * (10f + relativeVelocity.normalize().subtract(relativeDirection).length()) / 10f;
				car.setSound(sound, volume * (1f + vel / 10f), 0.02f * dvel);
			} else {
				// Non-physical robots are muted rather than left at their last sound.
				car.setSound(sound, 0, 0);
			}
		}

		// slide sound
		float hr = robot.getAMomentumLength();
		float hv = robot.getVelocityLength();
		// Plays the slide when spin times speed exceeds 5000: spin 250 at speed 25 gives 0.03125,
		// above the 0.025 threshold.
		float slideVol = hr * hv / 200000f;
		if (wheel4 != null) {
			if (slideVol > 0.025f) {
				wheel4.setSound("carSlide", volume / 2, 1);
			} else {
				wheel4.setSound("carSlide", 0, 0);
			}
		}

		// spin wheels
		if (wheel1 != null) {
			// Layer 3 of all four wheels scrolls at -1 above speed 1. When wheel1 has a layer-1
			// texture, wheels 1 and 2 also scroll layer 1 at -2, and wheels 3 and 4 scroll layer 2
			// at +2.
			if (hv > 1) {
				wheel1.setTextureVelocityX(3, -1f);
				wheel2.setTextureVelocityX(3, -1f);
				wheel3.setTextureVelocityX(3, -1f);
				wheel4.setTextureVelocityX(3, -1f);
				if (wheel1.getTextureURL(1) != null) {
					wheel1.setTextureVelocityX(1, -2f);
					wheel2.setTextureVelocityX(1, -2f);
					wheel3.setTextureVelocityX(2, 2f);
					wheel4.setTextureVelocityX(2, 2f);
				}
			} else {
				wheel1.setTextureVelocityX(3, 0);
				wheel2.setTextureVelocityX(3, 0);
				wheel3.setTextureVelocityX(3, 0);
				wheel4.setTextureVelocityX(3, 0);
				if (wheel1.getTextureURL(1) != null) {
					wheel1.setTextureVelocityX(1, 0);
					wheel2.setTextureVelocityX(1, 0);
					wheel3.setTextureVelocityX(2, 0);
					wheel4.setTextureVelocityX(2, 0);
				}
			}
		}

		if (track.nitro) {
			// Nitro lasts 2500 ms of wall-clock time, so nitroTime must be set from
			// System.currentTimeMillis, not world time.
			if (System.currentTimeMillis() > track.nitroTime + 2500) {
				track.nitro = false;
			}
		}

		if (robot == track.avatar) {
			if (track.racing) {
				long millis = track.getWorldTime() - track.raceStartTime;
				String timeString = Track.formatTime(millis);
				// Speed shown is hv * 3.6 truncated: hv 25 shows 90kph.
				track.setStatus("Time: " + timeString + "  Speed: " + (int) (60 * hv * 60 / 1000) + "kph  Lap: " + track.lap + " of " + track.MAX_LAPS);
				// Fired after each status change so listeners of the client model pick up the new
				// text.
				AndroidClientModel.getClientModel().fireClientModelChanged(ClientModelChangedEvent.EVENT_TYPE_WWMODEL_UPDATED);

			} else {
				String timeString = Track.formatTime(0);
				track.setStatus("Time: " + timeString + "  Speed: 0kph  Lap: 0 of " + track.MAX_LAPS);
				AndroidClientModel.getClientModel().fireClientModelChanged(ClientModelChangedEvent.EVENT_TYPE_WWMODEL_UPDATED);
			}
		}

		// Re-arms the timer for 100 so these updates repeat.
		setTimer(100);
		return true;
	}

	@Override
	public boolean stopSlideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		return true;
	}

	@Override
	public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		if (track.racing) {

			// Landing ends the airborne state and reapplies the last controller input, which
			// forceAvatar zeroed while in the air.
			if (nearObject.getName() != null && nearObject == track.ground && object == track.avatar) {
				// then waiting for car to hit floor
				track.catchingAir = false;
				track.controller(track.lastControllerX, track.lastControllerY);
				track.lastGroundCollide = track.getWorldTime();
			}

			// Jump surfaces are missing here, so they are tilted only through slideEvent.
			if (nearObject.getName() != null && (nearObject.getName().equals("track") || nearObject.getName().equals("loop") || nearObject.getName().equals("ground"))) {
				adjustCarRotation(nearObject, proximity);
			}
			// hit the wall
			else if (object == track.avatar && "wall".equals(nearObject.getName())) {
				track.clientModel.vibrate(125);
			} else {
				// The faster car loses a quarter of its speed and the slower gains 5%: at speeds
				// 20 and 15, they become 15 and 15.75.
				if (nearObject.getVelocityLength() > object.getVelocityLength() + 2) {
					nearObject.setVelocity(nearObject.getVelocity().scale(0.75f));
					object.setVelocity(object.getVelocity().scale(1.05f));

					if (nearObject == track.avatar) { // hit from behind
						track.playSound("carCrash", 0.25f);
						track.clientModel.vibrate(250);
					} else if (object == track.avatar) { // hit enemy
						track.playSound("carCrash", 0.25f);
						track.clientModel.vibrate(250);
					} else { // enemies colliding ...
						// Two AI cars bumping: the faster one gets a random yaw change of up to 15
						// degrees either way.
						nearObject.setRotation(nearObject.getRotation().add(0, 0, FastMath.random(-15, 15)));
					}
				}
			}
		}

		return true;
	}

	/**
	 * Unlike collideEvent, this runs whether or not a race is on, and clears catchingAir only if
	 * it was set; adjustCarRotation filters surfaces itself.
	 */
	@Override
	public boolean slideEvent(WWObject object, WWObject nearObject, WWVector proximity) {

		if (robot == track.avatar && nearObject == track.ground && track.catchingAir) {
			// then waiting for car to hit floor
			track.catchingAir = false;
			track.controller(track.lastControllerX, track.lastControllerY);
			track.lastGroundCollide = track.getWorldTime();
		}

		adjustCarRotation(nearObject, proximity);
		return true;
	}

	/**
	 * The horizontal part of the normalized contact vector sets how steep the slope is, and its
	 * angle sets which way it faces. Adding the yaw (degrees times pi/180) projects that slope
	 * onto the car's forward and sideways axes, and the results are scaled by 180/pi. Example:
	 * proximity (0, 1, 1) at yaw 0 gives proxlen 0.707 and bowlangle 90 degrees, so tilt is about
	 * -40.5 and lean 0.
	 */
	private void adjustCarRotation(WWObject nearObject, WWVector proximity) {
		if (nearObject.getName() != null && (nearObject.getName().equals("track") || nearObject.getName().equals("jump") || nearObject.getName().equals("loop") || nearObject.getName().equals("ground"))) {
			// adjust slope to follow object we are near

			synchronized (nearObject) {
				WWVector robotRotation = robot.getRotation();
				WWVector proxnorm = proximity.normalize();
				// A near-vertical contact vector levels the car but keeps its yaw.
				if (FastMath.abs(proxnorm.x) > .00001f || FastMath.abs(proxnorm.y) > .00001f) {
					float proxlen = (float) Math.sqrt(proxnorm.x * proxnorm.x + proxnorm.y * proxnorm.y);
					float bowlangle = (float) Math.atan2(proxnorm.y, proxnorm.x);
					// project angle onto forward & sideways

					float tilt = -FastMath.sin(robotRotation.z * 0.017453292f + bowlangle) * proxlen;
					float lean = FastMath.cos(robotRotation.z * 0.017453292f + bowlangle) * proxlen;

					robot.setRotation(57.29578f * tilt, 57.29578f * lean, robotRotation.z);
				} else {
					robot.setRotation(0, 0, robotRotation.z);
				}
			}
		}
	}

	@Override
	public void getAnimatedPosition(WWObject object, WWVector position, long time) {
		if (object == robot) {
			float amomentumz = object.aMomentumZ;
			WWVector v = object.getVelocity();
			WWVector thrust = object.getThrust();
			float dsway = -amomentumz * v.y / 10000f;
		} else if (object == wheel1 || object == wheel2 || object == wheel3 || object == wheel4) {
			// wheels hang down while in the air and jitter slightly on the ground
			if (robot == track.avatar) {
				if (track.catchingAir) {
					// The hang grows 0.005 per call, reaching the 0.1 cap after 20 calls; ground
					// jitter is up to 0.0001 * speed, so ±0.002 at speed 20.
					tirehang = Math.min(tirehang + 0.005f, 0.1f);
					position.z -= tirehang;
				} else {
					tirehang = 0;
					float vel = robot.getVelocityLength();
					position.z += FastMath.random(-0.0001f * vel, 0.0001f * vel);
				}
			}
		} else if (object == shadow) {
			WWVector p = robot.getPosition();
			WWVector r = robot.getRotation();

			// Height of the car's underside above the ground mesh at its position, less 0.1.
			float h = p.z - track.ground.getMeshValue(p) - robot.sizeZ / 2f;
			float jumpHeight = h - 0.1f;
			// The shadow sinks by half the jump height and rises with the larger of tilt or lean,
			// capped at +0.2: on the ground, level, it stays put; one unit up, it drops 0.5.
			position.z += Math.min(0.2f, -jumpHeight / 2f + 0.02f * FastMath.max(FastMath.abs(r.x), FastMath.abs(r.y)));
			// The shadow shifts by (1 + jumpHeight) / 3 along the yaw direction, so 1/3 on +y at
			// yaw 0 on the ground.
			position.y += (1 + jumpHeight) / 3f * FastMath.cos(-0.017453292f * r.z);
			position.x += (1 + jumpHeight) / 3f * FastMath.sin(-0.017453292f * r.z);
		}
	}

	@Override
	public void getAnimatedRotation(WWObject object, WWVector rotation, long time) {
		if (object == robot) {
			if (robot.hit) {
				// A photon hit adds the time since hitTime to yaw, spinning the car steadily;
				// other hit types freeze the animated rotation. hitType must be non-null whenever
				// hit is true.
				if (robot.hitType.equals("photon")) {
					rotation.z += time - robot.hitTime;
				}
			} else {
				float amomentumz = object.aMomentumZ;
				float velocityLen = object.getVelocityLength();
				float swag = -amomentumz * velocityLen * sway / 100f;
				// Each frame moves a sixth of the way toward the new value: from 0 toward a swag
				// of 6, lastSwag becomes 1.
				lastSwag = (lastSwag * 5 + swag) / 6;
				rotation.z -= lastSwag;
				rotation.x = (lastTilt * 5 + rotation.x) / 6;
				rotation.y = (lastLean * 5 + rotation.y) / 6;
				lastTilt = rotation.x;
				lastLean = rotation.y;
			}
		} else if (object == wheel1 || object == wheel3) {
			// wheel1 and wheel3 turn by half the last controller X input.
			rotation.x += 0.5f * track.lastControllerX;
		}
	}

}
