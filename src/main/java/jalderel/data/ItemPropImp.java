/*
 * Holds an item's position, original position, size, frame count and range, image path, id,
 * alignment, load type and layer as plain mutable fields with getters and setters. Unset
 * coordinates and frame bounds start at ExValue.VALUE_NONE, and the integer alignments start at
 * ExValue.SP_ALIGN_NONE. Layer is the only state with behaviour. setLayer fixes a base layer,
 * IncreaseLayer raises the current layer without limit, and decreaseLayer lowers it but never
 * below that base.
 */
package jalderel.data;

import jalderel.config.ExValue;

public class ItemPropImp
{
	/**
	 * Coordinates start at ExValue.VALUE_NONE rather than 0 until a setter is called.
	 */
	private float posx = ExValue.VALUE_NONE;
	private float posy = ExValue.VALUE_NONE;
	private float orgPosX = ExValue.VALUE_NONE;
	private float orgPosY = ExValue.VALUE_NONE;
	private int width;
	private int height;
	/**
	 * Reports one frame until setTotalFrames is called.
	 */
	private int totalFrames = 1;
	private String imgPath;
	private String objId;
	private String position;
	private int _xalign = ExValue.SP_ALIGN_NONE;
	private int _yalign = ExValue.SP_ALIGN_NONE;
	private int _loadtype = ExValue.SPRITE_LOADTYPE_EACH;
	private int _startframe = ExValue.VALUE_NONE;
	private int _endframe = ExValue.VALUE_NONE;
	/**
	 * The string alignment is stored apart from the integer _xalign/_yalign, and nothing here
	 * converts between them.
	 */
	private String _alignxy = "LT";
	/**
	 * _orglayer is the floor that decreaseLayer clamps to, and _layer is the current layer that
	 * the raise and lower calls change.
	 */
	private int _orglayer = 0;
	private int _layer = 0;
	
	public void setPosX(float posx)
	{
		this.posx = posx;
	}
	
	public float getPosX()
	{
		return posx;
	}
	
	public void setPosY(float posy)
	{
		this.posy = posy;
	}
	
	public float getPosY()
	{
		return posy;
	}
	
	/**
	 * The original position is set independently of posx/posy, and no method here copies one pair
	 * into the other.
	 */
	public void setOrgPosX(float posx)
	{
		orgPosX = posx;
	}
	
	public float getOrgPosX()
	{
		return orgPosX;
	}
	
	public void setOrgPosY(float posy)
	{
		orgPosY = posy;
	}
	
	public float getOrgPosY()
	{
		return orgPosY;
	}
	
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public void setTotalFrames(int num)
	{
		this.totalFrames = num;
	}
	
	public int getTotalFrames()
	{
		return totalFrames;
	}
	
	public void setImgPath(String path)
	{
		imgPath = path;
	}

	public String getImgPath()
	{
		return imgPath;
	}
	
	public void setObjId(String id)
	{
		objId = id;
	}

	public String getObjId()
	{
		return objId;
	}
	
	public void setPosition(String position)
	{
		this.position = position;
	}
	
	public String getPositon()
	{
		return position;
	}
	
	public void setXalign(int align)
	{
		_xalign = align;
	}
	
	public int getXalign()
	{
		return _xalign;
	}
	
	public void setYalign(int align)
	{
		_yalign = align;
	}
	
	public int getYalign()
	{
		return _yalign;
	}
	
	public void setAlignXY(String alignxy)
	{
		_alignxy = alignxy;
	}
	
	public String getAlignXY()
	{
		return _alignxy;
	}
	
	public void setLoadType(int loadtype)
	{
		_loadtype = loadtype;
	}
	
	public int getLoadType()
	{
		return _loadtype;
	}
	
	public void setStartFrame(int startframe)
	{
		_startframe = startframe;
	}
	
	public int getStartFrame()
	{
		return _startframe;
	}
	
	public void setEndFrame(int endframe)
	{
		_endframe = endframe;
	}
	
	public int getEndFrame()
	{
		return _endframe;
	}
	
	public void setLayer(int layer)
	{
		// The chained assignment sets both current and base layer, so any earlier raises are
		// discarded. For example, setLayer(2) followed by two IncreaseLayer calls gives 4, and
		// setLayer(1) then makes both values 1.
		_orglayer = _layer = layer; 
	}
	
	public int getLayer()
	{
		return _layer;
	}
	
	public void IncreaseLayer()
	{
		// Each call adds one, with no upper bound.
		_layer++;
	}
	
	public void decreaseLayer()
	{
		// Decrement first, then clamp. With base 2 and current 3, one call gives 2. A second call
		// drops to 1 and is pulled back to 2.
		_layer--;
		if(_layer < _orglayer)
			_layer = _orglayer;
	}
	
}
