package jalderel.data;

/**
 * スプライトグループのクリック情報
 */
public class SpriteGroupClickData extends SpriteGroupData
{
	
}
