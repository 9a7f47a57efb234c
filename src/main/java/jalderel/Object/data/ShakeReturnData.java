/*
 * Adds an int loop count, default 0, to TimerReturnData's fields.
 */
package jalderel.Object.data;

public class ShakeReturnData  extends TimerReturnData {

	private int _loop = 0;

	public void setLoop(int loop)
	{
		_loop = loop;
	}
	
	public int getLoop()
	{
		return _loop; 
	}
}
