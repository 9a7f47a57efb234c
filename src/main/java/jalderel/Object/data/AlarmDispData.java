/*
 * Holds two strings, actid and act, set by the constructor and replaceable through setters, with
 * no other state or logic.
 */
package jalderel.Object.data;

public class AlarmDispData  {

	private String actid = "";
	private String act = "";

	public AlarmDispData(String actid,  String act)
	{
		this.actid = actid;
		this.act = act;
	}
	public void setActid(String actid)
	{
		this.actid = actid;
	}
	
	public String getActid()
	{
		return this.actid;
	}
	
	public void setAct(String act)
	{
		this.act = act;
	}
	
	public String getAct()
	{
		return this.act;
	}
	
}
