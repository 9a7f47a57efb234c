/*
 * Shows one device-status indicator (mobile data, Wi-Fi, Bluetooth, GPS, ringer mode, battery or
 * signal strength) by picking one of a numbered set of PNG frames from the assets folder. The
 * constructor copies placement and frame settings from a ControlData and loads the frames through
 * loadImage. For battery and signal types, loadImage also starts a BatteryStatus receiver or a
 * PhoneSignal listener, whose readings actionControl reads later. actionControl points
 * _imgControlBitmap at the frame for the current state, getNotiDispData turns level changes into
 * notification events whose range holds the level, and destory recycles the bitmaps and detaches
 * the receiver and listener.
 */
package jalderel.Object;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jalderel.Object.data.NotiDispData;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.ControlData;
import jalderel.data.event.NotiEventData;

import util.control.BatteryStatus;
import util.control.PhoneSignal;

public class ControlObject {	
	private Context _context = null;
	
	/**
	 * Decoded frames, each scaled to _width x _height and indexed by frame number; for signal
	 * controls the last slot holds the off image instead of a level.
	 */
	private Bitmap[] _imgControl = null;
	/**
	 * Frame to draw; it is assigned from _imgControl entries rather than copied, so recycling one
	 * recycles the other.
	 */
	public Bitmap _imgControlBitmap = null;
	
	private int _type = 0;
	public int _posx = 0;
	public int _posy = 0;
	public int _width = 0;
	public int _height = 0;
	public String _objId = "";
	/**
	 * Set only when the ControlData position equals WConst.POSITION_ABSOLUTE and read back through
	 * isAbsoulte; the coordinates are stored the same way in both cases.
	 */
	private boolean _isAbsoulte = false;
	public String _alignxy = "";
	
	/**
	 * Number of frames to load; frame files are named img/<_imgPath>_<index>.png in the assets.
	 */
	private int _totalFrames = 0;
	private int _vibrateOrslient = 0;
	
	private String _imgPath = "";
	
	private AssetManager mngr = null;	
	
	/**
	 * Frame index for battery and signal controls, filled in by actionControl.
	 */
	private int _level = ExValue.VALUE_NONE;
	
	/**
	 * Reading compared against notification ranges in getNotiDispData; for signal controls it
	 * equals _level.
	 */
	private int _realLevel = ExValue.VALUE_NONE;
	
	private PhoneSignal psListener;
	
	private BatteryStatus _batteryStatus;
	private boolean _enableNotiEvt = false;
	private ArrayList<NotiEventData> _notiDataList;
	/**
	 * Level from the last getNotiDispData call that got past the change check; it stays VALUE_NONE
	 * until then, which forces the first call to evaluate the ranges.
	 */
	private int mPreRealLevel = ExValue.VALUE_NONE;
	
	private boolean _dead = false;
	
	/**
	 * Kept so destory can detach the PhoneSignal listener from the same manager it was registered
	 * with.
	 */
	private TelephonyManager Tel;
	
	public ControlObject(Context context, ControlData ctlData, int _phoneWidth, float resizeScale)
	{
		try
		{
			_context = context;
	
			String position = ctlData.getPositon();
			_posx = (int)ctlData.getPosX();
			if (position.equals(WConst.POSITION_ABSOLUTE))
			{
				_isAbsoulte = true;
			}
			
			_posy = (int)ctlData.getPosY();
			_width = ctlData.getWidth();
			_height = ctlData.getHeight();
			
			_totalFrames = ctlData.getTotalFrames();
			_objId = ctlData.getObjId();
			_type = ctlData.getType();
			_imgPath = ctlData.getImgPath();
			_alignxy = ctlData.getAlignXY();	
			
			mngr = _context.getResources().getAssets();
			ctlData.getImgPath();
			
			// Loads with isHor false; for battery and signal types this also registers the state
			// receiver or listener.
			loadImage(resizeScale, false);
		}
		catch ( Exception e)
		{
			// A failure here is only logged, so the object can be left partly filled and
			// _imgControl may still be null.
			Log.v("clockerror", e.getMessage() +":");
			return;
		}
	}
	
	public void destory()
	{
		// Recycles every loaded frame; this needs _imgControl to have been allocated by one of the
		// loaders.
		for ( int i = 0; i < _imgControl.length; i++)
		{
			if (_imgControl[i] != null)
			{
				_imgControl[i].recycle();				
				_imgControl[i] = null;
			}
		}
		
		if (_imgControlBitmap != null)
		{
			_imgControlBitmap.recycle();
			_imgControlBitmap = null;
		}
		
		if(_notiDataList != null)
		{
			_notiDataList=null;
		}
		// Detaches what createBatteryStatus and createPhoneSignal attached; without this the
		// receiver and listener keep getting updates after the control is discarded.
		if (_batteryStatus != null)
			_context.unregisterReceiver(_batteryStatus);
		if (psListener != null)
			Tel.listen(psListener, PhoneStateListener.LISTEN_NONE);
	}
	
	/**
	 * Dispatches on _type to the matching frame loader; the create calls are guarded, so a reload
	 * does not register a second receiver or listener. It returns true in every case, including
	 * when a loader failed.
	 */
	public  boolean loadImage(float resizeScale ,boolean isHor )
	{
		if (_type == ExValue.CONTROL_BATTERY)
		{
			loadBatteryImage(resizeScale, isHor);		
			createBatteryStatus();
		}
		else if (_type == ExValue.CONTROL_SIGNAL)
		{
			loadSignalImage(resizeScale, isHor);
			createPhoneSignal();
		}
		else
		{
			loadOtherImage(resizeScale, isHor);
		}
		
		return true;
	}
	
	/**
	 * 배터리 이미지
	 */
	private boolean loadBatteryImage(float resizeScale ,boolean isHor )
	{
		// Loads frames 0 to _totalFrames-1 and shows frame 0 first; in release builds each file's
		// bytes are altered in memory before decoding.
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (resizeScale > 1.0f)
			{
				options.inSampleSize = 2;
			}
			else
			{
				options.inSampleSize = 1;
			}		
			
			// The array is allocated once, and later reloads overwrite its slots in place, so
			// _totalFrames must not grow between loads.
			if ( _imgControl == null )
			{
				_imgControl = new Bitmap[_totalFrames];
			}
			
			for ( int i = 0; i < _totalFrames; i++)
			{
				// Frame i comes from assets/img/<_imgPath>_<i>.png; for example, _imgPath "bat"
				// with 5 frames reads bat_0.png through bat_4.png.
				InputStream is  = mngr.open("img/"+ _imgPath + "_" + i +".png");
				BitmapDrawable bd;
				if (ExValue.PROGRAM_DEBUG){
				    bd = new BitmapDrawable(is);
				}else {
					
					// packaged images have header bytes swapped; swap them back before decoding
					int filesize = is.available();
					// available() is taken as the whole asset length and filled by a single read;
					// the swaps below need at least 103 bytes, or an index exception ends the load
					// through the catch.
					byte[] data = new byte[filesize];
					is.read(data);
					
					byte tmp = data[20];
					data[20] = data[32];
					data[32] = tmp;
					
					tmp = data[12];
					data[12] = data[102];
					data[102] = tmp;
					
					InputStream bai = new ByteArrayInputStream(data);
					bd = new BitmapDrawable(bai);
					bai.close();
				}
				// The decoded bitmap is replaced by a copy scaled to exactly _width x _height,
				// ignoring aspect ratio; the unscaled one is not kept.
				_imgControl[i] = bd.getBitmap();
				_imgControl[i] = Bitmap.createScaledBitmap(_imgControl[i], _width, _height, true);
			    is.close();
			}
			
			// Slot 0 has already been overwritten, so _imgControlBitmap still refers to a frame
			// from any earlier load; that old image is recycled before the new frame 0 is shown.
			if (_imgControlBitmap != null)
			{
				_imgControlBitmap.recycle();			
				_imgControlBitmap = null;
			}
			
			_imgControlBitmap = _imgControl[0];
		}
		catch ( Exception e)
		{
			// Returns true on failure as well; frames decoded before the error stay in the array.
			Log.v("ControlObject", "Error loadOtherImage" );
			return true;
		}
		
		return true;
	}
	
	/**
	 * 배터리 상태 체크를 위해 부여
	 */
	private void createBatteryStatus()
	{
		// The guard keeps one receiver per object across reloads.
		if (_batteryStatus != null)
			return;
		_batteryStatus = new BatteryStatus();
		registerBatteryReceiver();
	}	

	
	/**
	 * 3G, BlueTooth, call, GPS, WIfi
	 */
	private boolean loadOtherImage(float resizeScale ,boolean isHor )
	{
		// Same steps as the battery loader, covering frames 0 to _totalFrames-1 with the same byte
		// handling and scaling, and frame 0 shown first.
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (resizeScale > 1.0f)
			{
				options.inSampleSize = 2;
			}
			else
			{
				options.inSampleSize = 1;
			}		
			
			if ( _imgControl == null )
			{
				_imgControl = new Bitmap[_totalFrames];
			}
			
			for ( int i = 0; i < _totalFrames; i++)
			{
			    InputStream is  = mngr.open("img/"+ _imgPath + "_" + i +".png");
				BitmapDrawable bd;
				if (ExValue.PROGRAM_DEBUG){
				    bd = new BitmapDrawable(is);
				}else {
					
					int filesize = is.available();
					byte[] data = new byte[filesize];
					is.read(data);
					
					byte tmp = data[20];
					data[20] = data[32];
					data[32] = tmp;
					
					tmp = data[12];
					data[12] = data[102];
					data[102] = tmp;
					
					InputStream bai = new ByteArrayInputStream(data);
					bd = new BitmapDrawable(bai);
					bai.close();
				}
				_imgControl[i] = bd.getBitmap();
				_imgControl[i] = Bitmap.createScaledBitmap(_imgControl[i], _width, _height, true);
			    is.close();
			}
			
			if (_imgControlBitmap != null)
			{
				_imgControlBitmap.recycle();			
				_imgControlBitmap = null;
			}
			
			_imgControlBitmap = _imgControl[0];
		}
		catch ( Exception e)
		{
			Log.v("ControlObject", "Error loadOtherImage" );
			return true;
		}
		
		return true;
	}
	
	/**
	 * Signal level frames, with the "off" image stored in the last slot.
	 */
	private boolean loadSignalImage(float resizeScale ,boolean isHor )
	{
		// Level frames fill slots 0 to _totalFrames-2, and the off image goes in the last slot.
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (resizeScale > 1.0f)
			{
				options.inSampleSize = 2;
			}
			else
			{
				options.inSampleSize = 1;
			}		
			
			if ( _imgControl == null )
			{
				_imgControl = new Bitmap[_totalFrames];
			}
			
			// Stops one short to leave room for the off image; for example, _totalFrames 6 loads
			// level frames 0 to 4 and puts img/<_imgPath>_off.png in slot 5.
			for ( int i = 0; i < _totalFrames-1; i++)
			{
				InputStream is  = mngr.open("img/"+ _imgPath + "_" + i +".png");
				BitmapDrawable bd;
				if (ExValue.PROGRAM_DEBUG){
				    bd = new BitmapDrawable(is);
				}else {
					
					int filesize = is.available();
					byte[] data = new byte[filesize];
					is.read(data);
					
					byte tmp = data[20];
					data[20] = data[32];
					data[32] = tmp;
					
					tmp = data[12];
					data[12] = data[102];
					data[102] = tmp;
					
					InputStream bai = new ByteArrayInputStream(data);
					bd = new BitmapDrawable(bai);
					bai.close();
					
				}

				_imgControl[i] = bd.getBitmap();
				_imgControl[i] = Bitmap.createScaledBitmap(_imgControl[i], _width, _height, true);
			    is.close();
			}
			
			InputStream is  = mngr.open("img/"+ _imgPath + "_" + "off.png");
			BitmapDrawable bd;
			if (ExValue.PROGRAM_DEBUG){
			    bd = new BitmapDrawable(is);
			}else {
				
				int filesize = is.available();
				byte[] data = new byte[filesize];
				is.read(data);
				
				byte tmp = data[20];
				data[20] = data[32];
				data[32] = tmp;
				
				tmp = data[12];
				data[12] = data[102];
				data[102] = tmp;
				
				InputStream bai = new ByteArrayInputStream(data);
				bd = new BitmapDrawable(bai);
				bai.close();
			}
			_imgControl[_totalFrames-1] = bd.getBitmap();
			_imgControl[_totalFrames-1] = Bitmap.createScaledBitmap(_imgControl[_totalFrames-1], _width, _height, true);
		    
			if (_imgControlBitmap != null)
			{
				_imgControlBitmap.recycle();			
				_imgControlBitmap = null;
			}
			
			// Starts on the highest level frame, index _totalFrames-2 (4 in the six-frame
			// example), not on frame 0 as the other loaders do.
			_imgControlBitmap = _imgControl[_totalFrames-2];
			is.close();
			
		}
		catch ( Exception e)
		{
			Log.v("ControlObject", "Error loadOtherImage" );
			return true;
		}
		
		return true;
	}
	
	private void createPhoneSignal()
	{
		// The guard keeps one listener per object across reloads.
		if (psListener != null)
			return;
		psListener = new PhoneSignal();
		Tel = (TelephonyManager)_context.getSystemService( Context.TELEPHONY_SERVICE );
		// PhoneSignal receives both signal-strength and service-state callbacks; actionControl
		// later reads its value.
		Tel.listen(psListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
	}
	
	/**
	 * Reads the current state for this control type and points _imgControlBitmap at the matching
	 * frame. On/off types use frame 0 for off and frame 1 for on, so they need at least two
	 * frames; other types leave the shown frame unchanged.
	 */
	public void actionControl()
	{
		if ( _type == ExValue.CONTROL_3G)
		{
			if ( getNetworkState() == true)
			{
				_imgControlBitmap = _imgControl[1];
			}
			else
			{
				_imgControlBitmap = _imgControl[0];				
			}
		}
		else if (_type == ExValue.CONTROL_BATTERY)
		{
			// The receiver's level is used directly as a frame index, so it has to stay within 0
			// to _totalFrames-1; _realLevel is kept separately for the notification ranges.
			_level = _batteryStatus.getLevel();
			_realLevel = _batteryStatus.getRealLevel();
			_imgControlBitmap = _imgControl[_level];
		}
		else if (_type == ExValue.CONTROL_BLUETOOTH)
		{
			if (bluetoothState() == true)
			{
				_imgControlBitmap = _imgControl[1];
			}
			else
			{
				_imgControlBitmap = _imgControl[0];
			}
		}
		else if (_type == ExValue.CONTROL_CALL)
		{
			// The ringer mode maps to an ExValue.AUDIO_* constant that is used as the frame index;
			// an unrecognised mode gives 0.
			int mode = getCallState();	
			_imgControlBitmap = _imgControl[mode];
		}
		else if (_type == ExValue.CONTROL_GPS)
		{
			if (getGpsState() == true)
			{
				_imgControlBitmap = _imgControl[1];
			}
			else
			{
				_imgControlBitmap = _imgControl[0];
			}
		}
		else if (_type == ExValue.CONTROL_WIFI)
		{
			if (getNetworkState() == true)
			{
				_imgControlBitmap = _imgControl[1];
			}
			else
			{
				_imgControlBitmap = _imgControl[0];
			}
		}
		else if (_type == ExValue.CONTROL_SIGNAL)
		{
			_level = psListener.getSignalValue();
			_realLevel = _level;
			Log.e("ControlObject", "singal : " + _level + ":" + _totalFrames);
			// A value of -1 selects the off frame in the last slot; any other value must be a
			// level frame index below _totalFrames-1.
			if (_level == -1)
				_imgControlBitmap = _imgControl[_totalFrames-1];
			else
				_imgControlBitmap = _imgControl[_level];
		}
	}
	
	
	/**
	 * Only call controls react to a tap, by cycling the ringer mode; taps on other types do
	 * nothing here.
	 */
	public void clickAction()
	{
		if ( _type == ExValue.CONTROL_3G)
		{
			
		}
		else if (_type == ExValue.CONTROL_BATTERY)
		{
			
		}
		else if (_type == ExValue.CONTROL_BLUETOOTH)
		{
			
		}
		else if (_type == ExValue.CONTROL_CALL)
		{
			callClick();
		}
		
	}
	
	/**
	 * Returns true only when the network of the matching type reports connected; other control
	 * types leave typenum at 0, and a null NetworkInfo gives false.
	 */
	private boolean getNetworkState()
	{
		boolean state= false;
		
		ConnectivityManager cm = ( ConnectivityManager ) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		int typenum = 0;
		if ( _type == ExValue.CONTROL_3G)
		{
			typenum = ConnectivityManager.TYPE_MOBILE;
		}
		else if ( _type == ExValue.CONTROL_WIFI)
		{
			typenum = ConnectivityManager.TYPE_WIFI;
		}
		
		NetworkInfo ni = cm.getNetworkInfo(typenum);
		if (ni == null)
			return state;
		ni.isAvailable();
		boolean isConn = ni.isConnected();
		if ( isConn == true)
		{
			state = true;
		}
		
		return state;
	}
	
	private void networkStateClick()
	{
		WifiManager manager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE); 
		manager.setWifiEnabled(!getNetworkState());
	}
	
	/**
	 * Reports whether the GPS provider is enabled in settings, not whether a location fix is
	 * available.
	 */
	private boolean getGpsState()
	{
		boolean state = false;
		
		LocationManager locationManager = (LocationManager)_context.getSystemService( Context.LOCATION_SERVICE );
		
		if( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
		{
			state = true;
		}
		
		return state;
	}
	
	private void gpsClick()
	{
		String locationProviders = 
				Settings.Secure.getString( _context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		// Searches the allowed-providers setting string for "gps"; only when it is absent does a
		// dialog appear, and its OK button opens the location settings screen.
		if( locationProviders.indexOf( "gps", 0 ) < 0 )
		{
			AlertDialog.Builder gsDialog = new AlertDialog.Builder( _context );
			gsDialog.setTitle( "GPS Status OFF !!!" );
			gsDialog.setMessage( "Change Setting !!" );
			gsDialog.setPositiveButton( "OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent intent = new Intent( 
							Settings.ACTION_LOCATION_SOURCE_SETTINGS );
					intent.addCategory( "android.intent.category.DEFAULT" );
					_context.startActivity( intent );
				}
			}).create().show();
		}
	}
	
	private int getCallState()
	{
		int state = 0;
		AudioManager aManager = ( AudioManager )_context.getSystemService( Context.AUDIO_SERVICE );
		int mode = aManager.getRingerMode();
		if( mode == AudioManager.RINGER_MODE_SILENT )
		{
			state = ExValue.AUDIO_SLIENT;
		}
		else if( mode == AudioManager.RINGER_MODE_NORMAL )
		{
			state = ExValue.AUDIO_NORMAL;
		}
		else if( mode == AudioManager.RINGER_MODE_VIBRATE )
		{
			state = ExValue.AUDIO_VIBRATE;			
		}
		
		return state;
	}

	/**
	 * Cycles the ringer mode: silent -> normal -> vibrate -> silent.
	 */
	private void callClick()
	{
		AudioManager aManager = ( AudioManager )_context.getSystemService( Context.AUDIO_SERVICE );
		int mode = aManager.getRingerMode();
		if( mode == AudioManager.RINGER_MODE_SILENT )
		{
			aManager.setRingerMode( AudioManager.RINGER_MODE_NORMAL );
		}
		else if( mode == AudioManager.RINGER_MODE_NORMAL )
		{
			aManager.setRingerMode( AudioManager.RINGER_MODE_VIBRATE );
		}
		else if( mode == AudioManager.RINGER_MODE_VIBRATE )
		{
			aManager.setRingerMode( AudioManager.RINGER_MODE_SILENT );
		}
	}
	
	private boolean bluetoothState()
	{
		boolean state = false;

		// A device without Bluetooth has a null default adapter and reads as off.
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		
		if ( bluetooth != null)
		{
			if( bluetooth.isEnabled() == true )
			{
				state = true;
			}
		}
		
		return state;
	}

	private void bluetoothClick()
	{
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		
		if (bluetooth != null)
		{
			// When Bluetooth is already on, a tap asks to make the device discoverable for 300
			// seconds; otherwise it asks to enable Bluetooth.
			if( bluetooth.isEnabled() == true )
			{
				Intent discoverableIntent = new Intent( BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE );
				discoverableIntent.putExtra( BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300 );
				_context.startActivity( discoverableIntent );
			}
			else
			{
				Intent enableBlue = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE );
				_context.startActivity( enableBlue );
			}
		}
	}
	
	/**
	 * Registers _batteryStatus for battery-changed, battery-low and power connect/disconnect
	 * broadcasts; the unregister in destory is its counterpart.
	 */
	boolean registerBatteryReceiver()
	{
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_BATTERY_CHANGED); 
		filter.addAction(Intent.ACTION_BATTERY_LOW); 
		filter.addAction(Intent.ACTION_POWER_CONNECTED); 
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED); 

		_context.registerReceiver(_batteryStatus, filter);
		
		return true;
	}
	
	public boolean isAbsoulte()
	{
		return _isAbsoulte;
	}
	
	public boolean getEnableNotiEvt()
	{
		return _enableNotiEvt;
	}
	
	public void setNotiEvtData(ArrayList<NotiEventData> notiEvt)
	{
		try
		{
			// The list is kept by reference, and storing it also turns on notification handling;
			// getNotiDispData needs it non-null.
			_notiDataList = notiEvt;
			_enableNotiEvt = true;
		}
		catch ( Exception e)
		{
			Log.v("ControlObject", "Error : setNotiEvtData -> " + e.getMessage());
		}		
	}
	
	/**
	 * Returns the notification events whose range contains the current level,
	 * or null when the level has not changed or nothing matches.
	 */
	public ArrayList<NotiDispData> getNotiDispData()
	{
		boolean isLoop = false;
		System.currentTimeMillis();
		
		// For example, a previous level of 40 and a current level of 40 give 0 and return null,
		// while 40 then 35 gives 5 and the ranges are checked.
		int diffreal = Math.abs(_realLevel - mPreRealLevel);
		if (mPreRealLevel == ExValue.VALUE_NONE) diffreal = 1;
		
		if (diffreal != 0)
		{
			if ( ExValue.LOG_DISP == true )
			{
				Log.v("ControlObject", "000000000 : " + mPreRealLevel + ",." + _realLevel);
			}
		}
		else
		{
			return null;
		}
		
		ArrayList<NotiDispData> notiDispData = new ArrayList<NotiDispData>();
		for ( int i = 0 ; i < _notiDataList.size(); i++)
		{
			NotiEventData data = _notiDataList.get(i);
			int start = data.getStart();
			int end = data.getEnd();
			int loop = data.getLoop();
			
			if ( ExValue.LOG_DISP == true )
			{
				Log.v("ControlObject", "ctrl : "+ start +"," +end+","+ _level);
			}
			
			// start is the upper bound and end the lower, both inclusive; for example, start 20
			// and end 5 match real levels 5 through 20.
			if ( end <= _realLevel && _realLevel <= start)
			{
				String actid = data.getActid();
				String act = data.getAct();
				
				NotiDispData notiData = new NotiDispData(actid, act, loop);
				notiDispData.add(notiData);
				
				isLoop = true;
			}
		}
		
		// This is updated only after a change, so the next call returns null until the level moves
		// again.
		mPreRealLevel = _realLevel;
		
		if (isLoop == false)
		{
			notiDispData = null;
		}
		
		return notiDispData;
	}
	
	public void setDead(boolean dead)
	{
		// Only records the flag for getDead; nothing in this class acts on it.
		_dead = dead;
	}
	
	public boolean getDead()
	{
		return _dead;
	}
}
