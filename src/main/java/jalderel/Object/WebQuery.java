/*
 * Holds a query URL and a query interval and reports when that interval has elapsed; changeSprite
 * walks mDataSet, skipping null entries, and passes each entry's sprite data and text data to
 * changeSpriteObj and changeTextObj.
 */
package jalderel.Object;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import jalderel.config.ExValue;
import jalderel.data.DataSet;
import jalderel.data.SpriteData;
import jalderel.data.TextData;

public class WebQuery {

	private String urlPath = "";
	private int time = 0; 
	private long sSysTime = 0; 
	private long cSysTime = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private Context mContext;
	
	ArrayList<ItemsMain> mItemsMain;
	ArrayList<DataSet> mDataSet;
	
	public WebQuery(String url, int queryTime) {
		urlPath = url;
		time = queryTime;
		sSysTime = System.currentTimeMillis();
	}
 
	public boolean checkQueryTime() {
		// An interval of 0 disables polling. Elapsed milliseconds are divided by
		// ExValue.MILISEC_ONESEC, and the result must exceed the interval: with interval 5, an
		// elapsed 6 gives 1.2, returns true and restarts the clock, while exactly 5 gives 1.0 and
		// returns false.
		boolean bRet = false;
		
		if (time == 0)
			return bRet;
		
		cSysTime = System.currentTimeMillis();
		double divTime = (cSysTime - sSysTime)/(double)ExValue.MILISEC_ONESEC;
		
		if (divTime/time > 1) {
			sSysTime = cSysTime;
			bRet = true;
		}
		
		return bRet;
	}
	
	public void changeSprite() {
		for(DataSet tmp : mDataSet ) {
			if (tmp == null) {
				Log.v("makeObject", "temp is null");
				continue;
			}
			
			if (tmp.getSprite() != null) {
				changeSpriteObj(tmp.getSprite());
				
			}
			
			if ( tmp.getTextImp() != null) {
				changeTextObj(tmp.getTextImp());
				
				
			}
		}
	}
	
	private void changeSpriteObj(SpriteData sprite) {
		
	}
	
	private void changeTextObj(TextData textImp) {
		
	}
	
	
}
