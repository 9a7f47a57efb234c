/*
 * Rescales and repositions a layout's on-screen items when the screen switches between horizontal
 * and vertical layout. Call setRelativeScale first to store the new screen size and scales.
 * ScreenRotateCalc then walks every ItemsMain and passes each sprite, text, clock, day or control
 * object it holds to a per-type calcPos routine. Absolute positions and all sizes are divided by
 * one down-scale and multiplied by the other, while relative positions are multiplied by the
 * width/height ratio on x and its inverse on y. Each object then reloads its image or text, and
 * ScreenRotateGroup separately pushes the new size to sprite groups.
 */
package jalderel.Object;

import android.util.Log;

import java.util.ArrayList;

import jalderel.Object.data.ScreenRotateData;
import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;

public class ScreenRotate {

	/**
	 * 
	 * 화면 사이즈 변경
	 */
	private float _relativeXScale = 0f;
	private float _relativeYScale = 0f;
	
	/**
	 * New screen size; setRelativeScale must run before ScreenRotateCalc because every relative
	 * position is scaled by _width/_height on x and _height/_width on y.
	 */
	private int _width;
	private int _height;
	
	private boolean _isHor = false;
	private ScreenRotateData _rdata = null;
	
	/**
	 * _rdata supplies the down-scale, resize scale, crop and relative scales read on every later
	 * calculation.
	 */
	public ScreenRotate(ScreenRotateData rdata) {
		_rdata = rdata;
		if (ExValue.PROGRAM_DEBUG)
			Log.v("ScreenRotate","init : " + _rdata._downScale + "," + _rdata._resizeScale);
	}
	
	/**
	 * Forwards the new size to every group so it can reload its images; an empty list does
	 * nothing.
	 */
	public void ScreenRotateGroup(ArrayList<SpriteGroupObject> spGroupList, int width, int height) {
		/**
		 * 그룹의 이미지 재로딩
		 */
		for(SpriteGroupObject spGrpList : spGroupList) 
			spGrpList.changeScreen(width, height);
	}
	
	public void setRelativeScale(int width, int height, float xscale, float yscale) {
		_width = width;
		_height = height;
		_relativeXScale = xscale;
		_relativeYScale = yscale;
	}
	
	/**
	 * Each ItemsMain may hold several object kinds, and each non-null one is processed
	 * independently in the same pass.
	 */
	public void ScreenRotateCalc(ArrayList<ItemsMain> itemsMain, float verDs, float verCrop, boolean isHor) {
		
		_isHor = isHor;
		
		for(ItemsMain tmp : itemsMain) {
			SpriteObject spriteObj = tmp.getSpriteObject();
			if (spriteObj != null) {
				// The down-scale arguments swap with orientation: horizontal divides by verDs and
				// multiplies by _rdata._downScale, vertical does the reverse. Example, horizontal
				// with x=200, verDs=2, _downScale=1.5: round(100)*1.5=150.
				if (isHor)
					calcPosSprite(spriteObj, verDs, _rdata._downScale, _rdata._resizeScale, isHor);
				else
					calcPosSprite(spriteObj, _rdata._downScale, verDs, _rdata._resizeScale, isHor);
				
				// Only horizontal views get the crop offsets; vertical passes zero for both.
				if (isHor)
					spriteObj.changeView(_width, _height, verCrop, _rdata._cropY);
				else
					spriteObj.changeView(_width, _height, 0f, 0f);
			}
			// Text, clock, day and control objects use the same down-scale swap but get no
			// changeView call.
			TextObject textObj = tmp.getTextObject();
			if (textObj != null) {
				if (isHor)
					calcPosText(textObj, verDs, _rdata._downScale, _rdata._resizeScale, isHor);
				else
					calcPosText(textObj, _rdata._downScale, verDs, _rdata._resizeScale, isHor);
			}
			ClockObject clockObj = tmp.getClockObject();
			if (clockObj != null) {
				if (isHor)
					calcPosClock(clockObj, verDs, _rdata._downScale, _rdata._resizeScale, isHor);
				else
					calcPosClock(clockObj, _rdata._downScale, verDs, _rdata._resizeScale, isHor);
			}
			
			DayObject dayObj = tmp.getDayObject();
			if (dayObj != null) {
				if (isHor)
					calcPosDay(dayObj, verDs, _rdata._downScale, _rdata._resizeScale, isHor);
				else
					calcPosDay(dayObj, _rdata._downScale, verDs, _rdata._resizeScale, isHor);
			}
			
			ControlObject ctlObj = tmp.getControlObject();
			if (ctlObj != null) {
				if (isHor)
					calcPosControl(ctlObj, verDs, _rdata._downScale, _rdata._resizeScale, isHor);
				else
					calcPosControl(ctlObj, _rdata._downScale, verDs, _rdata._resizeScale, isHor);
			}
		}
	}
	

	/**
	 * Positions use the old width and height to undo alignment, then the size is rescaled, then
	 * alignment is reapplied with the new size, so this order must be kept.
	 */
	public void calcPosSprite(final SpriteObject obj, final float verDownScale, final float horDownScale, final float resizeScale, final boolean isHor) {
		float tempx= 0;
		float tempy= 0;
		float targetx= ExValue.VALUE_NONE;
		float targety= ExValue.VALUE_NONE;
		float tempzigzagStart=0;
		
		
		AlignCalc calc = new AlignCalc();
		
		if (obj.isAbsoulte()) {
			// Absolute coordinates are rounded after division, then multiplied without rounding.
			// Example: x=301, divisor 2, multiplier 1.5 gives round(150.5)=151, then 226.5.
			tempx = (float)Math.round((obj.x * 1.0) / verDownScale) * horDownScale;
			tempy = (float)Math.round((obj.y * 1.0) / verDownScale) * horDownScale;
			obj.x = tempx;
			obj.y = tempy;
			
		} else {
			// Undoes alignment while obj.width and obj.height still hold the pre-rescale size.
			tempx = calc.restoreAlignX(obj.x, obj.width , obj._alignxy);
			tempy = calc.restoreAlignY(obj.y, obj.height, obj._alignxy);
			// Example for 1280x720: tempx 100 becomes round(177.78)=178, and tempy 100 becomes
			// round(56.25)=56.
			tempx = (float) Math.round((_width*1.0f)/(_height*1.0f)*1.0f* tempx); //고정값
			tempy = (float) Math.round((_height*1.0f)/(_width*1.0f)*1.0f* tempy); //고정값
			
			// The target is converted only when at least one coordinate is set; it is then scaled
			// with the same ratios as the position.
			if (obj._targetX != ExValue.VALUE_NONE || obj._targetY != ExValue.VALUE_NONE) {
				targetx = calc.restoreAlignX(obj._targetX, obj.width , obj._alignxy);
				targety = calc.restoreAlignY(obj._targetY, obj.height, obj._alignxy);
				
				targetx = (float) Math.round((_width*1.0f)/ (_height*1.0f)*1.0f* targetx); //고정값
				targety = (float) Math.round((_height*1.0f)/(_width*1.0f) *1.0f* targety); //고정값
			}
			//지그재그일때.. 출발점 위치 재계산.
			if (obj._zigzagStartPos != ExValue.VALUE_NONE) {
				// Up/down movement aligns the start with width and scales it by width/height;
				// other options align it with height and scale by height/width.
				if (obj.moveOpt.equals(WConst.MOVE_OPT_UP) || obj.moveOpt.equals(WConst.MOVE_OPT_DOWN)) {
					tempzigzagStart = calc.restoreAlignX(obj._zigzagStartPos, obj.width, obj._alignxy);
					tempzigzagStart = (float)Math.round((_width*1.0f)/(_height*1.0f)*1.0f * tempzigzagStart);
				} else {
					tempzigzagStart = calc.restoreAlignX(obj._zigzagStartPos, obj.height, obj._alignxy);
					tempzigzagStart = (float)Math.round((_height*1.0f)/(_width*1.0f)*1.0f * tempzigzagStart);					
				}
			}
			//zigzag 종료
			float xscale = 0; 
			float yscale = 0;
			float horxscale = 0; 
			float horyscale = 0;
			// x/yscale are the divisors and horx/horyscale the multipliers: horizontal divides by
			// this object's scales and multiplies by _rdata's, vertical swaps them.
			if (isHor) {
				xscale = _relativeXScale; yscale = _relativeYScale;
				horxscale = _rdata._relativeXScale; horyscale = _rdata._relativeYScale;
			} else {
				xscale = _rdata._relativeXScale; yscale = _rdata._relativeYScale;
				horxscale = _relativeXScale; horyscale = _relativeYScale;
			}
			
			// 이동 타입 중 bounce 관련 처리
			if (obj._bounceDist !=0){
				// Only one axis is converted, and x wins. If bounceSpeedx is non-zero,
				// bounceSpeedy is left untouched. Example: dist 30, xscale 1.5, horxscale 2 gives
				// round(20)*2=40.
				if (obj.bounceSpeedx != 0) {
					float tmpdist = (float)Math.round(obj._bounceDist / xscale);
					tmpdist = tmpdist * horxscale;
					obj._bounceDist = tmpdist;
					
					float tmpspeedx = (float)Math.round(obj.bounceSpeedx / xscale);
					tmpspeedx = tmpspeedx* horxscale;
					obj.bounceSpeedx = tmpspeedx;
				}else if (obj.bounceSpeedy != 0) {
					float tmpdist = (float)Math.round(obj._bounceDist / yscale);
					tmpdist = tmpdist * horyscale;
					obj._bounceDist = tmpdist;
					
					float tmpspeedy = (float)Math.round(obj.bounceSpeedy / yscale);
					tmpspeedy = tmpspeedy* horyscale;
					obj.bounceSpeedy = tmpspeedy;
				}
			}
		}
		// Size is rounded after division, then truncated after multiplication. Example: width 101,
		// divisor 2, multiplier 1.5 gives round(50.5)=51, then (int)76.5=76. The radii are half of
		// the new size, truncated.
		obj.width = (int)Math.round((obj.width * 1.0) / verDownScale);
		obj.width = (int)(obj.width * 1.0 * horDownScale);
		obj.height = (int)Math.round((obj.height * 1.0) / verDownScale);
		obj.height = (int)(obj.height * 1.0 * horDownScale);
		obj._xrad = (int)((obj.width * 1.0)/2);
		obj._yrad = (int)((obj.height * 1.0)/2);
		// Reapplies alignment to the converted coordinates using the new size.
		if (!obj.isAbsoulte()) {
			tempx = calc.calcXposStr(tempx, obj.width, obj._alignxy);
			tempy = calc.calcYposStr(tempy, obj.height, obj._alignxy);
			obj.x = tempx;
			obj.y = tempy;
			if (targetx != ExValue.VALUE_NONE || targety != ExValue.VALUE_NONE) {
				targetx = calc.calcXposStr(targetx, obj.width, obj._alignxy);
				targety = calc.calcYposStr(targety, obj.height, obj._alignxy);
				obj._targetX =  targetx;
				obj._targetY =  targety;
			}
			// The zigzag start is written back only for MOVE_ZIGZAG, truncated to int, with the
			// same width-or-height choice as above.
			if (obj.moveFunc.equals(WConst.MOVE_ZIGZAG) && obj._zigzagStartPos != ExValue.VALUE_NONE) {
				if (obj.moveOpt.equals(WConst.MOVE_OPT_DOWN) || obj.moveOpt.equals(WConst.MOVE_OPT_UP)) {
					obj._zigzagStartPos = (int)calc.calcXposStr(tempzigzagStart, obj.width, obj._alignxy);
				} else {
					obj._zigzagStartPos = (int)calc.calcXposStr(tempzigzagStart, obj.height, obj._alignxy);
				}
			}
		}
			
		// The object keeps the scales of the layout being entered: _rdata's for horizontal, this
		// object's for vertical.
		if (isHor) {
			obj.relativeXScale = _rdata._relativeXScale;
			obj.relaviveYScale = _rdata._relativeYScale;
		} else {
			obj.relativeXScale = _relativeXScale;
			obj.relaviveYScale = _relativeYScale;
		}
						
		// Only image-type sprites reload their bitmap here.
		if (obj.getSpriteType() == ExValue.SPRITE_TYPE_IMAGE)
			obj.loadSprite();
	}
	
	/**
	 * Follows the same pattern without undoing alignment: relative coordinates are rounded and
	 * stored as int. reloadText gets the resize scale and orientation before setTextProp reapplies
	 * the stored text data.
	 */
	private void calcPosText(final TextObject obj, final float verDS, final float horDS, final float rScale, final boolean isHor) {
		if (obj.isAbsoulte()) {
			obj._x = (int)Math.round((obj._x * 1.0) / verDS);
			obj._x = (int)(obj._x * 1.0 * horDS);
			obj._y = (int)Math.round((obj._y * 1.0) / verDS);
			obj._y = (int)(obj._y * 1.0 * horDS);
		} else {
			float tempx = (float) Math.round((obj._x * 1.0) * ((_width*1.0f)/(_height*1.0f))); //고정값
			float tempy = (float) Math.round((obj._y * 1.0) * ((_height*1.0f)/(_width*1.0f))); //고정값
			obj._x = (int) tempx;
			obj._y = (int) tempy;	
		}
		obj._w = (int)Math.round((obj._w * 1.0) / verDS);
		obj._w = (int)(obj._w * 1.0 * horDS);
		obj._h = (int)Math.round((obj._h * 1.0) / verDS);
		obj._h = (int)(obj._h * 1.0 * horDS);
		obj.reloadText(rScale, isHor);
		obj.setTextProp(obj._textData);
		
		
	}
	
	/**
	 * Same conversion as calcPosText on _posx/_posy and _width/_height, ending with reloadImage
	 * instead of text reloading.
	 */
	private void calcPosClock(final ClockObject obj, final float verDS, final float horDS, final float rScale, final boolean isHor) {
		if (obj.isAbsoulte()) {
			obj._posx = (int)Math.round((obj._posx * 1.0) / verDS);
			obj._posx = (int)(obj._posx * 1.0 * horDS);
			obj._posy = (int)Math.round((obj._posy * 1.0) / verDS);
			obj._posy = (int)(obj._posy * 1.0 * horDS);
		} else {
			float tempx = (float) Math.round((obj._posx * 1.0) * ((_width*1.0f)/(_height*1.0f))); //고정값
			float tempy = (float) Math.round((obj._posy * 1.0) * ((_height*1.0f)/(_width*1.0f))); //고정값
			obj._posx = (int) tempx;
			obj._posy = (int) tempy;
		}
		obj._width = (int)Math.round((obj._width * 1.0) / verDS);
		obj._width = (int)(obj._width * 1.0 * horDS);
		obj._height = (int)Math.round((obj._height * 1.0) / verDS);
		obj._height = (int)(obj._height * 1.0 * horDS);
		
		obj.reloadImage(rScale, isHor);
	}
	
	/**
	 * Same steps as calcPosClock, applied to a DayObject.
	 */
	private void calcPosDay(final DayObject obj, final float verDS, final float horDS, final float rScale, final boolean isHor) {
		if (obj.isAbsoulte()) {
			obj._posx = (int)Math.round((obj._posx * 1.0) / verDS);
			obj._posx = (int)(obj._posx * 1.0 * horDS);
			obj._posy = (int)Math.round((obj._posy * 1.0) / verDS);
			obj._posy = (int)(obj._posy * 1.0 * horDS);
		} else {
			float tempx = (float) Math.round((obj._posx * 1.0) * ((_width*1.0f)/(_height*1.0f))); //고정값
			float tempy = (float) Math.round((obj._posy * 1.0) * ((_height*1.0f)/(_width*1.0f))); //고정값
			obj._posx = (int) tempx;
			obj._posy = (int) tempy;
		}
		obj._width = (int)Math.round((obj._width * 1.0) / verDS);
		obj._width = (int)(obj._width * 1.0 * horDS);
		obj._height = (int)Math.round((obj._height * 1.0) / verDS);
		obj._height = (int)(obj._height * 1.0 * horDS);
		
		obj.reloadImage(rScale, isHor);
	}

	/**
	 * Same steps as calcPosClock, but the image is refreshed through loadImage.
	 */
	private void calcPosControl(final ControlObject obj, final float verDS, final float horDS, final float rScale, final boolean isHor) {
		if (obj.isAbsoulte()) {
			obj._posx = (int)Math.round((obj._posx * 1.0) / verDS);
			obj._posx = (int)(obj._posx * 1.0 * horDS);
			obj._posy = (int)Math.round((obj._posy * 1.0) / verDS);
			obj._posy = (int)(obj._posy * 1.0 * horDS);
		} else {
			float tempx = (float) Math.round((obj._posx * 1.0) * ((_width*1.0f)/(_height*1.0f))); //고정값
			float tempy = (float) Math.round((obj._posy * 1.0) * ((_height*1.0f)/(_width*1.0f))); //고정값
			obj._posx = (int) tempx;
			obj._posy = (int) tempy;
		}
		obj._width = (int)Math.round((obj._width * 1.0) / verDS);
		obj._width = (int)(obj._width * 1.0 * horDS);
		obj._height = (int)Math.round((obj._height * 1.0) / verDS);
		obj._height = (int)(obj._height * 1.0 * horDS);
		
		obj.loadImage(rScale, isHor);
	}
}
