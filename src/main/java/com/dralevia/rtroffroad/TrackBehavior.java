/*
 * Attached to a track segment, this behavior steers AI contenders along it. Each collide, slide or
 * stop-slide with a robot records the segment number on the robot and, on change, asks Track to
 * recompute contender speeds. While racing, an unhit contender (or the avatar in demo mode) gets a
 * yaw angular momentum from its sideways offset to the segment and how fast that offset changes.
 * The result is smoothed per segment, and the tracking state is stored on the Contender for the
 * next event. Before the race, contenders get zero spin.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.tracks.Contender;

public class TrackBehavior extends WWBehavior {

	private final Track world;

	int number;
	int type;
	float x;
	float y;
	float radius;
	float smoothA;
	
	/**
	 * type chooses how the offset is measured: straight segments use x or y with a sign set by
	 * direction; curves use distance from the center (x, y) against radius.
	 */
	public static final int HORIZONTAL_RIGHT = 0;
	public static final int VERTICAL_UP = 1;
	public static final int HORIZONTAL_LEFT = 2;
	public static final int VERTICAL_DOWN = 3;
	public static final int CURVE_LEFT = 4;
	public static final int CURVE_RIGHT = 5;		

	public TrackBehavior(Track world, int number, int type, float x, float y, float radius) {
		this.world = world;
		this.number = number;
		this.type = type;
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	public boolean slideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		handleContender(object, nearObject, proximity);
		return true;
	}

	public boolean stopSlideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		handleContender(object, nearObject, proximity);
		return true;
	}
	
	public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		handleContender(object, nearObject, proximity);
		return true;
	}
	
	private void handleContender(WWObject object, WWObject nearObject, WWVector proximity) {
		if (nearObject instanceof Robot) {
			Robot robot = (Robot) nearObject;
			// Only a change of segment triggers updateContenderSpeeds, not every contact frame.
			if (robot.number != number) {
				robot.number = number;
				world.updateContenderSpeeds();
			}

			// The avatar is steered by the player, except in demo mode.
			if (robot == world.avatar && !world.demo) {
				return;
			}
			
			synchronized (world) {
				for (int i = 0; i < world.contenders.size(); i++) {
					Contender contender = world.contenders.get(i);
					if (nearObject == contender.robot) {
						if (world.racing) {
							if (!contender.robot.hit) {
								WWVector position = nearObject.getPosition();
								synchronized (contender.robot) { // because we access contender.robot below, make sure not modified.
									float offset = 0;
									if (type == HORIZONTAL_RIGHT) { // horizontal right
										offset = position.y - y;
									} else if (type == VERTICAL_UP) { // vertical up
										offset = position.x - x;
									} else if (type == HORIZONTAL_LEFT) { // horizontal left
										offset = y - position.y;
									} else if (type == VERTICAL_DOWN) { // vertical down
										offset = x - position.x;
									} else if (type == CURVE_LEFT) { // curve left
										// Curve left with center (0, 0) and radius 20: a car at
										// (24, 0) has offset 4.
										offset = (float) Math.sqrt((position.x - x) * (position.x - x) + (position.y - y) * (position.y - y)) - radius;
									} else if (type == CURVE_RIGHT) { // curve right
										offset = radius - (float) Math.sqrt((position.x - x) * (position.x - x) + (position.y - y) * (position.y - y));
									}

									float delta = 0;
									if (object == contender.lastTrackObject) {
										// delta is the offset change times the time since the last
										// event, counted only on the same segment object and
										// clamped to ±4; otherwise 0.
										delta = Math.min(Math.max((offset - contender.lastTrackOffset) * (getWorldTime() - contender.lastTrackTime), -4), 4);
									}

									float t;
									float vl = contender.robot.getVelocityLength();
									if (type == CURVE_LEFT) {
										// Curves add a fixed bias of 10: at speed 20, delta 0 and
										// offset 4 on a left curve, t is 20 * 3.5 = 70.
										t = vl * (1 * delta + 0.25f * (10 + offset));
									} else if (type == CURVE_RIGHT) {
										t = vl * (1 * delta + 0.25f * (offset - 10));
									} else {
										// robot.number / 4 is integer division, so segments 0-3
										// scale by 1 and 4-7 by 2: offset 4, speed 20, segment 5
										// gives 1.6.
										t = (0.25f * delta + 0.01f * (offset)) * vl * (robot.number / 4 + 1);
									}
									// Moves a quarter of the way toward t each event: from 0
									// toward 70 gives 17.5. smoothA belongs to the segment, so
									// every contender on it shares it.
									smoothA = (3 * smoothA + t) / 4;
									contender.robot.setAMomentum(new WWVector(0, 0, smoothA));

									// Saved so the next event on this segment can compute delta
									// from the offset and time change.
									contender.lastDelta = delta;
									contender.lastTrackObject = object;
									contender.lastTrackOffset = offset;
									contender.lastTrackTime = getWorldTime();
									contender.trackBehavior = this;
								}
							}
						} else {
							// while waiting to start, make sure they are stopped on the track
							contender.robot.setAMomentum(new WWVector(0, 0, 0));
						}
					}
				}
			}
		}
	}

}
