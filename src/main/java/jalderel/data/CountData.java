/*
 * Holds a count item's target day string, its format and a search id. It also holds two lists,
 * extra data entries and alarm events, that are created on first use. Both list getters return
 * null until their first add call.
 */
package jalderel.data;

import java.util.ArrayList;

import jalderel.data.event.AlarmEventData;

public class CountData  extends ItemPropImp {
	
	private String dday = "";			//목표일
	private String format = "";			//포멧
	
	/**
	 * Null until setExtraDataObj runs, so callers must check before iterating.
	 */
	private ArrayList<CountExtraData> _extraData = null;
	private ArrayList<AlarmEventData> _alarmEvtList = null;
	
	private String searchId = "";
	
	public void setDDay(String dday) {
		this.dday = dday;
	}
	public String getDDay() {
		return dday;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getFormat() {
		return format;
	}
	
	public void setExtraDataObj(CountExtraData clickEvt){
		// The first call builds the list through getExtraDataInst; later calls append to it in
		// order.
		if(_extraData == null) _extraData = getExtraDataInst();
		_extraData.add(clickEvt);
	}
	public ArrayList<CountExtraData> getExtraDataObj(){
		return _extraData;
	}
	/**
	 * Each call gives a new empty list; only setExtraDataObj stores one.
	 */
	public ArrayList<CountExtraData> getExtraDataInst(){
		return new ArrayList<CountExtraData>();
	}
	
	public void setAlarmEventObj(AlarmEventData alarmEvt){
		// The first call creates the list, so getAlarmEventObj returns null until an alarm is
		// added.
		if(_alarmEvtList == null) _alarmEvtList = getAlarmEventInst();
		_alarmEvtList.add(alarmEvt);
	}
	public ArrayList<AlarmEventData> getAlarmEventObj(){
		return _alarmEvtList;
	}
	public ArrayList<AlarmEventData> getAlarmEventInst(){
		return new ArrayList<AlarmEventData>();
	}
	
	public void setSearchidx(String id){
		searchId = id;
	}
	
	public String getSearchidx(){
		return searchId;
	}
}
