// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld;

import java.util.Random;

public class FastMath {

	private static final Random RANDOM = new Random();

	/**
	 * Uniform between the two bounds, given in either order.
	 */
	public static float random(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}

	/**
	 * Uniform between the bounds, rounded down to a multiple of step.
	 */
	public static float random(float min, float max, float step) {
		return (float) Math.floor(random(min, max) / step) * step;
	}

	public static float sin(float a) {
		return (float) Math.sin(a);
	}

	public static float cos(float a) {
		return (float) Math.cos(a);
	}

	public static float abs(float a) {
		return Math.abs(a);
	}

	public static float min(float a, float b) {
		return Math.min(a, b);
	}

	public static float max(float a, float b) {
		return Math.max(a, b);
	}
}
