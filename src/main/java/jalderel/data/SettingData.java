/*
 * Holds three name/contents text pairs for a title, an explation and a provider, plus a URL, a
 * down scale and a density. All values are set and read directly, and no method checks or combines
 * them.
 */
package jalderel.data;

/**
 * 提供者情報
 */
public class SettingData
{
	/**
	 * The text fields start as "" rather than null, so getters return an empty string until set.
	 */
	private String _titlename = "";
	private String _titlecontents = "";
	private String _explationname = "";
	private String _explationcontents = "";
	private String _providername = "";
	private String _providercontents = "";
	private String _url = "";
	/**
	 * Down scale and density start at 0 and are not checked. Code that reads them must handle the
	 * zero default, for example before dividing by either value.
	 */
	private float _downScale = 0;
	private float _density = 0;
	
	public void setDownScale(float downScale)
	{
		_downScale = downScale;
	}
	
	public float getDownScale()
	{
		return _downScale;
	}
	
	public void setDensity(float density)
	{
		_density = density;
	}
	
	public float getDensity()
	{
		return _density;
	}
	
	public void setTitleName(String name)
	{
		_titlename = name;
	}
	
	public String getTitleName()
	{
		return _titlename;
	}
	
	public void setTitleContents(String contents)
	{
		_titlecontents = contents;
	}
	
	public String getTitleContents()
	{
		return _titlecontents;
	}
	
	public void setExplationName(String name)
	{
		_explationname = name;
	}
	
	public String getExplationName()
	{
		return _explationname;
	}
	
	public void setExplationContents(String contents)
	{
		_explationcontents = contents;
	}
	
	public String getExplationContents()
	{
		return _explationcontents;
	}
	
	public void setProviderName(String name)
	{
		_providername = name;
	}
	
	public String getProviderName()
	{
		return _providername;
	}
	
	public void setProviderContents(String contents)
	{
		_providercontents = contents;
	}
	
	public String getProviderContents()
	{
		return _providercontents;
	}
	
	public void setUrl(String url)
	{
		_url = url;
	}
	
	public String getUrl()
	{
		return _url;
	}
	
}
