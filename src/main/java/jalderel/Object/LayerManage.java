/*
 * Pairs a string ID with an integer layer that callers set directly or step by one.
 */
package jalderel.Object;

public class LayerManage {

	private String _id = "";

	private int _layer = 0;
	
	public LayerManage() {}
	
	public void setId(String id) {
		_id= id;
	}

	public String getId() {
		return _id;

	}
	
	public void setLayer(int layer) {
		
		_layer = layer ;
	}
	
	public int getLayer() {
		
		return _layer;
	}
	
	public void increaseLayer() {
		
		_layer ++;
	}
	
	/**
	 * There is no lower bound, so from 0 this yields -1.
	 */
	public void decreaseLayer() {

		_layer --;
	}
}
