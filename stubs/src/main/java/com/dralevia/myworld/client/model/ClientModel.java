// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.client.model;

import com.dralevia.myworld.model.WWObject;

/**
 * The client's view of the running world.
 */
public abstract class ClientModel {

	private volatile int viewpoint;

	public int getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(int viewpoint) {
		this.viewpoint = viewpoint;
	}

	/**
	 * Gives the object with this id the thrust of the given copy.
	 */
	public abstract void thrustObject(int id, WWObject object);
}
