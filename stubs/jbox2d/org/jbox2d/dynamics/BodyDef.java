// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.BodyDef, written for this project.
package org.jbox2d.dynamics;

import org.jbox2d.common.Vec2;

public class BodyDef {
	public Vec2 position = new Vec2( 0.0f, 0.0f );
	public float angle = 0.0f;
	public Object userData = null;
	public float linearDamping = 0.0f;
}
