/*
 * Holds one mutable image path string, empty until setImgPath stores another.
 */
package jalderel.data;

public class CopyRight {
	
	private String _imgPath="";			//copyright 이미지 경로
	
	
	public void setImgPath(String path) {
		_imgPath=path;
	}
	
	public String getImgPath() {
		return _imgPath;
	}
}
