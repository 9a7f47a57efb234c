package jalderel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import jalderel.util.mediaFileScan.IapkScanService;
import jalderel.util.mediaFileScan.apkScanService;
import stubs.licence.LicenceServer;

/**
 * The start: runs the live wallpaper as Android would, doing the system's part only.
 * mvn -B test -Dtest=StartWallpaper [-Dtouches="x,y x,y"]
 * Frames are written to target/frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWallpaper {

	@Test
	public void start() throws Exception {
		// The licence stub is started before the engine so that it already answers the app's first
		// check.
		HttpServer server = LicenceServer.start(18080);
		Application app = RuntimeEnvironment.getApplication();
		// The device id, the licence file and the bind behaviour must exist before the service is
		// created.
		device(app);
		ServiceController<apkScanService> scan = null;

		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		// 720x1280 is the w360dp-h640dp screen at xhdpi (2x): 360*2, 640*2.
		BitmapHolder holder = new BitmapHolder(720, 1280);
		// The system's order: create, give the surface size, then make the engine visible.
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
		engine.onVisibilityChanged(true);

		// With no property, split gives [""], one entry without a comma, so there are 9 frames and
		// no touch.
		String[] touches = System.getProperty("touches", "").trim().split("\\s+");
		File dir = new File("target/frames");
		dir.mkdirs();
		// 8 frames plus one per touch. Touches start at frame 4, so 4 frames always follow the
		// last touch.
		for (int i = 0; i < 8 + touches.length; i++) {
			// Each step advances the main looper's clock by 500 ms and runs whatever draws fall
			// due.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			File png = new File(dir, String.format("frame%02d.png", i));
			try (FileOutputStream out = new FileOutputStream(png)) {
				holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("frame: " + png.getAbsolutePath());
			// Serves any scan the frame just asked for before the next frame runs.
			scan = scanService(app, scan);
			int t = i - 4;
			if (t >= 0 && t < touches.length && touches[t].contains(",")) {
				String[] xy = touches[t].split(",");
				// A down and an up at the same time and point make a tap.
				touch(engine, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				touch(engine, MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				System.out.println("touch: " + touches[t]);
			}
		}
		// Teardown follows the system's order: hide first, then destroy.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		server.stop(0);
	}

	// the device: its id, and on its storage the file the shipped skin's <licence searchfilename> names,
	// which a device that bought the skin holds (apkScanService only looks for it)
	static void device(Application app) throws IOException {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		new File(storage, "liveskin.dat").createNewFile();
		// Robolectric's bindService hands a binder given before the call, before the new service exists:
		// it connects at once with none, and scanService hands the app the new service's own
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
	}

	// apkScanService as Android runs it: the one the app stopped (stopService, unbindService) is destroyed,
	// and each check the app asks for (startService, bindService) gets a new one, created, started and bound
	static ServiceController<apkScanService> scanService(Application app, ServiceController<apkScanService> scan) throws Exception {
		// getNextStoppedService takes one stop off the queue. Only then is the running service
		// destroyed.
		if (scan != null && shadowOf(app).getNextStoppedService() != null) {
			scan.destroy();
			scan = null;
		}
		// No started intent means the app asked for no new check, so the current service stays.
		Intent asked = shadowOf(app).getNextStartedService();
		if (asked == null) return scan;
		shadowOf(app).clearStartedServices();	// bindService adds the same intent again
		// Started with flags 0 and start id 1, as the first start of a new service.
		scan = Robolectric.buildService(apkScanService.class, asked).create().startCommand(0, 1);
		IBinder binder = scan.get().onBind(asked);
		List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
		// The last bound connection is the one from the most recent bindService.
		bound.get(bound.size() - 1).onServiceConnected(new ComponentName(app, apkScanService.class), binder);
		// its thread asks the licence server in real time: wait for the answer (10 s at most)
		for (int i = 0; i < 1000 && !IapkScanService.Stub.asInterface(binder).getSearchComplete(); i++) Thread.sleep(10);
		return scan;
	}

	static void touch(WallpaperService.Engine engine, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are both now, with no meta state.
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
