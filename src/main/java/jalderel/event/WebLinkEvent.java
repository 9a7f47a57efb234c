/*
 * Fetches an XML document from a configured URL on a background thread and parses it with a SAX
 * content handler into a WebLinkData result. checkTime decides when a fetch is allowed, and both
 * run and getImageUrl call it, so they share the same _firstStart and _startTime state. run loops
 * until it is interrupted. On each pass it either clears the published result and sleeps for the
 * interval, or fetches and publishes the result in the volatile field that getLinkData reads.
 */
package jalderel.event;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import jalderel.config.ExValue;
import jalderel.data.WebLinkData;
import jalderel.data.event.WebLinkEventData;
import jalderel.util.xml.XmlUrlParser;

public class WebLinkEvent extends Thread {
	
	private String		_type		= "";
	private String 		_url 		= "";
	private int 		_interval	= 0;
	private long 		_startTime	= 0L;
	private boolean		_firstStart = true;
	
	/**
	 * Written by the run thread and read by other threads through getLinkData; null means the last
	 * pass was gated, the fetch failed, or the thread was interrupted.
	 */
	private volatile WebLinkData	_weblinkData = null;
	
	private int			_threadCnt	= 0;
	
	// 생성자
	public WebLinkEvent(WebLinkEventData weblinkData) {
		this._type 		= weblinkData.getType();
		this._url 		= weblinkData.getUrl();
		this._interval 	= weblinkData.getInterval();
		this._startTime = System.currentTimeMillis();	
	}
	
	public WebLinkData getLinkData() {
		return _weblinkData;
	}
		
	/**
	 * Returns null both when checkTime blocks the fetch and when parsing fails. Because it calls
	 * checkTime, it also moves the window that run relies on.
	 */
	public WebLinkData getImageUrl() {
		WebLinkData retData = null;	
		
		if (!this.checkTime()) {
			retData = null;		
		} else {
			retData = this.webXmlParsing();
			
			if (retData == null) {			
				retData = null;
			}
			
		}
		
		return retData;

    }
	
    //----------------------------------------------------------
    // interval check (분 단위)
    //----------------------------------------------------------    	
    private boolean checkTime() {
    	
    	boolean bcheck = false;
    	
    	long	currentTime = System.currentTimeMillis();

    	// Elapsed milliseconds are cut to whole seconds and then to whole minutes; for example,
    	// 299,999 ms gives 299 s and then 4 min.
    	long diffmin = (long)((currentTime - this._startTime) / 1000.0);
            	
    	diffmin = diffmin / 60;
    		
    	// The first call passes whatever time has elapsed and leaves _startTime as it is, so the
    	// next window is still measured from construction.
    	if (this._firstStart == true) {
    			  		
    		this._firstStart = false;
    			
    		bcheck = true;
    		    		
    	} else {
    		// With an interval of 5, a check at 4 min 59 s fails and one at 5 min passes and
    		// restarts the window.
    		if( diffmin >= this._interval ) {
    			bcheck = true;	    			
    			// 시작 시간 갱신
    			this._startTime = currentTime;    			
    		}
    	}
    		
    	return bcheck;
    	
    } 
    
    /*
     * xml URL 파싱
     */
    public WebLinkData webXmlParsing() {
    	WebLinkData retData = null;
    	try {
			URL url = new URL(this._url);
			final SAXParserFactory parserModel = SAXParserFactory.newInstance();
			final SAXParser concreteParser = parserModel.newSAXParser();		
			final XMLReader xmlreader = concreteParser.getXMLReader();
			final XmlUrlParser parser = new XmlUrlParser();
			
			// 외부 엔티티는 읽지 않는다.
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureError) {
				// 지원하지 않는 파서는 기본 설정을 사용한다.
			}
			
			xmlreader.setContentHandler(parser);
			// The stream is closed in finally, so it is released even when parsing throws.
			InputStream in = url.openStream();
			try {
				xmlreader.parse(new InputSource(in));
			} finally {
				in.close();
			}
			retData = parser.getWebLinkData();
		} catch (Exception e) {
			// Any failure, such as a bad URL, a network error, parser setup or malformed XML, is
			// logged and gives null.
			Log.v("error", "xmlParsingToUrl : " + e.getMessage());
			retData = null;
		}	
		
		return retData;
    }	

	public void run() {
		while(true)
		{
			try {
				_threadCnt++;

				// interval은 분 단위이므로 밀리초로 변환한다.
				if (!this.checkTime()) {			
					_weblinkData = null;				
					// Readers see null for the whole gated sleep.
					sleep(this._interval * ExValue.MILISEC_ONEMIN);
					continue;		
				} else {
					_weblinkData = this.webXmlParsing();
					if (_weblinkData != null) {
						// The 2-second pause follows only a successful fetch; a null result loops
						// straight back to checkTime.
						sleep(2000);
					}
				}
				
			} catch (InterruptedException e) {
				// Interruption is the only way out of the loop.
				_weblinkData = null;
				Log.v("WebLinkEvent", "error run : " + e.getMessage());
				return;
			}
		}
	}
}
