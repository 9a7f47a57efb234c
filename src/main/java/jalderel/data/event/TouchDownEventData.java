/*
 * Reuses every CompleteEventData field unchanged under a separate touch-down type name.
 */
package jalderel.data.event;

public class TouchDownEventData extends CompleteEventData{

	public TouchDownEventData() {
		super();
	}

}
