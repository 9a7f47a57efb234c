/*
 * Tells whether the current local hour lies in an inclusive start-to-end hour window; checkTime
 * gets the hour from getCurrentHour and treats a start later than the end as a window that wraps
 * past midnight.
 */
package jalderel.util.ExTime;

import java.sql.Date;
import java.util.Calendar;

public class ExTime {
	//---------------------------------------------------------
	// static value
	//---------------------------------------------------------	
	private static int	HOUR_23 = 23;
	private static int 	HOUR_0	= 0;
	
	
	//-----------------------------------------------------------------
	// 현재 시간이 시작 ~ 종료 시간 범위 안에 있는지 확인한다.
	//-----------------------------------------------------------------
	public boolean checkTime(int sttime, int endtime) {
		boolean state = false;
		
		int s_time = -1;
		int curHour = this.getCurrentHour();
		
		// For example, with 22 and 2 the hours 22, 23, 0, 1 and 2 match, but 12 does not.
		if(sttime > endtime) //당일이 아닌 경우
		{
			s_time = HOUR_23;
		}
		
		//s_time = -1인경우 와 아닌 경우로 나뉜다.
		
		if(s_time == -1)
		{
			// Equal bounds, such as 9 and 9, match only hour 9.
			if(sttime <= curHour && endtime >= curHour)
			{
				state = true;
			}
			else
			{
				state = false;
			}
		}
		else
		{
			if(sttime <= curHour && HOUR_23 >= curHour)
			{
				state = true;
			}
			else if(HOUR_0 <= curHour && endtime >= curHour)
			{
				state = true;
			}
            else
            {
				state = false;
			}	
		}
		return state;
	} //checkTime end
	
	//----------------------------------------
	// 현재 시간을 가져온다
	//----------------------------------------
	private int getCurrentHour()
	{
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		
		// Hour of day from 0 to 23 in the default time zone.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		
		return hour;
	} 
}
