/*
 * Holds a control item's integer type and an ordered list of notification events.
 */
package jalderel.data;

import java.util.ArrayList;

import jalderel.data.event.NotiEventData;

public class ControlData  extends ItemPropImp {
	
	private int _type = 0;
	private ArrayList<NotiEventData> _notiEvtData = new ArrayList<NotiEventData>();
	
	public void setType(int type) {
		_type = type;
	}	
	public int getType(){
		return _type;
	}
	
	public void setNotiEventObj(NotiEventData notiEvt){
		if(_notiEvtData == null) _notiEvtData = getNotiEventInst();
		// Events are kept in call order, and duplicates and nulls are appended as given.
		_notiEvtData.add(notiEvt);
	}
	public ArrayList<NotiEventData> getNotiEventObj(){
		return _notiEvtData;
	}
	/**
	 * Returns a new empty list each call and does not store it.
	 */
	public ArrayList<NotiEventData> getNotiEventInst(){
		return new ArrayList<NotiEventData>();
	}
}
