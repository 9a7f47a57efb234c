// Stand-in for JBox2D 2.0's org.jbox2d.collision.AABB (axis-aligned box), written for this project.
package org.jbox2d.collision;

import org.jbox2d.common.Vec2;

public class AABB {
	public Vec2 lowerBound = new Vec2( 0.0f, 0.0f );
	public Vec2 upperBound = new Vec2( 0.0f, 0.0f );
}
