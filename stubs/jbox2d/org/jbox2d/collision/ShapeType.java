// Stand-in for JBox2D 2.0's org.jbox2d.collision.ShapeType, written for this project.
package org.jbox2d.collision;

public enum ShapeType {
	POLYGON_SHAPE, CIRCLE_SHAPE
}
