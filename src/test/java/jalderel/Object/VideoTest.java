/*
 * Checks that a movie is drawn in its 80x80 place on the blue background, whether a video element
 * names it, a video sprite's files in media/ hold it, or a web feed links it, and that a missing
 * or cut-off movie leaves the scene running. Each test builds a Rendering from a skin plus raw
 * asset files through rendering, then samples the middle of that place with shown after several
 * frames. cutServer answers a feed and a movie whose first download breaks off, so two tests can
 * check that only a whole download is kept. MoviePlayView.closeMovie runs after every test.
 */
package jalderel.Object;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import jalderel.Skins;
import jalderel.video.MoviePlayView;

/**
 * Video through the basicplayer stand-in (stubs/basicplayer): a 64x48 movie of 16 red frames,
 * drawn 80x80 at (160,235) on the blue background of the 320x470 surface.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/**
	 * The body follows SceneTest.BG inside one skin, with blue background and yellow pop images,
	 * and files go in as raw assets; the 320x470 portrait surface is the one all expected pixels
	 * are measured on.
	 */
	static Rendering rendering(String body, Map<String, byte[]> files) throws Exception {
		Rendering r = new Rendering(null, Skins.context("<skin>" + SceneTest.BG + body + "</skin>", files, "img/bg_1.png", Color.BLUE, "img/pop_1.png", Color.YELLOW));
		r.setSurfaceSize(320, 470);
		return r;
	}

	static byte[] movie() throws Exception {
		// getResourceAsStream gives null when the resource is absent, so a missing test movie
		// makes the read throw here.
		try (InputStream in = VideoTest.class.getResourceAsStream("/video/red.mp4")) {
			return in.readAllBytes();
		}
	}

	// the middle of the video's place, after a few frames
	static int shown(Rendering r) {
		// Four frames give the player time to hand over a picture; (200,275) is the centre of the
		// place, 160+40 by 235+40.
		Bitmap last = null;
		for (int i = 0; i < 4; i++) last = SceneTest.frame(r);
		return last.getPixel(200, 275);
	}

	static void assertRed(int c) {
		assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60);
	}

	@After
	public void close() {
		MoviePlayView.closeMovie();
	}

	@Test
	public void videoElementShowsTheMovie() throws Exception {
		// <video> reads img/<mediaPath>, stored with bytes 20/32 and 12/102 swapped as the images are
		byte[] data = movie();
		// The same two swaps Skins.scrambled makes on images, so the file is stored in the skin's
		// scrambled form.
		swap(data, 20, 32);
		swap(data, 12, 102);
		Rendering r = rendering("<video id=\"mv\" x=\"400\" y=\"640\" width=\"200\" height=\"200\" mediaPath=\"red.mp4\" position=\"relative\" alignxy=\"LT\"/>",
				Map.of("img/red.mp4", data));
		assertRed(shown(r));
	}

	/**
	 * Left open so a test can add a weblink and events before the closing tag; the tests store its
	 * movie under media/ as red.mp4 or its parts.
	 */
	static final String SPRITE = "<sprite id=\"mv\" type=\"video\" x=\"400\" y=\"640\" width=\"200\" height=\"200\" totalFrames=\"1\" imgPath=\"red\" loop=\"0\" position=\"relative\" alignxy=\"LT\" loadtype=\"full\">";

	@Test
	public void videoSpriteShowsTheMovie() throws Exception {
		// a video sprite joins the files of the asset folder media/, as they are
		byte[] data = movie();
		// The halves go in as red.mp4.1 and red.mp4.2; the TreeMap keeps them in name order, so .1
		// is packed before .2.
		int half = data.length / 2;
		Map<String, byte[]> files = new TreeMap<>();
		files.put("media/red.mp4.1", Arrays.copyOfRange(data, 0, half));
		files.put("media/red.mp4.2", Arrays.copyOfRange(data, half, data.length));
		Rendering r = rendering(SPRITE + "</sprite>", files);
		assertRed(shown(r));
	}

	@Test
	public void videoSpriteWithoutItsMovieLeavesTheSceneGoing() throws Exception {
		// No media file at all: shown must still return, and the place stays the blue background.
		Rendering r = rendering(SPRITE + "</sprite>", Map.of());
		assertEquals(Color.BLUE, shown(r));
	}

	@Test
	public void videoSpriteGoesOnPlayingInLandscape() throws Exception {
		Rendering r = rendering(SPRITE + "</sprite>", Map.of("media/red.mp4", movie()));
		shown(r);
		// The turn comes after the movie has started, and the pixel is taken at the middle of the
		// sprite's place as it stands after the turn.
		r.setSurfaceSize(470, 320);
		Bitmap f = null;
		for (int i = 0; i < 4; i++) f = TextLandscapeTest.landscapeFrame(r);
		SpriteObject mv = SceneTest.sprite(r, "mv");
		assertRed(f.getPixel((int) mv.x + mv.width / 2, (int) mv.y + mv.height / 2));
	}

	@Test
	public void webVideoIsLoadedOnce() throws Exception {
		// The feed's video link names red.mp4 on this server; its webcomplete event shows the pop
		// sprite, and assertOnePop checks that it is shown once.
		HttpServer server = SpriteSlipsTest.serve("<video url=\"%s.mp4\" link=\"%s\"/>");
		try {
			Rendering r = rendering(SPRITE + SpriteSlipsTest.weblink(server) + "<event type=\"webcomplete\" actid=\"pop\" act=\"show\" position=\"current\"/></sprite>"
					+ SceneTest.spriteXml("spriteclick", "pop", ""), Map.of("media/red.mp4", movie()));
			SpriteSlipsTest.assertOnePop(r);
		} finally {
			server.stop(0);
		}
	}

	// a server on 127.0.0.1 whose first answer for red.mp4 breaks off halfway, and whose feed's <video> is that movie
	static HttpServer cutServer() throws Exception {
		byte[] data = movie();
		// A one-element array lets the handler lambda count the .mp4 requests; only the first one
		// is cut.
		int[] asked = { 0 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = data;
			if (!ex.getRequestURI().getPath().endsWith(".mp4")) {
				// Any path not ending in .mp4 gets the feed, whose video url carries this server's
				// own port.
				body = ("<feed><video url=\"http://127.0.0.1:" + server.getAddress().getPort() + "/red.mp4\" link=\"\"/></feed>").getBytes("UTF-8");
			} else if (asked[0]++ == 0) {
				// Length 0 starts a chunked reply; half the bytes are sent and flushed, then the
				// exception ends the exchange with the body unfinished.
				ex.sendResponseHeaders(200, 0);
				ex.getResponseBody().write(data, 0, data.length / 2);
				ex.getResponseBody().flush();
				throw new IOException("cut");
			}
			// Every later .mp4 request, and every feed request, gets its whole body with its exact
			// length.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}

	@Test
	public void cutDownloadIsNotTakenForTheMovie() throws Exception {
		// the first answer breaks off halfway, and the scene goes on without the movie; the next start downloads it whole
		HttpServer server = cutServer();
		try {
			String video = "<video id=\"mv\" x=\"400\" y=\"640\" width=\"200\" height=\"200\" mediaPath=\"http://127.0.0.1:"
					+ server.getAddress().getPort() + "/red.mp4\" position=\"relative\" alignxy=\"LT\"/>";
			// The first Rendering gets the cut answer and stays blue; a new Rendering asks again
			// and shows red, so the half file was not kept as the movie.
			assertEquals(Color.BLUE, shown(rendering(video, Map.of())));
			assertRed(shown(rendering(video, Map.of())));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void cutWebVideoIsLoadedAgainWhole() throws Exception {
		HttpServer server = cutServer();
		try {
			Rendering r = rendering(SPRITE + SpriteSlipsTest.weblink(server) + "<event type=\"webcomplete\" actid=\"pop\" act=\"show\" position=\"current\"/></sprite>"
					+ SceneTest.spriteXml("spriteclick", "pop", ""), Map.of("media/red.mp4", movie()));
			SpriteSlipsTest.assertOnePop(r);
			// The cached red.mp4 must equal the whole movie byte for byte, not the half the first
			// answer gave.
			assertArrayEquals(movie(), Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.mp4").toPath()));
		} finally {
			server.stop(0);
		}
	}

	private static void swap(byte[] data, int a, int b) {
		byte t = data[a];
		data[a] = data[b];
		data[b] = t;
	}
}
