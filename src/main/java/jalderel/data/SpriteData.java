/*
 * Extends the item properties with a sprite's frame speed, loop count, start and end times, type
 * flags, index counters and event records. Single events are held in one field each, and their
 * set...Obj method replaces the field. List events are appended by their set...Obj method instead.
 * Every list except the time list is created on its first add, so its getter returns null until
 * then. The get...Inst methods only build a fresh empty object or list and store nothing.
 */
package jalderel.data;

import java.util.ArrayList;

import jalderel.config.ExValue;
import jalderel.data.event.ClickEventData;
import jalderel.data.event.CollisionEventData;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.DragEventData;
import jalderel.data.event.EffectEventData;
import jalderel.data.event.LinkEventData;
import jalderel.data.event.MoveEventData;
import jalderel.data.event.ShakeEventData;
import jalderel.data.event.SndEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TimerEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.WebLinkEventData;
import jalderel.data.event.wakeupEventData;

/**
 * スプライトアイテムのモーション情報
 */
public class SpriteData extends ItemPropImp
{
	private int _frameSpeed;
	private int _loop;
	/**
	 * Starts as an empty MoveEventData, so unlike the other single events getMoveEventObj returns
	 * non-null until a caller sets null.
	 */
	private MoveEventData _moveEvt = new MoveEventData();
	/**
	 * Stays null until the first setClickEventObj, so callers of getClickEventObj must null-check
	 * it.
	 */
	private ArrayList<ClickEventData> _clickEvtList = null;
	private SndEventData _sndEvt = null;
	private LinkEventData _linkEvt = null;
	private ArrayList<EffectEventData> _effectEvtList = null;
	private int _sttime = 0;
	private int _endtime = 0;
	/**
	 * Created eagerly and never reassigned, so getTimeEventObj never returns null.
	 */
	private ArrayList<TimeEventData> _timeEvtList = new ArrayList<TimeEventData>();	
	/**
	 * Becomes true on the first time event added, and no method here sets it back to false.
	 */
	private boolean _enableTimeEvt = false;
	private int _spritetype = ExValue.SPRITE_TYPE_IMAGE;
	private boolean _deadMax = false;
	private WebLinkEventData _weblinkEvt = null;
	private ArrayList<CompleteEventData> _cmpEvtList = null;
	private DragEventData _dragEvt = null;
	private ArrayList<TimerEventData> _timerEvtList = null;
	/**
	 * These are public fields read and written directly rather than through accessors, and both
	 * start at ExValue.VALUE_NONE.
	 */
	public float _preX = ExValue.VALUE_NONE;
	public float _preY = ExValue.VALUE_NONE;
	private ArrayList<ShakeEventData> _shakeEvtList = null;
	private ArrayList<ClickEventData> _dclickEvtList = null;
	private ArrayList<WebCompleteEventData> _webCmpEvtList = null;
	private ArrayList<wakeupEventData> _wakeupEvtList = null;
	private ArrayList<CollisionEventData> _collisionEvtList = null;	
	private boolean isCenterPos = false;
	/**
	 * _index and _indexCnt are independent. Only _indexCnt is changed by increaseIndex and
	 * decreaseIndex.
	 */
	private int _index = 0;
	private int _indexCnt = 0;
	private int _scrollpos = ExValue.SCROLL_NONE;
	private boolean mSpTimeAndPhysics = false;
	
	/**
	 * Start and end times default to 0, and nothing checks that the end time comes after the start
	 * time.
	 */
	public void setStartTime(int sttime)
	{
		_sttime = sttime;
	}
	
	public int getStartTime()
	{
		return _sttime;
	}
	
	public void setEndTime(int endtime)
	{
		_endtime = endtime;
	}
	
	public int getEndTime()
	{
		return _endtime;
	}
	
	public void setFrameSpeed(int speed)
	{
		_frameSpeed = speed;
	}
	
	public int getFrameSpeed()
	{
		return _frameSpeed;
	}
	
	public void setLoop(int loop)
	{
		_loop = loop;
	}
	
	public int getLoop()
	{
		return _loop;
	}
	
	public void setMoveEventObj(MoveEventData moveEvt)
	{
		_moveEvt = moveEvt;
	}
	
	public MoveEventData getMoveEventObj()
	{
		return _moveEvt;
	}
	
	/**
	 * Returns a new object without storing it. The caller must pass it to setMoveEventObj for it
	 * to take effect.
	 */
	public MoveEventData getMoveEventInst()
	{
		return new MoveEventData();
	}

	public void setClickEventObj(ClickEventData clickEvt)
	{
		// Creates the list on the first add. Duplicates are kept, in call order.
		if(_clickEvtList == null) _clickEvtList = getClickEventInst();
		_clickEvtList.add(clickEvt);
	}
	
	public ArrayList<ClickEventData> getClickEventObj()
	{
		return _clickEvtList;
	}
	
	public ArrayList<ClickEventData> getClickEventInst()
	{
		return new ArrayList<ClickEventData>();
	}

	public void setDClickEventObj(ClickEventData clickEvt)
	{
		// The double-click list uses the same element type and factory as the click list but is a
		// separate list.
		if(_dclickEvtList == null) _dclickEvtList = getClickEventInst();
		_dclickEvtList.add(clickEvt);
	}
	
	public ArrayList<ClickEventData> getDClickEventObj()
	{
		return _dclickEvtList;
	}

	public void setSndEventObj(SndEventData sndEvt)
	{
		_sndEvt = sndEvt;
	}
	
	public SndEventData getSndEventObj()
	{
		return _sndEvt;
	}
	
	public SndEventData getSndEventInst()
	{
		return new SndEventData();
	}
	
	public void setLinkEventObj(LinkEventData linkEvt)
	{
		_linkEvt = linkEvt;
	}
	
	public LinkEventData getLinkEventObj()
	{
		return _linkEvt;
	}
	
	public LinkEventData getLinkEventInst()
	{
		return new LinkEventData();
	}
	
	public void setTimeEventObj(TimeEventData timeEvt)
	{
		// Unlike the other list adders, this one needs no null check, and it also turns on the
		// time-event flag.
		_timeEvtList.add(timeEvt);
		_enableTimeEvt = true;
	}
	
	public ArrayList<TimeEventData> getTimeEventObj()
	{
		return _timeEvtList;
	}
	
	public ArrayList<TimeEventData> getTimeEventInst()
	{
		return new ArrayList<TimeEventData>();
	}
	
	public boolean getEnableTimeEvent()
	{
		return _enableTimeEvt;
	}
	
	public void setEffectEventObj(EffectEventData effectEvt)
	{
		// Builds the list directly rather than through getEffectEventInst, and the result is the
		// same.
		if(_effectEvtList == null) _effectEvtList = new ArrayList<EffectEventData>();
		_effectEvtList.add(effectEvt);
	}
	
	public ArrayList<EffectEventData> getEffectEventObj()
	{
		return _effectEvtList;
	}
	
	public ArrayList<EffectEventData> getEffectEventInst()
	{
		return new ArrayList<EffectEventData>();
	}
	
	public void setWebLinkEventObj(WebLinkEventData weblinkEvt)
	{
		_weblinkEvt = weblinkEvt;
	}
	
	public WebLinkEventData getWebLinkEventObj()
	{
		return _weblinkEvt;
	}
	
	public WebLinkEventData getWebLinkEventInst()
	{
		return new WebLinkEventData();
	}
	
	public void setCompleteEventObj(CompleteEventData compEvt)
	{
		if(_cmpEvtList == null) _cmpEvtList = getCompleteEventInst();
		_cmpEvtList.add(compEvt);
	}
	
	public ArrayList<CompleteEventData> getCompleteEventObj()
	{
		return _cmpEvtList;
	}
	
	public ArrayList<CompleteEventData> getCompleteEventInst()
	{
		return new ArrayList<CompleteEventData>();
	}
	
	public void setWebCompleteEventObj(WebCompleteEventData compEvt)
	{
		if(_webCmpEvtList == null) _webCmpEvtList = getWebCompleteEventInst();
		_webCmpEvtList.add(compEvt);
	}
	
	public ArrayList<WebCompleteEventData> getWebCompleteEventObj()
	{
		return _webCmpEvtList;
	}
	
	public ArrayList<WebCompleteEventData> getWebCompleteEventInst()
	{
		return new ArrayList<WebCompleteEventData>();
	}
	
	public void setDragEventObj(DragEventData dragEvt)
	{
		if(_dragEvt == null) _dragEvt = getDragEventDataInst();
		// After this call the field holds exactly the argument, which may be null.
		_dragEvt = dragEvt;
	}
	
	public DragEventData getDragEventDataObj()
	{
		return _dragEvt;
	}
	
	public DragEventData getDragEventDataInst()
	{
		return new DragEventData();
	}
	
	public void setTimerEventObj(TimerEventData timerEvt)
	{
		if(_timerEvtList == null) _timerEvtList = getTimerEventDataInst();
		_timerEvtList.add(timerEvt);
	}
	
	public ArrayList<TimerEventData> getTimerEventDataObj()
	{
		return _timerEvtList;
	}
	
	public ArrayList<TimerEventData> getTimerEventDataInst()
	{
		return new ArrayList<TimerEventData>();
	}
	
	public void setShakeEventObj(ShakeEventData shakeEvt)
	{
		if(_shakeEvtList == null) _shakeEvtList = getShakeEventDataInst();
		_shakeEvtList.add(shakeEvt);
	}
	
	public ArrayList<ShakeEventData> getShakeEventDataObj()
	{
		return _shakeEvtList;
	}
	
	public ArrayList<ShakeEventData> getShakeEventDataInst()
	{
		return new ArrayList<ShakeEventData>();
	}
	
	public void setWakeUpEventObj(wakeupEventData wakeupEvt)
	{
		if(_wakeupEvtList == null) _wakeupEvtList = getWakeUpEventDataInst();
		_wakeupEvtList.add(wakeupEvt);
	}
	
	public ArrayList<wakeupEventData> getWakeUpEventDataObj()
	{
		return _wakeupEvtList;
	}
	
	public ArrayList<wakeupEventData> getWakeUpEventDataInst()
	{
		return new ArrayList<wakeupEventData>();
	}	

	public void setCollisionEventObj(CollisionEventData collisionEvt)
	{
		if(_collisionEvtList == null) _collisionEvtList = getCollisionEventDataInst();
		_collisionEvtList.add(collisionEvt);
	}
	
	public ArrayList<CollisionEventData> getCollisionEventDataObj()
	{
		return _collisionEvtList;
	}
	
	public ArrayList<CollisionEventData> getCollisionEventDataInst()
	{
		return new ArrayList<CollisionEventData>();
	}
	
	public void setDeadMax(boolean deadmax)
	{
		_deadMax = deadmax;
	}
	
	public boolean getDeadMax()
	{
		return _deadMax;
	}
	
	public void setIndex(int index)
	{
		_index = index;
	}
	
	public int getIndex()
	{
		return _index;
	}
	
	public void setIndexCnt(int cnt)
	{
		_indexCnt = cnt;
	}

	public int getIndexCnt()
	{
		return _indexCnt;
	}

	public void increaseIndex()
	{
		// Has no upper bound.
		_indexCnt++;
	}
	
	public void decreaseIndex()
	{
		// Has no lower bound: from 0, one call gives -1.
		_indexCnt--;
	}
	
	public void setCreateScroll(int scroll)
	{
		// Defaults to ExValue.SCROLL_NONE until this setter is called.
		_scrollpos = scroll;
	}
	
	public int getCreateScroll()
	{
		return _scrollpos;
	}	
	
	public void setSpriteType(int nType)
	{
		// Defaults to ExValue.SPRITE_TYPE_IMAGE.
		_spritetype = nType;
	}
	
	public int getSpriteType()
	{
		return _spritetype;
	}
	
	public void setCenterPos(boolean center)
	{
		isCenterPos = center;
	}
	
	public boolean getCenterPos()
	{
		return isCenterPos;
	}
	
	public void setSpTimeAndPhysics(boolean state)
	{
		mSpTimeAndPhysics = state;
	}
	
	public boolean getSpTimeAndPhysics()
	{
		return mSpTimeAndPhysics;
	}
}
