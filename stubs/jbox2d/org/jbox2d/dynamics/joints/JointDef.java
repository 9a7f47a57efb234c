// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.joints.JointDef, written for this project.
package org.jbox2d.dynamics.joints;

import org.jbox2d.dynamics.Body;

public class JointDef {
	public Body body1;
	public Body body2;
	public boolean collideConnected = false;	// kept for the callers; joints here never stop collisions
}
