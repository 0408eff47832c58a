/*
 * Builds an abstract-shapes track with two laps and no sky. The ground gets random heights and a
 * geometry texture. Before each base-class straight or curve is laid, a random spinning shape is
 * dropped at each of the four cells diagonal to the current grid position. Because the scenery is
 * placed first, it uses the cell the piece is about to occupy, before the base call moves the
 * cursor.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWTorus;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Geometry extends Track {

	public Geometry(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 6);
		setName("Geometry");
		leaderboardId = "eR";

		MAX_LAPS = 2;
	}

	@Override
	public void makeTrack() {

		trackNumber = 6;
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();

		makeStraight();
		makeStraight();
		makeRightCurve();
		makeRightCurve();

		makeStraight();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeRightCurve();
	}

	@Override
	public void makeGround() {
		super.makeGround();
		ground.setTextureURL(1, "geometry");
		ground.setFullBright(0, false);

		// Runs over every cell reported by getCellsX and getCellsY, with the upper bounds
		// excluded, and sets random heights from 0.4 to 0.5.
		for (int i = 0; i < ground.getCellsX(); i++) {
			for (int j = 0; j < ground.getCellsY(); j++) {
				ground.setMeshPoint(i, j, FastMath.random(0.4f, 0.5f));
			}
		}
	}

	/**
	 * Left empty, so this track adds no sky object.
	 */
	@Override
	public void makeSky() {
	}

	@Override
	public void makeCurve(boolean right) {
		buildScenery(gridx, gridy);
		super.makeCurve(right);
	}

	@Override
	public void makeStraight() {
		buildScenery(gridx, gridy);
		super.makeStraight();
	}

	/**
	 * Places four objects per track piece, one at each diagonal neighbour of (x, y).
	 */
	public void buildScenery(int x, int y) {
		buildScene(x - 1, y - 1);
		buildScene(x - 1, y + 1);
		buildScene(x + 1, y - 1);
		buildScene(x + 1, y + 1);
	}

	public void buildScene(int x, int y) {
		float width = 40;
		float height = 80;
		// The shape is chosen by range: [0,1) gives a sphere, [1,2) a box, [2,3) a torus, and
		// [3,3.9) a cylinder.
		float type = FastMath.random(0, 3.9f);
		WWSimpleShape wall;
		if (type < 1) {
			wall = new WWSphere();
		} else if (type < 2) {
			wall = new WWBox();
		} else if (type < 3) {
			wall = new WWTorus();
		} else {
			wall = new WWCylinder();
		}
		wall.setMonolithic(true);
		// Each shape is about 26.7 by 26.7 by 53.3.
		wall.setSize(width * 2 / 3, width * 2 / 3, height * 2 / 3);
		wall.setAMomentum(new WWVector(FastMath.random(0, 50), FastMath.random(0, 50), FastMath.random(0, 50)));
		// The shape is jittered up to ±20 from the neighbour cell's origin and sunk to z -16.
		wall.setPosition(GRIDSIZE * x + FastMath.random(-20, 20), GRIDSIZE * y + FastMath.random(-20, 20), -16);
		// Each colour channel falls between 0.5 and 1, so no shape is darker than half brightness.
		wall.setColor(0, new WWColor(FastMath.random(0.5f, 1), FastMath.random(0.5f, 1), FastMath.random(0.5f, 1)));
		addObject(wall);
	}

}
