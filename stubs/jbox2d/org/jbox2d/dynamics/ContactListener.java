// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.ContactListener, written for this project.
// World.step calls add when two shapes start touching, persist while they go on touching and
// remove when they part; result is never called here.
package org.jbox2d.dynamics;

import org.jbox2d.dynamics.contacts.ContactPoint;
import org.jbox2d.dynamics.contacts.ContactResult;

public interface ContactListener {
	void add( ContactPoint point );

	void persist( ContactPoint point );

	void remove( ContactPoint point );

	void result( ContactResult result );
}
