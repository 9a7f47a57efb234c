/*
 * Holds three display options that default to scrolling on, horizontal mode on and a delay of 40.
 * The setters overwrite them without any range check.
 */
package jalderel.data;

public class OptionsData
{
	private boolean _isScroll = true;
	private boolean _isHorMode = true;
	private int _delay = 40;
	
	public void setScroll(boolean scroll)
	{
		_isScroll = scroll;
		
	}
	
	public boolean getScroll()
	{
		return _isScroll;
	}
	
	public void setHorMode(boolean hormode)
	{
		_isHorMode = hormode;
	}
	
	public boolean getHorMode()
	{
		return _isHorMode;
	}
	
	public void setDelay(int delay)
	{
		_delay = delay;
	}
	
	public int getDelay()
	{
		return _delay;
	}
	
}
