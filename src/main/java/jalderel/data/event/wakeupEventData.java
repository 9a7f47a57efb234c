/*
 * Inherits the ClickEventData fields unchanged and adds nothing of its own.
 */
package jalderel.data.event;

public class wakeupEventData extends ClickEventData{

	public wakeupEventData() {
		super();
	}

}
