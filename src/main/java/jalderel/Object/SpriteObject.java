/*
 * Animates and moves one on-screen element: either an image sequence read from assets, or a video
 * that static native methods decode into a single reused bitmap. The constructor reads a
 * SpriteData and loads the frames. The set*Event methods then attach optional behaviour: movement,
 * clicks, sounds, links, effects, timers, shake, wake-up, collision and web-loaded content.
 * setMoveEvent copies viewWidth and viewHeight into the movement bounds, so setScreenSize or
 * changeView should run before it. A caller then invokes MoveSprite once per tick, which advances
 * the frame, moves the position and runs effects. Ending is reported only through the _dead flag,
 * which isDead and getCompleteEvtData expose.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import jalderel.Object.data.PreSettingDataMove;
import jalderel.Object.data.ShakeReturnData;
import jalderel.Object.data.TimerReturnData;
import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.SpriteData;
import jalderel.data.WebLinkData;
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
import jalderel.event.EffectEvent;
import jalderel.event.LinkEvent;
import jalderel.event.SensorMoveEvent;
import jalderel.event.ShakeEvent;
import jalderel.event.SndEvent;
import jalderel.event.TimeEvent;
import jalderel.event.TimerEvent;
import jalderel.event.WebLinkEvent;
import jalderel.util.ExTime.ExTime;
import jalderel.util.rand.ExRandom;

public class SpriteObject {
	
	private static int TOP_OFFSET 				= 0;
	private SensorMoveEvent sensorEvt;
	
	private static int FRAME_SPEED_BASIC	= 10;
	
	/**
	 * Velocity captured by checkDeadCount at the moment the edge-hit limit marks the sprite dead.
	 */
	public float _deadsx;
	public float _deadsy;
	
	/**
	 * Phase angle in radians for zigzag motion. moveZigzag advances it by PI / sx once for each
	 * whole unit of |sy| per tick, and resets it to 0 on each wrap.
	 */
	private double _zigzagi 				= 0;
	/**
	 * Zigzag amplitude in pixels, set by calcZigzag as _bounceDist minus half the sprite size on
	 * the oscillating axis.
	 */
	private int _zigzagWidth 				= 0;
	/**
	 * Centre line of the zigzag oscillation: the starting x for up/down options, the starting y
	 * for left/right options.
	 */
	public int _zigzagStartPos 				= ExValue.VALUE_NONE;	
	
	private float _downScale 				= 0;
	private float _resizeScale 				= 0;
	/**
	 * Heading in degrees written by moveSensor, measured from the sensor velocity and offset by
	 * +90.
	 */
	public int _rotate 						= ExValue.VALUE_NONE;
	public int _yrad 						= 0;
	/**
	 * When true, x and y are handled as the sprite's centre. calcConflictPostion then offsets its
	 * bounds by half the size instead of the full size.
	 */
	private boolean _isPostionCenter		= false;
	
	private String _mImgPath				= "";
	public boolean _dead					= false;
	public String objId						= "";
	/**
	 * Set when the data's position equals POSITION_ABSOLUTE. calPosX/calPosY then scale by
	 * _resizeScale instead of the relative scale.
	 */
	private boolean _isAbsoulte				= false;
	
	/**
	 * Play count taken from the data. A negative value is made positive, and mLastFrameShow is set
	 * so the last frame is held instead of the sprite dying.
	 */
	private int _loopcnt 					= 0;
	private boolean mLastFrameShow			= false;
	/**
	 * Counts frame advances for non-moving image sprites. Set to VALUE_NONE, it tells MoveSprite
	 * to pin the last frame.
	 */
	private int _totalLoop 					= 0;
	
	public int alpha;
	public int rotate;
	public float scalex;
	public float scaley;

	/**
	 * In full load mode this holds every decoded frame, indexed imgNum. For video, only index 0 is
	 * used, as the bitmap renderFrame draws into.
	 */
	public Bitmap[] SpriteAni 				= null;
    /**
     * The bitmap currently shown. It is swapped from SpriteAni, decoded per frame in each-load
     * mode, or scaled from the video bitmap.
     */
    public Bitmap imgSprite;
	
    /**
     * Zero-based frame index; the asset file number is imgNum + 1.
     */
    private int imgNum 						= 0;
    /**
     * Tick counter that loopTime increments each call; a frame advances when it is a multiple of
     * frameSpeed.
     */
    private int loop 						= 0;
    
    /**
     * Ticks per frame. The constructor raises 0 to 1, so loopTime's modulo never divides by zero.
     */
    private int frameSpeed 					= 0;
    /**
     * Edge or wall hits counted by the move functions. checkDeadCount compares it with _deadCount.
     */
    private int counter 					= 0;
    /**
     * Number of hits after which checkDeadCount marks the sprite dead; 0 disables that check.
     */
    private int _deadCount 					= 0;    
    private boolean enableMoveEvent 		= false;
    private boolean enableClickEvent 		= false;
    
    /**
     * Move function name chosen in setMoveEvent. moveStart and changeView dispatch on it; an empty
     * string means no movement.
     */
    public String moveFunc 					= "";
    public String moveOpt 					= ""; 
    
    private double _gravityAccel 			= 3.0;
    private double _frictionDecelY 			= 1.003;
    private double _frictionDecelX 			= 1.0075;
    
    private int _bounceX 					= 0;
    private int _bounceY 					= 0;
    
    public boolean isClick 					= false;    
    private ArrayList<String> _actidList 	= null;    
    private ArrayList<String> _clickactList = null;
    
    private SndEvent sndEvt 				= null;    
    private LinkEvent linkEvt 				= null;    
    private boolean enableLinkEvent 		= false;    
    private TimeEvent _timeEvt 				= null;    
    
    private ArrayList<TimeEventData> _timeEvtList = null;
    
    private boolean _isTimeEvtEnable 		= false;    
    private ArrayList<EffectEvent> _effectEvtList = null;    
    
    private boolean _enableEffectEvent 		= false;    
    private float _curEffectNum 			= 0;
    private float _speedEffect 				= 0;    
    private boolean _enableAlpha 			= false;    
    private boolean _enableRotate 			= false;    
    private boolean _enableScale 			= false;
    
    /**
     * Display window start and end passed to ExTime.checkTime; -1 in either turns the window off.
     */
    private int _sttime 					= -1;
    private int _endtime 					= -1;
    
    /**
     * When not SCROLL_NONE, the sprite is created already dead with a hit limit of 1. setIsDead
     * then puts it back at its first position.
     */
    private int _scrollpos 					= ExValue.SCROLL_NONE;    
    public int _cropX 						= 0;
    public int _cropY 						= 0;
    
    private int _spriteType 				= 0;
    
    private String _extrafunc 				= "";
    private String _cbox 					= "";
    /**
     * Two-character alignment code: the first character is read as the X alignment and the second
     * as the Y alignment by AlignCalc in the data move.
     */
    public String _alignxy 					= "";
    public float _preObjx 					= ExValue.VALUE_NONE;
    public float _preObjy 					= ExValue.VALUE_NONE;
    
    private boolean _isMakePhysicsWorld 	= false;
    
    private int _physicsShape 				= ExValue.VALUE_NONE;
    /**
     * Video frames rendered since the movie was last opened. Rendering compares it with the frame
     * count derived from the sound position to decide how many frames to catch up.
     */
    private long mVideoInterVal 			= 0;
    
    /**
     * Full mode decodes every frame once in loadimage. Each mode keeps only the current frame,
     * decoded by loadSingleimage.
     */
    private int mLoadType 					= ExValue.SPRITE_LOADTYPE_FULL;
    /**
     * One-based frame range replayed after the first full pass; VALUE_NONE means the whole
     * sequence repeats.
     */
    private int mStartFrameNum 				= ExValue.VALUE_NONE;    
    private int mEndFrameNum 				= ExValue.VALUE_NONE;    
    /**
     * Set once the frame index first wraps past the last frame while a start frame is defined.
     * From then on MoveSprite restricts playback to the range.
     */
    private boolean mOnePlayComplete 		= false;    
    /**
     * Frame index last decoded in each-load mode. loadSingleimage skips work when it equals
     * imgNum.
     */
    private int mPreImgNum 					= ExValue.VALUE_NONE;    
    /**
     * Delay handed to Handler.postDelayed when mDrawPattern is rescheduled.
     */
    private int mDelay	 					= 0;    
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the sprite, so
     * mDrawPattern runs on that thread.
     */
    private final Handler mHandler 			= new Handler();
    /**
	 * 개별 로딩 모드에서 현재 프레임 이미지를 다시 불러온다
	 */
	private final Runnable mDrawPattern = new Runnable() {
		@Override
		public void run() {
			// Runs loadSingleimage for the current frame. The repost chain ends on the first run
			// that finds the frame unchanged, because loadSingleimage returns before reposting in
			// that case.
			if (mLoadType == ExValue.SPRITE_LOADTYPE_EACH) {
				loadSingleimage(0, false);
			}
		}
	};
	
	/**
	 * Local file path handed to openMovie. It is set by cacheSaveFile in loadVideo, and by
	 * downloadMediaFile when web video arrives.
	 */
	private String _outPath					= "";
	private SurfaceHolder _holder;	
	private int _videoCnt					= 0; //동영상 재생횟수
	
	private boolean _isHor;
	/**
	 * Bounds that move functions clamp, reflect or wrap against. Whether they refer to the
	 * top-left corner or the centre depends on _isPostionCenter.
	 */
	private int _leftConflict,
				_rightConflict,
				_topConflict,
				_bottomConflict,
				_rectWidth,
				_rectHeight;
	/**
	 * speedx/speedy hold the raw speeds rolled from the move data's ranges. The move functions add
	 * the signed per-tick velocity sx/sy to x/y.
	 */
	private float speedx 					= 0, 
				  speedy 					= 0,
				  firstX, 
				  firstY,
				  _bounceStPos 				= 0,
				  _bounceEndPos 			= 0;
	public float x, 
				 y,
				 _bounceDist 				= 0, 
				 bounceSpeedx 				= 0, 
				 bounceSpeedy 				= 0;
	public float sx,
				 sy;
	
	/**
	 * _touch is a bit set tested by getTouchDown, getTouchUp and getTouchMove, and several bits
	 * may be set at once.
	 */
	private int totalFrames, 
				_xpixel,
				_ypixel,
				_touch 						= 0;
	public int width,
			   height,
			   _xrad;
	public int rad;
	
	private boolean _runaway 				= false;
	/**
	 * True for move functions that take over ending the sprite through checkDeadCount. MoveSprite
	 * then skips its own frame-count death for image sprites.
	 */
	private boolean _isMoveAni 				= false;	
	private MoveEventData  _moveData 		= null;
	/**
	 * Heading in radians for diagonal moves, truncated to whole degrees when set. calcSpeedAngle
	 * derives the vertical speed from it after each reroll.
	 */
	private double mDegree 					= ExValue.VALUE_NONE;
	private boolean _isCreatePyramid		= false;
	
	public float _targetX 					= 0,
				 _targetY 					= 0;
	
	/**
	 * Intercept in the line equation movetouch follows: y = sy * x + _intb.
	 */
	private float _intb 					= 0;
	
	private SpriteData _spData;
	private Context _context;
	private AssetManager mngr;	
	
	private ArrayList<Integer> mZigzagX = new ArrayList<Integer>();
	private ArrayList<Integer> mZigzagY = new ArrayList<Integer>();
	
	private ArrayList<ClickEventData> _clickDataList = null;
	private ArrayList<ClickEventData> _dclickDataList = null;
	private boolean enableDoubleClickEvent 		= false;    
	/**
	 * Becomes true after the first non-negative renderFrame result. sndPlay does not start sound
	 * for video until then.
	 */
	private boolean isVideoSound 				= false;
	/**
	 * Sound duration read when video sound starts. Rendering restarts the movie once the sound
	 * position reaches it.
	 */
	private int m_Duration = 0;
	private float physicsTimeX 					= ExValue.VALUE_NONE;
	private float physicsTimeY 					= ExValue.VALUE_NONE;
	
	private WebLinkEvent _webEvt 				= null;
	/**
	 * One-shot flag raised when web content loads. getWebCompleteEvtData returns the list once and
	 * clears it.
	 */
	private boolean webLinkComplete 			= false;
	/**
	 * Content length and last-modified time of the last loaded web resource. A reload happens only
	 * when the server's values differ from these.
	 */
	private int mWebFileLen						= ExValue.VALUE_NONE;
	private long mWebModify						= 0;
	
	private ArrayList<CompleteEventData> _cmpEvtList = null;	
	private boolean _enableCompEvt 				= false;
	
	private ArrayList<WebCompleteEventData> _webCmpEvtList = null;	
	private boolean _enableWebCompEvt 			= false;	
	private boolean _enableDragEvent 			= false;
	private DragEventData _dragEvt 				= null;
	private boolean _enableTimerEvent 			= false;
	private ArrayList<TimerEventData> _timerEvtDataList = null;
		
	private ArrayList<TimerEvent> _timerEvt = null;
	
	private ShakeEvent shake 					= null;
	private boolean enableShakeEvent 			= false;    
	private boolean enableWakeUpEvent 			= false;
	private ArrayList<wakeupEventData> mWakeUpEvtList = null;
	private boolean enableCollisionEvent 		= false;
	private ArrayList<CollisionEventData> mCollisionEvtList = null;
		
	private int _verCrop 						= 0;
	private int _horCrop 						= 0;
	
	/**
	 * Direction code from the first moveSensorGroup call; a later call with a different code marks
	 * the sprite dead.
	 */
	private int nCurrentDirect 					= ExValue.VALUE_NONE;	
	/**
	 * Last position moveSensor accepted; smaller moves are snapped back to it.
	 */
	private float senPreX 						= 0;
	private float senPreY 						= 0;
	
	private PreSettingDataMove preSetMove 		= null;	
	private boolean _isPreSetMove 				= false;
	/**
	 * Completed passes through the preset data, compared with _loopcnt in moveData.
	 */
	private int _nPreSetCount 					= 0;
	/**
	 * Alpha, rotation and scale values copied from the current preset row by moveData.
	 */
	public int mAlpha 	= 0;
	public int mRotate 	= 0;
	public int mXScale 	= 0;
	public int mYScale 	= 0;
	public float relativeXScale 	= 0;
	public float relaviveYScale 	= 0;
	/**
	 * Origin that preset offsets are added to, captured when the data move is set up.
	 */
	private float nPreSetFirstX 	= 0;
	private float nPreSetFirstY 	= 0;
	private int mAlignX = 0;
	private int mAlignY = 0;	
	
	private boolean _isTargetmoveComplete = false;	
	private boolean _isStartMove 	= false;	//이동함수가 시작됫는지
	
	private int mZigzagIndex 		= 0;
	
	private float gravity = 1;
	/**
	 * Set by a move function during the tick in which a wall was hit, so that the speed is
	 * rerolled once and then cleared.
	 */
	private boolean _isWallConfict = false;
	
	private boolean _isCreateClick 			= false;
	private boolean _isDeadMaxNum 			= false;
	private boolean _isCreateGroup 			= false;	//그룹인지 체크
	private boolean _isGroupDead 			= false;
	
	public SpriteObject(Context context, SpriteData spData, float downScale,  
			int cropX ,int cropY, float resizeScale, SurfaceHolder holder) {

		try {
			width 		= spData.getWidth();
			height 		= spData.getHeight();
			// Half sizes used to convert between corner and centre coordinates, and to clamp
			// centre-based bounds.
			_xrad 		= width / 2;
			_yrad 		= height / 2;

			x 			= spData.getPosX();

			String position = spData.getPositon();
			if (position.equals(WConst.POSITION_ABSOLUTE)) {
				_isAbsoulte = true;
			}
			
			//image crop					
			_cropX = cropX;
			_cropY = cropY;
			
			y 				= spData.getPosY();
			firstX 			= spData.getPosX();
			firstY 			= spData.getPosY();
			totalFrames 	= spData.getTotalFrames();
			rad 			= width / 2;
			
			objId 			= spData.getObjId();			
			frameSpeed 		= spData.getFrameSpeed();
			
			// A speed of 0 would make loopTime's modulo divide by zero; 1 advances a frame on
			// every tick.
			if (frameSpeed == 0) {
				frameSpeed = 1;
			}
			
			_context 		= context;
			_holder			= holder;
			_resizeScale 	= resizeScale;			
			_mImgPath 		= spData.getImgPath();
			_loopcnt 		= spData.getLoop();
			
			// For example, a loop value of -3 becomes 3 with the last frame held after the third
			// pass.
			if (_loopcnt < 0) {
				mLastFrameShow = true;
				_loopcnt = Math.abs(_loopcnt);
			}
			
			// The same count also caps edge hits for the move functions, so a sprite with loop 3
			// dies on its third wall hit.
			setDeadCount(_loopcnt);
			_spData 	= spData;
			
			_sttime 	= spData.getStartTime();
			_endtime 	= spData.getEndTime();

			
			_downScale 	= downScale;			
			_scrollpos 	= spData.getCreateScroll();
			
			// A sprite created by scrolling starts dead and waits; a hit limit of 1 makes it end
			// at its first edge hit once revived.
			if (_scrollpos != ExValue.SCROLL_NONE) {
				_dead = true;
				_deadCount = 1;
			}
			_spriteType = spData.getSpriteType();
			
			mngr = _context.getResources().getAssets();
			_alignxy = spData.getAlignXY();
			
			mLoadType 		= spData.getLoadType();
			mStartFrameNum 	= spData.getStartFrame();
			mEndFrameNum 	= spData.getEndFrame();
		
			// Only image and video types load anything here; other types keep no bitmaps.
			if (_spriteType == ExValue.SPRITE_TYPE_IMAGE) {
				loadSprite();
			} else if (_spriteType == ExValue.SPRITE_TYPE_VIDEO) {
				loadVideo();
			}
		} catch (Exception e) {		
			_dead = true;
			Log.v("spriteerror", e.getMessage() + ":");
		}
	}
	
	public void setRenderDelay(int delay) {
		mDelay = delay;
	}
	
	private boolean mVisible;	
	/**
	 * Clearing the flag stops loadSingleimage from reposting; a callback already queued still runs
	 * once.
	 */
	public void renderPause() {
		mVisible = false;
	}
	
	public void renderResume() {		
		mVisible = true;
	}
	
	/**
	 * Limits loadVideo to one recursive retry per call, and is reset afterwards so later calls may
	 * retry again.
	 */
	private boolean mVideoRetry = false;

	private void loadVideo() {
		try {
			mVideo = new SpriteVideo();
			
			// The result is only logged; loading continues even when initialisation reports an
			// error.
			int ret = initBasicPlayer();
			if (ret < 0) {
				Log.v("MoviePlayer", "initBasicPlayer error");
			}
			
			if (ExValue.PROGRAM_DEBUG) {
				Log.v("MoviePlayer", "path : " + _mImgPath);
			}
			
			_outPath = cacheSaveFile(_mImgPath);
			
			if (ExValue.PROGRAM_DEBUG) {
				Log.v("MoviePlayer", "out path : " + _outPath + "," + _mImgPath);
			}
			
			int openResult = openMovie(_outPath);			

			if (ExValue.PROGRAM_DEBUG) {
				Log.v("MoviePlayer", "start3 : " + openResult + "," + _outPath);
			}
					
			// On a failed open the movie is closed and opened once more. If that also fails,
			// Rendering later finds no bitmap and calls loadVideo again.
			if (openResult < 0) {					
				closeMovie();				
				// 한 번만 다시 연다 (안 되면 다음 프레임에서 다시 시도)
				if (!mVideoRetry) {
					mVideoRetry = true;
					loadVideo();
					mVideoRetry = false;
				}

				if (ExValue.PROGRAM_DEBUG) {
					Log.v("MoviePlayer", "Open Movie Error error");
				}
			} else {	
				// Before allocating, any earlier bitmaps are recycled, so reopening the video does
				// not keep old frames alive.
				if (SpriteAni != null) {
					for (int i=0; i<SpriteAni.length; i++) {
						if (SpriteAni[i] != null) {
							SpriteAni[i].recycle();
							SpriteAni[i] = null;
						}
					}
				}
				
				// Only index 0 is created, at the movie's own size in RGB_565. MoveSprite scales
				// it to width × height on each frame advance.
				SpriteAni = new Bitmap[totalFrames];			
				SpriteAni[0] = Bitmap.createBitmap(
						getMovieWidth(), getMovieHeight(), Bitmap.Config.RGB_565);

				if (ExValue.PROGRAM_DEBUG) {
					Log.v("MoviePlayer", "Open Movie Good : " + getMovieWidth() + "," + getMovieHeight());
				}
			}
		} catch (Exception e) {
			Log.v("MoviePlayerView", e.getMessage() + ":");
		}
	}
	
	public String cacheSaveFile(String filename) {		
		String outpath = "";
		
		try {
			String prefix = "media";
			String folder;
			File sdcard = Environment.getExternalStorageDirectory();
			folder = sdcard.getAbsolutePath() + "/data/src" + File.separator;
			
			outpath = folder + filename + ".lws";
			outpath = sdcard.getAbsolutePath() + File.separator + "hbi-nosound.mp4";
			
			File mkF = new File(folder); 
		    if (!mkF.isDirectory()) { 
		    	mkF.mkdirs(); 
		    }
			
			File mediafile = new File(outpath);
			
			// Only when the output file is missing does every asset under "media" get appended to
			// it, in the order mngr.list returns. An existing file is reused as is.
			if (!mediafile.exists()){
				FileOutputStream fos = new FileOutputStream(mediafile);
				
				final String[] fileList = mngr.list(prefix);
				
				for (int i = 0; i < fileList.length; i++) {
					InputStream is = mngr.open(prefix + "/" + fileList[i]);
					
					//buffer size
			        int size = is.available();
			        byte[] buffer = new byte[size];
			        is.read(buffer);
			        fos.write(buffer);
			        
			        is.close();
				}				
				fos.close();	
			}
		} catch (Exception e) {
			Log.v("MoviePlayerView", "Error cacheSaveFile : " + e.getMessage());
		}
		// The path is returned even when copying throws, so the following openMovie call is what
		// reports the failure.
		return outpath;
	}
	
	private void Rendering() {
		try {
			// If the render target is missing, for example after a failed open, the video is
			// reloaded before drawing.
			if (SpriteAni[0] == null) {
				Log.v("MoviePlayer", "spriteAni is null : call loadVideo");
				loadVideo();
			}			
			
			int ret = renderFrame(SpriteAni[0]);
			
			// The first successful render allows sndPlay to start sound for the video.
			if (ret >= 0) {
				isVideoSound = true;
			}
			
			if (ExValue.PROGRAM_DEBUG) {
				Log.v("MoviePlayer", "Rendering : " + ret);
			}
			
			// Results -1 and -3 restart the movie. The sound is paused and rewound, the
			// rendered-frame count is reset, and the file is reopened. Each successful reopen adds
			// to _videoCnt, which MoveSprite compares with _loopcnt.
			if (ret == -1 || ret == -3) {
				if (sndEvt != null) {
					sndEvt.pause(WConst.SOUND_BG);
					sndEvt.setInitFrame();
				}				
				mVideoInterVal = 0;
				closeMovie();
				
				ret = openMovie(_outPath);				
				
				if (ret < 0) {
					if (ExValue.PROGRAM_DEBUG) {
						Log.v("MoviePlayer", "Open Movie Error error : " + ret);
					}					
				} else {
					_videoCnt++;
					if (sndEvt != null) {
						sndEvt.play(WConst.SOUND_BG);
					}
				}
			} else {
				// -2 only closes the movie; nothing is reopened here, but the frame is still
				// counted.
				if (ret == -2) {
					closeMovie();
				}
				
				mVideoInterVal++;
				
				if (sndEvt != null) {				
					int currentFrame = sndEvt.getCurrentFrame();
					// The sound position is scaled by 30/1000 to an expected frame count. For
					// example, position 2000 gives round(60.0) = 60 frames.
					int totalPlayTime = (int) Math.round(currentFrame * 30.0 / 1000.0);
					int diff;
					
					if (ExValue.PROGRAM_DEBUG) {
						Log.v("MoviePlayer", "currentSound : " + currentFrame + "," + m_Duration);
					}				
					
					// Once the sound has played its full duration, the video is reopened from the
					// start so both restart together.
					if (currentFrame >= m_Duration) {					
						if (sndEvt != null) {
							sndEvt.pause(WConst.SOUND_BG);
						}
					
						mVideoInterVal = 0;
						closeMovie();					
						ret = openMovie(_outPath);
						
						if (ret < 0) {
							if (ExValue.PROGRAM_DEBUG) {
								Log.v("MoviePlayer", "Open Movie last Error error : " + ret);
							}						
						} else {
							_videoCnt++;
							if (sndEvt != null) {
								sndEvt.play(WConst.SOUND_BG);
							}
						}
					} else {
						// The difference is how far the video lags the sound. With 60 expected and
						// 55 rendered, 5 extra frames are decoded this tick. If the video is ahead
						// the difference is not positive, and nothing extra happens.
						diff = (int) (totalPlayTime - mVideoInterVal);					
											
						if (diff > 0) {
							for (int i=0; i<diff; i++) {
								ret = renderFrame(SpriteAni[0]);
								
								if (ExValue.PROGRAM_DEBUG) {
									Log.v("MoviePlayer", "Rendering last : " + ret);
								}
								
								// A restart during catch-up ends the catch-up loop, whether or not
								// the reopen succeeded.
								if (ret == -1 || ret == -3) {			
									if (sndEvt != null) {
										sndEvt.pause(WConst.SOUND_BG);
									}

									mVideoInterVal = 0;
									closeMovie();								
									ret = openMovie(_outPath);
									
									if (ret < 0) {
										if (ExValue.PROGRAM_DEBUG) {
											Log.v("MoviePlayer", "Open Movie last Error error : " + ret);
										}
										break;
									} else {
										_videoCnt++;
										if (sndEvt != null) {
											sndEvt.play(WConst.SOUND_BG);
										}
									}
									break;
								}
								mVideoInterVal++;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure closes the movie and runs the whole load again.
			Log.v("Error", "Rendering : " + e.getMessage());
			closeMovie();
			loadVideo();
		}
	}
	
	/**
	 * close and pause call static natives, so they act on the movie player that all instances
	 * share.
	 */
	public void close() {
		closeMovie();
	}
	
	public void pause() {
		pauseMovie();
	}
	
	public String getVideoPath() {
		return _outPath;
	}
	
	void loadSprite() {
		// Resetting mPreImgNum stops loadSingleimage from skipping the first decode when imgNum
		// already equals the previous value.
		if (mLoadType == ExValue.SPRITE_LOADTYPE_EACH) {
			mPreImgNum = ExValue.VALUE_NONE;
			loadSingleimage(0, false);
		} else {
			// In full mode no per-frame reloads are wanted, so any pending mDrawPattern callback
			// is removed.
			mVisible = false;
			mHandler.removeCallbacks(mDrawPattern);
			loadimage(0, false);
		}
	}
	
	public void loadimage(float resizeScale, boolean isHor) {

		try {
			if (SpriteAni == null) {
				SpriteAni = new Bitmap[totalFrames];
			}
			
			for (int i = 0; i < totalFrames; i++) {
				// Frames are numbered from 1. For image path "ball" and 3 frames the files read
				// are img/ball_1.png, img/ball_2.png and img/ball_3.png.
				String imgPath = "img/" + _mImgPath + "_" + (i + 1) + ".png";
				
				InputStream is = mngr.open(imgPath);				
				BitmapDrawable drawable;
				
				if (ExValue.PROGRAM_DEBUG) {
					drawable = new BitmapDrawable(is);									
				} else {
					int filesize = is.available();
					
					byte[] data = new byte[filesize];
					
					is.read(data);

					byte swapA = data[20];
					byte swapB = data[32];				
					
					data[32] = swapA;
					data[20] = swapB;
					
					swapA = data[12];
					swapB = data[102];				
					
					data[102] =  swapA;			
					data[12] =  swapB;

					InputStream bai = new ByteArrayInputStream(data);					
					drawable = new BitmapDrawable(bai);		
					
					bai.close();
				}
				
				SpriteAni[i] = drawable.getBitmap();
				// Each frame is scaled to the sprite's width × height, so drawing needs no further
				// scaling.
				SpriteAni[i] = Bitmap.createScaledBitmap(SpriteAni[i], width, height,
						true);
				is.close();
			}
			imgSprite = SpriteAni[0];			
		} catch (Exception e) {
			_dead = true;
			Log.v("spriteerror", e.getMessage() + ":");
		}
	}
	
	public void loadSingleimage(float resizeScale, boolean isHor) {
		try {
			// An unchanged frame returns here before the reschedule below, which ends the
			// mDrawPattern chain until imgNum moves on.
			if (mPreImgNum == imgNum) {
				return;
			}
			
			// The previous bitmap is recycled before the new one is decoded, so only one frame
			// stays in memory in this mode.
			if (imgSprite != null) {
				imgSprite.recycle();	
			}			
			String imgPath = "img/" + _mImgPath + "_" + (imgNum + 1) + ".png";
						
			InputStream is = mngr.open(imgPath);				
			BitmapDrawable drawable;
			
			if (ExValue.PROGRAM_DEBUG) {
				drawable = new BitmapDrawable(is);									
			} else {
				int filesize = is.available();
				
				byte[] data = new byte[filesize];
				
				is.read(data);

				byte swapA = data[20];
				byte swapB = data[32];				
				
				data[32] = swapA;
				data[20] = swapB;
				
				swapA = data[12];
				swapB = data[102];				
				
				data[102] =  swapA;			
				data[12] =  swapB;

				InputStream bai = new ByteArrayInputStream(data);					
				drawable = new BitmapDrawable(bai);		
				
				bai.close();
			}
		
			imgSprite = drawable.getBitmap();					
			imgSprite = Bitmap.createScaledBitmap(imgSprite, width, height, true);
			is.close();
			
			// Recorded only after a successful decode, so a failed frame is tried again on the
			// next call.
			mPreImgNum = imgNum;
		} catch (Exception e) {
			_dead = true;
			Log.v("spriteerror", e.getMessage() + ":");
		}
		
		// Removing before posting keeps at most one mDrawPattern queued. The reschedule happens
		// even after a failed decode, as long as the sprite is visible.
		mHandler.removeCallbacks(mDrawPattern);
		if (mVisible) {
			mHandler.postDelayed(mDrawPattern, mDelay);
		}
	}
	
	public void destory() {
		try {
			// Stopping the repost chain first keeps mDrawPattern from decoding into a sprite whose
			// asset manager is being cleared.
			mVisible = false;
			mHandler.removeCallbacks(mDrawPattern);
				
			if (imgSprite != null) {
				imgSprite.recycle();
				imgSprite = null;
			}
			if (_context != null) {
				_context = null;
			}
			// After this, mngr is null, so a later image load throws inside its try block and
			// marks the sprite dead.
			if (mngr != null) {
				mngr = null;
			}		
			
			if (sndEvt != null) {
				if (sndEvt.getEnableBgSndEvent()) {
					sndEvt.destroy(WConst.SOUND_BG);
				}
				if (sndEvt.getEnableIntroSndEvent()) {
					sndEvt.destroy(WConst.SOUND_CONFLICT);
				}
			}
			if (mWakeUpEvtList != null) {
				mWakeUpEvtList.clear();			
				mWakeUpEvtList = null;
			}
			if (shake != null) shake.destory();
			if (sensorEvt != null) sensorEvt.destory();
		} catch (Exception e) {
			Log.v("SpriteObject", "destory : " + e.getMessage());
		}
	}
	
	@Override
	protected void finalize() {
		// destory may therefore run a second time after an explicit call; the bitmap and list
		// steps check for null before acting.
		destory();
	}
	
	private int viewWidth, 
				viewHeight;
	
	public void setScreenSize(int _viewWidth, int _viewHeight) {
		viewWidth = _viewWidth;
		viewHeight = _viewHeight;
	}
	
	public void setRePos(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public SpriteData getSpriteData() {
		return _spData;
	}
	
	/**
	 * Pixel offsets from the move data, returned as a Point for trail handling.
	 */
	public Point getTrailPixel() {
		return new Point(_xpixel, _ypixel);
	}
	
	public boolean getTouchDown() {
		// _touch is a bit mask; with both down and up bits set, getTouchDown and getTouchUp both
		// return true.
		if ((_touch & ExValue.SG_TOUCH_DOWN) == ExValue.SG_TOUCH_DOWN) {
			return true;
		}
		return false;
	}
	
	public boolean getTouchUp() {
		if ((_touch & ExValue.SG_TOUCH_UP) == ExValue.SG_TOUCH_UP) {
			return true;
		}
		return false;
	}
	
	public boolean getTouchMove() {
		if ((_touch & ExValue.SG_TOUCH_MOVE) == ExValue.SG_TOUCH_MOVE) {
			return true;
		}
		return false;
	}
	
	public boolean getRunAway() {
		return _runaway;
	}
	
	public void setMoveEvent(MoveEventData moveData) {
		try {
			_moveData = moveData;
			
			String tmp = moveData.getFunc();
			
			// An empty function or option keeps the previous value, so a later move event may
			// change only one of them.
			if (!tmp.equals("")) {
				moveFunc = tmp;
			}
			
			tmp = moveData.getOption();
			
			if (!tmp.equals(""))
				moveOpt = tmp;
			
			// Initial speeds are rolled from each axis's configured range. Most move functions
			// below turn them into signed sx/sy.
			ExRandom exRnd = new ExRandom();
			int rndStx = moveData.getRandomXStart();
			int rndEnx = moveData.getRandomXEnd();
			
			speedx = exRnd.randSpeed(rndStx, rndEnx);
			
			int rndSty = moveData.getRandomYStart();
			int rndEny = moveData.getRandomYEnd();			
			speedy = exRnd.randSpeed(rndSty, rndEny);			
			
			_xpixel = moveData.getXPixel();
			_ypixel = moveData.getYPixel();
			
			_touch = moveData.getTouch();
			_runaway = moveData.getRunAway();
			
			// The bounds use the current view size; if no screen size was set yet they are 0 × 0
			// until changeView runs.
			_rectWidth = viewWidth;
			_rectHeight = viewHeight;
			
			_bounceDist = moveData.getDist(); 
			
			_bounceX = (int)x;
			_bounceY = (int)y;
			
			enableMoveEvent = true;
			
			_extrafunc = moveData.getExtraFunc();
			_cbox = moveData.getCBox();
			
			// A random conflict box uses the destination rectangle from the data, clamped inside
			// the view by calcRandomPostion.
			if (_cbox.equals(WConst.CONFLICT_RANDOM)) {
				int randleft 	= moveData.getDestL();
				int randright 	= moveData.getDestR();
				int randtop 	= moveData.getDestT();
				int randbottom 	= moveData.getDestB();				
				calcRandomPostion(randleft, randtop, randright, randbottom);
			} else {
				
				float targetx = moveData.getTargetX();
				
				// Without a target, bounds come from the move option. MOVE_8 is forced to two-way
				// so it bounces inside the view rather than wrapping.
				if (targetx == ExValue.VALUE_NONE) {
					if (moveFunc.equals(WConst.MOVE_8)) {
						moveOpt = WConst.MOVE_OPT_TWOWAY;				
					}
					calcConflictPostion(0, 0);
				}                
			}
			
			//구간의 스피드값으로 8방향 무빙
			if (moveFunc.equals(WConst.MOVE_8)) {	
				// Up to ten rolls are taken until |x| + |y| reaches |speedx|. For example, with
				// speedx 6 a roll of (2, 3) sums to 5 and is rerolled. After ten tries the last
				// roll is kept.
				float[] speedAndPos = exRnd.randSpeedToDirect((int)Math.abs(speedx));
				int sum = 0;
				
				//x,y 스피드 값을 더해 일정하게 이동하도록 체크
				for (int i=0; i<10; i++) {
					sum = (int)(Math.abs(speedAndPos[0]) + Math.abs(speedAndPos[1]));
					
					if (sum < (int)Math.abs(speedx)) {
						speedAndPos = exRnd.randSpeedToDirect((int)Math.abs(speedx));
					} else {
						break;
					}
				}
				
				// An explicit speed in the data overrides the rolled component on that axis.
				float ftmp = moveData.getSpeedx();
				
				if (ftmp == ExValue.SG_SPEED_NONE) {
					speedx = speedAndPos[0];
				} else {
					speedx = ftmp;
				}
				
				ftmp = moveData.getSpeedy();
				
				if (ftmp == ExValue.SG_SPEED_NONE) {					
					speedy = speedAndPos[1];
				} else {
					speedy = ftmp;
				}
				
				sx = speedx;
				sy = speedy;
				
				String extraFunc = moveData.getExtraFunc();
				
				// A trail sprite leaves _isMoveAni false, so MoveSprite's frame-count death still
				// applies to it.
				if (extraFunc.equals(WConst.EVENT_TYPE_TRAIL)) {
					_isMoveAni = false;
				} else {
					_isMoveAni = true;
				}
			} else if (moveFunc.equals(WConst.MOVE_LEFT)) {
				// The sign is forced from the direction name, whatever sign the roll had.
				sx 			= -1 * (Math.abs(speedx));
				sy 			= 0;
				_isMoveAni 	= true;
			} else if (moveFunc.equals(WConst.MOVE_LEFT_TOP)) {
				sx 	= -1 * (Math.abs(speedx));
				sy 	= -1 * (Math.abs(speedy));

				// The heading is truncated to whole degrees before being stored in radians. For sx
				// -3 and sy -4, atan2 gives -126.87°, stored as -126°. calcSpeedAngle then rerolls
				// the speed along that heading.
				float angle	= (float) Math.atan2(sy, sx);				
				mDegree 	= (int)(angle / Math.PI * 180.0);
				mDegree = Math.toRadians(mDegree);	    
				
				calcSpeedAngle(sx, sy);				
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_LEFT_BOTTOM)) {				
				sx 	= -1 * (Math.abs(speedx));
				sy 	= 1 * (Math.abs(speedy));	
				
				float angle	= (float) Math.atan2(sy, sx);				
				mDegree 	= (int)(angle / Math.PI * 180);
				mDegree = Math.toRadians(mDegree);				
				
				calcSpeedAngle(sx, sy);				
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_RIGHT)) {				
				sx 			= 1 * (Math.abs(speedx));
				sy 			= 0;
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_RIGHT_TOP)) {			
				sx 	= 1 * (Math.abs(speedx));
				sy 	= -1 * (Math.abs(speedy));	
				
				float angle	= (float) Math.atan2(sy, sx);
				mDegree 	= (int)(angle / Math.PI * 180);		
				mDegree = Math.toRadians(mDegree);			
				calcSpeedAngle(sx, sy);				
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_RIGHT_BOTTOM)) {
				sx 	= 1 * (Math.abs(speedx));
				sy 	= 1 * (Math.abs(speedy));
				
				float angle	= (float) Math.atan2(sy, sx);
				mDegree 	= (int)(angle / Math.PI * 180);					
				mDegree = Math.toRadians(mDegree);			
				calcSpeedAngle(sx, sy);				
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_TOP)) {
				sx 			= 0;
				sy 			= -1 * (Math.abs(speedy));				
				_isMoveAni 	= true;				
			} else if (moveFunc.equals(WConst.MOVE_BOTTOM)) {
				sx = 0;
				sy = 1 * (Math.abs(speedy));				
				_isMoveAni = true;				
			} else if (moveFunc.equals(WConst.MOVE_ZIGZAG)) {
				// Zigzag uses the configured speeds directly instead of the rolled ones: |sx| sets
				// the phase step and |sy| the travel per tick.
				speedx = moveData.getSpeedx();
				speedy = moveData.getSpeedy();
				
				sx = Math.abs(speedx);
				sy = Math.abs(speedy);
				_isMoveAni = true;
				
				calcZigzag();				
			} else if (moveFunc.equals(WConst.MOVE_BOUNCE)) {
				
				// Horizontal bounce when a horizontal speed was rolled, otherwise vertical. Either
				// way the range is ±_bounceDist around the current position.
				if (speedx != 0) {
					bounceSpeedx 	= speedx;					
					_bounceStPos 	= x - _bounceDist;
					_bounceEndPos 	= x + _bounceDist;
				} else if (speedy != 0) {
					bounceSpeedy 	= speedy;
					_bounceStPos 	= y - _bounceDist;
					_bounceEndPos 	= y + _bounceDist;
				}
				
				sx 			= bounceSpeedx;
				sy 			= bounceSpeedy;
				_isMoveAni 	= true;
			} else if (moveFunc.equals(WConst.MOVE_TARGET)) {			
				// Target mode shifts x/y to centre coordinates in setTargetMove.
				// targetPositionCalc then sets bounds that stop the sprite at the target.
				_isPostionCenter = true;				
				float targetx = moveData.getTargetX();
				float targety = moveData.getTargetY();
				
				_targetX = targetx;
				_targetY = targety;
				setTargetMove(targetx, targety);
				targetPositionCalc(targetx, targety);				
				_isMoveAni = true;
			} else if (moveFunc.equals(WConst.MOVE_PHYSICS)) {

				// Physics mode only raises flags; moveStart has no branch for it, and callers read
				// getPhysicsWorldEnable instead.
				_isMakePhysicsWorld = true;
				_isPostionCenter = true;
				_physicsShape = moveData.getShape();				
				_isMoveAni = true;
			} else if (moveFunc.equals(WConst.MOVE_DATA)) {
				String datapath = "raw/" + moveData.getDataPath();
				
				if (ExValue.PROGRAM_DEBUG) {
					Log.v("SpriteObject", "data path : " + datapath);
				}
					
				preSetMove = new PreSettingDataMove(_context, datapath);				
				AlignCalc objAlign = new AlignCalc();
				
				// _alignxy needs at least two characters; a shorter string throws here and the
				// outer catch leaves the data move unset.
				String temp = _alignxy.subSequence(0, 1).toString();
				mAlignX = objAlign.getXAlignToInt(temp);
				temp = _alignxy.subSequence(1, 2).toString();
				mAlignY = objAlign.getYAlignToInt(temp);
				_isPreSetMove = true;
				nPreSetFirstX = x;
				nPreSetFirstY = y;
				
				relativeXScale = moveData.getRelativeXScale();
				relaviveYScale = moveData.getRelativeYScale();				
				_isMoveAni = true;				
			} else if (moveFunc.equals(WConst.MOVE_SENSOR)) {
				
				// Sprites created as part of a group get no sensor of their own; moveSensorGroup
				// moves them instead.
				if (!getCreateGroup()) {
					if (sensorEvt == null) {
						sensorEvt = new SensorMoveEvent(_context, Math.abs(speedx), viewHeight);
					}
				}
				_isMoveAni = true;		
			} else if (moveFunc.equals(WConst.MOVE_PYRAMID)) {
				
				_isPostionCenter = true;
				_isMoveAni = true;
				_isCreatePyramid = true;
			} else {
				_isMoveAni = false;
			}
		} catch (Exception e) {
			Log.v("Sprieobject", "error setMoveData : " + e.getMessage());
		}
	}
	
	public boolean getPyramind() {
		return _isCreatePyramid;
	}
	
	public boolean getPhysicsWorldEnable() {
		return _isMakePhysicsWorld;
	}
	
	
	public void setTargetMove(float tx, float ty) {		
		// Target and position are both turned into centres before aiming. For a sprite at (0, 0)
		// of half size 10 aiming at (30, 40), centres (10, 10) and (40, 50) with speed 5 give sx 3
		// and sy 4.
		float targetx = tx + _xrad;
		float targety = ty + _yrad;
		
		x += _xrad;
		y += _yrad;
		
		if (ExValue.LOG_DISP) {
			Log.v("SpriteObject", "setTargetMove1 : " + targetx + ":" + targety);
			Log.v("SpriteObject", "setTargetMove2 : " + x + ":" + y);
		}
		
		float speed;
		double degree;
		
		// The speed magnitude is |speedx|, or |speedy| when no horizontal speed was rolled.
		speed = Math.abs(speedx);
		
		if (speed == 0) {
			speed = Math.abs(speedy);
		}
		
		degree = Math.atan2((targety - y), (targetx - x)) / Math.PI * 180.0;
		degree = Math.toRadians(degree);
		
		sx = (float)(Math.cos(degree) * speed);
		sy = (float)(Math.sin(degree) * speed);
		
		// A target at the sprite's original y gives a pure horizontal move, with the sign taken
		// from the target side. The centre flag is cleared so targetPositionCalc treats
		// coordinates as corners.
		if (ty == y - _yrad) {
			sx = speed;
			sy = 0;
			
			if (tx < x) {
				sx = -sx;
			}
			_isPostionCenter = false;
		}
		
		// A target at the sprite's original x gives a pure vertical move; if both checks match,
		// this later vertical choice wins.
		if (tx == x - _xrad) {
			sx = 0;
			sy = speed;
			
			if (ty < y) {
				sy = -sy;
			}
			_isPostionCenter = false;
		}		
	}
	
	public void targetPositionCalc(float tx, float ty) {		
		boolean isTargetPos 	= false;
		
		float targetx = tx + _xrad;
		float targety = ty + _yrad;
		
		// Outside centre mode the half-size shift from setTargetMove is undone, and the target is
		// used as given.
		if (!_isPostionCenter) {
			targetx = tx;
			targety = ty;
			
			x -= _xrad;
			y -= _yrad;
		}
		
		int l = 0, t = 0, r = _rectWidth, b = _rectHeight;
		
		// The bound on the target side sits at the target coordinate, and the opposite bound at
		// ±2000, so only reaching the target stops motion. For a target x of 100 from x 300, the
		// bounds are l = 100 and r = 2000.
		if (targetx != ExValue.VALUE_NONE) {
			if (targetx < x) {
				l = (int) targetx;
				r = 2000;
			} else {
				r = (int) targetx;
				l = -2000;
			}
			isTargetPos = true;
		}
		
		if (targety != ExValue.VALUE_NONE) {			
			if (targety < y) {
				t = (int) targety;
				b = 2000;
			} else {
				b = (int) targety;
				t = -2000;
			}
			isTargetPos = true;
		}
		
		// With no target coordinate on either axis, the bounds fall back to the move option's
		// defaults.
		if (isTargetPos) {
			calcRandomPostionOtherMove(l, t, r, b);
		} else {
			calcConflictPostion(0, 0);
		}
	}
	
	private void calcRandomPostion(int l, int t, int r, int b) {			
		// Clamps so the centre keeps at least half the sprite inside the view. With viewWidth 480
		// and _xrad 20, a right edge of 500 becomes 460.
		if (l < _xrad) {
			l = _xrad;
		}
		if (t < _yrad) {
			t = _yrad;
		}
		if (r > viewWidth - _xrad) {
			r = viewWidth - _xrad;
		}
		if (b > viewHeight - _yrad) {
			b = viewHeight - _yrad;
		}
		
		_leftConflict = l;
		_rightConflict = r;
		_topConflict = t;
		_bottomConflict = b;
	}
	
	private void calcRandomPostionOtherMove(int l, int t, int r, int b) {
		_leftConflict = l;
		_rightConflict = r;
		_topConflict = t;
		_bottomConflict = b;
	}
	
	private void calcConflictPostion(int verCrop, int horCrop) {
		// One-way bounds lie outside the view, so the sprite fully leaves before wrapping; two-way
		// bounds lie inside, so it stays visible. For width 40 in a 480 view with corner
		// coordinates: one-way is -40..480, two-way is 0..440. Other options leave the bounds
		// unchanged.
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (_isPostionCenter) {
				_leftConflict 	= _xrad * -1;
				_rightConflict 	= _rectWidth + _xrad;
				_topConflict 	= _yrad * -1;
				_bottomConflict = _rectHeight + _yrad;
			} else {
				_leftConflict 	= width * -1;
				_rightConflict 	= _rectWidth;
				_topConflict 	= height * -1;
				_bottomConflict = _rectHeight;				
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (_isPostionCenter) {
				_leftConflict 	= _xrad;
				_rightConflict 	= _rectWidth - _xrad;
				_topConflict 	= _yrad;
				_bottomConflict = _rectHeight - _yrad;
			} else {
				_leftConflict 	= 0;
				_rightConflict 	= _rectWidth - width;
				_topConflict 	= 0;
				_bottomConflict = _rectHeight - height;
			}
		}
	}
	
	private void calcBounce() {		
		// Recentres the bounce range on the current position, and restarts motion with the initial
		// bounce speeds.
		if (speedx != 0) {
			_bounceStPos 	= x - _bounceDist;
			_bounceEndPos 	= x + _bounceDist;
		} else if (speedy != 0) {
			_bounceStPos 	= y - _bounceDist;
			_bounceEndPos 	= y + _bounceDist;
		}
		sx = bounceSpeedx;
		sy = bounceSpeedy;
	}
	
	/**
	 * Precomputes up to 5000 path points, each two phase steps apart. It stops once a point's y
	 * reaches -height, that is, once the sprite is fully above the top.
	 */
	private void calcZigzagPos() {
		int tempX = 0;
		int tempY = (int) y;
		
		for (int i=0; i<5000; i++) {
			for (int j=0; j<2; j++) {
				tempX = (int) (Math.sin(_zigzagi) * _zigzagWidth + _zigzagStartPos);
				for (int n=0; n<Math.abs(sy); n++) {					
					_zigzagi += Math.PI / sx;
				}
				tempY -= sy;
			}
			mZigzagX.add(tempX);
			mZigzagY.add(tempY);
			
			if (ExValue.PROGRAM_DEBUG) {
				Log.v("SpriteObject", "calcZigzagPos : " + tempX + "," + tempY);
			}
			
			if (tempY <= -height) {
				break;
			}
		}
	}
	
	private void calcZigzag() {
		// Up/down zigzags oscillate x around the start x. For _bounceDist 100 and _xrad 20, the
		// amplitude is 80. Left/right zigzags oscillate y instead.
		if (moveOpt.equals(WConst.MOVE_OPT_DOWN) || moveOpt.equals(WConst.MOVE_OPT_UP)) {
			_zigzagStartPos = (int) x;
			_zigzagWidth 	= (int) (_bounceDist - _xrad);
			x 				= 1;
		} else {
			_zigzagStartPos = (int) y;
			_zigzagWidth 	= (int) (_bounceDist - _yrad);
			y 				= 1;
		}
	}
	
	public boolean getEnableClickEvent() {
		return enableClickEvent;
	}	
	
	public void setClickEvent(Context context, ArrayList<ClickEventData> clickDataList) {
		enableClickEvent = true;
		_clickDataList = clickDataList;
	}	
	
	public ArrayList<ClickEventData> getClickDataList() {
		// When both click kinds are enabled, the single-click list is returned.
		if (enableClickEvent) {
			return _clickDataList;
		} else if (enableDoubleClickEvent) {
			return _dclickDataList;
		}
		return null;
	}	
	
	public void setCenterPos(boolean isState) {
		_isPostionCenter = isState;
	}
	
	public boolean getCenterPos() {
		return _isPostionCenter;
	}
	
	public boolean getEnableDoubleClickEvent() {
		return enableDoubleClickEvent;
	}
	
	public void setDoubleClickEvent(Context context, ArrayList<ClickEventData> clickDataList) {
		enableDoubleClickEvent = true;
		_dclickDataList = clickDataList;
	}	
	
	public void setSoundEvent(Context context, SndEventData sndData) {
		String bgSndPath = sndData.getBgSnd();
		String clickSndPath = sndData.getClickSnd();
		String conflictSndPath = sndData.getConflictSnd();
		
		sndEvt = new SndEvent(context, bgSndPath, clickSndPath, conflictSndPath);
	}	
	
	public void sndPlay(int type) {
		if (sndEvt != null) {
			if (ExValue.PROGRAM_DEBUG) {
				Log.v("SpriteObject", "sndPlay");
			}
			
			// Video sound waits for the first rendered frame. Its duration is captured here so
			// Rendering can restart the movie at the end of the sound.
			if (_spriteType == ExValue.SPRITE_TYPE_VIDEO) {
				if (isVideoSound) {
					sndEvt.play(type);					
					m_Duration = sndEvt.getDurationFrame();
				}
			} else {
				sndEvt.play(type);
			}
		}
	}
	
	public void sndPause(int type) {
		if (sndEvt != null) {
			sndEvt.pause(type);
		}
	}
	
	public void sndStop(int type) {
		if (sndEvt != null) {
			sndEvt.stop(type);
		}
	}
	
	public boolean getEnableClickSndEvent() {
		if (sndEvt != null) {
			return sndEvt.getEnableClickSndEvent();
		}
		return false;
	}
	
	public boolean getEnableBgSndEvent() {
		if (sndEvt != null) {
			return sndEvt.getEnableBgSndEvent();
		}
		return false;
	}
	
	public boolean getEnableIntroSndEvent() {
		if (sndEvt != null) {
			return sndEvt.getEnableIntroSndEvent();
		}
		return false;
	}	
	
	public void sndRelease() {
		if (sndEvt != null) {
			// Only sounds that were enabled are destroyed; the click sound is not released here.
			if (sndEvt.getEnableBgSndEvent()) {
				sndEvt.destroy(WConst.SOUND_BG);
			}
			if (sndEvt.getEnableIntroSndEvent()) {
				sndEvt.destroy(WConst.SOUND_CONFLICT);
			}
		}
	}	
	
	public void setLinkEvent(Context context, LinkEventData linkData) {
		String url = linkData.getUrl();		
		linkEvt = new LinkEvent(context, url);
		enableLinkEvent = true;
	}	
	
	public void gotoUrl() {
		linkEvt.gotoUrl();
	}
	
	public boolean getEnableLinkEvent() {
		return enableLinkEvent;
	}

	public void setTimeEvent(ArrayList<TimeEventData> timeData) {
		try {
			_timeEvtList 	= timeData;
			_isTimeEvtEnable 	= true;
			_timeEvt 			= new TimeEvent(_timeEvtList);		
		} catch (Exception e) {
			
		}	
	}	
	
	public ArrayList<TimeEventData> showTimeImg() {
		// Requires setTimeEvent to have run, since _timeEvt is created only there.
		ArrayList<TimeEventData> currShowList = _timeEvt.showTimeImg();	
		return currShowList;
	}
	
	public int showTotalCnt() {
		return _timeEvt.getShowTotalCnt();
	}
	
	public String getTimeId() {
		// The id of the first time-event entry stands for the whole list.
		return _timeEvtList.get(0).getActid();
	}	
	
	public boolean isTimeEvtEnable() {
		return _isTimeEvtEnable;
	}
	
	public void setPhysicsPos(float x, float y) {
		physicsTimeX = x;
		physicsTimeY = y;
	}
	
	public float[] getPhysicsPos() {
		// A new array is returned on each call, so callers may change it freely.
		float[] pos = new float[] {physicsTimeX, physicsTimeY};		
		return pos;
	}
	
	public void setEffectEvent(ArrayList<EffectEventData> evtDataList) {	
		try {
			if (_effectEvtList == null) {
				_effectEvtList = new ArrayList<EffectEvent>();
			}
			
			for (EffectEventData eff : evtDataList) {			
				EffectEvent tmpEff = new EffectEvent();
	
				String func 	= eff.getFunc();
				String opt 		= eff.getOption();
				float stnum 	= eff.getStart();
				float endnum 	= eff.getEnd();
				float speed 	= eff.getSpeed();
				
				tmpEff.setFunc(func);
				tmpEff.setOpt(opt);
				tmpEff.setStNum(stnum);
				tmpEff.setEndNum(endnum);
				tmpEff.setSpeed(speed);			
				
				// For trail sprites, alpha and scale effects are reworked to run from start to end
				// once over the sprite's life. For start 1, end 0, 10 frames, 2 loops and frame
				// speed 3, the step is -1/60 per tick. With _loopcnt 0 the float divisor is 0,
				// giving an infinite or NaN step.
				if (_extrafunc.equals(WConst.EVENT_TYPE_TRAIL)) {
					if (func.equals(WConst.EFFECT_ALPHA)) {
						tmpEff.setStNum(stnum);
						tmpEff.setEndNum(endnum);
						tmpEff.setSpeed(-((stnum - endnum) * 1.0f / (totalFrames * _loopcnt * frameSpeed)));
						tmpEff.setOpt(WConst.MOVE_OPT_ONEWAY);				
					} else if (func.equals(WConst.EFFECT_SCALE)) {
						tmpEff.setStNum(stnum);
						tmpEff.setEndNum(endnum);
						tmpEff.setSpeed(-((stnum - endnum) * 1.0f / (totalFrames * _loopcnt * frameSpeed)));
						tmpEff.setOpt(WConst.MOVE_OPT_ONEWAY);				
					}
				}
				
				// Each kind's flag decides whether effectStart advances it. A list with two
				// entries of the same kind advances only the first found.
				if (func.equals(WConst.EFFECT_ALPHA)) {
					_enableAlpha = true;
				} else if (func.equals(WConst.EFFECT_ROTATE)) {
					_enableRotate = true;
				} else if (func.equals(WConst.EFFECT_SCALE)) {
					_enableScale = true;
				}				
				_effectEvtList.add(tmpEff);
			}			
			// Set after the whole list is added; if an entry throws, earlier entries remain and
			// the flag keeps its previous value.
			_enableEffectEvent = true;
		} catch (Exception e) {
			Log.v("SpriteObject", "setEffectEvent : is error");
		}		
	}
	
	public boolean enableEffectEvent() {
		return _enableEffectEvent;
	}
	
	public boolean getEnableEffect(int num) {
		if (num == ExValue.EFFECT_ALPHA) {
			return _enableAlpha;
		} else if (num == ExValue.EFFECT_ROTATE) {
			return _enableRotate;
		} else if (num == ExValue.EFFECT_SCALE) {
			return _enableScale;
		} else {
			return false;
		}
	}
	
	public void setWebLinkEvent(WebLinkEventData webLinkData) {
		if (ExValue.PROGRAM_DEBUG) {
			Log.v("SpriteObject", "setWebLinkEvent ------------------");
		}		
		_webEvt = new WebLinkEvent(webLinkData);
		_webEvt.start();
	}
	
	private boolean getWebLink() {
		// Polled from MoveSprite on every tick. A true result means new content was loaded, and
		// MoveSprite skips the rest of that tick.
		boolean bRet = false; 
		
		if (_webEvt == null) {
			return bRet;	
		}
		
		WebLinkData data = _webEvt.getLinkData();
		
		if (data != null) {
			if (_spriteType == ExValue.SPRITE_TYPE_IMAGE) {
				bRet = webImageLoad(data.getUrl());
			} else if (_spriteType == ExValue.SPRITE_TYPE_VIDEO) {
				bRet = downloadMediaFile(data.getUrl());
			}

			// A successful load also installs a link event pointing at the data's link, replacing
			// any earlier one.
			if (bRet) {
				LinkEventData link = new LinkEventData();
				link.setType(WConst.EVENT_TYPE_LINK);
				link.setUrl(data.getLink());
				setLinkEvent(_context, link);
			}
		}
		return bRet;
	}
	
	private boolean webImageLoad(String imgPath) {
		boolean bRet = false;
		InputStream is = null;
		
		try {
			URL iurl = new URL(imgPath);
			URLConnection conn = iurl.openConnection();
			conn.connect();
			
			int len = 0;
			long modify = 0;
			
			// While mWebFileLen is VALUE_NONE the header values are not read. len and modify then
			// stay 0 for the comparison below.
			if (mWebFileLen != ExValue.VALUE_NONE) {
				len = conn.getContentLength();
				modify = conn.getLastModified();
			}			
			
			if ( (len != mWebFileLen) || (modify != mWebModify) ) {				
				is = conn.getInputStream();				
				BitmapDrawable drawable = new BitmapDrawable(is);
				
				Bitmap webImg = drawable.getBitmap();
				imgSprite = Bitmap.createScaledBitmap(webImg, width, height, true);
				
				is.close();
				bRet = true;
				// Header values are stored only after a successful load, so a failed load is
				// retried on the next poll.
				mWebFileLen = conn.getContentLength();
				mWebModify = conn.getLastModified();
				webLinkComplete = true;
			}
		} catch (Exception e) {
			Log.v("SpriteObject", "error webImageLoad : " + e.getMessage());
		} finally {
			closeStreams(is, null);
		}
		
		return bRet;
	}
	
	private boolean downloadMediaFile(String mediaUrl){
		boolean bRet = false;
		InputStream stream = null;
		FileOutputStream out = null;
		
		try {			
			// The file name is the last path segment: "a/b/clip.mp4" gives "clip.mp4".
			String temp[] = mediaUrl.split("\\/");
			int flen = temp.length - 1;
			String filename = temp[flen];
			URL url = new URL(mediaUrl);
			URLConnection cn = url.openConnection();
			cn.connect();
			stream = cn.getInputStream();
			if (stream == null) {
				Log.e(getClass().getName(), "Unable to create InputStream for mediaUrl:" + mediaUrl);
			}			
			
			int len = 0;
			long modify = 0;
			
			if (mWebFileLen != ExValue.VALUE_NONE) {
				len = cn.getContentLength();
				modify = cn.getLastModified();
			}
			
			if ( (len != mWebFileLen) || (modify != mWebModify) ) {
				// The cache path is adopted even when the file already exists. An existing file is
				// kept without downloading, even when the header values differ.
				_outPath = _context.getCacheDir() + "/" + filename;
				File mediafile = new File(_context.getCacheDir(), filename);
				if (!mediafile.exists()) {
					// 다 받은 뒤에 이름을 바꾸어, 받다 만 파일은 쓰지 않는다.
					File partfile = new File(_context.getCacheDir(), filename + ".part");
					out = new FileOutputStream(partfile);
					byte buf[] = new byte[16384];
					int totalBytesRead = 0, incrementalBytesRead = 0;
					do {
						int numread = stream.read(buf);
						if (numread <= 0) {
							break;
						}
						out.write(buf, 0, numread);
						totalBytesRead += numread;
						incrementalBytesRead += numread;
					} while (true);
					out.close();
					partfile.renameTo(mediafile);
				}
				stream.close();
				
				bRet = true;
				mWebFileLen = cn.getContentLength();
				mWebModify = cn.getLastModified();
				webLinkComplete = true;
			}
		} catch (Exception e) {
			Log.v("MoviePlayerView", "Error downloadMediaFile : " + e.getMessage());
		} finally {
			closeStreams(stream, out);
		}
		
		return bRet;
	}
	
	private static void closeStreams(InputStream in, FileOutputStream out) {
		// Both streams are closed in one try block, so an exception closing the input skips
		// closing the output.
		try {
			if (in != null) in.close();
			if (out != null) out.close();
		} catch (IOException e) {
			Log.v("SpriteObject", "error close : " + e.getMessage());
		}
	}
	
	public void setCompleteEvent(ArrayList<CompleteEventData> cmpEvtList) {
		_cmpEvtList 	= cmpEvtList;
		_enableCompEvt 	= true;		
		// Entries that want the previous position record x/y as they are when the list is
		// attached.
		setCmpCurrPostion();
	}
	
	public boolean enableCompleteEvent() {
		return _enableCompEvt;
	}	
	
	public void setCmpCurrPostion() {
		if (_cmpEvtList != null) {
			for (CompleteEventData cmp : _cmpEvtList) {				
				if (cmp.getPostion() == ExValue.COMPLETE_PREVIOUS_POSITION) {
					cmp.setPrePosX(x);
					cmp.setPrePosY(y);
				}
			}
		}
	}
	
	public ArrayList<CompleteEventData> getCompleteEvtData() {
		// The list is handed out only after the sprite has died; callers polling earlier get null.
		if (_dead) {
			return _cmpEvtList;
		}
		return null;
	}	
	
	public void setWebCompleteEvent(ArrayList<WebCompleteEventData> WebCmpEvtList) {
		_webCmpEvtList 	= WebCmpEvtList;
		_enableWebCompEvt 	= true;
		
		setWebCmpCurrPostion();
	}
	
	public boolean enableWebCompleteEvent() {
		return _enableWebCompEvt;
	}	
	
	public void setWebCmpCurrPostion() {
		if (_webCmpEvtList != null) {
			for (WebCompleteEventData cmp : _webCmpEvtList) {				
				if (cmp.getPostion() == ExValue.COMPLETE_PREVIOUS_POSITION) {
					cmp.setPrePosX(x);
					cmp.setPrePosY(y);
				}
			}
		}
	}
	
	public ArrayList<WebCompleteEventData> getWebCompleteEvtData() {
		if (webLinkComplete) {
			// Clearing before returning delivers each web completion once.
			webLinkComplete = false;
			return _webCmpEvtList;
		}
		return null;
	}	
	
	public void setDragEvent(DragEventData dragEvt) {
		_enableDragEvent 	= true;
		_dragEvt 			= dragEvt;
	}
	
	public boolean getEnableDragEvent() {
		return _enableDragEvent;
	}	
	
	public DragEventData getDragEventData() {
		return _dragEvt;
	}
	
	public boolean getEnableMoveEvent() {
		return enableMoveEvent;
	}

	public void setTimerEvent(ArrayList<TimerEventData> timerEvtList) {	
		try {
			// On failure the flag is cleared, but timers already built stay in the list.
			_enableTimerEvent = true;
			_timerEvt = new ArrayList<TimerEvent>();
			
			for (int i=0; i<timerEvtList.size(); i++) {		
				TimerEvent tEvt = new TimerEvent(timerEvtList.get(i));
				_timerEvt.add(tEvt);
			}	
		} catch (Exception e) {			
			_enableTimerEvent = false;
		}	
	}
	
	public ArrayList<TimerReturnData> getTimerData() {
		ArrayList<TimerReturnData> timerDataList = new ArrayList<TimerReturnData>();
		
		for (int i=0; i<_timerEvt.size(); i++) {
			TimerReturnData timerData = _timerEvt.get(i).checkTimerData();			
			
			if (timerData != null) {				
				// Fired timers that want the current position are stamped with x/y. Every fired
				// timer restarts from now, so it can fire again.
				if (timerData.getPostion() == ExValue.COMPLETE_CURRENT_POSITION) {
					timerData.setPrePosX(x);
					timerData.setPrePosY(y);
				}				
				timerDataList.add(timerData);
				
				long current = System.currentTimeMillis();
				_timerEvt.get(i).setStartTimeInit(current);
			} else {
				if (_timerEvt.get(i)._dead) {
					// The index steps back after a removal so the next element is not skipped. For
					// [deadA, B], removing A at 0 makes the loop check B at 0.
					_timerEvt.remove(i--);
				}
			}
		}
		
		// Once every timer has been removed, the timer event is turned off.
		if (_timerEvt.size() == 0) {
			_enableTimerEvent = false;
		}		
		return timerDataList;
	}
	
	public void setTimerStartTimeInit() {
		if (_timerEvt != null) {
			// All timers restart from one shared timestamp.
			long current = System.currentTimeMillis();
			
			for (int i=0; i<_timerEvt.size(); i++) {
				_timerEvt.get(i).setStartTimeInit(current);
			}
		}
	}
	
	public void setTimerComplete() {
	}
	
	public boolean getEnableTimerEvent() {
		return _enableTimerEvent;
	}	
	
	public void setShakeEvent(ArrayList<ShakeEventData> shakeEvtList) {		
		enableShakeEvent = true;
		shake = new ShakeEvent(_context, shakeEvtList);
	}	

	public ArrayList<ShakeReturnData> getShakeReturnData() {
		// Requires setShakeEvent first; shake is created only there.
		return shake.getShakeReturnData();
	}
	
	public boolean enableShakeEvent() {
		return enableShakeEvent;
	}
	
	public void shakeEventComplete() {
		shake.initShakeReturnData();
	}
	
	public void setWakeUpEvent(ArrayList<wakeupEventData> wakeupEvtList) {
		mWakeUpEvtList = wakeupEvtList;
		enableWakeUpEvent = true;
	}	

	public ArrayList<wakeupEventData> getWakeUpData() {
		return mWakeUpEvtList;
	}
	
	public boolean enableWakeUpEvent() {
		return enableWakeUpEvent;
	}	
	
	public void setCollisionEvent(ArrayList<CollisionEventData> collisionEvtList) {
		mCollisionEvtList = collisionEvtList;
		enableCollisionEvent = true;
	}
	
	public ArrayList<CollisionEventData> getCollisionData() {
		return mCollisionEvtList;
	}
	
	public boolean enableCollisionEvent() {
		return enableCollisionEvent;
	}
	
	public void changeView(int viewWidth, int viewHeight, float verCrop, float horCrop) {
		
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		_rectWidth = viewWidth;
		_rectHeight = viewHeight;		
		
		// A portrait view clears the crop values; a square view counts as landscape and keeps
		// them.
		if (viewWidth < viewHeight) {
			_verCrop = 0;
			_horCrop = 0;
			_isHor = false;
		} else {
			_verCrop = (int)verCrop;
			_horCrop = (int)horCrop;
			_isHor = true;
		}
		
		// The bounds are recomputed for the new view size according to the move function. Zigzag
		// keeps its state, and bounce recentres on the current position.
		if (moveFunc.equals(WConst.MOVE_TARGET)) {					
			targetPositionCalc(_targetX, _targetY);
			setTargetMove(_targetX, _targetY);
		} else if (moveFunc.equals(WConst.MOVE_8)) {
			if (_cbox.equals(WConst.CONFLICT_RANDOM)) {
				calcRandomPostion(0, 0, viewWidth, viewHeight);
			} else {
				calcConflictPostion(0, 0);
			}
		} else if (moveFunc.equals(WConst.MOVE_BOUNCE)) {			
			calcBounce();
		} else if (!moveFunc.equals(WConst.MOVE_ZIGZAG)) {
			calcConflictPostion(0, 0);
		}
	}	
	
	public void clickSprite(String act) {		
		// Only sprites with a click event react. Only the dead action has an effect here; isClick
		// is true only while this method runs.
		if (enableClickEvent || enableDoubleClickEvent) {
			isClick = true;

			if (act.equals(WConst.ACT_DEAD)) {
				_dead = true;
			}
			isClick = false;
		}
	}
	
	public boolean isDead() {
		return _dead;
	}
	
	public void setIsDead(boolean bDead) {
		_dead = bDead;
		
		// Scroll-created sprites go back to their first position whenever the flag is set, so a
		// revived one restarts from where it was spawned.
		if (_scrollpos != ExValue.SCROLL_NONE) {
			x = firstX;
			y = firstY;
		}
	}
	
	private EffectEvent getEffectEvent(int num) {
		// Returns the first effect whose function code equals num, or null. _effectEvtList must
		// already exist.
		EffectEvent evt = null;
		
		for (Iterator<EffectEvent> iterator = _effectEvtList.iterator(); iterator.hasNext();) {
			evt = iterator.next();

			if (num == evt.getFunc()) {
				return evt;
			}
		}		
		return null;
	}
	/** 해당 이펙트의 현재 값 */
	public float getEffectNum(int num) {
		float currentNum;
		EffectEvent evt = getEffectEvent(num);
		
		if (evt != null) {
			currentNum = evt.getCurrentNum();
		} else {
			Log.v("SpriteObject", "effectEvent is null");
			// -1 signals that no effect of that kind is attached.
			currentNum = -1;
		}
		return currentNum;
	}
	
	private void effectStart() {		
		EffectEvent evt;
		_curEffectNum = _curEffectNum + _speedEffect;		
		
		// Each enabled kind advances once per tick; a missing alpha or rotate effect is only
		// logged.
		if (_enableAlpha) {
			evt = getEffectEvent(ExValue.EFFECT_ALPHA);
			
			if (evt != null) {
				evt.calculate();
			} else {
				Log.v("SpriteObject", "effect alpah is null");
			}
		}
		if (_enableRotate) {
			evt = getEffectEvent(ExValue.EFFECT_ROTATE);
			
			if (evt != null) {
				evt.calculate();
			} else {
				Log.v("SpriteObject", "effect rotate is null");
			}
		}
		if (_enableScale) {
			evt = getEffectEvent(ExValue.EFFECT_SCALE);
			
			if (evt != null) {
				evt.calculate();
			}
		}
	}
	
	private boolean isHideSprite() {
		boolean ishide = false;

		// Unless both times are set, the sprite is never hidden; once ExTime reports outside the
		// window, MoveSprite marks it dead.
		if (_sttime == -1 || _endtime == -1) {
			return ishide;
		}
		
		ExTime extime = new ExTime();
		
		if (!extime.checkTime(_sttime, _endtime)) {
			ishide = true;
		}
		return ishide;
	}
	
	private boolean loopTime() {		
		// True on every frameSpeed-th call: with speed 3, calls 3, 6 and 9 return true.
		loop++;
		
		if (frameSpeed != 0 && (loop % frameSpeed == 0)) {
			return true;
		}
		return false;
	}
	
	private int getTotalPlayTime() {
		int cmpCount = ExValue.VALUE_NONE;
		
		if (mOnePlayComplete) {
			// This gives the number of frame advances allowed before death. With 10 frames, 3
			// loops and no range: 10 × 3 - 1 = 29. With range 4..8: 10 + 4 × 2 - 1 = 17.
			cmpCount = totalFrames + ((mEndFrameNum - mStartFrameNum) * (_loopcnt - 1)) - 1;
		} else {		
			if (mEndFrameNum != ExValue.VALUE_NONE) {
				cmpCount = totalFrames + ((mEndFrameNum - mStartFrameNum) * (_loopcnt - 1)) - 1;
			} else {
				cmpCount = (totalFrames * _loopcnt) - 1;
			}
		}
		return cmpCount;
	}
	
	public void MoveSprite() {	
		// While new web content loads this tick, no frame or movement update happens.
		if (getWebLink()) {
			return;	
		}		
		
		if (isHideSprite()) {
			_dead = true;
		} else {
			
			if (_spriteType == ExValue.SPRITE_TYPE_VIDEO) {
				Rendering();
			}
			
			boolean bLoop = loopTime();
			
			if (bLoop) {
				// Held last frame: the index stays on the range end, or on the final frame when no
				// range is set.
				if (_totalLoop == ExValue.VALUE_NONE) {
					if (mEndFrameNum != ExValue.VALUE_NONE) {
						imgNum = mEndFrameNum - 1;
					} else {
						imgNum = totalFrames - 1;
					}
				} else {
					imgNum++;
					
					// Wrapping past the end either jumps to the one-based range start, marking the
					// first pass done, or goes back to 0.
					if (imgNum >= totalFrames) {
						if (mStartFrameNum != ExValue.VALUE_NONE) {
							imgNum = mStartFrameNum - 1;
							mOnePlayComplete = true;
						} else {
							imgNum = 0;
						}
					}
					
					// After the first pass the index stays in the range. For start 4 and end 8,
					// imgNum cycles 3..7, showing files _4 to _8.
					if (mOnePlayComplete && mEndFrameNum != ExValue.VALUE_NONE) {			
						if (imgNum >= mEndFrameNum) {
							imgNum = mStartFrameNum - 1;
						}
					}
				}
				
				if (_spriteType == ExValue.SPRITE_TYPE_IMAGE) {
					// A single-frame image never changes bitmap, so nothing is swapped or decoded.
					if (totalFrames > 1) {
						if (mLoadType == ExValue.SPRITE_LOADTYPE_EACH) {
							loadSingleimage(0, false);
						} else {
							imgSprite = SpriteAni[imgNum];
						}
					}
				} else if (SpriteAni != null) {
					// For video, a new scaled copy of the shared render bitmap becomes the shown
					// image on each frame advance.
					imgSprite = Bitmap.createScaledBitmap(SpriteAni[0], width, height, true);
				}
			
				// A loop count of 0 never ends the sprite here.
				if (_loopcnt > 0) {
					if (_spriteType == ExValue.SPRITE_TYPE_IMAGE) {
						int totalPlayCount = 0;
						
						// Moving image sprites leave ending to checkDeadCount in their move
						// function. Others count advances: _totalLoop reaches 30 on the 30th
						// advance and exceeds a limit of 29.
						if (!_isMoveAni) {
							
							if (_totalLoop != ExValue.VALUE_NONE) {
								_totalLoop++;
							}							
							
							totalPlayCount = getTotalPlayTime();
							if (_totalLoop > totalPlayCount) {
								if (!mLastFrameShow) {
									_totalLoop = 0;
									_dead = true;
								} else {									
									// With the last frame held, the counter becomes VALUE_NONE, so
									// later ticks pin the final frame and stop counting.
									_totalLoop = ExValue.VALUE_NONE;
								}
							}
						}
					} else if (_spriteType == ExValue.SPRITE_TYPE_VIDEO) {
						if (_loopcnt > 0) {
							// Video ends after the movie has been reopened _loopcnt times by
							// Rendering.
							if (_videoCnt >= _loopcnt) {
								_dead = true;
							}		
						}
					}			
				}
			}
			// Only image sprites move; effects run for both types.
			if (_spriteType == ExValue.SPRITE_TYPE_IMAGE) {
				moveStart();
			}
			if (_enableEffectEvent) {
				effectStart();
			}
		}
	}	
	
	private void moveStart() {
		// Dead sprites and sprites without a move function stay put; functions with no branch
		// below, such as physics and pyramid, move nothing here.
		if (_dead || moveFunc.equals("")) {
			return;
		}
		
		if (moveFunc.equals(WConst.MOVE_8)) {
			move8();			
		} else if (moveFunc.equals(WConst.MOVE_LEFT)) {
			moveLeft();			
		} else if (moveFunc.equals(WConst.MOVE_LEFT_TOP)) {
			moveLeftTop();			
		} else if (moveFunc.equals(WConst.MOVE_LEFT_BOTTOM)) {
			moveLeftBottom();			
		} else if (moveFunc.equals(WConst.MOVE_RIGHT)) {
			moveRight();			
		} else if (moveFunc.equals(WConst.MOVE_RIGHT_TOP)) {
			moveRightTop();			
		} else if (moveFunc.equals(WConst.MOVE_RIGHT_BOTTOM)) {
			moveRightBottom();			
		} else if (moveFunc.equals(WConst.MOVE_TOP)) {
			moveTop();			
		} else if (moveFunc.equals(WConst.MOVE_BOTTOM)) {
			moveBottom();			
		} else if (moveFunc.equals(WConst.MOVE_BOUNCE)) {
			moveBounce();			
		} else if (moveFunc.equals(WConst.MOVE_ZIGZAG)) {
			moveZigzag();
		} else if (moveFunc.equals(WConst.MOVE_TARGET)) {
			moveTarget();			
		} else if (moveFunc.equals(WConst.MOVE_TOUCH_8)) {
			movetouch();
		} else if (moveFunc.equals(WConst.MOVE_DATA)) {			
			moveData();			
		} else if (moveFunc.equals(WConst.MOVE_SENSOR)) {
			if (!getCreateGroup()) {
				moveSensor();
			}
		}
	}
	
	private int calcDirect(float directx, float directy) {
		double degree;
		int direct = 0;
		// The vector is classed by its signs first, then the angle replaces that code near the
		// axes. (10, 1) is first 4; its 5.7° is under 22°, so it becomes 3. Angles between 22° and
		// 68° keep the sign-based code. A zero vector gives angle 0 and therefore 3.
		degree = Math.atan2(directy, directx);
		degree = degree / Math.PI * 180.0;
		
		if (directx < 0) {	//왼
			if (directy > 0) {
				direct = 1;			
			} else if (directy < 0) {
				direct = 2;
			} else {
				direct = 0;
			}
		} else if (directx > 0) { //오른
			if (directy > 0) {
				direct = 4;
			} else if (directy < 0) {
				direct = 5;
			} else {
				direct = 3;
			}
		} else {
			if (directy > 0) {
				direct = 6; //아래
			} else if (directy < 0) {
				direct = 7;	//위
			} 			
		}
		
		//degree 계산
		if (degree > 0) {
			if (degree >= 0 && degree < 22) {
				direct = 3;
			} else if (degree > 68 && degree <= 112) {
				direct = 6;
			} else if (degree > 157 && degree <= 180) {
				direct = 0;
			}
		} else {
			if (degree >= -180 && degree < -157) {
				direct = 0;
			} else if (degree > -112 && degree <= -68) {
				direct = 7;
			} else if (degree > -22 && degree <= 0) {
				direct = 3;
			}
		}
		return direct;
	}
	
	//sensor
	private void moveSensor() {
		double angle;

		// The sensor axes become this tick's velocity.
		sx = sensorEvt.getxAxis();
		sy = sensorEvt.getyAxis();
		
		// Tilt below both thresholds is treated as rest, and the position is not touched.
		if (Math.abs(sx) < 0.06 && Math.abs(sy) < 0.02) {
			return;
		}
		
		angle = Math.atan2(sy, sx);				

		x += sx;
		y += sy;
		
		// Moves under half a pixel on both axes are undone, snapping back to the last accepted
		// position, so tiny jitter never accumulates.
		if (Math.abs(x-senPreX) < 0.5 && Math.abs(y-senPreY) < 0.5) {
			x = senPreX;
			y = senPreY;
			
			return;
		}
		
		senPreX = x;
		senPreY = y;
		
		// The heading is offset by 90°: moving right gives 90, moving down gives 180.
		_rotate = (int)(angle / Math.PI * 180.0) + 90;
		
		if (x <= _leftConflict) {			
			x = _leftConflict;
			
			// Hits count only after the first tick, so a sprite that starts on an edge is not
			// charged for it.
			if (_isStartMove) {
				counter++;
			}		
		} else if (x >= _rightConflict) {			
			x = _rightConflict;
			
			if (_isStartMove) {
				counter++;
			}
		}		
				
		if (y <= _topConflict) {			
			y = _topConflict;
			
			if (_isStartMove) {
				counter++;
			}
		} else if (y >= _bottomConflict) {			
			y = _bottomConflict;
			
			if (_isStartMove) {
				counter++;
			}
		}
		
		_isStartMove = true;
		checkDeadCount();
	}
	
	public void moveSensorGroup(float speedx, float speedy) {		
		// The direction is locked on the first call; any later change of direction code marks the
		// sprite dead.
		int direct = calcDirect(speedx, speedy);
		
		if (nCurrentDirect != ExValue.VALUE_NONE) {
			if (direct != nCurrentDirect) {
				_dead = true;
				return;
			}
		} else {
			nCurrentDirect = direct;
		}
		
		x += speedx;
		y += speedy;
		
		// Bounds here are the view inset by half the size, in centre coordinates, independent of
		// the conflict bounds. Hits are counted, but this method never calls checkDeadCount.
		if (x <= _xrad) {
			x = _xrad;
			
			if (_isStartMove) {
				counter++;
			}
		} else if (x >= _rectWidth - _xrad) {
			x = _rectWidth - _xrad;
			
			if (_isStartMove) {
				counter++;
			}
		}
				
		if (y <= _yrad) {
			y = _yrad;
			
			if (_isStartMove) {
			counter++;
			}
		} else if (y >= _rectHeight - _yrad) {
			y = _rectHeight - _yrad;
			
			if (_isStartMove) {
			counter++;
			}
		}		
		
		_isStartMove = true;		
	}
	
	public boolean getPreSetDataEnable() {
		return _isPreSetMove;
	}
	
	private void moveData() {		
		try {
			int[] preSetData = preSetMove.getData();			
			
			// A row whose sixth value is VALUE_NONE marks the end of the data. With _loopcnt 0 the
			// data replays forever. With 2, the first end restarts it and the second marks the
			// sprite dead.
			if (preSetData[5] == ExValue.VALUE_NONE) {
				_nPreSetCount++;
				
				if (_loopcnt == 0) {
					preSetMove.intiCount();
				} else {
					if (_loopcnt > _nPreSetCount) {
						preSetMove.intiCount();
					} else {
						_dead = true;
					}
				}
			} else if (!_dead) {
				// Rows are read as [dx, dy, alpha, rotate, xscale, yscale]. For origin 100, dx 20
				// and scale 1.5, x becomes 130.
				float disx = preSetData[0];
				float disy = preSetData[1];

				x = nPreSetFirstX + (disx * relativeXScale);
				y = nPreSetFirstY + (disy * relaviveYScale);

				mAlpha = preSetData[2];
				mRotate = preSetData[3];
				mXScale = preSetData[4];
				mYScale = preSetData[5];
			}			
		} catch (Exception e) {
			Log.v("SpriteObject", "Error MoveData11 : " + e.getMessage());
		}
	}
	
	/** 상대좌표 X */
	private float calPosX(float posX) {
		float pos;
		
		// Absolute sprites scale by the screen resize factor, others by the move data's relative
		// scale; AlignCalc then applies the alignment to the scaled position.
		if (_isAbsoulte) {
			pos = posX * _resizeScale;
		} else {
			pos = posX * relativeXScale;		
		}
		AlignCalc objAlign = new AlignCalc();
		return objAlign.calcXpos(pos, width, mAlignX);
	}
	/** 상대좌표 Y */
	private float calPosY(float posY) {
		float pos;
		
		if (_isAbsoulte) {
			pos = posY * _resizeScale;
		} else {
			pos = posY * relaviveYScale;		
		}
		AlignCalc objAlign = new AlignCalc();
		return objAlign.calcYpos(pos, height, mAlignY);
	}
	
	//목표 지점으로 이동
	private void moveTarget() {
		
		// After arrival the sprite snaps to the target on every tick and counts one hit per tick,
		// so with a limit of 3 it dies three ticks after arriving.
		if (_isTargetmoveComplete) {
			x = _targetX;
			y = _targetY;
			_isPostionCenter = false;
			counter++;
			checkDeadCount();
		} else {
			x += sx;
			y += sy;
			
			// In centre mode crossing any bound completes the move. Otherwise only the axis being
			// travelled is checked.
			if (_isPostionCenter) {
				if (x <= _leftConflict) {						
					x = _leftConflict;
					_isTargetmoveComplete = true;
				} else if (x >= _rightConflict) {						
					x = _rightConflict;
					_isTargetmoveComplete = true;
				}					
						
				if (y <= _topConflict) {						
					y = _topConflict;
					_isTargetmoveComplete = true;
				} else if (y >= _bottomConflict) {						
					y = _bottomConflict;
					_isTargetmoveComplete = true;
				}
			} else {
				if (sy == 0) {
					if (x <= _leftConflict) {						
						x = _leftConflict;
						_isTargetmoveComplete = true;
					} else if (x >= _rightConflict) {					
						x = _rightConflict;
						_isTargetmoveComplete = true;
					}				
				}
				if (sx == 0) {
					if (y <= _topConflict) {						
						y = _topConflict;
						_isTargetmoveComplete = true;
					} else if (y >= _bottomConflict) {						
						y = _bottomConflict;
						_isTargetmoveComplete = true;
					}
				}
			}
		}
	}
	
	private void move8() {
		x += sx;
		y += sy;
			
		// On a bound, the velocity on that axis is reversed and the position clamped. A corner hit
		// reverses and counts on both axes in one tick.
		if (x <= _leftConflict) {
			sx = -sx;
			x = _leftConflict;
			
			if (_isStartMove) {
				counter++;
			}
		} else if (x >= _rightConflict) {
			sx = -sx;
			x = _rightConflict;
			
			if (_isStartMove) {
				counter++;
			}
		}
					
		if (y <= _topConflict) {
			sy = -sy;
			y = _topConflict;
			
			if (_isStartMove) {
				counter++;
			}
		} else if (y >= _bottomConflict) {
			sy = -sy;
			y = _bottomConflict;
			
			if (_isStartMove) {
				counter++;
			}
		}
		
		// Set after the checks, so hits on the very first tick do not count toward _deadCount.
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void movetouch() {
		// With no slope the sprite moves vertically by sx. Otherwise it follows the line y = sy·x
		// + _intb; here every hit counts, including on the first tick.
		if (sy == 0) {
			y += sx;
		} else {
			x += sx;
			y = sy * x + _intb;
		}
		
		if (x <= _leftConflict) {
			sx = -sx;
			x = _leftConflict;
			counter++;
		} else if (x >= _rightConflict) {
			sx = -sx;
			x = _rightConflict;
			counter++;
		}
					
		if (y <= _topConflict) {
			sy = -sy;
			y = _topConflict;
			counter++;
		} else if (y >= _bottomConflict) {
			sy = -sy;
			y = _bottomConflict;
			counter++;
		}
		checkDeadCount();
	}
	
	private void moveLeft() {
		x += sx;
		
		// One-way re-enters at the right bound at the original y. Two-way reflects off either
		// bound.
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x <= _leftConflict) {
				x = _rightConflict;
				y = firstY;				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}				
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (x <= _leftConflict) {
				sx = -sx;
				x = _leftConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			} else if (x >= _rightConflict) {
				sx = -sx;
				x = _rightConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		_isStartMove = true;		
		
		// After a wall hit, calcSpeed rerolls both magnitudes and keeps the signs. The new sy has
		// no effect here because this function moves only x.
		if (_isWallConfict) {
			calcSpeed(sx, sy);
			_isWallConfict = false;
		}
		checkDeadCount();
	}

	private void moveLeftTop() {
		float ydiv;
		float xdiv;		
		int intX;
		
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x <= _leftConflict || y <= _topConflict) {
				
				// 각도
				ydiv = ((sy * 1.0f) / (sx * 1.0f));
				xdiv = ((sx * 1.0f) / (sy * 1.0f));

				// One-way re-entry follows the line through the starting point. For firstX 100,
				// firstY 200, a right bound of 480 and slope 0.5: y = 200 + 380 × 0.5 = 390.
				x = _rightConflict;
				y = (int) (firstY + (x - firstX) * Math.abs(ydiv));

				if (_isStartMove) {
					counter++;
				}

				// A re-entry point below the view slides left along the bottom. With height 300
				// and width 480, y 390 gives x = 480 - 90 × 2 = 300.
				if ((y) > _rectHeight) {
					x = _rectWidth - (int) Math.abs((y - _rectHeight) * Math.abs(xdiv));
					y = _rectHeight;
				}				
				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			intX = (int)x;
			// Two-way flips both components, which sends the sprite back along the path it came.
			// The left test uses x truncated to an int.
			if (intX <= _leftConflict || y <= _topConflict) {				
				sx = -sx;
				
				if (x <= _leftConflict) {
					x = _leftConflict;
				}
				
				sy = -sy;
				
				if (y <= _topConflict) {
					y = _topConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
						
			if (x >= _rightConflict || y >= _bottomConflict) {
				sx = -sx;
				
				if (x >= _rightConflict) {
					x = _rightConflict;
				}
				sy = -sy;				
				
				if (y >= _bottomConflict) {
					y = _bottomConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {
			// The speed is rerolled along the stored heading, keeping the new signs.
			calcSpeedAngle(sx, sy);
			_isWallConfict = false;
		}
		
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveLeftBottom() {
		float ydiv;
		float xdiv;
		
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x <= _leftConflict || y >= _bottomConflict) {
				ydiv = ((sy * 1.0f) / (sx * 1.0f));
				xdiv = ((sx * 1.0f) / (sy * 1.0f));

				x = _rightConflict;
				// Re-entry mirrors moveLeftTop, walking the line upward. A point above the view
				// slides left along the top edge.
				y = (int) (firstY - (x - firstX) * Math.abs(ydiv));

				if (y < 0) {
					x = _rightConflict - (int) Math.abs(y * Math.abs(xdiv));
					y = 0;
				}
				
				if (_isStartMove) {
					counter++;
				}

				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (x <= _leftConflict || y >= _bottomConflict) {
				sx = -sx;
				
				if (x <= _leftConflict) {
					x = _leftConflict;
				}
					
				sy = -sy;
				
				if (y >= _bottomConflict) {
					y = _bottomConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			} else if (x >= _rightConflict || y <= _topConflict) {				
				sx = -sx;
							
				if (x >= _rightConflict) {
					x = _rightConflict;
				}
				sy = -sy;
				
				if (y <= _topConflict) {
					y = _topConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {			
			calcSpeedAngle(sx, sy);			
			_isWallConfict = false;
		}		
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveRight() {
		x += sx;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x >= _rightConflict) {
				y = firstY;
				// One-way re-enters just left of the view, one sprite width out, at the original
				// y.
				x = -width;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (x <= _leftConflict) {
				sx = -sx;
				x = _leftConflict;
					
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
			if (x >= _rightConflict) {
				sx = -sx;
				x = _rightConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {
			calcSpeed(sx, sy);
			_isWallConfict = false;
		}
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveRightTop() {
		float ydiv;
		float xdiv;
		
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x >= _rightConflict || y <= _topConflict) {
				ydiv = ((sy * 1.0f) / (sx * 1.0f));
				xdiv = ((sx * 1.0f) / (sy * 1.0f));

				x = -width;
				// Re-entry starts one width left of the view. For firstX 100 and width 40, y =
				// firstY + 140 × slope; a point below the bottom bound slides right along it.
				y = (int) (firstY + (firstX - x) * Math.abs(ydiv));

				if (y > _bottomConflict) {
					x = (int) Math.abs((y - _bottomConflict) * Math.abs(xdiv));
					y = _bottomConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}

				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (x >= _rightConflict || y <= _topConflict) {				
				sx = -sx;
				
				if (x >= _rightConflict) {
					x = _rightConflict;
				}
				
				sy = -sy;

				if (y <= _topConflict) {
					y = _topConflict;
				}

				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
				
			} else if (x <= _leftConflict || y >= _bottomConflict) {
				sx = -sx;
				
				if (x <= _leftConflict) {
					x = _leftConflict;
				}
								
				sy = -sy;
				if (y >= _bottomConflict) {
					y = _bottomConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {
			calcSpeedAngle(sx, sy);
			
			_isWallConfict = false;
		}		
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveRightBottom() {
		float ydiv;
		float xdiv;
		
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (x >= _rightConflict || y >= _bottomConflict) {
				ydiv = ((sy * 1.0f) / (sx * 1.0f));
				xdiv = ((sx * 1.0f) / (sy * 1.0f));
				

				x = _leftConflict;
				// Re-entry starts at the left bound with y projected back from the start point; a
				// point above the top bound slides right along it.
				y = (int) (firstY - firstX * Math.abs(ydiv));

				if (y < _topConflict) {
					x = (int) Math.abs(y * Math.abs(xdiv));
					y = _topConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}

				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (x >= _rightConflict || y >= _bottomConflict) {
				sx = -sx;
				
				if (x >= _rightConflict) {
					x = _rightConflict;
				}
				
				sy = -sy;

				if (y >= _bottomConflict) {
					y = _bottomConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			} else if (x <= _leftConflict || y <= _topConflict) {
				sx = -sx;
				
				if (x <= _leftConflict) {
					x = _leftConflict;
				}
				
				sy = -sy;
				
				if (y <= _topConflict) {
					y = _topConflict;
				}
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		if (_isWallConfict) {
			calcSpeedAngle(sx, sy);
			_isWallConfict = false;
		}
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveTop() {
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (y <= _topConflict) {
				// One-way jumps from the top bound to the bottom bound, keeping x.
				y = _bottomConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (y <= _topConflict) {
				sy = -sy;
				y = _topConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			} else if (y >= _bottomConflict) {
				sy = -sy;
				y = _bottomConflict;
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {
			calcSpeed(sx, sy);
			_isWallConfict = false;
		}
		_isStartMove = true;
		checkDeadCount();
	}

	private void moveBottom() {
		x += sx;
		y += sy;
		
		if (moveOpt.equals(WConst.MOVE_OPT_ONEWAY)) {
			if (y >= _bottomConflict) {
				// One-way re-enters one sprite height above the view.
				y = -height;
									
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		} else if (moveOpt.equals(WConst.MOVE_OPT_TWOWAY)) {
			if (y <= _topConflict) {
				sy = -sy;
				y = _topConflict;
								
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			} else if (y >= _bottomConflict) {
				sy = -sy;
				y = _bottomConflict;			
				
				if (_isStartMove) {
					counter++;
				}
				_isWallConfict = true;
			}
		}
		
		if (_isWallConfict) {
			calcSpeed(sx, sy);
			_isWallConfict = false;
		}
		_isStartMove = true;
		checkDeadCount();
	}

	private void moveZigzag() {		
		if (moveOpt.equals(WConst.MOVE_OPT_DOWN)) {
			if (y >= _rectHeight) {
				x = 1;
				y = -height;
				_zigzagi = 0;
				
				if (_isStartMove) {
					counter++;
				}
			}
			// Offset = sin(phase) × amplitude + centre line. The phase grows by |sy| × PI / sx per
			// tick. With sx 20 and sy 4 that is about 0.628 rad, a full cycle every 10 ticks. An
			// sx of 0 makes the step infinite.
			x = (float) (Math.sin(_zigzagi) * _zigzagWidth + (_zigzagStartPos));
			
			for (int i = 0; i < Math.abs(sy); i++) {
				_zigzagi += Math.PI / sx;
			}
			y += sy;
		} else if (moveOpt.equals(WConst.MOVE_OPT_UP)) {
			if (y <= -height) {
				x = 1;
				y = _rectHeight;
				_zigzagi = 0;
				
				if (_isStartMove) {
					counter++;
				}
			}
			x = (float) (Math.sin(_zigzagi) * _zigzagWidth + (_zigzagStartPos));
			
			for (int i = 0; i < Math.abs(sy); i++) {
				_zigzagi += Math.PI / sx;
			}
			y -= sy;
		} else if (moveOpt.equals(WConst.MOVE_OPT_LEFT)) {
			if (x <= -width) {
				x = _rectWidth;
				y = 1;
				_zigzagi = 0;
				
				if (_isStartMove) {
					counter++;
				}
			}
			y = (float) (Math.sin(_zigzagi) * _zigzagWidth + (_zigzagStartPos));
			
			for (int i = 0; i < Math.abs(sy); i++) {
				_zigzagi += Math.PI / sx;
			}
			// Left/right options move along x by sy each tick while y oscillates.
			x -= sy;
		} else if (moveOpt.equals(WConst.MOVE_OPT_RIGHT)) {
			if (x >= _rectWidth) {
				x = -width;
				y = 1;
				_zigzagi = 0;
				
				if (_isStartMove) {
					counter++;
				}
			}
			y = (float) (Math.sin(_zigzagi) * _zigzagWidth + (_zigzagStartPos));
			
			for (int i = 0; i < Math.abs(sy); i++) {
				_zigzagi += Math.PI / sx;
			}
			x += sy;
		}
		
		_isStartMove = true;
		checkDeadCount();
	}
	
	private void moveBounce() {
		// Vertical bounce when sx is 0, horizontal when sy is 0. If both are nonzero, neither
		// branch runs and the sprite stays put.
		if (sx == 0) {
			y += sy;
			
			if (y <= _bounceStPos) {
				sy = -sy;
				y = _bounceStPos;
				if (_isStartMove) {
					counter++;
				}
			} else if (y >= _bounceEndPos) {
				sy = -sy;
				y = _bounceEndPos;
				if (_isStartMove) {
					counter++;
				}
			}
		} else if (sy == 0){
			x += sx;
			
			if (x <= _bounceStPos) {
				sx = -sx;
				x = _bounceStPos;
				if (_isStartMove) {
					counter++;
				}
			}
			if (x >= _bounceEndPos) {
				sx = -sx;
				x = _bounceEndPos;
				if (_isStartMove) {
					counter++;
				}
			}
		}
		_isStartMove = true;
		checkDeadCount();
	}
	
	public boolean isAbsoulte() {
		return _isAbsoulte;
	}
	
	public void calcSpeed(float spx, float spy) {
		// Rerolls both magnitudes from the move data's ranges, keeping the signs of spx and spy; a
		// zero input gives a positive result. Requires setMoveEvent to have stored _moveData.
		ExRandom exRnd = new ExRandom();
		int rndStx = _moveData.getRandomXStart();
		int rndEnx = _moveData.getRandomXEnd();
		
		sx = exRnd.randSpeedPlus(rndStx, rndEnx);

		if (spx < 0) {
			sx = -sx;
		}

		int rndSty = _moveData.getRandomYStart();
		int rndEny = _moveData.getRandomYEnd();
		
		sy = exRnd.randSpeedPlus(rndSty, rndEny);
		
		if (spy < 0) {
			sy = -sy;
		}
		
		if (ExValue.PROGRAM_DEBUG) {
			Log.v("SpriteObject", "calcSpeed : " + sx + "," + sy);
		}
	}
	
	public void calcSpeedAngle(float spx, float spy) {
		float[] fs = {ExValue.VALUE_NONE, ExValue.VALUE_NONE};
		ExRandom exRnd = new ExRandom();

		int rndStx = _moveData.getRandomXStart();
		int rndEnx = _moveData.getRandomXEnd();
		sx = exRnd.randSpeedPlus(rndStx, rndEnx);

		if (spx < 0) {
			sx = -sx;
		}

		// The vertical part is sin(mDegree) × sx, signed by spy. For a heading of -126° (sine
		// -0.809) and a reroll giving sx -5: 4.045, made -4.045 because spy is negative.
		sy = (float) (Math.sin(mDegree) * sx);
		
		if (spy < 0) {
			sy = -(Math.abs(sy));
		} else {
			sy = Math.abs(sy);
		}
	}
	
	public void checkDeadCount() {
		// A limit of 0 turns this off. Otherwise the final velocity is saved, the sprite marked
		// dead and the counter reset.
		if (_deadCount != 0) {
			if (counter >= _deadCount) {
				_deadsx = sx;
				_deadsy = sy;
				_dead 	= true;
				counter = 0;
			}
		}
	}
	
	public void setDeadCount(int deadCnt) {
		_deadCount = deadCnt;
	}
	
	public void setIsClickCreate(boolean isCreateClick) {
		_isCreateClick = isCreateClick;
	}
	
	public boolean getIsClickCreate() {
		return _isCreateClick;
	}
	
	public void setDeadMax(boolean deadmaxnum) {
		_isDeadMaxNum = deadmaxnum;
	}
	
	public boolean getDeadMax() {
		return _isDeadMaxNum;
	}
	
	public void setCreateGroup(boolean isCreateGroup) {
		_isCreateGroup = isCreateGroup;
	}
	
	public boolean getCreateGroup() {
		return _isCreateGroup;
	}

	public void setGroupDead(boolean isdead) {
		_isGroupDead = isdead;
	}	
	
	public boolean getGroupDead() {
		return _isGroupDead;
	}	
	
	public void setCreateScroll(int scroll) {
		_scrollpos = scroll;
	}
	
	public int getCreateScroll() {
		return _scrollpos;
	}

	public int getSpriteType() {
		return _spriteType;
	}
	
	public int getColorPixel(int x, int y) {		
		int color;
		// Coordinates refer to the scaled bitmap; Bitmap.getPixel throws for points outside it.
		color = imgSprite.getPixel(x, y);
		return color;
	}
	
	/**
	 * Static natives: every instance drives the same player state. Rendering and loadVideo treat
	 * negative results from openMovie and renderFrame as failure or end codes.
	 */
	public static native int openMovie(String path);
	public static native void closeMovie();
	public static native void pauseMovie();
	public static native int renderFrame(Bitmap currentFrame);	
	public static native int getMovieWidth();
	public static native int getMovieHeight();
	
	public static native int initBasicPlayer();
	
	private SpriteVideo mVideo;
}
