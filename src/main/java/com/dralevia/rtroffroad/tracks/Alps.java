/*
 * Builds the snow track with two laps. It gives the ground an ice texture and random heights, lays
 * a fixed run of straight and curved pieces with two power-ups, and adds a mountain model.
 * flattenPoint clamps single ground points that sit above a level set by the current gridz.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWSculpty;
import com.dralevia.rtroffroad.Track;

public class Alps extends Track {

	public Alps(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 5);
		setName("Snow");
		leaderboardId = "0D";

		MAX_LAPS = 2;
	}

	@Override
	public void makeGround() {
		super.makeGround();
		ground.setTextureURL(1, "ice");
		ground.setTextureScale(1, 0.1f, 0.1f);

		// Indices 0 to 40 on both axes cover a 41 by 41 grid of points, each set to a random
		// height between 0.45 and 0.55.
		for (int cy = 0; cy <= 40; cy++) {
			for (int cx = 0; cx <= 40; cx++) {
				ground.setMeshPoint(cx, cy, FastMath.random(0.45f, 0.55f));
			}
		}

	}
	
	@Override
	public void makeTrack() {
		trackNumber = 5;
		makeStraight();
		makeRightCurve();
		makeLeftCurve();
		
		makeStraight();
		makeLeftCurve();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeStraight();
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		makeStraight();
		makeRightCurve();

		WWSculpty sculpty = new WWSculpty();
		sculpty.setPhantom(true);
		sculpty.setPenetratable(true);
		sculpty.setFixed(true);
		sculpty.setSize(200, 250, 100);
		sculpty.setSculptyTexture("mountain");
		sculpty.setClosed(true);
		sculpty.setTextureURL(0, "ice");
		sculpty.setTextureScale(0, 1, 1);
		sculpty.setPosition(40, -200, 50);
		addObject(sculpty);
	}

	/**
	 * Lowers a ground mesh point that lies above the track level, clamping it to the snow height range.
	 */
	@Override
	public void flattenPoint(int x, int y) {

		// Converts a track grid coordinate to a mesh cell, for example (0, 0) maps to cell (14,
		// 19). Cells that fall outside the mesh throw ArrayIndexOutOfBoundsException, which is
		// caught, so they are skipped.
		int cellx = x + 14;
		int celly = 19 - y;

		try {
			if (ground != null) {
				// The threshold depends on gridz: -1 gives 0.35, 0 gives 0.5 and 2 gives 0.75.
				float l = 0.5f + (gridz < 0 ? gridz * 0.15f : gridz * 0.125f);
				float p = ground.getMeshPoint(cellx, celly);
				if (p > l) {
					// The height is clamped into [0.5, 0.55]. With gridz -1 a point at 0.45 is
					// above 0.35 and is raised to 0.5, while a point at 0.6 is cut to 0.55.
					ground.setMeshPoint(cellx, celly, FastMath.max(0.5f, FastMath.min(0.55f, p)));
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}

	}

}
