/*
 * Records every contact point that JBox2D reports as newly added. Each one is stored as a
 * CustomContactPoint holding both shapes, the separation and the position. The list keeps growing
 * across steps until setClearContactPoint empties it, and getContactPoint hands out the live list
 * rather than a copy. The persist, remove and result events are ignored.
 */
package jalderel.util.physics;

import java.util.ArrayList;

import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.ContactListener;
import org.jbox2d.dynamics.contacts.ContactPoint;
import org.jbox2d.dynamics.contacts.ContactResult;

//collison Callback 
public class ContactListenerEx implements ContactListener {
	
	private ArrayList<CustomContactPoint> mListCustomContactPoint = new ArrayList<CustomContactPoint>();
	
	@Override
	public void add( ContactPoint point ) {
		Shape mShape1 = point.shape1;
		Shape mShape2 = point.shape2;
		final float mSeparation = point.separation;
		// Cloned so the stored position is a separate Vec2 from the one the ContactPoint holds.
		Vec2 mPosition = point.position.clone();
		
		CustomContactPoint mCustomContactPoint = new CustomContactPoint( mShape1, mShape2, mSeparation, mPosition );
		mListCustomContactPoint.add( mCustomContactPoint );
	}

	@Override
	public void persist(ContactPoint point) {
		
	}

	@Override
	public void remove(ContactPoint point) {
		
	}

	@Override
	public void result( ContactResult result ) {
		
	}
	
	public ArrayList<CustomContactPoint> getContactPoint() {
		return mListCustomContactPoint;
	}
	
	public void setClearContactPoint() {
		if( mListCustomContactPoint != null ) {
			mListCustomContactPoint.clear();
		}
	}
}
