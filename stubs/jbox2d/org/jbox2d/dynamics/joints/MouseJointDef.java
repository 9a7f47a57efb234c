// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.joints.MouseJointDef, written for this project.
package org.jbox2d.dynamics.joints;

import org.jbox2d.common.Vec2;

public class MouseJointDef extends JointDef {
	public Vec2 target = new Vec2( 0.0f, 0.0f );
	public float maxForce = 0.0f;
	public float timeStep = 1.0f / 60.0f;	// kept for the callers; World.step's own dt is used
}
