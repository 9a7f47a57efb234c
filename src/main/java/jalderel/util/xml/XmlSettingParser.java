/*
 * SAX handler that fills one SettingData object while a settings document is parsed. Text
 * delivered through characters() builds up in a shared buffer. startElement empties that buffer
 * and stores the name attribute of title, explanation and provider elements. endElement copies the
 * buffered text into the matching field, and URL text is copied the same way. The filled object is
 * read with getSettingData after parsing has finished.
 */
package jalderel.util.xml;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.SettingData;

public class XmlSettingParser extends DefaultHandler {
	private SettingData _tmpSet = null;
	private float _downScale = 0;
	private float _density = 0;
	private StringBuilder str;

	public XmlSettingParser(float downScale, float density) {
		super();
		_tmpSet = new SettingData();
		str = new StringBuilder();
		_downScale = downScale;
		_density = density;
		// Scale and density pass through unchanged, so the data object carries them alongside the
		// parsed fields.
		_tmpSet.setDensity(_density);
		_tmpSet.setDownScale(_downScale);
	}

	public SettingData getSettingData() {
		return _tmpSet;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// The buffer is cleared on every start tag, so an element's stored text is only what
		// follows its last nested start tag.
		str.delete(0, str.length());
		if(localName.equals(WConst.SETTING_TITLE))
			setSettingTitle(atts);
		else if(localName.equals(WConst.SETTING_EXPLATON))
			setSettingExplation(atts);
		else if(localName.equals(WConst.SETTING_PROVIDER))
			setSettingProvider(atts);
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals(WConst.SETTING_TITLE)) {
			if (_tmpSet != null) {
				if (ExValue.PROGRAM_DEBUG) {
					Log.v("XmlResParser", "title : " + str.toString());
				}
				_tmpSet.setTitleContents(str.toString());
				str.delete(0, str.length());
			}
		}
		else if (localName.equals(WConst.SETTING_EXPLATON)) {
			if (_tmpSet != null) {
				_tmpSet.setExplationContents(str.toString());
				str.delete(0, str.length());
			}
		}
		else if(localName.equals(WConst.SETTING_PROVIDER)){
			if (_tmpSet != null){
				_tmpSet.setProviderContents(str.toString());
				str.delete(0,str.length());
			}
		}
		else if(localName.equals(WConst.SETTING_URL)){
			if (_tmpSet != null){
				_tmpSet.setUrl(str.toString());
				str.delete(0,str.length());
			}
		}

	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node into several chunks, so they are appended here rather than
		// assigned.
		str.append(ch, start, length);
	}

	private void setSettingTitle(Attributes atts) {
		String titlename = atts.getValue("name");
		_tmpSet.setTitleName(titlename);
	}

	private void setSettingExplation(Attributes atts) {
		String explationname = atts.getValue("name");
		_tmpSet.setExplationName(explationname);
	}
	
	private void setSettingProvider(Attributes atts) {
		String providername = atts.getValue("name");
		_tmpSet.setProviderName(providername);
	}

}
