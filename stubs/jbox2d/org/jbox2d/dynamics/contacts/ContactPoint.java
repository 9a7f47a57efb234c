// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.contacts.ContactPoint, written for this project.
package org.jbox2d.dynamics.contacts;

import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;

public class ContactPoint {
	public Shape shape1;
	public Shape shape2;
	public float separation;	// negative while the shapes overlap
	public Vec2 position = new Vec2( 0.0f, 0.0f );	// world coordinates
}
