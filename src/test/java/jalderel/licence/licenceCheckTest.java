/*
 * Drives licenceCheck against a local licence server, a missing network and a port nothing listens
 * on, checking the result code and the two error messages each case gives. Before each test,
 * device grants the phone-state permission, sets a device id, creates the licence file deep in
 * external storage with a name whose case differs from the one the licence gives, and turns Wi-Fi
 * on. check plays the host's part for apkScanService: it creates the service and registers its
 * binder before licenceCheck binds, starts it with the intent licenceCheck sent, then polls
 * checkLicence until it leaves ExValue.VALUE_NONE or ten seconds pass.
 */
package jalderel.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.LicenceData;
import jalderel.util.mediaFileScan.apkScanService;
import stubs.licence.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class licenceCheckTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void device() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		// the file the skin names, deep in the storage and in another case
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/apps");
		// mkdirs and createNewFile return false when the path already exists, so these asserts
		// also fail if the folder or file is left from before.
		assertTrue(dir.mkdirs());
		assertTrue(new File(dir, "SanrioLicence.APK").createNewFile());
		network(true);
	}

	@Test
	public void serverRefuses() throws Exception {
		// Port 0 lets the system pick a free port; this server is expected to turn the device
		// down, giving code 0 and no file named after the package in the cache folder.
		HttpServer server = LicenceServer.start(0);
		try {
			licenceCheck check = check("http://127.0.0.1:" + server.getAddress().getPort() + "/licence");
			assertEquals(0, check.checkLicence());
			// The two message fields are read right after getErrorMessage, which sets them for the
			// current result.
			check.getErrorMessage();
			assertEquals(WConst.LICENCE_MSG_FAIL1, check.mErrorMsg1);
			assertEquals(WConst.LICENCE_MSG_FAIL2, check.mErrorMsg2);
			assertFalse(new File(app.getCacheDir(), app.getPackageName()).exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noNetwork() {
		network(false);
		// Port 9 is never reached: without a network the search is already complete after
		// construction, the code is 2, and no scan service is started.
		licenceCheck check = new licenceCheck(app, licence("http://127.0.0.1:9/licence"));
		assertTrue(check.searchComplete());
		assertEquals(2, check.checkLicence());
		assertNull(shadowOf(app).getNextStartedService());
		check.getErrorMessage();
		assertEquals(WConst.LICENCE_MSG_NETWORK_DISCONNECT1, check.mErrorMsg1);
		assertEquals(WConst.LICENCE_MSG_NETWORK_DISCONNECT2, check.mErrorMsg2);
	}

	@Test
	public void noResponse() throws Exception {
		int port;
		// The socket is bound only to learn a free loopback port and is closed at once, so the
		// request finds nothing listening and the code is 3.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		licenceCheck check = check("http://127.0.0.1:" + port + "/licence");
		assertEquals(3, check.checkLicence());
		check.getErrorMessage();
		assertEquals(WConst.LICENCE_MSG_NO_RESPONSE1, check.mErrorMsg1);
		assertEquals(WConst.LICENCE_MSG_NO_RESPONSE2, check.mErrorMsg2);
	}

	// the skin's <licence name="sanrio" url=... key=... searchfilename=...>
	private LicenceData licence(String url) {
		LicenceData licence = new LicenceData();
		licence.setMarketName(WConst.MARKET_SANRIO);
		licence.setParamUrl(url);
		licence.setParamKey("key");
		// Given with a lower-case extension, while the file on storage is .APK.
		licence.setSearchFileName("SanrioLicence.apk");
		return licence;
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, connected, state));
		// Mobile data is always off, so Wi-Fi alone decides whether the device counts as
		// connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
	}

	// host's part: the service is made and its binder handed out before licenceCheck binds,
	// then it is started with the intent licenceCheck sent; polls until the check is done.
	private licenceCheck check(String url) throws Exception {
		ServiceController<apkScanService> host = Robolectric.buildService(apkScanService.class).create();
		// The binder must be registered before licenceCheck is built, since its constructor binds
		// and sends the start intent that the next line replays.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, apkScanService.class), host.get().onBind(null));
		licenceCheck check = new licenceCheck(app, licence(url));
		host.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		long end = System.currentTimeMillis() + 10000;
		while (check.checkLicence() == ExValue.VALUE_NONE && System.currentTimeMillis() < end) {
			// Idling the main looper each round lets posted work such as the service connection
			// run while the service's thread waits on the server.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return check;
	}
}
