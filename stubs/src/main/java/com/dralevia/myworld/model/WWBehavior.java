// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// Nothing here detects collisions: the host (here, the tests) fires the events.
package com.dralevia.myworld.model;

/**
 * Reacts to its object's events and timer. Every event returns true unless overridden.
 */
public class WWBehavior {

	/**
	 * The world of the object that this behaviour is attached to.
	 */
	protected WWWorld world;
	private long pendingTimer = -1;

	/**
	 * Called when its object is in a world: on addBehavior, or on addObject for one attached
	 * before. A timer set before then starts now.
	 */
	void attach(WWWorld world) {
		this.world = world;
		if (pendingTimer >= 0) {
			world.schedule(this, pendingTimer);
			pendingTimer = -1;
		}
	}

	public long getWorldTime() {
		return world == null ? 0 : world.getWorldTime();
	}

	/**
	 * One-shot: timerEvent runs once, millis from now, on the world's timer thread. Setting it
	 * again replaces the pending one.
	 */
	public void setTimer(long millis) {
		if (world == null) {
			pendingTimer = millis;
		} else {
			world.schedule(this, millis);
		}
	}

	public boolean timerEvent() {
		return true;
	}

	public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		return true;
	}

	public boolean slideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		return true;
	}

	public boolean stopSlideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
		return true;
	}
}
