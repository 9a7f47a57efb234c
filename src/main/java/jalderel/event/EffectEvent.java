package jalderel.event;

import jalderel.config.ExValue;
import jalderel.config.WConst;

/**
 * Moves one effect value (alpha, rotation or scale, chosen by func) from a start number toward an
 * end number, one step per calculate call. setFunc and setOpt map string names to ExValue codes,
 * and unknown or null names fall back to none or default. setStNum resets the current value and
 * direction, so calling it again restarts the run. setEndNum and setSpeed take effect on the next
 * step without a reset.
 */
public class EffectEvent {

	private int			_func		= ExValue.VALUE_NONE;		// ExValue.EFFECT_*
	private int			_opt		= ExValue.MOVE_OPT_DEFAULT;	// ExValue.MOVE_OPT_*
	private float		_stNum		= 0.0f;
	private float		_endNum		= 0.0f;
	private float		_speed		= 0.0f;
	private float		_currentNum	= 0.0f;
	private boolean		_isForward	= true;		// true : st -> end, false : end -> st
	private boolean		_isEnd		= false;	// oneway 끝

	// 생성자
	public EffectEvent() {
	}

	public void setFunc(String func) {
		if (WConst.EFFECT_ALPHA.equals(func)) {
			this._func = ExValue.EFFECT_ALPHA;
		} else if (WConst.EFFECT_ROTATE.equals(func)) {
			this._func = ExValue.EFFECT_ROTATE;
		} else if (WConst.EFFECT_SCALE.equals(func)) {
			this._func = ExValue.EFFECT_SCALE;
		} else {
			this._func = ExValue.VALUE_NONE;
		}
	}

	public int getFunc() {
		return this._func;
	}

	public void setOpt(String opt) {
		if (WConst.MOVE_OPT_ONEWAY.equals(opt)) {
			this._opt = ExValue.MOVE_OPT_ONEWAY;
		} else if (WConst.MOVE_OPT_TWOWAY.equals(opt)) {
			this._opt = ExValue.MOVE_OPT_TWOWAY;
		} else {
			this._opt = ExValue.MOVE_OPT_DEFAULT;
		}
	}

	// 시작값을 정하면 처음부터 다시 시작한다
	public void setStNum(float stNum) {
		this._stNum 		= stNum;
		this._currentNum 	= stNum;
		this._isForward 	= true;
		this._isEnd 		= false;
	}

	public void setEndNum(float endNum) {
		this._endNum = endNum;
	}

	// 부호는 보지 않는다. 방향은 st, end 로 정해진다.
	public void setSpeed(float speed) {
		this._speed = speed;
	}

	public float getCurrentNum() {
		return this._currentNum;
	}

	//----------------------------------------------------------
	// 한 틱 진행
	// oneway : st -> end 후 end 에서 멈춤
	// twoway : st -> end -> st ... 왕복
	// 기본   : end 에 닿으면 st 부터 다시
	//----------------------------------------------------------
	public void calculate() {
		float step = Math.abs(this._speed);

		// Returns without change when oneway has finished, when the speed is zero or NaN, or when
		// both ends are equal; the equal case would otherwise flip direction on every step.
		if (this._isEnd || step == 0.0f || Float.isNaN(step) || this._stNum == this._endNum) {
			return;
		}

		// Going backward swaps target and source, so one stepping block serves both directions.
		// Example: start 0, end 1, speed 0.3 forward gives 0.3, 0.6, 0.9, then 1.2, which counts
		// as arrival.
		float target = this._isForward ? this._endNum : this._stNum;
		float from = this._isForward ? this._stNum : this._endNum;
		boolean isArrive = false;

		if (target > from) {
			this._currentNum += step;
			isArrive = (this._currentNum >= target);
		} else {
			this._currentNum -= step;
			isArrive = (this._currentNum <= target);
		}

		if (!isArrive) {
			return;
		}

		// Overshoot is clamped on arrival. Oneway pins the value to end and stops. Twoway pins it
		// to the target and reverses, so the 1.2 above becomes 1, then 0.7, 0.4 and so on. The
		// default mode jumps back to start and stays forward.
		if (this._opt == ExValue.MOVE_OPT_ONEWAY) {
			this._currentNum 	= this._endNum;
			this._isEnd 		= true;
		} else if (this._opt == ExValue.MOVE_OPT_TWOWAY) {
			this._currentNum 	= target;
			this._isForward 	= !this._isForward;
		} else {
			this._currentNum 	= this._stNum;
		}
	}
}
