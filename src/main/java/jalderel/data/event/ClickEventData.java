/*
 * Carries a click event's type, action id and action string, a position, a loop count and an
 * integer option, each set and read back in pairs. CollisionEventData and wakeupEventData extend
 * it and inherit these fields.
 */
package jalderel.data.event;

public class ClickEventData {

	private String _type = "";
	private String _actid = "";
	private String _act = "";
	private int _position = 0;
	private int _loop = 0;
	private int _currentLoop = 0; // 현재 loop 카운트
	private int opt = 0;

	public ClickEventData() {

	}

	public void setType (String type) {
		this._type = type;
	}
	public String getType () {
		return this._type;
	}

	public void setActid (String actid) {
		this._actid = actid;
	}

	public String getActid () {
		return this._actid;
	}

	public void setAct (String act) {
		this._act = act;
	}

	public String getAct () {
		return this._act;
	}

	public void setPosition (int position) {
		this._position = position;
	}

	/**
	 * Returns the value stored by setPosition.
	 */
	public int getPostion () {
		return this._position;
	}

	public void setLoop (int loop) {
		this._loop = loop;
	}

	public int getLoop () {
		return this._loop;
	}

	public void setOpt (int opt) {
		this.opt = opt;
	}

	public int getOpt () {
		return this.opt;
	}

}
