/*
 * Tests two SAX content handlers by feeding them XML through a standard XMLReader and then
 * checking what they collected. Each test builds a fresh reader, installs the handler as its
 * content handler, parses, and only then reads the handler's getters, because the results are
 * filled in during the parse.
 */
package jalderel.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import jalderel.data.DataSet;
import jalderel.data.SettingData;
import jalderel.data.SpriteData;

@RunWith(RobolectricTestRunner.class)
public class XmlResParserTest {

	@Test
	public void skinIsRead() throws Exception {
		XMLReader xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		XmlResParser parser = new XmlResParser(RuntimeEnvironment.getApplication(), 1f, 1f, 1f, 1f, 1f);
		xmlreader.setContentHandler(parser);
		// The resource is looked up from the test classpath root; if it is absent the stream is
		// null and the parse fails.
		InputStream in = getClass().getResourceAsStream("/skins/read.xml");
		xmlreader.parse(new InputSource(in));

		ArrayList<DataSet> data = parser.getDataSet();
		// The skin resource must yield exactly two entries: index 0 holding background data and
		// index 1 holding a sprite.
		assertEquals(2, data.size());
		assertEquals("bg", data.get(0).getBgData().getImgPath());
		SpriteData sprite = data.get(1).getSprite();
		assertEquals("bird", sprite.getImgPath());
		assertEquals(2, sprite.getTotalFrames());
		assertNotNull(sprite.getMoveEventObj());
		assertEquals("moveright", sprite.getMoveEventObj().getFunc());
		// Options data comes from the same handler, so the single parse above fills it along with
		// the data sets.
		assertEquals(60, parser.getOptionsData().getDelay());
	}

	@Test
	public void settingsAreRead() throws Exception {
		XMLReader xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		XmlSettingParser parser = new XmlSettingParser(1f, 1f);
		xmlreader.setContentHandler(parser);
		xmlreader.parse(new InputSource(new StringReader("<setting><title name=\"t\">Rain</title><explation name=\"e\">A rainy day</explation>"
				+ "<provider name=\"p\">jalderel</provider><url>http://example.com/rain</url></setting>")));

		SettingData s = parser.getSettingData();
		// All seven values are joined into one string so that a single assertion checks them;
		// title name "t" and text "Rain", for example, appear as "t:Rain".
		assertEquals("t:Rain e:A rainy day p:jalderel http://example.com/rain", s.getTitleName() + ":" + s.getTitleContents() + " "
				+ s.getExplationName() + ":" + s.getExplationContents() + " " + s.getProviderName() + ":" + s.getProviderContents() + " " + s.getUrl());
	}
}
