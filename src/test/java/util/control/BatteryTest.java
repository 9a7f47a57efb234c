/*
 * Checks that the Battery activity logs the battery state when a battery-changed broadcast
 * arrives. The activity is created first so that it can receive the broadcast. A broadcast
 * carrying level 42, a charging status and a USB plug is then sent, the main looper is drained,
 * and the log is scanned.
 */
package util.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

	@Test
	public void batteryBroadcastIsLogged() {
		Robolectric.buildActivity(Battery.class).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 42)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		// Robolectric queues broadcast delivery on the main looper, so without idling it no
		// receiver would run before the log is checked.
		shadowOf(Looper.getMainLooper()).idle();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BatteryChecker")) {
			// BATTERY_PLUGGED_USB and BATTERY_STATUS_CHARGING both equal 2, hence "PLUG:2 /
			// STATUS:2"; matching only the suffix ignores whatever the message starts with.
			logged |= item.msg.endsWith("PLUG:2 / STATUS:2 / LEVEL:42");
		}
		assertTrue(logged);
	}
}
