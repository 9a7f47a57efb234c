/*
 * Adds a float strength, starting at 0, to the click fields inherited from ClickEventData.
 */
package jalderel.data.event;

public class CollisionEventData extends ClickEventData {

	private float nStrength=0;

	public CollisionEventData() {
		super();
	}

	public void setStrength(float num)
	{
		nStrength=num;
	}
	public float getStrength()
	{
		return nStrength;
	}
}
