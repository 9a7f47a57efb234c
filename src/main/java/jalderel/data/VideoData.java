/*
 * Subtype of ItemPropImp whose only addition is a public constructor delegating to the parent's
 * no-argument constructor.
 */
package jalderel.data;

public class VideoData extends ItemPropImp 
{

	public VideoData()
	{
		super();
	}
		
}
