package jalderel.event;

import jalderel.Object.data.TimerReturnData;
import jalderel.data.event.TimerEventData;

public class TimerEvent {

	public boolean		_dead			= false;	// loop 를 다 쓰면 true

	private TimerEventData	_timerData	= null;
	private long		_startTime		= 0L;
	private int			_interval		= 0;		// 밀리초
	private int			_currentLoop	= 0;		// 실행한 횟수

	// 생성자
	public TimerEvent(TimerEventData timerData) {
		this._timerData = timerData;
		this._startTime = System.currentTimeMillis();
		this.nextInterval();
	}

	/*
	 * 시작 시간 갱신 (호출하는 쪽과 같은 System.currentTimeMillis 기준)
	 */
	public void setStartTimeInit(long starttime) {
		this._startTime = starttime;
	}

	/*
	 * 시간이 되었으면 실행할 데이터를 돌려준다. 아니면 null
	 */
	public TimerReturnData checkTimerData() {
		if (this._dead) {
			return null;
		}

		long currentTime = System.currentTimeMillis();

		if (currentTime - this._startTime < this._interval) {
			return null;
		}

		TimerReturnData retData = new TimerReturnData();
		retData.setActid(this._timerData.getActid());
		retData.setAct(this._timerData.getAct());
		retData.setPosition(this._timerData.getPostion());
		retData.setStartTime(currentTime);
		retData.setDuration(this._interval);

		// loop 카운트 (0 이면 무한)
		this._currentLoop++;
		int loop = this._timerData.getLoop();
		if (loop != 0 && this._currentLoop >= loop) {
			this._dead = true;
		}

		// 다음 간격 (랜덤 타이머는 새로 뽑는다)
		this._startTime = currentTime;
		this.nextInterval();

		return retData;
	}

	//----------------------------------------------------------
	// 간격 계산 : rndSec() 는 고정 타이머면 stSec, 랜덤 타이머면 새로 뽑은 값
	//----------------------------------------------------------
	private void nextInterval() {
		this._timerData.rndSec();
		this._interval = this._timerData.getRndSec();
	}
}
