/*
 * Holds a link event's type, URL string and integer interval. The URL is stored without any
 * parsing or format check, and the interval starts at 0.
 */
package jalderel.data.event;

public class WebLinkEventData {

	private String _type = "";
	private String _url = "";
	private int _interval = 0;

	public WebLinkEventData() {

	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setUrl(String url) {
		_url = url;
	}

	public String getUrl() {
		return _url;
	}

	public void setInterval(int interval) {
		_interval = interval;
	}

	public int getInterval() {
		return _interval;
	}
}
