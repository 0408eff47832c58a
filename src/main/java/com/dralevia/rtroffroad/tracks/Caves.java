/*
 * Builds a cave track with three laps. A flat stone ground sits under a roof mesh that copies the
 * ground's heights. The track is laid out as a figure of alternating curve pairs. makeCurve and
 * makeStraight replace the base pieces with asphalt shapes fenced by invisible walls that carry
 * CrashBehavior. Each piece first flattens the ground at the current grid cell and rotation,
 * builds at that cell, and only then moves the cursor with turnRight, turnLeft or moveForward.
 * This order means every piece reads the cursor state that the piece before it left behind.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWMesh;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;
import com.dralevia.rtroffroad.TrackBehavior;

public class Caves extends Track {

	public Caves(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 8);
		setName("Caves");
		leaderboardId = "Bt";

		MAX_LAPS = 3;
	}

	/**
	 * Set only at the end of makeTrack, after all pieces have flattened the ground, so its copied
	 * heights include the road cut-outs.
	 */
	WWMesh roof;

	@Override
	public void makeTrack() {
		makePowerup(2);

		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		makeRightCurve();
		makeRightCurve();
		makeLeftCurve();
		makeLeftCurve();

		makePowerup(3);

		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		makeRightCurve();
		makeRightCurve();
		makeLeftCurve();
		makeLeftCurve();

		roof = new WWMesh();
		roof.setMeshSize(41, 41);
		roof.setTransparency(0, 1.0f);
		roof.setTextureURL(1, "stone_8190397");
		roof.setTextureScaleX(1, 0.1f);
		roof.setTextureScaleY(1, 0.1f);
		roof.setTransparency(1, 0.1f);
		roof.setPosition(new WWVector(GRIDSIZE, GRIDSIZE, 30));
		roof.setRotation(0, 180, 0);
		roof.setSize(new WWVector(450 + 360, 450 + 360, 100));
		for (int cy = 0; cy <= 40; cy++) {
			for (int cx = 0; cx <= 40; cx++) {
				// The roof is turned 180 degrees about Y, which reverses its X direction. Reading
				// the ground at column 40 - cx puts each copied height back over the ground point
				// it came from.
				roof.setMeshPoint(cx, cy, ground.getMeshPoint(40 - cx, cy));
			}
		}
		addObject(roof);

	}

	@Override
	public void makeGround() {
		super.makeGround();
		ground.setTextureURL(1, "stone_8190397");
		ground.setTextureScaleX(1, 0.1f);
		ground.setTextureScaleY(1, 0.1f);

		for (int cy = 0; cy <= 40; cy++) {
			for (int cx = 0; cx <= 40; cx++) {
				// Every point starts at 0.65. The pieces laid in makeTrack flatten the cells they
				// cover.
				ground.setMeshPoint(cx, cy, 0.65f);
			}
		}

	}

	@Override
	public void makeCurve(boolean right) {
		flattenGround(gridx, gridy, rotation, !right, right);
		float x = GRIDSIZE * gridx;
		float y = -GRIDSIZE * gridy;
		int quadrant;
		// Picks which quarter of the cylinder forms the arc. The left choice is always one quarter
		// after the right choice for the same rotation. For example, rotation 0 gives 2 for right
		// and 3 for left, and rotation 3 gives 3 and 0.
		if (right) {
			if (rotation == 0) {
				quadrant = 2;
			} else if (rotation == 1) {
				quadrant = 1;
			} else if (rotation == 2) {
				quadrant = 0;
			} else {
				quadrant = 3;
			}
		} else {
			if (rotation == 0) {
				quadrant = 3;
			} else if (rotation == 1) {
				quadrant = 2;
			} else if (rotation == 2) {
				quadrant = 1;
			} else {
				quadrant = 0;
			}
		}

		float cutoutStart;
		float cutoutEnd;
		// Quadrant q cuts out the range q*0.25 to (q+1)*0.25. The centre then shifts by one
		// GRIDSIZE in x, y or both, so the arc's pivot sits on the correct corner of the cell.
		if (quadrant == 0) {
			cutoutStart = 0;
			cutoutEnd = 0.25f;
		} else if (quadrant == 1) {
			cutoutStart = 0.25f;
			cutoutEnd = 0.5f;
			y += GRIDSIZE;
		} else if (quadrant == 2) {
			cutoutStart = 0.5f;
			cutoutEnd = 0.75f;
			x -= GRIDSIZE;
			y += GRIDSIZE;
		} else {
			cutoutStart = 0.75f;
			cutoutEnd = 1.00f;
			x -= GRIDSIZE;
		}

		// track
		WWCylinder curve1 = new WWCylinder();
		curve1.setCircleVertices(64);
		curve1.setName("track");
		curve1.setFixed(true);

		curve1.setMonolithic(true);
		curve1.noInsidePenetration = true;
		curve1.noOutsidePenetration = true;
		curve1.noBottomPenetration = true;

		curve1.setTextureURL(0, "asphalt");
		// The road is a ring 1.25 GRIDSIZE across with hollow 0.6. It has the same z and thickness
		// of 4 as the straight box, so the two surfaces meet level.
		curve1.setSize(new WWVector(GRIDSIZE * 1.25f, GRIDSIZE * 1.25f, 4));
		curve1.setPosition(new WWVector(x, y, -1.99f));
		curve1.setRotation(new WWVector(0, 0, 0));
		curve1.setCutoutStart(cutoutStart);
		curve1.setCutoutEnd(cutoutEnd);
		curve1.setHollow(0.6f);

		if (right) {
			// Curves register a sensor with a CURVE_RIGHT or CURVE_LEFT behaviour and a last
			// argument of 40. Straights pass their rotation and 0 instead.
			addContenderSensor(curve1, gridx, gridy, gridz, TrackBehavior.CURVE_RIGHT, x, y, 40);
		} else {
			addContenderSensor(curve1, gridx, gridy, gridz, TrackBehavior.CURVE_LEFT, x, y, 40);
		}

		addObject(curve1);

		// wall
		WWCylinder wall1a = new WWCylinder();
		wall1a.setMonolithic(true);
		wall1a.noInsidePenetration = true;
		wall1a.noTopPenetration = true;
		wall1a.noBottomPenetration = true;

		wall1a.setSize(new WWVector(41.85f, 41.85f, 20));
		wall1a.setPosition(new WWVector(x, y, 0));
		wall1a.setRotation(new WWVector(0, 0, 0));
		wall1a.setCutoutStart(cutoutStart);
		wall1a.setCutoutEnd(cutoutEnd);
		wall1a.setHollow(0.88f);
		wall1a.setTransparency(0, 1.0f);
		wall1a.addBehavior(new CrashBehavior());
		addObject(wall1a);

		WWCylinder wall1b = new WWCylinder();
		wall1b.setMonolithic(true);
		wall1b.noOutsidePenetration = true;
		wall1b.noTopPenetration = true;
		wall1b.noBottomPenetration = true;

		wall1b.setSize(new WWVector(121.85f, 121.85f, 20));
		wall1b.setPosition(new WWVector(x, y, 0));
		wall1b.setRotation(new WWVector(0, 0, 0));
		wall1b.setCutoutStart(cutoutStart);
		wall1b.setCutoutEnd(cutoutEnd);
		wall1b.setHollow(0.92f);
		wall1b.setTransparency(0, 1.0f);
		wall1b.addBehavior(new CrashBehavior());
		addObject(wall1b);

		// Turning happens last because everything above was placed using the pre-turn gridx, gridy
		// and rotation.
		if (right) {
			turnRight();
		} else {
			turnLeft();
		}
	}

	@Override
	public void makeStraight() {

		flattenGround(gridx, gridy, rotation, false, false);

		// Straights are placed 40 units back in x and forward in y from the cell origin, while
		// curves shift by a whole GRIDSIZE.
		float x = GRIDSIZE * gridx - 40;
		float y = -GRIDSIZE * gridy + 40;

		// track
		WWBox straight1 = new WWBox();
		straight1.setName("track");
		straight1.setFixed(true);

		straight1.setMonolithic(true);
		straight1.noXPenetration = true;
		straight1.noYPenetration = true;

		straight1.setTextureURL(0, "asphalt");
		straight1.setSize(new WWVector(82, 20, 4));
		straight1.setPosition(new WWVector(x, y, -1.99f));
		// Rotations 0 and 2 lay the 82-long box along X. Rotations 1 and 3 turn it 90 degrees
		// about Z, and the walls then move from y±20 to x±20.
		if (rotation == 0 || rotation == 2) {
			straight1.setRotation(new WWVector(0, 0, 0));
		} else {
			straight1.setRotation(new WWVector(0, 0, 90));

		}

		addContenderSensor(straight1, gridx, gridy, gridz, rotation, x, y, 0);

		addObject(straight1);

		// wall
		WWBox wall1a = new WWBox();
		wall1a.setMonolithic(true);
		wall1a.noXPenetration = true;
		wall1a.noZPenetration = true;

		wall1a.setSize(new WWVector(80.1f, 2, 20));
		if (rotation == 0 || rotation == 2) {
			wall1a.setPosition(new WWVector(x, y + 20, 0));
		} else {
			wall1a.setRotation(new WWVector(0, 0, 90));
			wall1a.setPosition(new WWVector(x + 20, y, 0));
		}
		wall1a.setTransparency(0, 1.0f);
		wall1a.addBehavior(new CrashBehavior());
		addObject(wall1a);

		WWBox wall1b = new WWBox();
		wall1b.setMonolithic(true);
		wall1b.noXPenetration = true;
		wall1b.noZPenetration = true;

		wall1b.setSize(new WWVector(80.1f, 2, 20));
		if (rotation == 0 || rotation == 2) {
			wall1b.setPosition(new WWVector(x, y - 20, 0));
		} else {
			wall1b.setRotation(new WWVector(0, 0, 90));
			wall1b.setPosition(new WWVector(x - 20, y, 0));
		}
		wall1b.setTransparency(0, 1.0f);
		wall1b.addBehavior(new CrashBehavior());
		addObject(wall1b);

		moveForward();
	}

}
