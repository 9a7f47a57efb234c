package jalderel.data;

/**
 * スプライトアイテムのクリック情報
 */
public class SpriteClickData extends SpriteData
{	
	
}
