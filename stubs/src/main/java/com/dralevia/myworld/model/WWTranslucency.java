// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// It draws nothing, so its settings have empty bodies.
package com.dralevia.myworld.model;

public class WWTranslucency extends WWObject {

	public void setInsideColor(int rgb) {
	}

	public void setInsideLayerDensity(float density) {
	}

	public void setInsideTransparency(float transparency) {
	}

	public void setSlidingSound(String sound) {
	}
}
