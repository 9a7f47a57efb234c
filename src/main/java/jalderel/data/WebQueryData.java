package jalderel.data;

/**
 * 웹 쿼리 경로와 시간을 저장하기 위한 객체 
 *
 */
public class WebQueryData 
{
	private String			urlPath		= "";		// URL 경로
	private int				time		= 0;		// 시간
	
	public void setUrlPath(String path)
	{
		urlPath =path;
	}
	
	public String getUrlPath()
	{
		return urlPath;
	}
	
	
	public void setTime(int time)
	{
		this.time =time;
	}
	
	public int getTime()
	{
		return time;
	}
}
