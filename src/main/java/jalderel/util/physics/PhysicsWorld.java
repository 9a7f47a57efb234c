/*
 * Wraps a JBox2D World for screen-sized coordinates, dividing every position and size by SCALE to
 * get world units. createWorld must run before any method that touches world. It builds a ±100
 * unit world with no sleeping and installs a ContactListenerEx. Dynamic bodies are tracked in
 * bodys and counted in count, which caps creation. Dragging goes through getBodyAtMouse to pick a
 * body, then CreateJoint, mouseJointUpdate and destoryJoint. update advances the world by a fixed
 * step.
 */
package jalderel.util.physics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.CircleDef;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.collision.Shape;
import org.jbox2d.collision.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.MouseJoint;

import jalderel.Object.SpriteObject;
import jalderel.config.ExValue;

public class PhysicsWorld {

	/**
	 * Replaced by createWorld's nMeter, which is also copied into SCALE.
	 */
	public int RATE	= 32;
	public String mWroldUnique = "";
	
	private World world;
	Context mContext;
	/**
	 * Each add method checks count against this differently: addBox stops at 99, addImage and
	 * addPloygon refuse once count exceeds 100, and addBall accepts while count is at most 100.
	 */
	public final int MAXBALLS = 100;
	public ContactListenerEx myContactListener;

	private final float FRAMERATE = 30.0f;
	private int SCALE = 30;
	
	private AABB worldAABB;
	
	private float _friction = 0.3f; //default 0.3f;
	
	//1.0f/30.0f => 0.0333333f
	private float timeStep = (1.0f / FRAMERATE);
	
	private int iterations = 10; //10
	/**
	 * Raised only for dynamic bodies and lowered by destoryBodys and destoryBody; click bodies are
	 * never counted.
	 */
	private int count = 0;				//Note : 생성된 Object Count
	
	//Mouse Move Object Set
	private MouseJoint mousejoint = null;
	private float mouseX = -1;
	private float mouseY = -1;
	//Mouse Move Object ENd
	
	Bitmap bitmap = null;
	
	/**
	 * Holds dynamic bodies in creation order plus click bodies; addBox bodies are never added, so
	 * indices here differ from world.getBodyList order.
	 */
	private ArrayList<Body> bodys = new ArrayList<Body>(); 
	
	private Body mClickBody = null;
	
	public PhysicsWorld() {
	}
	
	/**
	 * nFriction is stored in _friction, which every shape later uses as its restitution.
	 */
	public void createWorld( Context theContext, final int nMeter, final float nFriction ) {
		mContext = theContext;
		RATE = nMeter;
		SCALE = RATE;
		_friction = nFriction;
		worldAABB = new AABB();
		worldAABB.lowerBound.set( new Vec2(-100.0f, -100.0f) );
        worldAABB.upperBound.set( new Vec2(100.0f, 100.0f) );
        // Positive y pulls bodies toward larger y, which on an Android screen is downward.
        Vec2 gravity = new Vec2( 0.0f, 10.0f );
        // With sleeping off, every body is simulated on each step.
        boolean doSleep = false;
		world = new World( worldAABB, gravity, doSleep );
		myContactListener = new ContactListenerEx();
        world.setContactListener( myContactListener ); // add our listener implementation
	}
	
	/**
	 * Builds four static 30-unit-thick boxes whose half-lengths are dimension*20/2. For example,
	 * nX=0, nY=0, nWidth=480 and nHeight=800 put the floor centre at (0,815) with half-width 4800,
	 * the ceiling at (0,-15), the left wall at (-15,0) and the right wall at (495,0).
	 */
	public void makeGround( final int nX, final int nY, final int nWidth, final int nHeight ) {
		int Thickness = 30;
		int nScale = 20; //Note : vertice를 scale 
		addBox( nX, Thickness/2.0f + nHeight, ((nWidth*nScale)/2.0f), Thickness/2.0f, 0.0f, false );
		addBox( nX, nY - Thickness/2.0f, ((nWidth*nScale)/2.0f), Thickness/2.0f, 0.0f, false );
		addBox( nX-Thickness/2.0f, nY, Thickness/2.0f, ((nHeight*nScale)/2.0f), 0.0f, false );
		addBox( Thickness/2.0f+nWidth, nY, Thickness/2.0f, ((nHeight*nScale)/2.0f), 0.0f, false );
	}
	
	public void setGrav( float x, float y ) {
		world.setGravity( new Vec2(x, y) );
	}
	
	public void addBox( float x, float y, float xr, float yr, float angle, boolean dynamic ) {
		// Also blocks static boxes once count reaches MAXBALLS-1, although static boxes never
		// raise count themselves.
		if ( false == (count < MAXBALLS - 1) ) {
			return;
		}
	
		BodyDef groundBodyDef = new BodyDef();
		// With SCALE 30, x=300 becomes 10 world units.
		groundBodyDef.position.set( new Vec2( (1.0f * x)/SCALE, (1.0f * y)/SCALE ) );
		groundBodyDef.angle = angle;
		Body groundBody = world.createBody( groundBodyDef );
		PolygonDef groundShapeDef = new PolygonDef();
		groundShapeDef.friction = 0.1f;
		groundShapeDef.setAsBox( (1.0f * xr)/SCALE, ( 1.0f * yr )/SCALE);
		groundShapeDef.density = 3.0f; //3.0f
		groundShapeDef.restitution = _friction;
		groundBody.createShape( groundShapeDef );
		// Without mass from the shapes the body stays immovable.
		if ( dynamic ) {
			groundBody.setMassFromShapes();
		}
		if (dynamic) {
			count++;
		}		
	}
	
	/**
	 * Like addBox, but spObj is attached as userData, linear damping is applied and friction is
	 * fixed at 0.3. Returns false when count exceeds MAXBALLS or when an exception is caught and
	 * logged. Static bodies are neither counted nor listed.
	 */
	public boolean addImage( float x, float y, float xr, float yr, float angle, float lineardamping, boolean dynamic, SpriteObject spObj ) {
		try {
			if (count > MAXBALLS) {
				return false;
			}
	        
	        BodyDef groundBodyDef = new BodyDef();
	        groundBodyDef.position.set( new Vec2( 1.0f*x/SCALE, 1.0f*y/SCALE ) );
	        groundBodyDef.userData = spObj; //object를 사용
	        groundBodyDef.angle = angle;
	        groundBodyDef.linearDamping = lineardamping;
	        
	        Body body = world.createBody( groundBodyDef );
	        PolygonDef groundShapeDef = new PolygonDef();
	        groundShapeDef.friction = 0.3f; //0.3f
	        groundShapeDef.setAsBox( 1.0f*xr/SCALE, 1.0f*yr/SCALE ); //half width, half height
	        groundShapeDef.density = 3.0f;//3.0f;
	        groundShapeDef.restitution = _friction;
	        body.createShape( groundShapeDef );
	        if ( dynamic ) {
	            body.setMassFromShapes();
	            count++;
	            bodys.add(body);
	        }
        } catch( Exception e )  {
        	Log.v("PhysicsWorld", "addImage is error : " + e.getMessage() );
        	return false;
        }

		return true;
	}
	
	/**
	 * Same as addImage but with no userData attached to the body.
	 */
	public boolean addPloygon( float x, float y, float xr, float yr, float angle, float lineardamping, boolean dynamic ) {
		try {
			if (count > MAXBALLS) {
				return false;
			}
	        
	        BodyDef groundBodyDef = new BodyDef();
	        groundBodyDef.position.set( new Vec2( 1.0f*x/SCALE, 1.0f*y/SCALE ) );
	        groundBodyDef.angle = angle;
	        groundBodyDef.linearDamping = lineardamping;
	        
	        Body body = world.createBody( groundBodyDef );
	        PolygonDef groundShapeDef = new PolygonDef();
	        groundShapeDef.friction = 0.3f; //0.3f
	        groundShapeDef.setAsBox( 1.0f*xr/SCALE, 1.0f*yr/SCALE ); //half width, half height
	        groundShapeDef.density = 3.0f;//3.0f;
	        groundShapeDef.restitution = _friction;
	        body.createShape( groundShapeDef );
	        if ( dynamic ) {
	            body.setMassFromShapes();
	            count++;
	            bodys.add(body);
	        }
        } catch( Exception e )  {
        	Log.v("PhysicsWorld", "addImage is error : " + e.getMessage() );
        	return false;
        }

		return true;
	}
	
	/**
	 * Creates a circle of radius r/SCALE and density 1.0. Returns true whenever count is at most
	 * MAXBALLS, even when the ball is static.
	 */
	public boolean addBall( float x, float y, float r, float lineardamping, boolean dynamic, SpriteObject spObj ) {
		boolean bResult = false;
		
		if ( count <= MAXBALLS ) {
			bResult = true;
			BodyDef circleBodyDef = new BodyDef();
			circleBodyDef.userData = spObj; //object를 사용
			circleBodyDef.position.set( new Vec2( (1.0f * x)/SCALE, (1.0f * y )/SCALE) );
			circleBodyDef.linearDamping = lineardamping;		//점성력 
			
			Body body = world.createBody( circleBodyDef );
			CircleDef circleShapeDef = new CircleDef();
			circleShapeDef.friction = 0.3f;
			circleShapeDef.radius = ( 1.0f * r)/SCALE;
			circleShapeDef.density = 1.0f;
			circleShapeDef.restitution = _friction;
			body.createShape( circleShapeDef );
			
			if( dynamic ) {
				body.setMassFromShapes();
				count++;
				bodys.add(body);
			}
		}
		
		return bResult;
	}
	
	public Body getBodyAtMouse( float x, float y ) {
		mouseX = x;
		mouseY = y;
		//Get a point on the screen and convert it to Box2D world coordinates
		Vec2 mouseVec = new Vec2( x/SCALE, y/SCALE );
 		 
     	 // Only the first 10 shapes overlapping the box are examined.
     	 int maxCount = 10; //최대 검색수 
     	 
     	 //Make a small box to tell if we have selected an object
     	 AABB aabb = new AABB();
     	 // Builds a square ±0.003 world units around the point. With SCALE 30 that is about ±0.09
     	 // input units.
     	 aabb.lowerBound.set( new Vec2((float)(mouseVec.x-0.003), (float)(mouseVec.y-0.003)) );
     	 aabb.upperBound.set( new Vec2((float)(mouseVec.x+0.003), (float)(mouseVec.y+0.003)) );
 		 
     	 Shape[] shapes = world.query( aabb, maxCount );
     	 Body body = null;
     	 
     	 for(int i =0; i < shapes.length; i++ ) {
     		 // Static bodies such as walls are skipped, so they can never be picked.
     		 if( shapes[i].m_body.isStatic() == false ) {
        		 // The AABB query only narrows the candidates; testPoint confirms the point lies
        		 // inside the shape itself.
        		 boolean inside = shapes[i].testPoint( shapes[i].m_body.getXForm(), mouseVec );
        		 if(inside) {
        			 body = shapes[i].m_body;
        			 break;
        		 }
     		 }
     	 }
     	 return body;
    }
	
	/**
	 * Creates a dynamic circle at the point and keeps it as mClickBody. It is added to bodys
	 * without touching count. A later call replaces the stored reference.
	 */
	public Body getClickAtMouse( float x, float y, float r ) {
		
		BodyDef circleBodyDef = new BodyDef();
		circleBodyDef.position.set( new Vec2( (1.0f * x)/SCALE, (1.0f * y )/SCALE) );
		
		mClickBody = world.createBody( circleBodyDef );
		CircleDef circleShapeDef = new CircleDef();
		circleShapeDef.friction = 0.3f;
		circleShapeDef.radius = ( 1.0f * r)/SCALE;
		circleShapeDef.density = 1.0f;
		circleShapeDef.restitution = _friction;
		mClickBody.createShape( circleShapeDef );
		mClickBody.setMassFromShapes();
		bodys.add( mClickBody );
		
		return mClickBody;
	}
	
	/**
	 * Destroys the most recent click body and drops it from bodys.
	 */
	public void destoryClickBody() {
		if( mClickBody != null ) {
			world.destroyBody( mClickBody );
			bodys.remove( mClickBody );
		}
	}
	
	public Body getGroundBody() {
		return world.getGroundBody();
	}

	/**
	 * The result is cast to MouseJoint, so def must describe a mouse joint or a ClassCastException
	 * is thrown. Any earlier joint reference is overwritten.
	 */
	public void CreateJoint(JointDef def) {
		mousejoint = (MouseJoint)world.createJoint( def );
	}
	
	public void mouseJointUpdate( float x, float y ) {
		if( mousejoint != null ) {
			// The target is divided by SCALE, like every other input coordinate.
			mousejoint.setTarget( new Vec2(x/SCALE, y/SCALE) );
		}
	}
	
	public void update() {
		// One fixed 1/30 s step per call, regardless of real elapsed time.
		world.step( timeStep, iterations );
	}
	
	public void destoryJoint() {
		if( null != mousejoint ) {
			world.destroyJoint(mousejoint);
			mousejoint = null;
		}
	}
	
	public int getCount() {
		return this.count;
	}
	
	public int getBodyCount() {
		return bodys.size();
	}
	
	public Body getBodyList() {
		return world.getBodyList();
	}
	
	/**
	 * An index at or beyond count is lowered by one and a negative index becomes 0; for example,
	 * count 3 with index 3 returns bodys.get(2). Returns null when bodys is empty.
	 */
	public Body getBody( int index ) {
		
		if( index >= count ) {
			index = index - 1;
		}
		
		if( 0 > index ) index = 0;
		
		if( 0 == bodys.size() ) return null;
		else {
			return bodys.get(index);
		}
	}
	
	public void destoryBodys( int index ) {
		if( ExValue.LOG_DISP )
			Log.v("PhysicsWorld", "destoryBodys : " + index + ":" + bodys.size() );
		
		// Out-of-range indices are ignored, leaving both bodys and count unchanged.
		if( index >= 0 && bodys.size() > index ) {
			Body body = bodys.get(index);
			world.destroyBody(body);
			bodys.remove(body);
			count--;
		}
	}
	
	/**
	 * Walks the world's body list, counting bodies whose first shape belongs to a dynamic body,
	 * and destroys the one at position index. count drops only if that body was in bodys. It
	 * expects each visited body to have a shape and index to be below the number of dynamic
	 * bodies.
	 */
	public void destoryBody( int index ) {
		int nCount = 0;
		Body mBody = world.getBodyList();
		Shape mShape = null;
	
		do {
			mShape = mBody.getShapeList();
			if( mShape.getBody().isDynamic() ) {
				if( nCount == index ) {
					break;
				}
				nCount++;
			}
			mBody = mBody.getNext();
		} while( mBody != null );
		
		world.destroyBody( mBody );
		if( bodys.remove( mBody ) ) count--;
	}
	
	/**
	 * Destroys each static body whose first shape is a polygon, such as the makeGround walls and
	 * static boxes. Circles and dynamic bodies are kept.
	 */
	public void screenRotate() {
		Body mBody = world.getBodyList();
		do {
			Shape mShape = mBody.getShapeList();
			if( mShape != null ) {
				if( ShapeType.POLYGON_SHAPE == mShape.getType() ) {
					if( mShape.getBody().isStatic() ) {
						world.destroyBody( mBody );
					}
				}
			}
			mBody = mBody.getNext();
		} while( mBody != null );
	}
}
