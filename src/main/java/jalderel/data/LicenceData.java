/*
 * Holds four string settings: a market name, a URL parameter, a key parameter and a search file
 * name. Each starts as "" rather than null, so a getter returns an empty string until its setter
 * is called.
 */
package jalderel.data;

public class LicenceData {

	private String marketname = "";
	private String paramUrl = "";
	private String paramKey = "";
	private String filename = "";

	public void setMarketName(String name)
	{
		marketname = name;
	}
	
	public String getMarketName()
	{
		return marketname;
	}
	
	public void setParamUrl(String url)
	{
		paramUrl = url;
	}
	
	public String getParamUrl()
	{
		return paramUrl;
	}
	
	public void setParamKey(String key)
	{
		paramKey = key;
	}
	
	public String getParamKey()
	{
		return paramKey;
	}
	
	public void setSearchFileName(String filename)
	{
		this.filename = filename;
	}
	
	public String getSearchFileName()
	{
		return filename;
	}
	
}
