/*
 * Tests for Rendering, each built from a small XML skin through SceneTest's helpers and checked by
 * its drawn pixels, its live sprites in mItemsMain, started intents, the ringer mode or media
 * player states. Sound tests call players() before the skin is built, so the ShadowMediaPlayer
 * create listener records every player in creation order. Landscape tests set the surface to
 * 470x320 after construction and before the first frame.
 */
package jalderel.Object;

import static jalderel.Object.SceneTest.frame;
import static jalderel.Object.SceneTest.rendering;
import static jalderel.Object.SceneTest.sprite;
import static jalderel.Object.SceneTest.spriteXml;
import static jalderel.Object.SceneTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jalderel.Skins;
import jalderel.config.ExValue;

/** Slips in Rendering, CreateObjects and ScreenRotate, each seen through a skin. */
@RunWith(RobolectricTestRunner.class)
public class RenderingSlipsTest {

	// a count of the days to ten days from now ("10"), its digits 40x40 from img/num_<d>.png
	static String count(String position, String x, String format, String children) {
		// The dday attribute is today plus ten days in BASIC_ISO_DATE form (yyyyMMdd). The
		// position, x, format and children arguments are spliced in unescaped, so they must
		// already be valid XML. totalFrames 10 matches the ten digit images that numbered("num",
		// 10) supplies.
		return "<count id=\"days\" x=\"" + x + "\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"10\" imgPath=\"num\" position=\"" + position
				+ "\" format=\"" + format + "\" dday=\"" + LocalDate.now().plusDays(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "\">" + children + "</count>";
	}

	/**
	 * An alarm child for a count. countWithoutAlarmLetsLaterObjectsBeBuilt passes an empty child
	 * list instead, so the two count tests cover a count with and without one.
	 */
	static final String ALARM = "<event type=\"alarm\" day=\"1\"/>";

	// images img/<path>_0.png .. _<n-1>.png, _1 red and the others green, then the other images given
	static Object[] numbered(String path, int n, Object... more) {
		// Each numbered image takes two slots, path then colour, and `more` is copied as it
		// stands, so it must also hold path/colour pairs. For n=10 with one extra pair the array
		// has 22 slots.
		Object[] images = new Object[2 * n + more.length];
		for (int d = 0; d < n; d++) {
			images[2 * d] = "img/" + path + "_" + d + ".png";
			// Making only digit 1 red lets a test tell the two digits of "10" apart by colour.
			images[2 * d + 1] = d == 1 ? Color.RED : Color.GREEN;
		}
		// The result can be passed as `more` to another call, as in numbered("b", 12,
		// numbered("s", 5, ...)): Java hands the inner array over as the varargs array, giving one
		// flat list of pairs.
		System.arraycopy(more, 0, images, 2 * n, more.length);
		return images;
	}

	// the players the skin's sounds make, in order
	static List<MediaPlayer> players() {
		List<MediaPlayer> players = new ArrayList<>();
		// The listener only sees players created after it is set, so this must run before the
		// Rendering is built. The returned list fills as the skin creates players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Every source reports a 1000 ms duration and no preparation delay, so each player
		// prepares at once under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return players;
	}

	/**
	 * Unlike SceneTest.rendering, this neither prepends BG nor supplies its image. Callers pass
	 * them when they need a background, and the skin's context also serves snd/bg.wav.
	 */
	static Rendering withSound(String skin, Object... images) throws Exception {
		Rendering r = new Rendering(null, Skins.context("<skin>" + skin + "</skin>",
				Collections.singletonMap("snd/bg.wav", DeviceSceneTest.wav()), images));
		r.setSurfaceSize(320, 470);
		return r;
	}

	@Test
	public void countWithoutAlarmLetsLaterObjectsBeBuilt() throws Exception {
		// The count comes before the sprite and has no alarm. Finding "after" shows that building
		// went on past the count.
		Rendering r = rendering(count("relative", "400", "dd", "") + spriteXml("sprite", "after", ""), numbered("num", 10, "img/after_1.png", Color.YELLOW));
		assertNotNull(sprite(r, "after"));
	}

	@Test
	public void absoluteCountDrawsEachDigitInItsPlace() throws Exception {
		// "10" centred at x 160 of the screen: the 1 at x 120..160, the 0 at 160..200
		Rendering r = rendering(count("absolute", "400", "dd", ALARM), numbered("num", 10));
		Bitmap f = frame(r);
		assertEquals(Color.RED, f.getPixel(140, 235));
		assertEquals(Color.GREEN, f.getPixel(180, 235));
	}

	@Test
	public void onlyTheTopSpritesBackgroundSoundPlays() throws Exception {
		// Set up before withSound so the players of all three sprites are recorded.
		List<MediaPlayer> players = players();
		String snd = "<event type=\"sound\" bgSnd=\"snd/bg.wav\"/>";
		withSound(SceneTest.BG + spriteXml("sprite", "a", snd) + spriteXml("sprite", "b", snd) + spriteXml("sprite", "c", snd),
				"img/bg_1.png", Color.BLUE, "img/a_1.png", Color.RED, "img/b_1.png", Color.RED, "img/c_1.png", Color.RED);
		List<Boolean> playing = new ArrayList<>();
		for (MediaPlayer p : players) playing.add(p.isPlaying());
		// Players are listed in creation order, one per sprite. Only the last declared sprite's
		// sound may be playing.
		assertEquals("[false, false, true]", playing.toString());
	}

	@Test
	public void destoryDestroysEveryItem() throws Exception {
		String day = "<day x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"7\" imgPath=\"wd\" position=\"relative\"/>";
		Rendering r = rendering(day + day + day + day, numbered("wd", 7));
		// One frame is drawn first, so Destory runs on items that have already been drawn.
		frame(r);
		List<DayObject> days = new ArrayList<>();
		// The day objects are kept in a separate list, so their image arrays can still be
		// inspected after Destory.
		for (ItemsMain item : r.mItemsMain) days.add(item.getDayObject());
		r.Destory();
		int kept = 0;
		// Counts day objects whose first image slot survived Destory. All four must have lost it.
		for (DayObject d : days) if (d._imgDay[0] != null) kept++;
		assertEquals(4, days.size());
		assertEquals(0, kept);
	}

	/**
	 * Prepended to a skin whose surface is then set to 470x320.
	 */
	static final String LANDSCAPE_ROTATED = "<options horizalmode=\"false\"/>";

	@Test
	public void spriteIsTouchedWhereItIsDrawnInRotatedLandscape() throws Exception {
		// the sprite, 160..240 x 235..315 before the turn (21 px up, cropY), is drawn at 235..315 x 80..160 of the screen
		Rendering r = rendering(LANDSCAPE_ROTATED + spriteXml("sprite", "btn", "<event type=\"click\" actid=\"heart\" act=\"show\" opt=\"-1\"/>").replace("relative", "absolute")
				+ spriteXml("spriteclick", "heart", ""), "img/btn_1.png", Color.RED, "img/heart_1.png", Color.GREEN);
		r.setSurfaceSize(470, 320);
		frame(r);
		// (245, 120) lies inside the 235..315 x 80..160 area where the button is drawn.
		touch(r, 245, 120);
		assertNotNull(sprite(r, "heart"));
	}

	@Test
	public void spritegroupsSpriteIsTouchedWhereItIsDrawnInRotatedLandscape() throws Exception {
		// a touch="down" group whose sprite is drawn at 235..315 x 80..160 of the screen: a touch on it leaves it there
		Rendering r = rendering(LANDSCAPE_ROTATED + "<spritegroup id=\"pg\" appear=\"sequence\" func=\"\" speedx=\"\" speedy=\"\" time=\"0\" show=\"onebyone\" touch=\"down\">"
				+ spriteXml("sprite", "pga", "").replace("relative", "absolute") + spriteXml("sprite", "pgb", "") + "</spritegroup>", "img/pga_1.png", Color.RED, "img/pgb_1.png", Color.GREEN);
		r.setSurfaceSize(470, 320);
		frame(r);
		// A touch in SG_TOUCH_DOWN mode at (275, 120), inside the drawn sprite. Red there
		// afterwards means pga is still shown and was not replaced by the green pgb.
		r.directTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 275, 120, 0), ExValue.SG_TOUCH_DOWN);
		assertEquals(Color.RED, TextLandscapeTest.landscapeFrame(r).getPixel(275, 120));
	}

	@Test
	public void textLinkIsTouchedInRotatedLandscape() throws Exception {
		// the text, 160..240 x 235..249 before the turn (21 px up, cropY), is reached in the rotated landscape by touching (242, 120)
		Rendering r = rendering(LANDSCAPE_ROTATED + "<text id=\"t\" x=\"400\" y=\"640\" width=\"200\" height=\"100\" size=\"20\" backAlpha=\"0\" prop=\"\""
				+ " position=\"absolute\" fname=\"default\" fontClr=\"#ffffff\" backClr=\"#000000\" align=\"left\">Hi<event type=\"link\" url=\"http://example.com/t\"/></text>");
		r.setSurfaceSize(470, 320);
		frame(r);
		touch(r, 242, 120);
		// getNextStartedActivity returns null if no activity was started, which the next assertion
		// rules out.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals("http://example.com/t", intent.getDataString());
	}

	@Test
	public void callControlIsTouchedInRotatedLandscape() throws Exception {
		// the control, 140..180 x 215..255 before the turn (21 px up, cropY), is reached in the rotated landscape by touching (225, 160)
		Rendering r = rendering(LANDSCAPE_ROTATED + "<control id=\"c\" type=\"call\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"3\" imgPath=\"ctl\" position=\"absolute\" alignxy=\"CM\"/>",
				"img/ctl_0.png", Color.RED, "img/ctl_1.png", Color.RED, "img/ctl_2.png", Color.RED);
		r.setSurfaceSize(470, 320);
		frame(r);
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The ringer mode before the touch. Touching the call control must change it.
		int mode = audio.getRingerMode();
		touch(r, 225, 160);
		assertNotEquals(mode, audio.getRingerMode());
	}

	@Test
	public void spriteCreatedInLandscapeGetsTheLandscapeScales() throws Exception {
		// The same bounce move is given to both sprites, so their scaled bounce distances can be
		// compared directly.
		String bounce = "<event type=\"move\" func=\"bounce\" speedx=\"4\" speedy=\"\" dist=\"100\"/>";
		// horizalmode is true here, unlike LANDSCAPE_ROTATED.
		Rendering r = rendering("<options horizalmode=\"true\"/>"
				+ spriteXml("sprite", "host", bounce + "<event type=\"time\" sttime=\"0\" endtime=\"23\" actid=\"sun\"/>") + spriteXml("spritetime", "sun", bounce),
				"img/host_1.png", Color.RED, "img/sun_1.png", Color.YELLOW);
		r.setSurfaceSize(470, 320);
		frame(r);
		// the host was turned with the surface; the sun is made afterwards, in landscape
		SpriteObject host = sprite(r, "host"), sun = sprite(r, "sun");
		// The sun, made after the turn, must carry the same scales as the host, to within 1e-6.
		assertEquals(host.relativeXScale, sun.relativeXScale, 1e-6f);
		assertEquals(host._bounceDist, sun._bounceDist, 1e-6f);
	}

	@Test
	public void backgroundSoundFollowsPauseResumeAndStop() throws Exception {
		List<MediaPlayer> players = players();
		Rendering r = withSound("<background id=\"bg\" imgPath=\"bg\" position=\"absolute\"><event type=\"sound\" bgSnd=\"snd/bg.wav\"/></background>",
				"img/bg_1.png", Color.BLUE);
		// The background is the only sound source, so the first created player is its player.
		MediaPlayer bg = players.get(0);
		r.pause();
		assertFalse(bg.isPlaying());
		r.resume();
		assertTrue(bg.isPlaying());
		r.stop();
		// END is the MediaPlayer state reached after release, so stop must release the player, not
		// just pause it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bg).getState());
	}
}
