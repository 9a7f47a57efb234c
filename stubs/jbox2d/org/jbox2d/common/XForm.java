// Stand-in for JBox2D 2.0's org.jbox2d.common.XForm (a body's transform), written for this project.
// Shapes here stay axis-aligned, so only the position is carried.
package org.jbox2d.common;

public class XForm {
	public final Vec2 position;

	public XForm( Vec2 position ) {
		this.position = position.clone();
	}
}
