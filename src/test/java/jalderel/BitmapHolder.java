package jalderel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The system's surface for the Engine: each frame is drawn into a Bitmap. */
public class BitmapHolder implements SurfaceHolder {

	/**
	 * Each lockCanvas wraps this same bitmap, so it always holds the latest frame, and
	 * unlockCanvasAndPost has nothing to do.
	 */
	public final Bitmap bitmap;

	public BitmapHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas() {
		return new Canvas(bitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	/**
	 * There is no real Surface; callbacks, size and format requests are ignored.
	 */
	public Surface getSurface() {
		return null;
	}
}
