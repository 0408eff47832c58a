// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// It keeps the state that the game reads back; it simulates no physics and draws nothing, so the
// setters that only the renderer or the physics would use have empty bodies.
package com.dralevia.myworld.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WWObject implements Cloneable {

	public float sizeX, sizeY, sizeZ;
	public float velocityX, velocityY, velocityZ;
	public float aMomentumX, aMomentumY, aMomentumZ;
	public boolean freedomMoveX = true, freedomMoveY = true, freedomMoveZ = true;
	public boolean freedomRotateX = true, freedomRotateY = true, freedomRotateZ = true;

	private int id;
	private String name;
	private WWWorld world;
	private WWObject parent;
	private int parentId;
	private WWVector position = new WWVector();
	private WWVector rotation = new WWVector();
	private WWVector thrust = new WWVector();
	private WWVector thrustVelocity = new WWVector();
	private WWVector torque = new WWVector();
	private WWVector torqueVelocity = new WWVector();
	private boolean physical;
	private boolean phantom;
	private Map<Integer, String> textureURLs = new HashMap<Integer, String>();
	private String soundName;
	private float soundVolume;
	private float soundPitch;
	private List<WWBehavior> behaviors = new ArrayList<WWBehavior>();

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Called by WWWorld.addObject: the object and its behaviours join the world.
	 */
	void addedTo(WWWorld world, int id) {
		this.world = world;
		this.id = id;
		for (WWBehavior behavior : behaviors) {
			behavior.attach(world);
		}
	}

	public void addBehavior(WWBehavior behavior) {
		behaviors.add(behavior);
		if (world != null) {
			behavior.attach(world);
		}
	}

	public List<WWBehavior> getBehaviors() {
		return behaviors;
	}

	public void setParent(WWObject parent) {
		this.parent = parent;
		parentId = 0;
	}

	/**
	 * The parent by its world id; it is looked up when needed, so the child may join the world
	 * later.
	 */
	public void setParent(int parentId) {
		this.parent = null;
		this.parentId = parentId;
	}

	public WWObject getParent() {
		if (parent == null && parentId != 0 && world != null) {
			return world.getObject(parentId);
		}
		return parent;
	}

	public WWVector getPosition() {
		return position.copy();
	}

	public void setPosition(WWVector position) {
		this.position = position.copy();
	}

	public void setPosition(float x, float y, float z) {
		position = new WWVector(x, y, z);
	}

	/**
	 * The position plus the positions of all the parents, as a new vector.
	 */
	public WWVector getAbsolutePosition(long time) {
		WWVector absolute = getPosition();
		for (WWObject p = getParent(); p != null; p = p.getParent()) {
			absolute.add(p.position);
		}
		return absolute;
	}

	public WWVector getRotation() {
		return rotation.copy();
	}

	public void setRotation(WWVector rotation) {
		this.rotation = rotation.copy();
	}

	public void setRotation(float x, float y, float z) {
		rotation = new WWVector(x, y, z);
	}

	public void setSize(WWVector size) {
		setSize(size.x, size.y, size.z);
	}

	public void setSize(float x, float y, float z) {
		sizeX = x;
		sizeY = y;
		sizeZ = z;
	}

	public WWVector getVelocity() {
		return new WWVector(velocityX, velocityY, velocityZ);
	}

	public void setVelocity(WWVector v) {
		velocityX = v.x;
		velocityY = v.y;
		velocityZ = v.z;
	}

	public float getVelocityLength() {
		return getVelocity().length();
	}

	public void setAMomentum(WWVector m) {
		aMomentumX = m.x;
		aMomentumY = m.y;
		aMomentumZ = m.z;
	}

	public float getAMomentumLength() {
		return new WWVector(aMomentumX, aMomentumY, aMomentumZ).length();
	}

	public WWVector getThrust() {
		return thrust.copy();
	}

	public void setThrust(WWVector thrust) {
		this.thrust = thrust.copy();
	}

	public WWVector getThrustVelocity() {
		return thrustVelocity.copy();
	}

	public void setThrustVelocity(WWVector thrustVelocity) {
		this.thrustVelocity = thrustVelocity.copy();
	}

	public WWVector getTorque() {
		return torque.copy();
	}

	public void setTorque(WWVector torque) {
		this.torque = torque.copy();
	}

	public WWVector getTorqueVelocity() {
		return torqueVelocity.copy();
	}

	public void setTorqueVelocity(WWVector torqueVelocity) {
		this.torqueVelocity = torqueVelocity.copy();
	}

	public boolean isPhysical() {
		return physical;
	}

	public void setPhysical(boolean physical) {
		this.physical = physical;
	}

	public void setFreedomMoveX(boolean free) {
		freedomMoveX = free;
	}

	public void setFreedomMoveY(boolean free) {
		freedomMoveY = free;
	}

	public void setFreedomMoveZ(boolean free) {
		freedomMoveZ = free;
	}

	public void setFreedomRotateX(boolean free) {
		freedomRotateX = free;
	}

	public void setFreedomRotateY(boolean free) {
		freedomRotateY = free;
	}

	public void setFreedomRotateZ(boolean free) {
		freedomRotateZ = free;
	}

	public boolean isPhantom() {
		return phantom;
	}

	public void setPhantom(boolean phantom) {
		this.phantom = phantom;
	}


	public String getTextureURL(int layer) {
		return textureURLs.get(layer);
	}

	public void setTextureURL(int layer, String url) {
		textureURLs.put(layer, url);
	}

	/**
	 * The sound that the object makes now; nothing is played.
	 */
	public void setSound(String name, float volume, float pitch) {
		soundName = name;
		soundVolume = volume;
		soundPitch = pitch;
	}

	public String getSoundName() {
		return soundName;
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public float getSoundPitch() {
		return soundPitch;
	}

	@Override
	public WWObject clone() {
		try {
			WWObject copy = (WWObject) super.clone();
			copy.behaviors = new ArrayList<WWBehavior>(behaviors);
			copy.textureURLs = new HashMap<Integer, String>(textureURLs);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	// Physics and rendering settings: nothing here simulates or draws them.

	public void setFixed(boolean fixed) {
	}

	public void setSolid(boolean solid) {
	}

	public void setPenetratable(boolean penetratable) {
	}

	public void setMonolithic(boolean monolithic) {
	}

	public void setGroup(int group) {
	}

	public void setDensity(float density) {
	}

	public void setFriction(float friction) {
	}

	public void setElasticity(float elasticity) {
	}

	public void setImpactSound(String sound) {
	}

	public void setColor(int layer, WWColor color) {
	}

	public void setTransparency(int layer, float transparency) {
	}

	public void setFullBright(int layer, boolean fullBright) {
	}

	public void setTextureAlphaTest(int layer, boolean alphaTest) {
	}

	public void setTextureRotation(int layer, float degrees) {
	}

	public void setTextureScale(int layer, float x, float y) {
	}

	public void setTextureScaleX(int layer, float x) {
	}

	public void setTextureScaleY(int layer, float y) {
	}

	public void setTextureOffsetX(int layer, float x) {
	}

	public void setTextureVelocityX(int layer, float x) {
	}

	public void setTextureVelocityY(int layer, float y) {
	}

	public void setCircleVertices(int vertices) {
	}

	public void setCutout(float start, float end) {
	}

	public void setCutoutStart(float start) {
	}

	public void setCutoutEnd(float end) {
	}

	public void setHollow(float hollow) {
	}

	public void setTaper(float x, float y) {
	}

	public void setTaperX(float x) {
	}

	public void setTaperY(float y) {
	}

	public void setShearX(float x) {
	}

	public void setShearY(float y) {
	}

	public void setTwist(float twist) {
	}

	public void setGluedToParent(boolean glued) {
	}
}
