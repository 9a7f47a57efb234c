// Stand-in for JBox2D 2.0's org.jbox2d.collision.PolygonDef, written for this project: boxes only.
package org.jbox2d.collision;

public class PolygonDef {
	public float friction = 0.2f;
	public float density = 0.0f;
	public float restitution = 0.0f;
	float hx, hy;

	/** An axis-aligned box centred on the body, given by its half width and half height. */
	public void setAsBox( float hx, float hy ) {
		this.hx = hx;
		this.hy = hy;
	}
}
