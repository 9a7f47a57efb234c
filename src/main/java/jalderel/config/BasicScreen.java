/*
 * Keeps an Android Context together with crop offsets, screen size, image size and three scale
 * factors. All ten values arrive through one constructor, and each can be read or replaced on its
 * own through its getter and setter. No value is derived, converted or checked here. Unlike
 * ScreenRotateData, it also stores screen dimensions and a Context but has no relative Y scale.
 */
package jalderel.config;

import android.content.Context;

public class BasicScreen {

	/**
	 * Holding the Context reference keeps that Context reachable for as long as this object is
	 * reachable.
	 */
	private Context _context = null;
	private int _cropX = 0;
	private int _cropY = 0;
	private int _screenWidth = 0;
	private int _screenHeight = 0;
	private int _imgWidth = 0;
	private int _imgHeight = 0;
	/**
	 * The scale factors default to 0, but the only constructor always sets all three from its
	 * arguments.
	 */
	private float _resizeScale = 0;
	private float _downScale = 0;
	private float _relativeXScale = 0;
	
	/**
	 * Arguments are stored exactly in the order given. resizeScale comes before downScale, and
	 * both are floats, so swapping them at a call site still compiles but stores each value in the
	 * other field.
	 */
	public BasicScreen(Context context, int cropX, int cropY, int screenWidth, int screenHeight, int imgWidth, int imgHeight, float resizeScale,float downScale, float relativeXScale)
	{
		this._context = context;
		this._cropX = cropX;
		this._cropY = cropY;
		this._screenWidth = screenWidth;
		this._screenHeight = screenHeight;
		this._imgWidth = imgWidth;
		this._imgHeight = imgHeight;
		this._resizeScale = resizeScale;
		this._downScale = downScale;
		this._relativeXScale = relativeXScale; 
	}
	public void setContext(Context context)
	{
		this._context = context;
	}
	public Context getContext()
	{
		return this._context;
	}
	public void setCropX(int cropX)
	{
		this._cropX = cropX;
	}
	
	public int getCropX()
	{
		return this._cropX;
	}
	public void setCropY(int cropy)
	{
		this._cropY = cropy;
	}
	
	public int getCropY()
	{
		return this._cropY;
	}
	public void setScreenWidth(int screenWidth)
	{
		this._screenWidth = screenWidth;
	}
	
	public int getScreenWidth()
	{
		return this._screenWidth;
	}
	public void setScreenHeight(int screenHeight)
	{
		this._screenHeight = screenHeight;
	}
	
	public int getScreenHeight()
	{
		return this._screenHeight;
	}
	public void setImgWidth(int imgWidth)
	{
		this._imgWidth = imgWidth;
	}
	
	public int getImgWidth()
	{
		return this._imgWidth;
	}
	
	public void setImgHeight(int imgHeight)
	{
		this._imgHeight = imgHeight;
	}
	public int getImgHeight()
	{
		return this._imgHeight;
	}
	
	public void setResizeScale(float resizeScale)
	{
		this._resizeScale = resizeScale;
	}
	public float getResizeScale()
	{
		return this._resizeScale;
	}
	
	public void setDownScale(float downScale)
	{
		this._downScale = downScale;
	}
	public float getDownScale()
	{
		return this._downScale;
	}
	public void setRelativeXScale(float relativeXScale)
	{
		this._relativeXScale = relativeXScale;
	}
	
	public float getRelativeXScale()
	{
		return this._relativeXScale;
	}
}
