// Stand-in for JBox2D 2.0's org.jbox2d.collision.CircleDef, written for this project.
package org.jbox2d.collision;

public class CircleDef {
	public float friction = 0.2f;
	public float density = 0.0f;
	public float restitution = 0.0f;
	public float radius = 1.0f;
}
