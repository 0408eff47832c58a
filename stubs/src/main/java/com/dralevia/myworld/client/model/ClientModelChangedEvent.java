// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.client.model;

public class ClientModelChangedEvent {

	/** The world's status line changed. */
	public static final int EVENT_TYPE_WWMODEL_UPDATED = 1;
	/** The world's or the avatar's actions changed. */
	public static final int EVENT_TYPE_AVATAR_ACTIONS_CHANGED = 2;
}
