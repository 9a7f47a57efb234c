/*
 * Loads the native basicplayer library once, when the class initializes.
 */
package jalderel.Object;

public class SpriteVideo {

	
	static {
		try {
			System.loadLibrary("basicplayer");
		} catch (Exception e) {
			
		}
	}
	
	
}
