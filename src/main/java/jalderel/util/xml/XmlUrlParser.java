/*
 * SAX handler that records one web link. For each image, text or video element, the element's
 * local name becomes the type, and its url and link attributes are stored with it. A later
 * matching element overwrites the earlier values, so the last one wins. For a text element, the
 * characters up to its end tag become the link text.
 */
package jalderel.util.xml;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.WebLinkData;

public class XmlUrlParser extends DefaultHandler {
	private WebLinkData webLink = null;
	private StringBuilder str;

	public XmlUrlParser() {
		super();
		webLink = new WebLinkData();
		str = new StringBuilder();
	}

	public WebLinkData getWebLinkData() {
		return webLink;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (ExValue.PROGRAM_DEBUG) {
			Log.v("xml", "st : " + localName);
		}
		if (localName.equals(WConst.WEBLINK_ELEMENT_IMAGE)) {
			setWebLink(localName, atts);
		} else if (localName.equals(WConst.WEBLINK_ELEMENT_TEXT)) {
			str.delete(0, str.length());
			setWebLink(localName, atts);
		} else if (localName.equals(WConst.WEBLINK_ELEMENT_VIDEO)) {
			setWebLink(localName, atts);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals(WConst.WEBLINK_ELEMENT_TEXT))
			webLink.setText(str.toString());
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		str.append(ch, start, length);
	}

	private void setWebLink(String localName, Attributes atts) {
		String url = "";
		String type = localName;
		// A missing url attribute leaves an empty string, whereas a missing link is stored as
		// null.
		if (atts.getValue("url") != null) {
			url = atts.getValue("url");
		}
		String link = atts.getValue("link");
		webLink.setType(type);
		webLink.setUrl(url);
		webLink.setLink(link);
	}

}
