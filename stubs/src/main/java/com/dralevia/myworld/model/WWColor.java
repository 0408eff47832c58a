// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

public class WWColor {

	public final float red;
	public final float green;
	public final float blue;

	/**
	 * Components from 0 to 1.
	 */
	public WWColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * A packed 0xRRGGBB colour.
	 */
	public WWColor(int rgb) {
		this(((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f);
	}
}
