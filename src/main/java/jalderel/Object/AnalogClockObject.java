/*
 * Builds the hands of an analog clock from asset images and keeps each hand's rotation angle in
 * step with the current time. The constructor tries the hour, minute and second images in that
 * order and scales each to the box size. Each image that loads is packed into the front of
 * _imgClock, with its kind in _handType at the same index. calcAnalogTime then fills _rotations
 * for those same slots. Only the first _totalFrames slots of the three parallel arrays hold data.
 * destory recycles the bitmaps and drops the count to zero.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.AnalogClockData;

public class AnalogClockObject {
	
	// 바늘 종류
	private static final int HAND_HOUR = 0;
	private static final int HAND_MIN  = 1;
	private static final int HAND_SEC  = 2;
	
	public int _posx = 0;
	public int _posy = 0;
	public int _width = 0;
	public int _height = 0;
	
	// 읽어 들인 바늘 수 (시, 분, 초 순서)
	public int _totalFrames = 0;
	// 바늘별 회전 각도 (도)
	public float[] _rotations = null;
	/**
	 * Packed hand bitmaps; entry i belongs with _handType[i] and _rotations[i], and slots past
	 * _totalFrames stay null.
	 */
	public Bitmap[] _imgClock = null;
	
	private int[] _handType = null;
	private boolean _isAbsoulte = false;
	
	private Context _context = null;
	AssetManager mngr = null;
	
	/**
	 * Any exception is logged and swallowed, leaving the fields set so far. Example: with an empty
	 * hour path and loadable minute and second images, slot 0 is the minute hand, slot 1 the
	 * second hand, and _totalFrames is 2.
	 */
	public AnalogClockObject(Context context, AnalogClockData analogData, int cropX, float resizeScale) {
		
		try {
			
			_context = context;
			
			String position = analogData.getPositon();
			
			_posx = (int)analogData.getPosX();
			_posy = (int)analogData.getPosY();
			
			// A null position or any other value leaves _isAbsoulte false.
			if (position != null && position.equals(WConst.POSITION_ABSOLUTE)) {
				_isAbsoulte = true;
			}
			
			// The box size must be known before the loop, because loadImage scales every hand to
			// _width by _height.
			_width = analogData.getWidth();
			_height = analogData.getHeight();
			
			// mngr has to be set before the loop, since loadImage opens every asset through it.
			mngr = _context.getResources().getAssets();
			
			String[] paths = {analogData.getHourPath(), analogData.getMinPath(), analogData.getSecPath()};
			int[] types = {HAND_HOUR, HAND_MIN, HAND_SEC};
			
			_imgClock = new Bitmap[paths.length];
			_handType = new int[paths.length];
			_rotations = new float[paths.length];
			
			// 경로가 있는 바늘만, 시-분-초 순서로 (뒤에 그린 것이 위)
			for (int i = 0; i < paths.length; i++) {
				if (paths[i] == null || paths[i].equals("")) {
					continue;
				}
				// A failed load is skipped without leaving a gap, because _totalFrames only
				// advances on success.
				Bitmap bitmap = loadImage(paths[i]);
				if (bitmap != null) {
					_imgClock[_totalFrames] = bitmap;
					_handType[_totalFrames] = types[i];
					_totalFrames++;
				}
			}
			
			// Angles are computed once here, so _rotations already holds values for the current
			// time when construction ends.
			calcAnalogTime();
			
		} catch (Exception e) {
			Log.v("AnalogClockObject", "error : " + e.getMessage());
		}
	}
	
	/*
	 * img/<path>_1.png 을 읽어 박스 크기로
	 */
	private Bitmap loadImage(String path) {
		// Returns the hand scaled to the box, or null when the asset is missing or cannot be
		// decoded.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = mngr.open("img/" + path + "_1.png");
			
			BitmapDrawable bd = null;
			// ExValue.PROGRAM_DEBUG picks the path. The debug path decodes the stream as it is.
			// The other path reads the whole asset into a buffer sized from available() before
			// decoding.
			if (ExValue.PROGRAM_DEBUG) {
				bd = new BitmapDrawable(is);
			} else {
				int filesize = is.available();
				byte[] data = new byte[filesize];
				int read = 0;
				// read may return fewer bytes than asked, so the loop keeps going; a negative
				// count stops it early. An asset shorter than 103 bytes throws at the swaps below,
				// which the catch turns into a null result.
				while (read < filesize) {
					int n = is.read(data, read, filesize - read);
					if (n < 0) break;
					read += n;
				}
				
				// Swap bytes 20/32 and 12/102 to restore the scrambled image data
				byte tmp = data[20];
				data[20] = data[32];
				data[32] = tmp;
				
				tmp = data[12];
				data[12] = data[102];
				data[102] = tmp;
				
				InputStream bais = new ByteArrayInputStream(data);
				bd = new BitmapDrawable(bais);
				bais.close();
			}
			
			Bitmap org = bd.getBitmap();
			if (org != null) {
				// createScaledBitmap can hand back the source itself when the size already
				// matches. The original is recycled only when a new bitmap was made, so the
				// returned one stays usable.
				bitmap = Bitmap.createScaledBitmap(org, _width, _height, true);
				if (bitmap != org) {
					org.recycle();
				}
			}
		} catch (Exception e) {
			Log.v("AnalogClockObject", "Error loadImage : " + path + " : " + e.getMessage());
			bitmap = null;
		} finally {
			// The asset stream is closed on every path, including after a decode failure.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {}
			}
		}
		return bitmap;
	}
	
	/*
	 * 현재 시각으로 바늘 각도 계산 (12시 방향 0도, 시계방향)
	 */
	public void calcAnalogTime() {
		if (_rotations == null || _handType == null) {
			return;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		
		for (int i = 0; i < _totalFrames; i++) {
			if (_handType[i] == HAND_HOUR) {
				_rotations[i] = (hour % 12) * 30f + min * 0.5f;
			} else if (_handType[i] == HAND_MIN) {
				_rotations[i] = min * 6f + sec * 0.1f;
			} else {
				_rotations[i] = sec * 6f;
			}
		}
	}
	
	public boolean isAbsoulte() {
		return _isAbsoulte;
	}
	
	/**
	 * Recycled slots are set to null, so a second call, such as the one from finalize, skips them.
	 */
	public void destory() {
		
		// 그리기에서 빈 이미지를 쓰지 않게
		_totalFrames = 0;
		
		if (_imgClock != null) {
			for (int i = 0; i < _imgClock.length; i++) {
				if (_imgClock[i] != null) {
					_imgClock[i].recycle();
					_imgClock[i] = null;
				}
			}
		}
		
		if (_context != null) {
			_context = null;
		}
		
		if (mngr != null) {
			mngr = null;
		}
	}
	
	@Override
	protected void finalize() {
		destory();
	}
}
