// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

public class WWUser {

	private String name;
	private int avatarId;

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}
}
