/*
 * Holds a shadow's radius, dx and dy offsets and colour string. Each starts at zero or empty and
 * is replaced only through its own setter.
 */
package jalderel.data.event;

public class ShadowEventData {

	private float _radius = 0;
	private float _dx = 0;
	private float _dy = 0;
	private String _color = "";

	public ShadowEventData() {

	}

	public void setRadius(float radius) {
		_radius = radius;
	}

	public float getRadius() {
		return _radius;
	}

	public void setDx(float dx) {
		_dx = dx;
	}

	public float getDx() {
		return _dx;
	}

	public void setDy(float dy) {
		_dy = dy;
	}

	public float getDy() {
		return _dy;
	}

	public void setColor(String color) {
		_color = color;
	}

	public String getColor() {
		return _color;
	}
}
