package jalderel.event;

import java.util.ArrayList;

import jalderel.data.event.TimeEventData;
import jalderel.util.ExTime.ExTime;

public class TimeEvent {

	private ArrayList<TimeEventData>	_timeList	= null;
	private ExTime						_exTime		= null;

	// 생성자
	public TimeEvent(ArrayList<TimeEventData> timeList) {
		this._timeList 	= timeList;
		this._exTime 	= new ExTime();
	}

	//----------------------------------------------------------
	// 시간 범위가 지금 막 시작된 항목들 (스프라이트 생성용)
	// 범위가 끝난 항목은 다시 생성할 수 있도록 isLive 를 내린다.
	//----------------------------------------------------------
	public ArrayList<TimeEventData> showTimeImg() {
		ArrayList<TimeEventData> showList = null;

		for (TimeEventData data : this._timeList) {
			boolean isOpen = this.isOpen(data);

			if (isOpen && !data.getIsLive()) {
				data.setIsLive(true);

				if (showList == null) {
					showList = new ArrayList<TimeEventData>();
				}
				showList.add(data);
			} else if (!isOpen && data.getIsLive()) {
				data.setIsLive(false);
			}
		}

		return showList;
	}

	//----------------------------------------------------------
	// 지금 열려 있는 시간 범위의 수
	//----------------------------------------------------------
	public int getShowTotalCnt() {
		int cnt = 0;

		for (TimeEventData data : this._timeList) {
			if (this.isOpen(data)) {
				cnt++;
			}
		}

		return cnt;
	}

	//----------------------------------------------------------
	// 백그라운드용 : {번호, 1(열림) 또는 0(닫힘)}, 해당 없으면 {-1, 0}
	// 한 번에 하나씩 : 막 닫힌 것 > 막 열린 것 > 열려 있는 것
	//----------------------------------------------------------
	public int[] showTimeImgNum() {
		int[] retValue = new int[] {-1, 0};
		int openNum = -1;
		int newNum = -1;

		for (int i = 0; i < this._timeList.size(); i++) {
			TimeEventData data = this._timeList.get(i);
			boolean isOpen = this.isOpen(data);

			if (!isOpen && data.getIsLive()) {
				// 막 닫힘 : 원래 이미지로 돌아갈 수 있게 알린다
				data.setIsLive(false);
				retValue[0] = i;
				retValue[1] = 0;
				return retValue;
			}

			if (isOpen) {
				if (!data.getIsLive() && newNum < 0) {
					newNum = i;
				}
				if (openNum < 0) {
					openNum = i;
				}
			}
		}

		if (newNum >= 0) {
			this._timeList.get(newNum).setIsLive(true);
			retValue[0] = newNum;
			retValue[1] = 1;
		} else if (openNum >= 0) {
			retValue[0] = openNum;
			retValue[1] = 1;
		}

		return retValue;
	}

	// 현재 시간이 범위 안인지
	private boolean isOpen(TimeEventData data) {
		return this._exTime.checkTime(data.getStartTime(), data.getEndTime());
	}
}
