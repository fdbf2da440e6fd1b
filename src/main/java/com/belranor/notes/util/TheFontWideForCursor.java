/*
 * Keeps a running bounding box of points. Each setX or setY widens the min and max on that axis,
 * and the first value on an axis sets both, so the box never starts at zero.
 */
package com.belranor.notes.util;

/**
 * 记录一个字所有点的最大和最小X、Y坐标，第一个点同时设置最大值和最小值
 */
public class TheFontWideForCursor {
	public float minX, maxX, minY, maxY;
	private boolean hasX, hasY;

	/**设置点的X坐标*/
	public void setX(float X) {
		// Example: on a new box, setX(50) gives min 50 and max 50. A later setX(20) gives min 20
		// and max 50.
		if (!hasX || X < minX) {
			minX = X;
		}
		if (!hasX || X > maxX) {
			maxX = X;
		}
		hasX = true;
	}

	/**设置点的Y坐标*/
	public void setY(float Y) {
		if (!hasY || Y < minY) {
			minY = Y;
		}
		if (!hasY || Y > maxY) {
			maxY = Y;
		}
		hasY = true;
	}

	public void setXY(float X, float Y) {
		setX(X);
		setY(Y);
	}

	public float getMinX() {
		return minX;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMaxY() {
		return maxY;
	}
}
