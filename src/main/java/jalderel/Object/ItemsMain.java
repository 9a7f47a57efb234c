/*
 * Holds one reference per kind of display item (background, sprite, text, clocks, day, sprite
 * group, control, count, video), plus sprite data, a layer ID string and an int, each stored by a
 * setter and handed back unchanged by its getter. Every reference starts as null and the int as 0,
 * so a caller must check for null on any slot it has not filled. Setting a slot again replaces the
 * earlier value, and no setter checks or copies what it stores.
 */
package jalderel.Object;

import jalderel.data.SpriteData;
import jalderel.video.MoviePlayView;

public class ItemsMain {
	
	private BackgroundObject bgObj = null;

	private SpriteObject spriteObj = null;

	private TextObject textObj = null;

	private ClockObject clockObj = null;
	
	private DayObject dayObj = null;

	private SpriteGroupObject spGroupObj = null;

	private ControlObject ctlObj = null;
	
	private SpriteData spData = null;
	
	private CountObject cntObj = null;
	
	private MoviePlayView mpObj = null;
	
	private AnalogClockObject mAnalogObj = null;
	
	private int dummy = 0 ;

	/**
	 * Stays null until setLayerID is called; the layer ID is kept as a plain string with no format
	 * check.
	 */
	private String _id = null;

	public void setBgObject(BackgroundObject bgobj) {
		bgObj = bgobj;
	}

	public BackgroundObject getBgObject() {
		return this.bgObj;
	}

	public void setSpriteObject(SpriteObject spriteobj) {
		spriteObj = spriteobj;
	}

	public SpriteObject getSpriteObject() {
		return this.spriteObj;
	}

	public void setTextObject(TextObject textobj) {
		textObj = textobj;
	}

	public TextObject getTextObject() {
		return this.textObj;
	}

	public void setClockObject(ClockObject clockobj) {
		clockObj = clockobj;
	}

	public ClockObject getClockObject() {
		return this.clockObj;
	}

	public void setDayObject(DayObject daybj) {
		dayObj = daybj;
	}

	public DayObject getDayObject() {
		return this.dayObj;
	}
	
	
	public void setSpriteGroupObject(SpriteGroupObject spgroupObj) {
		spGroupObj = spgroupObj;
	}

	/**
	 * Returns the object stored by setSpriteGroupObject, or null if none was set.
	 */
	public SpriteGroupObject getSpriteObjectGroupObject() {
		return this.spGroupObj;
	}

	public void setControlObject(ControlObject ctlobject) {
		ctlObj = ctlobject;
	}

	public ControlObject getControlObject() {
		return this.ctlObj;
	}
	
	public void setCountObject(CountObject cntobject){
		cntObj = cntobject;
	}

	public CountObject getCountObject() {
		return this.cntObj;
	}
	
	public void setVideoObject(MoviePlayView mobject){
		mpObj = mobject;
	}

	public MoviePlayView getVideoObject() {
		return this.mpObj;
	}
	
	public void setAnalogClockObject(AnalogClockObject object) {
		mAnalogObj = object;
	}
	
	public AnalogClockObject getAnalogClockObject(){
		return this.mAnalogObj;
	}
	
	public void setSpriteData(SpriteData data) {
		spData = data;
	}
	
	public SpriteData getSpriteData() {
		return spData;
	}
	
	/**
	 * Stores any int without a range check; it is read back only through getDummy.
	 */
	public void setDummy(int val) {
		dummy  = val;
	}
	
	public int getDummy() {
		return dummy;
	}
	
	public void setLayerID(String layerId) {
		_id = layerId;
	}

	public String getLayerID() {
		return _id;
	}
}
