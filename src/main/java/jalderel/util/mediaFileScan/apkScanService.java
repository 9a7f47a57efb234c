package jalderel.util.mediaFileScan;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.util.network.exHttpClient;
import jalderel.util.secu.Security;

/*
 * 라이센스 확인 service
 * 단말 저장소에서 searchfilename 파일을 찾고, 라이센스 서버에 deviceid / packagename 을 조회한다.
 * 서버 응답 (text) : "1" 허가, 그 외 거부, 빈 응답은 no response
 */
public class apkScanService extends Service {
	//-----------------------------------------------
	// private value
	//-----------------------------------------------
	private volatile boolean		mbSearchComplete = false;	// 검색 완료 여부
	private volatile int			mSanrioApk = ExValue.VALUE_NONE;	//	0 : fail (파일 없음 / 서버 거부)
																		//	1 : 정상 처리
																		//	2 : network error
																		//	3 : no response
	private volatile boolean		mbStop = false;				// service 종료 시 검색 중단

	private String					url = "";
	private String					deviceid = "";
	private String					packagename = "";
	private String					searchfilename = "";

	private Thread					mThread = null;

	// 서버 허가 응답
	private static final String		SERVER_ALLOW = "1";

	//-----------------------------------------------
	// service
	//-----------------------------------------------
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 한번만 검색한다.
		if ((intent != null) && (mThread == null)) {
			url = intent.getStringExtra("url");
			deviceid = intent.getStringExtra("deviceid");
			packagename = intent.getStringExtra("packagename");
			searchfilename = intent.getStringExtra("searchfilename");

			mThread = new Thread(new Runnable() {
				public void run() {
					licenceCheck();
				}
			}, "apkScanService");
			mThread.start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		mbStop = true;
		super.onDestroy();
	}

	// 조회 interface
	private final IapkScanService.Stub mBinder = new IapkScanService.Stub() {
		public boolean getSearchComplete() {
			return mbSearchComplete;
		}
		public int getSanrioApk() {
			return mSanrioApk;
		}
	};

	//-----------------------------------------------
	// check (service thread)
	//-----------------------------------------------
	private void licenceCheck() {
		int result = 0;
		exHttpClient http = new exHttpClient();

		if (http.networkEnable(this) == false) {
			// network 사용 불가
			result = 2;
		}
		else if (searchFile(Environment.getExternalStorageDirectory()) == false) {
			// 디렉토리 검색 : 파일이 없는 경우
			result = 0;
		}
		else {
			// 서버 확인
			String answer = http.executeHttpGet(makeUrl()).trim();

			if (answer.length() == 0) {
				// no response
				result = 3;
			}
			else if (answer.equals(SERVER_ALLOW)) {
				// 정상 처리 : 다음 실행부터는 cache 파일로 확인한다.
				writeCache();
				result = 1;
			}
			else {
				// 서버 거부
				result = 0;
			}

			if (ExValue.LOG_DISP) {
				Log.v("apkScanService", "server : " + answer);
			}
		}

		// 결과를 먼저 쓰고 완료 표시
		mSanrioApk = result;
		mbSearchComplete = true;

		if (ExValue.LOG_DISP) {
			Log.v("apkScanService", "search complete : " + result);
		}
	}

	// 디렉토리 검색 (하위 디렉토리 포함, 대소문자 구분 없음)
	private boolean searchFile(File dir) {
		if ((dir == null) || (searchfilename.length() == 0)) {
			return false;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			if (mbStop) {
				return false;
			}
			if (file.isDirectory()) {
					if (searchFile(file)) {
					return true;
				}
			}
			else if (file.getName().equalsIgnoreCase(searchfilename)) {
				return true;
			}
		}
		return false;
	}

	// 서버 조회 url : url?deviceid=...&packagename=...  (deviceid는 licenceCheck에서 encode 됨)
	private String makeUrl() {
		String query = "deviceid=" + deviceid + "&packagename=" + URLEncoder.encode(packagename);
		return url + ((url.indexOf('?') < 0) ? "?" : "&") + query;
	}

	// cache 파일 : getCacheDir()/packagename 에 deviceid를 RC4 암호화하여 한줄로 저장
	private void writeCache() {
		try {
			FileWriter writer = new FileWriter(new File(getCacheDir(), packagename));
			writer.write(new Security().encrypt(deviceid, WConst.RC4_KEY));
			writer.write("\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
