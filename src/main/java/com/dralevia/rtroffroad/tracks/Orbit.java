/*
 * Builds the "Orbit" track as a space scene: the constructor turns fog off and dims ambient light,
 * and makeGround makes the inherited ground almost clear with a rotated texture. makeSky builds a
 * star sphere, a spinning planet and a fixed moon, then satellites hung from invisible parent
 * objects. In each loop pass the parents are built before the children that setParent links to
 * them. makeTrack sets fullbrightTrack before laying out the segments.
 */
package com.dralevia.rtroffroad.tracks;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Track;

public class Orbit extends Track {

	public Orbit(String saveWorldFileName, String avatarName) {
		super(saveWorldFileName, avatarName, 4);

		setName("Orbit");
		setFogDensity(0);
		setAmbientLightIntensity(0.2f);
		leaderboardId = "0m";
		MAX_LAPS = 2;
	}

	@Override
	public void makeGround() {
		super.makeGround();
		ground.setTransparency(1, 0.01f);
		ground.setTextureURL(1, "orbit");
		ground.setTextureScale(1, 0.01f, 0.01f);
		ground.setTextureRotation(1, 45);
	}

	@Override
	public void flattenPoint(int x, int y) {
	}

	@Override
	public void makeSky() {
		WWSimpleShape sky = new WWSphere();
		sky.setName("sky");
		sky.setPenetratable(true);
		sky.setPhantom(true);
		sky.setPosition(new WWVector(0, 0, -800));
		sky.setSize(new WWVector(2000, 5000, 5000));
		sky.setCutoutStart(0.5f);
		sky.setHollow(0.99f);
		sky.setTextureURL(9, "sky");
		sky.setTextureScaleX(9, 0.25f);
		sky.setTextureScaleY(9, 0.25f);
		sky.setTextureVelocityY(9, 0.0005f);
		sky.setFullBright(9, true);
		sky.setColor(9, new WWColor(0xd0d0ff));
		sky.setTextureURL(3, "sky");
		sky.setTransparency(3, 0.25f);
		addObject(sky);

		// These calls come after addObject and override the size, cutout start, layer-9 texture,
		// scales and velocity set above. The sky ends as a 5000-unit sphere textured "space" over
		// a black sky colour, with a static layer 9.
		sky.setTransparency(0, 1);
		sky.setTextureURL(9, "space");
		setSkyColor(new WWColor(0, 0, 0));
		sky.setSize(new WWVector(5000, 5000, 5000));
		sky.setCutoutStart(0);
		sky.setRotation(0, 0, 0);
		sky.setTextureScaleX(9, 0.15f);
		sky.setTextureScaleY(9, 0.5f);
		sky.setTextureVelocityY(9, 0);

		WWSphere planet = new WWSphere();
		planet.setPhantom(true);
		planet.setCircleVertices(64);
		planet.setSize(1000, 1000, 1000);
		planet.setPosition(110, -150, -550);
		planet.setTextureURL(0, "planet");
		// Gives the planet an angular momentum of 5 about z, while the moon below is set fixed.
		planet.setAMomentum(new WWVector(0, 0, 5));
		addObject(planet);

		WWSphere moon = new WWSphere();
		moon.setFixed(true);
		moon.setPhantom(true);
		moon.setSize(100, 100, 100);
		moon.setPosition(550, 0, 0);
		moon.setTextureURL(0, "moon");
		addObject(moon);

		if (clientModel.isSimpleRendering()) {
		}

		// scatter satellites
		for (int i = 0; i < 50; i++) {
			WWObject spin = new WWSphere();
			spin.setPhantom(true);
			spin.setFixed(true);
			spin.setTransparency(0, 1);
			spin.setRotation(FastMath.random(-180, 180), FastMath.random(-180, 180), FastMath.random(-180, 180));
			spin.setPosition(planet.getPosition());
			addObject(spin);

			WWObject spin2 = new WWBox();
			spin2.setPhantom(true);
			spin2.setTransparency(0, 1);
			spin2.setAMomentum(new WWVector(0, 0, FastMath.random(-25, 25)));
			spin2.setRotation(0, 0, FastMath.random(0, 350));
			spin2.setParent(spin);
			addObject(spin2);

			if (i == 0) {
				continue;
			}

			// Placed at (575, 0, 0) with the spinning box as its parent, and set to render always.
			WWCylinder satellite = new WWCylinder(10, 10, 25);
			satellite.alwaysRender = true;
			satellite.setFixed(true);
			satellite.setPenetratable(true);
			satellite.setTextureURL(0, "satellite");
			satellite.setCircleVertices(8);
			satellite.setPosition(575, 0, 0);
			satellite.setParent(spin2);
			addObject(satellite);

			WWBox wing = new WWBox(25, 10, 0.1f);
			wing.alwaysRender = true;
			wing.setPhantom(true);
			wing.setMonolithic(true);
			wing.setPenetratable(true);
			wing.setFixed(true);
			wing.setTextureURL(0, "solarcells");
			wing.setTextureScale(0, 0.25f, 1);
			addObject(wing);
			// Unlike the other children here, the wing gets its parent after addObject rather than
			// before.
			wing.setParent(satellite);
		}
	}

	@Override
	public void makeTrack() {
		// Four left curves, no right curves and two power-ups.
		trackNumber = 4;
		fullbrightTrack = true;
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeStraight();
		makeStraight();
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeStraight();
		makePowerup(3);
		makeStraight();
		makeLeftCurve();
		makeStraight();
		makeStraight();

	}

}
