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
	public void add( ContactPoint arg0 ) {
		Shape mShape1 = arg0.shape1;
		Shape mShape2 = arg0.shape2;
		final float mSeparation = arg0.separation;
		Vec2 mPosition = arg0.position.clone();
		
		CustomContactPoint mCustomContactPoint = new CustomContactPoint( mShape1, mShape2, mSeparation, mPosition );
		mListCustomContactPoint.add( mCustomContactPoint );
	}

	@Override
	public void persist(ContactPoint arg0) {
		
	}

	@Override
	public void remove(ContactPoint arg0) {
		
	}

	@Override
	public void result( ContactResult rezult ) {
		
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
