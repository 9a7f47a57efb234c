/*
 * Logs battery broadcasts from an activity. onCreate builds the receiver into a field and then
 * registers it for battery-changed and battery-low broadcasts, so it must be built before it is
 * registered. onDestroy unregisters that same receiver, which ties its life to the activity.
 */
package util.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

// 배터리 체크 메인
public class Battery extends Activity
{
	// Logcat tag
	private static final String tag = "BatteryChecker";
	
	// class filetag
	private static final String filetag  = "<BatteryCheckMain> / ";
	
	// Set as "Context"
    private Context context;
	
    /**
     * Set by initBroadcastReceiver, registered in registerBatteryReceiver and unregistered in
     * onDestroy, so it must not be null when registration runs.
     */
    private BroadcastReceiver mBatteryBroadcastReceiver;
    
    /** 
     * Called when Activity is first created. 
     */ 
    public void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState); 
        
        // Set context
        this.context = this;
        
        initBroadcastReceiver(context);
        // Must follow initBroadcastReceiver, because registration reads the field it fills.
        registerBatteryReceiver(context);
        
		// PLUGED / LEVEL / STATUS 는 실제 값이 아니라 extra 키 이름만 출력합니다.
		//  ex) getIntExtra("plugged", 0);  ->  "plugged" 값을 얻기
        Log.i(tag, filetag + "PLUGED"+":"+"plugged"+"/"+"LEVEL"+":"+"level"+"/"+"STATUS"+":"+"status");
    }
    
    @Override
	// App 소멸시에 mBatteryBroadcastReceiver 해제
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	Log.i(tag, filetag + "onDeatroy()");
    	// Pairs with the registration made in onCreate, so the receiver does not outlive the
    	// activity.
    	unregisterReceiver(mBatteryBroadcastReceiver); 
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    
    // Battery Level을 Viewing 할 Broadcast receiver 생성
    boolean initBroadcastReceiver(Context context)
    {
        mBatteryBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) 
            { 
            	// Both registered actions arrive here, but only battery-changed intents have their
            	// extras logged; a battery-low intent logs just its action line.
            	String action = intent.getAction();
            	Log.i(tag, filetag + "mBatteryBroadcastReceiver - onReceive()/action:" + action);
            	
        		if (Intent.ACTION_BATTERY_CHANGED.equals(action))
        		{
        			// A missing extra logs as 0 for plug and level, and as the unknown status
        			// constant for status.
        			Log.i(tag, filetag 
        					+ "PLUG:"   + intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        					+ " / STATUS:" + intent.getIntExtra(BatteryManager.EXTRA_STATUS , BatteryManager.BATTERY_STATUS_UNKNOWN)
        					+ " / LEVEL:"+ intent.getIntExtra(BatteryManager.EXTRA_LEVEL  , 0)
        			);
        		}
            }

            @Override
            public IBinder peekService(Context myContext, Intent service)
            {
            	return super.peekService(myContext, service);
            }
        };
        
        // Always returns true, and onCreate ignores the result.
        return true;
    }
    
    boolean registerBatteryReceiver(Context context)
    {	
    	Log.i(tag, filetag + "registerBatteryReceiver()");
    	
    	// 배터리 변화 / 배터리 부족 broadcast 를 receive 처리
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    	filter.addAction(Intent.ACTION_BATTERY_LOW);
    	// Registers on this activity, not on the context parameter; battery-changed is a sticky
    	// broadcast, so the current state is delivered right away.
    	registerReceiver(mBatteryBroadcastReceiver, filter);
    	
        return true;
    }

}
