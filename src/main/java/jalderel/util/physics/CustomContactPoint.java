package jalderel.util.physics;

import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;

public class CustomContactPoint {
	public Shape shape1;            ///< the first shape
    public Shape shape2;            ///< the second shape
    public float separation;        ///< the penetration distance along the normal
    public Vec2 position;           ///< the average contact point position in world coordinates
    
    public CustomContactPoint( Shape shape1, Shape shape2, final float separation, Vec2 position ) {
    	this.shape1 = shape1;
    	this.shape2 = shape2;
    	this.separation = separation;
    	this.position = position;
    }
    
}
