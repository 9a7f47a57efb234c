/*
 * Holds the actid and act strings plus an int loop, all set together by the constructor and
 * changeable through setters.
 */
package jalderel.Object.data;

import jalderel.config.ExValue;

public class NotiDispData  {

	private String actid = "";
	private String act = "";
	/**
	 * Starts at ExValue.VALUE_NONE, but the only constructor always overwrites it with the
	 * caller's value.
	 */
	private int loop = ExValue.VALUE_NONE;
	

	public NotiDispData(String actid,  String act, int loop)
	{
		this.actid = actid;
		this.act = act;
		this.loop = loop;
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
	
	public void setLoop(int loop)
	{
		this.loop = loop;
	}
	
	public int getLoop()
	{
		return this.loop;
	}
}
