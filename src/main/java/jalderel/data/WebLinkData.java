/*
 * Holds one web link's four string values (type, URL, link and text), each written and read
 * through its own setter and getter with no checks or ties between them.
 */
package jalderel.data;

/**
 * 웹 링크 정보를 저장하기 위한 객체 
 *
 */
public class WebLinkData 
{
	/**
	 * Each field starts as an empty string, so a getter called before its setter returns "" rather
	 * than null.
	 */
	private String			_type		= "";		// 타입
	private String			_url		= "";		// URL 주소
	private String			_link		= "";		// 웹 링크 
	private String			_text		= "";		// 텍스트 

	public void setType(String type)
	{
		_type =type;
	}
	
	public String getType()
	{
		return _type;
	}
	
	public void setUrl(String url)
	{
		_url = url;
	}
	
	public String getUrl()
	{
		return _url;
	}
	
	public void setLink(String link)
	{
		_link = link;
	}
	
	public String getLink()
	{
		return _link;
	}
	
	public void setText(String text)
	{
		_text = text;
	}
	
	public String getText()
	{
		return _text;
	}
}
