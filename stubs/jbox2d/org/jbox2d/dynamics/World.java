// Stand-in for JBox2D 2.0's org.jbox2d.dynamics.World, written for this project: gravity, linear
// damping, mouse joints, and impulse-based collisions between axis-aligned boxes and circles.
package org.jbox2d.dynamics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Shape;
import org.jbox2d.collision.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.contacts.ContactPoint;
import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;

public class World {
	private static final float SLOP = 0.005f;	// overlap left in place so resting contacts persist
	private static final float MARGIN = 0.01f;	// a touch lasts until the shapes are this far apart
	private static final float BOUNCE_SPEED = 1.0f;	// slower impacts do not bounce
	private static final int MAX_SUBSTEPS = 8;

	private final Vec2 mGravity;
	private final Body mGroundBody = new Body( new BodyDef() );	// static, shapeless, not in the list
	private final ArrayList<Body> mBodies = new ArrayList<Body>();
	private final ArrayList<Joint> mJoints = new ArrayList<Joint>();
	private final ArrayList<Contact> mContacts = new ArrayList<Contact>();
	private Contact mSpare = new Contact();
	private HashMap<Long, ContactPoint> mTouching = new HashMap<Long, ContactPoint>();
	private ContactListener mListener;

	private static class Contact {
		Shape a, b;
		float nx, ny, depth, px, py;	// normal from a to b, overlap (negative: gap), point
		float mass, target, accN, accT, mu;
	}

	/** The bounds and doSleep are accepted for the callers; bodies are never frozen or put to sleep. */
	public World( AABB worldAABB, Vec2 gravity, boolean doSleep ) {
		mGravity = gravity.clone();
	}

	public void setContactListener( ContactListener listener ) {
		mListener = listener;
	}

	public void setGravity( Vec2 gravity ) {
		mGravity.set( gravity );
	}

	public Body getGroundBody() {
		return mGroundBody;
	}

	/** The first body made; Body.getNext goes on in the order they were made. */
	public Body getBodyList() {
		return mBodies.isEmpty() ? null : mBodies.get( 0 );
	}

	public Body createBody( BodyDef def ) {
		Body b = new Body( def );
		if( !mBodies.isEmpty() ) {
			mBodies.get( mBodies.size() - 1 ).m_next = b;
		}
		mBodies.add( b );
		return b;
	}

	/** Removes b and its joints; b keeps its m_next, so a walk along the list can go on from it. */
	public void destroyBody( Body b ) {
		int i = mBodies.indexOf( b );
		if( i < 0 ) {
			return;
		}
		if( i > 0 ) {
			mBodies.get( i - 1 ).m_next = b.m_next;
		}
		mBodies.remove( i );
		for( int j = mJoints.size() - 1; j >= 0; j-- ) {
			if( mJoints.get( j ).getBody1() == b || mJoints.get( j ).getBody2() == b ) {
				mJoints.remove( j );
			}
		}
	}

	public Joint createJoint( JointDef def ) {
		if( !(def instanceof MouseJointDef) ) {
			throw new IllegalArgumentException( "only mouse joints are supported" );
		}
		Joint j = new MouseJoint( (MouseJointDef)def );
		mJoints.add( j );
		return j;
	}

	public void destroyJoint( Joint j ) {
		mJoints.remove( j );
	}

	/** The shapes whose bounding boxes overlap aabb, at most maxCount of them. */
	public Shape[] query( AABB aabb, int maxCount ) {
		ArrayList<Shape> found = new ArrayList<Shape>();
		for( Body b : mBodies ) {
			for( Shape s : b.m_shapes ) {
				Vec2 p = b.m_position;
				if( found.size() < maxCount && p.x - s.m_hx <= aabb.upperBound.x && p.x + s.m_hx >= aabb.lowerBound.x
						&& p.y - s.m_hy <= aabb.upperBound.y && p.y + s.m_hy >= aabb.lowerBound.y ) {
					found.add( s );
				}
			}
		}
		return found.toArray( new Shape[found.size()] );
	}

	/** Advances dt seconds, in sub-steps short enough that fast bodies do not pass through thin ones. */
	public void step( float dt, int iterations ) {
		float maxMove = 0.0f, minSize = Float.MAX_VALUE;
		for( Body b : mBodies ) {
			for( Shape s : b.m_shapes ) {
				minSize = Math.min( minSize, Math.min( s.m_hx, s.m_hy ) );
			}
			if( b.isDynamic() ) {
				maxMove = Math.max( maxMove, (b.m_linearVelocity.length() + mGravity.length() * dt) * dt );
			}
		}
		int n = (int)Math.ceil( maxMove / (0.5f * Math.max( minSize, 0.01f )) );
		n = Math.max( 1, Math.min( MAX_SUBSTEPS, n ) );
		for( int i = 0; dt > 0.0f && i < n; i++ ) {
			subStep( dt / n, Math.max( 1, iterations ) );
		}
	}

	private void subStep( float h, int iterations ) {
		for( Joint j : mJoints ) {
			j.applyForce( mGravity, h );
		}
		for( Body b : mBodies ) {
			Vec2 v = b.m_linearVelocity;
			float damp = 1.0f / (1.0f + h * Math.max( 0.0f, b.m_linearDamping ));
			if( b.isDynamic() ) {
				v.set( (v.x + h * (mGravity.x + b.m_force.x * b.m_invMass)) * damp,
						(v.y + h * (mGravity.y + b.m_force.y * b.m_invMass)) * damp );
			}
			b.m_force.set( 0.0f, 0.0f );
		}
		findContacts();
		// velocities: sequential impulses along the normal (with bounce) and along the surface (friction)
		for( Contact c : mContacts ) {
			c.mass = 1.0f / (c.a.m_body.m_invMass + c.b.m_body.m_invMass);
			float vn = relative( c, c.nx, c.ny );
			c.target = vn < -BOUNCE_SPEED ? -Math.max( c.a.m_restitution, c.b.m_restitution ) * vn : 0.0f;
			c.mu = (float)Math.sqrt( Math.max( 0.0f, c.a.m_friction * c.b.m_friction ) );
			c.accN = 0.0f;
			c.accT = 0.0f;
		}
		// a heavy body on a light one needs many rounds: go on past iterations until nothing changes
		float change = 1.0f;
		for( int it = 0; it < iterations || (change > 1.0e-4f && it < 5 * iterations); it++ ) {
			change = 0.0f;
			for( Contact c : mContacts ) {
				float acc = Math.max( 0.0f, c.accN + (c.target - relative( c, c.nx, c.ny )) * c.mass );
				change = Math.max( change, Math.abs( acc - c.accN ) / c.mass );
				push( c, c.nx, c.ny, acc - c.accN, true );
				c.accN = acc;
				float max = c.mu * c.accN;
				acc = Math.max( -max, Math.min( max, c.accT - relative( c, -c.ny, c.nx ) * c.mass ) );
				push( c, -c.ny, c.nx, acc - c.accT, true );
				c.accT = acc;
			}
		}
		for( Body b : mBodies ) {
			if( b.isDynamic() ) {
				b.m_position.set( b.m_position.x + h * b.m_linearVelocity.x, b.m_position.y + h * b.m_linearVelocity.y );
			}
		}
		// positions: move overlapping pairs most of the way apart, by their inverse masses
		Contact t = new Contact();
		for( int pass = 0; pass < iterations; pass++ ) {
			for( Contact c : mContacts ) {
				if( collide( c.a, c.b, t, 0.0f ) && t.depth > SLOP ) {
					float most = 0.2f * Math.min( Math.min( c.a.m_hx, c.a.m_hy ), Math.min( c.b.m_hx, c.b.m_hy ) );
					push( t, t.nx, t.ny, Math.min( 0.8f * (t.depth - SLOP), most ) * c.mass, false );
				}
			}
		}
	}

	/** Velocity of b relative to a along (dx, dy). */
	private static float relative( Contact c, float dx, float dy ) {
		Vec2 va = c.a.m_body.m_linearVelocity, vb = c.b.m_body.m_linearVelocity;
		return (vb.x - va.x) * dx + (vb.y - va.y) * dy;
	}

	/** Applies an impulse to the velocities, or a shift to the positions, of b and (reversed) of a. */
	private static void push( Contact c, float dx, float dy, float amount, boolean velocity ) {
		Body ba = c.a.m_body, bb = c.b.m_body;
		Vec2 va = velocity ? ba.m_linearVelocity : ba.m_position, vb = velocity ? bb.m_linearVelocity : bb.m_position;
		va.set( va.x - dx * amount * ba.m_invMass, va.y - dy * amount * ba.m_invMass );
		vb.set( vb.x + dx * amount * bb.m_invMass, vb.y + dy * amount * bb.m_invMass );
	}

	/**
	 * Finds the overlapping pairs for this sub-step, and tells the listener which pairs began to
	 * overlap (add), go on touching (persist) or have come more than MARGIN apart (remove): the
	 * margin keeps a resting pile from reporting its touches again and again.
	 */
	private void findContacts() {
		mContacts.clear();
		HashMap<Long, ContactPoint> touching = new HashMap<Long, ContactPoint>();
		for( int i = 0; i < mBodies.size(); i++ ) {
			for( int j = i + 1; j < mBodies.size(); j++ ) {
				Body a = mBodies.get( i ), b = mBodies.get( j );
				for( Shape sa : a.m_shapes ) {
					for( Shape sb : b.m_shapes ) {
						Contact c = mSpare;
						if( (a.isStatic() && b.isStatic()) || !collide( sa, sb, c, MARGIN ) ) {
							continue;
						}
						Long key = Long.valueOf( ((long)sa.m_id << 32) | (sb.m_id & 0xffffffffL) );
						if( c.depth > 0.0f || mTouching.containsKey( key ) ) {
							ContactPoint cp = new ContactPoint();
							cp.shape1 = sa;
							cp.shape2 = sb;
							cp.separation = -c.depth;
							cp.position.set( c.px, c.py );
							touching.put( key, cp );
							if( mListener != null && mTouching.remove( key ) == null ) {
								mListener.add( cp );
							} else if( mListener != null ) {
								mListener.persist( cp );
							}
						}
						if( c.depth > 0.0f ) {
							mContacts.add( c );
							mSpare = new Contact();
						}
					}
				}
			}
		}
		for( ContactPoint cp : mTouching.values() ) {
			if( mListener != null ) {
				mListener.remove( cp );
			}
		}
		mTouching = touching;
	}

	/**
	 * Whether shapes a and b overlap or are less than margin apart; if so c gets the normal from a
	 * to b, the depth of the overlap (negative for a gap) and a point between them.
	 */
	private static boolean collide( Shape sa, Shape sb, Contact c, float margin ) {
		Vec2 pa = sa.m_body.m_position, pb = sb.m_body.m_position;
		float dx = pb.x - pa.x, dy = pb.y - pa.y;
		float ox = sa.m_hx + sb.m_hx - Math.abs( dx ), oy = sa.m_hy + sb.m_hy - Math.abs( dy );
		if( ox <= -margin || oy <= -margin || (ox <= 0.0f && oy <= 0.0f) ) {
			return false;
		}
		boolean circleA = sa.getType() == ShapeType.CIRCLE_SHAPE, circleB = sb.getType() == ShapeType.CIRCLE_SHAPE;
		c.a = sa;
		c.b = sb;
		if( !circleA && !circleB ) {	// two boxes: out along the axis of least overlap
			boolean alongX = ox < oy;
			c.nx = alongX ? (dx < 0.0f ? -1.0f : 1.0f) : 0.0f;
			c.ny = alongX ? 0.0f : (dy < 0.0f ? -1.0f : 1.0f);
			c.depth = alongX ? ox : oy;
			c.px = (Math.max( pa.x - sa.m_hx, pb.x - sb.m_hx ) + Math.min( pa.x + sa.m_hx, pb.x + sb.m_hx )) / 2.0f;
			c.py = (Math.max( pa.y - sa.m_hy, pb.y - sb.m_hy ) + Math.min( pa.y + sa.m_hy, pb.y + sb.m_hy )) / 2.0f;
			return true;
		}
		if( circleA && circleB ) {
			float r = sa.m_radius + sb.m_radius, d = (float)Math.sqrt( dx * dx + dy * dy );
			c.nx = d > 1.0e-6f ? dx / d : 0.0f;
			c.ny = d > 1.0e-6f ? dy / d : 1.0f;
			c.depth = r - d;
			c.px = pa.x + c.nx * (sa.m_radius - c.depth / 2.0f);
			c.py = pa.y + c.ny * (sa.m_radius - c.depth / 2.0f);
			return d < r + margin;
		}
		// a box and a circle: work from the box towards the circle, then turn round if a is the circle
		Shape box = circleA ? sb : sa, circle = circleA ? sa : sb;
		Vec2 bp = box.m_body.m_position;
		float rx = circle.m_body.m_position.x - bp.x, ry = circle.m_body.m_position.y - bp.y, r = circle.m_radius;
		float qx = Math.max( -box.m_hx, Math.min( box.m_hx, rx ) ), qy = Math.max( -box.m_hy, Math.min( box.m_hy, ry ) );
		if( qx != rx || qy != ry ) {	// centre outside the box: from the nearest point of the box
			float ex = rx - qx, ey = ry - qy, d = (float)Math.sqrt( ex * ex + ey * ey );
			c.nx = ex / d;
			c.ny = ey / d;
			c.depth = r - d;
		} else if( box.m_hx - Math.abs( rx ) < box.m_hy - Math.abs( ry ) ) {	// centre inside: nearest side
			c.nx = rx < 0.0f ? -1.0f : 1.0f;
			c.ny = 0.0f;
			c.depth = r + box.m_hx - Math.abs( rx );
			qx = c.nx * box.m_hx;
		} else {
			c.nx = 0.0f;
			c.ny = ry < 0.0f ? -1.0f : 1.0f;
			c.depth = r + box.m_hy - Math.abs( ry );
			qy = c.ny * box.m_hy;
		}
		c.px = bp.x + qx;
		c.py = bp.y + qy;
		c.nx = circleA ? -c.nx : c.nx;
		c.ny = circleA ? -c.ny : c.ny;
		return c.depth > -margin;
	}
}
