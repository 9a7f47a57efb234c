/*
 * Holds one screen background: an optional asset image, an optional solid color box, and the
 * sound, time, scroll and trail event data attached to it. The constructor stores size and
 * position through backgroundBasicSetting, then loads the image and color box through
 * changeBackgroundImage. That method calls VerticalImage to scale the image to the original size,
 * while HorizalImage rescales it to a rotated screen and returns crop and scale data. showTimeImg
 * swaps the image according to the time event state and returns to the original image when no time
 * event is active.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jalderel.Object.data.ScreenRotateData;
import jalderel.config.ExValue;
import jalderel.config.ScreenSizeCal;
import jalderel.config.WConst;
import jalderel.data.event.ScrollEventData;
import jalderel.data.event.SndEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TrailEventData;
import jalderel.event.SndEvent;
import jalderel.event.TimeEvent;

/**
 * 배경 데이타 클래스
 * 
 */
public class BackgroundObject
{	
	private Context _context;
	
	/** X Position */
	public int _posx;
	/** Y Position */
	public int _posy;
	/** Background width */
	private int _width;
	/** Background height */
	private int _height;
	/** 원본이미지 width */
	private int _orgImgWidth;
	/** 원본이미지 height */
	private int _orgImgHeight;
	/** Resize scale */
	private float _resizeScale;
	/** 현재 이미지 */
	public Bitmap _imgCur = null;
	/** 오브젝트 아이디 */
	public String _objId = ""; 
	/**
	 * Taken from the context in backgroundBasicSetting; both image loaders open _imgPath through
	 * it, so it must be set before any image is loaded.
	 */
	AssetManager mngr;
	/** 이미지 경로 */
	private String _imgPath;	
	/** 원본이미지 경로 */
	private String _orgImgPath = "";	
	/** position(relative/absolute) */
	private boolean _isAbsoulte = false;
	/** 배경 컬러 */
	private String _color = "";
	
	
	/**
	 * Stays null until setSoundEvent runs, and each sound method does nothing while it is null.
	 */
	private SndEvent _sndEvt = null;
	private TimeEvent _timeEvt = null;
	/**
	 * The caller's list, stored as given by setTimeEvent; showTimeImg looks up entries in it by
	 * the index that TimeEvent returns.
	 */
	private ArrayList<TimeEventData> _timeEvtList = null;
	private boolean _isTimeEvtEnable = false;
	
	/**
	 * Set to true here and again in setScrollEvent.
	 */
	private boolean _enableScroll = true;
	private ArrayList<String> _leftActid = new ArrayList<String>();
	private ArrayList<String> _rightActid = new ArrayList<String>();
	private ArrayList<String> _allActid = new ArrayList<String>();
	
	private boolean _enableTrail = false;
	/** 컬러박스 사용여부 */
	public boolean enableColor = false;
	/** 보이는박스 색깔 */
	public Paint _boxPaint = null;
	/** 보이는박스 위치,사이즈 */
	public Rect _boxRect = null;	
	
	/**
	 * Parallel lists filled together by setTimeImageProp, so one index selects an image path, a
	 * position, an object id and a shown flag (0 or 1).
	 */
	private ArrayList<String> _timeImgList = new ArrayList<String>();
	private ArrayList<String> _timePositionList = new ArrayList<String>();
	private ArrayList<String> _timeObjId = new ArrayList<String>();
	private ArrayList<Integer> _timeIsShow = new ArrayList<Integer>();
	
	/** 기준이미지 변경유무 */
	private boolean changeOrgImage = false;
	/**
	 * Becomes the trail actid from setTrailEvent; a non-empty value turns trail on.
	 */
	private String _trailActid = "";
	private String _orgPosition;
	
	
	/**
	 * 
	 * @param context
	 * @param posx
	 * @param posy
	 * @param width 화면사이즈 기준으로 환산한 이미지 width size
	 * @param height 화면사이즈 기준으로 환산한 이미지 height size
	 * @param orgImgWidth 원본 이미지 width size
	 * @param orgImgHeight 원본 이미지 height size
	 * @param imgPath
	 * @param position
	 * @param objId
	 * @param resizeScale 이전 이미지와의 resize비율
	 */
	public BackgroundObject(Context context, int posx, int posy, int width, int height, int orgImgWidth,
		int orgImgHeight, String imgPath, String position, String objId,
		float resizeScale, String color)
	{
		// These must be set before changeBackgroundImage runs, because it loads an image only when
		// _orgImgPath is non-empty and draws the color box only when _color is non-empty.
		_orgImgPath = imgPath;
		_orgPosition = position;
		_color = color;
		backgroundBasicSetting(context, posx, posy , width, height, orgImgWidth, 
				orgImgHeight, resizeScale, position);
		changeBackgroundImage(imgPath, position, objId);
	}
	
	
	/**
	 * Releases the bitmap and empties the lists; setTimeImageProp and setScrollEvent rebuild their
	 * lists if they are used again afterwards.
	 */
	public void destory()
	{
		if(_imgCur != null)
		{
			_imgCur.recycle();
			_imgCur = null;
		}
		
		if(_context != null)
			_context = null;
		
		if(mngr != null)
			mngr = null;
		
		if(_timeEvtList != null)
		{
			_timeEvtList.clear();
			_timeEvtList = null;
		}
		
		if(_leftActid != null)
		{
			_leftActid.clear();
			_leftActid = null;
		}
		
		if(_rightActid != null)
		{
			_rightActid.clear();
			_rightActid = null;
		}
		
		if(_allActid != null)
		{
			_allActid.clear();
			_allActid = null;
		}
		
		if(_timeImgList != null)
		{
			_timeImgList.clear();
			_timeImgList = null;
		}
		
		if(_timePositionList != null)
		{
			_timePositionList.clear();
			_timePositionList = null;
		}
		
		if(_timeObjId != null)
		{
			_timeObjId.clear();
			_timeObjId = null;
		}
		
		if(_timeIsShow != null)
		{
			_timeIsShow.clear();
			_timeIsShow = null;
		}
	}
	
	
	/**
	 * Can run after an explicit destory; the null checks make a second pass harmless.
	 */
	protected void finalize()
	{
		destory();
	}
	
	public boolean isAbsoulte()
	{
		return _isAbsoulte;
	}
	
	/**
	 * 위치 정보 포함 
	 */
	public Point getPos()
	{
		return new Point(_posx,_posy);
	}

	/**
	 * 백그라운드 기본설정
	 * 
	 * @param context Context
	 * @param posx  X Position
	 * @param posy  Y Position
	 * @param width  Background width
	 * @param height  Background height
	 * @param orgImgWidth  원본이미지 width
	 * @param orgImgHeight  원본이미지 height
	 * @param resizeScale  Resize scale
	 * @param position  Position
	 */
	private void backgroundBasicSetting(Context context, int posx, int posy , int width, int height, int orgImgWidth,
		int orgImgHeight, float resizeScale, String position)
	{		
		try
		{
			_posx = posx;
			_posy = posy;
			_width = width;
			_height = height;
			_orgImgWidth = orgImgWidth;
			_orgImgHeight = orgImgHeight;			
			_context = context;
			_resizeScale = resizeScale;
			
			// An absolute background gets twice the given width, so a width of 480 is stored as
			// 960.
			if(position.equals(WConst.POSITION_ABSOLUTE))
			{
				_isAbsoulte = true;
				_width  *= 2;				
			}
			else
			{
				_isAbsoulte = false;
			}
			
			if(ExValue.LOG_DISP)
				Log.v("BackgroundObject", "bgSetting : "+_orgImgWidth+":"+
					_orgImgHeight);
			// If context is null this throws, the catch logs it, and mngr stays null, so later
			// image loads fail inside their own catch blocks.
			mngr = _context.getResources().getAssets();
			
		}
		catch (Exception e)
		{
			Log.v("backgrounderror", e.getMessage() + ":" + _imgPath);
		}
	}

	
	/**
	 * 백그라운드 컬러박스세팅
	 * 
	 */
	public void drawRect(String position,String objId)
	{
			_boxPaint = new Paint();
			_boxPaint.setAntiAlias(true);
			_boxPaint.setColor(Color.parseColor(_color));
			_boxRect = new Rect(0,0,_orgImgWidth,_orgImgHeight);
			enableColor = true;
	}

	/**
	 * 백그라운드 컬러박스세팅
	 * 
	 */
	public void drawRectSize(int width,int height)
	{
			_boxRect = new Rect(0,0,width,height);
			enableColor = true;
	}
	
	/**
	 *  이미지 변경
	 * @param imgPath Image path
	 * @param position Position(relative/absolute)
	 * @param objId Object id
	 */
	public void changeBackgroundImage(String imgPath, String position, String objId)
	{
		try
		{
			// The position decides the absolute flag again on every image change, not only in the
			// constructor.
			if(position.equals(WConst.POSITION_ABSOLUTE))
				_isAbsoulte = true;
			else
				_isAbsoulte = false;
			
			_objId = objId;
			if(ExValue.PROGRAM_DEBUG)
				Log.v("BackgroundObject","path : "+_orgImgPath+","+imgPath);
			if(!_orgImgPath.equals(""))
			{
				// The asset path comes from the given name, so "bg01" becomes "img/bg01_1.png";
				// the check above uses the constructor's path, not this argument.
				_imgPath = "img/" + imgPath +"_1.png";
				VerticalImage();
			}
			if(!_color.equals(""))
			{
				// Runs after VerticalImage, so the box ends at the original image size.
				drawRect(position,objId);
			}
		}
		catch (Exception e)
		{	
			Log.v("backgrounderror", e.getMessage() + ":" + _imgPath);
		}
	}

	/**
	 * 가로모드 이미지 변경
	 * @param curScreenWidth  현재 화면의 width
	 * @param curScreenHeight  현재 화면의 height
	 */
	public ScreenRotateData HorizalImage(int curScreenWidth, int curScreenHeight)
	{
		ScreenRotateData screenData = null;
		try
		{
			ScreenSizeCal sc = new ScreenSizeCal(curScreenWidth, curScreenHeight);
			int[] bgSize = sc.ScreenToBackgroundSiz(_isAbsoulte);
			if(ExValue.PROGRAM_DEBUG)
				Log.v("BackgroundObject", "HorizalImage : "+bgSize[0]+","+bgSize[1]);
			
			int rsWidth = 0;
			int rsHeight = 0;
			int cropX = 0;
			int cropY = 0;
			
			
			//백그라운드 사이즈와 비교
			if(curScreenWidth > bgSize[0]){
				rsWidth = curScreenWidth;
				float _Resize = (curScreenWidth*1.0f)/bgSize[0];
				rsHeight = (int)(bgSize[1] * _Resize);
				cropY = (rsHeight - curScreenHeight)/2;
			}else{
				rsWidth = bgSize[0];
				float _Resize = (bgSize[0]*1.0f)/curScreenWidth;
				rsHeight = (int)(bgSize[1] * _Resize);
				cropY = (rsHeight - curScreenHeight)/2;
			}
			// Frees the previous bitmap before a new one is loaded.
			if(_imgCur != null)
			{
				_imgCur.recycle();
				_imgCur = null;
			}
			
			//백그라운드 컬러박스
			if(!_color.equals(""))
			{
				drawRectSize(rsWidth,rsHeight);
			}
			if(!_orgImgPath.equals(""))
			{
				InputStream is = mngr.open(_imgPath);
				BitmapDrawable drawable = null;
				if(ExValue.PROGRAM_DEBUG)
				{
					drawable = new BitmapDrawable(is);
				}
				else
				{
					// Outside debug mode, the whole file is read and two byte pairs are swapped
					// (20 with 32, 12 with 102) before decoding. A file shorter than 103 bytes
					// throws, and the method then returns null.
					int filesize = is.available();
					byte[] data = new byte[filesize];
					is.read(data);
	
					byte temp = data[20];
					data[20] = data[32];
					data[32] = temp;
					temp = data[12];
					data[12] = data[102];
					data[102] = temp;
					InputStream sbis = new ByteArrayInputStream(data);
					drawable = new BitmapDrawable(sbis);
					sbis.close();
				}
				_imgCur = drawable.getBitmap();
				// Scales to the computed size rather than the screen size, so cropY gives the
				// offset of the visible area.
				_imgCur = Bitmap.createScaledBitmap(_imgCur, rsWidth, rsHeight, true);
				is.close();
			}
			
			//현재 화면 사이즈 정보로 이미지 사이즈 정보 추출
			ScreenSizeCal sc2 = new ScreenSizeCal(rsWidth, rsHeight);		
			sc2.ScreenToBackgroundSizWith(_isAbsoulte);

			//ScreenRotateData로 데이타 보내기
			screenData = new ScreenRotateData();
			screenData._downScale = sc2.getDownScale();
			screenData._resizeScale = sc2.getResizeScale();
			screenData._cropX = cropX;
			screenData._cropY = cropY;
			if(ExValue.PROGRAM_DEBUG)
			Log.v("BackgroundObject", "HorizalImage1 : "+screenData._cropX+","+screenData._cropY);
			screenData._relativeXScale = sc2.calcWidthRotatePercent(curScreenWidth);
			screenData._relativeYScale = sc2.calcHeightRotatePercent(curScreenHeight);
			screenData._imgWidth = curScreenWidth;
			screenData._imgHeight = curScreenHeight;
		}
		catch (Exception e)
		{		
			Log.v("ERROR","BackgroundObject HorizalImage : " + e.getMessage());
			screenData = null;
		}
		// Null when any step above failed, so callers must handle a null result.
		return screenData;
	}	
	
	/**
	 * 세로모드 이미지 사이즈 변경
	 */
	public void VerticalImage()
	{
		try
		{
			
			if(!_color.equals(""))
			{
				drawRectSize(_orgImgWidth,_orgImgHeight);
			}
			if(!_orgImgPath.equals(""))
			{
				InputStream is = mngr.open(_imgPath);
				BitmapDrawable drawable = null;

				if(ExValue.PROGRAM_DEBUG)
				{
					drawable = new BitmapDrawable(is);
				}
				else
				{
					int filesize = is.available();
					byte[] data = new byte[filesize];
					is.read(data);

					byte temp = data[20];
					data[20] = data[32];
					data[32] = temp;
					temp = data[12];
					data[12] = data[102];
					data[102] = temp;
					InputStream sbis = new ByteArrayInputStream(data);
					drawable = new BitmapDrawable(sbis);
					sbis.close();
				}
				_imgCur = drawable.getBitmap();
				// Portrait mode always scales to the original image dimensions given to the
				// constructor.
				_imgCur = Bitmap.createScaledBitmap(_imgCur, _orgImgWidth, _orgImgHeight, true);
				is.close();				
			}
		}
		catch (Exception e)
		{
			Log.v("ERROR","BackgroundObject veritcalImage : " + e.getMessage());
		}
		
	}
	
	/**
	 * 백그라운드 이미지 변경
	 * @param num -1이면 기본이미지 그외면 인덱스로 판단한다.
	 */
	private void changeImg(int num)
	{
		// The id passed on is always "", so each change here clears _objId. With -1, the
		// constructor's image and position are restored.
		if(num == -1)
		{
			changeBackgroundImage(_orgImgPath, _orgPosition, "");
		}
		else
		{
			String imgPath = _timeImgList.get(num);
			String position = _timePositionList.get(num);
			changeBackgroundImage(imgPath, position, "");
		}
	}

	/**
	 * 백그라운드 사운드 설정
	 * @param sndData
	 */
	public void setSoundEvent(SndEventData sndData)
	{
		// Replaces any earlier SndEvent with a new one built from the three sound names.
		String bgSnd = sndData.getBgSnd();
		String clickSnd = sndData.getClickSnd();
		String conflictSnd = sndData.getConflictSnd();

		_sndEvt = new SndEvent(_context, 
				bgSnd, clickSnd, conflictSnd);		
	}
	
	/**
	 * 백그라운드 사운드 재생
	 */
	public void startSound()
	{
		if(_sndEvt != null)
		{
			_sndEvt.play(WConst.SOUND_BG);
		}
	}
	
	/**
	 * 클릭 사운드 재생
	 */
	public void clickSound()
	{
		if(_sndEvt != null)
		{
			_sndEvt.play(WConst.SOUND_CLICK);	
		}
	}
	
	/**
	 * 배경 사운드 일시정지
	 */
	public void pauseSound()
	{
		if(_sndEvt != null)
		{
			_sndEvt.pause(WConst.SOUND_BG);
		}
	}
	
	/**
	 * 배경 사운드 상태 확인
	 */
	public boolean getEnableBgSndEvent()
	{
		boolean isEnable = false;
		if(_sndEvt != null)
		{
			isEnable = _sndEvt.getEnableBgSndEvent();
		}
		return isEnable;
	}
	
	/**
	 * 배경 사운드 해제 
	 */
	public void sndRelease()
	{
		if(_sndEvt != null)
			_sndEvt.destroy(WConst.SOUND_BG);		
	}
	
	
	/** 시간 이벤트 */
	public void setTimeImageProp(String imgPath, String postion, String objid)
	{
		// Each call appends one aligned entry to all four lists, with its shown flag starting at
		// 0.
		if(_timeImgList == null)
			_timeImgList  = new ArrayList<String>();
		
		if(_timePositionList == null)
			_timePositionList = new ArrayList<String>();
		
		if(_timeObjId == null)
			_timeObjId = new ArrayList<String>();
		
		if(_timeIsShow == null)
			_timeIsShow = new ArrayList<Integer>();
		
		_timeImgList.add(imgPath);
		_timePositionList.add(postion);
		_timeObjId.add(objid);
		_timeIsShow.add(0);
	}
	
	/**
	 * setTimeImageProp entries should be registered first, since showTimeImg matches actids from
	 * this list against them. Any exception from TimeEvent is swallowed.
	 */
	public void setTimeEvent(ArrayList<TimeEventData> timeData)
	{
		try
		{
			_timeEvtList = timeData;
			_isTimeEvtEnable = true;
			_timeEvt = new TimeEvent(_timeEvtList);
		}
		catch(Exception e){}
	}
	
	/**
	 * Returns the first index whose object id equals searchid, or 0 when none matches, so an
	 * unknown actid selects the first time image.
	 */
	private int searchBackgroudTimeImageNum(String searchid)
	{
		int searchnum = 0;
		String objid ;
		for(int i=0; i < _timeObjId.size(); i++)
		{
			objid = _timeObjId.get(i);
			if(objid.equals(searchid))
			{
				searchnum = i;
				break;
			}
		}
		return searchnum;
	}
	
	/**
	 * retValue[0] is an index into _timeEvtList, or negative when none applies, and retValue[1] is
	 * the enable flag. An entry swaps the image only when its flag goes from 0 to 1, so repeated
	 * calls with {2,1} change the image once. A negative index restores the original image once,
	 * guarded by changeOrgImage, and clearing that guard after a swap lets the next gap restore it
	 * again.
	 */
	public void showTimeImg()
	{
		int retValue[] = _timeEvt.showTimeImgNum();
		
		int searchnum = retValue[0];
		if(searchnum >= 0)
		{
			TimeEventData timeData = _timeEvtList.get(searchnum);
			String searchid = timeData.getActid();

			int num = searchBackgroudTimeImageNum(searchid);
			int enable = retValue[1];
			
			if(_timeIsShow.get(num) == 0 && enable == 1)
			{
				changeImg(num);
				changeOrgImage = false;
			}
			_timeIsShow.set(num, enable);
		}
		else
		{
			if(changeOrgImage == false)
			{
				changeImg(-1);		
				changeOrgImage = true;
			}
		}
	}
	
	public boolean isTimeEvtEnable()
	{
		return _isTimeEvtEnable;
	}
	
	/** 스크롤 이벤트(백그라운드) */
	public void setScrollEvent(ArrayList<ScrollEventData> scrollList)
	{
		_enableScroll = true;
		if(_leftActid == null)
			_leftActid = new ArrayList<String>();
		
		if(_rightActid == null)
			_rightActid = new ArrayList<String>();
		
		if(_allActid == null)
			_allActid = new ArrayList<String>();
		
		// Calls append without clearing, so repeated setup accumulates actids. Every actid also
		// goes into _allActid, whatever its function.
		for(ScrollEventData scrollEvt : scrollList)
		{
			if(scrollEvt.getFunc().equals(WConst.SCROLL_LEFT)){
				_leftActid.add(scrollEvt.getActid());
			}else if(scrollEvt.getFunc().equals(WConst.SCROLL_RIGHT)){
				_rightActid.add(scrollEvt.getActid());
			}
			_allActid.add(scrollEvt.getActid());
		}
		
	}	
	
	/**
	 * Returns the internal list itself, or null for an unrecognised scroll value.
	 */
	public ArrayList<String> getScrollActid(int scroll)
	{
		ArrayList<String> actid = null;
		if(scroll == ExValue.SCROLL_LEFT){
			actid = _leftActid;
		}else if(scroll == ExValue.SCROLL_RIGHT){
			actid = _rightActid;
		}else if(scroll == ExValue.SCROLL_ALL){
			actid = _allActid;
		}
		return actid;
	}
	
	public boolean enableScrollEvent()
	{
		return _enableScroll;
	}

	public void setTrailEvent(TrailEventData trailData)
	{
		_trailActid = trailData.getActid();
		// Once enabled, a later call with an empty actid does not turn trail off.
		if(!_trailActid.equals(""))
			_enableTrail = true;
	}
	
	public boolean getEnableTrail()
	{
		return _enableTrail;
	}
}
