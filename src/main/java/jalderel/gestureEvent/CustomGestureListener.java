/*
 * Turns touch gestures into actions for a Rendering object. A double tap sends its coordinates to
 * rendering.touchEventImp, scrolls are not consumed, and onFling reports whether the motion counts
 * as a horizontal swipe. The swipe thresholds are scaled to the screen density from the rendering
 * context's display metrics.
 */
package jalderel.gestureEvent;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import jalderel.Object.Rendering;

public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final String TAG = "DoubleTapGestureListener";

	/**
	 * These distance and velocity limits are given for a 160 dpi baseline, and onFling rescales
	 * them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private final Rendering rendering;

	public CustomGestureListener(final Rendering render) {
		rendering = render;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		// Returning true marks the down event as handled, so the rest of the touch sequence keeps
		// being reported.
		return true;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		rendering.touchEventImp(e.getX(), e.getY(), false, false, null);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {

		boolean result = false;
		
		// get display density
		DisplayMetrics dm;
			
		dm = rendering.mContext.getResources().getDisplayMetrics();


		// distance 처리
		int REL_SWIPE_MIN_DISTANCE = SWIPE_MIN_DISTANCE;
		int relSwipeMaxOffPath = SWIPE_MAX_OFF_PATH;
		int REL_SWIPE_THRESHOLD_VELOCITY = SWIPE_THRESHOLD_VELOCITY;

		// At 320 dpi the limits become 240 px of distance, 500 px of off-path drift and 400 px/s
		// of velocity; at 240 dpi they become 180, 375 and 300.
		REL_SWIPE_MIN_DISTANCE = (int) (SWIPE_MIN_DISTANCE * dm.densityDpi / 160.0f);
		relSwipeMaxOffPath = (int) (SWIPE_MAX_OFF_PATH * dm.densityDpi / 160.0f);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (SWIPE_THRESHOLD_VELOCITY * dm.densityDpi / 160.0f);

		// swipe 판정
		try {
		
			// Vertical drift above the limit rejects the fling whatever its horizontal motion, and
			// result stays false.
			if (Math.abs(e1.getY() - e2.getY()) > relSwipeMaxOffPath) {
				// 세로 이동이 큰 경우는 무시한다.
			} else if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					// Leftward swipe: the start x exceeds the end x by more than the minimum
					// distance, at enough horizontal speed.
					result = true;
			} else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					// Rightward swipe; it also returns true, so callers cannot tell the direction
					// from the result.
					result = true;
			}

		} catch (Exception e) {
			// An exception thrown here, for example by a null start event, is logged and the
			// method returns false.
			Log.e(TAG, e.toString());
		}

		return result;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}
}
