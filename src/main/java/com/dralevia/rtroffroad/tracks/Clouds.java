/*
 * Builds a sky track with two laps. A large hollow sphere with a slowly scrolling sky texture
 * surrounds the course, and fifty random phantom cloud spheres float below it. The track is a
 * fixed run of straights and curves with two power-ups.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Clouds extends Track {

	public Clouds(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 7);
		setName("Clouds");
		leaderboardId = "e8";
		MAX_LAPS = 2;
	}

	@Override
	public void makeSky() {

		// sky
		WWSimpleShape sky = new WWSphere();
		sky.setName("sky");
		sky.setPenetratable(true);
		sky.setPhantom(true);
		sky.setPosition(new WWVector(0, 0, 0));
		sky.setSize(new WWVector(2000, 2000, 2000));
		sky.setRotation(new WWVector(0, 0, 0));
		// Hollow 0.99 leaves a thin shell that can be seen from inside.
		sky.setHollow(0.99f);

		sky.setTransparency(0, 1.0f);
		// Only face 9 carries the sky: it is fully bright, tinted, and scrolls along Y by 0.0005.
		sky.setTextureURL(9, "sky");
		sky.setTextureScaleX(9, 0.25f);
		sky.setTextureScaleY(9, 0.25f);
		sky.setTextureVelocityY(9, 0.0005f);
		sky.setFullBright(9, true);
		sky.setColor(9, new WWColor(0xd0d0ff));

		addObject(sky);

	}

	/**
	 * The ground mesh, with clouds scattered below the track.
	 */
	@Override
	public void makeGround() {
		super.makeGround();

		// sphere
		for (int i = 0; i < 50; i++) {
			WWSphere cloud = new WWSphere();
			cloud.setFixed(true);
			cloud.setPhantom(true);
			cloud.setMonolithic(true);
			// A random value in [1, 5) truncated to an int gives a size from 1 to 4. For example,
			// 3 gives a 90 by 60 by 30 cloud.
			int cloudSize = (int) (Math.random() * 4 + 1);
			cloud.setSize(cloudSize*30, cloudSize*20, cloudSize* 10);
			cloud.setRotation(0, 0, (float) Math.random() * 90);
			// x and y fall in [-125, 125). z is fixed at -20, below the track.
			cloud.setPosition((float) Math.random() * 250 - 125, (float) Math.random() * 250 - 125, -20);
			addObject(cloud);
		}
	}
	
	@Override
	public void makeTrack() {
		trackNumber = 7;
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeRightCurve();

		makeRightCurve();
		makeRightCurve();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		makeStraight();
		
		makeRightCurve();
		makeRightCurve();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		
		makeStraight();
		makeRightCurve();
		makeRightCurve();
		makeRightCurve();

		makePowerup(3);
		makeStraight();

	}

}
