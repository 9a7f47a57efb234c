/*
 * Scales a fixed design canvas of 1280 high, and 1600 wide in absolute mode or 800 wide in
 * relative mode, to the device screen. Each ScreenToBackground method returns {width, height} and
 * also stores downScale (design to screen) and resizeScale (screen to design). getDownScale and
 * getResizeScale therefore return 0 until one of those methods has run, and afterwards reflect the
 * most recent call. The variants differ only in which axis they fit and how much they widen the
 * screen first.
 */
package jalderel.config;

import android.os.Build;
import android.util.Log;

public class ScreenSizeCal {
	
	private int BASIC_WIDTH_ABSOULTE = 1600;
	private int BASIC_WIDTH_RELEATIVE = 800;
	private int BASIC_HEIGHT = 1280;
	
	private int realWidth = 0;
	private int realHeight = 0;
	private float downScale = 0;
	private float resizeScale = 0;
	public ScreenSizeCal(int screenWidth, int screenHeight)
	{
		realWidth = screenWidth;
		realHeight = screenHeight;
	}
	
	public int[] ScreenToBackgroundSiz(boolean isAbsolute)
	{
		int bgWidth = 0, bgHeight = 0;
		
		bgHeight = realHeight;
		
		// Multiplying by 1.0 forces floating-point division; a zero realHeight makes resizeScale
		// infinite.
		float div = (float)(realHeight * 1.0 / (BASIC_HEIGHT * 1.0));
		downScale = div;
		resizeScale = (float)(BASIC_HEIGHT* 1.0 / (realHeight* 1.0));
		
		// 가로 비율 맞춤
		if(isAbsolute)	bgWidth = (int)(BASIC_WIDTH_ABSOULTE * div);
		else bgWidth = (int)(BASIC_WIDTH_RELEATIVE * div);
		
		if(ExValue.PROGRAM_DEBUG)
		{
			Log.v("screenSizeCal", "w : " + bgWidth + ",h" + bgHeight  + "," + downScale);
		}
		
		int[] arSize = {bgWidth, bgHeight };
		
		return arSize;
	}
	
	public int[] ScreenToBackgroundSizPercent(boolean isAbsolute)
	{
		int bgWidth = 0, bgHeight = 0;
			
		// The screen width is doubled before the ratios are compared, so the background can be
		// wider than the screen.
		bgWidth = realWidth * 2;//배경 2배크게
		bgHeight = realHeight;
		
		float cpPercentX = BASIC_WIDTH_ABSOULTE*1f / (bgWidth*1f);
		float cpPercentY = BASIC_HEIGHT*1f / (bgHeight*1f);
		if(ExValue.PROGRAM_DEBUG)
		{
			Log.v("screenSizeCalPercent", "w : " + bgWidth + "," + bgHeight + "," +cpPercentX + ",h" + cpPercentY);
		}
	
		// resizeScale takes the smaller ratio. For 480x800: bgWidth 960, cpPercentX 1.667,
		// cpPercentY 1.6, so height is fitted, giving downScale 0.625 and a width of 1000 absolute
		// or 500 relative.
		if(cpPercentX >= cpPercentY)
		{
			resizeScale = cpPercentY;
			downScale = bgHeight* 1f / ((BASIC_HEIGHT * 1f));
			
			if(isAbsolute)	bgWidth = (int)(BASIC_WIDTH_ABSOULTE * downScale);
			else bgWidth = (int)(BASIC_WIDTH_RELEATIVE * downScale);
		}else
		{
			resizeScale = cpPercentX;
			if(isAbsolute)downScale = (bgWidth * 1f ) / (BASIC_WIDTH_ABSOULTE* 1f);
			else
			{
				bgWidth = bgWidth / 2;
				downScale = (bgWidth * 1f ) / (BASIC_WIDTH_RELEATIVE* 1f);
			}
			bgHeight = (int)(BASIC_HEIGHT * downScale);	
		}
		
		
		if(ExValue.PROGRAM_DEBUG)
		{
			Log.v("screenSizeCalPercent", "w : " + bgWidth + ",h" + bgHeight  + "," + downScale + "=" + resizeScale);
		}
		
		int[] arSize = {bgWidth, bgHeight };
		
		return arSize;
	}

	public int[] ScreenToBackgroundSizPercentLG(boolean isAbsolute)
	{
		int bgWidth = 0, bgHeight = 0;
			
			// The widening factor here is 2.5, and it applies to absolute mode only; relative mode
			// compares the unwidened screen width against 800.
			bgWidth = (int)(realWidth * 2.5);//배경 2.5배크게
			bgHeight = realHeight;
			
			float cpPercentX = BASIC_WIDTH_ABSOULTE*1f / (bgWidth*1f);
			if(isAbsolute==false){
				bgWidth = realWidth;
				cpPercentX = BASIC_WIDTH_RELEATIVE*1f / (bgWidth*1f);
			}
			float cpPercentY = BASIC_HEIGHT*1f / (bgHeight*1f);
			if(ExValue.PROGRAM_DEBUG)
			{
				Log.v("screenSizeCalPercent", "w : " + bgWidth + "," + bgHeight + "," +cpPercentX + ",h" + cpPercentY);
			}
		
			if(cpPercentX >= cpPercentY)
			{
				resizeScale = cpPercentY;
				downScale = bgHeight* 1f / ((BASIC_HEIGHT * 1f));
				
				if(isAbsolute)	bgWidth = (int)(BASIC_WIDTH_ABSOULTE * downScale);
				else bgWidth = (int)(BASIC_WIDTH_RELEATIVE * downScale);
			}else
			{
				// For 480x800 absolute: bgWidth 1200, cpPercentX 1.333 and cpPercentY 1.6, so this
				// branch gives resizeScale 1.333, downScale 0.75 and height 960.
				resizeScale = cpPercentX;
				if(isAbsolute){
					bgWidth = (int)(realWidth * 2.5);	
				downScale = (bgWidth * 1f ) / (BASIC_WIDTH_ABSOULTE* 1f);
				}
				else
				{
					bgWidth = realWidth;	
					downScale = (bgWidth * 1f ) / (BASIC_WIDTH_RELEATIVE* 1f);
				}
				bgHeight = (int)(BASIC_HEIGHT * downScale);	
			}
		
		
		if(ExValue.PROGRAM_DEBUG)
		{
			Log.v("screenSizeCalPercent", "w : " + bgWidth + ",h" + bgHeight  + "," + downScale + "=" + resizeScale);
		}
		
		int[] arSize = {bgWidth, bgHeight };
		
		return arSize;
	}
	
	/**
	 * Fits width instead: a 400-pixel-wide screen in relative mode gives downScale 0.5 and height
	 * 640.
	 */
	public int[] ScreenToBackgroundSizWith(boolean isAbsolute)
	{
		int bgWidth = 0, bgHeight = 0;
		
		// 가로 비율 맞춤
		if(isAbsolute)
		{
			bgWidth = realWidth;
			float div = (float)(bgWidth * 1.0 / (BASIC_WIDTH_ABSOULTE * 1.0));
			resizeScale = (float)(BASIC_WIDTH_ABSOULTE * 1.0 / (bgWidth* 1.0));
			downScale = div;
		}
		else 
		{
			bgWidth = realWidth;
			float div = (float)(bgWidth * 1.0 / (BASIC_WIDTH_RELEATIVE * 1.0));
			resizeScale = (float)(BASIC_WIDTH_RELEATIVE * 1.0 / (bgWidth* 1.0));
			downScale = div;
		}
		
		bgHeight = (int)(BASIC_HEIGHT * downScale);
		
		if(ExValue.PROGRAM_DEBUG)
		{
			Log.v("screenSizeCal", "w : " + bgWidth + ",h" + bgHeight);
		}
		
		int[] arSize = {bgWidth, bgHeight };
		
		return arSize;
	}
	
	
	public float calcWidthPercent()
	{
		// 가로 비율 맞춤
		float div = (float)(realWidth * 1.0) / (BASIC_WIDTH_RELEATIVE * 1.0f);
		
		return div;
	}
	
	public float calcHeightPercent()
	{
		float div = (float)(realHeight * 1.0)  / (BASIC_HEIGHT * 1.0f);
		
		return div;
	}
	
	/**
	 * Both rotate helpers divide by the 1280 design height, whether they are given a width or a
	 * height.
	 */
	public float calcWidthRotatePercent(float width)
	{
		float div = (float) ((width* 1.0) / (BASIC_HEIGHT * 1.0) );
		return div;
	}
	
	public float calcHeightRotatePercent(float height)
	{
		float div = (float) ((height * 1.0 )/ (BASIC_HEIGHT * 1.0));
		return div;
	}
	
	
	public float getDownScale()
	{
		return this.downScale;
	}
	
	public float getResizeScale()
	{
		return this.resizeScale;
	}
	
	
	private int exceptionLGDevice()
	{
		int width=0;
		
		if(Build.MANUFACTURER.equals("LGE")){
			if(Build.MODEL.equals("L-01D")){
				
			}
		}
		
		
		return width;
	}
	
}
