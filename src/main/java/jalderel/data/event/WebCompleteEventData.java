/*
 * Inherits all CompleteEventData fields and adds none, giving web completion its own type.
 */
package jalderel.data.event;

public class WebCompleteEventData extends CompleteEventData{

	public WebCompleteEventData() {
		super();
	}

}
