package jalderel.event;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;

import jalderel.Object.data.ShakeReturnData;
import jalderel.data.event.ShakeEventData;

/**
 * Turns accelerometer readings into one pending list of shake results. The list stays until the
 * reader calls initShakeReturnData; checkShake and both accessors synchronize on this object.
 */
public class ShakeEvent implements SensorEventListener {
	
	// 측정 간격 (밀리초)
	private static final int	CHECK_INTERVAL	= 100;
	// 흔들기 인식 후 무시하는 시간 (밀리초)
	private static final int	SHAKE_SKIP_TIME	= 500;
	
	private SensorManager 	_sensorMgr 	= null;
	private Sensor			_accSensor	= null;
	
	private ArrayList<ShakeEventData> 	_shakeDataList 		= null;
	private ArrayList<ShakeReturnData> 	_shakeReturnList 	= null;
	
	private long	_lastTime	= 0L;
	private long	_shakeTime	= 0L;
	private boolean	_firstValue	= true;
	private float	_lastX		= 0f;
	private float	_lastY		= 0f;
	private float	_lastZ		= 0f;
	
	// 생성자
	public ShakeEvent(Context context, ArrayList<ShakeEventData> shakeDataList) {
		this._shakeDataList = shakeDataList;
		
		try {
			_sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (_sensorMgr != null) {
				_accSensor = _sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (_accSensor != null) {
					_sensorMgr.registerListener(this, _accSensor, SensorManager.SENSOR_DELAY_GAME);
				}
			}
		} catch (Exception e) {
			Log.v("ShakeEvent", "error register : " + e.getMessage());
		}
	}
	
	/*
	 * 처리할 흔들기 결과 (없으면 null)
	 */
	public synchronized ArrayList<ShakeReturnData> getShakeReturnData() {
		return _shakeReturnList;
	}
	
	/*
	 * 결과 처리 완료
	 */
	public synchronized void initShakeReturnData() {
		_shakeReturnList = null;
	}
	
	public void destory() {
		if (_sensorMgr != null) {
			_sensorMgr.unregisterListener(this);
			// Nulling the manager makes a second destory do nothing.
			_sensorMgr = null;
		}
	}
	
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		
		// 센서 이벤트 시각 (나노초 -> 밀리초)
		long currentTime = event.timestamp / 1000000L;
		long gapTime = currentTime - _lastTime;
		
		// Readings closer than 100 ms to the last kept one are dropped entirely, so gapTime is at
		// least 100 after the first reading. The first reading only sets the baseline.
		if (!_firstValue && gapTime < CHECK_INTERVAL) {
			return;
		}
		_lastTime = currentTime;
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		if (_firstValue) {
			_firstValue = false;
		} else {
			// 흔들기 세기 : 세 축 합의 변화량 / 시간(ms) * 10000
			float speed = Math.abs(x + y + z - _lastX - _lastY - _lastZ) / gapTime * 10000;
			checkShake(speed, currentTime);
		}
		
		_lastX = x;
		_lastY = y;
		_lastZ = z;
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	/*
	 * 세기가 speed를 넘는 항목의 결과 생성
	 */
	private synchronized void checkShake(float speed, long currentTime) {
		// 이전 결과가 아직 처리되지 않았다.
		if (_shakeReturnList != null || _shakeDataList == null) {
			return;
		}
		// A _shakeTime of 0 means no shake has been recognised yet.
		if (_shakeTime > 0L && currentTime - _shakeTime < SHAKE_SKIP_TIME) {
			return;
		}
		
		ArrayList<ShakeReturnData> retList = new ArrayList<ShakeReturnData>();
		for (ShakeEventData shakeData : _shakeDataList) {
			// The comparison is strict, and every entry whose threshold is exceeded yields a
			// result, so one shake can fire several.
			if (speed > shakeData.getSpeed()) {
				ShakeReturnData retData = new ShakeReturnData();
				// 속성이 없으면 null이므로 ""로
				retData.setAct(shakeData.getAct() != null ? shakeData.getAct() : "");
				retData.setActid(shakeData.getActid() != null ? shakeData.getActid() : "");
				retData.setPosition(shakeData.getPostion());
				retData.setLoop(shakeData.getLoop());
				// startTime is wall-clock time, not the sensor's clock.
				retData.setStartTime(System.currentTimeMillis());
				retList.add(retData);
			}
		}
		
		// An empty match publishes nothing and does not start the 500 ms skip.
		if (retList.size() > 0) {
			_shakeTime = currentTime;
			_shakeReturnList = retList;
		}
	}
}
