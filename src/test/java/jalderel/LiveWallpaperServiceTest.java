package jalderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import org.robolectric.android.controller.ServiceController;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalderel.util.mediaFileScan.apkScanService;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import stubs.licence.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same 320x470 size start passes to onSurfaceChanged.
	 */
	private final BitmapHolder holder = new BitmapHolder(320, 470);

	/** The service handed a skin of the test's own (the test's setup, not the program's). */
	public static class SkinService extends LiveWallpaperService {
		/**
		 * It is static so it can be set before Robolectric builds the service; each test sets it
		 * before start.
		 */
		static Context skin;

		@Override
		public Resources getResources() {
			return skin.getResources();
		}

		@Override
		public AssetManager getAssets() {
			return skin.getAssets();
		}
	}

	/**
	 * The engine goes through create, size and visible in order, then 200 ms of idling runs the
	 * first frames and the licence start.
	 */
	private WallpaperService.Engine start(Class<? extends LiveWallpaperService> service) {
		WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);
		frames(200);
		return engine;
	}

	private Bitmap frames(long ms) {
		// This runs the posted drawFrame callbacks for ms of looper time. The copy is taken
		// because the holder's bitmap keeps being redrawn.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		return holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Test
	public void shippedSkinIsRefusedAndRetried() throws Exception {
		StartWallpaper.device(app);
		WallpaperService.Engine engine = start(LiveWallpaperService.class);
		ServiceController<apkScanService> scan;
		Bitmap refused;
		// the check runs: the licence file is on the device's storage, and the server stand-in refuses it
		HttpServer server = LicenceServer.start(18080);
		try {
			scan = StartWallpaper.scanService(app, null);
			refused = frames(1000);
		} finally {
			// The server is stopped in finally, so the retry below finds no one answering.
			server.stop(0);
		}
		// the scene is frozen under the refusal screen, and the retry button is drawn
		assertTrue(refused.sameAs(frames(500)));
		int buttonX = 160, buttonY = 0;
		// Scan down the column at x 160 for the first pixel of the button colour.
		for (int y = 0; y < 470 && buttonY == 0; y++) {
			if (refused.getPixel(buttonX, y) == Color.rgb(40, 150, 80)) buttonY = y;
		}
		assertTrue("retry button drawn", buttonY > 0);
		// a touch elsewhere asks nothing; one released on the button asks a new service for a new check,
		// which finds the server gone now (the old answer back would show the refusal again)
		StartWallpaper.touch(engine, MotionEvent.ACTION_DOWN, 5, 5);
		StartWallpaper.touch(engine, MotionEvent.ACTION_UP, 5, 5);
		assertNull(shadowOf(app).peekNextStartedService());
		StartWallpaper.touch(engine, MotionEvent.ACTION_DOWN, buttonX, buttonY + 2);
		StartWallpaper.touch(engine, MotionEvent.ACTION_UP, buttonX, buttonY + 2);
		// After the retry, the state is back to checking, so the frame is no longer the refusal
		// screen.
		assertFalse("checking", refused.sameAs(frames(100)));
		ServiceController<apkScanService> first = scan;
		scan = StartWallpaper.scanService(app, scan);
		assertNotSame(first.get(), scan.get());
		// With no answer, the check stays pending and the refusal screen does not return.
		assertFalse("no response", refused.sameAs(frames(1000)));
	}

	@Test
	public void lvlSkinIsRefusedOverTheFrozenScene() throws Exception {
		SkinService.skin = Skins.context("<skin><licence name=\"lvl\"/><background id=\"bg\" imgPath=\"bg\" position=\"absolute\"/>"
				+ "<sprite id=\"bird\" x=\"100\" y=\"100\" width=\"200\" height=\"200\" imgPath=\"bird\" loop=\"0\" position=\"absolute\" alignxy=\"LT\">"
				+ "<event type=\"move\" func=\"moveright\" speedx=\"4\" speedy=\"\" dist=\"400\"/></sprite></skin>",
				"img/bg_1.png", Color.BLUE, "img/bird_1.png", Color.YELLOW);
		start(SkinService.class);
		Bitmap refused = frames(100);
		// the blue background darkened by the refusal screen, the moving sprite frozen under it
		assertEquals(Color.rgb(0, 0, 77), refused.getPixel(300, 20));
		assertTrue(refused.sameAs(frames(500)));
	}

	@Test
	public void skinWithoutLicenceRunsAndTakesTouchesAndSwipes() throws Exception {
		SkinService.skin = Skins.context("<skin><options scroll=\"false\"/>"
				+ "<background id=\"bg\" imgPath=\"bg\" position=\"absolute\"><event type=\"scroll\" func=\"left\" actid=\"star\" act=\"show\"/></background>"
				+ "<sprite id=\"bird\" x=\"100\" y=\"100\" width=\"200\" height=\"200\" imgPath=\"bird\" loop=\"0\" position=\"absolute\" alignxy=\"LT\">"
				+ "<event type=\"click\" actid=\"heart\" act=\"show\" opt=\"-1\"/></sprite>"
				+ "<spriteclick id=\"heart\" x=\"\" y=\"\" width=\"60\" height=\"60\" imgPath=\"heart\" loop=\"0\" position=\"absolute\" alignxy=\"CM\"/>"
				+ "<spritescroll id=\"star\" x=\"100\" y=\"700\" width=\"200\" height=\"200\" imgPath=\"star\" loop=\"0\" position=\"absolute\" alignxy=\"LT\"/>"
				+ "</skin>",
				"img/bg_1.png", Color.BLUE, "img/bird_1.png", Color.YELLOW, "img/heart_1.png", Color.RED, "img/star_1.png", Color.GREEN);
		WallpaperService.Engine engine = start(SkinService.class);
		Bitmap frame = frames(100);
		assertEquals(Color.BLUE, frame.getPixel(300, 20));
		assertEquals(Color.YELLOW, frame.getPixel(80, 80));

		// a touch on the sprite shows its spriteclick where it was touched
		StartWallpaper.touch(engine, MotionEvent.ACTION_DOWN, 80, 80);
		StartWallpaper.touch(engine, MotionEvent.ACTION_UP, 80, 80);
		// The spriteclick is centred (CM) on the touch point, so the touched pixel turns red.
		assertEquals(Color.RED, frames(100).getPixel(80, 80));

		// a swipe to the left: the offset grows after the finger is lifted
		int starX = 80, starY = 320;
		assertFalse(Color.GREEN == frames(100).getPixel(starX, starY));
		// With a 320-pixel surface, each 0.1 of offset is 32 pixels: 0.5 gives -160, 0.6 gives
		// -192, and 0.7 gives -224.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -160, 0);
		StartWallpaper.touch(engine, MotionEvent.ACTION_DOWN, 250, 440);
		StartWallpaper.touch(engine, MotionEvent.ACTION_MOVE, 150, 440);
		StartWallpaper.touch(engine, MotionEvent.ACTION_UP, 50, 440);
		// These two offsets arrive after ACTION_UP, so they become the engine's mUpFirst and
		// mUpSecond.
		engine.onOffsetsChanged(0.6f, 0, 0.25f, 0, -192, 0);
		engine.onOffsetsChanged(0.7f, 0, 0.25f, 0, -224, 0);
		assertEquals(Color.GREEN, frames(100).getPixel(starX, starY));
	}
}
