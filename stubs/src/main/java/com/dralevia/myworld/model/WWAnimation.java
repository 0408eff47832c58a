// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// The renderer that would ask for each frame's animated position and rotation is not rebuilt.
package com.dralevia.myworld.model;

/**
 * A behaviour that may change the drawn position and rotation of its object and its parts, in
 * place, each frame.
 */
public class WWAnimation extends WWBehavior {

	public void getAnimatedPosition(WWObject object, WWVector position, long time) {
	}

	public void getAnimatedRotation(WWObject object, WWVector rotation, long time) {
	}
}
