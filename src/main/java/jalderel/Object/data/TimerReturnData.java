/*
 * Mutable record of actid and act strings, a position, a start x and y, a start time and a
 * duration, each exposed through a getter and setter. ShakeReturnData extends it with a loop
 * count. Every field starts empty or zero until a setter runs.
 */
package jalderel.Object.data;

public class TimerReturnData  {

	
	
	private String _actid = "";
	private String _act = "";
	private int _position = 0;
	private float _prePosx = 0; // start x position
	private float _prePosy = 0; // start y position
	/**
	 * Kept as a long, while duration is an int, so the start time can hold values beyond the int
	 * range.
	 */
	private long starttime = 0;
	private int duration = 0;
	
	public void setActid(String actid)
	{	
		this._actid = actid;
	}
	
	public String getActid()
	{
		return this._actid;
	}
	
	public void setAct(String act)
	{
		this._act = act;
	}
	
	public String getAct()
	{
		return this._act;
	}
	
	public void setPosition(int position)
	{
		this._position = position;
	}
	
	/**
	 * This is the reader for the value stored by setPosition, so callers must use this exact name.
	 */
	public int getPostion()
	{
		return this._position;
	}
	
	public void setPrePosX(float prePosX){
		this._prePosx = prePosX;
	}
	
	public float getPrePosX(){
		return this._prePosx;
	}
	
	public void setPrePosY(float prePosY){
		this._prePosy = prePosY;
	}
	
	public float getPrePosY(){
		return this._prePosy;
	}
	
	public void setStartTime(long starttime){
		this.starttime = starttime;
	}
	
	public long getStartTime(){
		return this.starttime;
	}
	
	public void setDuration(int duration){
		this.duration = duration;
	}
	
	public int getDuration(){
		return this.duration;
	}
}
