package jalderel.Object;

import static jalderel.Object.SceneTest.frame;
import static jalderel.Object.SceneTest.rendering;
import static jalderel.Object.SceneTest.sprite;
import static jalderel.Object.SceneTest.spriteXml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Texts, and the landscape of horizalmode (the default options), each seen through a skin. */
@RunWith(RobolectricTestRunner.class)
public class TextLandscapeTest {

	// an absolute text box 80x40 at (160,256) of the skin, drawn 21 px higher (cropY) on the 320x470 surface
	static String text(String backImg) {
		// Skin 400,640 200x100 becomes 80x40 at (160,256) by the 0.4 scale, drawn at y 235.
		return "<text id=\"t\" x=\"400\" y=\"640\" width=\"200\" height=\"100\" size=\"40\" backAlpha=\"255\" prop=\"\" backImg=\"" + backImg
				+ "\" position=\"absolute\" fname=\"default\" fontClr=\"#ffffff\" backClr=\"#00ff00\" align=\"left\" alignxy=\"LT\">HHH</text>";
	}

	static TextObject textObject(Rendering r) {
		for (ItemsMain item : r.mItemsMain) if (item.getTextObject() != null) return item.getTextObject();
		return null;
	}

	// the white pixels of the 80x40 box whose top left is given
	static int white(Bitmap f, int left, int top) {
		int white = 0;
		// Only exactly white pixels count; blended edge pixels do not.
		for (int x = left; x < left + 80; x++) for (int y = top; y < top + 40; y++) if (f.getPixel(x, y) == Color.WHITE) white++;
		return white;
	}

	/**
	 * For the 470x320 surface; the size must match setSurfaceSize.
	 */
	static Bitmap landscapeFrame(Rendering r) {
		Bitmap bitmap = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);
		r.run(new Canvas(bitmap), false);
		return bitmap;
	}

	@Test
	public void textBackImageIsDrawnInItsBox() throws Exception {
		// a centred text: its anchor is the middle of the box, 160..240 x 235..275
		Rendering r = rendering(text("tb").replace("align=\"left\"", "align=\"center\""), "img/tb_1.png", Color.RED);
		Bitmap f = frame(r);
		// Inside the box's top left; 245 is just right of it, on the background.
		assertEquals(Color.RED, f.getPixel(165, 240));
		assertEquals(Color.BLUE, f.getPixel(245, 240));
		// in landscape the box, 117..175 x 159..188, as well
		r.setSurfaceSize(470, 320);
		f = landscapeFrame(r);
		assertEquals(Color.RED, f.getPixel(120, 162));
		assertEquals(Color.BLUE, f.getPixel(180, 162));
	}

	@Test
	public void textLinesFollowTheVerticalAlignOfItsBox() throws Exception {
		for (String yalign : new String[] { "M", "B" }) {
			// size 20 leaves room in the box; "LT" becomes "CM" or "CB".
			TextObject t = textObject(rendering(text("").replace("size=\"40\"", "size=\"20\"").replace("\"LT\"", "\"C" + yalign + "\"")));
			Rect box = t.getBoxProp();
			// e.g. a 40 px box and 24 px text: free 16, the text at top + 8 for M, top + 16 for B.
			int free = box.height() - t._theight;
			assertEquals(yalign, box.top + (yalign.equals("M") ? free / 2 : free), t.getTextPoint().y);
		}
	}

	@Test
	public void textBackImageFollowsTheTurns() throws Exception {
		Rendering r = rendering(text("tb"), "img/tb_1.png", Color.RED);
		TextObject t = textObject(r);
		for (int[] size : new int[][] { { 470, 320 }, { 320, 470 } }) {
			// Turned to landscape and back; the back image must match the box each time.
			r.setSurfaceSize(size[0], size[1]);
			Rect box = t.getBoxProp();
			assertEquals(box.width() + "x" + box.height(), t.getBgBitmap().getWidth() + "x" + t.getBgBitmap().getHeight());
		}
	}

	@Test
	public void absoluteTextIsDrawnInItsBoxWhereverItMoves() throws Exception {
		Rendering r = rendering(text(""));
		r.offsetChanged(-40, 0, 0.25f, 0, 0, 0, 0, false);
		// box and text 40 px left (the scroll) and 21 px up: 120..200 x 235..275
		Bitmap f = frame(r);
		assertEquals(Color.GREEN, f.getPixel(125, 270));
		// Outside 120..200 x 235..275, so background.
		assertEquals(Color.BLUE, f.getPixel(235, 290));
		// its white text is drawn in it
		assertTrue(white(f, 120, 235) > 20);
	}

	@Test
	public void textShowsTheTextOfItsWeblink() throws Exception {
		HttpServer server = SpriteSlipsTest.serve("<text link=\"%s\">HHHH</text>");
		try {
			Rendering r = rendering(text("").replace(">HHH<", ">." + SpriteSlipsTest.weblink(server) + "<"));
			// the box, 160..240 x 235..275, shows the white "." until the web's "HHHH" is drawn in it
			int white = 0;
			// 50 white pixels is more than the "." alone gives.
			for (int i = 0; i < 100 && white < 50; i++) {
				Thread.sleep(20);
				white = white(frame(r), 160, 235);
			}
			assertTrue(white >= 50);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void textAndItsBoxArePlacedInLandscape() throws Exception {
		Rendering r = rendering(text(""));
		r.setSurfaceSize(470, 320);
		TextObject t = textObject(r);
		Rect box = t.getBoxProp();
		// A left aligned LT text starts at the box's top left.
		assertEquals(new Point(box.left, box.top), t.getTextPoint());
		// the box, 58x29 at (117,187), is drawn 28 px up (the landscape crop): 117..175 x 159..188
		Bitmap f = landscapeFrame(r);
		assertEquals(Color.GREEN, f.getPixel(170, 165));
		assertEquals(Color.BLUE, f.getPixel(170, 205));
	}

	@Test
	public void spritesAreReloadedAtTheirLandscapeSize() throws Exception {
		// "one" loads each frame (the default load type), "two" all its frames at once
		Rendering r = rendering(spriteXml("sprite", "one", "").replace(" loadtype=\"full\"", "")
				+ "<sprite id=\"two\" x=\"400\" y=\"200\" width=\"200\" height=\"200\" totalFrames=\"2\" imgPath=\"two\" frameSpeed=\"1\" loop=\"0\" position=\"relative\" alignxy=\"LT\" loadtype=\"full\"/>",
				"img/one_1.png", Color.RED, "img/two_1.png", Color.RED, "img/two_2.png", Color.GREEN);
		frame(r);
		r.setSurfaceSize(470, 320);
		// Several frames, so "two" shows both its frames and "one" loads its images after the
		// turn.
		for (int i = 0; i < 4; i++) {
			Bitmap f = landscapeFrame(r);
			for (SpriteObject sp : new SpriteObject[] { sprite(r, "one"), sprite(r, "two") }) {
				// 200 skin px is 58 px in landscape.
				assertEquals(58, sp.width);
				assertNotEquals(sp.objId + " drawn", Color.BLUE, f.getPixel((int) sp.x + sp.width / 2, (int) sp.y + sp.height / 2));
				// 10 px past its landscape right edge is background, so it is not drawn at its 80
				// px portrait size.
				assertEquals(sp.objId + " at its size", Color.BLUE, f.getPixel((int) sp.x + sp.width + 10, (int) sp.y + sp.height / 2));
			}
		}
	}
}
