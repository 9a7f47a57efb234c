/*
 * Marks a time window for an action with a type, start and end times, an action id and a live
 * flag, all stored and returned unchanged.
 */
package jalderel.data.event;

public class TimeEventData {

	private String _type = "";
	private int _sttime = 0; // 시작 시간
	private int _endtime = 0; // 종료 시간
	private String _actid = "";
	private boolean _islive = false; 	// 살아있는지의 유무판단

	public TimeEventData() {

	}

	public void setType (String type) {
		this._type = type;
	}

	public String getType () {
		return this._type;
	}

	/**
	 * Start and end are set separately and never compared, so an end earlier than the start is
	 * kept as is.
	 */
	public void setStartTime(int time) {
		this._sttime = time;
	}

	public int getStartTime() {
		return this._sttime;
	}

	public void setEndTime(int time) {
		this._endtime = time;
	}

	public int getEndTime() {
		return this._endtime;
	}

	public void setActid (String actid) {
		this._actid = actid;
	}

	public String getActid () {
		return this._actid;
	}

	public void setIsLive (boolean islive) {
		this._islive = islive;
	}

	public boolean getIsLive () {
		return this._islive;
	}
}
