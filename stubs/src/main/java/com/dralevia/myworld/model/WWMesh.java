// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

/**
 * A height field of n x m points over sizeX x sizeY, centred on its position. The index rises
 * with world x and y, and each point's height runs from 0 to 1 over sizeZ.
 */
public class WWMesh extends WWObject {

	private float[][] points = new float[0][0];

	/**
	 * Every point starts at 0.5.
	 */
	public void setMeshSize(int n, int m) {
		points = new float[n][m];
		for (float[] column : points) {
			java.util.Arrays.fill(column, 0.5f);
		}
	}

	public int getCellsX() {
		return points.length;
	}

	public int getCellsY() {
		return points.length == 0 ? 0 : points[0].length;
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException outside the mesh
	 */
	public float getMeshPoint(int x, int y) {
		return points[x][y];
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException outside the mesh
	 */
	public void setMeshPoint(int x, int y, float h) {
		points[x][y] = h;
	}

	/**
	 * The ground's world height under p: position.z + (the interpolated point height - 0.5) *
	 * sizeZ. Outside the mesh the edge points count.
	 */
	public float getMeshValue(WWVector p) {
		WWVector position = getPosition();
		float fx = index(p.x, position.x, sizeX, getCellsX());
		float fy = index(p.y, position.y, sizeY, getCellsY());
		int x0 = (int) fx, y0 = (int) fy;
		int x1 = Math.min(x0 + 1, getCellsX() - 1), y1 = Math.min(y0 + 1, getCellsY() - 1);
		float ax = fx - x0, ay = fy - y0;
		float h = (points[x0][y0] * (1 - ax) + points[x1][y0] * ax) * (1 - ay) + (points[x0][y1] * (1 - ax) + points[x1][y1] * ax) * ay;
		return position.z + (h - 0.5f) * sizeZ;
	}

	private static float index(float world, float centre, float size, int count) {
		float f = (world - (centre - size / 2)) / size * (count - 1);
		return Math.max(0, Math.min(count - 1, f));
	}
}
