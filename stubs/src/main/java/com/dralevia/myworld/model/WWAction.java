// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

/**
 * A button on the world screen.
 */
public abstract class WWAction {

	public abstract String getName();

	public abstract void start();
}
