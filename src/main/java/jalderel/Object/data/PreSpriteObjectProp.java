/*
 * Mutable record of x, y, width, height, an alignxy string and an int position, each read and
 * written through its own getter and setter. preX, preY and _isCenterPos have no accessors and are
 * read and written directly as public fields.
 */
package jalderel.Object.data;

import jalderel.config.ExValue;

public class PreSpriteObjectProp  {

	/**
	 * x, y and position start at ExValue.VALUE_NONE rather than 0, while w and h start at 0.
	 */
	private float x = ExValue.VALUE_NONE;
	private float y = ExValue.VALUE_NONE;
	private float w = 0;
	private float h = 0;
	private String alignxy ="";
	private int position = ExValue.VALUE_NONE;
	/**
	 * These public fields skip the accessors, so any holder of the object can change them
	 * directly.
	 */
	public float preX = ExValue.VALUE_NONE;
	public float preY = ExValue.VALUE_NONE;
	public boolean _isCenterPos = false;
	
	public void setPosX(float pos){
		this.x = pos;
	}
	
	public float getPosX(){
		return this.x;
	}
	
	public void setPosY(float pos){
		this.y = pos;
	}
	
	public float getPosY(){
		return this.y;
	}
	
	public void setWidth(float w){
		this.w = w;
	}
	
	public float getWidth(){
		return this.w;
	}
	
	public void setHeight(float h){
		this.h = h;
	}
	
	public float getHeight(){
		return this.h;
	}
	
	public void setAlignxy(String align){
		this.alignxy = align;
	}
	
	public String getAlignxy(){
		return this.alignxy;
	}
	
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public int getPosition(){
		return this.position;
	}
	
}
