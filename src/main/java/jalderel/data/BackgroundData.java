/*
 * Carries one background element's id, image path, position, color and size, along with its
 * events: one sound event, a list of time events, a list of scroll events and one trail event.
 * Each event setter also sets that event's enable flag, and nothing in this class clears it.
 * Callers therefore read the getEnable flags before reading events. The time list exists from
 * construction. The scroll list is created on the first add, so getScrollEventObj returns null
 * until then.
 */
package jalderel.data;

import java.util.ArrayList;

import jalderel.data.event.ScrollEventData;
import jalderel.data.event.SndEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TrailEventData;

/**
 * 배경 데이터 정보를 가지고 있는 클래스
 */

public class BackgroundData {
	
	
	private String _objId = "";							// Element ID
	private String imgPath = "";						// Element 의 image path
	/**
	 * No initializer, unlike the other strings, so getPositon returns null until setPosition is
	 * called.
	 */
	private String position; 							// 현재 해상도 전역에 기준으로 한 좌표
	private String color = "";
	
	//width, height Element background tag 별도 정의
	private int width = 0;
	private int height = 0;
	
	
	/**
	 * Holds a single sound event that each set replaces, with no enable flag, so callers test it
	 * for null.
	 */
	private SndEventData _sndEvt = null;
	
	/**
	 * Only setTimeEventObj appends to this list, in call order. The getter returns this same list,
	 * so changes callers make to it show up here.
	 */
	private ArrayList<TimeEventData> _timeEvtList = new ArrayList<TimeEventData>();
	private boolean _enableTimeEvt = false;
	
	private ArrayList<ScrollEventData> _scrollEvtList = null;
	private boolean _enableScrollEvt = false;

	private TrailEventData _trailEvt = null;
	private boolean _enableTrailEvt = false;
	
	
	public void setObjId(String objId) {
		_objId = objId;
	}
	public String getObjId() {
		return _objId;
	}

	public void setImgPath(String path) {
		imgPath=path;
	}
	public String getImgPath() {
		return imgPath;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * Pairs with setPosition despite the different spelling.
	 */
	public String getPositon() { 
		return position;
	}

	public void setColor(String color) {
		this.color = color;
	}
	public String getColor() {
		return color;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	public int getWidth(){
		return width;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	public int getHeight(){
		return height;
	}
	
	public void setSndEventObj(SndEventData sndEvt){
		_sndEvt = sndEvt;
	}
	public SndEventData getSndEventObj(){
		return _sndEvt ;
	}
	/**
	 * Builds a fresh event that is not stored in this object; it is attached only when passed to
	 * setSndEventObj.
	 */
	public SndEventData getSndEventInst(){
		return new SndEventData();
	}
	
	public void setTimeEventObj(TimeEventData timeEvt){
		// A null argument is still appended and still turns the flag on.
		_timeEvtList.add(timeEvt);
		_enableTimeEvt = true;
	}
	public ArrayList<TimeEventData> getTimeEventObj(){
		return _timeEvtList;
	}
	/**
	 * Returns a new empty list each call; it is never stored in this object.
	 */
	public ArrayList<TimeEventData> getTimeEventInst(){
		return new ArrayList<TimeEventData>();
	}
	public boolean getEnableTimeEvent(){
		return _enableTimeEvt;
	}
	
	
	public void setTrailEventObj(TrailEventData trailEvt){
		// Each call replaces the previous trail event; the flag stays true even if null is passed.
		_trailEvt = trailEvt;
		_enableTrailEvt = true;
	}
	public TrailEventData getTrailEventObj(){
		return _trailEvt;
	}
	
	public boolean getEnableTrailEvent(){
		return _enableTrailEvt;
	}
	
	public void setScrollEventObj(ScrollEventData scrollEvt){
		// The list is created on the first call, so the scroll getter returns null before any add.
		if(_scrollEvtList == null) _scrollEvtList = new ArrayList<ScrollEventData>();
		_scrollEvtList.add(scrollEvt);
		_enableScrollEvt = true;
	}
	public ArrayList<ScrollEventData> getScrollEventObj(){
		return _scrollEvtList;
	}
	public ArrayList<ScrollEventData> getScrollEventInst(){
		return new ArrayList<ScrollEventData>();
	}
	public boolean getEnableScrollEvent(){
		return _enableScrollEvt;
	}
}
