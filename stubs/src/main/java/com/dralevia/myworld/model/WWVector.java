// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

/**
 * A mutable 3D vector: add, subtract, scale and normalize change it and return it.
 */
public class WWVector {

	public float x;
	public float y;
	public float z;

	public WWVector() {
	}

	public WWVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public WWVector add(float dx, float dy, float dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public WWVector add(WWVector v) {
		return add(v.x, v.y, v.z);
	}

	public WWVector subtract(WWVector v) {
		return add(-v.x, -v.y, -v.z);
	}

	public WWVector scale(float s) {
		return scale(s, s, s);
	}

	public WWVector scale(float sx, float sy, float sz) {
		x *= sx;
		y *= sy;
		z *= sz;
		return this;
	}

	/**
	 * A zero vector stays zero.
	 */
	public WWVector normalize() {
		float length = length();
		return length == 0 ? this : scale(1 / length);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	WWVector copy() {
		return new WWVector(x, y, z);
	}
}
