package jalderel.Object;

import static jalderel.Object.SceneTest.frame;
import static jalderel.Object.SceneTest.rendering;
import static jalderel.Object.SceneTest.sprite;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import jalderel.Skins;

/** Scenes driven by the device: the accelerometer (shake, tilt, gravity) and the media player. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSceneTest {

	/**
	 * These attributes are shared by the sprites: a 100x100 single frame, centred on its x and y.
	 */
	static final String SPRITE = " width=\"100\" height=\"100\" totalFrames=\"1\" loop=\"0\" position=\"absolute\" alignxy=\"CM\"";

	// the device gets an accelerometer, before the Rendering registers its listeners
	private static Sensor accelerometer() {
		// The sensor is added before the Rendering is built; otherwise ShakeEvent finds no default
		// accelerometer and registers no listener.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(acc);
		return acc;
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private static void accelerate(Sensor acc, long ms, float x, float y, float z) {
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(acc).setValues(new float[] { x, y, z }).setTimestamp(ms * 1000000L).build());
	}

	@Test
	public void shakeMakesItsSprite() throws Exception {
		Sensor acc = accelerometer();
		Rendering r = rendering("<sprite id=\"bell\" x=\"400\" y=\"600\" imgPath=\"bell\"" + SPRITE + ">"
				+ "<event type=\"shake\" speed=\"1000\" actid=\"star\" act=\"show\"/></sprite>"
				+ "<spriteclick id=\"star\" x=\"\" y=\"\" imgPath=\"star\"" + SPRITE + "/>",
				"img/bell_1.png", Color.RED, "img/star_1.png", Color.YELLOW);
		// The first reading only sets ShakeEvent's baseline and can never count as a shake.
		accelerate(acc, 1000, 0f, 0f, 9.8f);
		frame(r);
		assertNull(sprite(r, "star"));
		accelerate(acc, 1100, 15f, 15f, 9.8f);	// 30 m/s² in 100 ms: 3000 > 1000
		frame(r);
		assertNotNull(sprite(r, "star"));
		assertReleased(r);
	}

	// the engine's onDestroy leaves no listener on the accelerometer
	private static void assertReleased(Rendering r) {
		r.stop();
		// This is the same stop-then-Destory order as the engine's onDestroy.
		r.Destory();
		assertTrue(shadowOf(sensors()).getListeners().isEmpty());
	}

	@Test
	public void tiltMovesSensorSprite() throws Exception {
		Sensor acc = accelerometer();
		Rendering r = rendering("<sprite id=\"ball\" x=\"400\" y=\"600\" imgPath=\"ball\"" + SPRITE + ">"
				+ "<event type=\"move\" func=\"sensor\" speedx=\"10\" speedy=\"\"/></sprite>"
				+ "<spritegroup id=\"g\" appear=\"sequence\" func=\"sensor\" speedx=\"10\" speedy=\"\" time=\"0\" show=\"onebyone\">"
				+ "<event type=\"shake\" speed=\"1000\"/>" + SceneTest.spriteXml("sprite", "g1", "") + "</spritegroup>",
				"img/ball_1.png", Color.RED, "img/g1_1.png", Color.GREEN);
		frame(r);
		SpriteObject ball = sprite(r, "ball");
		float x = ball.x, y = ball.y;
		accelerate(acc, 1000, -5f, 0f, 8.4f);	// the device's left edge up: towards the right of the screen
		for (int i = 0; i < 5; i++) frame(r);
		assertTrue("x " + x + " -> " + ball.x, ball.x > x + 5);
		// With speedy empty, the sprite moves only along x.
		assertTrue("y " + y + " -> " + ball.y, Math.abs(ball.y - y) < 0.5f);
		assertReleased(r);
	}

	@Test
	public void physicsSpritesFallAndCollide() throws Exception {
		// the lower box reaches the floor first; the upper one, with the collision event, then lands on it
		Rendering r = rendering("<physicsworld/>"
				+ "<sprite id=\"top\" x=\"400\" y=\"200\" imgPath=\"box\"" + SPRITE + ">"
				+ "<event type=\"move\" func=\"physics\" shape=\"rect\"/>"
				+ "<event type=\"collision\" actid=\"bang\" act=\"show\"/></sprite>"
				+ "<sprite id=\"low\" x=\"400\" y=\"700\" imgPath=\"box\"" + SPRITE + ">"
				+ "<event type=\"move\" func=\"physics\" shape=\"rect\"/></sprite>"
				+ "<spriteclick id=\"bang\" x=\"\" y=\"\" imgPath=\"bang\"" + SPRITE + "/>",
				"img/box_1.png", Color.RED, "img/bang_1.png", Color.YELLOW);
		frame(r);
		SpriteObject top = sprite(r, "top");
		float y = top.y;
		for (int i = 0; i < 5; i++) frame(r);
		assertTrue("y " + y + " -> " + top.y, top.y > y);
		assertNull(sprite(r, "bang"));
		// Up to 60 more frames are allowed for the upper box to land.
		for (int i = 0; i < 60 && sprite(r, "bang") == null; i++) frame(r);
		assertNotNull(sprite(r, "bang"));
	}

	@Test
	public void backgroundSoundFollowsResumeAndPause() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Each source is 1000 ms long with no preparation delay, so players can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// There is no SurfaceHolder: the test drives the Rendering's sound directly, without
		// drawing.
		Rendering r = new Rendering(null, Skins.context("<skin>" + SceneTest.BG
				+ "<sprite id=\"radio\" x=\"400\" y=\"600\" imgPath=\"radio\"" + SPRITE + ">"
				+ "<event type=\"sound\" bgSnd=\"snd/bg.wav\"/></sprite></skin>",
				Collections.singletonMap("snd/bg.wav", wav()),
				"img/bg_1.png", Color.BLUE, "img/radio_1.png", Color.RED));
		r.setSurfaceSize(320, 470);
		// Pausing right after creation must leave the background player stopped.
		r.pause();
		assertFalse(players.get(0).isPlaying());
		r.resume();
		assertTrue(players.get(0).isPlaying());
		r.pause();
		assertFalse(players.get(0).isPlaying());
	}

	// 0.1 s of 8 kHz 8-bit mono silence
	static byte[] wav() {
		// 800 samples at 8000 per second make 0.1 s.
		int n = 800;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		// This is a 44-byte header. The RIFF size is 36 + n; the format is PCM, 1 channel, 8000
		// Hz, a byte rate of 8000, block align 1 and 8 bits.
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(n);
		while (b.hasRemaining()) b.put((byte) 0x80);
		return b.array();
	}
}
