/*
 * Checks that randSpeed(5, 10) always gives a magnitude from 5 up to but not including 10, and
 * that 200 draws give both negative and positive speeds.
 */
package jalderel.util.rand;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExRandomTest {

	@Test
	public void randomSpeedGoesBothWays() {
		ExRandom rnd = new ExRandom();
		boolean left = false, right = false;
		for (int i = 0; i < 200; i++) {
			float speed = rnd.randSpeed(5, 10);
			assertTrue(String.valueOf(speed), Math.abs(speed) >= 5 && Math.abs(speed) < 10);
			left |= speed < 0;
			right |= speed > 0;
		}
		assertTrue(left && right);
	}
}
