/*
 * Builds the "Hills" track: the constructor sets its name, leaderboard id and lap count, and
 * makeTrack lays out the course by calling the segment and power-up builders in a fixed order.
 * makeGround roughens the inherited ground mesh with random bumps first and then scatters trees,
 * so each tree's height is read back from the bumped mesh. The empty flattenGround override keeps
 * the base class version from running for this track.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWPlant;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Hills extends Track {

	/**
	 * Number of foliage objects makeGround places; each one also gets a matching trunk box.
	 */
	static final int NPLANTS = 50;
	WWObject plants[];

	public Hills(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 3, 1, -2);

		setName("Hills");
		leaderboardId = "0c";
		MAX_LAPS = 3;
	}

	@Override
	public void makeTrack() {
		// Eight left curves and four right curves, with one power-up after the first straight and
		// one after the first run of six curves.
		trackNumber = 3;
		makeStraight();
		makePowerup(3);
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
	}

	@Override
	public void makeGround() {
		super.makeGround();
		ground.setTextureURL(1, "hills");
		ground.setTextureScale(1, 0.01f, 0.01f);

		// add hills
		float d = 0.03f;
		int cx, cy;
		float l;

		int i;
		// Each of the 1000 passes raises one random mesh point and its eight neighbours: the
		// centre by d, the edge neighbours by d/2 and the diagonals by d/3. Centres run 1..39, so
		// neighbour indices stay within 0..40. A point hit twice as a centre and once as a
		// diagonal ends 0.03 + 0.03 + 0.01 = 0.07 higher.
		for (i = 0; i < 1000; i++) {
			cx = (int) FastMath.random(1, 39.9f);
			cy = (int) FastMath.random(1, 39.9f);
			l = ground.getMeshPoint(cx, cy);
			ground.setMeshPoint(cx, cy, l + d);
			l = ground.getMeshPoint(cx - 1, cy);
			ground.setMeshPoint(cx - 1, cy, d / 2 + l);
			l = ground.getMeshPoint(cx, cy - 1);
			ground.setMeshPoint(cx, cy - 1, d / 2 + l);
			l = ground.getMeshPoint(cx + 1, cy);
			ground.setMeshPoint(cx + 1, cy, d / 2 + l);
			l = ground.getMeshPoint(cx, cy + 1);
			ground.setMeshPoint(cx, cy + 1, d / 2 + l);
			l = ground.getMeshPoint(cx - 1, cy - 1);
			ground.setMeshPoint(cx - 1, cy - 1, d / 3 + l);
			l = ground.getMeshPoint(cx + 1, cy - 1);
			ground.setMeshPoint(cx + 1, cy - 1, d / 3 + l);
			l = ground.getMeshPoint(cx + 1, cy + 1);
			ground.setMeshPoint(cx + 1, cy + 1, d / 3 + l);
			l = ground.getMeshPoint(cx - 1, cy + 1);
			ground.setMeshPoint(cx - 1, cy + 1, d / 3 + l);
		}

		// scatter trees
		int treeGroup = getNextGroup();
		for (i = 0; i < NPLANTS; i++) {
			int treeSize = (int) FastMath.random(10, 50, 10);
			WWObject tree = new WWPlant();
			tree.setGroup(treeGroup);
			tree.setSize(treeSize, treeSize, treeSize);
			tree.setPhantom(true);
			tree.setFixed(true);
			tree.setMonolithic(true);
			tree.setPenetratable(true);
			tree.setTextureURL(0, "oaktree2");
			tree.setTextureAlphaTest(0, true);
			// z starts at half the tree size and then adds the ground height under the tree minus
			// one; size 30 on ground of height 4 gives 15 + 4 - 1 = 18.
			WWVector treePosition = new WWVector(FastMath.random(-100, 300), FastMath.random(-100, 300), treeSize * 0.5f);
			tree.setFullBright(0, true);
			treePosition.z += ground.getMeshValue(treePosition) - 1;
			tree.setPosition(treePosition);
			tree.setRotation(0, FastMath.random(-15, 15), FastMath.random(-90, 90));
			addObject(tree);

			// The foliage above is marked phantom, and this box is not. It is invisible, shares
			// the tree's position and rotation, stands 10 units taller than the tree and carries
			// the crash impact sound.
			WWObject treeTrunk = new WWBox();
			treeTrunk.setFixed(true);
			treeTrunk.setName("wall");
			treeTrunk.setPenetratable(true);
			treeTrunk.setSize(2, 2, treeSize + 10);
			treeTrunk.setTransparency(0, 1);
			treeTrunk.setRotation(tree.getRotation());
			treeTrunk.setPosition(treePosition);
			treeTrunk.setImpactSound("carCrash");
			addObject(treeTrunk);
		}
	}

	@Override
	public void flattenGround(float gridx, float gridy, int rotation, boolean curveleft, boolean curveright) {
	}

}
