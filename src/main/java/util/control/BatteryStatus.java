/*
 * Caches the latest battery-changed broadcast as a plug flag and a raw level, and turns them into
 * codes on request. The getters return zero-based values until onReceive has run once.
 */
package util.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.IBinder;

// 배터리 상태조회
// 신호를 캐치하여 해당 값을 사용할 수 있도록 get() 함수 사용
public class BatteryStatus extends BroadcastReceiver
{
	// Logcat tag
	private static final String tag = "BatteryChecker";
	
	// class filetag
	private static final String filetag  = "<BatteryCheckMain> / ";
	/**
	 * With 20 as the divisor, level 45 gives ceil(45/20.0)=3, level 0 gives 0 and level 100 gives
	 * 5.
	 */
	private static int DIV_NUM = 20;// 100/20 => 5단계 분류
	private static int CHARGING_NUM = 6;
	
	
	private int _plug=0;
	private int _level=0;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) // "action" 값이 ACTION_BATTERY_CHANGED와 같은지 여부
		{
			// Reset first so that any plug type other than AC or USB, or a missing extra, counts
			// as not charging.
			_plug = 0;
			int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            switch (plugType)
            {
            case BatteryManager.BATTERY_PLUGGED_AC:
            	_plug = 1;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
            	_plug = 1;
                break;
            }
			
			_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		}
	}
	
	@Override
	public IBinder peekService(Context myContext, Intent service)
	{
		return super.peekService(myContext, service);
	}

	public int getPlug() 
	{
		return _plug;
	}
	
	public int getLevel()
	{
		// Charging at level 45 gives 6+3=9, so charging codes run 6 to 11 and never overlap the 0
		// to 5 range.
		if(_plug == 1) // 충전중이면.. 
			return (int) (CHARGING_NUM+Math.ceil(_level/(double)DIV_NUM)); 
		else
			return (int) Math.ceil(_level/(double)DIV_NUM);
	}
	
	public int getRealLevel()
	{
		if(_plug == 1) // 충전중이면.. 
			return _level+200;
		else
			return _level;
	}


}
