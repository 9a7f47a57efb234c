/*
 * Holds a timer event's settings and run state: a start second and an optional end second, a loop
 * count and position, a start timestamp, a drawn random second and a running loop counter. rndSec
 * draws from the second range, so both range setters must run before it.
 */
package jalderel.data.event;

import java.util.Random;

import jalderel.config.ExValue;

public class TimerEventData {

	private String _type = "";
	private int _stSec = 0; // 시작 시간
	private int _endSec = ExValue.VALUE_NONE; // 종료 시간
	private String _actid = "";
	private String _act = "";
	private int _rndSec = 0;
	private int _loop = 0;
	private long _starttime = 0;
	private int _position = ExValue.VALUE_NONE;
	private int _currentloop = 0; // 현재 loop 카운트

	public TimerEventData() {

	}

	public void setType (String type) {
		this._type = type;
	}

	public String getType () {
		return this._type;
	}

	public void setStSec (int sec) {
		this._stSec = sec;
	}

	public int getStSec () {
		return this._stSec;
	}

	public void setEndSec (int sec) {
		this._endSec = sec;
	}

	public int getEndSec () {
		return this._endSec;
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

	public void setStartTime(long starttime) {
		this._starttime = starttime;
	}

	public long getStartTime() {
		return this._starttime;
	}

	/**
	 * Returns 0 until rndSec has run.
	 */
	public int getRndSec() {
		return _rndSec;
	}

	/**
	 * With no end set, the result is stSec; otherwise it is uniform over stSec..endSec inclusive.
	 * For example, 3 and 5 give nextInt(3)+3, which is 3, 4 or 5. An endSec below stSec makes the
	 * bound nonpositive, and nextInt throws.
	 */
	public void rndSec() {
		if (_endSec == ExValue.VALUE_NONE)
			_rndSec = _stSec;
		else {
			Random rnd = new Random();
			_rndSec = rnd.nextInt(_endSec - _stSec + 1) + _stSec;
		}
	}

	public void setPosition (int position) {
		this._position = position;
	}

	public int getPostion () {
		return this._position;
	}

	public void setLoop (int loop) {
		this._loop = loop;
	}

	public int getLoop () {
		return this._loop;
	}

	public void addCurrentLoop() {
		this._currentloop++;
	}

	public int getCurrentLoop() {
		return this._currentloop;
	}
}
