package jalderel.data;

import java.util.ArrayList;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.ShakeEventData;
import jalderel.data.event.TimerEventData;
import jalderel.data.event.TouchDownEventData;
import jalderel.data.event.wakeupEventData;

/**
 * 그룹 스프라이트와 관련된 데이터
 *
 */
public class SpriteGroupData {

	
	private ArrayList<SpriteData>		_spDataList		= null;		// 스프라이트 데이터 
	
	private String			_appear		= "";						// 출력 시간대 formatID
	private String			_func		= "";						// 그룹 속성1 (음수 양수..)
	private String			_opt		= "";						// 그룹 속성2 (개별 반복)
	private float			_speedx		= ExValue.SG_SPEED_NONE;	// X축 속도
	private float			_speedy 	= ExValue.SG_SPEED_NONE;	// Y축 속도
	private int				_time		= 0;						// 단위 시간
	private String			_id			= "";						// 그룹 아이디
	private String			_show		= "";						// 그룹 보이기, 숨기기
	private String			_extraFunc	= "";						// 그룹 속성3 (private 타입....)
	private String 			_cbox 		= WConst.CONFLICT_DEVICE;	// 그룹 충돌박스 옵션
	private int				_xpixel		= 0;						// 가로해상도
	private int				_ypixel		= 0;						// 세로해상도
	private int				_touch		= 0;						// 터치
	private int				_randomXStart		= 0;					// X축 random
	private int				_randomXEnd		= 0;						
	private int				_randomYStart		= 0;				    // Y축 random
	private int				_randomYEnd		= 0;						
	private int				_nIndex		= 0;						// 인덱스 
	private int				_sttime		= 0;						// 시작 시간 
	private int				_endtime	= 0;						// 종료 시간
	private int				_loop 		= 0;						// 그룹 반복 횟수
	private boolean			_runaway	= false;					// 사라지는 조건 설정
	private ArrayList<TimerEventData>		_timerEvtList		= null;		// 타이머 이벤트
	private ArrayList<CompleteEventData>	_cmpEvtList			= null;		// 재생 완료 이벤트
	private ArrayList<ShakeEventData>		_shakeEvtList		= null;		// shake 이벤트
	private ArrayList<TouchDownEventData>	_touchdownEvtList	= null;		// touchdown 이벤트
	private ArrayList<wakeupEventData>		_wakeupEvtList 		= null;		// ID로 Wakeup 하는 거에 대한 이벤트
	
	private int			_orglayer	= 0;			// 원래 있던 layer 값 
	private int			_layer		= 0;			// 현재 layer 값
	
	
	public SpriteGroupData()
	{}
	
	/**
	 * 그룹에 묶여진 개별적인  스프라이트를  추가
	 * @param spData {@link SpriteData} 
	 */
	public void setSpriteData(SpriteData spData)
	{	
		if( _spDataList == null )
			_spDataList = new ArrayList<SpriteData>();
		
		_spDataList.add(spData);
	}
	
	/**
	 * 그룹에 속해 있던 개별적인  스프라이트 리턴 
	 * @return _spDataList
	 * 설정된 것이 없으면 null
	 */
	public ArrayList<SpriteData> getSpriteData()
	{
		return _spDataList;
	}
	
	
	/**
	 * 타이머 이벤트 데이터 셋함수
	 * @param timerEvt @link TimerEventData
	 */
	public void setTimerEventObj(TimerEventData timerEvt)
	{	
		if( _timerEvtList == null )
			_timerEvtList = getTimerEventDataInst();
		
		_timerEvtList.add(timerEvt);
	}
	
	/**
	 * 타이머 이벤트 객체 리턴 
	 * @return timerevtData
	 */
	public ArrayList<TimerEventData> getTimerEventDataObj()
	{
		return _timerEvtList;
	}
	
	/**
	 * 타이머 이벤트 리스트 인스턴스 생성
	 * @return TimerEventData 리스트 인스턴스
	 */
	public ArrayList<TimerEventData> getTimerEventDataInst()
	{
		return new ArrayList<TimerEventData>();
	}
	
	/**
	 * 완료 이벤트 객체 설정
	 * @param compEvt @link CompleteEventData 객체 
	 */
	public void setCompleteEventObj(CompleteEventData compEvt)
	{
		if( _cmpEvtList == null)
			_cmpEvtList = getCompleteEventInst();
		
		_cmpEvtList.add(compEvt);
	}
	
	/**
	 * 완료 이벤트 객체 리턴 
	 * @return compData @link CompleteEventData	
	 */
	public ArrayList<CompleteEventData> getCompleteEventObj()
	{
		return _cmpEvtList;
	}
	
	
	/**
	 *  CompleteEventData 리스트 인스턴스 생성 
	 * @return	CompleteEventData 리스트 반환
	 */
	public ArrayList<CompleteEventData> getCompleteEventInst()
	{
		return new ArrayList<CompleteEventData>();
	}
	
	
	
	/**
	 * shake 이벤트 객체 설정 
	 * @param shakeEvt @link ShakeEventData
	 */
	public void setShakeEventObj(ShakeEventData shakeEvt)
	{
		if( _shakeEvtList == null)
			_shakeEvtList = getShakeEventDataInst();
		_shakeEvtList.add(shakeEvt);
	}
	
	/**
	 * shake 이벤트 객체 반환 
	 * @return shakeData @link ShakeEventData 
	 */
	public ArrayList<ShakeEventData> getShakeEventDataObj()
	{
		return _shakeEvtList;
	}
	
	/**
	 * shake 이벤트 리스트 인스턴스 생성
	 * @return ShakeEventData 리스트
	 */
	public ArrayList<ShakeEventData> getShakeEventDataInst()
	{
		return new ArrayList<ShakeEventData>();
	}
	
	
	/**
	 * touchdown 데이터 객체 설정
	 * @param touchdownEvt @link TouchDownEventData
	 */
	public void setTouchDownEventObj(TouchDownEventData touchdownEvt)
	{
		if( _touchdownEvtList == null)
			_touchdownEvtList = getTouchDownEventEventInst();
		_touchdownEvtList.add(touchdownEvt);
	}
	
	/**
	 * touchdown 이벤트 객체 반환 
	 * @return touchData @link TouchDownEventData
	 */
	public ArrayList<TouchDownEventData> getTouchDownEventEventObj()
	{
		return _touchdownEvtList;
	}
	
	/**
	 * touchdown 이벤트 리스트 인스턴스 생성
	 * @return TouchDownEventData 리스트
	 */
	public ArrayList<TouchDownEventData> getTouchDownEventEventInst()
	{
		return new ArrayList<TouchDownEventData>();
	}
	
	
	/**
	 * ID로 WAKEUP 했을 때의 이벤트 작성 용 객체 설정
	 * @param wakeupEvt @link wakeupEventData
	 */
	public void setWakeUpEventObj(wakeupEventData wakeupEvt)
	{
		if( _wakeupEvtList == null)
			_wakeupEvtList = getWakeUpEventDataInst();
		_wakeupEvtList.add(wakeupEvt);
	}
	
	/**
	 * ID로 WakeUp 했을 때의 객체 반환 
	 * @return wakeupData @link wakeupEventData
	 */
	public ArrayList<wakeupEventData> getWakeUpEventDataObj()
	{
		return _wakeupEvtList;
	}
	
	/**
	 * wakeup 이벤트 리스트 인스턴스 생성
	 * @return wakeupEventData 리스트
	 */
	public ArrayList<wakeupEventData> getWakeUpEventDataInst()
	{
		return new ArrayList<wakeupEventData>();
	}
	
	
	
	
	
	
	/**
	 * 그룹의 출력 시간대 formatID 정의 
	 * @param appear String 아이템의 formatID
	 */
    public void setAppear(String appear)
    {
    	_appear = appear;
    }
    
    /**
     * 그룹의 출력 시간대 formatID 리턴 
     * @return String 아이템의 formatID
     */
    public String getAppear()
    {
    	return _appear;
    }

    
    /**
     *  그룹 속성1 설정
     * @param func String 값 
     */
    public void setFunc(String func)
    {
    	_func = func;
    }
    
    /**
     * 그룹 속성1
     * @return String 값 
     */
    public String getFunc()
    {
    	return _func;
    }
    
    /**
     * 속성2 (개별반복) 설정
     * @param opt
     */
    public void setOpt(String opt)
    {
    	_opt = opt;
    }
   
    /**
     * 속성2 리턴 (개별반복)
     * @return opt
     */
    public String getOpt()
    {
    	return _opt;
    }
    
    
    /**
     * X축 이동 좌표 설정 
     * @param speedx float
     */
    public void setSpeedx(float speedx)
    {
    	_speedx = speedx;
    }
    
    /**
     * X축 이동 좌표 리턴 
     * @return float 값 
     */
    public float getSpeedx()
    {
    	return _speedx;
    }
    
    
    /**
     * Y축 이동 좌표 설정 
     * @param speedy float
     */
    public void setSpeedy(float speedy)
    {
    	_speedy = speedy;
    }
    
    /**
     * Y축 이동 좌표 리턴 
     * @return float 값 
     */
    public float getSpeedy()
    {
    	return _speedy;
    }
    
    
    /**
     * 그룹에 집합되어 있는 개별 스프라이트의 단위시간
     * @param time
     */
    public void setTime(int time)
    {
    	_time = time;
    }
    
    /**
     * 단위시간 리턴 
     * @return int 시간 
     */
    public int getTime()
    {
    	return _time;
    }
    
    
    /**
     * 그룹의 아이디 지정 
     * @param id
     */
    public void setId(String id)
    {
    	_id = id;
    }
    
    /**
     * 그룹 아이디 종류 리턴 
     * @return String 값
     */
    public String getId()
    {
    	return _id;
    }
    
    
    /**
     * 그룹의 보이기, 숨기기, 전체 보이기, 전체 사라지기 등  
     * @param show
     */
    public void setShow(String show)
    {
    	_show = show;
    }
    
    /**
     * 그룹의 보이기, 숨기기 종류 리턴 
     * @return String 값
     */
    public String getShow()
    {
    	return _show;
    }
    
    
    /**
     * 그룹 추가 기능(private타입) 설정 
     * @param extrafunc
     */
    public void setExtraFunc(String extrafunc)
    {
    	_extraFunc = extrafunc;
    }
    
    /**
     * 그룹 추가 기능(private타입) 리턴 
     * @return String값 
     */
    public String getExtraFunc()
    {
    	return _extraFunc;
    }
    

    /**
     * 충돌 박스 작성 용
     * @param cbox
     */
    public void setCBox(String cbox)
    {
    	_cbox = cbox;
    }
    
    /**
     * 충돌박스 값 반환
     * @return String값 
     */
    public String getCBox()
    {
    	return _cbox;
    }
    
    
    /**
     * 가로 해상도 설정 
     * @param xpixel
     */
    public void setXPixel(int xpixel)
    {
    	_xpixel = xpixel;
    }
    
    /**
     * 가로 해상도의 크기 값 리턴 
     * @return xpixel
     */
    public int getXPixel()
    {
    	return _xpixel;
    }
    
    
    /**
     * 세로 해상도 설정 
     * @param ypixel
     */
    public void setYPixel(int ypixel)
    {
    	_ypixel = ypixel;
    }
    
    /**
     * 세로 해상도 크기 값 리턴 
     * @return ypixel
     */
    public int getYPixel()
    {
    	return _ypixel;
    }
    
    

    /**
     * 터치 설정 
     * @param touch
     */
    public void setTouch(int touch)
    {
    	_touch = touch;
    }
    
    /**
     * 터치 값 리턴 
     * @return touch
     */
    public int getTouch()
    {
    	return _touch;
    }
    
    

    /**
     * 그룹 반복 횟수 설정 
     * @param loop
     */
    public void setLoop(int loop)
    {
    	_loop = loop;
    }
    
    /**
     * 그룹 반복 횟수 리턴 
     * @return loop
     */
    public int getLoop()
    {
    	return _loop;
    }
    
    
    /**
     * 랜덤 X축 범위 설정 
     * @param rndstart
     * @param rndend
     */
    public void setRandomX(int rndstart, int rndend)
    {
    	_randomXStart = rndstart;
    	_randomXEnd = rndend;
    }
    
    /**
     * 랜덤 X축 시작 좌표 리턴 
     * @return _randomXStart 값
     */
    public int getRandomXStart()
    {
    	return _randomXStart;
    }
    
    /**
     * 랜덤 X축 종료 좌표 
     * @return _randomXEnd 값
     */
    public int getRandomXEnd()
    {
    	return _randomXEnd;
    }
    
    /**
     * 랜덤 Y축 범위 설정 
     * @param rndstart
     * @param rndend
     */
    public void setRandomY(int rndstart, int rndend)
    {
    	_randomYStart = rndstart;
    	_randomYEnd = rndend;
    }
    
    /**
     * 랜덤 Y축 시작 좌표 리턴 
     * @return _randomYStart 값
     */
    public int getRandomYStart()
    {
    	return _randomYStart;
    }
    
    /**
     * 랜덤 Y축 종료 좌표 
     * @return _randomYEnd 값
     */
    public int getRandomYEnd()
    {
    	return _randomYEnd;
    }
    
    
    /**
     * 그룹에 집합 되어진 개별 스프라이트의 인덱스 설정 (스크립트 인식용)
     * @param index
     */
    public void setIndex(int index)
    {
    	_nIndex = index;
    }
    
    /**
     * 그룹에 집합 되어진 개별 스프라이트의 인덱스 값 리턴(스크립트 인식용)
     * @return 인덱스 값
     */
    public int getIndex()
    {
    	return _nIndex;
    }
    
    
    
    /**
     * 그룹의 시작시간 설정
     * @param sttime
     */
    public void setStartTime(int sttime)
    {
    	_sttime = sttime;
    }
    
    /**
     * 그룹의 시작시간 리턴 
     * @return int 시간
     */
    public int getStartTime()
    {
    	return _sttime;
    }
    
    
    /**
     * 그룹의 종료시간 설정 
     * @param endtime
     */
    public void setEndTime(int endtime)
    {
    	_endtime = endtime;
    }
    
    /**
     * 그룹의 종료시간 리턴 
     * @return int 시간
     */
    public int getEndTime()
    {
    	return _endtime;
    }
    
   
    
    /**
     * layer 값 정의 (원래 layer 값도 함께 저장)
     * @param layer
     */
    public void setLayer(int layer)
    {
    	_layer = layer;
    	_orglayer = layer;
    }
    
    /**
     * layer값 리턴 
     * @return 현재 layer 값 
     */
    public int getLayer()
    {
    	return _layer;
    }
    
    /**
     * layer 값 증가
     */
    public void IncreaseLayer(){
    	_layer++;
    }
    
    /**
     * layer 값 감소 (최소값은 setLayer로 설정된 Layer값)
     */
    public void decreaseLayer(){

    	_layer--;
    	if ( _layer < _orglayer )  {
    		_layer = _orglayer;
    	}
    }
    
    /**
     * 사라지는 조건 설정
     * @param away
     */
    public void setRunAway(boolean away)
    {
    	_runaway = away;
    }
    /**
     * 사라지는 조건 리턴
     * @return _runaway 값
     */
    public boolean getRunAway()
    {
    	return _runaway;
    }
}
