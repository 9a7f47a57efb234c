package jalderel.data;

/**
 * 스프라이트 비디오와 관련된 데이터 
 *
 */
public class SpriteVideo  extends SpriteData{

}
