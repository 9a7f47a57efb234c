/*
 * Shared fixture and scene tests for Rendering. Skins are assembled from XML strings with coloured
 * one-colour images, drawn into fresh 320x470 bitmaps, and driven by touches or by advancing the
 * main looper. The static helpers (BG, rendering, frame, sprite, spriteXml, touch) are imported by
 * the other slip tests, so changing their sizes or defaults moves the pixel coordinates those
 * tests assert on. The scene tests cover sprite animation and motion, clicks, groups, time
 * windows, timers, alpha effects, links and analog clock hands.
 */
package jalderel.Object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jalderel.Skins;
import jalderel.config.ExValue;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	/**
	 * rendering() always puts this first and pairs img/bg_1.png with blue, so any pixel no object
	 * covers reads blue.
	 */
	static final String BG = "<background id=\"bg\" imgPath=\"bg\" position=\"absolute\"/>";

	static Rendering rendering(String body, Object... images) throws Exception {
		// Two extra slots hold the background's path and colour ahead of the caller's pairs.
		Object[] all = new Object[images.length + 2];
		all[0] = "img/bg_1.png";
		all[1] = Color.BLUE;
		System.arraycopy(images, 0, all, 2, images.length);
		Rendering r = new Rendering(null, Skins.context("<skin>" + BG + body + "</skin>", all));
		// Matches the bitmap frame() draws into, so test coordinates are in this 320x470 space.
		r.setSurfaceSize(320, 470);
		return r;
	}

	static Bitmap frame(Rendering r) {
		// A fresh bitmap on each call, so a pixel shows only what this frame drew.
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		r.run(new Canvas(bitmap), false);
		return bitmap;
	}

	static SpriteObject sprite(Rendering r, String id) {
		for (ItemsMain item : r.mItemsMain) {
			SpriteObject sp = item.getSpriteObject();
			// The first live sprite with that objId is returned. Dead ones are skipped, and null
			// means none is shown, which tests use to check that a sprite is absent.
			if (sp != null && id.equals(sp.objId) && !sp.isDead()) return sp;
		}
		return null;
	}

	@Test
	public void spriteAnimatesAndMoves() throws Exception {
		Rendering r = rendering("<sprite id=\"bird\" x=\"200\" y=\"400\" width=\"100\" height=\"100\" totalFrames=\"2\" imgPath=\"bird\" frameSpeed=\"1\" loop=\"0\" position=\"absolute\" alignxy=\"LT\" loadtype=\"full\">"
				+ "<event type=\"move\" func=\"moveright\" speedx=\"4\" speedy=\"\" dist=\"400\"/></sprite>",
				"img/bird_1.png", Color.RED, "img/bird_2.png", Color.GREEN);
		Bitmap first = frame(r);
		SpriteObject bird = sprite(r, "bird");
		assertNotNull(bird);
		float x = bird.x;
		Bitmap img = bird.imgSprite;
		frame(r);
		// moveright must raise x between two frames.
		assertTrue(bird.x > x);
		// With two frames at frameSpeed 1, the sprite's bitmap must differ on the next frame.
		assertNotEquals(img, bird.imgSprite);
		// (100, 5) lies away from the bird, so the first frame shows the blue background there.
		assertEquals(Color.BLUE, first.getPixel(100, 5));
	}

	// a 80x80 sprite at (160,235) on the 320x470 surface, drawn from img/<id>_1.png
	static String spriteXml(String tag, String id, String events) {
		// The id doubles as imgPath, so its image is img/<id>_1.png. Other tests change position
		// and loadtype with String.replace on this exact text.
		return "<" + tag + " id=\"" + id + "\" x=\"400\" y=\"640\" width=\"200\" height=\"200\" totalFrames=\"1\" imgPath=\"" + id
				+ "\" loop=\"0\" position=\"relative\" alignxy=\"LT\" loadtype=\"full\">" + events + "</" + tag + ">";
	}

	static void touch(Rendering r, float x, float y) {
		// A single ACTION_DOWN at time 0 with no meta state. No move or up follows.
		r.doTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void clickShowsSpriteclick() throws Exception {
		Rendering r = rendering(spriteXml("sprite", "btn", "<event type=\"click\" actid=\"heart\" act=\"show\" opt=\"-1\"/>")
				+ "<spriteclick id=\"heart\" x=\"\" y=\"\" width=\"50\" height=\"50\" totalFrames=\"1\" imgPath=\"heart\" loop=\"0\" position=\"relative\" alignxy=\"CM\" loadtype=\"full\"/>",
				"img/btn_1.png", Color.RED, "img/heart_1.png", Color.GREEN);
		frame(r);
		// No heart exists before the click.
		assertNull(sprite(r, "heart"));
		// (200, 275) is the centre of the button's 160..240 x 235..315 area.
		touch(r, 200, 275);
		assertNotNull(sprite(r, "heart"));
		// The new heart must cover the touched point in the next frame.
		assertEquals(Color.GREEN, frame(r).getPixel(200, 275));
	}

	@Test
	public void spritegroupTouchShowsItsNextSprite() throws Exception {
		// a touch="down" group: a touch beside its sprite replaces it with the next one in sequence
		Rendering r = rendering("<spritegroup id=\"g\" appear=\"sequence\" func=\"\" speedx=\"\" speedy=\"\" time=\"0\" show=\"onebyone\" touch=\"down\">"
				+ spriteXml("sprite", "g1", "") + spriteXml("sprite", "g2", "") + "</spritegroup>", "img/g1_1.png", Color.RED, "img/g2_1.png", Color.GREEN);
		assertEquals(Color.RED, frame(r).getPixel(200, 275));
		r.directTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0), ExValue.SG_TOUCH_DOWN);
		assertEquals(Color.GREEN, frame(r).getPixel(200, 275));
	}

	@Test
	public void spritetimeFollowsItsHourWindow() throws Exception {
		// The hour windows are built around the current hour so one test run covers both an open
		// and a closed window.
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String[] shown = new String[2];
		for (int open = 0; open < 2; open++) {
			// Worked example at h=22: the first pass gives st=0, a 0..1 window that excludes 22;
			// the second gives st=22, a 22..23 window that includes it.
			int st = (h + 2 - 2 * open) % 24; // open: h..h+1, closed: h+2..h+3
			Rendering r = rendering(spriteXml("sprite", "host", "<event type=\"time\" sttime=\"" + st + "\" endtime=\"" + (st + 1) % 24 + "\" actid=\"sun\"/>")
					+ spriteXml("spritetime", "sun", ""), "img/host_1.png", Color.RED, "img/sun_1.png", Color.YELLOW);
			frame(r);
			shown[open] = sprite(r, "sun") == null ? "no sun" : "sun";
		}
		assertEquals("[no sun, sun]", Arrays.toString(shown));
	}

	@Test
	@Config(instrumentedPackages = "jalderel")
	public void timerMakesSpriteAfterItsInterval() throws Exception {
		Rendering r = rendering(spriteXml("sprite", "clock", "<event type=\"timer\" time=\"1\" actid=\"pop\" act=\"show\"/>")
				+ spriteXml("spriteclick", "pop", ""), "img/clock_1.png", Color.RED, "img/pop_1.png", Color.GREEN);
		frame(r);
		// 900 ms is short of the 1 s timer, so pop must not exist yet. The next 200 ms brings the
		// total to 1100 ms, past it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		frame(r);
		assertNull(sprite(r, "pop"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		frame(r);
		assertNotNull(sprite(r, "pop"));
	}

	@Test
	public void alphaEffectFadesTheSprite() throws Exception {
		Rendering r = rendering(spriteXml("sprite", "ghost", "<event type=\"effect\" func=\"alpha\" st=\"255\" end=\"0\" speed=\"50\"/>"),
				"img/ghost_1.png", Color.RED);
		int first = Color.red(frame(r).getPixel(200, 275));
		frame(r);
		int third = Color.red(frame(r).getPixel(200, 275));
		// The red sprite over the blue background shows alpha in its red channel. Frame one is
		// 255-50=205 and frame three is 255-150=105, each within 2.
		assertEquals(205, first, 2);
		assertEquals(105, third, 2);
	}

	@Test
	public void linkOpensTheUrl() throws Exception {
		Rendering r = rendering(spriteXml("sprite", "logo", "<event type=\"link\" url=\"http://example.com/skin\"/>"), "img/logo_1.png", Color.RED);
		frame(r);
		touch(r, 200, 275);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/skin", intent.getDataString());
		// The link must be started with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void analogClockHandsShowTheTime() throws Exception {
		Rendering r = rendering("<analogclock id=\"ac\" x=\"400\" y=\"640\" width=\"200\" height=\"200\" position=\"relative\" hourPath=\"hh\" minPath=\"mm\" secPath=\"ss\"/>",
				"img/hh_1.png", Color.RED, "img/mm_1.png", Color.GREEN, "img/ss_1.png", Color.YELLOW);
		String before = hands(Calendar.getInstance());
		frame(r);
		String after = hands(Calendar.getInstance());
		AnalogClockObject clock = null;
		// If several clocks existed the last one would be kept; this skin has one.
		for (ItemsMain item : r.mItemsMain) if (item.getAnalogClockObject() != null) clock = item.getAnalogClockObject();
		String drawn = Arrays.toString(clock._rotations);
		// The drawn angles may match the time read just before or just after the frame, so a
		// second ticking over during the frame does not fail the test.
		assertTrue(drawn + " vs " + before, drawn.equals(before) || drawn.equals(after));
	}

	// hour, minute and second hand angles, clockwise from 12
	static String hands(Calendar c) {
		// Worked example at 3:20:30: the hour hand is 3*30+20*0.5=100, the minute hand
		// 20*6+30*0.1=123 and the second hand 30*6=180.
		int h = c.get(Calendar.HOUR_OF_DAY) % 12, m = c.get(Calendar.MINUTE), s = c.get(Calendar.SECOND);
		return Arrays.toString(new float[] { h * 30 + m * 0.5f, m * 6 + s * 0.1f, s * 6 });
	}
}
