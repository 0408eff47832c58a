/*
 * Builds the "Swamp" track: the constructor names it and sets two laps, and makeTrack lays out its
 * segments through the base-class builders. makeGround lays one translucent box named "deadground"
 * over the inherited ground.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWTranslucency;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Swamp extends Track {

	public Swamp(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 9);

		setName("Swamp");
		leaderboardId = "e9";
		MAX_LAPS = 2;
	}

	@Override
	public void makeTrack() {
		// Two left curves and six right curves, with three power-ups.
		trackNumber = 9;
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeLeftCurve();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makePowerup(3);
		makeStraight();
		makeStraight();
		makeStraight();
		makeStraight();
		makeRightCurve();
		makeRightCurve();
		makeStraight();
	}

	@Override
	public void makeGround() {

		super.makeGround();
		// Over the ground mesh lies the swamp water.
		WWTranslucency water = new WWTranslucency();
		water.setName("deadground");
		water.setPenetratable(true);
		water.setInsideLayerDensity(0.25f);
		water.setPosition(new WWVector(0, 0, -27));
		water.setSize(new WWVector(1000, 1000, 50));
		water.setSolid(false);
		// Density 0.9 and friction 100 compare with 0.001 and 0.1 for the Island water, and
		// elasticity is -1. No wave behaviour is attached, so the box stays at z = -27.
		water.setDensity(0.9f);
		water.setFriction(100f);
		water.setElasticity(-1);
		water.setImpactSound("water");
		water.setSlidingSound("movingWater");
		water.setInsideColor(0x202040);
		water.setInsideTransparency(0.7f);
		water.setColor(0, new WWColor(0x8080F0));
		water.setColor(1, new WWColor(0xA0A0F0));
		water.setTransparency(1, 0.1f);
		water.setTextureURL(1, "water");
		// Texture scale 0.005 on both textured layers is five times the Island water value.
		water.setTextureScaleX(1, 0.005f);
		water.setTextureScaleY(1, 0.005f);
		water.setTextureVelocityX(1, 0.0001f);
		water.setColor(7, new WWColor(0xF0F0F0));
		water.setTransparency(7, 0.5f);
		water.setTextureURL(7, "water");
		water.setTextureScaleX(7, 0.005f);
		water.setTextureScaleY(7, 0.005f);
		water.setTextureVelocityX(7, 0.0001f);
		water.setColor(13, new WWColor(0x6060C0));
		water.setTransparency(13, 0.35f);
		water.setFullBright(9, true);
		water.setFullBright(10, true);
		water.setFullBright(11, true);
		water.setFullBright(12, true);
		addObject(water);

	}

}
