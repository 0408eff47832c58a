// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

public class WWCylinder extends WWSimpleShape {

	public boolean noInsidePenetration, noOutsidePenetration, noTopPenetration, noBottomPenetration;

	public WWCylinder() {
	}

	public WWCylinder(float sizeX, float sizeY, float sizeZ) {
		setSize(sizeX, sizeY, sizeZ);
	}
}
