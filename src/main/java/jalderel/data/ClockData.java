/*
 * Holds a clock item's time format string and integer time. It also holds extra format entries,
 * each paired with a width and a height in three parallel lists.
 */
package jalderel.data;

import java.util.ArrayList;

public class ClockData  extends ItemPropImp {
	
	private String format = "";
	private int time = 0;
	
	/**
	 * These three lists grow only through setExtraSize, one element each per call.
	 */
	private ArrayList<String> mExtraFormats = new ArrayList<String>();
	private ArrayList<Integer> mWidth = new ArrayList<Integer>();
	private ArrayList<Integer> mHeight = new ArrayList<Integer>();
	
	/**
	 * <DL>
	 * <DT>메소드 명 : setFormat(String format)</DT>
	 * <DD>기능 : 시각 포맷을 세팅한다. </DD>
	 * </DL> 
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	
	public String getFormat() {
		return format;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	public int getTime() {
		return time;
	}
	
	/**
	 * Appends to all three lists together, so index i in the format, width and height lists comes
	 * from the same call. For example, the second call fills index 1 of each list.
	 */
	public void setExtraSize(String format, int width, int height)
	{
		mExtraFormats.add(format);
		mWidth.add(width);
		mHeight.add(height);
	}
	
	public ArrayList<String> getExtraFormat()
	{
		return mExtraFormats;
	}
	
	public ArrayList<Integer> getExtraWidth()
	{
		return mWidth;
	}
	
	public ArrayList<Integer> getExtraHeight()
	{
		return mHeight;
	}
	
}
