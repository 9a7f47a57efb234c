// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.joints.MouseJoint, written for this project:
// pulls body2 towards the target with a force no larger than maxForce.
package org.jbox2d.dynamics.joints;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class MouseJoint extends Joint {
	private static final float RATE = 10.0f;	// share of the distance to close per second

	private final Vec2 mTarget;
	private final float mMaxForce;

	public MouseJoint( MouseJointDef def ) {
		super( def );
		mTarget = def.target.clone();
		mMaxForce = Math.max( 0.0f, def.maxForce );
	}

	public void setTarget( Vec2 target ) {
		mTarget.set( target );
	}

	@Override
	public void applyForce( Vec2 gravity, float dt ) {
		Body b = m_body2;
		if( b == null || !b.isDynamic() || dt <= 0.0f ) {
			return;
		}
		// the force that brings the velocity to RATE * distance within dt, gravity included
		float m = b.getMass();
		float rate = Math.min( RATE, 1.0f / dt );
		Vec2 p = b.getPosition();
		Vec2 v = b.m_linearVelocity;
		float fx = m * (((mTarget.x - p.x) * rate - v.x) / dt - gravity.x);
		float fy = m * (((mTarget.y - p.y) * rate - v.y) / dt - gravity.y);
		float len = (float)Math.sqrt( fx * fx + fy * fy );
		if( len > mMaxForce ) {
			float s = len > 0.0f ? mMaxForce / len : 0.0f;
			fx *= s;
			fy *= s;
		}
		b.m_force.x += fx;
		b.m_force.y += fy;
	}
}
