/*
 * Builds a desert track with three laps. The sand ground gets small random mounds, and 50 cacti
 * are scattered around. flattenPoint is overridden to do nothing, so the pieces laid by makeTrack
 * leave the mounds in place. Each Cactus is an invisible collider sphere that plays a crash sound
 * on impact. Its visible stem and arms are phantom children placed relative to it.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Desert extends Track {

	public Desert(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 2);
		setName("Desert");
		leaderboardId = "0Q";
		MAX_LAPS = 3;
	}

	@Override
	public void makeTrack() { 
		trackNumber = 2;
		makeStraight();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeLeftCurve();
		makePowerup(3);
		makeStraight();
		makeLeftCurve();
		makeRightCurve();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
	}

	@Override
	public void makeGround() {
		super.makeGround();

		ground.setTextureURL(1, "sand");
		ground.setTextureScale(1, 0.005f, 0.005f);

		// change the center area of the ground to make mounds
		for (int i = 0; i<1000; i++) {
			// Makes 1000 random nudges of up to ±0.025 on cells 2 to 37, after truncation. A cell
			// hit more than once adds up its nudges, and the border rows are left untouched.
			float h = FastMath.random(-0.025f, 0.025f);
			int cx = (int) FastMath.random(2,37.9f);
			int cy = (int) FastMath.random(2,37.9f);
			ground.setMeshPoint(cx, cy, ground.getMeshPoint(cx, cy)+h);
		}

		/* Make some cacti */
		plants = new WWObject[NPLANTS];
		for (int i=0; i<NPLANTS; i++) {
			plants[i] = makePlant();
		}

	}

	final static int NPLANTS = 50;
	WWObject[] plants;

	/**
	 * Every cactus's constructor adds itself and its parts to the world, so the array only holds
	 * references to them.
	 */
	WWObject makePlant() {
		float cactusSize = FastMath.random(3f, 6f, 1);
		return new Cactus(cactusSize);
	}

	@Override
	public void flattenPoint(int x, int y) {
	}

	/**
	 * The root is a transparent 6 by 6 by 40 sphere at a random spot within ±200. It uses only 2
	 * circle vertices and plays carCrash on impact. It is added before its parts, which are then
	 * parented to it.
	 */
	class Cactus extends WWSphere {
		public Cactus(float cactusSize) {
			setFixed(true);
			setPenetratable(true);
			setTransparency(0, 1.0f);
			setSize(6, 6, 40);
			setCircleVertices(2);
			setImpactSound("carCrash");
			setPosition(new WWVector(FastMath.random(-200, 200), FastMath.random(-200, 200), 0));
			setRotation(0, 0, FastMath.random(0, 90));
			Desert.this.addObject(this);

			WWSimpleShape stem = new WWSphere();
			stem.setName("cactus stem");
			stem.setFixed(true);
			stem.setMonolithic(true);
			stem.setPhantom(true);
			stem.setCircleVertices(5);
			stem.setTaper(-0.5f, -0.5f);
			stem.setSize(cactusSize, cactusSize, 6 * cactusSize);
			stem.setTextureURL(0, "cactus");
			stem.setTextureScale(0, 0.2f, 0.2f);
			stem.setPosition(0, 0, 1.5f * cactusSize);
			Desert.this.addObject(stem);
			stem.setParent(this);

			int rotz = (int) FastMath.random(0, 180);
			// Truncation gives 0 to 4 elbows. When the count is 0 the loop does not run, so the
			// division by elbowcount below is never reached with zero.
			int elbowcount = (int) FastMath.random(0, 4.9f, 1);
			for (int i = 0; i < elbowcount; i++) {
				float elbowSize = FastMath.random(0.3f * cactusSize, 0.71f * cactusSize, 0.1f);
				WWSimpleShape elbow = new WWSphere();
				elbow.setName("cactus elbow");
				elbow.setCircleVertices(5);
				elbow.setFixed(true);
				elbow.setMonolithic(true);
				elbow.setPhantom(true);
				elbow.setTextureURL(0, "cactus");
				elbow.setTextureScale(0, 0.2f, 0.2f);
				// Elbows are spread evenly around the stem by an integer angle step. For example,
				// with 3 elbows and rotz 0, i = 1 gives 120 degrees, so rx is about 0.87 and ry is
				// -0.5.
				float rx = FastMath.sin((float) Math.PI / 180 * (i * 360 / elbowcount + rotz));
				float ry = FastMath.cos((float) Math.PI / 180 * (i * 360 / elbowcount + rotz));
				elbow.setSize(0.75f * cactusSize, 0.75f * cactusSize, 3 * elbowSize);
				elbow.setTaper(-0.5f, -0.5f);
				elbow.setPosition(rx * elbowSize, ry * elbowSize, FastMath.random(1, 4.5f) * cactusSize);
				// The tilt follows the same direction as the position offset, so each arm leans
				// outward.
				elbow.setRotation(30 * ry, -rx * 30, 0);
				Desert.this.addObject(elbow);
				elbow.setParent(this);
			}
		}
	}


}
