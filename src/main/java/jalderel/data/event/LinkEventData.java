package jalderel.data.event;

/**
 * Mutable pair of link type and URL, both starting as empty strings; the setters store null as
 * given.
 */
public class LinkEventData {

	private String _type = "";
	private String _url = "";

	public LinkEventData() {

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
}
