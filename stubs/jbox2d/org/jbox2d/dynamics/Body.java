// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.Body, written for this project: a mass that moves
// without turning, carrying axis-aligned shapes centred on its position.
package org.jbox2d.dynamics;

import java.util.ArrayList;

import org.jbox2d.collision.CircleDef;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.XForm;

public class Body {
	public Object m_userData;
	public final Vec2 m_linearVelocity = new Vec2( 0.0f, 0.0f );	// the vector World.step moves by
	public final Vec2 m_force = new Vec2( 0.0f, 0.0f );	// summed for a step, then cleared

	final Vec2 m_position;
	final ArrayList<Shape> m_shapes = new ArrayList<Shape>();
	Body m_next;	// the world's body list
	float m_angle, m_linearDamping, m_mass, m_invMass;

	Body( BodyDef def ) {
		m_position = def.position.clone();
		m_angle = def.angle;
		m_userData = def.userData;
		m_linearDamping = def.linearDamping;
	}

	public Shape createShape( PolygonDef def ) {
		Shape s = new Shape( this, def );
		m_shapes.add( s );
		return s;
	}

	public Shape createShape( CircleDef def ) {
		Shape s = new Shape( this, def );
		m_shapes.add( s );
		return s;
	}

	/** Mass = density times area over the shapes; a body without mass is static. */
	public void setMassFromShapes() {
		m_mass = 0.0f;
		for( Shape s : m_shapes ) {
			m_mass += Math.max( 0.0f, s.m_density ) * s.getArea();
		}
		m_invMass = m_mass > 0.0f ? 1.0f / m_mass : 0.0f;
	}

	public float getMass() {
		return m_mass;
	}

	public boolean isDynamic() {
		return m_invMass > 0.0f;
	}

	public boolean isStatic() {
		return m_invMass == 0.0f;
	}

	/** A copy of the position. */
	public Vec2 getPosition() {
		return m_position.clone();
	}

	public Vec2 getWorldCenter() {
		return m_position.clone();
	}

	public float getAngle() {
		return m_angle;
	}

	public XForm getXForm() {
		return new XForm( m_position );
	}

	/** Moves the body and keeps its velocity. The angle is only kept: shapes stay axis-aligned. */
	public void setXForm( Vec2 position, float angle ) {
		m_position.set( position );
		m_angle = angle;
	}

	/** Bodies never sleep here, so there is nothing to wake. */
	public void wakeUp() {
	}

	/** The first shape made on the body (each caller makes one). */
	public Shape getShapeList() {
		return m_shapes.isEmpty() ? null : m_shapes.get( 0 );
	}

	public Body getNext() {
		return m_next;
	}
}
