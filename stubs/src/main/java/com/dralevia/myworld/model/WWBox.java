// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

public class WWBox extends WWSimpleShape {

	public boolean noXPenetration, noYPenetration, noZPenetration;

	public WWBox() {
	}

	public WWBox(float sizeX, float sizeY, float sizeZ) {
		setSize(sizeX, sizeY, sizeZ);
	}
}
