package jalderel.event;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import jalderel.config.ExValue;

/**
 * Turns accelerometer tilt into a per-frame movement in screen pixels. The constructor registers
 * the object for accelerometer updates at game rate. Each update maps the device axes onto screen
 * axes according to Android version and display rotation, divides by gravity, clamps the result to
 * -1..1 and multiplies it by speed. Callers read the last values through getxAxis and getyAxis.
 * destory unregisters the listener and zeroes both values.
 */
public class SensorMoveEvent implements SensorEventListener {
	
	private SensorManager 	_sensorMgr 	= null;
	private Sensor			_accSensor	= null;
	private Display			_display	= null;
	
	// 한 프레임 최대 이동 픽셀
	private float			_speed		= 0f;
	
	// 화면 기준 프레임당 이동량
	private volatile float	_xAxis		= 0f;
	/**
	 * volatile, so a reader on a thread other than the sensor callback's sees each new value.
	 */
	private volatile float	_yAxis		= 0f;
	
	// 생성자 (viewHeight : 화면 높이, 이동량은 speed 픽셀 기준이라 쓰지 않는다)
	public SensorMoveEvent(Context context, float speed, int viewHeight) {
		// The sign of speed is dropped, so direction comes only from the sensor. Without an
		// accelerometer no listener is registered and both axes stay 0.
		this._speed = Math.abs(speed);
		
		try {
			// 화면 회전 (Rendering과 같은 Display)
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				_display = wm.getDefaultDisplay();
			}
			
			_sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (_sensorMgr != null) {
				_accSensor = _sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (_accSensor != null) {
					_sensorMgr.registerListener(this, _accSensor, SensorManager.SENSOR_DELAY_GAME);
				}
			}
		} catch (Exception e) {
			Log.v("SensorMoveEvent", "error register : " + e.getMessage());
		}
	}
	
	public float getxAxis() {
		return _xAxis;
	}
	
	public float getyAxis() {
		return _yAxis;
	}
	
	public void destory() {
		if (_sensorMgr != null) {
			_sensorMgr.unregisterListener(this);
			_sensorMgr = null;
		}
		_accSensor = null;
		_display = null;
		_xAxis = 0f;
		_yAxis = 0f;
	}
	
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		
		float xAxis = event.values[0];
		float yAxis = event.values[1];
		float gx, gy;
		
		// Rendering.createPhysicsWorld의 중력 방향과 같게 화면 좌표로 변환
		int sdkVersion = Build.VERSION.SDK_INT;
		// API 8 and lower ignore display rotation.
		if (sdkVersion <= 8) {
			gx = -xAxis;
			gy = yAxis;
		} else {
			int rotate = 0;
			if (_display != null) {
				rotate = _display.getRotation();
			}
			// Rotation codes 1, 2 and 3 are the 90, 180 and 270 degree Surface rotations. At 90
			// and 270 the device axes are swapped; at 180 both signs flip relative to the default.
			if (sdkVersion >= ExValue.HONEYCOM) {
				if (rotate == 3) {
					gx = -yAxis;
					gy = -xAxis;
				} else if (rotate == 1) {
					gx = yAxis;
					gy = xAxis;
				} else if (rotate == 2) {
					gx = xAxis;
					gy = -yAxis;
				} else {
					gx = -xAxis;
					gy = yAxis;
				}
			} else {
				// Between API 9 and ExValue.HONEYCOM, 180 and 270 use the same mapping, and 90 is
				// treated like 0.
				if (rotate == 2 || rotate == 3) {
					gx = xAxis;
					gy = -yAxis;
				} else {
					gx = -xAxis;
					gy = yAxis;
				}
			}
		}
		
		// 기울기 비율(-1 ~ 1) * speed
		_xAxis = _speed * limit(gx / SensorManager.GRAVITY_EARTH);
		_yAxis = _speed * limit(gy / SensorManager.GRAVITY_EARTH);
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	private float limit(float value) {
		if (value > 1f) return 1f;
		if (value < -1f) return -1f;
		return value;
	}
}
