/*
 * Builds the "Island" track: makeGround replaces the inherited ground heights with a noisy dome
 * and renders a 512-pixel texture by sampling those heights. It saves that texture under the name
 * the ground's layer 1 uses, then adds a large water box that a timer behaviour moves up and down.
 * Last, it plants palm trees at heights read from the same mesh. The mesh must be filled before
 * the texture pass and the tree placement, because both query ground.getMeshValue. The empty
 * flattenPoint override keeps the base class version from running here.
 */
package com.dralevia.rtroffroad.tracks;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWPlant;
import com.dralevia.myworld.model.WWTranslucency;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Island extends Track {

	public Island(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 1);

		setName("Island");
		leaderboardId = "0d";
		MAX_LAPS = 3;
	}

	@Override
	public void makeTrack() {

		// One left curve and five right curves, with two power-ups.
		trackNumber = 1;
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeRightCurve();
	}

	@Override
	public void flattenPoint(int x, int y) {
	}

	@Override
	public void makeGround() {

		super.makeGround();
		ground.setTextureURL(1, "islandground");

		// build higher ground
		for (int x = 0; x < 41; x++) {
			// The mesh is filled for indices 0..40 and centred on index 20, so gx and gy run from
			// -1 to 1.
			for (int y = 0; y < 41; y++) {
				float gx = (x - 20) / 20.0f;
				float gy = (y - 20) / 20.0f;
				// Height falls with the distance r from the centre. At r = 0 the min caps the term
				// at 1, giving h = 0.55. At the edge midpoints, r = 1 gives 0.3 + 0.25 * 0.5 =
				// 0.425. At the corners, r ≈ 1.41 gives about 0.36. The cap makes a flat top for r
				// ≤ 1/6.
				float h = 0.3f + 0.25f * FastMath.min(1, 1.1f - 0.6f * (float) Math.sqrt(gx * gx + gy * gy));
				h += FastMath.random(-0.01f, 0.01f);
				// Points within roughly r < 0.43 pass this test, with the edge jittered by the
				// ±0.01 noise. They get an extra 0.05, so the top stands as a raised step; the
				// centre ends near 0.60.
				if (h > 0.51) {
					h += 0.05f;
				}
				ground.setMeshPoint(x, y, h);
			}
		}

		// build textures
		clientModel.loadBitmap("islandground.png");
		Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
		for (int x = 0; x < 512; x++) {
			for (int y = 0; y < 512; y++) {
				// Pixel 256 maps to the ground's centre, and each pixel covers sizeX/512 world
				// units, so pixel 0 lies at pos.x - sizeX/2.
				float gx = ground.getPosition().x + ground.sizeX * (x - 256) / 512.0f;
				float gy = ground.getPosition().y + ground.sizeY * (y - 256) / 512.0f;
				float h = ground.getMeshValue(new WWVector(gx, gy, 0));
				// Colour bands by sampled height: sand below 0.5, grey below 3, green below 13,
				// and above that a colour that darkens down to a floor of (64, 64, 32). For
				// example, h = 2 gives i = 32 and grey (96, 96, 96), and h = 14 gives i = 50 and
				// (64, 178, 50).
				if (h < 0.5f) {
					int i = (int) (10 * h);
					bitmap.setPixel(x, y, Color.rgb(200 + i, 200 + i, 150 + i)); // sand
				} else if (h < 3) {
					int i = (int) ((h - 1) * 32);
					bitmap.setPixel(x, y, Color.rgb(64 + i, 64 + i, 64 + i)); // mountains
				} else if (h < 13) { // trees
					int i = (int) ((h - 3) * 10);
					bitmap.setPixel(x, y, Color.rgb(i, (int) FastMath.min(255, 128 + i), i));
				} else { // grass
					int i = (int) ((h - 13) * 50);
					bitmap.setPixel(x, y, Color.rgb(Math.max(100 - i, 64), Math.max(228 - i, 64), Math.max(100 - i, 32)));
				}
			}
		}
		// Written under the file name that matches the layer-1 texture name set on the ground
		// above.
		clientModel.saveBitmap(bitmap, "islandground.png");

		// add water
		WWTranslucency water = new WWTranslucency();
		water.setName("water");
		water.setPenetratable(true);
		water.setInsideLayerDensity(0.25f);
		water.setPosition(new WWVector(0, 0, -30));
		water.setSize(new WWVector(10000, 10000, 50));
		water.setSolid(false);
		water.setDensity(0.001f);
		water.setFriction(0.1f);
		water.setImpactSound("water");
		water.setSlidingSound("movingWater");
		water.setInsideColor(0x202040);
		water.setInsideTransparency(0.7f);
		water.setColor(0, new WWColor(0x8080F0));
		water.setColor(1, new WWColor(0xA0A0F0));
		water.setTransparency(1, 0.1f);
		water.setTextureURL(1, "water");
		water.setTextureScaleX(1, 0.001f);
		water.setTextureScaleY(1, 0.001f);
		water.setTextureVelocityX(1, 0.0001f);
		water.setColor(7, new WWColor(0xF0F0F0));
		water.setTransparency(7, 0.5f);
		water.setTextureURL(7, "water");
		water.setTextureScaleX(7, 0.001f);
		water.setTextureScaleY(7, 0.001f);
		water.setTextureVelocityX(7, 0.0001f);
		water.setColor(13, new WWColor(0x6060C0));
		water.setTransparency(13, 0.35f);
		addObject(water);

		WWBehavior waveBehavior = new WWBehavior() {
			int t = 0;

			@Override
			public boolean timerEvent() {
				// The offset swings between -1 and 1, so the water's z stays between -31 and -29.
				// One full cycle takes 2π / 0.05 ≈ 126 timer events.
				float h = 1f * FastMath.sin(t * 0.05f);
				water.setPosition(0, 0, -30 + h);
				t++;
				// Re-arming the timer on each event keeps the wave going; the first event comes
				// from the setTimer(250) call made after the behaviour is attached.
				setTimer(100);
				return true;
			}
		};
		water.addBehavior(waveBehavior);
		waveBehavior.setTimer(250);

		// scatter palm trees
		int maxtrees = 50;
		int treeGroup = getNextGroup();
		for (int i = 0; i < maxtrees; i++) {
			// Palm foliage is a third as wide as it is tall. The z placement and trunk box follow
			// the Hills trees, but positions are drawn from -50..200.
			int treeSize = (int) FastMath.random(30, 60, 5);
			WWObject tree = new WWPlant();
			tree.setGroup(treeGroup);
			tree.setSize(treeSize / 3f, treeSize / 3f, treeSize);
			tree.setPhantom(true);
			tree.setFixed(true);
			tree.setMonolithic(true);
			tree.setPenetratable(true);
			tree.setTextureURL(0, "palmtree");
			tree.setTextureAlphaTest(0, true);
			tree.setFullBright(0, true);
			WWVector treePosition = new WWVector(FastMath.random(-50, 200), FastMath.random(-50, 200), treeSize * 0.5f);
			treePosition.z += ground.getMeshValue(treePosition) - 1;
			tree.setPosition(treePosition);
			tree.setRotation(0, FastMath.random(-15, 15), FastMath.random(-90, 90));
			addObject(tree);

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

}
