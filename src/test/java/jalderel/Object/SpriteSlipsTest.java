package jalderel.Object;

import static jalderel.Object.RenderingSlipsTest.players;
import static jalderel.Object.RenderingSlipsTest.withSound;
import static jalderel.Object.SceneTest.frame;
import static jalderel.Object.SceneTest.rendering;
import static jalderel.Object.SceneTest.sprite;
import static jalderel.Object.SceneTest.spriteXml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Slips in time groups, drag and drop, web link images and background sounds, each seen through a skin. */
@RunWith(RobolectricTestRunner.class)
public class SpriteSlipsTest {

	@Test
	public void timeGroupsSpriteIsDrawn() throws Exception {
		Rendering r = rendering(spriteXml("sprite", "host", "<event type=\"time\" sttime=\"0\" endtime=\"23\" actid=\"sun\"/>")
				+ "<spritegrouptime id=\"sun\" appear=\"all\" func=\"\" speedx=\"\" speedy=\"\" time=\"0\" show=\"\">" + spriteXml("sprite", "s", "") + "</spritegrouptime>",
				"img/host_1.png", Color.RED, "img/s_1.png", Color.YELLOW);
		frame(r);
		// The group's sprite is found under the group's id, "sun".
		assertNotNull(sprite(r, "sun"));
		assertEquals(Color.YELLOW, frame(r).getPixel(200, 275));
	}

	@Test
	public void movesKeepTheirDirection() throws Exception {
		// a diagonal move goes up as well as right; a zigzag to the right comes back in from the left edge
		Rendering r = rendering(spriteXml("sprite", "d", "<event type=\"move\" func=\"moverighttop\" speedx=\"10\" speedy=\"10\"/>")
				+ spriteXml("sprite", "z", "<event type=\"move\" func=\"zigzag\" opt=\"right\" speedx=\"10\" speedy=\"20\" dist=\"30\"/>"),
				"img/d_1.png", Color.RED, "img/z_1.png", Color.GREEN);
		frame(r);
		SpriteObject d = sprite(r, "d"), z = sprite(r, "z");
		// Taken after the first frame, once the moves have begun.
		float y = d.y, left = z.x;
		frame(r);
		// Screen y grows downwards, so going up makes y smaller.
		assertTrue(y + " -> " + d.y, d.y < y - 3);
		// The lowest x over 30 frames; below 0 only if the zigzag wrapped round to come in from
		// the left edge.
		for (int i = 0; i < 30; i++) {
			frame(r);
			left = Math.min(left, z.x);
		}
		assertTrue("left " + left, left < 0);
	}

	@Test
	public void absoluteSpritesClicksAreAllMadeUnderTheFinger() throws Exception {
		// two click entries of an absolute sprite, the wallpaper scrolled: both spriteclicks where the finger is
		Rendering r = rendering(spriteXml("sprite", "pad", "<event type=\"click\" actid=\"a\" act=\"show\" opt=\"-1\"/><event type=\"click\" actid=\"b\" act=\"show\" opt=\"-1\"/>").replace("relative", "absolute")
				+ (spriteXml("spriteclick", "a", "") + spriteXml("spriteclick", "b", "")).replace("relative", "absolute").replace("x=\"400\" y=\"640\"", "x=\"\" y=\"\""),
				"img/pad_1.png", Color.RED, "img/a_1.png", Color.GREEN, "img/b_1.png", Color.GREEN);
		// The scroll moves absolute items 40 px left: the pad at 120..200, so (160,275) is on it.
		r.offsetChanged(-40, 0, 0.25f, 0, 0, 0, 0, false);
		frame(r);
		SceneTest.touch(r, 160, 275);
		frame(r);
		// Both spriteclicks made by the one touch at the same x.
		assertEquals(sprite(r, "a").x, sprite(r, "b").x, 0f);
	}

	@Test
	public void absoluteDragSpriteStaysUnderTheFinger() throws Exception {
		Rendering r = dragSkin();
		r.offsetChanged(-40, 0, 0.25f, 0, 0, 0, 0, false); // scrolled: the pad is drawn at 120..200 x 235..315
		frame(r);
		// as the Engine does on the finger's moves
		r.touchEventImp(160, 275, true, true, null);
		r.dragSprite(100, 300);
		Bitmap f = frame(r);
		// the 80x80 ball is centred under the finger
		assertEquals(Color.GREEN, f.getPixel(70, 270));
		assertEquals(Color.GREEN, f.getPixel(130, 330));
	}

	// the red absolute "pad" at (160,235) of the surface, whose drag makes the green 80x80 "ball" follow the finger
	static Rendering dragSkin() throws Exception {
		return rendering(spriteXml("sprite", "pad", "<event type=\"drag\" actid=\"ball\"/>").replace("relative", "absolute")
				+ spriteXml("spriteclick", "ball", "").replace("relative", "absolute"), "img/pad_1.png", Color.RED, "img/ball_1.png", Color.GREEN);
	}

	@Test
	public void absoluteDragSpriteStaysUnderTheFingerInLandscape() throws Exception {
		Rendering r = dragSkin();
		r.setSurfaceSize(470, 320);
		Bitmap f = TextLandscapeTest.landscapeFrame(r);
		int pad = 0;
		while (f.getPixel(pad % 470, pad / 470) != Color.RED) pad++;
		// 5 px inside the pad's corner.
		r.touchEventImp(pad % 470 + 5, pad / 470 + 5, true, true, null);
		r.dragSprite(100, 150);
		f = TextLandscapeTest.landscapeFrame(r);
		// the ball, 58x58 in landscape, is centred under the finger
		assertEquals(Color.GREEN, f.getPixel(85, 125));
		assertEquals(Color.GREEN, f.getPixel(115, 175));
	}

	// a server on 127.0.0.1 answering with an <image> whose url is its own 16x16 green PNG (and its red movie at <url>.mp4)
	static HttpServer serve() throws Exception {
		return serve("<image url=\"%s\" link=\"%s\"/>");
	}

	// the same answering with the feed's item given, %s its PNG's url
	static HttpServer serve(String item) throws Exception {
		// Port 0 takes any free port, read back for the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String img = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] movie = VideoTest.movie();
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// By path: .png gets the PNG, .mp4 the movie, anything else the feed with every %s
			// made the PNG's url, so "%s.txt" asks for img.png.txt and gets the feed.
			byte[] body = path.endsWith(".png") ? png.toByteArray() : path.endsWith(".mp4") ? movie
					: ("<feed>" + item.replace("%s", img) + "</feed>").getBytes("UTF-8");
			// The length given lets the client read the whole body.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}

	// the weblink event that reads the server's feed
	static String weblink(HttpServer server) {
		return "<event type=\"weblink\" url=\"http://127.0.0.1:" + server.getAddress().getPort() + "/feed\" interval=\"1\"/>";
	}

	// the red sprite "web" of the skin, its image taken from the server's feed
	static Rendering web(HttpServer server, String loadtype, String events) throws Exception {
		// loadtype "" drops the attribute, leaving the default load type.
		return rendering(spriteXml("sprite", "web", weblink(server) + events).replace("loadtype=\"full\"", loadtype)
				+ spriteXml("spriteclick", "pop", ""), "img/web_1.png", Color.RED, "img/pop_1.png", Color.YELLOW);
	}

	@Test
	public void webImageIsDrawnWithTheDefaultLoadType() throws Exception {
		HttpServer server = serve();
		try {
			Rendering r = web(server, "", "");
			int drawn = 0;
			// The image comes from the network, so frames are polled for up to 100 x 20 ms.
			for (int i = 0; i < 100 && drawn != Color.GREEN; i++) {
				Thread.sleep(20);
				drawn = frame(r).getPixel(200, 275);
			}
			assertEquals(Color.GREEN, drawn);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void webLinkThatIsNoImageLeavesTheSpritesOwn() throws Exception {
		HttpServer server = serve("<image url=\"%s.txt\" link=\"%s\"/>");	// answered with the feed itself
		try {
			Rendering r = web(server, "", "");
			for (int i = 0; i < 20; i++) {
				Thread.sleep(20);
				// Every frame, not just the last, must keep the sprite's own red.
				assertEquals(Color.RED, frame(r).getPixel(200, 275));
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void webImageIsLoadedOnce() throws Exception {
		HttpServer server = serve();
		try {
			assertOnePop(web(server, "loadtype=\"full\"", "<event type=\"webcomplete\" actid=\"pop\" act=\"show\" position=\"current\"/>"));
		} finally {
			server.stop(0);
		}
	}

	// the web load completes once: one "pop" is made, and no other after it
	static void assertOnePop(Rendering r) throws Exception {
		// Up to about 2 s for the first pop, then two more frames so a second one would show.
		for (int i = 0; i < 100 && sprite(r, "pop") == null; i++) {
			Thread.sleep(20);
			frame(r);
		}
		frame(r);
		frame(r);
		int pops = 0;
		// Counted over all items, dead ones included.
		for (ItemsMain item : r.mItemsMain) if (item.getSpriteObject() != null && "pop".equals(item.getSpriteObject().objId)) pops++;
		assertEquals(1, pops);
	}

	@Test
	public void onlyTheTopSpritesBackgroundSoundPlaysAfterResume() throws Exception {
		List<MediaPlayer> players = players();
		String snd = "<event type=\"sound\" bgSnd=\"snd/bg.wav\"/>";
		Rendering r = withSound(SceneTest.BG + spriteXml("sprite", "a", snd) + spriteXml("sprite", "b", snd),
				"img/bg_1.png", Color.BLUE, "img/a_1.png", Color.RED, "img/b_1.png", Color.RED);
		r.pause();
		r.resume();
		List<Boolean> playing = new ArrayList<>();
		for (MediaPlayer p : players) playing.add(p.isPlaying());
		// In the order the players were made: only "b", the later and top sprite, plays.
		assertEquals("[false, true]", playing.toString());
	}
}
