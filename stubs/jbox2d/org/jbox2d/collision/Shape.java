// Stand-in for JBox2D 2.0's org.jbox2d.collision.Shape, written for this project: an axis-aligned
// box or a circle centred on its body. The m_ fields other than m_body are read by World.step.
package org.jbox2d.collision;

import org.jbox2d.common.Vec2;
import org.jbox2d.common.XForm;
import org.jbox2d.dynamics.Body;

public class Shape {
	private static int sNextId = 0;

	public final Body m_body;
	public final int m_id;
	public final float m_hx, m_hy, m_radius;	// half extents (both = radius for a circle)
	public final float m_density, m_friction, m_restitution;
	private final ShapeType mType;

	public Shape( Body body, PolygonDef def ) {
		this( body, ShapeType.POLYGON_SHAPE, def.hx, def.hy, 0.0f, def.density, def.friction, def.restitution );
	}

	public Shape( Body body, CircleDef def ) {
		this( body, ShapeType.CIRCLE_SHAPE, def.radius, def.radius, def.radius, def.density, def.friction, def.restitution );
	}

	private Shape( Body body, ShapeType type, float hx, float hy, float r, float density, float friction, float restitution ) {
		m_id = sNextId++;	// tells pairs apart in World's contact bookkeeping
		m_body = body;
		mType = type;
		m_hx = Math.abs( hx );
		m_hy = Math.abs( hy );
		m_radius = Math.abs( r );
		m_density = density;
		m_friction = friction;
		m_restitution = restitution;
	}

	public Body getBody() {
		return m_body;
	}

	public ShapeType getType() {
		return mType;
	}

	public float getArea() {
		return mType == ShapeType.CIRCLE_SHAPE ? (float)Math.PI * m_radius * m_radius : 4.0f * m_hx * m_hy;
	}

	/** Whether the world point p lies in this shape placed by xf. */
	public boolean testPoint( XForm xf, Vec2 p ) {
		float dx = p.x - xf.position.x;
		float dy = p.y - xf.position.y;
		if( mType == ShapeType.CIRCLE_SHAPE ) {
			return dx * dx + dy * dy <= m_radius * m_radius;
		}
		return Math.abs( dx ) <= m_hx && Math.abs( dy ) <= m_hy;
	}
}
