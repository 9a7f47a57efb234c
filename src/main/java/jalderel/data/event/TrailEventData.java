/*
 * Describes a trail event with a type, action id, action string and target string. Each starts
 * empty and is replaced only by its own setter, so unset fields read back as empty strings.
 */
package jalderel.data.event;

public class TrailEventData {

	private String _type = "";
	private String _actid = "";
	private String _act = "";
	private String _target = "";

	public TrailEventData() {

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

	public void setTarget(String target) {
		_target = target;
	}

	public String getTarget() {
		return _target;
	}
}
