/*
 * Describes an effect as a type, a function name, start and end values, a speed and an option
 * string, all held as plain fields.
 */
package jalderel.data.event;

public class EffectEventData {

	private String _type = "";
	private String _func = "";
	private float _st = 0.0f;
	private float _end = 0.0f;
	private float _speed = 0.0f;
	private String _opt = "";

	public EffectEventData() {

	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setFunc(String func) {
		_func = func;
	}

	public String getFunc() {
		return _func;
	}

	public void setOption(String opt) {
		_opt = opt;
	}

	public String getOption() {
		return _opt;
	}

	/**
	 * Start, end and speed are stored as given, so nothing keeps start below end or speed
	 * positive.
	 */
	public void setStart(float st) {
		_st = st;
	}

	public float getStart() {
		return _st;
	}

	public void setEnd(float end) {
		_end = end;
	}

	public float getEnd() {
		return _end;
	}

	public void setSpeed(float speed) {
		_speed = speed;
	}

	public float getSpeed() {
		return _speed;
	}
}
