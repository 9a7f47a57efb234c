/*
 * Holds an alarm event's type, a day and minute pair, an action id and action string, and an
 * executed flag. Each value is read and written through a plain getter and setter pair, with no
 * validation.
 */
package jalderel.data.event;

import jalderel.config.ExValue;

public class AlarmEventData {

	private String _type = "";
	private int _day = ExValue.VALUE_MIN_1000;

	private int _min = ExValue.VALUE_MIN_1000;
	private String _actid = "";
	private String _act = "";
	/**
	 * Starts false and only setExec changes it, so this class never marks the event as run by
	 * itself.
	 */
	private boolean _isExec = false; // 실행 유무

	public AlarmEventData() {

	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setDay(int day) {
		_day = day;
	}

	public int getDay() {
		return _day;
	}

	public void setMin(int min) {
		_min = min;
	}

	public int getMin() {
		return _min;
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

	public void setExec(boolean exec) {
		_isExec = exec;
	}

	public boolean getExec() {
		return _isExec;
	}

}
