// Stand-in for JBox2D 2.0's org.jbox2d.common.Vec2, written for this project from its own calls.
package org.jbox2d.common;

public class Vec2 {
	public float x, y;

	public Vec2( float x, float y ) {
		this.x = x;
		this.y = y;
	}

	public Vec2 set( Vec2 v ) {
		x = v.x;
		y = v.y;
		return this;
	}

	public Vec2 set( float x, float y ) {
		this.x = x;
		this.y = y;
		return this;
	}

	public float length() {
		return (float)Math.sqrt( x * x + y * y );
	}

	/** Scales this vector to unit length in place; returns the length it had (0 leaves it as it is). */
	public float normalize() {
		float len = length();
		if( len > 1.0e-7f ) {
			x /= len;
			y /= len;
			return len;
		}
		return 0.0f;
	}

	@Override
	public Vec2 clone() {
		return new Vec2( x, y );
	}
}
