/*
 * Pairs a stroke width, starting at 0, with a colour string, starting empty; both are set and read
 * independently.
 */
package jalderel.data.event;

public class StrokeEventData {

	private float _width = 0;
	private String _color = "";

	public StrokeEventData() {

	}

	public void setWidth(float width) {
		_width = width;
	}

	public float getWidth() {
		return _width;
	}

	public void setColor(String color) {
		_color = color;
	}

	public String getColor() {
		return _color;
	}
}
