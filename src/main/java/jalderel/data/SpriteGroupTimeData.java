/*
 * Subtype of SpriteGroupData that declares no members, so it behaves exactly like its parent.
 */
package jalderel.data;

public class SpriteGroupTimeData extends SpriteGroupData {

}
