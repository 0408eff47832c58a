// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// It draws nothing, so its settings have empty bodies.
package com.dralevia.myworld.model;

public class WWSculpty extends WWObject {

	public void setSculptyTexture(String texture) {
	}

	public void setClosed(boolean closed) {
	}
}
