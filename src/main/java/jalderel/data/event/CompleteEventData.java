/*
 * Stores a completion event's type, action id, action string, position, previous x and y and loop
 * count through matching setters and getters. TouchDownEventData and WebCompleteEventData extend
 * it without adding fields.
 */
package jalderel.data.event;

import jalderel.config.ExValue;

public class CompleteEventData {

	private String _type = "";
	private String _actid = "";
	private String _act = "";
	/**
	 * Position starts at ExValue.VALUE_NONE, unlike the other numeric fields, which start at 0.
	 */
	private int _position = ExValue.VALUE_NONE;
	private float _prePosx = 0, _prePosy = 0;
	private int _loop = 0;

	public CompleteEventData() {

	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setActid(String actid) {
		_actid = actid;
	}

	public String getActid() {
		return _actid;
	}

	public void setAct(String act) {
		_act = act;
	}

	public String getAct() {
		return _act;
	}

	public void setPosition(int position) {
		_position = position;
	}

	public int getPostion() {
		return _position;
	}

	public void setPrePosX(float prePosX) {
		_prePosx = prePosX;
	}

	public float getPrePosX() {
		return _prePosx;
	}
	public void setPrePosY(float prePosY) {
		_prePosy = prePosY;
	}

	public float getPrePosY() {
		return _prePosy;
	}

	public void setLoop(int loop) {
		_loop = loop;
	}

	public int getLoop() {
		return _loop;
	}

}
