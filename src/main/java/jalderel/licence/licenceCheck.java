package jalderel.licence;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import jalderel.util.encode.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.LicenceData;
import jalderel.util.mediaFileScan.IapkScanService;
import jalderel.util.mediaFileScan.apkScanService;
import jalderel.util.network.exHttpClient;
import jalderel.util.secu.Security;

public class licenceCheck {
	//-----------------------------------------------
	// private value
	//-----------------------------------------------
	private	Context					mContext;
	
	private apkScanService			mApkScan = null;

	private boolean					mbSearchComplete = false;	// 라이센스 처리 완료 여부
	private int						mCheckLicence = ExValue.VALUE_NONE;			//	0 : day off
																//	1 : 정상 처리
																//	2 : network error
																//	3	: no response

	private	String					url = "";
	private String					deviceid = "";
	private String					packagename = "";
	private String					searchfilename = "";
	
	// error state
	private boolean                 showError = false;	// error message를 표시한다.
	
	// error message
	public String					mErrorMsg1 = "";
	public String					mErrorMsg2 = "";	
	
	// service value
    IapkScanService                 mService = null;

    
	//-----------------------------------------------
	// 생성자
	//-----------------------------------------------	
	public licenceCheck(Context context, LicenceData mLicence) {
		// context
		this.mContext = context;
		
		// get DeviceId
		deviceid = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// base64 encode 
		deviceid = Base64.encode(deviceid.getBytes());
		// uri encode
		deviceid = URLEncoder.encode(deviceid);
		
		// url
		this.url = mLicence.getParamUrl();
		
		// packagename
		this.packagename = mContext.getPackageName();
		
		// search file name
		this.searchfilename = mLicence.getSearchFileName();
		this.searchfilename = this.searchfilename.toLowerCase(); 
	
		// 일 수 검증을 파일 날짜로 진행한다.
		// 파일을 복호화하여 deviceId를 검증한다.
        //------------------------------------------------------------------------------------------
		exHttpClient http = new exHttpClient();
        File mediafile = new File(mContext.getCacheDir(),packagename);
        
        // 파일이 존재하는 경우
        if(mediafile.exists()) {

        	boolean isFileModify30Before = false;
           
        	try {
        		long currentTime = System.currentTimeMillis();
        		long modifyTime = mediafile.lastModified();
        		
        		long diffTime = (currentTime - modifyTime);
        		   		               		
        		// 30일 이 지난경우 서버에 확인
        		if (diffTime > ExValue.DAY_OF_30) {
        			// 서버 통신 가능 여부 확인
        			if (http.networkEnable(context) == true) {
        				// 네트워크 통신이 가능한 경우 디렉토리 검색을 하게 한다.
        				isFileModify30Before = true;
        			}
        			else {
        				isFileModify30Before = false;
        			}
        		}

    			if (isFileModify30Before == false) {
    				FileReader file = new FileReader(mediafile);
    				BufferedReader buffer = new BufferedReader(file);
    				String strDeviceid = null;
    				// RC4 decrypt
    				strDeviceid = buffer.readLine();
    				Security oSec = new Security();
    				strDeviceid  = oSec.decrypt(strDeviceid,WConst.RC4_KEY);

    				// device Id가 동일한 경우
    				if (strDeviceid.equals(deviceid)) {
    					// 검색 처리 완료
    					mbSearchComplete = true;
    					// 정상 처리
    					mCheckLicence = 1;
    				}

    				// 로그 출력
    				if (ExValue.LOG_DISP) {
    					Log.v("licenceCheck", "thread : " + strDeviceid);
    				}
    			}

            } catch (IOException e) {
                    e.printStackTrace();
            }
        } // end file exist
        
        // 검증을 완료 하지 못한 경우 및 network를 사용할 수 없는 경우 error message를 보여주고 처리하지 않는다.
        if((mbSearchComplete == false) && (http.networkEnable(context) == false)){
        	// serach complete는 true지만 ERROR 코드는 2번으로 하여 에러 메시지는 보여 주도록 한다.
        	mbSearchComplete = true;
        	// 발생 메시지 번호(발생 즉시 에러 표시)
        	mCheckLicence = 2;
			showError = true;
			
	        // 로그 출력
	        if (ExValue.LOG_DISP) {
		        Log.v("licenceCheck", "OnCreate networ Error ");
	        }	 
        }
        
        //------------------------------------------------------------------------------------------
        // 파일 날짜 비교 검증 끝
        //------------------------------------------------------------------------------------------    
        if(mbSearchComplete == false) {   			
	        // service를 생성한다.
			mApkScan = new apkScanService();
			// 라이센스 확인을 시작한다.
        	startLicenceCheck();
        }
	}
		
    //-----------------------------------------------
    // service
    //-----------------------------------------------		
    private void startLicenceCheck() {
        if (mApkScan != null) {
            Intent intent = new Intent(this.mContext, mApkScan.getClass());
            intent.putExtra("url", this.url);
            intent.putExtra("deviceid", this.deviceid);
            intent.putExtra("packagename", this.packagename);
            intent.putExtra("searchfilename", this.searchfilename);
            mContext.startService(intent);
            this.mContext.bindService(intent,mConnection,Context.BIND_AUTO_CREATE);
        }
    }
    
    public void stopLicenceCheck() {
    	if (ExValue.LOG_DISP) {
    		Log.v("licenceCheck", "stopLicenceCheck : " + mService + ":" + mConnection);
    	}
        if (mApkScan != null) {
            Intent intent = new Intent(mContext,mApkScan.getClass());
            mContext.stopService(intent);
            mContext.unbindService(mConnection);
            mApkScan = null;
        }
    }

    // 서비스 연결
    ServiceConnection mConnection = new ServiceConnection() {
    	public void onServiceDisconnected(ComponentName className) {
    		mService = null;
    	}
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            mService = IapkScanService.Stub.asInterface((IBinder) boundService);
        }
    };

    
    //-----------------------------------------------
    // check 	
    //-----------------------------------------------    
    public int checkLicence() {
    	if ((mService != null) && (showError == false)) {
    		try {    			    			    			    			    				
    			mbSearchComplete = mService.getSearchComplete();
    			
	        	
    			// 검색 완료인 경우에만 처리
	        	if (mbSearchComplete == true) {
	        		mCheckLicence = mService.getSanrioApk();  
	        		
	        		// 서비스 종료
	        		stopLicenceCheck();	        		
	        		
	        		// 이후에는 서비스에 다시 조회하지 않는다.
	        		showError = true;
	        	}
	    		
			} catch (RemoteException e) {
				// 서비스 조회 실패 시 이전 결과를 유지한다.
			}
		}

        return mCheckLicence;
    }
    
    public void getErrorMessage() {
    	
		// 메시지 설정
		if (mCheckLicence == 0) {
			// 기간 만료
			mErrorMsg1 = WConst.LICENCE_MSG_FAIL1;
			mErrorMsg2 = WConst.LICENCE_MSG_FAIL2;
		} 
		else if (mCheckLicence == 2) {
			// network 사용 불가
			mErrorMsg1 = WConst.LICENCE_MSG_NETWORK_DISCONNECT1;
			mErrorMsg2 = WConst.LICENCE_MSG_NETWORK_DISCONNECT2;
		} 
		else if (mCheckLicence == 3) {
			// no response
			mErrorMsg1 = WConst.LICENCE_MSG_NO_RESPONSE1;
			mErrorMsg2 = WConst.LICENCE_MSG_NO_RESPONSE2;
		}
    }
	
    
    //------------------------------------------
    // public
    //------------------------------------------ 
    // 검색 완료 여부를 반환한다.
    public boolean searchComplete() {
    	return mbSearchComplete;
    }  
    
    //--------------------------------------------------
    // if click box
    //--------------------------------------------------
	public boolean click(float eventx, float eventy, int sposx, int sposy, int swidth, int sheight) {
		// return value
		boolean		retvalue = false;
		// click 영역 확인
		if(sposx < eventx && swidth > eventx ) {
			if(sposy < eventy && sheight > eventy ) {
				retvalue = true;
			}
		}
		return retvalue;
	}       
}
