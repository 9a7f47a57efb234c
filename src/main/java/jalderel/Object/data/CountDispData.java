package jalderel.Object.data;

import android.graphics.Bitmap;

/**
 * Holds one display item's position, size and bitmap, set once in the constructor and only read
 * afterwards. getBitmap returns the same Bitmap object that was passed in.
 */
public class CountDispData  {

	private int posx = 0;
	private int posy = 0;
	private int width = 0;
	private int height = 0;
	private Bitmap bitmap = null;

	public CountDispData(int posx, int posy, int width, int height, Bitmap bitmap)
	{
		this.posx = posx;
		this.posy = posy;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}

	public int getPosX()
	{
		return this.posx;
	}

	public int getPosY()
	{
		return this.posy;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}

	public Bitmap getBitmap()
	{
		return this.bitmap;
	}
}
