/*
 * Keeps a shake event's type, action id, action string, position, speed and loop count in plain
 * fields, read back through matching getters.
 */
package jalderel.data.event;

import jalderel.config.ExValue;

public class ShakeEventData {

	private String _type = "";
	private String _actid = "";
	private String _act = "";
	/**
	 * Position starts at ExValue.VALUE_NONE and is read through getPostion. Speed and loop start
	 * at 0, and speed is an int here rather than a float as in MoveEventData.
	 */
	private int _position = ExValue.VALUE_NONE;
	private int _speed = 0;
	private int _loop = 0;

	public ShakeEventData() {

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

	public void setSpeed(int speed) {
		_speed = speed;
	}

	public int getSpeed() {
		return _speed;
	}

	public void setLoop(int loop) {
		_loop = loop;
	}

	public int getLoop() {
		return _loop;
	}
}
