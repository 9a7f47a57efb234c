/*
 * Holds tuning values for a physics screen: speed, friction, click handling, a maximum focus, a
 * rectangle and a layer. Each value is stored and returned unchanged, with no validation or
 * derived state.
 */
package jalderel.data;

import jalderel.config.ExValue;

public class PhysicsScreen {

	/**
	 * The defaults are a speed of 450, a friction of 0.3 and a maximum focus of 300. They apply
	 * until the setters replace them.
	 */
	private int _speed = 450;
	private float _friction = 0.3f;
	/**
	 * Clicking is off by default, while the click width already defaults to 100 for when it is
	 * switched on.
	 */
	private boolean _click = false;
	private int _clickWidth = 100;
	private float _maxfocus = 300;
	private float _lineardamping = 0f;
	/**
	 * The four rectangle values start at ExValue.VALUE_NONE rather than 0. They are set one at a
	 * time, so a rectangle can be only partly set.
	 */
	private int rectx = ExValue.VALUE_NONE;
	private int recty = ExValue.VALUE_NONE;
	private int rectw = ExValue.VALUE_NONE;
	private int recth = ExValue.VALUE_NONE;
	/**
	 * The layer defaults to the ExValue.PHYSICS_LAYER_CURRENT constant rather than a fixed number.
	 */
	private int mLayer = ExValue.PHYSICS_LAYER_CURRENT;
		
	public void setSpeed(int speed)
	{
		_speed = speed;
	}
	
	public int getSpeed()
	{
		return _speed;
	}
	
	public void setFriction(float friction)
	{
		_friction = friction;
	}
	
	public float getFriction()
	{
		return _friction;
	}
	
	public void setClick(boolean click)
	{
		_click = click;
	}
	
	public boolean getClick()
	{
		return _click;
	}
	
	public void setClickWidth(int clickW)
	{
		_clickWidth = clickW;
	}
	
	public int getClickWidth()
	{
		return _clickWidth;
	}
	
	public void setMaxFocus(float maxfocus)
	{
		_maxfocus = maxfocus;
	}
	
	public float getMaxFocus()
	{
		return _maxfocus;
	}
	
	public void setRectX(int bx)
	{
		rectx = bx;
	}
	
	public int getRectX()
	{
		return rectx;
	}
	
	public void setRectY(int by)
	{
		recty = by;
	}
	
	public int getRectY()
	{
		return recty;
	}
	
	public void setRectW(int bw)
	{
		rectw = bw;
	}
	
	public int getRectW()
	{
		return rectw;
	}
	
	public void setRectH(int bh)
	{
		recth = bh;
	}
	
	public int getRectH()
	{
		return recth;
	}	
	
	public void setLayer(int layer)
	{
		mLayer = layer;
	}
	
	public int getLayer()
	{
		return mLayer;
	}
}
