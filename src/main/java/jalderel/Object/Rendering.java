/*
 * Builds and animates a scripted live-wallpaper scene. The constructor sizes the display, parses
 * an asset XML description into DataSet records and turns them into background, sprite,
 * sprite-group, text, clock, day, count, control, video and analog-clock objects. These objects
 * are kept in the ordered mItemsMain list, whose order is draw order. Each run call advances one
 * frame through MakeAnimation, which moves sprites and fires their timer, shake, wake-up,
 * completion, alarm and collision events, then draws everything, rotated when landscape needs it.
 * Touch, drag, trail and offset callbacks feed the same id-based helpers that spawn, kill and swap
 * backgrounds, and an optional physics world follows the accelerometer.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import coma.android.vending.licensing.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.MouseJointDef;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import jalderel.Object.data.AlarmDispData;
import jalderel.Object.data.CountDispData;
import jalderel.Object.data.NotiDispData;
import jalderel.Object.data.PreSpriteObjectProp;
import jalderel.Object.data.ScreenRotateData;
import jalderel.Object.data.ShakeReturnData;
import jalderel.Object.data.TimerReturnData;
import jalderel.config.AlignCalc;
import jalderel.config.BasicScreen;
import jalderel.config.ExValue;
import jalderel.config.ScreenSizeCal;
import jalderel.config.WConst;
import jalderel.data.AnalogClockData;
import jalderel.data.BackgroundData;
import jalderel.data.ClockData;
import jalderel.data.ControlData;
import jalderel.data.CountData;
import jalderel.data.DataSet;
import jalderel.data.DayData;
import jalderel.data.LicenceData;
import jalderel.data.OptionsData;
import jalderel.data.PhysicsScreen;
import jalderel.data.SpriteData;
import jalderel.data.SpriteGroupData;
import jalderel.data.TextData;
import jalderel.data.VideoData;
import jalderel.data.WebQueryData;
import jalderel.data.event.ClickEventData;
import jalderel.data.event.CollisionEventData;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.MoveEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TouchDownEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.wakeupEventData;
import jalderel.gestureEvent.CustomGestureListener;
import jalderel.util.encode.Base64;
import jalderel.util.physics.CustomContactPoint;
import jalderel.util.physics.PhysicsWorld;
import jalderel.util.rand.ExRandom;
import jalderel.util.xml.XmlResParser;
import jalderel.video.MoviePlayView;

public class Rendering {
    private static int LIMITE_SPRITENUM = 20;
    private boolean wait = false;
    private boolean canRun = true;
    /**
     * Horizontal crop in pixels, set by screenCalc: half of how far the scaled background
     * overflows the screen. It is subtracted from absolute-positioned items so the image stays
     * centred, and it keeps its previous value (initially 0) when there is no overflow.
     */
    private int cropX = 0;
    /**
     * Vertical counterpart of cropX; an imgHeight of 900 on an 800-pixel-high screen gives (900 -
     * 800) / 2 = 50.
     */
    private int cropY = 0;
    public Context mContext;
    /**
     * Passed to every sprite and sprite group the object factory creates.
     */
    private SurfaceHolder mHolder;
    /**
     * Display size normalised to portrait by the constructor, so width is the shorter side. The
     * device handled by otherDeviceException is the exception: its fixed 480x854 values are kept
     * as set.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Scaled background size returned by ScreenSizeCal; screenCalc compares it with the screen
     * size to derive cropX and cropY.
     */
    private int imgWidth;
    private int imgHeight;
    //resource data
    private BackgroundData _mBgData;
    /**
     * Ordered scene list. Index order is draw order, so later entries paint over earlier ones, and
     * hit tests walk it from the end. Besides real objects it holds placeholder entries from
     * addIdToMain that carry only a layer id. Sprites spawned later for that id are inserted at
     * the placeholder's index, which keeps them at the depth the XML gave.
     */
    ArrayList<ItemsMain> mItemsMain = new ArrayList<ItemsMain>();
    //resource data play
    public BackgroundObject mBgObj;
    /**
     * Records produced by the XML parser; MakeObject walks them once during start-up.
     */
    ArrayList<DataSet> mDataSet;
    ArrayList<WebQuery> mWebQuery = new ArrayList<WebQuery>();
    ArrayList<WebQueryData> mWebData;
    /**
     * Scale factor from ScreenSizeCal, applied to created sprites and groups and to the overlay
     * fonts in drawBlackRect and drawBlackText, e.g. 48 * 0.75 gives a 36-pixel title.
     */
    private float downScale = 0.0f;
    /**
     * Stays VALUE_NONE unless mExceptionSize is set; in that case the constructor stores the
     * second ScreenSizeCal down-scale here and it is handed to the XML parser.
     */
    private float rdownScale = ExValue.VALUE_NONE;
    private float density = 0.0f; //density
    /**
     * Resize factor from ScreenSizeCal, passed into BasicScreen for object creation.
     */
    private float resizeScale = 0.0f;
    /**
     * Wallpaper scroll offset in pixels from offsetChanged. Drawing and hit testing add it to the
     * x of absolute-positioned items so they move with the home-screen pages, while relative items
     * stay put.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    /**
     * True while the surface is wider than tall. With the options' hor mode off, the canvas is
     * rotated and touch points are remapped; with it on, the scene is relaid out through
     * ScreenRotate.
     */
    private boolean _isHor = false;
    private float _horRelativeXScale = 0.0f;
    /**
     * Landscape pivot shift: half the difference of surface width and height, so 800x480 gives
     * 160. run subtracts it from the clip centre when rotating, and offsetChanged sets it to -160
     * if it is still VALUE_NONE.
     */
    private int mHorDiff = ExValue.VALUE_NONE;
    private boolean _isScroll = false;
    /**
     * Every plain sprite template by object id, searched by spawn, drag, scroll and time events.
     * Templates are mutated in place when spawn positions are computed, so one spawn can affect
     * the next unless the position is restored.
     */
    private ArrayList<SpriteData> _spData = new ArrayList<SpriteData>();
    private ArrayList<SpriteData> _spTimeData = new ArrayList<SpriteData>();
    /**
     * Background records whose images appear on a schedule; passed to mBgObj after parsing by
     * makeTimeBg.
     */
    private ArrayList<BackgroundData> _bgTimeData = new ArrayList<BackgroundData>();
    /**
     * Background records that events can switch to by id through clickToBgChange, including the
     * initial background.
     */
    private ArrayList<BackgroundData> _bgEventData = new ArrayList<BackgroundData>();
    /**
     * Factory built in MakeObject from _basicScreen; every object creation goes through it, so
     * screenCalc has to run first.
     */
    private CreateObjects _createObj = null;
    private BasicScreen _basicScreen = null;
    /**
     * Live sprite groups; MakeAnimation advances each one per frame and removes those that are
     * dead.
     */
    private ArrayList<SpriteGroupObject> _spGroupObjList = new ArrayList<SpriteGroupObject>();
    /**
     * Groups whose extra function is trail. The list is created lazily and is driven only by the
     * touch-trail methods, never by MakeAnimation's group loop.
     */
    private ArrayList<SpriteGroupObject> _spGrpTrailList = null;
    /**
     * Last trail touch event; MakeAnimation replays it each frame until endTrail clears it.
     */
    private MotionEvent _motionEvt;
    private ArrayList<SpriteGroupData> _spGrpClickList = new ArrayList<SpriteGroupData>();
    /**
     * Time-triggered group templates, matched by id in isMakeSpriteGroup.
     */
    private ArrayList<SpriteGroupData> _spGrpTimeList = new ArrayList<SpriteGroupData>();
    /**
     * All group templates, searched by id for spawning, drag starts and group layer lookup.
     */
    private ArrayList<SpriteGroupData> _spGrpDataList = new ArrayList<SpriteGroupData>();
    Paint mPaint = new Paint();
    private int nMakeSpriteNum = 0;
    private int _currentPage = 0;
    // physics part
    private PhysicsWorld mWorld = null;
    /**
     * First sprite template ever given a physics body; it is read only in the failure log of
     * makePhysicsWorldSprite.
     */
    private SpriteData mPhysicSprite = null;
    // count part
    private CountData mCountData = null;
    /**
     * Most recently made count object; run destroys it and builds a new one from mCountData after
     * a long gap between frames.
     */
    private CountObject mCountObj = null;
    private int mCountObjIndex = ExValue.VALUE_NONE;
    // exception part
    private Display mDisplay = null;
    /**
     * Platform API level parsed from Build.VERSION.SDK; compared with ExValue.HONEYCOM for offset
     * corrections.
     */
    private int mSdkVersion = ExValue.VALUE_NONE;
    /**
     * Set only by otherDeviceException. It selects the alternative ScreenSizeCal methods and makes
     * the touch handlers divide coordinates by 1.5.
     */
    private boolean mExceptionSize = false;
    /**
     * Divisor for the screen width when centring a large background: 2.0 by default and 2.5 on the
     * special-cased device.
     */
    private float mExceptionDiv = 2.0f;
    // back option
    private boolean isCallBackgroundScroll = false;
    private float _firstDownOffset = ExValue.VALUE_NONE;
    private float _lastDownOffset = ExValue.VALUE_NONE;
    private boolean offsetCallFirst = false;
    private int offsetcnt = 0;
    /**
     * Set once the first release after a re-arm has been evaluated, and cleared by the next
     * non-release offset call, so one gesture yields at most one BackgroundScrollEvent.
     */
    private boolean isSwip = false;
    private int _isScrollCnt = 0;
    private int _offsetChangeCnt = 0;
    private int _downOffsetX = 0;
    private int _preXPixel = 0;
    private String lvlKey = "";
    private LicenceData mLicence = null;
    /**
     * Parsed option flags such as scroll, hor mode and delay. setSurfaceSize and the landscape
     * branches read it without a null check, so they rely on parsing having produced options.
     */
    private OptionsData _mOptionsData = null;
    /**
     * Physics section of the XML; when non-null, a world was built and touches may grab bodies.
     */
    PhysicsScreen mPhysics = null;
    private float _relativeXScale = 0.0f;
    private float _relativeYScale = 0.0f;
    private boolean mVisibleScreen = true;
    /**
     * Raised by resume and cleared at the end of the next MakeAnimation, so wake-up entries fire
     * during exactly one frame per resume.
     */
    private boolean mIsCurrentWakeUp = false;
    private int _viewWidth = 0;
    private int _viewHeight = 0;
    private float _horizalDownScale = 0.0f;
    private float _horizalCropY = 0.0f;
    /**
     * Landscape relayout values (crops and scales) returned by mBgObj.HorizalImage. Once set, it
     * is kept, and hor-mode landscape drawing subtracts its crops from absolute items.
     */
    private ScreenRotateData rdata = null;
    /**
     * Shorter side of the surface. In rotated landscape a touch becomes (mBasicWidth - y, x); with
     * a basis of 480, a touch at (100, 50) maps to (430, 100).
     */
    private int mBasicWidth = 0;
    /**
     * True while a mouse joint holds a grabbed physics body, between finger down and finger up.
     */
    private boolean mPhysicsMouseDown = false;
    // sensor part
    private SensorEventListener mSensorEventListener;
    /**
     * Accelerometer plumbing created in createPhysicsWorld and unregistered by stop.
     */
    private SensorManager sensorMgr = null;
    private List<Sensor> sensors;
    private Sensor accSensor;
    private float mPreAxisX = ExValue.VALUE_NONE;
    private float mPreAxisY = ExValue.VALUE_NONE;
    /**
     * Throttle counter for accelerometer events; gravity is updated only when it has grown past 1.
     */
    private int mSensorCnt = 0;
    /**
     * Decides whether new physics sprites are appended to the top of mItemsMain or placed at their
     * template's layer; taken from the physics XML.
     */
    private int mCreatePhysicsLayer = ExValue.PHYSICS_LAYER_CURRENT;
    private int _itemIndex = 0;
    private boolean _isMakeGround = false;
    /**
     * Latched by the first startTrail so the initial trail spawn happens once; nothing in this
     * class resets it.
     */
    private boolean _bStartTrail = false;
    /**
     * Set by endTrail and cleared by startTrail; while it is false, MakeAnimation keeps replaying
     * the last trail event.
     */
    private boolean _bEndTrail = false;
    private Point _touchPoint = new Point();
    private float _touchPointX = 0;
    private float _touchPointY = 0;
    /**
     * Sprite that follows the finger during a drag. It is the first sprite inserted after
     * dragStartSp or dragStartGroup raise _startDragEvt.
     */
    private SpriteObject _dragCurrSp = null;
    private boolean _startDragEvt = false;
    /**
     * Set by touchEventImp when the point falls inside a sprite; directTouchDown reads it and
     * clears it.
     */
    private boolean _isSpriteClick = false;
    /**
     * Id of the background most recently switched to, so repeating the same id does not reload the
     * image.
     */
    private String _bgChangeCurrentId = "";
    private ArrayList<TimeEventData> _currBgShowList = null;
    private boolean _deadMax = false;
    /**
     * Index of the next physics body to draw. drawSpritePhysics advances it in draw order and run
     * resets it each frame, so bodies must be in the same order as the physics sprites in
     * mItemsMain.
     */
    private int nWorldCount = 0;
    private boolean firstStartPhysics = false;
    /**
     * Receives every touch event; it is created last in the constructor with a listener bound to
     * this instance.
     */
    private final GestureDetector doubleTapDetector;
    /**
     * Wall-clock time of the previous run call, or VALUE_NONE before the first frame.
     */
    private long _previousTime = ExValue.VALUE_NONE;
    private Matrix mMat = null;
    private boolean mFirstDrawBg = true;
    private boolean misStop = false;
    /**
     * Number of live pyramid sprites. It is raised when one is created, lowered when one dies, and
     * used by calcPyramid to size the rows.
     */
    private int pyramidCount = 0;
    private int pyramidLineCount = 0;
    private int pyramidRowCount = 0;
    private int pyRow = 0;
    private int nPyramidLineNumber = 0;
    /**
     * Per-row layout from calcPyramid: total width, scale, start point and sprites per row. pyRow
     * and nPyramidLineNumber form the drawing cursor and are reset after each frame.
     */
    private int [] pyTotalWidth = null;
    private float [] pyScale = null;
    private float [] pyStartX = null;
    private float [] pyStartY = null;
    private int [] pyLineCount = null;
    private boolean pyramidStart = false;
    /**
     * Bounds of the retry button in the error overlay, written by drawBlackRect and
     * drawBlackButton so a touch can be tested against them.
     */
    public int mErrButtonX = ExValue.VALUE_NONE;
    public int mErrButtonY = ExValue.VALUE_NONE;
    public int mErrButtonW = ExValue.VALUE_NONE;
    public int mErrButtonH = ExValue.VALUE_NONE;
    
    /**
     * Measures the display, computes scales and crops, then parses and builds the whole scene
     * before the gesture detector is made. The order matters because xmlParsing needs the scales
     * set here.
     */
    public Rendering(SurfaceHolder holder, Context ctx) {
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // Build.VERSION.SDK is the API level as a string; it is parsed once here for the offset
        // corrections.
        mSdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
        mHolder = holder;
        mContext = ctx;
        // Kept for its rotation, which the accelerometer listener uses to map sensor axes to
        // gravity.
        mDisplay = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
        // May replace the measured size with fixed values before the portrait swap below.
        otherDeviceException(true);
        if (!mExceptionSize) {
            // Normalise to portrait: 800x480 becomes 480x800. The special-cased device skips the
            // swap and keeps its fixed 480x854.
            if (screenWidth > screenHeight) {
                screenWidth = ctx.getResources().getDisplayMetrics().heightPixels; 
                screenHeight = ctx.getResources().getDisplayMetrics().widthPixels;                     
            } 
        }
        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "init : " + screenWidth + "," + screenHeight);
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        density = metrics.density;
        // First sizing pass, which assumes the large background; screenCalc repeats it once the
        // parser reports the real image width.
        ScreenSizeCal sizeCal = new ScreenSizeCal(screenWidth, screenHeight);
        int[] arSize = sizeCal.ScreenToBackgroundSizPercent(true);            
        if (mExceptionSize) {
            arSize = sizeCal.ScreenToBackgroundSizPercentLG(true);
        }
        // Stored in fields because xmlParsing reads them right after, through AppInit.
        downScale = sizeCal.getDownScale();
        resizeScale = sizeCal.getResizeScale();
        _relativeXScale = sizeCal.calcWidthPercent();
        _relativeYScale = sizeCal.calcHeightPercent();
        // On the special-cased device, a second pass with the small variant supplies rdownScale,
        // and its sizes replace arSize.
        if (mExceptionSize) {
            arSize = sizeCal.ScreenToBackgroundSizPercentLG(false);
            rdownScale = sizeCal.getDownScale();
        } 
        imgWidth = arSize[0];
        imgHeight = arSize[1];
        // Parses the asset and builds every object. Failures there are only logged, which can
        // leave the scene partly built.
        AppInit(holder, ctx);
        doubleTapDetector = new GestureDetector(new CustomGestureListener(Rendering.this));
    }

    /**
     * For one manufacturer and model pair, replaces the measured size with a fixed 480x854, raises
     * mExceptionDiv to 2.5 and sets mExceptionSize. On every other device it changes nothing.
     */
    private void otherDeviceException(boolean isScroll) {
        //LG L-01D 
        if(Build.MANUFACTURER.equals("LGE")){
            if (Build.MODEL.equals("L-01D")) {
                screenWidth = 480;
                screenHeight = 854; 
                mExceptionDiv = 2.5f;
                mExceptionSize = true;
            } 
        }         
    }
    
    /**
     * Recreates any collection that is null; Destory sets them all to null.
     */
    private void initInstance() {
        if (mItemsMain == null) {
            mItemsMain = new ArrayList<ItemsMain>();
        }
        if (_spData == null) {
            _spData = new ArrayList<SpriteData>();
        }
        if (_spTimeData == null) {
            _spTimeData = new ArrayList<SpriteData>();
        }
        if (_bgTimeData == null) {
            _bgTimeData = new ArrayList<BackgroundData>();
        }
        if (_bgEventData == null) {
            _bgEventData = new ArrayList<BackgroundData>();
        }
        if (_spGroupObjList == null) {
            _spGroupObjList = new ArrayList<SpriteGroupObject>();
        }
        if (_spGrpClickList == null) {
            _spGrpClickList = new ArrayList<SpriteGroupData>();
        }        
        if (_spGrpTimeList == null) {
            _spGrpTimeList = new ArrayList<SpriteGroupData>();
        }        
        if (_spGrpDataList == null) {
            _spGrpDataList = new ArrayList<SpriteGroupData>();
        }
    }
    
    /**
     * Makes sure the collections exist, then parses the scene with the scales the constructor
     * computed.
     */
    private void AppInit(SurfaceHolder holder, Context ctx) {
        initInstance();
        // The parser receives the first-pass scales; screenCalc recomputes the fields afterwards,
        // but values already baked in during parsing keep the first-pass scale.
        xmlParsing(downScale, density, _relativeXScale, _relativeYScale, rdownScale);
    }
    
    /**
     * Releases every object. It frees the background, then each entry's sub-objects from the end
     * of mItemsMain backwards so removals do not shift entries still to be visited, then every
     * group. Finally it drops all collections and physics references. No method rebuilds the lists
     * afterwards, so the instance must not be used again.
     */
    public void Destory() {
        if (mBgObj != null) {
            mBgObj.destory();
            mBgObj = null;
        }
        if (mItemsMain != null) {
            for (int i = mItemsMain.size() - 1; i >= 0; i--) {
                ItemsMain tmp = mItemsMain.get(i);
                if (tmp != null) {
                    ClockObject clockObj = tmp.getClockObject();
                    if (clockObj != null) clockObj.destory();
                    ControlObject ctlObj = tmp.getControlObject();
                    if (ctlObj != null) ctlObj.destory();
                    CountObject cntObj = tmp.getCountObject();
                    if (cntObj != null) cntObj.destory();
                    DayObject dayObj = tmp.getDayObject();
                    if (dayObj != null) dayObj.destory();
                    SpriteObject spriteObj = tmp.getSpriteObject();
                    if (spriteObj != null) spriteObj.destory();
                    TextObject textObj = tmp.getTextObject();
                    if (textObj != null) textObj.destory();
                    AnalogClockObject analogObj = tmp.getAnalogClockObject();
                    if (analogObj != null) analogObj.destory();
                    if (ExValue.LOG_DISP) Log.v("Rendering", "destory : " + i + "--" + mItemsMain.size());
                    mItemsMain.remove(tmp);
                }
            }
        }
        if (mItemsMain != null) mItemsMain = null;
        if (mDataSet != null) mDataSet = null;
        if (mItemsMain != null) mItemsMain = null;
        if (mWebData != null) mWebData = null;
        if (_spData != null) _spData = null;
        if (_spTimeData != null) _spTimeData = null;
        if (_bgTimeData != null) _bgTimeData = null;
        if (_bgEventData != null) _bgEventData = null;
        if (_spGroupObjList != null) {
            // Each group releases its own resources before the list is dropped.
            for (SpriteGroupObject spGobj : _spGroupObjList) spGobj.destory();
            _spGroupObjList = null;
        }
        if (_spGrpTrailList != null) _spGrpTrailList = null;
        if (_spGrpClickList != null) _spGrpClickList = null;
        if (_spGrpTimeList != null) _spGrpTimeList = null;
        if (_spGrpDataList != null) _spGrpDataList = null;
        if (mWorld != null) mWorld = null;
        if (mPhysicSprite != null) mPhysicSprite = null;
        if (mPhysics != null) mPhysics = null;
        if (ExValue.LOG_DISP) Log.v("Rendering", "destory : objects");
    }
    
    /**
     * Applies the wallpaper offset and detects a swipe when the touch is released.
     * @param xPixel x offset in pixels
     * @param yPixel y offset in pixels
     */
    public void offsetChanged(int xPixel, int yPixel, float xOffsetSteps, float downOffSet, float upFirstValue, float upSecondValue, float lastOffsetValue, boolean isMouseUp) { 
        // Any non-release call re-arms swipe detection for the next release.
        if (!isMouseUp) isSwip = false;
        // In portrait, at the platform level equal to ExValue.HONEYCOM, the incoming offset is
        // shifted by 160 pixels before it is stored.
        if (!_isHor) {
            if (mSdkVersion == ExValue.HONEYCOM) {
                xPixel += 160;
            }
        }
        // With options present, the scroll flag decides whether content follows the home-screen
        // offset or stays at 0. Without options it follows.
        if (_mOptionsData != null) {
            if (_mOptionsData.getScroll()) { 
                mOffsetX = xPixel;
                mOffsetY = yPixel;
            } else {
                mOffsetX = 0;
                mOffsetY = 0;
            }
        } else {
            mOffsetX = xPixel;
            mOffsetY = yPixel;
        }
        //only horizontal
        if (_isHor) {
            // Rotated landscape scales the offset to the portrait basis: mOffsetX = xPixel *
            // mBasicWidth / (2 * viewHeight - viewWidth). For an 800x480 view that factor is 480 /
            // 160 = 3, so an xPixel of -80 becomes -240. At the ExValue.HONEYCOM level the stored
            // value is used unscaled.
            if (!_mOptionsData.getHorMode()) {
                if (mHorDiff == ExValue.VALUE_NONE) {                    
                    mHorDiff = -160;
                }                
                if (mSdkVersion != ExValue.HONEYCOM) {
                    mOffsetX = (int)(xPixel * (mBasicWidth * 1.0f / (_viewHeight * 2 - _viewWidth)));
                }                
            } 
        }
        int direct = ExValue.VALUE_NONE;
        // A release with two sampled offsets after the down value classifies the swipe. It is left
        // when downOffSet < upFirstValue < upSecondValue and upSecondValue > lastOffsetValue, for
        // example 0.2, 0.4, 0.6, 0.5. The mirrored pattern is right, and anything else gives no
        // direction.
        if (isMouseUp) {
            if (upSecondValue != ExValue.VALUE_NONE) {
                if (downOffSet < upFirstValue) {
                    if (upFirstValue < upSecondValue && upSecondValue > lastOffsetValue) {
                        direct = ExValue.SCROLL_LEFT;
                    } 
                } else if (downOffSet > upFirstValue) {
                    if (upFirstValue > upSecondValue && upSecondValue < lastOffsetValue) {
                        direct = ExValue.SCROLL_RIGHT;
                    }                     
                }
                // Only the first release after a re-arm is evaluated; isSwip is set even when no
                // direction matched.
                if (!isSwip) {
                    //swip left
                    if (direct == ExValue.SCROLL_LEFT) {
                        if (ExValue.PROGRAM_DEBUG) Log.v("offsetChanged", "swip left");
                        BackgroundScrollEvent(direct);
                    } else if (direct == ExValue.SCROLL_RIGHT){
                        if (ExValue.PROGRAM_DEBUG) Log.v("offsetChanged", "swip right");
                        BackgroundScrollEvent(direct);
                    }
                    isSwip = true;
                }
            }
        }
        // A non-release clears isCallBackgroundScroll; a release raises _isScroll while that flag
        // is clear.
        if (!isMouseUp) {
            isCallBackgroundScroll = false;
        } else {
            int newOffsetX = (int)(1 / xOffsetSteps + 1);
            if (!isCallBackgroundScroll) {
                _isScroll = true;
            }
        }
    }
    
    /**
     * Remembers the scroll offset at finger down and resets the scroll counters at finger up.
     */
    public void eventDown(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _downOffsetX = mOffsetX;
        }    
        if (evt.getAction() == MotionEvent.ACTION_UP) {
            _offsetChangeCnt = 0;
            _isScrollCnt = ExValue.SCROLL_NONE;
        }
    }

    /**
     * Frame delay from the options, or 40 when options are missing; every new sprite receives it
     * as its render delay.
     */
    public int getDelay() {
        int delay = 40;
        if (_mOptionsData != null) {
            delay = _mOptionsData.getDelay();
        }
        return delay;
    }
    
    public String getLvL() {
        return lvlKey;
    }
    
    public LicenceData getLicenceData() {
        return mLicence;
    }
    
    // make main xml data
    private void xmlParsing(float downScale, float density, float relativeXScale, float relativeYScale, float rdownscale) {
        // Builds the SAX pipeline with XmlResParser, which receives the scales so parsed
        // coordinates come out in screen units, then copies the parser's results into fields. The
        // steps run in a fixed order: screenCalc, which sets crops and BasicScreen, then the
        // physics world, then MakeObject, then scheduled backgrounds. Each step uses what the one
        // before it set.
        try {
               AssetManager mngr = mContext.getResources().getAssets();
               SAXParserFactory parserModel = SAXParserFactory.newInstance();
               SAXParser concreateParser = parserModel.newSAXParser();
               XMLReader xmlreader = concreateParser.getXMLReader();
               XmlResParser parser = new XmlResParser(mContext, downScale, density, relativeXScale, relativeYScale, rdownscale);
               xmlreader.setContentHandler(parser);
               // Normal builds read the packaged encoded asset; the debug flag switches to a plain
               // XML asset.
               if (!ExValue.XML_DEBUG) {
                   String xmlpath = "raw/liveskin_snd.raw";        
                   InputStream xmlInputStream = mngr.open(xmlpath);
                   //skip the 2-byte header, then Base64-decode the rest
                   int filesize = xmlInputStream.available();
                   byte[] data = new byte[filesize]; 
                   xmlInputStream.read(data);
                   // The payload is everything after the first two bytes. A file shorter than two
                   // bytes gives a negative array size, which ends in the catch below.
                   byte[] newData = new byte[filesize - 2];
                   for (int i = 0 ; i < filesize - 2; i++) {
                       newData[i] = data[i + 2];
                   }
                   byte[] decode = Base64.decode(newData);
                   InputStream bai = new ByteArrayInputStream(decode);
                   // get xml inputStream
                   xmlreader.parse(new InputSource(bai));
                   xmlInputStream.close();
                   bai.close();
               } else {
                   //get xml inputStream
                   String xmlpath = "raw/livewallpaperskin.xml";
                   InputStream xmlInputStream = mngr.open(xmlpath);
                   xmlreader.parse(new InputSource(xmlInputStream));
                   xmlInputStream.close();
               }
               // The parser's image width decides, in screenCalc, between large and small
               // background sizing.
               int imgWidth = parser.getImageWidth();
               if (mDataSet != null) mDataSet = null;               
               // Parser results replace any earlier data set, web query list, options, licence and
               // physics section.
               mDataSet = parser.getDataSet();
               if (mWebData != null) mWebData.clear();
               mWebData = parser.getWebQueryData();
               _mOptionsData = parser.getOptionsData();
               lvlKey = parser.getLvL();
               mPhysics = parser.getPhySicsScreen();
               mLicence = parser.getLicenceData();
               // Must precede MakeObject, since the object factory is built from the BasicScreen
               // created in screenCalc.
               screenCalc(imgWidth);               
               if (ExValue.LOG_DISP) Log.v("Rendering", "xmlParsing complete : ");               
               // The world has to exist before MakeObject so sprites with physics movement can get
               // bodies while they are created.
               if (mPhysics != null) createPhysicsWorld(mPhysics);
               boolean isCreate = true;
               MakeObject(mDataSet, isCreate);
               // Needs a background record in the data. Without one, mBgObj is still null, this
               // call throws, and the catch below only logs after the objects were already made.
               if (mBgObj.isTimeEvtEnable()) {
                   makeTimeBg(_bgTimeData);
               }
        } catch (Exception e) {
               Log.v("error","xmlParsingToUrl : " + e.getMessage());
        }
    }
    
    /**
     * Recomputes scales and sizes once the real background width is known, then derives the crops
     * that centre the background. For a large image, cropX = (imgWidth - screenWidth *
     * mExceptionDiv) / 2, e.g. (1200 - 480 * 2.0) / 2 = 120. For a small image, cropX = (imgWidth
     * - screenWidth) / 2, e.g. (600 - 480) / 2 = 60. Each crop keeps its previous value when the
     * image does not overflow.
     */
    private void screenCalc(int width) {
        boolean isLarge = true;
        if (width != ExValue.IMAGE_LARGE_WIDTH) {
            isLarge = false;
            // A small image re-applies the device override; on the special-cased device the same
            // fixed size is set again, and elsewhere nothing changes.
            otherDeviceException(false);
        }
        ScreenSizeCal sizeCal = new ScreenSizeCal(screenWidth, screenHeight);
        int[] arSize = sizeCal.ScreenToBackgroundSizPercent(isLarge);           
        if (mExceptionSize) {
            arSize = sizeCal.ScreenToBackgroundSizPercentLG(isLarge);
        }
        downScale = sizeCal.getDownScale();
        resizeScale = sizeCal.getResizeScale();
        _relativeXScale = sizeCal.calcWidthPercent();
        _relativeYScale = sizeCal.calcHeightPercent();
        imgWidth = arSize[0];
        imgHeight = arSize[1];        
        if (width == ExValue.IMAGE_LARGE_WIDTH) {
            // The large-image overflow is measured against a multiple of the screen width, so only
            // the part beyond that span is cropped.
            if (imgWidth - (screenWidth * mExceptionDiv) > 0.0f) {
                cropX = (int)((imgWidth - (screenWidth * mExceptionDiv)) / 2.0f);
            }
        } else {
            if (imgWidth - screenWidth > 0) {
                cropX = (imgWidth - screenWidth) / 2;
            }
        }
        if (imgHeight - screenHeight > 0) {
            cropY = (imgHeight - screenHeight) / 2;
        }
        Log.e("Rendering", "image size width x height : " + imgWidth + "x" + imgHeight);
        Log.e("Rendering", "screen size width x height : " + screenWidth + "x" + screenHeight);
        Log.e("Rendering", "scale large x small : " + downScale + "x" + rdownScale);
        // Bundles screen, image, crop and scale values for CreateObjects; rdownScale is not
        // recomputed here.
        _basicScreen = new BasicScreen(mContext, cropX, cropY, screenWidth, screenHeight, imgWidth, imgHeight, resizeScale, downScale, _relativeXScale);
    }
    
    /**
     * Pauses background sound, each sprite's background and intro sounds and its rendering, and
     * every video. Objects stay in place for resume.
     */
    public void pause() {
        this.wait = true;
        if (mBgObj != null) mBgObj.pauseSound();
        if (mItemsMain != null) {            
            for (int i = 0 ; i < mItemsMain.size() ; i++) {
                ItemsMain tmp = mItemsMain.get(i);
                if (tmp != null) {
                    SpriteObject spObj = tmp.getSpriteObject();
                    if (spObj != null) {
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "pause : " + spObj.getEnableBgSndEvent());
                        if (spObj.getEnableBgSndEvent()) {
                            spObj.sndPause(WConst.SOUND_BG);
                        }
                        if (spObj.getEnableIntroSndEvent()) {
                            spObj.sndPause(WConst.SOUND_CONFLICT);
                        }
                        spObj.renderPause();
                    }
                    MoviePlayView mpObj = tmp.getVideoObject();
                    if (mpObj != null) mpObj.pause();
                }
            }
        }
    }
        
    /**
     * Restarts background sound, then replays intro sounds and resumes sprite rendering.
     * sndStopAndPlay then leaves a single background and intro sound playing, and the wake-up flag
     * is raised for the next frame. It expects mItemsMain to be non-null, so it cannot follow
     * Destory.
     */
    public void resume() {
        this.wait = false;
        if (mBgObj != null) mBgObj.startSound();
        int size = mItemsMain.size();
        if (ExValue.LOG_DISP) Log.v("Rendering", "== resume == ");
        for (int i = 0 ; i < size ; i++) {
            ItemsMain tmp = mItemsMain.get(i);
            SpriteObject obj = tmp.getSpriteObject();
            if (obj != null) {
                if (obj.getEnableIntroSndEvent()) {
                    obj.sndPlay(WConst.SOUND_CONFLICT);
                }     
                obj.renderResume();
            }
        }
        sndStopAndPlay();
        mIsCurrentWakeUp = true;
    }
    
    //******* stop thread part 
    public void stop() {
        // Stops the scene for good: releases background sound, stops sprite sounds, closes video
        // sprites and video objects, and unregisters the accelerometer. Nulling the listener makes
        // a second stop skip the unregister.
        this.canRun = false;
        if (mBgObj != null) mBgObj.sndRelease();
        for (int i = 0 ; i < mItemsMain.size(); i++) {
            ItemsMain tmp = mItemsMain.get(i);
            SpriteObject spObj = tmp.getSpriteObject();
            if (spObj != null) {
                if (spObj.getEnableBgSndEvent()) {
                    spObj.sndStop(WConst.SOUND_BG);
                }
                if (spObj.getEnableIntroSndEvent()) {
                    spObj.sndStop(WConst.SOUND_CONFLICT);
                }   
                // Video sprites hold players that are closed here rather than just stopped.
                if (spObj.getSpriteType() == ExValue.SPRITE_TYPE_VIDEO) {
                    spObj.close();
                }
            }
            MoviePlayView mpObj = tmp.getVideoObject();
            if (mpObj != null) mpObj.close();
        }
        if (mSensorEventListener != null) {
            sensorMgr.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
        
    }
    
    /**
     * Records the surface size and orientation. With hor mode on, it then rebuilds the background
     * image for the new orientation and repositions list items and groups through ScreenRotate.
     * For 800x480, _isHor becomes true, mHorDiff 160 and mBasicWidth 480. It requires options and
     * mBgObj, which parsing supplies.
     */
    public void setSurfaceSize(int _width, int _height) {
        this.canRun = true;
        _viewWidth = _width;
        _viewHeight = _height;
        if (_width > _height) {
            _isHor = true;      
            mHorDiff = (_width / 2) - (_height / 2);
            mBasicWidth = _height;        
        } else {
            _isHor = false;
            mBasicWidth = _width;
        }
        if (_mOptionsData.getHorMode()) {
            //new image make func
            if (_width > _height) {
                _isHor = true;
                if (rdata == null) {
                    rdata = new ScreenRotateData();
                }
                // The background computes the landscape crops and scales, and that result replaces
                // the object made just above.
                rdata = mBgObj.HorizalImage(_width, _height);
            } else {
                _isHor = false;
                mBgObj.VerticalImage();
            }
            // rdata stays set after the first landscape size, so later portrait sizes also run
            // ScreenRotate, with _isHor false.
            if (rdata != null) {
                ScreenRotate rotate = new ScreenRotate(rdata);
                rotate.setRelativeScale(_width, _height, _relativeXScale, _relativeYScale);
                rotate.ScreenRotateCalc(mItemsMain, downScale, cropX, _isHor);
                rotate.ScreenRotateGroup(_spGroupObjList, _width, _height);
            }
        }
    }
    
    /**
     * Moves a freshly made sprite into the landscape layout using the crops and scales held in
     * rdata. Outside hor-mode landscape, or before any landscape size, it does nothing.
     */
    public void screenChangeSpriteCreate(SpriteObject obj) {
        if (rdata != null) {
            if (_isHor) {
                if (_mOptionsData.getHorMode()) {
                    ScreenRotate rotate = new ScreenRotate(rdata);
                    rotate.setRelativeScale(_viewWidth, _viewHeight, _relativeXScale, _relativeYScale);
                    rotate.calcPosSprite(obj, downScale, rdata._downScale, rdata._resizeScale, _isHor);
                    obj.changeView(_viewWidth, _viewHeight, cropX, rdata._cropY);
                }
            }
        }
    }

    /**
     * Entry point for raw touches. It feeds the double-tap detector, hit-tests sprites on finger
     * down as a click, and, when the physics section allows clicking, lets the finger drag physics
     * bodies with a mouse joint. Each call also clears wait and sets canRun.
     */
    public void doTouchEvent(MotionEvent event)
    {
        this.wait = false;
        this.canRun = true;
        doubleTapDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // The special-cased device reports touches at 1.5 times the layout scale, so
            // coordinates are divided back.
            if (mExceptionSize) {
                x = (float)(x/1.5);
                y = (float)(y/1.5);
            }
            touchEventImp(x, y, false, true, null);
        }
        if (mPhysics != null) {
            if (mPhysics.getClick()) {                 
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    if (mExceptionSize) {
                        x = (float)(x/1.5);
                        y = (float)(y/1.5);
                    }
                    // Picks the body under the finger within the configured click width; null
                    // means there is nothing to grab.
                    Body body = mWorld.getClickAtMouse(x, y, mPhysics.getClickWidth());
                    if (body != null) {
                        MouseJointDef md = new MouseJointDef();
                        md.body1 = mWorld.getGroundBody();
                        md.body2 = body;
                        Vec2 bodypos = body.getWorldCenter();
                        md.target.set(bodypos.x, bodypos.y);
                        md.collideConnected = true;
                        // Pull strength scales with the body's mass, so heavy and light bodies
                        // follow the finger alike: a max focus of 50 and a mass of 2 give 100.
                        md.maxForce = (mPhysics.getMaxFocus() * body.getMass());
                        // The joint step matches a 30 Hz update.
                        md.timeStep = 1.0f/30;
                        mWorld.CreateJoint(md);
                        body.wakeUp();
                        mPhysicsMouseDown = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Releasing drops the joint and the grabbed-body reference.
                    mPhysicsMouseDown = false;
                    mWorld.destoryJoint();
                    mWorld.destoryClickBody();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The joint target moves only while a body is held.
                    if (mPhysicsMouseDown) {
                        float x = event.getX();
                        float y = event.getY();
                        if (mExceptionSize) {
                            x = (float)(x/1.5);
                            y = (float)(y/1.5);
                        } 
                        mWorld.mouseJointUpdate(x, y);
                    }
                }
            }
        }
    }
    
    /**
     * Builds the physics world with the configured speed and friction, walls it in, and hooks the
     * accelerometer to gravity. The walls default to the full screen; each rect value other than
     * VALUE_NONE overrides, with width and height measured from the origin. An x of 20 with a
     * width of 300 puts the right wall at 320.
     */
    private void createPhysicsWorld(PhysicsScreen physics) {
        int speed = physics.getSpeed();
        float friction = physics.getFriction();
        mWorld = new PhysicsWorld();
        mWorld.createWorld(mContext, speed, friction);        
        mCreatePhysicsLayer = physics.getLayer();
        int bx = 0;
        int by = 0;
        int bw = screenWidth;
        int bh = screenHeight;
        // set default value
        int i = ExValue.VALUE_NONE;
        int temp = physics.getRectX();
        if (temp != i) bx = temp;
        temp = physics.getRectY();
        if (temp != i) by = temp;
        temp = physics.getRectW();
        if (temp != i) bw = bx + temp;
        temp = physics.getRectH();
        if (temp != i) bh = by + temp;
        if (ExValue.LOG_DISP) Log.v("Rendering", "screen wall : " + bx + ":" + by + ":" + bw + ":" + bh);
        mWorld.makeGround(bx, by, bw, bh);
        sensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Gravity follows device tilt. Counting through the events, the first two pass without an
        // update and after that every second event updates gravity; nothing happens once the world
        // is gone.
        mSensorEventListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) { 
                float xAxis = event.values[0]; 
                float yAxis = event.values[1]; 
                if (mWorld != null) {
                    if (mSensorCnt > 1) {
                        int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
                        // Up to API level 8 the raw axes are used with x negated; later levels
                        // consult the display rotation.
                        if (sdkVersion <= 8) {
                            mWorld.setGrav(-xAxis, yAxis);
                        } else {
                            int rotate = 0;
                            if (mDisplay != null) {
                                rotate = mDisplay.getRotation();
                            }
                            // From ExValue.HONEYCOM on, each of the four rotations maps the axes
                            // separately, e.g. rotation 1 uses (yAxis, xAxis).
                            if (sdkVersion >= ExValue.HONEYCOM) {
                                if (rotate == 0) {
                                    mWorld.setGrav(-xAxis, yAxis);   
                                } else if (rotate == 3) {
                                    mWorld.setGrav(-yAxis, -xAxis);
                                } else if (rotate == 1) {
                                    mWorld.setGrav(yAxis, xAxis);
                                } else if (rotate == 2) {
                                    mWorld.setGrav(xAxis, -yAxis);
                                }
                            } else {
                                // Between those levels, rotations 0 and 1 share one mapping and
                                // rotations 2 and 3 share the other.
                                if (rotate == 0 || rotate == 1) {
                                    mWorld.setGrav(-xAxis, yAxis);
                                } else if (rotate == 2 || rotate == 3) {
                                    mWorld.setGrav(xAxis, -yAxis);
                                }
                            }
                        }
                        mSensorCnt = 0;
                    }
                    mSensorCnt++;
                }
            } 
            public void onAccuracyChanged(Sensor sensor, int accuracy) {} 
            
        };
        //sensor setting
        sensors = sensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Takes the first accelerometer the sensor manager lists and registers at UI rate.
        if (sensors.size() > 0) {
            accSensor = sensors.get(0);
        }
        sensorMgr.registerListener(mSensorEventListener, accSensor, SensorManager.SENSOR_DELAY_UI);
    }
    
    /**
     * Turns parsed records into scene state in document order, one kind per record. Backgrounds,
     * plain sprites, text, clocks, day, groups, controls, counts, videos and analog clocks are
     * made at once. Scroll, click and time sprites and click or time groups become templates plus
     * an addIdToMain placeholder that reserves their draw position for later spawns.
     */
    private void MakeObject(ArrayList<DataSet> _dataSet, boolean isCreate) {
        _createObj = new CreateObjects(mContext, _basicScreen);
        for (int i = 0; i < _dataSet.size(); i++) {
            DataSet tmp = _dataSet.get(i);
            if (tmp != null) {
                if (tmp.getBgData() != null) {
                    // The initial background is also kept as an event background, so an event can
                    // switch back to it by id.
                    makeBgObj(tmp.getBgData(), isCreate);
                    //add bg event buffer
                    _bgEventData.add(tmp.getBgData());
                } else if (tmp.getBgTime() != null) {
                    BackgroundData bgData = tmp.getBgTime();
                    // Scheduled backgrounds are only collected here; makeTimeBg hands them to the
                    // background object after all records are processed.
                    _bgTimeData.add(bgData);
                } else if (tmp.getBgClick() != null) {
                    BackgroundData bgData = tmp.getBgClick();
                    _bgEventData.add(bgData);
                } else if (tmp.getSprite() != null) {
                    SpriteData spData = tmp.getSprite();
                    _spData.add(spData);
                    // The first instance is made before its placeholder is appended, so it sits
                    // just ahead of the placeholder; later instances of the id go in at the
                    // placeholder's index.
                    makeSpriteObj(spData, downScale, isCreate, false, false, true);
                    addIdToMain(spData.getObjId());
                } else if (tmp.getSpriteScroll() != null) {
                    SpriteData spData = tmp.getSpriteScroll();
                    _spData.add(spData);
                    addIdToMain(spData.getObjId());
                } else if (tmp.getTextImp() != null) {
                    makeTextObj(tmp.getTextImp(), isCreate);
                } else if (tmp.getClockData() != null) {
                    makeClockObj(tmp.getClockData(), isCreate);
                } else if (tmp.getSpriteClick() != null) {
                    SpriteData spData = tmp.getSpriteClick();
                    _spData.add(spData);
                    addIdToMain(spData.getObjId());
                } else if (tmp.getSpriteTime() != null) {
                    SpriteData spData = tmp.getSpriteTime();
                    _spData.add(spData);
                    addIdToMain(spData.getObjId());
                } else if (tmp.getDayData() != null) {
                    makeDayObj(tmp.getDayData(), isCreate);
                } else if (tmp.getSpGroupData() != null) {
                    SpriteGroupData spGrp = tmp.getSpGroupData();
                    _spGrpDataList.add(spGrp);
                    // VALUE_NONE coordinates mean no start-position override for the group.
                    float [] pos = {ExValue.VALUE_NONE, ExValue.VALUE_NONE};
                    makeSpGroupObj(spGrp, pos[0] , pos[1], isCreate, false);
                    addIdToMain(spGrp.getId());
                } else if (tmp.getSpGroupClickData() != null) {
                    SpriteGroupData spG = tmp.getSpGroupClickData();
                    spG.setIndex(_itemIndex);
                    _spGrpDataList.add(spG);
                    addIdToMain(spG.getId());
                } else if (tmp.getSpGroupTimeData() != null) {
                    SpriteGroupData spG = tmp.getSpGroupTimeData();
                    spG.setIndex(_itemIndex);
                    _spGrpTimeList.add(spG);
                    _spGrpDataList.add(spG);
                    addIdToMain(spG.getId());
                } else if (tmp.getControlData() != null) {
                    makeSpControlObj(tmp.getControlData(), isCreate);
                } else if (tmp.getCountData() != null) {
                    //add count data
                    mCountData = tmp.getCountData();
                    // mCountData keeps the latest count record so run can rebuild the counter
                    // later.
                    makeCountObj(tmp.getCountData(), isCreate);
                } else if (tmp.getVideoData() != null) {
                    //add video data
                    makeVideoObj(tmp.getVideoData(), isCreate);
                } else if (tmp.getAnalogClockData() != null) {
                    //analog clock
                    makeAnalogClockObject(tmp.getAnalogClockData(), isCreate);
                }
            } else {
                Log.v("Rendering", "makeObject : temp is null");
            }
        }
    }
    
    /**
     * Only one background object is kept; a later background record replaces an earlier one.
     */
    private void makeBgObj(BackgroundData bgData, boolean isCreate) {        
        BackgroundObject obj = _createObj.makeBgObj(bgData, isCreate);
        _mBgData = bgData;
        mBgObj = obj;
    }
    
    /**
     * Hands each scheduled background image to mBgObj, which shows them through showTimeImg.
     */
    private void makeTimeBg(ArrayList<BackgroundData> bgList) {
        for (BackgroundData bgData : bgList) {
            if (mBgObj != null) {
                String imgPath = bgData.getImgPath();                
                String position = bgData.getPositon();
                String objId = bgData.getObjId();
                mBgObj.setTimeImageProp(imgPath, position, objId);
            }
        }
    }
    
    
    /**
     * Keeps at most one background sound and one intro sound playing. Walking from the end of
     * mItemsMain, the first sprite with each kind plays and every later one is stopped. With
     * sprites at indices 1 and 3 both having background sound, index 3 plays and index 1 stops.
     */
    private void sndStopAndPlay() {
        boolean bgSndPlay = false;
        boolean introSndPlay = false;
        for (int i = mItemsMain.size() - 1; i >= 0; i--) { 
            ItemsMain main = mItemsMain.get(i);
            SpriteObject spriteObj = main.getSpriteObject();
            if (spriteObj != null) {
                if (spriteObj.getEnableBgSndEvent()) {
                    if (bgSndPlay == false) {
                        spriteObj.sndPlay(WConst.SOUND_BG);
                        bgSndPlay = true;
                    } else {
                        spriteObj.sndStop(WConst.SOUND_BG);
                        bgSndPlay = true;
                    }
                }
                if (spriteObj.getEnableIntroSndEvent()) {
                    if (introSndPlay == false) {
                        spriteObj.sndPlay(WConst.SOUND_CONFLICT);
                        introSndPlay = true;
                    } else {
                        spriteObj.sndStop(WConst.SOUND_CONFLICT);
                        introSndPlay = true;
                    }
                }
            }
        }
    }

    /**
     * Index of the first entry whose layer id equals objid, or VALUE_NONE when none does; entries
     * without a layer id are skipped. Callers insert new sprites at this index.
     */
    private int searchLayer(String objid) {
        int layer = ExValue.VALUE_NONE;
        for (int i = 0; i < mItemsMain.size(); i++) {
            ItemsMain items = mItemsMain.get(i);
            String id = items.getLayerID();
            if (id != null) {
                if (id.equals(objid)) {
                    layer = i;
                    break;
                } 
            }
        }
        return layer;
    }

    /**
     * First sprite in mItemsMain whose objId equals timeid, or null; used to place a physics body
     * at the sprite that triggered it.
     */
    private SpriteObject searchSpriteObject(String timeid) {
        for (int i = 0; i < mItemsMain.size(); i++) {
            ItemsMain items = mItemsMain.get(i);
            SpriteObject obj = items.getSpriteObject();
            if (obj != null) {
                String spId = obj.objId;
                if (spId.equals(timeid)) {
                    return obj;
                } 
            }
        }
        return null;        
    }
    
    /**
     * Appends a layer placeholder that holds no drawable object and marks where sprites with this
     * id are inserted later.
     */
    private void addIdToMain(String id) {
        ItemsMain tempMain = new ItemsMain();
        tempMain.setLayerID(id);
        mItemsMain.add(tempMain);        
    }
    
    /**
     * Adds a physics body for a sprite and reports whether the world accepted it. Position and
     * size come from the template unless the move data gives physics overrides. A radius override
     * replaces the width, and halves are passed on, so a radius value of 40 becomes 20 for the
     * ball. Any exception, such as a missing world, yields false.
     */
    public boolean makePhysicsWorldSprite(SpriteData spriteData, SpriteObject spObj) {
        boolean state = false; 
        try {
            if(mPhysicSprite == null) mPhysicSprite = spriteData;
            float w = spriteData.getWidth(); 
            float h = spriteData.getHeight();
            float x = spriteData.getPosX(); 
            float y = spriteData.getPosY(); 
            MoveEventData md = spriteData.getMoveEventObj();
            int shape = md.getShape();
            if (ExValue.LOG_DISP) Log.v("Rendering", "makePhysicsWorldSprite1 : " + x + "::" + y);
            if (md.getPhyX() != ExValue.VALUE_NONE) x = md.getPhyX();
            if (md.getPhyY() != ExValue.VALUE_NONE) y = md.getPhyY();
            if (md.getPhyW() != ExValue.VALUE_NONE) w = md.getPhyW();
            if (md.getPhyH() != ExValue.VALUE_NONE) h = md.getPhyH();
            if (md.getPhyR() != ExValue.VALUE_NONE) w = md.getPhyR();
            if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "physics shape : " + shape);
            if (ExValue.LOG_DISP) Log.v("Rendering", "makePhysicsWorldSprite : " + x + "::" + y);
            float lineardamping = md.getLinearDamping();
            if (shape == ExValue.PHYSICS_SHAPE_RECT) {
                state = mWorld.addImage(x, y, w / 2.0f, h / 2.0f, 0.0f, lineardamping, true, spObj);
            } else if (shape == ExValue.PHYSICS_SHAPE_CIRCLE) {
                state = mWorld.addBall(x, y, w / 2.0f, lineardamping, true, spObj);
            }
            // Set whether or not the shape matched a known kind.
            _isMakeGround = true;
        } catch (Exception ex) {
            Log.v("Rendering", "makePhysicsWorldSprite is null!!!" + mWorld + "," + mPhysicSprite);
        }
        return state;
    }
    
    /**
     * Creates a live sprite from a template when isCreate is set and places it in the draw order.
     * A physics sprite that the world rejects is dropped before it is listed. It goes in at its
     * placeholder's index, or at the end when there is no placeholder or when a physics sprite is
     * configured for the top layer. Sound priority is re-evaluated after each insertion, and
     * exceptions are logged.
     */
    private void makeSpriteObj(SpriteData spriteData, float downScale, boolean isCreate, boolean isClick, boolean isGroup, boolean isFirst) {    
        try {
            if (isCreate) {
                SpriteObject obj = _createObj.makeSpriteObj(spriteData, downScale, isCreate, isClick, isGroup, mHolder);
                // flag : sprite was added to the physics world
                boolean phyState = false;
                MoveEventData md = spriteData.getMoveEventObj();   
                if (md != null) {
                if (md.getFunc().equals(WConst.MOVE_PHYSICS)) {
                    phyState = makePhysicsWorldSprite(spriteData, obj); 
                    if (!phyState) return;
                } else if (md.getFunc().equals(WConst.MOVE_PYRAMID)) {
                    // Counts pyramid sprites for the layout in calcPyramid; MakeAnimation
                    // decrements the count when one dies.
                    pyramidCount++;
                }
                }
                obj.setRenderDelay(getDelay());
                if (_isHor) {
                    screenChangeSpriteCreate(obj);
                }
                obj.setTimerStartTimeInit();
                // The triggering sprite's position travels with the new sprite, so its own click
                // spawns can pass it on as preX and preY.
                obj._preObjx = spriteData._preX;
                obj._preObjy = spriteData._preY;
                ItemsMain tempMain = new ItemsMain();
                tempMain.setSpriteObject(obj);
                //start drag top pos
                if (_startDragEvt && (_dragCurrSp == null)) {
                    _dragCurrSp = obj;
                }
                int i = ExValue.VALUE_NONE;
                int layer = searchLayer(obj.objId);
                // Without a placeholder the sprite goes on top of everything drawn so far.
                if (layer != i) {
                    if ((phyState && mCreatePhysicsLayer == ExValue.PHYSICS_LAYER_TOP)) {
                        mItemsMain.add(tempMain);
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "layer top : " + layer + ":" + obj.objId);
                    } else {
                        mItemsMain.add(layer, tempMain);
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "layer num : " + layer + ":" + obj.objId);
                    }
                    
                } else {
                    mItemsMain.add(tempMain);
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "layer top : " + layer + ":" + obj.objId);
                }
                // sound change event
                sndStopAndPlay();
            }
        } catch (Exception ex) {
            Log.v("Rendering", "Error MakeSpriteObj : " + ex.getMessage());
        }
    }
    
    /**
     * Spawns one instance of the sprite template actid, positioned relative to the triggering
     * object. calcDataEventPostion writes into the shared template. When the spawn used the
     * no-position rule and the template had no fixed coordinates, the VALUE_NONE values are
     * restored afterwards so the next spawn computes its position afresh.
     */
    private void makeSpriteClick(float mousex, float mousey, PreSpriteObjectProp preObj, String actid, String act) {
        try {
            SpriteData spData = searchNewSpData(actid);
            if (spData != null) {
                MoveEventData md = spData.getMoveEventObj();   
                if (md != null) {
                if (md.getFunc().equals(WConst.MOVE_PHYSICS)) {
                    // Physics templates are refused once the world holds more than 99 bodies;
                    // makeSpriteGroupClick applies the same bound as 100 or more.
                    int count = mWorld.getCount();
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteClick : " + count);
                    if (count > 99) {
                        return;
                    }
                }
                }
                float posx = spData.getPosX();
                float posy = spData.getPosY();
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteClick2 : " + actid + "," + posx + ":" + posy);
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteClick2 prepos: " + preObj.getPosX() + ":" + preObj.getPosY());
                calcDataEventPostion(mousex, mousey, spData, preObj);
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteClick3 : " + actid + "," + spData.getPosX() + ":" + spData.getPosY());
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteClick3 prepos: " + preObj.getPosX() + ":" + preObj.getPosY());
                spData._preX = preObj.getPosX();
                spData._preY = preObj.getPosY();
                makeSpriteObj(spData, downScale, true, false, false, false);
                if (preObj.getPosition() == ExValue.VALUE_NONE) {
                    if (posx == ExValue.VALUE_NONE || posy == ExValue.VALUE_NONE){
                        spData.setPosX(posx);
                        spData.setPosY(posy);
                    }
                }
            }
        } catch (Exception ex) {
            Log.v("Rendering", "Error makeSpriteClick : " + ex.getMessage() + "," + actid);
        }
    }
    
    /**
     * Creates a text object and appends it when isCreate is set; appended entries draw on top of
     * earlier ones.
     */
    public void makeTextObj(TextData textData, boolean isCreate) {
        TextObject obj = _createObj.makeTextObj(textData, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setTextObject(obj);
            mItemsMain.add(tempMain);
        }
    }
    
    /**
     * Same pattern as makeTextObj, for a digital clock.
     */
    public void makeClockObj(ClockData clockData, boolean isCreate) {
        ClockObject obj = _createObj.makeClockObj(clockData, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setClockObject(obj);
            mItemsMain.add(tempMain);        
        }        
    }

    /**
     * Same pattern, for the day display.
     */
    public void makeDayObj(DayData daydata, boolean isCreate) {
        DayObject obj = _createObj.makeDayObj(daydata, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setDayObject(obj);
            mItemsMain.add(tempMain);        
        }        
    }
    
    /**
     * Creates a count object and inserts it just after the entry whose layer id matches the
     * record's search index; a match at index 3 puts it at 4. With no index or no match it goes to
     * the end. mCountObj is replaced even when isCreate is false.
     */
    public void makeCountObj(CountData cntdata, boolean isCreate) {
        CountObject obj = _createObj.makeCountObj(cntdata, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setCountObject(obj);
            int i = ExValue.VALUE_NONE;
            int layer = i;
            if (!cntdata.getSearchidx().equals("")) {
                layer = searchLayer(cntdata.getSearchidx());
                if (layer == i) {
                   layer = mItemsMain.size(); 
                } else {
                    layer++;
                }
            } else {
                layer = mItemsMain.size();
            }
            if (ExValue.LOG_DISP) Log.v("Rendering", "--makecountobj : " + layer + "--" + cntdata.getSearchidx() +  "," + mItemsMain.size());
            // Keeps the insert index within the list size.
            if (layer > mItemsMain.size()) layer = mItemsMain.size();
            mItemsMain.add(layer, tempMain);        
        }
        if (mCountObj != null) mCountObj = null;
        mCountObj = obj;
    }

    /**
     * Same pattern, for a video view.
     */
    public void makeVideoObj(VideoData videoData, boolean isCreate) {
        MoviePlayView obj = _createObj.makeVideoObj(videoData, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setVideoObject(obj);
            mItemsMain.add(tempMain);        
        }        
    }
    
    /**
     * Same pattern, for an analog clock.
     */
    public void makeAnalogClockObject(AnalogClockData analogData, boolean isCreate) {
        AnalogClockObject obj = _createObj.makeAnalogClockObj(analogData, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setAnalogClockObject(obj);
            mItemsMain.add(tempMain);        
        }
    }
    
    /**
     * Creates a live group from its template. Trail groups are only stored for the touch-trail
     * methods. Other groups get the start position when one is given, the click flag and a timer
     * start, and join _spGroupObjList. They then emit their first sprites: one per member for
     * APPEAR_ALL, otherwise one. Exceptions are logged.
     */
    public void makeSpGroupObj(SpriteGroupData spGroupData, float x, float y, boolean isCreate, boolean isClick) {
        try {
            SpriteGroupObject spGrpTemp = _createObj.makeSpGroupObj(spGroupData, downScale, mHolder);
            if (spGroupData.getExtraFunc().equals(WConst.EVENT_TYPE_TRAIL)) {
                if (_spGrpTrailList == null) {
                    _spGrpTrailList = new ArrayList<SpriteGroupObject>();
                }
                _spGrpTrailList.add(spGrpTemp);
            } else {
                if (x != ExValue.VALUE_NONE) {
                    spGrpTemp.setStartPos(x, y);
                }
                spGrpTemp.setClickCreate(isClick);
                spGrpTemp.setTimerStartTimeInit();
                _spGroupObjList.add(spGrpTemp);
                String appear = spGroupData.getAppear();
                // APPEAR_ALL calls startAction once per member data entry; every other appear mode
                // emits a single sprite now and leaves the rest to MakeAnimation's per-frame
                // startAction.
                if (appear.equals(WConst.APPEAR_ALL)) {
                    ArrayList<SpriteData> spDataList = spGroupData.getSpriteData();
                    for (int i = 0 ; i < spDataList.size() ; i++) {
                        SpriteObject spList = spGrpTemp.startAction(ExValue.VALUE_NONE, ExValue.VALUE_NONE, false);
                        inSpriteObjToItemMain(spList, true, false);
                    }            
                } else {
                    //- random 
                    SpriteObject spList = spGrpTemp.startAction(ExValue.VALUE_NONE, ExValue.VALUE_NONE, false);
                    inSpriteObjToItemMain(spList, true, false);
                }
            }            
        } catch (Exception ex) {
            Log.v("Rendering", "Error MakeSpGroupObj : " + ex.getMessage());
        }
    }    

    /**
     * Prepares a group-made sprite for the list: it is adjusted for landscape, marked
     * group-created and has its timer started. It is inserted at its group's placeholder, or at
     * the end for a top-layer physics sprite or when no placeholder exists. The sprite is listed
     * only when a group template has the sprite's objId; otherwise it is dropped without a log.
     */
    private void inSpriteObjToItemMain(SpriteObject spList, boolean firstCreate, boolean isEventCreate) {
        if (spList != null) {
            if (_isHor) {
                screenChangeSpriteCreate(spList);
            }
            spList.setCreateGroup(true);            
            spList.setTimerStartTimeInit();
            ItemsMain tempMain = new ItemsMain();
            tempMain.setSpriteObject(spList);
            String objid = spList.objId;
            SpriteGroupData spG = searchToGroupLayer(objid);
            if (spG != null) {
                int i = ExValue.VALUE_NONE;
                int layer = searchLayer(objid);
                //start drag top pos
                if (_startDragEvt && (_dragCurrSp == null)) {
                    _dragCurrSp = spList;
                }
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "group layer : " + layer + ":" + objid);
                if (layer != i) {
                    if (spList.getPhysicsWorldEnable() && mCreatePhysicsLayer == ExValue.PHYSICS_LAYER_TOP) {
                        if (ExValue.LOG_DISP) Log.v("Rendering", "group layer top : " + objid);
                        mItemsMain.add(tempMain);
                    } else {
                        mItemsMain.add(layer, tempMain);
                        if (ExValue.LOG_DISP) Log.v("Rendering", "group layer num : " + objid);
                    }
                } else {
                    if (ExValue.LOG_DISP) Log.v("Rendering", "group layer top : " + objid);
                    mItemsMain.add(tempMain);
                }
                sndStopAndPlay();
            }
        } else {
            Log.v("Rendering", "inSpriteObjToItemMain : " + spList);
        }
    }
    
    /**
     * Spawns a group by id next to the triggering object, mirroring makeSpriteClick. The default
     * member's position is computed and the group start set for the current-position and
     * no-position rules, then sprites are emitted and physics members get bodies. The group is
     * kept for later frames. For no-position spawns without fixed coordinates, every member's
     * coordinates are reset to VALUE_NONE.
     */
    private void makeSpriteGroupClick(float mousex, float mousey, PreSpriteObjectProp preObj, String actid, String act) {
        try {
            SpriteGroupData spGroupData = searchNewSpGroupData(actid);
            if (spGroupData != null) {
                if (spGroupData.getFunc().equals(WConst.MOVE_PHYSICS)) {
                    int count = mWorld.getCount();
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "spGroupData.getFunc() : " + count + "," + 100);
                    // Physics groups stop spawning at 100 bodies in the world.
                    if (count >= 100) {
                        return;
                    }
                }
                SpriteGroupObject spGrpTemp = _createObj.makeSpGroupObj(spGroupData, downScale, mHolder);
                if (spGrpTemp != null) {
                    spGrpTemp.setTimerStartTimeInit();
                    SpriteData spData = spGrpTemp.getDefaultData();
                    if (spData != null) {
                        int firstWidth = spData.getWidth();
                        if (spGroupData.getFunc().equals(WConst.MOVE_PHYSICS)) {
                            // Physics bodies are centred on their coordinates, so the member data
                            // is switched to centre positioning.
                            spData.setCenterPos(true);
                        }
                        float fposx = spData.getPosX();
                        float fposy = spData.getPosY();
                        calcDataEventPostion(mousex, mousey, spData, preObj);
                        spData._preX = preObj.getPosX();
                        spData._preY = preObj.getPosY();
                        if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                            spGrpTemp.setStartPos(spData.getPosX(), spData.getPosY());
                        } else if (preObj.getPosition() == ExValue.VALUE_NONE) {
                            spGrpTemp.setStartPos(spData.getPosX(), spData.getPosY());
                        }
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteGroupClick : " + mousex + "," + mousey + "," + spData.getPosX() + "," + spData.getPosY());
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteGroupClick : " + mousex + "," + mousey + "," + preObj.getPosX() + "," + preObj.getPosY());
                        String appear = spGroupData.getAppear();
                        if (appear.equals(WConst.APPEAR_ALL)) {
                            ArrayList<SpriteData> spDataList = spGroupData.getSpriteData();
                            float tempx = ExValue.VALUE_NONE;
                            float tempy = ExValue.VALUE_NONE;
                            // The loop runs size - 1 times, so a group with three members emits
                            // two sprites here.
                            for (int i = 0; i < spDataList.size() - 1; i++) {
                                SpriteObject spList = spGrpTemp.startAction(mousex, mousey, false);
                                if (spList == null) return;
                                spData = spGrpTemp.getDefaultData();
                                if (spData == null) return;
                                int secondWidth = spData.getWidth();
                                // When the emitted member differs in width from the first, its
                                // position is recomputed from the trigger so the alignment holds
                                // for its own size.
                                if (firstWidth != secondWidth) {
                                    tempx = spData.getPosX();
                                    tempy = spData.getPosY();
                                    //event start position
                                    calcDataEventPostion(mousex, mousey, spData, preObj);
                                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "makeSpriteGroupClick : " + actid + "," + spData.getPosX() + "," + spData.getPosY() + "," + preObj.getPosition());
                                    spData._preX = preObj.getPosX();
                                    spData._preY = preObj.getPosY();
                                    if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                                        spGrpTemp.setStartPos(spData.getPosX(), spData.getPosY());
                                    } 
                                }
                                if (spGroupData.getFunc().equals(WConst.MOVE_PHYSICS)) {
                                    SpriteData spCurrentData = spGrpTemp.getCurrentSpData();
                                    makePhysicsWorldSprite(spCurrentData, spList);
                                }
                                //set position
                                if (preObj.getPosition() != ExValue.COMPLETE_SELF_POSITION) {
                                    spList.x = spData.getPosX();
                                    spList.y = spData.getPosY();
                                } else {
                                    if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                                        spList.x = spData.getPosX();
                                        spList.y = spData.getPosY();
                                    }
                                }
                                inSpriteObjToItemMain(spList, true, true);                                    
                            }
                        } else {
                            SpriteObject spList = spGrpTemp.startAction(mousex, mousey, false);
                            spData = spGrpTemp.getDefaultData();
                            int width = spData.getWidth();
                            float posx = spData.getPosX();
                            float posy = spData.getPosY();
                            calcDataEventPostion(mousex, mousey, spData, preObj);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "makeSpriteGroupClick mousex x moyusey : " + mousex + "x" + mousey);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "makeSpriteGroupClick : " + actid + "," + spData.getPosX() + "," + spData.getPosY() + "," + preObj.getPosition());
                            if (ExValue.LOG_DISP) Log.v("Rendering", "makeSpriteGroupClick w x h: " + actid + "," + spData.getWidth() + "," + spData.getHeight());
                            spData._preX = preObj.getPosX();
                            spData._preY = preObj.getPosY();
                            if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                                spGrpTemp.setStartPos(spData.getPosX(), spData.getPosY());
                            }
                            if (spGroupData.getFunc().equals(WConst.MOVE_PHYSICS)) {
                                SpriteData spCurrentData = spGrpTemp.getCurrentSpData();
                                makePhysicsWorldSprite(spCurrentData, spList);
                            }
                            //end position setting
                            if (preObj.getPosition() != ExValue.COMPLETE_SELF_POSITION) {
                                spList.x = spData.getPosX();
                                spList.y = spData.getPosY();
                            } else {
                                if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                                    spList.x = spData.getPosX();
                                    spList.y = spData.getPosY();
                                }
                            }
                            inSpriteObjToItemMain(spList, true, true);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "makespgroupclick splist x x y: " + spList.x + "<-->" + spList.y);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "makespgroupclick pos x x y: " + posx + "<-->" + posy);
                        }
                        _spGroupObjList.add(spGrpTemp);
                        // clear set pre position
                        if (preObj.getPosition() == ExValue.VALUE_NONE) {
                            if (fposx == ExValue.VALUE_NONE || fposy == ExValue.VALUE_NONE){
                                ArrayList<SpriteData> spDataList = spGroupData.getSpriteData();
                                for (SpriteData sp : spDataList) {
                                    sp.setPosX(fposx);
                                    sp.setPosY(fposy);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Error", "Rendering makeSpriteGroupClick : " + e.getMessage());
        }
    }
    
    /**
     * Same creation pattern as the text and clock objects, for a control.
     */
    private void makeSpControlObj(ControlData ctlData, boolean isCreate) {
        ControlObject obj = _createObj.makeControlObj(ctlData, isCreate);
        if (isCreate) {
            ItemsMain tempMain = new ItemsMain();
            tempMain.setControlObject(obj);
            mItemsMain.add(tempMain);        
        }
    }
    
    /**
     * Returns the first template with the id, or null; a failure while searching is logged and
     * treated as not found.
     */
    private SpriteData searchNewSpData(String actid) {
        try {
            for (SpriteData tmp : _spData) {
                if (actid.equals(tmp.getObjId())) {
                    return tmp;
                }
            }
        }catch (Exception e) {
            Log.v("Error", "searchNewSpData makeSpriteClick : " + e.getMessage());            
        }
        return null;
    }
    
    //video or image event data calc
    private void calcDataEventPostion(float mousex, float mousey, SpriteData newSpData, PreSpriteObjectProp preObj) {
        // Computes a spawned sprite's position into its template. The first character of alignxy
        // picks the x anchor and the second the y anchor, so it needs two characters. The
        // current-position rule aligns the new box to an edge or the centre of the trigger's box,
        // allowing for either box being centre-positioned. The previous rule copies the trigger's
        // point and the self rule leaves it. Without a rule, a template lacking fixed coordinates
        // is placed at the touch point through AlignCalc.
        if (preObj != null) {
            if (ExValue.LOG_DISP) Log.v("Rendering", "calcDataEventPostion : " + preObj.getPosition());
            if (preObj.getPosition() != ExValue.VALUE_NONE) {
                if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                    float newX = 0.0f;
                    float newY = 0.0f;
                    String alignxy = preObj.getAlignxy();
                    //check x pos
                    String tempX = alignxy.substring(0, 1);
                    if (tempX.equals(WConst.SP_XALIGN_LEFT)) {
                        float currLeft = preObj.getPosX();
                        if (preObj._isCenterPos) currLeft = preObj.getPosX() - (preObj.getWidth() / 2.0f);
                        if (newSpData.getCenterPos()) {
                            newX = currLeft - (newSpData.getWidth() / 2); 
                        } else {
                            newX = currLeft;
                        }
                    } else if (tempX.equals(WConst.SP_XALIGN_CENTER)) {
                        // Centre example: a trigger at x 100 with width 60 has centre 130, so a
                        // 20-wide new sprite that is not centre-positioned starts at 120.
                        float currCenter = preObj.getPosX() + (preObj.getWidth() / 2.0f);
                        if (preObj._isCenterPos) currCenter = preObj.getPosX();
                        if (newSpData.getCenterPos()) {
                            newX = currCenter;
                        } else {
                            newX = currCenter - (newSpData.getWidth() / 2);
                        }
                    } else if (tempX.equals(WConst.SP_XALIGN_RIGHT)) {
                        float currRight = preObj.getPosX() + preObj.getWidth();
                        if (preObj._isCenterPos) currRight = preObj.getPosX() - (preObj.getWidth() / 2.0f) - preObj.getWidth();
                        if (newSpData.getCenterPos()) {
                            newX = currRight;
                        } else {
                            newX = currRight - newSpData.getWidth();
                        }
                    }
                    //check y pos
                    String tempY = alignxy.substring(1, 2);
                    // y anchors follow the same pattern as x: top edge, centre, or bottom edge.
                    if (tempY.equals(WConst.SP_YALIGN_TOP)) {
                        float currTop = preObj.getPosY();
                        if (preObj._isCenterPos) currTop = preObj.getPosY() - (preObj.getHeight() / 2.0f);
                        if (newSpData.getCenterPos()) {
                            newY = currTop- (newSpData.getHeight() / 2);
                        } else {
                            newY = currTop;
                        }
                    } else if (tempY.equals(WConst.SP_YALIGN_CENTER)) {
                        float currCenter = preObj.getPosY() + (preObj.getHeight() / 2.0f);
                        if (preObj._isCenterPos) currCenter = preObj.getPosY();
                        if (newSpData.getCenterPos()) {
                            newY = currCenter;
                        } else {
                            newY = currCenter - (newSpData.getHeight() / 2);
                        }
                    } else if (tempY.equals(WConst.SP_YALIGN_BOTTOM)) {
                        float currBottom = preObj.getPosY() + preObj.getHeight();
                        if (preObj._isCenterPos) currBottom = preObj.getPosY() - (preObj.getHeight() / 2.0f) -
                        preObj.getHeight();
                        if (newSpData.getCenterPos()) {                            
                            newY = currBottom;
                        } else {
                            newY = currBottom - newSpData.getHeight();
                        }
                    }
                    newSpData.setPosX(newX);
                    newSpData.setPosY(newY);
                } else if (preObj.getPosition() == ExValue.COMPLETE_PREVIOUS_POSITION) {
                    // The previous rule places the new sprite exactly where the trigger is,
                    // whatever their sizes.
                    newSpData.setPosX(preObj.getPosX());
                    newSpData.setPosY(preObj.getPosY());
                } else if (preObj.getPosition() == ExValue.COMPLETE_SELF_POSITION) {                
                }        
            } else {
                //fixed position
                float x = newSpData.getOrgPosX();
                float y = newSpData.getOrgPosY();
                if (ExValue.LOG_DISP) Log.v("Rendering", "calcDataEventPostion2 : " + x + "<--->" + y);
                if (x == ExValue.VALUE_NONE || y == ExValue.VALUE_NONE) {
                    float w = newSpData.getWidth();
                    float h = newSpData.getHeight();
                    // A centre-positioned template shifts the touch point by half its size before
                    // alignment.
                    if (newSpData.getCenterPos()) {
                        mousex = mousex + (w / 2.0f);
                        mousey = mousey + (h / 2.0f);
                    }
                    // Absolute templates live in background coordinates, so the crop is added back
                    // to the touch point.
                    if (newSpData.getPositon().equals(WConst.POSITION_ABSOLUTE)) {
                        mousex = mousex + (float)cropX;
                        mousey = mousey + (float)cropY;            
                    }
                    AlignCalc objAlign = new AlignCalc();
                    String alignxy = newSpData.getAlignXY();
                    float newx = objAlign.calcXposStr(mousex, w, alignxy);                
                    newSpData.setPosX(newx);
                    float newy = objAlign.calcYposStr(mousey, h, alignxy);
                    newSpData.setPosY(newy);
                    if (ExValue.LOG_DISP) Log.v("Rendering", "calc : " + newx + "<-->" + newy);
                }
            }
        }
    }
    
    /**
     * Returns the first group template with the id, or null; failures are logged and treated as
     * not found.
     */
    private SpriteGroupData searchNewSpGroupData(String actid) {
        try {
            for (SpriteGroupData spGrpC : _spGrpDataList) {
                String index = spGrpC.getId();
                if (actid.equals(index)) {
                    return spGrpC;
                }
            }
        }catch (Exception e) {
            Log.v("Error", "searchNewSpGroupData : " + e.getMessage());
        }
        return null;
    }

    /**
     * Applies the same position rules as calcDataEventPostion directly to a live sprite, without
     * the centre-position adjustments.
     */
    private void calcObjectEventPostion(float mousex, float mousey, SpriteObject newSpData, PreSpriteObjectProp preObj) {
        if (preObj != null) {
            //new SpriteObjectProp : position type
            if (preObj.getPosition() != ExValue.VALUE_NONE) {
                if (preObj.getPosition() == ExValue.COMPLETE_CURRENT_POSITION) {
                    float newX = 0.0f;
                    float newY = 0.0f;
                    String alignxy = preObj.getAlignxy();
                    //check x pos
                    String tempX = alignxy.substring(0, 1);
                    if (tempX.equals(WConst.SP_XALIGN_LEFT)) {
                        float currLeft = preObj.getPosX();
                        newX = currLeft;
                    } else if (tempX.equals(WConst.SP_XALIGN_CENTER)) {
                        float currCenter = preObj.getPosX() + (preObj.getWidth() / 2.0f);
                        newX = currCenter - (newSpData.width / 2);
                    } else if (tempX.equals(WConst.SP_XALIGN_RIGHT)) {
                        float currRight = preObj.getPosX() + preObj.getWidth();
                        newX = currRight - newSpData.width;
                    }
                    //check y pos
                    String tempY = alignxy.substring(1, 2);
                    if (tempY.equals(WConst.SP_YALIGN_TOP)) {
                        float currTop = preObj.getPosY();
                        newY = currTop;
                    } else if (tempY.equals(WConst.SP_YALIGN_CENTER)) {
                        float currCenter = preObj.getPosY() + (preObj.getHeight() / 2.0f);
                        newY = currCenter - (newSpData.height / 2);
                    } else if (tempY.equals(WConst.SP_YALIGN_BOTTOM)) {
                        float currBottom = preObj.getPosY() + preObj.getHeight();
                        newY = currBottom - newSpData.height;
                    }
                    newSpData.x = newX;
                    newSpData.y = newY;
                } else if (preObj.getPosition() == ExValue.COMPLETE_PREVIOUS_POSITION) {
                    newSpData.x = preObj.getPosX();
                    newSpData.y = preObj.getPosY();
                } else if (preObj.getPosition() == ExValue.COMPLETE_SELF_POSITION) {                
                }        
            } else {
                //fixed position
                float x = newSpData.x;
                float y = newSpData.y;
                if (x == ExValue.VALUE_NONE || y == ExValue.VALUE_NONE) {
                    AlignCalc objAlign = new AlignCalc();
                    String alignxy = newSpData._alignxy;
                    float w = newSpData.width; 
                    float newx = objAlign.calcXposStr(mousex, w, alignxy);                
                    newSpData.x = newx;
                    float h = newSpData.height;
                    float newy = objAlign.calcYposStr(mousey, h, alignxy);
                    newSpData.y = newy;
                }
            }
        }
    }
    
    /**
     * Runs a sprite's fired timer entries, then marks them handled. A dead entry with no id kills
     * the sprite itself, or its whole group when it was group-made. With an id it kills the group
     * of that id, or else every sprite of that id. Other entries with an id spawn sprite and group
     * templates at the sprite's box, without a loop limit, and may switch the background.
     * Exceptions are logged.
     */
    private void eventTimerAction(SpriteObject obj) {
        try {
            if (obj.getEnableTimerEvent()) {
                ArrayList<TimerReturnData> timerDataList = obj.getTimerData();
                if (timerDataList != null) {
                    for (TimerReturnData timeData : timerDataList) {
                        if (ExValue.LOG_DISP) Log.v("Rendering", "time ani ==== : " + timeData.getActid() + "," + obj.objId + "," + timeData.getAct());
                        if (timeData.getAct().equals(WConst.ACT_DEAD)) {
                            if (timeData.getActid().equals("")) {
                                if (obj.getCreateGroup()) {
                                    obj.setGroupDead(true);
                                    clickToSpriteGroupDead(obj.objId);
                                } else {
                                    obj._dead = true;
                                }
                            } else {
                                boolean chk = SpriteGroupDead(timeData.getActid());
                                if (!chk) {
                                    SpriteDead(timeData.getActid());
                                }
                            }                            
                        } else {
                            if (!timeData.getActid().equals("")) {
                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                preObj.setPosX(obj.x);
                                preObj.setPosY(obj.y);
                                preObj.setWidth(obj.width);
                                preObj.setHeight(obj.height);
                                preObj.setAlignxy(obj._alignxy);
                                preObj.setPosition(timeData.getPostion());
                                preObj._isCenterPos = obj.getCenterPos();
                                // Both spawners are tried; whichever has a template with the id
                                // creates it, and a background id changes the background.
                                makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, timeData.getActid(), "");
                                makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, timeData.getActid(), "");
                                clickToBgChange(timeData.getActid());
                            }
                        }
                        
                    }        
                    obj.setTimerComplete();
                }    
            }
        } catch (Exception e) {
            Log.v("Rendering", "Error eventTimerAction : " + e.getMessage());
        }
    }
    
    /**
     * Group version of eventTimerAction; the anchor box and the self-kill use the group's current
     * sprite.
     */
    private void eventTimerGroupAction(SpriteGroupObject obj) {
        if (obj.getEnableTimerEvent()) {
            ArrayList<TimerReturnData> timerDataList = obj.getTimerData();
            if (timerDataList != null) {
                for (TimerReturnData timeData : timerDataList) {
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "time ani ==== : " + timeData.getActid() + "," + timeData.getAct());
                if (timeData.getAct().equals(WConst.ACT_DEAD)) {
                    if (timeData.getActid().equals("")) {
                        obj._currSpList.setGroupDead(true);
                        clickToSpriteGroupDead(obj.getObjId());
                    } else {
                        boolean chk = SpriteGroupDead(timeData.getActid());
                        if (!chk) {
                            SpriteDead(timeData.getActid());
                        }
                    }
                } else {
                    if (!timeData.getActid().equals("")) {
                        PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                        preObj.setPosX(obj._currSpList.x);
                        preObj.setPosY(obj._currSpList.y);
                        preObj.setWidth(obj._currSpList.width);
                        preObj.setHeight(obj._currSpList.height);
                        preObj.setAlignxy(obj._currSpList._alignxy);
                        preObj.setPosition(timeData.getPostion());
                        preObj._isCenterPos = obj._currSpList.getCenterPos();
                        makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, timeData.getActid(), "");
                        makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, timeData.getActid(), "");
                        clickToBgChange(timeData.getActid());
                    }
                }
                }        
                obj.setTimerComplete();
            }            
        }
    }
    
    //sprite data make
    private void eventCompleteAction(SpriteObject obj) {
        // Runs a dying sprite's completion entries, with the same dead handling as the timer.
        // Spawns obey the loop limit: 0 means unlimited, and n allows a spawn only while fewer
        // than n sprites of that id are listed, so three existing with a loop of 3 means no spawn.
        // The background switch is tried even when the limit blocked the spawn.
        if (obj.enableCompleteEvent()) {
            ArrayList<CompleteEventData> cmpList = obj.getCompleteEvtData();
            for (CompleteEventData cmp : cmpList) {
                String actid = cmp.getActid();
                if (cmp.getAct().equals(WConst.ACT_DEAD)) {
                    if (actid.equals("")) {
                        if (obj.getCreateGroup()) {
                            obj.setGroupDead(true);
                            clickToSpriteGroupDead(obj.objId);
                        } else {
                            obj._dead = true;
                        }
                    } else {
                        boolean chk = SpriteGroupDead(actid);
                        if (!chk) {
                            SpriteDead(actid);
                        }
                    }
                } else {
                    int loop = cmp.getLoop();
                    int currentLoop = 0;
                    if (loop != 0) {
                        currentLoop = searchForIdCnt(actid);
                    }
                    if (loop == 0 || loop > currentLoop) {
                        PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                        preObj.setPosX(obj.x);
                        preObj.setPosY(obj.y);
                        preObj.setWidth(obj.width);
                        preObj.setHeight(obj.height);
                        preObj.setAlignxy(obj._alignxy);
                        preObj.setPosition(cmp.getPostion());
                        preObj._isCenterPos = obj.getCenterPos();
                        makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                        makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                    }
                    clickToBgChange(actid);
                }
            }
        }
    }
    
    /**
     * Group version of eventCompleteAction, anchored on the group's current sprite; MakeAnimation
     * runs it when a group dies.
     */
    private void eventCompleteGroupAction(SpriteGroupObject obj) {
        if (obj.enableCompleteEvent()) {
            ArrayList<CompleteEventData> cmpList = obj.getCompleteEvtData();
            for (CompleteEventData cmp : cmpList) {
                String actid = cmp.getActid();
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "make ani ==== : " + actid + "," + cmpList.size());
                if (cmp.getAct().equals(WConst.ACT_DEAD)) {
                    if (actid.equals("")) {
                        obj._currSpList.setGroupDead(true);
                        clickToSpriteGroupDead(obj.getObjId());
                    } else {
                        boolean chk = SpriteGroupDead(actid);
                        if (!chk) {
                            SpriteDead(actid);
                        }
                    }
                } else {
                    int loop = cmp.getLoop();
                    int currentLoop = 0;
                    if (loop != 0) {
                        currentLoop = searchForIdCnt(actid);
                    }
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "--comp : " + loop + "," +     currentLoop);
                    if (loop == 0 || loop > currentLoop) {
                        PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                        preObj.setPosX(obj._currSpList.x);
                        preObj.setPosY(obj._currSpList.y);
                        preObj.setWidth(obj._currSpList.width);
                        preObj.setHeight(obj._currSpList.height);
                        preObj.setAlignxy(obj._currSpList._alignxy);
                        preObj.setPosition(cmp.getPostion());
                        preObj._isCenterPos = obj._currSpList.getCenterPos();
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "--comp : " + actid);
                        makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                        makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                    }
                    clickToBgChange(actid);
                }
            }
        }
    }
    
    /**
     * Runs the shake entries the sprite reports, then acknowledges them. Unlike completion
     * entries, non-dead entries need an id, and without one both the loop-limited spawn and the
     * background switch are skipped.
     */
    private void eventShakeAction(SpriteObject obj) {
        if (obj.enableShakeEvent()) {
            ArrayList<ShakeReturnData> shakeDataList = obj.getShakeReturnData();
            if (shakeDataList != null) {
                for (ShakeReturnData shakeData : shakeDataList) {
                    String actid = shakeData.getActid();
                    if (shakeData.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            if (obj.getCreateGroup()) {
                                obj.setGroupDead(true);
                                clickToSpriteGroupDead(obj.objId);
                            } else {
                                obj._dead = true;
                            }
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        if (!actid.equals("")) {
                            int loop = shakeData.getLoop();
                            int currentLoop = 0;
                            if (loop != 0) {
                                currentLoop = searchForIdCnt(actid);
                            }
                            if (loop == 0 || loop > currentLoop) {
                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                preObj.setPosX(obj.x);
                                preObj.setPosY(obj.y);
                                preObj.setWidth(obj.width);
                                preObj.setHeight(obj.height);
                                preObj.setAlignxy(obj._alignxy);
                                preObj.setPosition(shakeData.getPostion());
                                preObj._isCenterPos = obj.getCenterPos();
                                makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, shakeData.getActid(), "");
                                makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, shakeData.getActid(), "");
                            }
                            clickToBgChange(shakeData.getActid());
                        }
                    }
                }
                obj.shakeEventComplete();
            }
        }
    }

    /**
     * Group version of eventShakeAction, anchored on the group's current sprite.
     */
    private void eventShakeGroupAction(SpriteGroupObject obj) {
        if (obj.enableShakeEvent()) {
            ArrayList<ShakeReturnData> shakeDataList = obj.getShakeReturnData();
            if (shakeDataList != null) {
                for (ShakeReturnData shakeData : shakeDataList) {
                    String actid = shakeData.getActid();
                    if (shakeData.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            obj._currSpList.setGroupDead(true);
                            clickToSpriteGroupDead(obj.getObjId());
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        if (!actid.equals("")) {
                            int loop = shakeData.getLoop();
                            int currentLoop = 0;
                            if (loop != 0) {
                                currentLoop = searchForIdCnt(actid);
                            }
                            if (loop == 0 || loop > currentLoop) {
                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                preObj.setPosX(obj._currSpList.x);
                                preObj.setPosY(obj._currSpList.y);
                                preObj.setWidth(obj._currSpList.width);
                                preObj.setHeight(obj._currSpList.height);
                                preObj.setAlignxy(obj._currSpList._alignxy);
                                preObj.setPosition(shakeData.getPostion());
                                preObj._isCenterPos = obj._currSpList.getCenterPos();
                                makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, shakeData.getActid(), "");
                                makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, shakeData.getActid(), "");
                            }
                            clickToBgChange(shakeData.getActid());
                        }
                    }
                }
                obj.shakeEventComplete();
            }
        }
    }
    
    /**
     * Web-completion entries for a sprite, with the same rules as completion entries.
     */
    private void eventWebCompleteAction(SpriteObject obj) {
        if (obj.enableWebCompleteEvent()) {
            ArrayList<WebCompleteEventData> cmpList = obj.getWebCompleteEvtData();
            if (cmpList != null) {
                for (WebCompleteEventData cmp : cmpList) {
                    String actid = cmp.getActid();
                    if (cmp.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            if (obj.getCreateGroup()) {
                                obj.setGroupDead(true);
                                clickToSpriteGroupDead(obj.objId);
                            } else {
                                obj._dead = true;
                            }
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        int loop = cmp.getLoop();
                        int currentLoop = 0;
                        if (loop != 0) {
                            currentLoop = searchForIdCnt(actid);
                        }
                        if (loop == 0 || loop > currentLoop) {
                            PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                            preObj.setPosX(obj.x);
                            preObj.setPosY(obj.y);
                            preObj.setWidth(obj.width);
                            preObj.setHeight(obj.height);
                            preObj.setAlignxy(obj._alignxy);
                            preObj.setPosition(cmp.getPostion());
                            preObj._isCenterPos = obj.getCenterPos();
                            makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                            makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                        }
                        clickToBgChange(actid);
                    }
                }
            }
        }
    }

    /**
     * Web-completion entries for a text object. The anchor is its text box, never treated as
     * centre-positioned, and a self-kill just marks the text dead.
     */
    private void eventWebCompleteTextAction(TextObject obj) {
        if (obj.enableWebCompleteEvent()) {
            ArrayList<WebCompleteEventData> cmpList = obj.getWebCompleteEvtData();
            if (cmpList != null) {
                for (WebCompleteEventData cmp : cmpList) {
                    String actid = cmp.getActid();
                    if (cmp.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            obj._dead = true;
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        int loop = cmp.getLoop();
                        int currentLoop = 0;
                        if (loop != 0) {
                            currentLoop = searchForIdCnt(actid);
                        }
                        if (loop == 0 || loop > currentLoop) {
                            PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                            preObj.setPosX(obj._tposx);
                            preObj.setPosY(obj._tposy);
                            preObj.setWidth(obj._w);
                            preObj.setHeight(obj._h);
                            preObj.setAlignxy(obj._alignxy);
                            preObj.setPosition(cmp.getPostion());
                            preObj._isCenterPos = false;
                            makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                            makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                        }
                        clickToBgChange(actid);
                    }
                }
            }
        }
    }
    
    /**
     * Touch-down entries for a group, with the loop limit; this path spawns but does not switch
     * the background.
     */
    private void eventTouchDownGroupAction(SpriteGroupObject obj) {
        if (obj.enableTouchDownEvent()) {
            ArrayList<TouchDownEventData> cmpList = obj.getTouchDownEvtData();
            if (cmpList != null) {
                for (TouchDownEventData cmp : cmpList) {
                    String actid = cmp.getActid();
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "make ani ==== : " + actid + "," + cmpList.size());
                    if (cmp.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            obj._currSpList.setGroupDead(true);
                            clickToSpriteGroupDead(obj.getObjId());
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        int loop = cmp.getLoop();
                        int currentLoop = 0;
                        if (loop != 0) {
                            currentLoop = searchForIdCnt(actid);
                        }
                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "--comp : " + loop + "," +     currentLoop);
                        if (loop == 0 || loop > currentLoop) {
                            PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                            preObj.setPosX(obj._currSpList.x);
                            preObj.setPosY(obj._currSpList.y);
                            preObj.setWidth(obj._currSpList.width);
                            preObj.setHeight(obj._currSpList.height);
                            preObj.setAlignxy(obj._currSpList._alignxy);
                            preObj.setPosition(cmp.getPostion());
                            preObj._isCenterPos = obj._currSpList.getCenterPos();
                            if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "--comp : " + actid);
                            makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                            makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Wake-up entries for a sprite, run only during the frame after resume, with the same rules as
     * shake entries.
     */
    private void eventWakeUpAction(SpriteObject obj) {
        if (ExValue.LOG_DISP) Log.v("Rendering", "eventWakeUpAction : " + obj.enableWakeUpEvent());
        if (obj.enableWakeUpEvent()) {
            ArrayList<wakeupEventData> wakeupDataList = obj.getWakeUpData();
            if (wakeupDataList != null) {
                for (wakeupEventData wakeupData : wakeupDataList) {
                    String actid = wakeupData.getActid();
                    if (wakeupData.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            if (obj.getCreateGroup()) {
                                obj.setGroupDead(true);
                                clickToSpriteGroupDead(obj.objId);
                            } else {
                                obj._dead = true;
                            }
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        if (!actid.equals("")) {
                            int loop = wakeupData.getLoop();
                            int currentLoop = 0;
                            if (loop != 0) {
                                currentLoop = searchForIdCnt(actid);
                            }
                            if (loop == 0 || loop > currentLoop) {
                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                preObj.setPosX(obj.x);
                                preObj.setPosY(obj.y);
                                preObj.setWidth(obj.width);
                                preObj.setHeight(obj.height);
                                preObj.setAlignxy(obj._alignxy);
                                preObj.setPosition(wakeupData.getPostion());
                                preObj._isCenterPos = obj.getCenterPos();
                                makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, wakeupData.getActid(), "");
                                makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, wakeupData.getActid(), "");
                            }
                            clickToBgChange(wakeupData.getActid());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Group version of eventWakeUpAction, anchored on the group's current sprite.
     */
    private void eventWakeupGroupAction(SpriteGroupObject obj) {
        if (obj.enableWakeUpEvent()) {
            ArrayList<wakeupEventData> wakeupDataList = obj.getWakeUpData();
            if (wakeupDataList != null) {
                for (wakeupEventData wakeUpData : wakeupDataList) {
                    String actid = wakeUpData.getActid();
                    if (wakeUpData.getAct().equals(WConst.ACT_DEAD)) {
                        if (actid.equals("")) {
                            obj._currSpList.setGroupDead(true);
                            clickToSpriteGroupDead(obj.getObjId());
                        } else {
                            boolean chk = SpriteGroupDead(actid);
                            if (!chk) {
                                SpriteDead(actid);
                            }
                        }
                    } else {
                        if (!actid.equals("")) {
                            int loop = wakeUpData.getLoop();
                            int currentLoop = 0;
                            if (loop != 0) {
                                currentLoop = searchForIdCnt(actid);
                            }
                            if (loop == 0 || loop > currentLoop) {
                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                preObj.setPosX(obj._currSpList.x);
                                preObj.setPosY(obj._currSpList.y);
                                preObj.setWidth(obj._currSpList.width);
                                preObj.setHeight(obj._currSpList.height);
                                preObj.setAlignxy(obj._currSpList._alignxy);
                                preObj.setPosition(wakeUpData.getPostion());
                                preObj._isCenterPos = obj._currSpList.getCenterPos();
                                makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, wakeUpData.getActid(), "");
                                makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, wakeUpData.getActid(), "");                            
                            }
                            clickToBgChange(wakeUpData.getActid());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Collision entries for a sprite. An entry applies only when the impact speed reaches its
     * strength, so a speed of 5.2 triggers an entry with strength 5 but not one with strength 6.
     * After that the shake-style rules apply.
     */
    private void eventCollisionAction(SpriteObject obj, float baseStrength) {
        if (obj.enableCollisionEvent()) {
            ArrayList<CollisionEventData> collisionDataList = obj.getCollisionData();
            if (collisionDataList != null) {
                for (CollisionEventData collisionData : collisionDataList) {
                    float strength = collisionData.getStrength();
                    if (baseStrength >= strength) {
                        String actid = collisionData.getActid();
                        if (collisionData.getAct().equals(WConst.ACT_DEAD)) {
                            if (actid.equals("")) {
                                if (obj.getCreateGroup()) {
                                    obj.setGroupDead(true);
                                    clickToSpriteGroupDead(obj.objId);
                                } else {
                                    obj._dead = true;
                                }
                            } else {
                                boolean chk = SpriteGroupDead(actid);
                                if (!chk) {
                                    SpriteDead(actid);
                                }
                            }
                        } else {
                            if (!actid.equals("")) {
                                int loop = collisionData.getLoop();
                                int currentLoop = 0;
                                if (loop != 0) {
                                    currentLoop = searchForIdCnt(actid);
                                }
                                if (loop == 0 || loop > currentLoop) {
                                    PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                    preObj.setPosX(obj.x);
                                    preObj.setPosY(obj.y);
                                    preObj.setWidth(obj.width);
                                    preObj.setHeight(obj.height);
                                    preObj.setAlignxy(obj._alignxy);
                                    preObj.setPosition(collisionData.getPostion());
                                    preObj._isCenterPos = obj.getCenterPos();
                                    makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, collisionData.getActid(), "");
                                    makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, collisionData.getActid(), "");
                                }
                                clickToBgChange(collisionData.getActid());
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Group version of eventCollisionAction, anchored on the group's current sprite.
     */
    private void eventCollisionGroupAction(SpriteGroupObject obj, float baseStrength) {
        if (obj.enableCollisionEvent()) {
            ArrayList<CollisionEventData> collisionDataList = obj.getCollisionData();
            if (collisionDataList != null) {
                for (CollisionEventData collisionData : collisionDataList) {
                    float strength = collisionData.getStrength();
                    if (baseStrength >= strength) {
                        String actid = collisionData.getActid();
                        if (collisionData.getAct().equals(WConst.ACT_DEAD)) {
                            if (actid.equals("")) {
                                obj._currSpList.setGroupDead(true);
                                clickToSpriteGroupDead(obj.getObjId());
                            } else {
                                boolean chk = SpriteGroupDead(actid);
                                if (!chk) {
                                    SpriteDead(actid);
                                }
                            }
                        } else {
                            if (!actid.equals("")) {
                                int loop = collisionData.getLoop();
                                int currentLoop = 0;
                                if (loop != 0) {
                                    currentLoop = searchForIdCnt(actid);
                                }
                                if (loop == 0 || loop > currentLoop){
                                    PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                    preObj.setPosX(obj._currSpList.x);
                                    preObj.setPosY(obj._currSpList.y);
                                    preObj.setWidth(obj._currSpList.width);
                                    preObj.setHeight(obj._currSpList.height);
                                    preObj.setAlignxy(obj._currSpList._alignxy);
                                    preObj.setPosition(collisionData.getPostion());
                                    preObj._isCenterPos = obj._currSpList.getCenterPos();
                                    makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, collisionData.getActid(), "");
                                    makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, collisionData.getActid(), "");                            
                                }
                                clickToBgChange(collisionData.getActid());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a count object's alarm entries and returns whether the count should be removed. That
     * is true when it is already dead, when a dead entry has no id, or when a dead entry names the
     * count's own id. Other entries spawn templates at the count's box with the no-position rule
     * and no loop limit.
     */
    private boolean alarmEvent(ArrayList<AlarmDispData> alarmList, CountObject obj) {
        boolean alldead = false;
        if (!obj.getDead()) {
            for (AlarmDispData disp : alarmList) {
                String actid = disp.getActid();
                String act = disp.getAct();
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "alarmEvent : " + actid + "," + act);
                if (act.equals(WConst.ACT_DEAD)) {
                    //sprite image remove
                    if (!actid.equals("")) {
                        boolean chk = SpriteGroupDead(actid);
                        if (!chk) {
                            SpriteDead(actid);
                        }
                        if (actid.equals(obj._objId)) {
                            alldead = true;
                        }
                    } else {
                        alldead = true;
                    }
                } else {
                    PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                    preObj.setPosX(obj._posx);
                    preObj.setPosY(obj._posy);
                    preObj.setWidth(obj._width);
                    preObj.setHeight(obj._height);
                    preObj.setAlignxy(obj._alignxy);
                    preObj.setPosition(ExValue.VALUE_NONE);
                    preObj._isCenterPos = false;
                    makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                    makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                }
            }
        } else {
            alldead = true;
        }
        return alldead;
    }
    
    /**
     * Handles a control's notification entries. Dead entries with an id kill matching groups or
     * sprites, and other entries spawn at the control's box under the loop limit. Returns true
     * when a dead entry has no id.
     */
    private boolean notiEvent(ArrayList<NotiDispData> notiList, ControlObject obj) {
        boolean alldead = false;
        for (int i = 0 ; i < notiList.size(); i++) {
            NotiDispData disp = notiList.get(i);
            String actid = disp.getActid();
            String act = disp.getAct();
            if (act.equals(WConst.ACT_DEAD)) {
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "notiEvent dead : " + actid + "," + act);
                //sprite image remove
                if (!actid.equals("")) {
                    boolean chk = SpriteGroupDead(actid);
                    if (!chk) {
                        SpriteDead(actid);
                    }
                } else {
                    alldead = true;
                }
            } else {
                int loop = disp.getLoop();
                int currentLoop = 0;
                if (loop != 0) {
                    currentLoop = searchForIdCnt(actid);
                }
                if (loop == 0 || loop > currentLoop) {
                    if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "notiEvent show : " + actid + "," + act);
                    PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                    preObj.setPosX(obj._posx);
                    preObj.setPosY(obj._posy);
                    preObj.setWidth(obj._width);
                    preObj.setHeight(obj._height);
                    preObj.setAlignxy(obj._alignxy);
                    preObj.setPosition(ExValue.VALUE_NONE);
                    preObj._isCenterPos = false;
                    makeSpriteClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");
                    makeSpriteGroupClick(ExValue.VALUE_NONE, ExValue.VALUE_NONE, preObj, actid, "");                        
                }
            }
        }
        return alldead;
    }
    
    /**
     * For each due schedule entry, tries both sprite templates and time groups with that id,
     * passing on the entry's start and end times and the optional physics position.
     */
    private void timeMakeSprite(ArrayList<TimeEventData> currShowList, float[] pos) {
        if (currShowList != null) {
            try {
                TimeEventData tmp = null;
                for (int i = 0; i < currShowList.size(); i++) {
                    tmp = currShowList.get(i);
                    String actid = tmp.getActid();
                    int sttime = tmp.getStartTime();
                    int endtime = tmp.getEndTime();
                    boolean isCreate = isMakeSprite(sttime, endtime, actid, pos);
                    //check to SpriteGroupData
                    isMakeSpriteGroup(sttime, endtime, actid, pos);
                }
            } catch (Exception e) {
                Log.v("Rendering", "Error timeMakeSprite : " + e.getMessage());
            }
        }
    }
    
    /**
     * Every template matching the id, not just the first, gets the times and is spawned. When a
     * position is given, the template is moved there and flagged so drawSpritePhysics places its
     * body at that point.
     */
    private boolean isMakeSprite(int sttime, int endtime, String actid, float[] pos){
        boolean state = false;
        try {
            SpriteData tmp = null;
            for (int i = 0; i < _spData.size(); i++) {
                tmp = _spData.get(i);
                if (tmp != null) {
                    String spId = tmp.getObjId();                    
                    if (spId.equals(actid)) {
                        tmp.setStartTime(sttime);
                        tmp.setEndTime(endtime);
                        if ((pos[0] != ExValue.VALUE_NONE) && (pos[1] != ExValue.VALUE_NONE)) {
                            tmp.setPosX(pos[0]);
                            tmp.setPosY(pos[1]);
                            tmp.setSpTimeAndPhysics(true);
                        }
                        makeSpriteObj(tmp, downScale, true, false, false, false);
                        state = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Rendering", "Error isMakeSprite : " + e.getMessage());
        }
        return state;
    }
    
    /**
     * Spawns time groups with the id, passing the position on as the group start.
     */
    private void isMakeSpriteGroup(int sttime, int endtime, String actid, float[] pos){
        SpriteGroupData tmp = null;
        for (int i = 0; i < _spGrpTimeList.size(); i++) {
            tmp = _spGrpTimeList.get(i);
            if (tmp != null) {
                String spId = tmp.getId();
                if (spId.equals(actid)) {
                    tmp.setStartTime(sttime);
                    tmp.setEndTime(endtime);
                    makeSpGroupObj(tmp, pos[0], pos[1], true, false);
                }
            }
        }
    }
    
    /**
     * On the first trail start, spawns trail sprites at the touch; every call re-enables per-frame
     * replay.
     */
    public void startTrail(MotionEvent event) {
        if (_spGrpTrailList != null) {
            if (!_bStartTrail) {
                actionTrail(true, event);
                _bStartTrail = true;
            }
            _bEndTrail = false;
        }
    }
    
    /**
     * Spawns trail sprites at the moving touch.
     */
    public void moveTrail(MotionEvent event) {
        if (_spGrpTrailList != null) {
            actionTrail(false, event);
        }
    }
    
    /**
     * Spawns one sprite per trail group at the raw screen point and remembers the event for
     * replay. The sprite is offset so its trail pixel sits on the finger: x 200, width 50 and a
     * trail pixel at x 10 give 160.
     */
    private void actionTrail(boolean isStart, MotionEvent event) {
        for (SpriteGroupObject sp : _spGrpTrailList) {
            if (sp != null) {
                _motionEvt = event; 
                float x = event.getRawX();
                float y = event.getRawY();
                if (ExValue.LOG_DISP) Log.v("Rendering", "trail1 -- " + x + ";;" + y);
                SpriteObject spList = sp.startAction(x, y, false);
                if (spList != null) {
                    //event postion
                    Point pt = spList.getTrailPixel();
                    if (_isHor) {
                        if (!_mOptionsData.getHorMode()) {
                            float rx = x;
                            float ry = y;
                            x = mBasicWidth - ry;
                            y = rx;
                        }
                    } 
                    spList.x = (x - spList.width) + pt.x;
                    spList.y = (y - spList.height) + pt.y;
                    if (ExValue.LOG_DISP) Log.v("Rendering", "trail -- " + spList.x + ";;" + spList.y + "--" + pt.x + "---" + pt.y);
                    inSpriteObjToItemMain(spList, isStart, true);                    
                }
            }
        }
    }
    
    /**
     * Stops replay. Only _bEndTrail changes; _bStartTrail stays set, so later starts rely on
     * moveTrail for spawning.
     */
    public void endTrail() {
        _bEndTrail = true;
        if (_motionEvt != null) {
            _motionEvt = null;
        }
    }
    
    private void setDirectTouchPosition(float psx, float psy) {
        _touchPointX = psx;
        _touchPointY = psy;
    }
    
    private float getDirectTouchPositionX() {
        return _touchPointX;
    }

    private float getDirectTouchPositionY(){
        return _touchPointY;
    }
    
    /**
     * Touch handling for groups, newest first, where each group's current sprite is hit-tested
     * through touchEventImp. A group that reacts to this touch phase but was missed respawns at
     * the touch. A runaway group that was hit respawns at a random point within the screen.
     * Sensor-moved sprites are not respawned, and the walk stops at the first group that was hit.
     */
    public void directTouchDown(MotionEvent event, int touchNum) {
        boolean touch = false;
        int dWidth = screenWidth;
        int dHeight = screenHeight;
        if (_spGroupObjList != null) {
            for (int i = _spGroupObjList.size() - 1; i >= 0; i--) {
                SpriteGroupObject obj = _spGroupObjList.get(i);
                SpriteObject sp = obj._currSpList;
                float ptx = event.getX();
                float pty = event.getY();
                if (mExceptionSize) {
                    ptx = (float)(ptx/1.5);
                    pty = (float)(pty/1.5);
                }
                _isSpriteClick = false;                
                touchEventImp(ptx, pty, false, false, sp);
                // The point is rotated after the hit test, which does its own rotation, and the
                // screen bounds are swapped for landscape random placement.
                if (_isHor) {
                if (!_mOptionsData.getHorMode()) {
                    float rx = ptx;
                    float ry = pty;
                    ptx = mBasicWidth - ry;
                    pty = rx;
                    dWidth = screenHeight;
                    dHeight = screenWidth;
                }
                }
                if (touchNum == ExValue.SG_TOUCH_DOWN) {
                    touch = obj.getTouchDown();
                } else if (touchNum == ExValue.SG_TOUCH_MOVE) {
                    touch = obj.getTouchMove();
                } else if (touchNum == ExValue.SG_TOUCH_UP) {
                    touch = obj.getTouchUp();
                }
                boolean runaway = sp.getRunAway();
                if (ExValue.LOG_DISP) Log.v("Rendering", "runaway : " + runaway + "," + touch + "," + _isSpriteClick + "**" + sp.objId);
                boolean chkSpReload = false;
                if (touch) {
                    if (!_isSpriteClick) chkSpReload = true;
                }
                if (runaway) {
                    if (_isSpriteClick) {
                        //make random pos
                        ExRandom rnd = new ExRandom();
                        ptx = rnd.randRange(dWidth);
                        pty = rnd.randRange(dHeight);
                        chkSpReload = true;
                    }
                }
                if (ExValue.LOG_DISP) Log.v("Rendering", "runaway2 : " + chkSpReload + "--" + ptx + "," + pty);
                if (chkSpReload) {
                    if (!sp.moveFunc.equals(WConst.MOVE_SENSOR) ) {
                        // The old sprite dies and the group emits a replacement at the chosen
                        // point.
                        sp._dead = true;
                        if (ExValue.LOG_DISP) Log.v("Rendering", "runaway checkReload : " + chkSpReload + "--" + ptx + "," + pty);
                        SpriteObject spList = obj.startAction(ptx, pty, true);
                        if (spList != null) {
                            inSpriteObjToItemMain(spList, true, true);
                        }
                    }                            
                }
                if (_isSpriteClick) {
                    _isSpriteClick = false;
                    break;
                }
            }
        }
    }

    /**
     * Starts a drag by spawning the sprite template at the touch. Only one drag runs at a time,
     * and makeSpriteObj captures the new sprite as the dragged one.
     */
    public void dragStartSp(String actid, float x, float y) {
        if (!_startDragEvt) {
            for (SpriteData sp : _spData) {
                String id = sp.getObjId();
                if (id.equals(actid)) {
                    _startDragEvt = true;
                    sp.setPosX(x);
                    sp.setPosY(y);
                    makeSpriteObj(sp, downScale, true, false, false, false);
                    break;
                }
            }
        }
    }
    
    /**
     * Same drag start for a group template; inSpriteObjToItemMain captures the first sprite it
     * emits.
     */
    public void dragStartGroup(String actid, float x, float y) {
        if (!_startDragEvt) {
            for (SpriteGroupData sp : _spGrpDataList) {
                String id = sp.getId();
                if (id.equals(actid)) {
                    _startDragEvt = true;
                    makeSpGroupObj(sp , x, y, true, false);
                    break;
                }
            }            
        }
    }
    
    /**
     * Moves the dragged sprite under the finger. Rotated landscape remaps the point first.
     * Absolute sprites convert to background coordinates by undoing the scroll offset and adding
     * the crop, or rdata's crops in hor mode. The radius is subtracted so the sprite centres on
     * the finger.
     */
    public void dragSprite(float x, float y) {
        if (_startDragEvt && _dragCurrSp != null) {
            if (_isHor) {
                if (!_mOptionsData.getHorMode()) {
                    float rx = x;
                    float ry = y;
                    x = mBasicWidth - ry;
                    y = rx;                    
                }
            }            
            if (_dragCurrSp.isAbsoulte()) {
                if (_isHor && _mOptionsData.getHorMode()) {
                    x = x + rdata._cropX;
                    y = y + rdata._cropY;
                } else {
                    x = x - mOffsetX + cropX;
                    y = y + cropY;
                }
            }
            _dragCurrSp.x = x - _dragCurrSp._xrad;
            _dragCurrSp.y = y - _dragCurrSp._yrad;
        }
    }

    /**
     * Ends a drag by killing the dragged sprite, or its group when the sprite was group-made.
     */
    public void dropSprite(MotionEvent event) {
        _startDragEvt = false;
        if (_dragCurrSp != null) {
            if (_dragCurrSp.getCreateGroup()) {
                _dragCurrSp.setGroupDead(true);
                clickToSpriteGroupDead(_dragCurrSp.objId);
            } else {                
                _dragCurrSp._dead = true;
            }
            _dragCurrSp = null;
        }
    }
    
    /**
     * Returns the first group template whose id equals objid, or null; a sprite without one is not
     * listed by inSpriteObjToItemMain.
     */
    private SpriteGroupData searchToGroupLayer(String objid) {
        SpriteGroupData spData = null;
        for (SpriteGroupData sp : _spGrpDataList) {
            if (sp.getId().equals(objid)) {
                spData = sp;
                break;
            }
        }
        return spData;
    }
    
    /** 
     * Counts the sprites in mItemsMain with the given id.
     * @param searhid sprite id
     * @return number of matching sprites
     */
    private int searchForIdCnt(String searhid) {
        // Sprites already marked dead but not yet removed by MakeAnimation still count toward the
        // loop limit.
        int cnt = 0;
        for (ItemsMain items : mItemsMain) {
            SpriteObject obj = items.getSpriteObject();
            if (obj != null) {
                String id = obj.objId;
                if (id.equals(searhid)) {
                    cnt++;
                }
            }
        }
        return cnt;
    }
    
    /**
     * Central hit test. Walking from the top of the draw list, each sprite's screen box is derived
     * from its stored coordinates and tested with strict inequalities, so edges do not count. The
     * first sprite hit fires its click or double-click entries, sound and link, and ends the
     * search unless its pixel filter lets the touch pass through. Text and control entries reached
     * first get their link and click actions. With cmpSp set, only that sprite is tested, once.
     */
    public void touchEventImp(float x, float y, boolean isdrag, boolean isClick, SpriteObject cmpSp) {
    try {
        //direct touch change axis for horizontal
        if (_isHor) {
            if (!_mOptionsData.getHorMode()) {
                if (ExValue.LOG_DISP) Log.v("Rendering", "touchEventImp : " + x + "," + y);
                float rx = x;
                float ry = y;
                x = mBasicWidth - ry;
                y = rx;
                if (ExValue.LOG_DISP) Log.v("Rendering", "touchEventImp2 : " + x + "," + y);
            }            
        } 
        
        if (ExValue.LOG_DISP) Log.v("Rendering", "touchEventImp : " + mItemsMain.size() + "x : " + x + "=-=" +  y);
        for (int i = mItemsMain.size() - 1; i >= 0; i--){
            ItemsMain main = mItemsMain.get(i);
            SpriteObject spriteObj = main.getSpriteObject();
            //replace direct touch pos
            if (cmpSp != null) {
                // A given sprite replaces each entry's own, and the break further down ends the
                // loop after one test.
                spriteObj = cmpSp;
            }
            if (spriteObj != null) {   
                float sposx = spriteObj.x; 
                float sposy = spriteObj.y; 
                // Absolute sprites sit in background coordinates, so the scroll offset is added
                // and the crops subtracted: x 300, offset -100 and cropX 60 give 140. Hor-mode
                // landscape instead uses the raw point and subtracts rdata's crops below.
                if (spriteObj.isAbsoulte()) {
                    if (spriteObj.getCenterPos()) {
                        sposx = (spriteObj.x - spriteObj._xrad + mOffsetX);
                        sposy = (spriteObj.y - spriteObj._yrad);
                        sposx = sposx - (float)cropX;
                        sposy = sposy - (float)cropY;
                        if (_isHor && _mOptionsData.getHorMode()) {
                            sposx = (spriteObj.x - spriteObj._xrad);
                            sposy = (spriteObj.y - spriteObj._yrad);
                        }
                    } else {
                        sposx = spriteObj.x + mOffsetX;
                        sposy = spriteObj.y;
                        sposx = sposx - (float)cropX;
                        sposy = sposy - (float)cropY;
                        if (_isHor && _mOptionsData.getHorMode()) {
                            sposx = spriteObj.x;
                            sposy = spriteObj.y;
                        }
                    }
                } else {
                    if (spriteObj.getCenterPos()) {
                        sposx = (spriteObj.x - spriteObj._xrad);
                        sposy = (spriteObj.y - spriteObj._yrad);
                    }
                }
                if (_isHor && _mOptionsData.getHorMode()) {
                if (spriteObj.isAbsoulte()) {
                    sposx = sposx - rdata._cropX;
                    sposy = sposy - rdata._cropY;                                                            
                }
                }
                float swidth = sposx + spriteObj.width; 
                float sheight = sposy + spriteObj.height; 
                int clickremove = ExValue.VALUE_NONE;
                if (sposx < x && swidth > x) {
                    if (sposy < y && sheight > y) {                            
                        boolean isGo = false;   
                        // Single taps use the click entries; other calls use the double-click
                        // entries.
                        if (isClick) {
                            isGo = spriteObj.getEnableClickEvent();
                        } else {
                            isGo = spriteObj.getEnableDoubleClickEvent();
                        }
                        _isSpriteClick = true;
                        if(ExValue.LOG_DISP) Log.v("Rendering", "touch : " + isClick + "-" + isGo + "-" + spriteObj.getEnableClickEvent());
                        int colonum = 0;
                        float pixelx = x - sposx;
                        float pixely = y - sposy;
                        // Pixel value under the touch, compared with each entry's opt; an entry is
                        // skipped when its opt is set and equals this value.
                        colonum = spriteObj.getColorPixel((int)pixelx, (int)pixely);
                        //use timer
                        if (spriteObj.isTimeEvtEnable()) {
                            if (spriteObj.showTotalCnt() > 0) {
                                isGo = false;
                            }
                        }
                        // In drag mode the sprite is swapped for its drag template, spawned at the
                        // touch minus the radius, and the original dies.
                        if (isdrag) {
                            //add dead 
                            dragStartSp(spriteObj.getDragEventData().getActid(), x - spriteObj._xrad, y - spriteObj._yrad);
                            dragStartGroup(spriteObj.getDragEventData().getActid(), x - spriteObj._xrad, y - spriteObj._yrad);
                            if (spriteObj.getCreateGroup()) {
                                spriteObj.setGroupDead(true);
                                clickToSpriteGroupDead(spriteObj.objId);
                            } else {
                                spriteObj._dead = true;
                            }
                            return;
                        }
                        if (isGo) {
                            ArrayList<ClickEventData> clickDataList = spriteObj.getClickDataList();
                            if (ExValue.LOG_DISP) Log.v("Rendering", "clickDataList : " + clickDataList.size());
                            if (clickDataList != null) {
                                ClickEventData cData = null;
                                for (int n = 0; n < clickDataList.size(); n++) {
                                    cData = clickDataList.get(n);
                                    clickremove = cData.getOpt();
                                    if (clickremove == ExValue.VALUE_NONE || colonum != clickremove) {
                                        String actid = cData.getActid();
                                        String act = cData.getAct();
                                        int position = cData.getPostion();
                                        int loop = cData.getLoop();
                                        int currentLoop = 0;
                                        if (loop != 0) {
                                            currentLoop = searchForIdCnt(actid);
                                        }
                                        if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "click ----> : " + actid + "," + spriteObj.getCreateGroup());
                                        // Click kills with an id try both the group and the
                                        // sprites of that id; without an id, the sprite and its
                                        // group die.
                                        if (act.equals(WConst.ACT_DEAD)) {
                                            if (!actid.equals("")) {
                                                //sprite image remove
                                                SpriteGroupDead(actid);
                                                SpriteDead(actid);
                                            } else {                                        
                                                spriteObj.setGroupDead(true);
                                                spriteObj._dead = true;
                                                clickToSpriteGroupDead(spriteObj.objId);
                                            }
                                        } else {
                                            if (loop == 0 || loop > currentLoop) {
                                                PreSpriteObjectProp preObj = new PreSpriteObjectProp();
                                                preObj.setPosX(spriteObj.x);
                                                preObj.setPosY(spriteObj.y);
                                                preObj.setWidth(spriteObj.width);
                                                preObj.setHeight(spriteObj.height);
                                                preObj.setAlignxy(spriteObj._alignxy);
                                                preObj.setPosition(position);
                                                preObj.preX = spriteObj._preObjx;
                                                preObj.preY = spriteObj._preObjy;
                                                preObj._isCenterPos = spriteObj.getCenterPos();
                                                // Spawns from absolute sprites get the scroll
                                                // magnitude added to the touch x, so they land in
                                                // background coordinates.
                                                float clickx = x;
                                                if (spriteObj.isAbsoulte()) {
                                                    //add mOffsetX
                                                    clickx = x + (float)Math.abs(mOffsetX);
                                                }                                        
                                                makeSpriteClick(clickx, y, preObj, actid, act);
                                                makeSpriteGroupClick(clickx, y, preObj, actid, act);
                                            }
                                            clickToBgChange(actid);
                                        }
                                    }
                                }
                            }
                            // When a comparison sprite was given, handling ends after its entries
                            // fire, skipping sound and link.
                            if (cmpSp != null) {
                                return;
                            }
                        }
                        //check pixel
                        if (colonum != clickremove || clickremove == ExValue.VALUE_NONE) {
                            if (spriteObj.getEnableClickSndEvent()) {
                                spriteObj.sndPlay(WConst.SOUND_CLICK);
                            }
                            if (spriteObj.getEnableLinkEvent()) {
                                spriteObj.gotoUrl();
                            }
                        }  
                        if (colonum != clickremove || clickremove == ExValue.VALUE_NONE) {
                            return;
                        }                     
                    }
                }
            }            
            if (cmpSp != null) {
                break;
            }
            // Text links use the same offset and crop conversion for absolute text, and rdata's
            // crops in hor-mode landscape.
            TextObject textObj = mItemsMain.get(i).getTextObject();
            if (textObj != null) {   
                int tposx = textObj._tposx;
                int tposy = textObj._tposy;
                if (textObj.isAbsoulte()) {
                    if (!_isHor || !_mOptionsData.getHorMode()) {
                        tposx += mOffsetX;
                        tposx -= cropX;
                        tposy -= cropY;
                    }
                }
                if (_isHor & _mOptionsData.getHorMode() & textObj.isAbsoulte()) {
                    tposx = tposx - rdata._cropX;
                    tposy = tposy - rdata._cropY;
                }            
                int twidth = tposx + textObj._twidth;
                int theight = tposy + textObj._theight;            
                if (tposx < x && twidth > x) {
                    if (tposy < y && theight > y) {
                        if (textObj.getEnableLinkEvent()) {
                            textObj.gotoUrl();
                        }
                    }
                }
            }
            // Controls react to any touch inside their box and do not stop the walk.
            ControlObject ctlObj = mItemsMain.get(i).getControlObject();
            if (ctlObj != null) {
                float sposx = ctlObj._posx;
                float sposy = ctlObj._posy;
                if (ctlObj.isAbsoulte()) {
                    if (!_isHor || !_mOptionsData.getHorMode()) {
                        sposx = sposx + (float)mOffsetX;
                        sposx = sposx - (float)cropX;                        
                        sposy = sposy - (float)cropY;
                    }
                }
                if (_isHor & _mOptionsData.getHorMode() & ctlObj.isAbsoulte()) {
                    sposx = sposx - (float)rdata._cropX;
                    sposy = sposy - (float)rdata._cropY;                        
                }            
                float swidth = sposx + ctlObj._width;
                float sheight = sposy + ctlObj._height;
                
                if (sposx < x && swidth > x) {
                    if (sposy < y && sheight > y) {
                        ctlObj.clickAction();
                    }
                }
            }
        }
    } catch (Exception e) {
        if (ExValue.LOG_DISP) Log.v("Rendering", "Error touchEventImp : " + e.getMessage());
    }    
    }
     
    /**
     * Kills groups with the given id after one of their sprites asked for it. APPEAR_ALL groups
     * die whole. Other groups die only if their current sprite is marked group-dead, and the first
     * such group ends the search.
     */
    private void clickToSpriteGroupDead(String deadid) {
    try {
    for (int i = _spGroupObjList.size() - 1; i >= 0; i--){
        SpriteGroupObject spGobj = _spGroupObjList.get(i);
        if (spGobj != null) {
            String actid = spGobj.getObjId();
            if (actid.equals(deadid)) {
                int appear = spGobj.getAppear();
                if (appear == ExValue.APPEAR_ALL) {
                    spGobj.setDead(true);
                } else {
                    if (spGobj._currSpList.getGroupDead()) {
                        spGobj.setDead(true);
                        if (!spGobj._currSpList._dead) spGobj._currSpList._dead = true;
                        break;             
                    }
                }
            }
        }
    }
    } catch (Exception e) {
        Log.v("Rendering", "Error clickToSpriteGroupDead : " + e.getMessage());
    }
    }

    /**
     * Marks every live sprite with the id dead; MakeAnimation later removes them and fires their
     * completion entries.
     */
    private void SpriteDead(String deadid) {
        for (int i = mItemsMain.size() - 1; i >= 0; i--){ 
            ItemsMain main = mItemsMain.get(i);
            SpriteObject spObj = main.getSpriteObject();
            if (spObj != null) {
                if (!spObj._dead) {
                String actid = spObj.objId;
                if (actid.equals(deadid)) {
                    spObj._dead = true;
                }
                }
            }
        }    
    }
    
    /**
     * Marks every group with the id, and its current sprite, dead. It returns whether any matched,
     * so callers fall back to SpriteDead only for ids that are not groups.
     */
    private boolean SpriteGroupDead(String deadid) {
        boolean chk = false;
        try {
            for (int i = _spGroupObjList.size() - 1; i >= 0; i--){
                SpriteGroupObject spGobj = _spGroupObjList.get(i);
                if (spGobj != null) {
                    String actid = spGobj.getObjId();
                    if (ExValue.LOG_DISP) Log.v("Rendering", "clickToSpriteGroupDead : " + i + "," + actid + "," + deadid + "," + _spGroupObjList.size());
                    if (actid.equals(deadid)) {
                        spGobj.setAllDead(true);
                        if (!spGobj._currSpList._dead) spGobj._currSpList._dead = true;
                        chk = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Rendering", "Error SpriteGroupDead : " + e.getMessage());
        }
        return chk;
    }
    
    /**
     * Switches the background to the event background with this id. Ids with no background record,
     * and the id already shown, do nothing, which is why callers pass every spawn id through here.
     */
    private void clickToBgChange(String id) {
        if (!_bgChangeCurrentId.equals(id)) {
            for (int i = 0; i < _bgEventData.size(); i++) {
                BackgroundData bgData = _bgEventData.get(i);
                if (bgData != null) {
                    String objId = bgData.getObjId();
                    if (objId.equals(id)) {
                        String imgPath = bgData.getImgPath();
                        String position = bgData.getPositon();
                        _bgChangeCurrentId = id;
                        mBgObj.changeBackgroundImage(imgPath, position, objId);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Removes the sprites bound to every scroll and creates those bound to the given scroll direction.
     * @param scrollnum scroll direction
     */
    public void BackgroundScrollEvent(int scrollnum) {
        //remove sprites of all scroll events
        ArrayList<String> allactid = mBgObj.getScrollActid(ExValue.SCROLL_ALL);
        if (allactid != null) {
            for (String actid : allactid) {
                SpriteDead(actid);
            }
        }
        //create sprites of this scroll direction
        ArrayList<String> listactid = mBgObj.getScrollActid(scrollnum);
        if (listactid != null) {
            for (String actid : listactid) {
                SpriteData spData = searchNewSpData(actid);
                // Only sprite templates are spawned for scroll ids; group ids are not looked up.
                if (spData != null) {
                    makeSpriteObj(spData, downScale, true, false, false, false);
                }
            }            
        }
    }
    
    /**
     * Lets the background show its scheduled images; it requires mBgObj to exist.
     */
    private void checkTimeCreateBg() {
        if (mBgObj.isTimeEvtEnable()) {
            mBgObj.showTimeImg();
        }        
    }
    
    /**
     * Advances one frame of scene logic, walking mItemsMain from the end so removals are safe.
     * Image and video sprites spawn their scheduled followers, run their timer, shake, web and
     * post-resume wake-up entries, and move. When one dies it fires its completion entries and
     * releases its body. Counts run alarms, controls act and analog clocks tick; then groups
     * advance, trails replay, and physics contacts fire collision entries.
     */
    public void MakeAnimation()
    {
        int physicsIndex = 0;
        // Physics bodies are paired with physics sprites by counting down from the last body while
        // walking backwards. With bodies 0 to 2 and physics sprites at list indices 2, 5 and 7,
        // index 7 pairs with body 2, index 5 with body 1 and index 2 with body 0. This relies on
        // bodies being added in list order.
        if (mWorld != null) physicsIndex = (mWorld.getBodyCount() - 1);
        for (int i = mItemsMain.size() - 1; i >= 0; i--){ 
            ItemsMain itemM = mItemsMain.get(i);
            SpriteObject spriteObj = itemM.getSpriteObject();
            if (spriteObj != null) {
                // Only image and video sprites take part in movement and sprite events.
                if (spriteObj.getSpriteType() == ExValue.SPRITE_TYPE_IMAGE || spriteObj.getSpriteType() == ExValue.SPRITE_TYPE_VIDEO) {
                    if (spriteObj.isTimeEvtEnable()) {
                        ArrayList<TimeEventData> currShowList = spriteObj.showTimeImg();
                        float [] pos = new float [2];
                        pos[0] = ExValue.VALUE_NONE;
                        pos[1] = ExValue.VALUE_NONE;
                        // A physics sprite passes its current point so its followers start where
                        // it is.
                        if (spriteObj.getPhysicsWorldEnable()) {
                            pos[0] = spriteObj.x;
                            pos[1] = spriteObj.y;
                        }
                        timeMakeSprite(currShowList, pos);
                    }
                    eventTimerAction(spriteObj);
                    eventShakeAction(spriteObj);                        
                    eventWebCompleteAction(spriteObj);
                    if (mIsCurrentWakeUp) eventWakeUpAction(spriteObj);
                    spriteObj.MoveSprite();
                    if (spriteObj.isDead()) {
                        if (ExValue.LOG_DISP) Log.v("Rendering", "makeani complete2 : " + spriteObj.objId + ";;;" + i);
                        eventCompleteAction(spriteObj);                    
                        //physics del 
                        if (spriteObj.getPyramind()) pyramidCount--;          
                        if (spriteObj.getPhysicsWorldEnable()) {
                            //destory
                            mWorld.destoryBodys(physicsIndex);
                        }
                        spriteObj.destory();
                        mItemsMain.remove(itemM);                
                    }
                    if (spriteObj.getPhysicsWorldEnable()) {
                        physicsIndex--;
                    }
                } 
            }
            TextObject textObj = itemM.getTextObject();
            if (textObj != null) {
                eventWebCompleteTextAction(textObj);
            }
            CountObject cntObj = itemM.getCountObject();
            if (cntObj != null) {
                if (!cntObj.getDead()) {
                    if (cntObj.getEnableAlarm()) {
                        ArrayList<AlarmDispData> dispDataList = cntObj.getAlarmData();
                        if (dispDataList != null) {
                            // A count whose alarms say it is finished is destroyed and removed.
                            boolean alldead = alarmEvent(dispDataList, cntObj);
                            if (alldead) {
                                cntObj.setDead(true);
                                cntObj.destory();
                                mItemsMain.remove(itemM);
                            }
                        }
                    }
                }
            }
            ControlObject ctlObj = itemM.getControlObject();
            if (ctlObj != null) {
                ctlObj.actionControl();
                if (ctlObj.getEnableNotiEvt()) {
                    ArrayList<NotiDispData> dispDataList = ctlObj.getNotiDispData();
                    if (dispDataList != null) {
                        boolean alldead = notiEvent(dispDataList, ctlObj);
                    }
                }
            }
            AnalogClockObject analogObj = itemM.getAnalogClockObject();
            if (analogObj !=null) {
                analogObj.calcAnalogTime();
            }
        }
        // Forward loop with i-- after each removal, so the next group is not skipped. A group may
        // die from its own emission or from its timer, shake or wake-up entries. Either way its
        // completion entries run before it is destroyed.
        for (int i = 0 ; i < _spGroupObjList.size() ; i++) {
            SpriteGroupObject obj = _spGroupObjList.get(i);
            if (obj != null) {
                if (!obj.getDead()) {
                    //make ani
                    eventTouchDownGroupAction(obj);
                    SpriteObject spList = obj.startAction(ExValue.VALUE_NONE, ExValue.VALUE_NONE, false);
                    if (spList != null) inSpriteObjToItemMain(spList, true, false);
                }                                
                //check: dead 
                if (obj.getDead()) {
                    eventCompleteGroupAction(obj);
                    obj.destory();
                    _spGroupObjList.remove(obj);
                    i--;
                } else {                    
                    eventTimerGroupAction(obj);
                    eventShakeGroupAction(obj);
                    if (mIsCurrentWakeUp) eventWakeupGroupAction(obj);
                    if (obj.getDead()) {
                        eventCompleteGroupAction(obj);
                        obj.destory();
                        _spGroupObjList.remove(obj);
                        i--;
                    }
                }
            }
        }
        //trail event check
        if (!_bEndTrail) {
            // Replays the last trail event each frame while the finger is down.
            if (_spGrpTrailList != null && _bStartTrail && _motionEvt != null) {
                moveTrail(_motionEvt);
            }
        }
        // Wake-up entries have now had their one frame.
        if (mIsCurrentWakeUp) mIsCurrentWakeUp = false;
        // event collision
        if (mWorld != null) {
            // Walks contact indices 0 to nSize - 1. Each body carrying a sprite with collision
            // events uses the value normalize returns for its linear velocity, the vector's
            // length, as impact strength.
            int i = 0;
            int nSize = mWorld.myContactListener.getContactPoint().size();
            if (nSize > 0) {
                while (mWorld.myContactListener.getContactPoint().get(0) != null) {
                    if (i > nSize - 1) break;
                    CustomContactPoint custPoint = mWorld.myContactListener.getContactPoint().get(i);
                    if (custPoint.shape1.getBody().m_userData != null) {
                        SpriteObject sp = (SpriteObject) custPoint.shape1.getBody().m_userData;
                        if (sp.enableCollisionEvent()) {
                            Vec2 v = custPoint.shape1.getBody().m_linearVelocity;
                            float velocity = v.normalize();
                            eventCollisionAction(sp, velocity);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "충돌 shape 1 : " + sp.objId + ":" + velocity);
                        }                        
                    }
                    if (custPoint.shape2.getBody().m_userData != null){
                        SpriteObject sp = (SpriteObject) custPoint.shape2.getBody().m_userData;
                        if (sp.enableCollisionEvent()) {
                            Vec2 v = custPoint.shape2.getBody().m_linearVelocity;
                            float velocity = v.normalize();
                            eventCollisionAction(sp, velocity);
                            if (ExValue.LOG_DISP) Log.v("Rendering", "충돌 shape 2 : " + sp.objId + ":" + velocity);
                        }
                        
                    }
                    Vec2 m_linearVelocity = custPoint.shape2.getBody().m_linearVelocity;
                    Vec2 m_force = custPoint.shape2.getBody().m_force;
                    i++;
                }
            }
            // Contacts are cleared every frame, so each is handled once.
            mWorld.myContactListener.setClearContactPoint();
        }
    }
    
    /**
     * Requests garbage collection and logs the list size.
     */
    private void manageInit() {
        System.gc();
        if (ExValue.LOG_DISP) {
            if (mItemsMain != null) Log.v("Rendering", "maageInit : " + mItemsMain.size());
        }
    }
    
    /**
     * Calendar.getTimeInMillis returns epoch milliseconds, so the zone set here does not change
     * the returned value.
     */
    public long getTimeZoneTime() {
        TimeZone mytimezone = TimeZone.getDefault(); 
        String locationText = mytimezone.getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(locationText));
        return cal.getTimeInMillis();
    }
    
    /**
     * Draws one frame. Unless isStop is set, it first runs background schedules and MakeAnimation.
     * It then draws the background and every list entry in order, rotated for landscape without
     * hor mode, and finally steps the physics world. A gap longer than ExValue.MILISEC_ONEMIN
     * since the previous frame rebuilds the count object instead of drawing it that frame.
     */
    public void run(Canvas canvas, boolean isStop) {
        long time = System.currentTimeMillis();
        boolean reloadCounter = false;
        //one minutes
        if (_previousTime != ExValue.VALUE_NONE && (Math.abs(time - _previousTime) > ExValue.MILISEC_ONEMIN)) {
            if (ExValue.LOG_DISP) {
                long num = Math.abs(time - _previousTime);
                Log.v("CountObject", "getAlarmData : " + _previousTime + "," + time + "--" + num);
            }
            reloadCounter = true;
        }
        this.misStop = isStop;
        if (!isStop) {
            //time event
            checkTimeCreateBg();            
            //start event
            MakeAnimation();
        }
        //rotate option
        canvas.save();
        if (_isHor) {
            if (!_mOptionsData.getHorMode()) {
                // Rotated landscape turns the canvas -90 degrees around the clip centre shifted
                // left by mHorDiff; a centre of (400, 240) with mHorDiff 160 pivots at (240, 240).
                int rotate = -90;
                Rect rect = new Rect();
                canvas.getClipBounds(rect);
                if (ExValue.PROGRAM_DEBUG) Log.v("Rendering", "run : " + mHorDiff + "," + rect.centerX() + "," + rect.centerY() + "," + cropY + "," + cropX);
                float px = -mHorDiff + rect.centerX();
                float py = rect.centerY();                
                canvas.rotate(rotate, px, py);
            }
        }
        //bg draw        
        if (mBgObj != null) {
            drawBg(canvas, mBgObj);
        }
        for (int i = 0 ; i < mItemsMain.size(); i++) {
            ItemsMain tmp = mItemsMain.get(i);
            SpriteObject spriteObj = tmp.getSpriteObject();            
            if (spriteObj != null) {
                // Physics sprites are drawn from their bodies even when dead, since
                // drawSpritePhysics checks that itself and must still advance the body index.
                if (spriteObj.getPhysicsWorldEnable()) {
                    drawSpritePhysics(canvas, spriteObj);
                    firstStartPhysics = true;
                } else if (spriteObj.getPreSetDataEnable()){
                    if (!spriteObj.isDead()) {
                        drawSettingSprite(canvas, spriteObj);
                    }
                } else if (spriteObj.getPyramind()){
                                            
                    // Pyramid rows are laid out once per frame, at the first pyramid sprite
                    // reached.
                    if (!pyramidStart) {
                        calcPyramid(spriteObj);
                    }                    
                    drawPyramidSprite(canvas, spriteObj);
                    pyramidStart = true;
                } else {
                    if (!spriteObj.isDead()) {
                        drawSprite(canvas, spriteObj);
                    }
                }
            }
            TextObject textObj = tmp.getTextObject();
            if (textObj != null) {
                textObj.changeText();
                drawText(canvas, textObj);
            }
            ClockObject clockObj = tmp.getClockObject();
            if (clockObj != null) {
                drawClock(canvas, clockObj);
            }
            DayObject dayObj = tmp.getDayObject();
            if (dayObj != null) {
                drawDay(canvas, dayObj);
            }
            ControlObject ctlObj = tmp.getControlObject();
            if (ctlObj != null) {
                drawControl(canvas, ctlObj);
            }
            CountObject cntObj = tmp.getCountObject();
            if (cntObj != null) {
                // Rebuilds the counter from mCountData rather than drawing the stale one.
                if (reloadCounter) {
                    //new data make
                    if (mCountData != null) {
                        mCountObj.setDead(true);
                        mCountObj.destory();
                        mItemsMain.remove(tmp);
                        makeCountObj(mCountData, true);
                    }
                } else {
                    if (!cntObj.getDead()) {
                        drawCount(canvas, cntObj);
                    }
                }
            }
            MoviePlayView mpObj = tmp.getVideoObject();
            if (mpObj != null) {
                drawVideo(canvas, mpObj);
            }
            
            AnalogClockObject analogclockObj = tmp.getAnalogClockObject();
            if (analogclockObj != null) {
                drawAnalogClock(canvas, analogclockObj);
            }
        }
        canvas.restore();
        // Per-frame cursors are reset for the next frame; the physics step runs after drawing.
        nWorldCount = 0;
        firstStartPhysics = false;
        pyramidStart = false;
        nPyramidLineNumber = 0;
        pyRow = 0;
        if (mWorld != null) mWorld.update();
        _previousTime = time;
    }  
    
    /**
     * Draws the background colour box and current image, shifted by the crops (rdata's in
     * landscape once it is set). Absolute backgrounds also get the scroll offset, except in
     * hor-mode landscape.
     */
    public void drawBg(Canvas canvas, BackgroundObject bgObj) {
        int posx, posy;

        if(_isHor){
                if (rdata != null) {
                    posx = mBgObj._posx - rdata._cropX;
                    posy = mBgObj._posy - rdata._cropY;                    
                } else {
                    posx = mBgObj._posx - cropX;
                    posy = mBgObj._posy - cropY;
                }
        }
        else{
            posx = mBgObj._posx - cropX;
            posy = mBgObj._posy - cropY;
        }

        if(mBgObj.enableColor) canvas.drawRect(mBgObj._boxRect, mBgObj._boxPaint);
        if(_isHor){
            if(mBgObj._imgCur != null){
                if(!_mOptionsData.getHorMode()){
                    if(bgObj.isAbsoulte()){
                        canvas.drawBitmap(mBgObj._imgCur, mOffsetX + posx , posy, mPaint);                        
                    } else {
                        canvas.drawBitmap(mBgObj._imgCur, posx, posy, mPaint);
                    }
                } else {
                    canvas.drawBitmap(mBgObj._imgCur, posx, posy, mPaint);
                }
            }
        } else {
            if(mBgObj._imgCur != null){
                if (bgObj.isAbsoulte()) {
                    canvas.drawBitmap(mBgObj._imgCur, mOffsetX + posx , posy, mPaint);                    
                } else {
                    canvas.drawBitmap(mBgObj._imgCur, posx, posy, mPaint);
                }
            }
        }
    }

    /**
     * Draws a physics sprite at its body, taking bodies in draw order through nWorldCount. A
     * sprite hidden by its schedule stores its body position, parks the body at the origin and
     * clears its coordinates. When it reappears, the body moves to the triggering sprite, and a
     * sprite flagged by isMakeSprite moves to its own point. World units convert by RATE, and the
     * angle times 57 approximates degrees. Only dynamic bodies are drawn.
     */
    private void drawSpritePhysics(Canvas canvas, SpriteObject spriteObj) {        
        if (spriteObj.getPhysicsWorldEnable()) {
            int showTotalCnt = 0;
            if (spriteObj.isTimeEvtEnable()) {
                showTotalCnt = spriteObj.showTotalCnt();
            }
            Body mBody = mWorld.getBody(nWorldCount);
            if(mBody != null){
                Shape mShape = mBody.getShapeList();
                if(mShape != null){
                    if(!spriteObj._dead){
                        Vec2 pos = mBody.getPosition(); 
                        // While showTotalCnt is positive, the sprite is treated as hidden.
                        if (showTotalCnt > 0) {
                            spriteObj.setPhysicsPos(pos.x, pos.y);
                            pos.x = 0.0f;
                            pos.y = 0.0f;
                            mBody.setXForm(pos, 0.0f);
                            spriteObj.x = ExValue.VALUE_NONE;
                            spriteObj.y = ExValue.VALUE_NONE;
                        } else {
                            // Both coordinates at VALUE_NONE mark a sprite that was parked while
                            // hidden and now needs its trigger's position.
                            if (spriteObj.isTimeEvtEnable() && (spriteObj.x == ExValue.VALUE_NONE && spriteObj.y == ExValue.VALUE_NONE)) {
                                SpriteObject spTime = searchSpriteObject(spriteObj.getTimeId());
                                if(spTime != null){
                                    pos.x = spTime.x / mWorld.RATE;
                                    pos.y = spTime.y / mWorld.RATE; 
                                    mBody.setXForm(pos, 0.0f);
                                } else {
                                    Log.e("Rendering", "physics : spTime is null");
                                }
                            }
                            if(spriteObj.getSpriteData().getSpTimeAndPhysics()) {
                                pos.x = spriteObj.x / mWorld.RATE;
                                pos.y = spriteObj.y / mWorld.RATE; 
                                mBody.setXForm(pos, 0.0f);
                                spriteObj.getSpriteData().setSpTimeAndPhysics(false);
                            }
                            float x = pos.x * mWorld.RATE;
                            float y = pos.y * mWorld.RATE;
                            canvas.save();
                            spriteObj.x = (x);
                            spriteObj.y = (y);
                            if (spriteObj.getCenterPos()) {
                                x = x - (float)spriteObj._xrad;
                                y = y - (float)spriteObj._yrad;
                            }
                            float rot = mBody.getAngle() *57;
                            if (mShape.getBody().isDynamic()) {
                                int w = (int)(spriteObj.width / 2 + x);
                                int h = (int)(spriteObj.height / 2 + y);
                                canvas.rotate(rot, w, h);
                                if(spriteObj.imgSprite != null){
                                    canvas.drawBitmap(spriteObj.imgSprite, x, y, null);
                                } else {
                                    Log.e("MyBox2d", "bitmap is null " + spriteObj.imgSprite);
                                }
                            }
                            canvas.restore();
                        }
                    }
                }
                // The index advances for every existing body, drawn or not.
                nWorldCount++;        
            }
        }
    } 
    
    /**
     * Lays out pyramid rows. With 10 sprites 100 wide on a 480 screen, widths accumulate until
     * they pass 480, giving two rows of 500 and five sprites per row. The last row is full size
     * and each row above shrinks by 0.2, so the scales are 1.0 and 0.8. Rows are centred
     * horizontally, starting at x -10 and 40, and stack upwards from the screen middle by half the
     * scaled height each.
     */
    private void calcPyramid(SpriteObject spriteObj) {
        int width = spriteObj.width;
        // Holds up to 100 row widths.
        pyTotalWidth = new int[100];
        int basicWidth = 0;
        int totalIndex = 0;
        for (int i = pyramidCount - 1; i >= 0; i--) {
            basicWidth += width;
            if (basicWidth > screenWidth) {
                pyTotalWidth[totalIndex] = basicWidth;
                totalIndex++;
                basicWidth = 0;
            } else {
                pyTotalWidth[totalIndex] = basicWidth;
            } 
        }
        // Sprites per row come from the first row's width: 500 / 100 = 5.
        pyramidLineCount = pyTotalWidth[0] / width;        
        int quotient = pyramidCount / pyramidLineCount;
        if (quotient < 0) {
            quotient = 0;
        }
        int remainder = (pyramidCount % pyramidLineCount);
        if (remainder > 0) {
            remainder = 1;
        }
        pyramidRowCount = quotient + remainder;
        pyScale = new float[pyramidRowCount];
        pyStartX = new float[pyramidRowCount];
        pyStartY = new float[pyramidRowCount];
        pyLineCount = new int[pyramidRowCount];
        float pyHeight = 0.0f;
        int nT = pyramidRowCount - 1;
        for (int i = nT; i >= 0; i--) {
            if (i == nT) {
                pyScale[i] = 1.0f;
            } else {
                pyScale[i] = 1.0f - (0.2f * (nT - i));
            }
            pyStartX[i] = (screenWidth / 2) - (pyTotalWidth[i] * pyScale[i] / 2.0f);
            pyHeight = pyHeight + (spriteObj.height * pyScale[i] / 2.0f); 
            pyStartY[i] = (screenHeight / 2) - pyHeight;
            pyLineCount[i] = pyramidLineCount;
        }
    }

    /**
     * Draws the next pyramid slot: sprite n in row r sits at startX + width * scale * n and is
     * scaled around its centre. After a full row the cursor moves to the next row. A sprite whose
     * bottom lies above the screen is marked dead.
     */
    private void drawPyramidSprite(Canvas canvas, SpriteObject spriteObj) {
        try {
            Paint pat = new Paint();
            pat.setAntiAlias(true);
            int xrad = spriteObj._xrad;
            int yrad = spriteObj._yrad;
            float spX;
            float spY;

            float scale = pyScale[pyRow];
            float startx = pyStartX[pyRow];
            float starty = pyStartY[pyRow];
            spX = startx + ((spriteObj.width * scale) * nPyramidLineNumber);
            spY = starty ;
            //if die
            if (spriteObj.height + spY < 0) {
                spriteObj._dead = true;
            }
 
            if(_isHor)
            {
                if(spriteObj.isAbsoulte()){
                spX = spX - (float)rdata._cropX;
                spY = spY - (float)rdata._cropY;
                }   
            }     
            
            canvas.save();
            // scale canvas
            float sx = scale;
            float sy = scale; 
            int w = (int)(spriteObj._xrad + spX);
            int h = (int)(spriteObj._yrad + spY);
            canvas.scale(sx, sy, w, h);
            canvas.drawBitmap(spriteObj.imgSprite, spX, spY, pat);
            canvas.restore();
            
            nPyramidLineNumber++;
            if (nPyramidLineNumber >= pyLineCount[pyRow]) {
                nPyramidLineNumber = 0;
                pyRow++;
            }
        } catch (Exception e) {
            Log.v("Error", "Rendering DrawPyramidSprite : " + e.getMessage());
        }
    }
    
    /**
     * Draws a sprite with a preset alpha, rotation around its centre, and percentage scale (150
     * means 1.5x) pivoting at its width and height. Absolute sprites use the same offset and crop
     * rules as drawSprite.
     */
    private void drawSettingSprite(Canvas canvas, SpriteObject spriteObj) {
        try {
            Paint pat = new Paint();
            pat.setAntiAlias(true);
            int xrad = spriteObj._xrad;
            int yrad = spriteObj._yrad;
            float spX;
            float spY;

            if (spriteObj.isAbsoulte()) {
                
                if (spriteObj.getCenterPos()) {
                    spX = (spriteObj.x - xrad + mOffsetX);
                    spY = (spriteObj.y - yrad);
                    spX = spX - (float)cropX;
                    spY = spY - (float)cropY;
                    //add horizontal x offset
                    if (_isHor && _mOptionsData.getHorMode()) {
                        spX = spriteObj.x - xrad;
                        spY = spriteObj.y - yrad;
                    }
                } else {
                    spX = (spriteObj.x + mOffsetX);
                    spY = spriteObj.y;
                    spX = spX - (float)cropX;
                    spY = spY - (float)cropY;
                    //add horizontal x offset
                    if (_isHor && _mOptionsData.getHorMode()) {
                        spX = spriteObj.x;
                        spY = spriteObj.y;
                    }
                }
            } else {
                if (spriteObj.getCenterPos()) {
                    spX = (spriteObj.x - xrad);
                    spY = (spriteObj.y - yrad);
                } else {
                    spX = spriteObj.x;
                    spY = spriteObj.y;
                }
            }
            //for horizontal
            if(_isHor && _mOptionsData.getHorMode())
            {
                if(spriteObj.isAbsoulte()){
                spX = spX - (float)rdata._cropX;
                spY = spY - (float)rdata._cropY;
                }   
            }   
            
            canvas.save();
            //alpha
            int alpha = spriteObj.mAlpha;
            pat.setAlpha(alpha);
            //rotate 
            int rotate = spriteObj.mRotate;
            int w = (int)(spriteObj._xrad + spX);
            int h = (int)(spriteObj._yrad + spY);
            canvas.rotate(rotate, w, h);
            //scale
            float sx = (float)spriteObj.mXScale / 100.0f;
            float sy = (float)spriteObj.mYScale / 100.0f; 
            canvas.scale(sx, sy, spriteObj.width, spriteObj.height);            
            canvas.drawBitmap(spriteObj.imgSprite, spX, spY, pat);
            canvas.restore();
        } catch (Exception e) {
            Log.v("Error", "Rendering DrawSettingSprite : " + e.getMessage() + ".." + spriteObj + "," + spriteObj.objId);
        }        
    }
    
    /**
     * Draws a regular sprite unless its schedule hides it. It converts to screen coordinates like
     * the hit test, applies alpha, rotation and scale effects around the sprite centre, adds any
     * fixed rotation, then draws at whole pixels.
     */
    private void drawSprite(Canvas canvas, SpriteObject spriteObj) {
       try {
            int spType = spriteObj.getSpriteType();
            int spriteTypeVideo = ExValue.SPRITE_TYPE_VIDEO;
            Paint pat = new Paint();
            pat.setAntiAlias(true);
            int xrad = spriteObj._xrad;
            int yrad = spriteObj._yrad;
            float spX;
            float spY;
            int showTotalCnt = 0;
            if (spriteObj.isTimeEvtEnable()) {
                showTotalCnt = spriteObj.showTotalCnt();
            }
            if (showTotalCnt <= 0) {
                if (spriteObj.isAbsoulte()) {                
                    if (spriteObj.getCenterPos()) {
                        spX = (spriteObj.x - xrad + mOffsetX);
                        spY = (spriteObj.y - yrad);
                        spX = spX - (float)cropX;
                        spY = spY - (float)cropY;
                        //add horizontal x offset
                        if (_isHor && _mOptionsData.getHorMode()) {
                            spX = spriteObj.x - xrad;
                            spY = spriteObj.y - yrad;
                        }
                    } else {
                        spX = (spriteObj.x + mOffsetX);
                        spY = spriteObj.y;
                        spX = spX - (float)cropX;
                        spY = spY - (float)cropY;
                        //add horizontal x offset
                        if (_isHor && _mOptionsData.getHorMode()) {
                            spX = spriteObj.x;
                            spY = spriteObj.y;
                        }
                    }
                } else {
                    if (spriteObj.getCenterPos()) {
                        spX = (spriteObj.x - xrad);
                        spY = (spriteObj.y - yrad);
                    } else {
                        spX = spriteObj.x;
                        spY = spriteObj.y;
                    }
                }
                //for horizontal
                if(_isHor && _mOptionsData.getHorMode())
                {
                    if(spriteObj.isAbsoulte()){
                    spX = spX - (float)rdata._cropX;
                    spY = spY - (float)rdata._cropY;
                    }   
                }
                canvas.save();
                //use alpha
                if (spriteObj.getEnableEffect(ExValue.EFFECT_ALPHA)) {
                    int alpha = (int)spriteObj.getEffectNum(ExValue.EFFECT_ALPHA);
                    pat.setAlpha(alpha);
                }
                int w, h;
                //rotate
                if (spriteObj.getEnableEffect(ExValue.EFFECT_ROTATE)) {
                    int rotate = (int)spriteObj.getEffectNum(ExValue.EFFECT_ROTATE);
                    w = (int)(spriteObj._xrad + spX);
                    h = (int)(spriteObj._yrad + spY);
                    canvas.rotate(rotate, w, h);                            
                }
                //scale 
                if (spriteObj.getEnableEffect(ExValue.EFFECT_SCALE)) {
                    float scale = spriteObj.getEffectNum(ExValue.EFFECT_SCALE);
                    float sx = scale;
                    float sy = scale; 
                    w = (int)(spriteObj._xrad + spX);
                    h = (int)(spriteObj._yrad + spY);
                    canvas.scale(sx, sy, w, h);
                }
                int right = (int)(spriteObj.width + spX);
                int bottom = (int)(spriteObj.height + spY);
                // A fixed rotation stacks on top of any rotate effect applied above.
                if (spriteObj._rotate != ExValue.VALUE_NONE) {
                    int rot = spriteObj._rotate;
                    w = (int)(spriteObj._xrad + spX);
                    h = (int)(spriteObj._yrad + spY);
                    canvas.rotate(rot, w, h);                            
                }                        
                canvas.drawBitmap(spriteObj.imgSprite, (int)spX, (int)spY, pat);
                canvas.restore();
            }
        } catch (Exception e) {
            Log.e("Error", "Rendering DrawSprite2 : " + e.getMessage() + ".." + spriteObj + "--" + spriteObj.objId);
        }        
    }

    /**
     * Draws a text box and its lines. Absolute text moves with the scroll offset and crops, and
     * the box rectangle is shifted by the same amount. The first baseline sits fontHeight -
     * fontHeight / 4 below the top and each next one a full height lower, so a height of 20 gives
     * 15, 35 and 55. Stroked text is drawn under the fill.
     */
    private void drawText(Canvas canvas, TextObject textObj) {
        Paint boxPaint = textObj.getBoxPaint();
        Rect boxRect = textObj.getBoxProp();
        Point point = textObj.getTextPoint();
        int boxX = point.x;
        int boxY = point.y;
        if (textObj.isAbsoulte()) {
            boxX = point.x + mOffsetX;
            boxX = boxX - cropX;
            boxY = boxY - cropY;
            //add horizontal x offset
            if (_isHor && _mOptionsData.getHorMode()) {
                boxX = point.x;
                boxY = point.y;
            }
            boxRect.offset(boxX - point.x, boxY - point.y);
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (textObj.isAbsoulte()) {
            boxX = boxX - rdata._cropX;
            boxY = boxY - rdata._cropY;
            boxRect.offset(-rdata._cropX, -rdata._cropY);
        }
        }
        // Without a background bitmap the box is filled with its paint; otherwise the bitmap is
        // drawn at the box's top-left corner.
        if (textObj.getBgBitmap() == null){
            canvas.drawRect(boxRect, boxPaint);
        } else {
            canvas.drawBitmap(textObj.getBgBitmap(), boxRect.left, boxRect.top, boxPaint);
        }
        Paint textOutPaint = textObj.getTextOutPaint();
        Paint textPaint = textObj.getTextPaint();
        ArrayList<String> listText = textObj.getText();
        
        // text pos arrangement
        int textx = boxX;
        int texty = boxY;
        int i = 0;        
           for (String st : listText) {
               if(i ==0){
                   texty += (textObj.mFontHeight - (textObj.mFontHeight / 4));
               } else {
                   texty += textObj.mFontHeight;
               }
               if (textObj.enableStroke()) {
                   //shadow text
                   canvas.drawText(st, textx, texty, textOutPaint);
               }
               canvas.drawText(st, textx, texty, textPaint);
               i++;
           }
    }

    /**
     * Draws the clock's digit bitmaps left to right from its position, each one advancing x by its
     * own width.
     */
    private void drawClock(Canvas canvas, ClockObject obj) {
        ArrayList<Bitmap> tmpClock = obj.getClockImg();
        int x = obj._posx;
        int y = obj._posy;
        if (obj.isAbsoulte()) {            
            x = obj._posx + mOffsetX;
            x = x - cropX;
            y = obj._posy - cropY;
            if (_isHor && _mOptionsData.getHorMode()){                
                x = obj._posx;
                // add vertical y
                y = obj._posy;
            }
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (obj.isAbsoulte()) {
        x = x - rdata._cropX;
        y = y - rdata._cropY;           
        }
        }
        int width = obj._width;
        if (tmpClock != null) {
            for(Bitmap tmp : tmpClock) {
                canvas.drawBitmap(tmp, x, y, mPaint);
                x = x + tmp.getWidth();
            }            
        }
    }

    /**
     * Draws the control's bitmap at its position, converted like the other absolute items.
     */
    private void drawControl(Canvas canvas, ControlObject obj) {
        int x = obj._posx;
        int y = obj._posy;
        if (obj.isAbsoulte()) {
            x = obj._posx + mOffsetX;
            x = x - cropX;
            y = obj._posy - cropY;
            if (_isHor && _mOptionsData.getHorMode()) {                
                x = obj._posx;
                // add vertical y
                y = obj._posy;
            }            
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (obj.isAbsoulte()) {
            x = x - rdata._cropX;
            y = y - rdata._cropY;  
        }
        }
        canvas.drawBitmap(obj._imgControlBitmap, x, y, mPaint);
    }
        
    /**
     * Refreshes the day image, then draws it at the converted position.
     */
    private void drawDay(Canvas canvas, DayObject obj) {
        int x = obj._posx;
        int y = obj._posy;
        if (obj.isAbsoulte()) {
            x = obj._posx + mOffsetX;
            x = x - cropX;
            y = obj._posy - cropY;
            if (_isHor && _mOptionsData.getHorMode()) {            
                x = obj._posx;
                // add vertical y
                y = obj._posy;
            }            
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (obj.isAbsoulte()) {
        x = x - rdata._cropX;
        y = y - rdata._cropY;  
        }
        }
        obj.getDay();
        canvas.drawBitmap(obj._imgDayBitmap, x, y, mPaint);
    }

    /**
     * Draws each part of the count at its own position, converted like the other absolute items.
     */
    private void drawCount(Canvas canvas, CountObject obj) {
        ArrayList<CountDispData> dispList = obj.getCurrentImgs();
        if (dispList != null) {
            for (CountDispData disp : dispList) {
                int x = disp.getPosX();
                int y = disp.getPosY();
                if (obj.isAbsoulte()) {
                    x = disp.getPosX() + mOffsetX;
                    x = x - cropX;
                    y = disp.getPosY() - cropY;
                    if (_isHor && _mOptionsData.getHorMode()) {                
                        x = disp.getPosX();
                        // add vertical y
                        y = disp.getPosY();
                    }            
                }
                if (_isHor && _mOptionsData.getHorMode()) {
                if (obj.isAbsoulte()) {
                x = x - rdata._cropX;
                y = y - rdata._cropY;  
                }
                }
                Bitmap bitmap = disp.getBitmap();
                canvas.drawBitmap(bitmap, x, y, mPaint);
                int right = disp.getWidth() + x;
            }
        }
    }

    /**
     * Renders the current video frame and draws it scaled to the object's size; nothing is drawn
     * before a frame bitmap exists.
     */
    private void drawVideo(Canvas canvas, MoviePlayView obj) {
        int x = obj._posx;
        int y = obj._posy;
        if (obj.isAbsoulte()) {
            x = obj._posx + mOffsetX;
            x = x - cropX;
            y = obj._posy - cropY;
            if (_isHor && _mOptionsData.getHorMode()) {                
                x = obj._posx;
                // add vertical y
                y = obj._posy;
            }
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (obj.isAbsoulte()) {
        x = x - rdata._cropX;
        y = y - rdata._cropY;  
        }
        }
        if (obj.mBitmap == null) return;
        obj.Rendering();
        // A scaled copy is made every frame, so the object's width and height decide the drawn
        // size.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(obj.mBitmap, obj._width, obj._height, true);
        canvas.drawBitmap(scaledBitmap, x, y, mPaint);
    }
    
    /**
     * Draws each clock layer rotated about the face centre by its current angle, so the hands turn
     * around the middle.
     */
    private void drawAnalogClock(Canvas canvas, AnalogClockObject obj) {
        int x = obj._posx;
        int y = obj._posy;
        if (obj.isAbsoulte()) {
            x = obj._posx + mOffsetX;
            x = x - cropX;
            y = obj._posy - cropY;
            if (_isHor && _mOptionsData.getHorMode()) {                
                x = obj._posx;
                // add vertical y
                y = obj._posy;
            }            
        }
        if (_isHor && _mOptionsData.getHorMode()) {
        if (obj.isAbsoulte()) {
            x = x - rdata._cropX;
            y = y - rdata._cropY;  
        }
        }
        int totalFrames = obj._totalFrames;
        for (int i = 0 ; i < totalFrames; i++) {
            canvas.save();
            int rotate = (int)obj._rotations[i];
            int w, h;
            w = x + (obj._width / 2);
            h = y + (obj._height / 2);
            canvas.rotate(rotate, w, h);
            if (ExValue.LOG_DISP) Log.v("Rendering", "drawAnalogClock : " + totalFrames + ":" + x + ":" + y + ":" + rotate + ":" + w + ":" + h);
            canvas.drawBitmap(obj._imgClock[i], x, y, mPaint);            
            canvas.restore();
        }
    }
    
    /**
     * Fills the screen with a colour whose alpha is 0.
     */
    public void drawBlackBg(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0, 0, 255, 0));
        canvas.drawRect(new Rect(0, 0, screenWidth, screenHeight), paint);
    }
    
    /**
     * Draws an error overlay: a black veil at alpha 178 of 255, a bold title, two centred lines
     * and, optionally, the retry button below them. With a downScale of 1 on an 800-high screen,
     * the title baseline is (800 - 76) / 2 - 50 = 312 and the lines sit at 352 and 372.
     */
    public void drawBlackRect(Canvas canvas, String msg, String msg1, String msg2, boolean isReTry, boolean isClick) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.argb(178, 0, 0, 0));
        canvas.drawRect(new Rect(0, 0, screenWidth, screenHeight), paint);
        // font settings
        int fontsize = (int)(48 * downScale);
        paint.setTextSize(fontsize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        int startPosY = (int)(76 * downScale);
        int posx = (screenWidth - (int)paint.measureText(msg)) / 2;
        int posy = (screenHeight - startPosY) / 2 - 50;
        canvas.drawText(msg, posx, posy, paint);
        // message
        fontsize = (int)(28 * downScale);
        paint.setTextSize(fontsize);
        posx = (screenWidth - (int)paint.measureText(msg1)) / 2;
        posy = posy + 40;
        canvas.drawText(msg1, posx, posy, paint);
        //error message
        posx = (screenWidth - (int)paint.measureText(msg2)) / 2;
        posy = posy + 20;
        canvas.drawText(msg2, posx, posy, paint);
        mErrButtonX = posx;
        mErrButtonY = posy;
        if (isReTry) {
            drawBlackButton(canvas, isClick);
        }
    }
    
    /**
     * Draws the retry button centred, 20 pixels under the last message line, and records its
     * bounds; after the example above it lands at y 392. The pressed image is used when isClick is
     * set.
     */
    public void drawBlackButton(Canvas canvas, boolean isClick) {
        Bitmap bitmap = null;
        Resources r = this.mContext.getResources();
        if (isClick) {
            bitmap = BitmapFactory.decodeResource(r, R.drawable.errorbutton_click);
        } else {
            bitmap = BitmapFactory.decodeResource(r, R.drawable.errorbutton);
        }
        int posx = (screenWidth - bitmap.getWidth()) / 2;
        int posy = mErrButtonY + 20;
        mErrButtonX = posx;
        mErrButtonY = posy;
        mErrButtonW = bitmap.getWidth();
        mErrButtonH = bitmap.getHeight();
        canvas.drawBitmap(bitmap, posx, posy, mPaint);
    }
    
    /**
     * Draws only the overlay's title line, at the same place as in drawBlackRect, without the
     * veil.
     */
    public void drawBlackText(Canvas canvas, String msg) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.argb(178, 0, 0, 0));
        int fontsize = (int)(48 * downScale);
        paint.setTextSize(fontsize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        int startPosY = (int)(76 * downScale);
        int posx = (screenWidth - (int)paint.measureText(msg)) / 2;
        int posy = (screenHeight - startPosY) / 2 - 50;
        canvas.drawText(msg, posx, posy, paint);
    }

    /**
     * Writes the device's build properties to the log.
     */
    public void DeviceInfo(){
        Log.e("BOARD", android.os.Build.BOARD);
        Log.e("BRAND", android.os.Build.BRAND);
        Log.e("CPU_ABI",android.os.Build.CPU_ABI);
        Log.e("DEVICE", android.os.Build.DEVICE);
        Log.e("DISPLAY",android.os.Build.DISPLAY);
        Log.e("FINGERPRINT",android.os.Build.FINGERPRINT);
        Log.e("HOST",android.os.Build.HOST);
        Log.e("ID",android.os.Build.ID);
        Log.e("MANUFACTURER", android.os.Build.MANUFACTURER);
        Log.e("MODEL",android.os.Build.MODEL);
        Log.e("PRODUCT",android.os.Build.PRODUCT);
        Log.e("TAGS",android.os.Build.TAGS);
        Log.e("TYPE",android.os.Build.TYPE);
        Log.e("USER",android.os.Build.USER);
    }
}
