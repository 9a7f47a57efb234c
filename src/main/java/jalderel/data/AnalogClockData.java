/*
 * Holds the image paths for an analog clock's hour, minute and second hands, and keeps a count of
 * the non-empty paths that have been set.
 */
package jalderel.data;

public class AnalogClockData extends ItemPropImp {
	private String mHourPath = "";
	private String mMinPath = "";
	private String mSecPath = "";
	/**
	 * The count goes up once for each set call with a non-empty path and never goes down, so
	 * setting the same hand twice counts twice.
	 */
	private int mnPathCount = 0;
	public void setHourPath(String hour)
	{
		mHourPath = hour;
		if(!hour.equals("")) mnPathCount++;
	}
	public String getHourPath()
	{
		return mHourPath;
	}
	
	public void setMinPath(String min)
	{
		mMinPath = min;
		if(!min.equals("")) mnPathCount++;
	}
	public String getMinPath()
	{
		return mMinPath;
	}
	
	public void setSecPath(String sec)
	{
		mSecPath = sec;
		if(!sec.equals("")) mnPathCount++;
	}
	public String getSecPath()
	{
		return mSecPath;
	}
	
	public int getPathCount()
	{
		return mnPathCount;
	}
}
