/*
 * Builds and tracks the live sprite for a group of sprite definitions, choosing which definition
 * to use by an appear mode (random, sequence, direct or all). The constructor copies the group
 * settings; the caller then calls startAction repeatedly, which reads sensor tilt when configured,
 * decides whether a new sprite is due, picks an index into the sprite-data list and builds the
 * object in makeSpriteObject. In direct mode, calcRandom and calcDirect first compute a speed
 * vector, a bounding box and a direction index, and that index selects the list entry. The methods
 * share the current index, the last group position, the bounds, the speed and the dead flags. The
 * event setters store timer, complete, shake, touch-down, wake-up and collision lists, which the
 * caller polls through the matching getters.
 */
package jalderel.Object;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

import jalderel.Object.data.ShakeReturnData;
import jalderel.Object.data.TimerReturnData;
import jalderel.config.BasicScreen;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.SpriteData;
import jalderel.data.SpriteGroupData;
import jalderel.data.event.CollisionEventData;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.MoveEventData;
import jalderel.data.event.ShakeEventData;
import jalderel.data.event.TimerEventData;
import jalderel.data.event.TouchDownEventData;
import jalderel.data.event.wakeupEventData;
import jalderel.event.SensorMoveEvent;
import jalderel.event.ShakeEvent;
import jalderel.event.TimerEvent;
import jalderel.util.rand.ExRandom;

/**
 * <pre>
 *
 * SpriteGroupObject
 *
 * </pre>
 */
public class SpriteGroupObject {

	//定数<Consts>
	private int TOTAL_SEC = 60; // 制限時間
	//コンテキスト
	private Context _context = null;
	//SurfaceViewインスタンス
	private SurfaceHolder _holder = null;
	//スプライト動作設定
	private String _appear = ""; 			// random sequence direct all:重複なし
	private String _func = ""; 				// 動作設定
	private int _time = 0; 					// 表示時間
	private String _opt = ""; 				// オプション
	private float _speedx = 0f;        		// X軸スピード
	private float _speedy = 0f;        		// Y軸スピード
	/**
	 * Velocity for the next sprite, taken from the tilt axes in startAction or computed by
	 * calcRandom; it is passed to the move event only in direct mode.
	 */
	private float _spx;              	// X軸スピード
	private float _spy;              	// Y軸スピード
    private float _initb;                // 初期角度
	private BasicScreen _basicScreen = null;	// 画面サイズ
	private CreateObjects _createObj = null;
	/**
	 * Numeric form of _appear, assigned only when startAction picks an index, so it reads 0 before
	 * the first build.
	 */
	private int _nAppear = 0;				// 出現方法

	/**
	 * Index into _spData of the definition to build next; in direct mode it is the direction index
	 * 0–7 from calcDirect.
	 */
	private int _nCurrNum = 0;				// 現在位置
	/**
	 * Holds the single sprite most recently built by makeSpriteObject.
	 */
	public SpriteObject _currSpList = null;	// 生成されたActoion

	private ArrayList<SpriteData> _spData = null;	// Actionデータ

	/**
	 * True from construction until the first build; it lets the first startAction build in
	 * one-by-one mode, and it stops makeSpriteObject from overriding the first sprite's position.
	 */
	private boolean _isInit = false;					// 初期化済み
	/**
	 * Remaining sprite count for APPEAR_ALL, decremented in setDead.
	 */
	private int _nSpriteObjectCnt = 0;		// _spDataのカウント
	private float _downScale = 0f;				// 縮小サイズ
	private String _show = "";
	private int _xpixel = 0;			// 押し戻し隙間X
	private int _ypixel = 0;
	private String _cbox = "";			// 当たり判定
	private String _extrafunc = "";
	private int _touch = 0;
	private String _actid = "";
	private boolean _dead = false;
	/**
	 * Maximum number of sprites to build, where 0 means no limit; _deadCnt below counts the builds
	 * made so far.
	 */
	private int _loop = 0;
	private int _deadCnt = 0;
	private String _alignxy = "";
	private boolean _isClickToTarget = false;	// Click
	private int _screenWidth = 0;			// 画面サイズ
	private int _screenHeight = 0;
	private float _rndSpeed = 0f;				// 速度選択
	private SpriteData _currentSpData = null;
	private boolean _runaway = false;
	private boolean _isClickCreate = false;				// Clickして生成する
	private int _direct = 0;
	/**
	 * Last known position of the group's sprite, VALUE_NONE until recorded; later builds start
	 * from it.
	 */
	private float _posX = ExValue.VALUE_NONE;	// 画面上の表示されているX
	private float _posY = ExValue.VALUE_NONE;	// 画面上の表示されているY
	private float mMouseX = ExValue.VALUE_NONE;	// クリックX
	private float mMouseY = ExValue.VALUE_NONE;	// クリックY
	private boolean isDefaultData = false;	// stillの場合
	private int _destL = 0;
	private int _destT = 0;
	/**
	 * These initialisers run while _screenWidth and _screenHeight are still 0, so both bounds
	 * start at 0 until calcRandom assigns them.
	 */
	private int _destR = _screenWidth;
	private int _destB = _screenHeight;
	/**
	 * Touch target used when _isClickToTarget is set.
	 */
	private float _mousex = 0f;
	private float _mousey = 0f;
	/**
	 * Set by getTouchDown and consumed once by getTouchDownEvtData.
	 */
	private boolean mIsTouchDown = false;
	/**
	 * Set by calcRandom when a touch coordinate steers the movement.
	 */
	private boolean _isTouch = false;			// Touch true
	
	//イベント<Event>
	private boolean _enableTimerEvent = false;	// タイマーイベントチェック
	private ArrayList<TimerEvent> _timerEvt;	// タイマーイベントリスト
	private ArrayList<TimerEventData> _timerEvtDataList = null;	// タイマーイベントデータ保持用
	private ArrayList<CompleteEventData> _cmpEvtList = null;		// 消えた時に呼ばれるイベントリスト
	private boolean _enableCompEvt = false;						// 消えた時に呼ばれるイベントチェック
	//センサーイベント<Event>
	private ShakeEvent shake = null;
	private boolean enableShakeEvent = false;	//シェイクイベントを使うチェック
	private ArrayList<TouchDownEventData> _touchdownEvtList = null;		// タッチダウンイベントリスト
	private boolean _enableTouchdownEvt = false;						
	private boolean enableWakeUpEvent = false;						// アクションが終了したことを知らせるイベントチェック
	private ArrayList<wakeupEventData> mWakeUpEvtList = null;	// アクションが終了したことを知らせるイベントリスト
	private boolean enableCollisionEvent = false;						// 衝突イベントチェック
	private ArrayList<CollisionEventData> mCollisionEvtList = null;	// 衝突イベントリスト
	
	/**
	 * Created only when the move function is MOVE_SENSOR.
	 */
	private SensorMoveEvent sensorEvt = null;
	/**
	 * Sprite position saved at the previous sensor step; startAction compares against it to skip
	 * moves under half a pixel.
	 */
	private float senPreX = 0f;
	private float senPreY = 0f;
	private SpriteGroupData _spGrpData;
	  
	/**
	 * コンストラクタ
	 * 
	 * @param c
	 *            コンテキスト
	 * @param spData
	 *            SpriteGroupデータ
	 * @param basicScreen
	 *            画面マージンデータ
	 */
	public SpriteGroupObject(Context c, SpriteGroupData spData,
			BasicScreen basicScreen, float downScale, SurfaceHolder holder) {
		// The screen height must be read before SensorMoveEvent is created, because that object is
		// built with it.
		_context = c;
		
		//属性インスタンス
		_spGrpData = spData;
		
		_appear = spData.getAppear();
		_func = spData.getFunc();
		_time = spData.getTime();
		_opt = spData.getOpt();
		_speedx = spData.getSpeedx();
		_speedy = spData.getSpeedy();
		_show = spData.getShow();
		_spData = spData.getSpriteData();
		_cbox = spData.getCBox();
		_extrafunc = spData.getExtraFunc();
		_xpixel = spData.getXPixel();
		_ypixel = spData.getYPixel();
		_touch = spData.getTouch();
		_actid = spData.getId();
		_loop = spData.getLoop();
		_runaway = spData.getRunAway();

		_basicScreen = basicScreen;
		_downScale = downScale;
		_holder = holder;

	  	// 画面サイズを退避
		_screenWidth = basicScreen.getScreenWidth();	// 幅
		_screenHeight = basicScreen.getScreenHeight();	// 高さ	  	 

		//mousemove
		if (_func.equals(WConst.MOVE_SENSOR)) {
			// The X random range gives the sensor speed; only its magnitude is kept.
			int rndStx = _spGrpData.getRandomXStart();
			int rndEnx = _spGrpData.getRandomXEnd();
			ExRandom exRnd = new ExRandom();
			float rndSpeed = exRnd.randSpeed(rndStx, rndEnx);
			//速度初期化
			_rndSpeed = Math.abs(rndSpeed);
			//X,Y軸センサーイベントインスタンス生成
			sensorEvt = new SensorMoveEvent(_context, Math.abs(rndSpeed), _screenHeight);						
		}

		//create object
		_createObj = new CreateObjects(_context,_basicScreen);

		// Lets the first startAction build regardless of the show mode.
		_isInit = true;

		// _spData must be non-null, because size() is called on it here.
		_nSpriteObjectCnt = _spData.size();
		
	}

	/**
	 * returns current Appear
	 *
	 * @param none
	 * @return int (ExValue.APPEAR_RANDOM, APPEAR_SEQUENCE, APPEAR_DIRECT, APPEAR_ALL)
	 */
	public int getAppear() {
		return _nAppear;
	}

	/**
	 * changeScreen out change Screen
	 *
	 * @param 'width:int
	 * @param 'height:int
	 * @return none
	 */
	public void changeScreen(int width, int height) {
		// Only the size is stored; the bounds take the new size on the next calcRandom.
		_screenWidth = width;
		_screenHeight = height;
	}	
	
	/**
	 * destory　<br>
	 * 破棄処理
	 */
	public void destory(){
		// Releases the sensor, the shake event and the current sprite; the shake reference is not
		// cleared.
		if(sensorEvt != null){
			sensorEvt.destory();
			sensorEvt = null;
		}		
		if(shake != null) shake.destory();
		if(_currSpList != null){
			_currSpList.destory();
			_currSpList = null;
		}
	}
	
	/**
	 * checkDeadCount<br>
	 * カウント終了時dead設定
	 */
	private boolean checkDeadCount() {
		// Example with _loop 3: after three builds _deadCnt is 3, so the next call marks the
		// current sprite and the group dead, resets the count and returns true, and startAction
		// stops building. _currSpList is set whenever _deadCnt is above 0, because the count rises
		// only in makeSpriteObject.
		boolean ret = false;
		if (_loop != 0) {
			if (_loop <= _deadCnt) {
				_currSpList._dead = true;
				_dead = true;
				_deadCnt = 0;
				ret = true;
			}
		}
		return ret;
	}

    /**
     * set Clack Create<br>
     * Click生成設定
     *
     * @param  boolean isClick<br>   true:Create OK
     * @return none
     */
	public void setClickCreate(boolean isClick) {
		_isClickCreate = isClick;
	}
	
	/**
	 * setStartPos<br>
	 * 開始ポジション設定
	 * 
	 * @param float x
	 * @param float y
	 */
	public void setStartPos(float x, float y){
		if(ExValue.LOG_DISP)	Log.v("spriteGroupObject", "---> setStartPos : " + x + "====" + y);
		
			// Every definition gets the same coordinates, which also become the group's position.
			for (SpriteData sp : _spData) {
				_posX = x;
				sp.setPosX(x);
				_posY = y;
				sp.setPosY(y);
			}		
		}

	/**
	 * calcDirect<br>
	 * Change Direct
     *
     * @param directx・・X方向
     * @param directy・・Y方向
     * @return 方向番号
     */
    private int calcDirect(float directx,float directy){
        // Maps a direction vector to eight indices: the vector's signs choose a diagonal, and
        // angles near an axis are then overridden to 0 left, 3 right, 6 up or 7 down, as labelled
        // below. Example (3,4): atan2 gives 53.1°, the signs give 4, and no band matches, so the
        // result is 4. Example (5,1): 11.3° falls in the right band, so the result is 3.
        int direct = 0;
        double radian;
    	
        // Both differences are taken as absolute values, so the angle lies within 0–90°, and the
        // signs come from comparing the sprite position with the touch point.
        if(_isClickToTarget){
    		//タッチ座標への角度
    		radian = Math.atan2(Math.abs(_mousey - _posY), Math.abs(_mousex - _posX));

    		// 座標の大小で値を反転
        	if (_posX > _mousex)
        		directx = -1;
        	else
        		directx = 1;
			      
        	if(_posY > _mousey)
        		directy = -1;
        	else
        		directy = 1;
		      
        } else
	        radian = Math.atan2(directy,directx);

        // 角度計算
        double degree = (radian/Math.PI)*180;

        if(directx < 0){
            if(directy > 0)
                direct = 1;
            else if( directy < 0)
                direct = 2;
            else
                direct = 0;
        } else if(directx > 0){
            if(directy > 0)
                direct = 4;
            else if( directy < 0)
                direct = 5;
            else
                direct = 3;
        } else{
            if(directy > 0)
                direct = 6;
            else if(directy < 0)
                direct = 7;
        }

        // A degree of exactly 0 falls to the else branch and matches its right band.
        if(degree > 0){
            if(degree >= 0 && degree < 22)
                direct = 3;//右
            else if(degree > 68 && degree <= 112)
                direct = 6; //上
            else if(degree > 157 && degree <= 180)
                direct = 0; //左
        } else{
            if(degree >= -180 && degree < -157)
                direct = 0;//左
            else if(degree > -112 && degree <= -68)
                direct = 7;//下
            else if(degree > -22 && degree <= 0)
                direct = 3;//右
        }
        return direct;
    }	
    
    /**
     * getLoopTime<br>
     * Get Loop Time
     *
     * @param  none
     * @return 現在のSpriteObjectが終了していればtrue
     */
  	private boolean getLoopTime(){
  		// When the current sprite has died, its final position is saved so that the next sprite
  		// starts there.
  		boolean isNext = false;
  		if(_currSpList.isDead()){
  			isNext = true;
  			_posX = _currSpList.x;
  			_posY = _currSpList.y;
  		}
  		return isNext;
  	}
    
	/**
	 * startAction<br>
	 * 次のSpriteObjectを生成して返す
	 */
    public SpriteObject startAction(float mousex, float mousey, boolean speedUp){
    	// Returns null when nothing is built on this call.
    	SpriteObject sp = null;

		//mousemove
		if(sensorEvt != null){
			_spx = sensorEvt.getxAxis();
			_spy = sensorEvt.getyAxis();			
			if (_func.equals(WConst.MOVE_SENSOR)) {
				if (_currSpList != null) {
					// If the tilt would move the sprite less than 0.5 on both axes from the saved
					// position, the call ends here, skipping both the timer reset and any build.
					if (Math.abs(_currSpList.x + _spx - senPreX) < 0.5
							&& Math.abs(_currSpList.y + _spy - senPreY) < 0.5) {
						return sp;
					} else {
						senPreX = _currSpList.x;
						senPreY = _currSpList.y;
					}
				}
			}			
			// Moves the current sprite by the tilt before deciding whether to build.
			if(_currSpList != null)	_currSpList.moveSensorGroup(_spx, _spy);
		}
		mMouseX = mousex;
		mMouseY = mousey;
		// A real touch restarts every timer event.
		if (mousex != ExValue.VALUE_NONE) {
			setTimerStartTimeInit();
		}

    	// A sprite is built on the first call, on every call when the show mode is not one-by-one,
    	// or once the current sprite has died. Short-circuiting means getLoopTime runs only in
    	// one-by-one mode after the first build, and checkDeadCount runs only while the group is
    	// alive.
    	if((_isInit || !_show.equals(WConst.SHOW_ONEBYONE) || getLoopTime())
    			&& !_dead && !checkDeadCount()){

			if (!isDefaultData) {
				SpriteData spriteData = _spData.get(0);
				int totalCnt = _spData.size(); // array数

				if (_appear.equals(WConst.APPEAR_RANDOM)) {
					_nAppear = ExValue.APPEAR_RANDOM;
					// generate random number
					Random rnd = new Random();
					// nextInt gives 0..totalCnt-1 and throws on an empty list.
					_nCurrNum = rnd.nextInt(totalCnt);
				} else if (_appear.equals(WConst.APPEAR_SEQUENCE)) {						
						_nAppear = ExValue.APPEAR_SEQUENCE;
						checkArrayNum();
				
				} else if (_appear.equals(WConst.APPEAR_DIRECT)) {
					_nAppear = ExValue.APPEAR_DIRECT;
					
					// The sensor tilt supplies the vector directly; otherwise calcRandom must set
					// _spx and _spy before calcDirect reads them. The direction index is used as
					// the list index, so fewer than eight definitions falls back to the retry in
					// makeSpriteObject.
					if(_func.equals(WConst.MOVE_SENSOR)){
						_direct = calcDirect(_spx,_spy);
						_nCurrNum = _direct;							
					}else{
						calcRandom(mousex,mousey,spriteData,speedUp);
						_direct = calcDirect(_spx,_spy);
						_nCurrNum = _direct;
					}
				} else if (_appear.equals(WConst.APPEAR_ALL)) {
					_nAppear = ExValue.APPEAR_ALL;
					// Stops once every definition has been built.
					if (_spData.size() <= _nCurrNum){
						return sp;
					}
				}
		
			}

			makeSpriteObject(mousex,mousey);
			
			isDefaultData = false;
			_isInit = false;
			
			if(_appear.equals(WConst.APPEAR_ALL)){
				// Advances only after a build, so each definition is built once.
				_nCurrNum++;
			}
			
			sp = _currSpList;
		}
    	
    	return sp;
    }

	/**
	 * checkArrayNum<br>
	 * Spriteデータの配列番号が超えていたら０に設定
	 */
	private void checkArrayNum() {
		// array num error
		if(ExValue.LOG_DISP)	Log.v("SpriteGroupObject", "check : " + _nCurrNum + ":" + _spData.size());
		// Wraps a past-the-end index; with 3 definitions, index 3 becomes 0.
		if (_nCurrNum >= _spData.size())
			_nCurrNum = 0;

		if (_spData.size() == 1)
			_nCurrNum = 0;
		
	}

	/**
	 * getDefaultData<br>
	 * 現在番号のSpriteデータを返す
	 * @return Spriteデータ
	 */
	public SpriteData getDefaultData() {
		isDefaultData = false;
		SpriteData spriteData = null;
		
		// In all mode, a past-the-end index is clamped to the last entry and null is returned;
		// other modes index directly and throw if the index is out of range.
		if(_nAppear == ExValue.APPEAR_ALL){
			// array num error
			if (_nCurrNum >= _spData.size()){
				_nCurrNum = _spData.size() - 1;
				spriteData = null;
			}else{
				spriteData = _spData.get(_nCurrNum);
			}
		}else{
			spriteData = _spData.get(_nCurrNum);
		}
		return spriteData;
	}
	
	/**
	 * getCurrentData<br>
	 * _currentSpDataで　生成されたSpriteObjectのSpriteデータを取り出す
	 * @return Spriteデータを返す。
	 */
	public SpriteData getCurrentSpData(){
		return _currentSpData;
	}

	/**
	 * makeSpriteObject<br>
	 * SpriteObjectを生成し、_currSpListに設定する
	 * 
	 * @param mousex
	 *            X軸タッチ座標
	 * @param mousey
	 *            Y軸タッチ座標
	 */
	private void makeSpriteObject(float mousex,float mousey) {
		// The shared SpriteData is changed temporarily and its position restored at the end, so
		// other builds of the same entry start from its stored position.
		try {
			SpriteData spriteData = null;
			spriteData = _spData.get(_nCurrNum);
	
			// posx and posy are read after this, so the touch coordinates remain in the data after
			// the restore.
			if(_extrafunc.equals(WConst.EVENT_TYPE_TRAIL)){
				spriteData.setPosX(mousex);
				spriteData.setPosY(mousey);
			}
	
			if(ExValue.LOG_DISP)	Log.v("SpriteGroupObject", "makeSpriteObject : " + _nCurrNum);
			
			if(spriteData == null)
				Log.v("SpriteObjectGroup", "spirteData error");
			
			_currentSpData = spriteData;
			
			MoveEventData evt = spriteData.getMoveEventObj();
	
			// Group settings override the sprite's own settings only when they are non-empty.
			if (!_func.equals("")){
				evt.setFunc(_func);
			}
	
			if (!_opt.equals(""))
				evt.setOption(_opt);
	
			//SpriteGroup Data データを渡す
			if(_spGrpData.getRandomXStart() != 0){
				evt.setRandomX(_spGrpData.getRandomXStart(),_spGrpData.getRandomXEnd());
			}
			if(_spGrpData.getRandomYStart() != 0){
				evt.setRandomY(_spGrpData.getRandomYStart(),_spGrpData.getRandomYEnd());
			}
			
			if(!_extrafunc.equals("")){
				// For physics moves the extra function names a body shape; otherwise it is passed
				// on together with the push-back gaps.
				if(_func.equals(WConst.MOVE_PHYSICS)){
					if(_extrafunc.equals(WConst.PHYSICS_SHAPE_RECT)){
						evt.setShape(ExValue.PHYSICS_SHAPE_RECT);
					} else if(_extrafunc.equals(WConst.PHYSICS_SHAPE_CIRCLE)){
						evt.setShape(ExValue.PHYSICS_SHAPE_CIRCLE);
					} else if(_extrafunc.equals(WConst.PHYSICS_SHAPE_POYGON)){
						evt.setShape(ExValue.PHYSICS_SHAPE_POYGON);
					}				
				} else {
					evt.setExtraFunc(_extrafunc);
					evt.setXPixel(_xpixel);
					evt.setYPixel(_ypixel);
				}
			}
			
			// Direct mode sends the bounds and velocity computed in calcRandom to the move event.
			if(_nAppear == ExValue.APPEAR_DIRECT){
				evt.setCBox(_cbox);
				spriteData.setCenterPos(true);
				evt.setDestL(_destL);			
				evt.setDestR(_destR);			
				evt.setDestT(_destT);			
				evt.setDestB(_destB);

                evt.setSpeedx(_spx);
                evt.setSpeedy(_spy);
                
                if(_isClickToTarget){
                    // 動作ロジック設定
                    evt.setFunc(WConst.MOVE_TOUCH_8);	                
                    // 移動角度設定
                    evt.setInitB(_initb);	                
                    //タッチ座標設定
                    evt.setTargetX(_mousex);
                    evt.setTargetY(_mousey);
                }
				
				evt.setTouch(_touch);
				evt.setRunAway(_runaway);

				// The touch-target setting is cleared, so it applies to one sprite only.
				_isClickToTarget = false;
			}
			
			float posx = spriteData.getPosX();
			float posy = spriteData.getPosY();
			
			// After the first build, the new sprite starts at the group's last position, except
			// for MOVE_TARGET moves.
			if(!_isInit){
	    		String type = evt.getType();
				if (_posX != ExValue.VALUE_NONE) {
					if(!type.equals(WConst.MOVE_TARGET)){
						spriteData.setPosX(_posX);
						spriteData.setPosY(_posY);	
					}
				}
			}
	
			if(ExValue.LOG_DISP)	Log.v("SpriteGroupObject", "makeobje : " + posx + "," + posy + "," + _posX + "," + _posY);
			SpriteObject sp = _createObj.makeSpriteObj(spriteData, _downScale, true,
					false, true, _holder);
			sp.setCreateGroup(true);
			if(_nAppear == ExValue.APPEAR_DIRECT){
				sp.setCenterPos(true);
			}
			// _time is passed as the sprite's dead count.
			sp.setDeadCount(_time);
			_currSpList = sp;
	
			// The index may run past the end here; checkArrayNum wraps it on the next sequence
			// pick.
			if (_nAppear == ExValue.APPEAR_SEQUENCE) {
				if (_spData.size() > 1)
					_nCurrNum++;
			}

			// Counts builds for checkDeadCount.
			_deadCnt++;
			
			// 元の位置に戻す
			spriteData.setPosX(posx);
			spriteData.setPosY(posy);
		} catch(Exception e){
			Log.v("SpriteGroupObject", "Error : makeSpriteObject " + e.getMessage());
			int num = _nCurrNum;
			checkArrayNum();	
			// 番号が変わった時だけ作り直す
			if (_nCurrNum != num)
				makeSpriteObject(mousex,mousey);
		}
	}

	/**
	 * calcConflic<br>
	 * Mouse move時の移動可能画面サイズを算出
	 * 
	 * @param spData
	 */
	private void calcConflic(SpriteData spData) {
		// Narrows the bounds by half the sprite size; in landscape it uses the live sprite's size,
		// in portrait the data's size. It only ever tightens a bound.
		int offsetx = 0;
		int offsety = 0;

		if (_screenWidth > _screenHeight) {
			if (_currSpList != null) {
				offsetx = _currSpList.width / 2;
				offsety = _currSpList.height / 2;
			}
		} else {
			if (spData != null) {
				offsetx = spData.getWidth() / 2;
				offsety = spData.getHeight() / 2;
			}
		}

		if(_destL < offsetx)
			_destL = offsetx;
		
		if(_destT < offsety)
			_destT = offsety;
		
		if(_destR > _screenWidth - offsetx)
			_destR = _screenWidth - offsetx;
		
		if(_destB >_screenHeight - offsety)
			_destB = _screenHeight - offsety;

	}
	
	/**
	 * calcRandom<br>
	 * ランダムを算出
	 * 
	 * @param posx
	 * @param posy
	 * @param spData
	 * @param speedUp
	 */
	public void calcRandom(float posx, float posy, SpriteData spData,boolean speedUp) {
		// Picks a random target inside the screen inset by half the sprite size, aims _spx and
		// _spy at it with a random speed, and spans the bounds between the current position and
		// the target. Example: from (100,100) to (400,500) at speed 5, the angle is 53.13°, so
		// _spx is 3, _spy is 4, _destR is 400 and _destB is 500.
		int tempx = 0;
		int tempy = 0;
		
		
		// Falls back to the definition's position when no group position has been recorded yet.
		if (_posX == ExValue.VALUE_NONE) {
			_posX = spData.getPosX();
		}
		if (_posY == ExValue.VALUE_NONE) {
			_posY = spData.getPosY();
		}

		// Random
		ExRandom exRnd = new ExRandom();
		int rndStx = _spGrpData.getRandomXStart();
		int rndEnx = _spGrpData.getRandomXEnd();
		float rndSpeed = exRnd.randSpeed(rndStx, rndEnx);
		
		int offsetx = 0;
		int offsety = 0;

		if (_screenWidth > _screenHeight) {
			if (_currSpList != null) {
				offsetx = _currSpList.width / 2;
				offsety = _currSpList.height / 2;
			}
		} else {
			if (spData != null) {
				offsetx = spData.getWidth() / 2;
				offsety = spData.getHeight() / 2;
			}
		}
		
		_destL = offsetx;
		_destT = offsety;
		_destR = _screenWidth - offsetx;
		_destB = _screenHeight - offsety;

        tempx = randomRange(offsetx, _screenWidth - offsetx);
        tempy = randomRange(offsety, _screenHeight - offsety);

		if(_posX <= tempx){
			_destR = tempx;			
		} else {
			_destL = tempx;
		}
		
		if(_posY <= tempy){
			_destB = tempy;			
		} else {
			_destT = tempy;
		}

		// ＡＴＡＮ算出
		double atan = Math.atan2(tempy - _posY, tempx - _posX);
		// 角度計算
		double degree = (atan / Math.PI) * 180.0;
		
		//speedx,speedy設定
		double radian = Math.toRadians(degree);		
		// Random値を画面上歩く程度のスピード
		float speed = Math.abs(rndSpeed);
		// 速度計算
		_spx = (float) (Math.cos(radian) * speed);
		// 速度計算
		_spy = (float) (Math.sin(radian) * speed);
		float diffx = 0f;
		float diffy = 0f;
				
		// A touch coordinate replaces the random target, but the steering below applies only when
		// both differences are non-zero.
		if(posx != ExValue.VALUE_NONE){
			tempx = (int) posx;
			diffx = posx - _posX;
			_isTouch = true;
		}
		if(posy != ExValue.VALUE_NONE){
			tempy = (int) posy;
			diffy = posy - _posY;
			_isTouch = true;
		}
		
		if(diffx!=0f && diffy!=0f){
			// Random値を画面上歩く程度のスピード
			speed = Math.abs(rndSpeed);
	
			if(speedUp) speed = speed * ExValue.CLICK_SPEEDUP;
	
			// When the range end is not -1, the end's magnitude replaces the random speed.
			if (rndEnx != -1){
				speed = Math.abs(rndEnx);	
	
				if(speedUp) speed = speed * ExValue.CLICK_SPEEDUP;	
			}
			
			//speedx,speedy設定
			atan = Math.atan2(posy - _posY, posx - _posX);
			degree = (atan / Math.PI) * 180.0;
			radian = Math.toRadians(degree);
			// 速度計算
			_spx = (float) (Math.cos(radian) * speed);
			// 速度計算
			_spy = (float) (Math.sin(radian) * speed);
	
			_destL = offsetx;
			_destT = offsety;
			_destR = _screenWidth - offsetx;
			_destB = _screenHeight - offsety;
			
			// Each bound is set to the touch point and clamped to the inset screen.
			if(_posX < tempx){
				_destR = tempx;	
				
				if(_destR > _screenWidth - offsetx)
					_destR = _screenWidth - offsetx;
							
			} else {
				_destL = tempx;
				
				if(_destL < offsetx)
					_destL = offsetx;
			}
			
			if(_posY < tempy){
				_destB = tempy;	
				
				if(_destB > _screenHeight - offsety)
					_destB = _screenHeight - offsety;				
			} else {
				_destT = tempy;
				
				if(_destT < offsety)
					_destT = offsety;
			}
		}

	}

	/**
	 * getFunc<br>
	 * ファンクション取得
	 * @return func
	 */
	public String getFunc() {
		return _func;
	}
	
	// Touch event
	public boolean getTouchDown(){
		mIsTouchDown = true;
		// Tests the touch-down bit and, as a side effect, arms mIsTouchDown for
		// getTouchDownEvtData.
		return (_touch & ExValue.SG_TOUCH_DOWN) == ExValue.SG_TOUCH_DOWN ? true : false;
	}
	public boolean getTouchUp(){
		return (_touch & ExValue.SG_TOUCH_UP) == ExValue.SG_TOUCH_UP ? true : false;
	}
	public boolean getTouchMove(){
		return (_touch & ExValue.SG_TOUCH_MOVE) == ExValue.SG_TOUCH_MOVE ? true : false;
	}
	
	public boolean isMoveToTouch(){
		return _isTouch;
	}
	public boolean getRunAway(){
		return _runaway;
	}
	public String getObjId(){
		return _actid;
	}
	// SpriteObject
	public SpriteObject getSpriteObject(){
		return _currSpList;
	}
	
	public void setDead(boolean dead) {
		// In all mode the group dies only after as many calls as there are definitions; with 3
		// entries, the third call sets it.
		if(_nAppear == ExValue.APPEAR_ALL){
			_nSpriteObjectCnt--;
			
			if(_nSpriteObjectCnt <= 0){
				_dead = dead;
			}
			if(ExValue.PROGRAM_DEBUG)	Log.v("SpriteGroupObject", "setDead  :  " + _nSpriteObjectCnt + "," + _dead  + "," + dead);
		} else {
			_dead = dead;
		}
	}
	
	/**
	 * Sets the flag directly, skipping the all-mode countdown.
	 */
	public void setAllDead(boolean dead) {
		_dead = dead;
	}
	
	public boolean getDead() {
		return _dead;
	}
	
	/**
	 * Each entry is wrapped in a TimerEvent; any exception disables timer events.
	 */
	public void setTimerEvent(ArrayList<TimerEventData> timerEvtList) {
		try{
			_enableTimerEvent = true;
			_timerEvt = new ArrayList<TimerEvent>();
			for (int i = 0; i < timerEvtList.size(); i++) {
				TimerEvent tEvt = new TimerEvent(timerEvtList.get(i));
				_timerEvt.add(tEvt);
			}	
		}catch(Exception e){
			_enableTimerEvent = false;
		}
			
	}
	
	/**
	 * A fired timer is restarted from the current time, and the sprite position is attached when
	 * requested. A finished timer is removed, with i-- keeping the loop on the next element. Once
	 * no timers remain, timer events are disabled.
	 */
	public ArrayList<TimerReturnData> getTimerData() {
		ArrayList<TimerReturnData> timerDataList = new ArrayList<TimerReturnData>();
		for (int i=0;i< _timerEvt.size();i++) {
			TimerReturnData timerData = _timerEvt.get(i).checkTimerData();
			if(timerData != null){
				if (timerData.getPostion() == ExValue.COMPLETE_CURRENT_POSITION) {
					timerData.setPrePosX(_currSpList.x);
					timerData.setPrePosY(_currSpList.y);
				}
				timerDataList.add(timerData);
				long current = System.currentTimeMillis();
				_timerEvt.get(i).setStartTimeInit(current);
			} else {
				if(_timerEvt.get(i)._dead)
					_timerEvt.remove(i--);
			}
		}		
		
		if(_timerEvt.size() == 0)
			_enableTimerEvent = false;
		return timerDataList;
	}
	
	public void setTimerStartTimeInit(){
		if (_timerEvt != null) {
			long current = System.currentTimeMillis();
			for (int i=0;i < _timerEvt.size();i++) {
				_timerEvt.get(i).setStartTimeInit(current);
			}
		}
	}	

	public void setTimerComplete(){
		
	}

	public boolean getEnableTimerEvent() {
		return _enableTimerEvent;
	}

	/**
	 * The current sprite's position is recorded for previous-position entries, so _currSpList must
	 * exist if any such entries are present.
	 */
	public void setCompleteEvent(ArrayList<CompleteEventData> cmpEvtList){
		_cmpEvtList = cmpEvtList;
		_enableCompEvt = true;
		
		setCmpCurrPostion();
	}
	
	public boolean enableCompleteEvent(){
		return _enableCompEvt;
	}
	
	public void setCmpCurrPostion(){
		if(_cmpEvtList != null){
			for (CompleteEventData cmp : _cmpEvtList) {
				if (cmp.getPostion() == ExValue.COMPLETE_PREVIOUS_POSITION) {
					cmp.setPrePosX(_currSpList.x);
					cmp.setPrePosY(_currSpList.y);
				}
			}
		}
	}

	/**
	 * Returns the list only once the group is dead, and null before that.
	 */
	public ArrayList<CompleteEventData> getCompleteEvtData(){
		ArrayList<CompleteEventData> list = null;
		if(_dead){
			list = _cmpEvtList;
		}
		return list;
	}

	// between n1,n2 大小返回任意数字
	public int randomRange(int n1,int n2){
		// The result is inclusive at both ends: with 10 and 20 there are 11 possible values.
		return (int)(Math.random() * (n2 - n1 + 1) ) + n1;
	}
	//SensorEvent
	public void setShakeEvent(ArrayList<ShakeEventData> shakeEvtList) {
		enableShakeEvent = true;
		shake = new ShakeEvent(_context,shakeEvtList);
	}
	
	/**
	 * setShakeEvent must have been called first.
	 */
	public ArrayList<ShakeReturnData> getShakeReturnData(){
		return shake.getShakeReturnData();
	}
	
	public boolean enableShakeEvent(){
		return enableShakeEvent;
	}
	
	public void shakeEventComplete(){
		shake.initShakeReturnData();		
	}
	
	//端末をタッチした場合のイベント
	public void setTouchDownEvent(ArrayList<TouchDownEventData> touchdownEvtList){
		_touchdownEvtList = touchdownEvtList;
		_enableTouchdownEvt = true;
		setTouchDownCurrPostion();
	}
	
	public boolean enableTouchDownEvent(){
		return _enableTouchdownEvt;
	}
	
	public void setTouchDownCurrPostion(){
		if(_touchdownEvtList != null){
			for (TouchDownEventData cmp : _touchdownEvtList) {
				if (cmp.getPostion() == ExValue.COMPLETE_PREVIOUS_POSITION) {
					cmp.setPrePosX(_currSpList.x);
					cmp.setPrePosY(_currSpList.y);
				}
			}
		}
	}

	/**
	 * Returns the list once per touch-down, after the current sprite has died, by clearing the
	 * flag.
	 */
	public ArrayList<TouchDownEventData> getTouchDownEvtData(){
		ArrayList<TouchDownEventData> list = null;
		if(_currSpList._dead){
			if(mIsTouchDown){
				mIsTouchDown = false;
				list = _touchdownEvtList;
			}
		}
		return list;
	}
	
	//WakeUpEvent
	public void setWakeUpEvent(ArrayList<wakeupEventData> wakeupEvtList){
		mWakeUpEvtList = wakeupEvtList;
		enableWakeUpEvent = true;
	}
	
	public ArrayList<wakeupEventData> getWakeUpData(){
		return mWakeUpEvtList;
	}
	
	public boolean enableWakeUpEvent(){
		return enableWakeUpEvent;
	}
	
	//CollisionEvent
	public void setCollisionEvent(ArrayList<CollisionEventData> collisionEvtList){
		mCollisionEvtList = collisionEvtList;
		enableCollisionEvent = true;
	}
	
	public ArrayList<CollisionEventData> getCollisionData(){
		return mCollisionEvtList;
	}
	
	public boolean enableCollisionEvent(){
		return enableCollisionEvent;
	}
}
