package jalderel.util.String;

import java.util.StringTokenizer;

public class ExString {

	public ExString()
	{
		
	}
	
	/**
	 * text 를 delims 의 각 문자로 나누어 배열로 돌려준다 
	 * @param text
	 * @param delims
	 * @return String[]
	 */
	public String[] StringToArray(String text, String delims)
	{
		StringTokenizer st = new StringTokenizer(text, delims);
		String[] arr = new String[st.countTokens()];
		for(int i=0;i<arr.length;i++)
		{
			arr[i] = st.nextToken();
		}
		return arr;
	}
}
