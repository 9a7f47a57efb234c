package util.control;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.util.Log;

import jalderel.config.ExValue;

//Mobile Signal static 값을 얻기 위해 신호를 받아들임
public class PhoneSignal extends PhoneStateListener
{
	private int _signal=0;
	/**
	 * Stays -1 until the first onServiceStateChanged call, which getSignalValue treats as not in
	 * service.
	 */
	private int _serviceState = -1; //0: STATE_IN_SERVICE, 1: STATE_OUT_OF_SERVICE, 2: STATE_EMERGENCY_ONLY, 3: STATE_POWER_OFF
	private SignalStrength _mSignal;
	
	@Override
	//여기서 신호에 대한 내용이 결정됩니다.
	public void onSignalStrengthsChanged(SignalStrength signalStrength)
	{
		super.onSignalStrengthsChanged(signalStrength);
		_mSignal= signalStrength;
		_signal = signalStrength.getGsmSignalStrength();
	}
	
	@Override
	// Service 상태를 저장. getSignalValue() 는 service state가 0일때만 signal 값을 넘김.
	public void onServiceStateChanged(ServiceState serviceState)
	{
		super.onServiceStateChanged(serviceState);

		switch (serviceState.getState()) {
		case ServiceState.STATE_EMERGENCY_ONLY :
			if(ExValue.PROGRAM_DEBUG) Log.v("PhoneSignal", "STATE_EMERGENCY_ONLY");
			_serviceState = ServiceState.STATE_EMERGENCY_ONLY;
			break;
		case ServiceState.STATE_IN_SERVICE :
			_serviceState = ServiceState.STATE_IN_SERVICE;
			if(ExValue.PROGRAM_DEBUG) Log.v("PhoneSignal", "STATE_IN_SERVICE : "+_serviceState);
			break;
		case ServiceState.STATE_OUT_OF_SERVICE :
			if(ExValue.PROGRAM_DEBUG) Log.v("PhoneSignal", "out of service");
			_serviceState = ServiceState.STATE_OUT_OF_SERVICE;
			break;
		case ServiceState.STATE_POWER_OFF :
			/** Phone is off*/
			if(ExValue.PROGRAM_DEBUG) Log.v("PhoneSignal", "STATE_POWER_OFF");
			_serviceState = ServiceState.STATE_POWER_OFF;
			break;
		}
	}
	
	// signal값을 외부로 넘어가게 합니다. (0~4 단계, 서비스 중이 아니면 -1)
	public int getSignalValue()
	{
		// Returned as -1 unless the last service state received was in service.
		int nSignal=-1;
		
		// Re-reads from the last received SignalStrength; until one arrives the stored value stays
		// 0.
		if (_mSignal != null)
			_signal = _mSignal.getGsmSignalStrength();
		
		// 0: STATE_IN_SERVICE, 1: STATE_OUT_OF_SERVICE, 2: STATE_EMERGENCY_ONLY, 3: STATE_POWER_OFF
		if(_serviceState == ServiceState.STATE_IN_SERVICE)
		{
			// getGsmSignalStrength() -> ASU(Arbitary Signal Unit:0~31) => dbm conversion
			if(_signal>=0 && _signal <=31)
			{ 
				// ASU buckets: 0 -> 1, 1 -> 2, 2..30 -> 3, 31 -> 4.
				if (_signal == 0)
                       nSignal = 1;			// <= -113dbm  
                 else if (_signal == 1)
                       nSignal = 2;			// -111
                 else if (_signal >= 2 && _signal <= 30)
                       nSignal = 3; 		// -109 ~ -53
                 else if (_signal == 31)
                       nSignal = 4;			// >= -51
			} 
			else if(_signal == 99) 				// 99 : not known or not detectable
				nSignal = 0;
			else if (_signal <= 0 || (_signal >= -100 && _signal < -95)) 
					nSignal = 0;   
			else if (_signal >= -95 && _signal < -85)
				nSignal = 0;
			else if (_signal >= -85 && _signal < -75) 
				nSignal = 0;
			else if (_signal >= -75)
				nSignal = 0;
		}
		// While in service, any reading outside 0..31, 99 included, yields 0.
		return nSignal;
	}
}
