/*
 * Holds public mutable race state for one racer, with no behaviour: its robot, current track
 * sensor, timings, lap and straight counters, and finishing place.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.model.WWObject;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.TrackBehavior;

public class Contender {
	public Robot robot;
	public TrackBehavior trackBehavior;
	public float lastTrackOffset;
	public long lastTrackTime;
	public int finishPosition;
	public int contenderStraight;
	public int contenderLap;
	public WWObject lastTrackObject;
	public long time;
	public float lastDelta;
	public boolean magnetized;

}
