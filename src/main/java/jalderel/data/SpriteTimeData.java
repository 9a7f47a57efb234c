/*
 * Subtype of SpriteData that declares no members, so it behaves exactly like its parent.
 */
package jalderel.data;

public class SpriteTimeData extends SpriteData {
	
}
