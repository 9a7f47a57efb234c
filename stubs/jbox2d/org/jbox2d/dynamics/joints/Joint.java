// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.joints.Joint, written for this project.
package org.jbox2d.dynamics.joints;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public abstract class Joint {
	protected final Body m_body1, m_body2;

	protected Joint( JointDef def ) {
		m_body1 = def.body1;
		m_body2 = def.body2;
	}

	public Body getBody1() {
		return m_body1;
	}

	public Body getBody2() {
		return m_body2;
	}

	/** Called by World.step before each (sub)step of length dt: adds the joint's force to its body. */
	public abstract void applyForce( Vec2 gravity, float dt );
}
