/*
 * Turns two-character alignment codes into coordinate shifts for a box of given width and height.
 * The first character selects the horizontal alignment and the second the vertical one, matched
 * against WConst strings; a character that matches nothing gives SP_ALIGN_NONE, which leaves the
 * coordinate unchanged. calcXpos and calcYpos move an anchor point to the box's left or top edge,
 * and restoreAlignX and restoreAlignY undo that shift.
 */
package jalderel.config;

public class AlignCalc {

	public int getXAlignToInt(String align){
		int pos = ExValue.SP_ALIGN_NONE;
		
		// align is compared with equals, so a null argument throws a NullPointerException.
		if(align.equals(WConst.SP_XALIGN_LEFT)){
			pos = ExValue.SP_XALIGN_LEFT;
		}else if(align.equals(WConst.SP_XALIGN_CENTER)){
			pos = ExValue.SP_XALIGN_CENTER;
		}else if(align.equals(WConst.SP_XALIGN_RIGHT)){
			pos = ExValue.SP_XALIGN_RIGHT;
		}
		return pos;	
	}
	
	public int getYAlignToInt(String align){
		int pos = ExValue.SP_ALIGN_NONE ;
		
		if(align.equals(WConst.SP_YALIGN_TOP)){
			pos = ExValue.SP_YALIGN_TOP;
		}else if(align.equals(WConst.SP_YALIGN_CENTER)){
			pos = ExValue.SP_YALIGN_CENTER;
		}else if(align.equals(WConst.SP_YALIGN_BOTTOM)){
			pos = ExValue.SP_YALIGN_BOTTOM;
		}
		
		return pos;
	}
	
	
	public float calcXposStr(float xpos, float width, String align){
		// align needs at least one character here, and at least two in the vertical methods, or
		// subSequence throws.
		String temp = align.subSequence(0, 1).toString();
		int xalign = getXAlignToInt(temp);
		float x = calcXpos(xpos, width, xalign);
		return x;
	}
	
	public float calcXpos(float xpos, float width, int alignX){
		float x = xpos;
		
		if(alignX == ExValue.SP_XALIGN_LEFT){			
			
		}else if(alignX == ExValue.SP_XALIGN_CENTER){
			// Example: an anchor at 100 with width 40 becomes 80 for center and 60 for right.
			x = x-(width / 2);
		}else if(alignX == ExValue.SP_XALIGN_RIGHT){
			x = x-width;
		}		
		
		return x;
	}
	
	public float calcYposStr(float ypos, float height, String align){
		String temp = align.subSequence(1, 2).toString();
		int yalign = getYAlignToInt(temp);
		
		float y = calcYpos(ypos, height, yalign);
		
		return y;
		
	}
	
	public float calcYpos(float ypos, float height, int alignY){
		float y = ypos;
		
		if(alignY == ExValue.SP_YALIGN_TOP){
			
		}else if(alignY == ExValue.SP_YALIGN_CENTER){
			y = y-(height / 2);
		}else if(alignY == ExValue.SP_YALIGN_BOTTOM){
			y = y-height;
		}
		
		return y;
	}
	
	public float calcXtargetPos(float xpos, float width, String align){
		String temp = align.subSequence(0, 1).toString();
		int xalign = getXAlignToInt(temp);
		float x = calcXtarget(xpos, width, xalign);
		return x;
	}
	
	/**
	 * Every branch is empty, so xpos is returned unchanged for any alignment.
	 */
	public float calcXtarget(float xpos, float width, int alignX){
		float x = xpos;
		
		if(alignX == ExValue.SP_XALIGN_LEFT){
		}else if(alignX == ExValue.SP_XALIGN_CENTER){
		}else if(alignX == ExValue.SP_XALIGN_RIGHT){
		}		
		
		return x;
	}
	
	public float calcYtargetPos(float ypos, float height, String align){
		String temp = align.subSequence(1, 2).toString();
		int yalign = getYAlignToInt(temp);
		float y = calcYtarget(ypos, height, yalign);
		return y;
	}
	
	public float calcYtarget(float ypos, float height, int alignY){
		float y = ypos;
			
		// Moves the point to the vertical middle of the box: y 100 with height 40 gives 120 for
		// top, 80 for bottom and 100 for center.
		if(alignY == ExValue.SP_YALIGN_CENTER){
		}else if(alignY == ExValue.SP_YALIGN_TOP){
			y = y+(height / 2);
		}else if(alignY == ExValue.SP_YALIGN_BOTTOM){
			y = y-(height / 2);
		}
		
		return y;
	}
	
	public float restoreAlignX(float xpos, float width, String align){
		
		float x = xpos;
		
		String temp = align.subSequence(0, 1).toString();
		int xalign = getXAlignToInt(temp);
		
		// This is the inverse of calcXpos: a left edge of 80 with width 40 gives 100 again for
		// center, and 120 for right.
		if(xalign == ExValue.SP_XALIGN_CENTER){
			x = x+(width / 2);
		}else if(xalign == ExValue.SP_XALIGN_LEFT){
			
		}else if(xalign == ExValue.SP_XALIGN_RIGHT){
			x = x+width;
		}
		
		return x;
	}

	public float restoreAlignY(float ypos, float height, String align){
		
		float y = ypos;
		String temp = align.subSequence(1, 2).toString();
		int yalign = getYAlignToInt(temp);
		
		// This is the inverse of calcYpos: a top edge of 60 with height 40 gives 80 for center and
		// 100 for bottom.
		if(yalign == ExValue.SP_YALIGN_TOP){
			
		}else if(yalign == ExValue.SP_YALIGN_CENTER){
			y = y+(height / 2);
		}else if(yalign == ExValue.SP_YALIGN_BOTTOM){
			y = y+height;
		}
		
		return y;
	}
	
}
