/*
 * Turns parsed scene data records (background, sprite, sprite group, text, clock, weekday,
 * control, counter, video and analog clock) into their runtime display objects. The constructor
 * copies the crop offsets, screen size, image size and scale factors out of a BasicScreen once,
 * and each make method passes the ones it needs to the new object's constructor. The method then
 * attaches whichever event lists the record carries. The sprite and text builders catch any
 * exception and return null, so callers must check their result. The other builders let exceptions
 * propagate.
 */
package jalderel.Object;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import jalderel.config.BasicScreen;
import jalderel.config.ExValue;
import jalderel.data.AnalogClockData;
import jalderel.data.BackgroundData;
import jalderel.data.ClockData;
import jalderel.data.ControlData;
import jalderel.data.CountData;
import jalderel.data.CountExtraData;
import jalderel.data.DayData;
import jalderel.data.SpriteData;
import jalderel.data.SpriteGroupData;
import jalderel.data.TextData;
import jalderel.data.VideoData;
import jalderel.data.event.AlarmEventData;
import jalderel.data.event.ClickEventData;
import jalderel.data.event.CollisionEventData;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.DragEventData;
import jalderel.data.event.EffectEventData;
import jalderel.data.event.LinkEventData;
import jalderel.data.event.MoveEventData;
import jalderel.data.event.NotiEventData;
import jalderel.data.event.ScrollEventData;
import jalderel.data.event.ShadowEventData;
import jalderel.data.event.ShakeEventData;
import jalderel.data.event.SndEventData;
import jalderel.data.event.StrokeEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TimerEventData;
import jalderel.data.event.TouchDownEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.WebLinkEventData;
import jalderel.data.event.wakeupEventData;
import jalderel.video.MoviePlayView;

public class CreateObjects {

	/**
	 * Kept so every built object is created against the same Android context passed in at
	 * construction.
	 */
	private Context _context = null;
	/**
	 * Crop offsets, screen size, image size and scale factors are copied from BasicScreen once, so
	 * a later change to that BasicScreen is not seen by objects built afterwards.
	 */
	private int _cropX = 0;
	private int _cropY = 0;
	private BasicScreen _basicScreen ;
	private int _screenWidth = 0;
	private int _screenHeight = 0;

	private int _imgWidth = 0;
	private int _imgHeight = 0;
	private float _resizeScale = 0.f;
	private float _relativeXScale = 0.f;

	/**
	 * Package-private, so only classes in jalderel.Object can build a factory. The BasicScreen
	 * must already hold its final metrics, because they are read here and never refreshed.
	 */
	CreateObjects(Context context, BasicScreen basicSceen) {
		
		_context = context;
		_basicScreen = basicSceen;
		
		_cropX = _basicScreen.getCropX();
		_cropY = _basicScreen.getCropY();
		
		_screenWidth = _basicScreen.getScreenWidth();
		_screenHeight = _basicScreen.getScreenHeight();
		
		_imgWidth = _basicScreen.getImgWidth();
		_imgHeight = _basicScreen.getImgHeight();
		
		_resizeScale = _basicScreen.getResizeScale();
		_relativeXScale = _basicScreen.getRelativeXScale();
	}

	/**
	 * Returns null when isCreate is false, so callers that pass false get no background. When
	 * true, the background always spans the full screen from (0,0) and uses the stored image size
	 * and resize scale.
	 */
	public BackgroundObject makeBgObj(BackgroundData bgData, boolean isCreate) {

		BackgroundObject backgroundObject = null;

		String path = bgData.getImgPath();
		int _posx = 0;
		int _posy = 0;
		int _width = _screenWidth;
		int _height = _screenHeight;
		int _iWidth = _imgWidth;
		int _iHeight = _imgHeight;
		String positionAt = bgData.getPositon();
		String objId = bgData.getObjId();
		String color = bgData.getColor();

		SndEventData sndEvtData = bgData.getSndEventObj();
		
		ArrayList<TimeEventData> timeEvtData = bgData.getTimeEventObj();
		ArrayList<ScrollEventData> scrollEvtData = bgData
				.getScrollEventObj();
		bgData.getTrailEventObj();

		if(ExValue.PROGRAM_DEBUG) 
			Log.v("Rendering", "makebg : "+ isCreate);
		
		if (isCreate) {

			backgroundObject = new BackgroundObject(_context, _posx, _posy,
					_width, _height, _iWidth, _iHeight, path, positionAt, objId,
					_resizeScale, color);

			// A sound event starts playing as soon as the background is built, not when it is
			// first drawn.
			if (sndEvtData != null) {
				backgroundObject.setSoundEvent(sndEvtData);
				backgroundObject.startSound();
			}

			// 타임이벤트
			if (bgData.getEnableTimeEvent()) {
				// Time and scroll events are attached according to the record's enable flags
				// rather than a null check, so an enabled flag with a null list passes null on to
				// the background object.
				backgroundObject.setTimeEvent(timeEvtData);
			}

			// 스크롤이벤트
			if (bgData.getEnableScrollEvent()) {
				backgroundObject.setScrollEvent(scrollEvtData);
			}

			// 트레일이벤트
			if (bgData.getEnableTrailEvent()) {
				
			}
		}
		
		return backgroundObject;
	}
	
	/**
	 * Any exception while building or wiring the sprite is logged and turns the result into null.
	 * A half-configured sprite is never returned. A group-created sprite is marked through
	 * setCreateGroup, and the SurfaceHolder is handed to the sprite for its own drawing.
	 */
	public SpriteObject makeSpriteObj(SpriteData spriteData, float scale, boolean isCreate, 
			boolean isClickCreate, boolean isGrpCreate, SurfaceHolder holder) {
		
		SpriteObject spriteObject = null;
		
		try {

			spriteData.getObjId();
			
			MoveEventData moveEvtData = spriteData.getMoveEventObj();
			ArrayList<ClickEventData> clickEvtData=spriteData.getClickEventObj();
			SndEventData sndEvtData = spriteData.getSndEventObj();
			LinkEventData linkEvtData = spriteData.getLinkEventObj();
			ArrayList<TimeEventData> timeEvtData = spriteData.getTimeEventObj();
			ArrayList<EffectEventData> effectEvtData = 
				spriteData.getEffectEventObj();
			
			WebLinkEventData webLinkEvtData = spriteData.getWebLinkEventObj();
			ArrayList<CompleteEventData> compEvtData 
						= spriteData.getCompleteEventObj();
			
			DragEventData dragEvtData 
							= spriteData.getDragEventDataObj();
			ArrayList<TimerEventData> timerEvtData 
							= spriteData.getTimerEventDataObj();
			
			ArrayList<ShakeEventData> shakeEvtData 
							= spriteData.getShakeEventDataObj();
			
			ArrayList<ClickEventData> dClickEvtData
						= spriteData.getDClickEventObj();	
			
			ArrayList<WebCompleteEventData> webCompEvtData
						= spriteData.getWebCompleteEventObj();
			
			ArrayList<wakeupEventData> wakeupEvtData
			= spriteData.getWakeUpEventDataObj();
			
			ArrayList<CollisionEventData> collisionEvtObj
			= spriteData.getCollisionEventDataObj();
			
			boolean isCenterPos = false;
			isCenterPos = spriteData.getCenterPos();

			// Receives both crop offsets plus the resize scale, unlike most other builders, which
			// take only the horizontal crop.
			spriteObject = new SpriteObject(_context, spriteData, scale,
					_cropX, _cropY, _resizeScale, holder);
			
			spriteObject.setScreenSize(_screenWidth, _screenHeight);
			 // Applied before the click-create branch so that branch can override it.
			 spriteObject.setCenterPos(isCenterPos);

			// Sprites spawned by a click are always centred, whatever the record's centre flag
			// says. For example, a record with centre false still ends up centred when
			// isClickCreate is true. The dead-max flag is only ever switched on here, never
			// explicitly set to false.
			if (isClickCreate) {
				spriteObject.setCenterPos(true);
				spriteObject.setIsClickCreate(true);
				
				boolean dead_max = spriteData.getDeadMax();
				if (dead_max) {
					spriteObject.setDeadMax(dead_max);
				}
			}	
			
			spriteObject.setCreateGroup(isGrpCreate);

			// Each event list is attached only when the record supplies one, so absent events
			// leave the sprite's defaults untouched.
			if (moveEvtData != null) {
				spriteObject.setMoveEvent(moveEvtData);
			}
			
			if (clickEvtData != null) {
				spriteObject.setClickEvent(_context, clickEvtData);
			}
			
			if (sndEvtData != null) {
				spriteObject.setSoundEvent(_context, sndEvtData);
			}
			
			if (linkEvtData != null) {
				spriteObject.setLinkEvent(_context, linkEvtData);
			}
			
			if (effectEvtData != null) {
				spriteObject.setEffectEvent(effectEvtData);
			}
			
			if (webLinkEvtData != null) {
				spriteObject.setWebLinkEvent(webLinkEvtData);
			}
			
			if (compEvtData != null) {
				spriteObject.setCompleteEvent(compEvtData);
			}
			
			if (dragEvtData != null) {
				spriteObject.setDragEvent(dragEvtData);
			}
			
			if (timerEvtData != null) {
				spriteObject.setTimerEvent(timerEvtData);
			}
			
			// The time event is keyed on the enable flag, not on whether timeEvtData is null,
			// unlike the neighbouring events.
			if (spriteData.getEnableTimeEvent()) {
				spriteObject.setTimeEvent(timeEvtData);
			}
			
			if (shakeEvtData != null) {
				spriteObject.setShakeEvent(shakeEvtData);
			}

			if (dClickEvtData != null) {
				spriteObject.setDoubleClickEvent(_context, dClickEvtData);
			}
			
			if (webCompEvtData != null) {
				spriteObject.setWebCompleteEvent(webCompEvtData);
			}
			
			if (wakeupEvtData != null) {
				spriteObject.setWakeUpEvent(wakeupEvtData);
			}
			
			if (collisionEvtObj != null) {
				spriteObject.setCollisionEvent(collisionEvtObj);
			}
		
		} catch (Exception e) {
			Log.v("CreateObject", "error makeSpriteObject : " + e.getMessage());
			spriteObject = null;
		}
		
		return spriteObject;
	}

	/**
	 * Builds a text box: the box geometry is set from the record with the horizontal crop and
	 * resize scale, then the text properties are set. Optional link, shadow, stroke and web events
	 * are attached if present, and any exception yields null.
	 */
	public TextObject makeTextObj(TextData textData, boolean isCreate) {

		TextObject textObject = null;	
		try {
			
			LinkEventData linkEvtData 
						= textData.getLinkEventObj();
			
			WebLinkEventData webLinkEvtData 
						= textData.getWebLinkEventObj();
			
			ShadowEventData shadowEvtData 
						= textData.getShadowEventDataObj();
			
			StrokeEventData strokeEvtData 
						= textData.getStrokeEventDataObj();
			
			ArrayList<WebCompleteEventData> webCompEvtData
						= textData.getWebCompleteEventObj();
			
			textObject = new TextObject(_context);
			
			textObject.setBoxProp(textData, _cropX, _resizeScale);
			textObject.setTextProp(textData);
			
			if(linkEvtData != null) {
				textObject.setLinkEvent(linkEvtData);
			}
			
			if(webLinkEvtData != null) {
				textObject.setWebLinkEvent(webLinkEvtData);
			}
			
			if(shadowEvtData != null){
				textObject.setShadowEventData(shadowEvtData);
			}

			if(strokeEvtData != null){
				textObject.setStrokeEventData(strokeEvtData);
			}

			if(webCompEvtData != null){
				textObject.setWebCompleteEvent(webCompEvtData);
			}
			
		} catch (Exception e) {
			Log.v("CreateObject", "error makeTextObj : " + e.getMessage());
			textObject = null;
		}
		
		return textObject;
	}

	/**
	 * Built directly with no exception handling, so a failure in the ClockObject constructor
	 * reaches the caller.
	 */
	public ClockObject makeClockObj(ClockData clockData, boolean isCreate) {

		ClockObject clockObject = null;

		clockObject = new ClockObject(_context, clockData, _cropX, _resizeScale);

		return clockObject;
	}
	
	public DayObject makeDayObj(DayData dayData, boolean isCreate) {

		DayObject dayObject = null ;
		
		dayObject = new DayObject(_context, dayData, _cropX, _resizeScale);
		
		return dayObject;
	}

	/**
	 * Unlike the other builders, the whole BasicScreen is passed so the group can derive its own
	 * metrics. Timer, complete, shake, touch-down and wake-up events are attached only when
	 * present.
	 */
	public SpriteGroupObject makeSpGroupObj(SpriteGroupData spGroupData, float scale,
			SurfaceHolder holder) {

		SpriteGroupObject spGroupObject = new SpriteGroupObject(_context,
				spGroupData, _basicScreen, scale, holder);
		
		ArrayList<TimerEventData> timerEvtData 
			= spGroupData.getTimerEventDataObj();
		
		ArrayList<CompleteEventData> compEvtData 
			= spGroupData.getCompleteEventObj();
		
		ArrayList<ShakeEventData> shakeEvtData 
				= spGroupData.getShakeEventDataObj();
		
		ArrayList<TouchDownEventData> touchdownEvtData 
					= spGroupData.getTouchDownEventEventObj();
		
		ArrayList<wakeupEventData> wakeupEvtData 
		= spGroupData.getWakeUpEventDataObj();
		
		if (timerEvtData != null) {
			spGroupObject.setTimerEvent(timerEvtData);
		}
		
		if (compEvtData != null) {
			spGroupObject.setCompleteEvent(compEvtData);
		}
		
		
		if (shakeEvtData != null) {
			spGroupObject.setShakeEvent(shakeEvtData);
		}
		
		if (touchdownEvtData != null) {
			spGroupObject.setTouchDownEvent(touchdownEvtData);
		}
		
		if (wakeupEvtData != null ) {
			spGroupObject.setWakeUpEvent(wakeupEvtData);
		}
		
		return spGroupObject;
	}

	/**
	 * The only event a control receives is its notification list, attached when non-null.
	 */
	public ControlObject makeControlObj(ControlData ctlData, boolean isCreate) {

		ControlObject ctlObject = new ControlObject(_context, ctlData, _cropX,
				_resizeScale);

		ArrayList<NotiEventData> notiEvtData = ctlData.getNotiEventObj();

		if (notiEvtData != null) {
			ctlObject.setNotiEvtData(notiEvtData);
		}

		return ctlObject;

	}
	
	/**
	 * The extra data goes into the constructor, while alarms are attached afterwards.
	 * ArrayList.clone is a shallow copy, so the counter gets its own list container but shares the
	 * AlarmEventData elements with the record.
	 */
	public CountObject makeCountObj(CountData cntdata, boolean isCreate){
		
		ArrayList<CountExtraData> extraData = cntdata.getExtraDataObj();
		
		CountObject cntObj = new CountObject(_context, cntdata, _cropX, _resizeScale, extraData);
		
		ArrayList<AlarmEventData> alarmData = 
			cntdata.getAlarmEventObj();
		
		// Logs the alarm count only when display logging is on and a list exists, so the size call
		// never runs on null.
		if(ExValue.LOG_DISP && alarmData != null)
			Log.v("CreateObject", "makeCountObj ; " + alarmData.size());
		
		if(alarmData != null)
			cntObj.setAlarmEvtData((ArrayList<AlarmEventData>)alarmData.clone());
		
		return cntObj;
	}
	
	
	/**
	 * Video playback is handled by a view class that takes the same horizontal crop and resize
	 * scale as the other widgets.
	 */
	public MoviePlayView makeVideoObj(VideoData videoData, boolean isCreate) {
		MoviePlayView videoObject = new MoviePlayView(_context, videoData, _cropX, _resizeScale);
		
		
		return videoObject;
	}
	
	public AnalogClockObject makeAnalogClockObj(AnalogClockData analogData,
			boolean isCreate) {
		
		AnalogClockObject analogObject = new AnalogClockObject(_context, analogData, _cropX, _resizeScale);

		return analogObject;
	}
}
