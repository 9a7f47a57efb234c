/*
 * Parses skin fragments with XmlResParser as Rendering does on a 320x470 display and checks the
 * DataSet list it builds: elements lacking optional attributes, text content that excludes
 * surrounding whitespace, which element a weblink event belongs to, and scaled positions. One test
 * instead renders a count element and checks that a format character that is not a digit is drawn
 * with its extra image.
 */
package jalderel.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.StringReader;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import jalderel.Object.Rendering;
import jalderel.Skins;
import jalderel.data.DataSet;
import jalderel.data.SpriteData;
import jalderel.data.event.TimerEventData;

/** Slips in XmlResParser. */
@RunWith(RobolectricTestRunner.class)
public class XmlResParserSlipsTest {

	// the skin read as Rendering reads it on the 320x470 display: downScale 0.4, relative scales 320/800 and 470/1280
	static ArrayList<DataSet> parse(String body) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		// With these scales a relative x of 400 becomes 400 x 0.4 = 160, which the first test
		// asserts.
		XmlResParser parser = new XmlResParser(RuntimeEnvironment.getApplication(), 0.4f, 1f, 0.4f, 470 / 1280f, -1f);
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader("<skin>" + body + "</skin>")));
		return parser.getDataSet();
	}

	/**
	 * The first placeholder is the id, the second the child events; there is no alignxy.
	 */
	static final String SPRITE = "<sprite id=\"%s\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"1\" imgPath=\"s\" loop=\"0\" position=\"relative\">%s</sprite>";

	@Test
	public void elementsWithoutTheirOptionalAttributesAreRead() throws Exception {
		// no alignxy (sprite, control), a webcomplete without position, a group whose time is no number; the last sprite is still read
		ArrayList<DataSet> data = parse(String.format(SPRITE, "plain", "<event type=\"webcomplete\" actid=\"a\" act=\"show\"/>")
				+ "<control id=\"c\" type=\"call\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"3\" imgPath=\"c\" position=\"relative\"/>"
				+ "<spritegroup id=\"g\" appear=\"all\" func=\"\" speedx=\"\" speedy=\"\" time=\"x\" show=\"\">" + String.format(SPRITE, "g1", "") + "</spritegroup>"
				+ String.format(SPRITE, "after", "<event type=\"move\" func=\"bounce\" speedx=\"10\" speedy=\"10\" dist=\"100\"/>"
						+ "<event type=\"timer\" time=\"010020\" actid=\"a\" act=\"show\"/>"));
		assertEquals(160f, data.get(0).getSprite().getPosX(), 0f);
		// The last DataSet is the sprite after the group whose time is no number, so parsing went
		// on past that group; its move distance 100 becomes 100 x 0.4 = 40.
		SpriteData after = data.get(data.size() - 1).getSprite();
		assertEquals("after", after.getObjId());
		// the distance takes the scale of the speed it goes with
		assertEquals(40f, after.getMoveEventObj().getDist(), 0.01f);
		// a random timer stays between its start and end seconds
		TimerEventData timer = after.getTimerEventDataObj().get(0);
		// A hundred draws give the random seconds many chances to fall outside 10000..20000.
		for (int i = 0; i < 100; i++) {
			timer.rndSec();
			assertTrue(String.valueOf(timer.getRndSec()), timer.getRndSec() >= 10000 && timer.getRndSec() <= 20000);
		}
	}

	@Test
	public void textsAreOnlyTheirOwnCharacters() throws Exception {
		// The newline and indent before the text element are character data too, and must not join
		// the text.
		ArrayList<DataSet> data = parse(String.format(SPRITE, "s", "") + "\n  <text id=\"t\" x=\"400\" y=\"640\" width=\"200\" height=\"100\" size=\"20\" backAlpha=\"0\" prop=\"\" position=\"relative\">News</text>");
		assertEquals("News", data.get(1).getTextImp().getText());
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		XmlUrlParser feed = new XmlUrlParser();
		reader.setContentHandler(feed);
		reader.parse(new InputSource(new StringReader("<feed>\n  <text url=\"\" link=\"\">HH</text></feed>")));
		assertEquals("HH", feed.getWebLinkData().getText());
	}

	@Test
	public void countExtraGivesTheFormatsOtherCharacterItsGlyph() throws Exception {
		// "10X" centred at (160,235): 1 at 100..140, 0 at 140..180, X at 180..220
		String dday = LocalDate.now().plusDays(10).format(DateTimeFormatter.BASIC_ISO_DATE);
		List<Object> images = new ArrayList<>(Arrays.asList("img/bg_1.png", Color.BLUE, "img/ext_X.png", Color.GREEN));
		for (int d = 0; d < 10; d++) images.addAll(Arrays.asList("img/num_" + d + ".png", Color.RED));
		Rendering r = new Rendering(null, Skins.context("<skin><background id=\"bg\" imgPath=\"bg\" position=\"absolute\"/>"
				+ "<count id=\"days\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"10\" imgPath=\"num\" position=\"relative\" format=\"ddX\" dday=\"" + dday + "\">"
				+ "<extra width=\"100\" height=\"100\" imgPath=\"ext\"/><event type=\"alarm\" day=\"1\"/></count></skin>",
				images.toArray()));
		r.setSurfaceSize(320, 470);
		Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		r.run(new Canvas(frame), false);
		// x 200 lies inside X's span 180..220, so green proves X was drawn with its extra image.
		assertEquals(Color.GREEN, frame.getPixel(200, 235));
	}

	@Test
	public void textsWeblinkStaysWithTheText() throws Exception {
		ArrayList<DataSet> data = parse("<text id=\"t\" x=\"400\" y=\"640\" width=\"200\" height=\"100\" size=\"20\" backAlpha=\"0\" prop=\"\" position=\"relative\">News"
				+ "<event type=\"weblink\" url=\"http://example.com/feed\" interval=\"60\"/></text>"
				+ "<sprite id=\"s\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"1\" imgPath=\"s\" loop=\"0\" position=\"relative\" alignxy=\"LT\"/>");
		// The weblink event nested in the text belongs to it, and the sprite after it must not
		// pick it up.
		assertNotNull(data.get(0).getTextImp().getWebLinkEventObj());
		assertNull(data.get(1).getSprite().getWebLinkEventObj());
	}

	@Test
	public void absoluteAnalogClockXIsScaled() throws Exception {
		ArrayList<DataSet> data = parse("<analogclock id=\"ac\" x=\"800\" y=\"640\" width=\"200\" height=\"200\" position=\"absolute\" alignxy=\"LT\"/>");
		// Absolute x 800 is scaled by the 0.4 downScale: 800 x 0.4 = 320.
		assertEquals(320f, data.get(0).getAnalogClockData().getPosX(), 0f);
	}
}
