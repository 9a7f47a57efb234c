/*
 * Random helpers that create a fresh java.util.Random on every call and return a bounded int, a
 * speed within a range with or without a random sign, and a two-part vector scaled by the
 * magnitude of a speed.
 */
package jalderel.util.rand;

import java.util.Random;

public class ExRandom {
	/**
	 * range 범위 반환
	 */
	public int randRange(int num) {

		Random rnd = new Random();
		int rndnum = rnd.nextInt(num);
		return rndnum;
	}
	
	public float randSpeed(int st, int end) {
		float speed = 0;
		Random rnd = new Random();

		int direct = rnd.nextInt(2);
		// An end of 0 gives 0 and an end of -1 gives exactly st; otherwise the speed runs from st
		// to end-1, so st 2 and end 5 give 2, 3 or 4, which is negated half the time.
		if (end != 0) {
			if (end == -1) {
				speed = st;
			} else {
				speed = (float) rnd.nextInt(end - st) + st;
			}
			if (direct == 0)
				speed = -speed;
		}
		return speed;
	}
	public float randSpeedPlus(int st, int end) {
		float speed = 0;
		Random rnd = new Random();

		if (end != 0) {
			if (end == -1) {
				speed = st;
			} else {
				speed = (float) rnd.nextInt(end - st) + st;
			}
		}
		return speed;
	}
	public float[] randSpeedToDirect(int speed) {
		float pos[] = {0,0};
		Random rnd = new Random();
		int rndAngle = rnd.nextInt(360);
		// Each part uses its own random angle and its own sign flip, so speed -5 yields parts
		// whose magnitudes are at most 5.
		int rndRad = Math.abs(speed);
		int direct = rnd.nextInt(2);
		
		pos[0] = (float)(Math.cos(rndAngle * Math.PI / 180) * rndRad);
		if(direct  == 0 && pos[0] != 0)
			pos[0] = -pos[0];
		
		rndAngle = rnd.nextInt(360);
		direct = rnd.nextInt(2);
		
		pos[1] = (float) Math.sin(rndAngle * Math.PI / 180) * rndRad;
		if(direct  == 0 && pos[1] != 0)
			pos[1] = -pos[1];
		
		return pos;
	}
	
}
