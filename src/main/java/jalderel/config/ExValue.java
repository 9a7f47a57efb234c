/*
 * Holds the numeric codes and tuning values that other classes compare against, such as appearance
 * order, scroll direction, effects, device controls, alignment, touch events, time spans and debug
 * switches. Every field is public static but not final, so any code can reassign it at runtime,
 * and readers see the new value.
 */
package jalderel.config;

public final class ExValue {

	public static int APPEAR_RANDOM		= 1; // 랜덤
	public static int APPEAR_SEQUENCE	= 2; // 순차
	public static int APPEAR_ALL		= 0; // 전체
	public static int APPEAR_DIRECT = 3; // 직접입력... 
	
	public static float ZIGZAG_RAD = 96f; // 반지름 
	public static float ZIGZAG_PLUSX = 400f;
	public static float ZIGZAG_X = 300f;
	
	public static int SCROLL_NONE	= 0;
	public static int SCROLL_LEFT	= 1;
	public static int SCROLL_RIGHT	= 2;
	public static int SCROLL_ALL	= 3;
	
	public static int EFFECT_ALPHA = 0;
	public static int EFFECT_ROTATE = 1;
	public static int EFFECT_SCALE = 2;
	
	public static int MOVE_OPT_ONEWAY = 1;
	public static int MOVE_OPT_TWOWAY = 2;
	public static int MOVE_OPT_DEFAULT = 0;
	
	
	//----- 기기 제어 
	public static int CONTROL_CALL = 1;
	public static int CONTROL_WIFI = 2;
	public static int CONTROL_BLUETOOTH = 3;
	public static int CONTROL_GPS = 4;
	public static int CONTROL_3G = 5;
	public static int CONTROL_BATTERY = 6;
	public static int CONTROL_SIGNAL = 7; 
	//----음량 조절
	public static int AUDIO_SLIENT = 0;
	public static int AUDIO_NORMAL = 1;
	public static int AUDIO_VIBRATE = 2;
	
	
	public static int REQUEST_ENABLE_BT = 3;
	
	/**
	 * These match the 1600 absolute and 800 relative design widths that ScreenSizeCal keeps in its
	 * own private fields.
	 */
	public static int IMAGE_LARGE_WIDTH = 1600;
	public static int IMAGE_NOR_WIDTH = 800;
	/**
	 * AlignCalc returns this value for an unrecognised alignment character, and its position
	 * methods then leave the coordinate unchanged.
	 */
	public static int SP_ALIGN_NONE = -1;
	/**
	 * The X and Y alignment codes share the values 0 to 2, so an alignment int has meaning only
	 * together with its axis.
	 */
	public static int SP_XALIGN_LEFT = 0;
	public static int SP_XALIGN_CENTER = 1;
	public static int SP_XALIGN_RIGHT = 2;
	public static int SP_YALIGN_TOP = 0;
	public static int SP_YALIGN_CENTER = 1;
	public static int SP_YALIGN_BOTTOM = 2;
	
	public static int SPRITE_TYPE_IMAGE = 0;
	public static int SPRITE_TYPE_VIDEO = 1;
	
	/**
	 * The touch codes are powers of two (1, 2, 4), so each occupies its own bit.
	 */
	public static int SG_TOUCH_DOWN = 1;
	public static int SG_TOUCH_UP = 2;
	public static int SG_TOUCH_MOVE = 4;
	public static int SG_SPEED_NONE = -1;
	
	public static int COMPLETE_CURRENT_POSITION = 1;
	public static int COMPLETE_PREVIOUS_POSITION = 2;
	public static int COMPLETE_SELF_POSITION = 3;  // 자신위치로.. 움직인것처럼 처리
	
	public static int VALUE_NONE = -1;
	public static int VALUE_MIN_1000 = -1000;
	
	public static int PHYSICS_SHAPE_RECT		= 1;
	public static int PHYSICS_SHAPE_CIRCLE		= 2;
	public static int PHYSICS_SHAPE_POYGON		= 3;
	
	public static int ACTION_DELAY = 100; // 0.1sec 
	/**
	 * MILISEC_HOUR and MILISEC_ONEHOUR hold the same 3,600,000 milliseconds.
	 */
	public static int MILISEC_HOUR = (60*60*1000);
	public static int MILISEC_ONEHOUR = (60*60*1000);
	public static int MILISEC_ONEMIN = (60*1000*1);
	public static int MILISEC_ONESEC = (1000);
	
	public static float CLICK_SPEEDUP = 3.0f; // 3 x quickly;
	
	public static int HONEYCOM = 11;
	// int overflow: the stored value is negative
	public static int DAY_OF_30 = 1000 * 60 * 60 * 24 * 30;
	

	public static int SPRITE_LOADTYPE_FULL = 1;
	public static int SPRITE_LOADTYPE_EACH = 0;

	public static int PHYSICS_LAYER_TOP = 0;
	public static int PHYSICS_LAYER_CURRENT = 1;
	/**
	 * XML_DEBUG and LOG_DISP copy PROGRAM_DEBUG once, when the class is initialised; later
	 * assignments to PROGRAM_DEBUG do not change them.
	 */
	public static boolean PROGRAM_DEBUG  = false;
	public static boolean XML_DEBUG  = PROGRAM_DEBUG;
	public static boolean LOG_DISP  = PROGRAM_DEBUG;
	
	
}
