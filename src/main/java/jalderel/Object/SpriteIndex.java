/*
 * Holds a mutable record that pairs an action id string with an index and a count, each read and
 * replaced through its own getter and setter.
 */
package jalderel.Object;

public class SpriteIndex {

	private String _actid = "";
	private int _spIndex = 0;		//참조 사용된 오브젝트 위치
	private int _spCnt = 0;		//중복 사용된 개수
	
	/**
	 * The constructor leaves the count at zero, and only setSpCnt changes it.
	 */
	public SpriteIndex(String actid, int index) {
		_actid = actid;
		_spIndex = index;
	}
	
	public void setActId(String actid) {
		_actid = actid;
	}
	
	public String getActId() {
		return _actid;
	}
	
	public void setSpIndex(int index) {
		_spIndex = index;
	}
	
	public int getSpIndex() {
		return _spIndex;
	}
	
	public void setSpCnt(int cnt) {
		_spCnt = cnt;
	}
	
	public int getSpCnt() {
		return _spCnt;
	}
}
