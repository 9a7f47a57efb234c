package jalderel.util.mediaFileScan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/*
 * apkScanService 조회용 interface (aidl 이 만드는 형태로 작성)
 * service는 app 과 같은 process 에서 실행되므로 Proxy(transact) 는 두지 않는다.
 */
public interface IapkScanService extends IInterface {

	public static abstract class Stub extends Binder implements IapkScanService {
		private static final String DESCRIPTOR = "jalderel.util.mediaFileScan.IapkScanService";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		// binder 에서 interface를 얻는다. (같은 process 의 binder 만 지원)
		public static IapkScanService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IapkScanService)) {
				return (IapkScanService) iin;
			}
			return null;
		}

		public IBinder asBinder() {
			return this;
		}
	}

	// 검색 완료 여부
	public boolean getSearchComplete() throws RemoteException;

	// 라이센스 결과 코드 (0 : fail, 1 : 정상, 2 : network error, 3 : no response)
	public int getSanrioApk() throws RemoteException;
}
