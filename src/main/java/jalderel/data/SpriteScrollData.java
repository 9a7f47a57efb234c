package jalderel.data;

/**
 * 스크롤 이미지와 관련된 데이터 
 */
public class SpriteScrollData  extends SpriteData {
	
}
