/*
 * Tests for clock, count and control objects built through SceneTest's helpers. They check that a
 * clock's position survives reloadImage, that a count's day alarms follow whole days when summer
 * time begins inside the counted span, and that the 3g, battery and signal controls work with no
 * mobile network, keep their listeners across a turn and drop them at Destory. TimeZone.setDefault
 * affects the whole JVM, so the time zone test restores the old default in a finally block.
 */
package jalderel.Object;

import static jalderel.Object.RenderingSlipsTest.count;
import static jalderel.Object.RenderingSlipsTest.numbered;
import static jalderel.Object.SceneTest.frame;
import static jalderel.Object.SceneTest.rendering;
import static jalderel.Object.SceneTest.sprite;
import static jalderel.Object.SceneTest.spriteXml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.time.LocalDate;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

import util.control.BatteryStatus;
import util.control.PhoneSignal;

/** Slips in the clock, count and control objects, each seen through a skin. */
@RunWith(RobolectricTestRunner.class)
public class ScreenObjectSlipsTest {

	@Test
	public void clockKeepsItsPlaceWhenItsImagesAreReloaded() throws Exception {
		// The ":" extra is drawn from img/clk_:.png, supplied as numbered's extra pair beside
		// digits 0..9.
		Rendering r = rendering("<clock id=\"clk\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"10\" imgPath=\"clk\" position=\"relative\" format=\"h:m\" time=\"0\">"
				+ "<extra format=\":\" width=\"50\" height=\"100\"/></clock>", numbered("clk", 10, "img/clk_:.png", Color.YELLOW));
		frame(r);
		ClockObject clock = null;
		for (ItemsMain item : r.mItemsMain) if (item.getClockObject() != null) clock = item.getClockObject();
		// Recorded after the first frame, once the clock has been laid out.
		int x = clock._posx;
		clock.reloadImage(1f, false);	// as ScreenRotate does on each turn
		frame(r);
		assertEquals(x, clock._posx);
	}

	@Test
	public void countOverASpringForwardCountsWholeDays() throws Exception {
		// summer time starts 2 days from now: today's midnight to the day in 10 days is an hour short of 10 days
		String skin = count("relative", "400", "dd", "<event type=\"alarm\" day=\"9\" actid=\"early\" act=\"show\"/>"
				+ "<event type=\"alarm\" day=\"10\" actid=\"due\" act=\"show\"/>") + spriteXml("spriteclick", "early", "") + spriteXml("spriteclick", "due", "");
		TimeZone zone = TimeZone.getDefault();
		LocalDate start = LocalDate.now().plusDays(2), end = start.plusDays(100);
		// The zone keeps the current raw offset and ID and gains one hour of summer time from
		// 02:00 (7200000 ms) on the start day until 02:00 a hundred days later. The months are
		// zero-based, and a day-of-week of 0 fixes the exact day of the month.
		TimeZone.setDefault(new SimpleTimeZone(zone.getRawOffset(), zone.getID(), start.getMonthValue() - 1, start.getDayOfMonth(), 0, 7200000,
				end.getMonthValue() - 1, end.getDayOfMonth(), 0, 7200000));
		try {
			Rendering r = rendering(skin, numbered("num", 10, "img/early_1.png", Color.RED, "img/due_1.png", Color.YELLOW));
			// Three frames give the alarms a chance to fire.
			for (int i = 0; i < 3; i++) frame(r);
			// The day-10 alarm must fire and the day-9 one must not, despite the 23-hour day
			// inside the count.
			assertNotNull(sprite(r, "due"));
			assertNull(sprite(r, "early"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void controlsWorkWithoutAMobileRadioAndLetGoOfTheDeviceAtDestory() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Drops the mobile network info, so the 3g control runs with no mobile radio.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		String control = "<control id=\"%s\" type=\"%s\" x=\"400\" y=\"640\" width=\"100\" height=\"100\" totalFrames=\"%d\" imgPath=\"%s\" position=\"relative\" alignxy=\"CM\"/>";
		// The controls use 2 3g frames, 12 battery frames and 6 signal frames. The signal's images
		// are s_0..s_4 plus s_off.
		Rendering r = rendering(String.format(control, "g", "3g", 2, "g") + String.format(control, "b", "battery", 12, "b") + String.format(control, "s", "signal", 6, "s"),
				numbered("b", 12, numbered("s", 5, "img/g_0.png", Color.RED, "img/g_1.png", Color.GREEN, "img/s_off.png", Color.RED)));
		frame(r);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// The signal listener registered by the signal control, kept so it can be compared after
		// the turn.
		PhoneSignal signal = (PhoneSignal) phone.getListener();
		r.setSurfaceSize(470, 320);	// the controls load their images again
		TextLandscapeTest.landscapeFrame(r);
		// Reloading for the turn must not register a different listener.
		assertSame(signal, phone.getListener());
		assertEquals(1, batteryReceivers());
		r.Destory();
		assertEquals(0, batteryReceivers());
		ServiceState inService = new ServiceState();
		inService.setState(ServiceState.STATE_IN_SERVICE);
		phone.setServiceState(inService);
		// After Destory a change to in service must leave the signal value at -1.
		assertEquals(-1, signal.getSignalValue());
	}

	private static int batteryReceivers() {
		int n = 0;
		// Counts only the BatteryStatus receivers, so other registered receivers do not affect the
		// count.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof BatteryStatus) n++;
		return n;
	}
}
