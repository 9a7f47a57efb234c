/*
 * Loads a table of per-step motion values from an app asset and hands its rows out one at a time.
 * The constructor parses the whole file at once, and each line of comma-separated integers fills
 * one index of six parallel arrays: x, y, alpha, rotation, x scale and y scale. getData reads the
 * row at a shared cursor and advances it, and intiCount sets the cursor back to the first row.
 */
package jalderel.Object.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

import jalderel.util.String.ExString;

public class PreSettingDataMove {

	
	private Context _context = null;
	private AssetManager mngr;
	private int mCurrentCount = 0;
	private int nTotalCount = 0;	
	private int[] posx = null;
	private int[] posy = null;
	private int[] alpha = null;
	private int[] rotate = null;
	private int[] xscale = null;
	private int[] yscale = null;
	
	public PreSettingDataMove(Context context, String path)
	{
		_context = context;
		mngr = _context.getResources().getAssets();
		this.readToData(path);
				
	}
	
	private void readToData(String path)
	{
		
		try {
			InputStream inStream = mngr.open(path);
			int filesize = inStream.available();
			byte[] data  = new byte[filesize];
			inStream.read(data);
			inStream.close();
			String settingData = (EncodingUtils.getString(data, 0, data.length, "UTF-8"));
			ExString exStr = new ExString();
			String del = new String("\n");
			String[] arrStr = exStr.StringToArray(settingData, del);
			int strlen = arrStr.length;
			// Starts at the raw line count and is then replaced by the index of the last accepted
			// line plus one, so trailing blank lines are not counted.
			nTotalCount = strlen;
			initArray(strlen);
			for(int i=0; i<strlen; i++)
			{
				String temp = arrStr[i];
				String[] dataArr = exStr.StringToArray(temp, ",");
				// Lines that are empty or have five characters or fewer are skipped, and their
				// slots keep the zeros from initArray; a short line between valid lines still
				// comes back as an all-zero row.
				if(!temp.equals("") && temp.length() > 5)
				{
					dataInsert(i, dataArr);
					nTotalCount = i+1;
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing asset or a non-numeric field, is only logged and
			// stops parsing; rows inserted before it stay readable.
			Log.v("PreSettingDataMove", "Error ReadToData : " + e.getMessage());
		}
				
	}
	
	private void initArray(int len)
	{
		posx = new int[len];
		posy = new int[len];
		alpha = new int[len];
		rotate = new int[len];
		xscale = new int[len];
		yscale = new int[len];
	}
	
	private void dataInsert(int i, String[] dataArr)
	{
		
			posx[i] = Integer.parseInt(dataArr[0]);
			posy[i] = Integer.parseInt(dataArr[1]);
			alpha[i] = Integer.parseInt(dataArr[2]);
			rotate[i] = Integer.parseInt(dataArr[3]);
			xscale[i] = Integer.parseInt(dataArr[4]);
			// Only five columns are parsed; the y scale always copies the x scale.
			yscale[i] = xscale[i];	
		
	}
	
	public int[] getData()
	{
		int i = mCurrentCount;
		// Once the cursor reaches nTotalCount, six -1 values are returned as an end marker and the
		// cursor stays where it is.
		int[] reterr = {-1,-1,-1,-1,-1,-1};
		if(mCurrentCount < nTotalCount)
		{
			int[] ret = {posx[i],posy[i],alpha[i],rotate[i],xscale[i],yscale[i] };
			mCurrentCount++;
			reterr = ret;
		}
		
		return reterr;
	}
	
	public void intiCount() {
		this.mCurrentCount = 0;
	}
	
	
}
