/*
 * Plain public fields for image size, crop offsets and four scale factors, all starting at zero,
 * with no methods.
 */
package jalderel.Object.data;

public class ScreenRotateData {
	public int _imgWidth = 0;
	public int _imgHeight = 0;
	public int _cropX =0;
	public int _cropY =0;
	public float _downScale = 0;
	public float _resizeScale =0;
	public float _relativeXScale =0;
	public float _relativeYScale =0;
}
