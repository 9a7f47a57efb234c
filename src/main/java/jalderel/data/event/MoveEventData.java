/*
 * Collects the parameters of a move event in one mutable bean. These are motion settings (type,
 * function, option, speeds, distance), a collision box name, pixel offsets, four destination
 * edges, random x and y ranges, a target point, scale factors, a shape code, physics body sizes,
 * linear damping and a collision value. No constructor is declared, so the implicit one leaves
 * each field at the initializer shown here. Every setter stores its arguments unchanged and every
 * getter returns them, so any range or consistency rule must be kept by whoever fills or reads the
 * object.
 */
package jalderel.data.event;

import jalderel.config.ExValue;
import jalderel.config.WConst;

public class MoveEventData {

	/**
	 * Type defaults to WConst.EVENT_TYPE_MOVE, so an object never given setType still reports that
	 * type; func defaults to the literal "default".
	 */
	private String type = WConst.EVENT_TYPE_MOVE;
	private String func = "default";
	private String opt = "";
	/**
	 * Both speeds start at ExValue.SG_SPEED_NONE rather than 0, and a speed left unset reads back
	 * as that constant.
	 */
	private float speedx = ExValue.SG_SPEED_NONE;
	private float speedy = ExValue.SG_SPEED_NONE;
	private float dist = 0;
	private String datapath = "";
	private int stpos = -1;
	private int endpos = -1;
	private String _extraFunc = "";
	/**
	 * The collision box name stays WConst.CONFLICT_DEVICE until setCBox replaces it.
	 */
	private String _cbox = WConst.CONFLICT_DEVICE;
	private int _xpixel = 0, _ypixel = 0;
	private int _destX = 0, _destY = 0;
	private int _touch = 0;
	private boolean _runaway = false;

	private int _randomXStart = 0, _randomXEnd = 0;
	private int _randomYStart = 0, _randomYEnd = 0;

	private int _destL = 0, _destR = 0, _destT = 0, _destB = 0;

	/**
	 * Target coordinates are float fields seeded from the int constant ExValue.VALUE_NONE, which
	 * Java widens to float, so unset targets read back as that value.
	 */
	private float _targetx = ExValue.VALUE_NONE, _targety = ExValue.VALUE_NONE;

	private float _initb = 0;

	private float downScale = 0f;
    private float relXScale = 0f;
    private float relYScale = 0f;
    private float horDownScale = 0f;
    private float horXScale = 0f;
    private float horYScale = 0f;

    /**
     * Shape and the five physics sizes below start at ExValue.VALUE_NONE, while the scale factors
     * above start at 0f.
     */
    private int shape = ExValue.VALUE_NONE;

    // for physics
    private int phyX = ExValue.VALUE_NONE;
	private int phyY = ExValue.VALUE_NONE;

	private int phyW = ExValue.VALUE_NONE;
	private int phyH = ExValue.VALUE_NONE;
	private int phyR = ExValue.VALUE_NONE;

	private float _lineardamping = 0;
	private int _collision=0;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getFunc() {
		return this.func;
	}

	public void setOption(String opt) {
		this.opt = opt;
	}

	public String getOption() {
		return this.opt;
	}

	public void setSpeedx(float speedx) {
		this.speedx = speedx;
	}

	public float getSpeedx() {
		return this.speedx;
	}

	public void setSpeedy(float speedy) {
		this.speedy = speedy;
	}

	public float getSpeedy() {
		return this.speedy;
	}

	public void setDist(float dist) {
		this.dist = dist;
	}

	public float getDist() {
		return this.dist;
	}

	public void setExtraFunc(String extrafunc) {
		this._extraFunc = extrafunc;
	}

	public String getExtraFunc() {
		return this._extraFunc;
	}

	public void setCBox(String cbox) {
		this._cbox = cbox;
	}

	public String getCBox() {
		return this._cbox;
	}

	public void setXPixel(int xpixel) {
		this._xpixel = xpixel;
	}

	public int getXPixel() {
		return this._xpixel;
	}

	public void setYPixel(int ypixel) {
		this._ypixel = ypixel;
	}

	public int getYPixel() {
		return this._ypixel;
	}

	/**
	 * The four dest edges are independent ints starting at 0. No setter checks that left is below
	 * right or top below bottom.
	 */
	public void setDestL(int dest) {
		this._destL = dest;
	}

	public int getDestL() {
		return this._destL;
	}

	public void setDestR(int dest) {
		this._destR = dest;
	}

	public int getDestR() {
		return this._destR;
	}

	public void setDestT(int dest) {
		this._destT = dest;
	}

	public int getDestT() {
		return this._destT;
	}

	public void setDestB(int dest) {
		this._destB = dest;
	}

	public int getDestB() {
		return this._destB;
	}

	public void setTouch(int touch) {
		this._touch = touch;
	}

	public int getTouch() {
		return this._touch;
	}

	public void setRunAway(boolean away) {
		this._runaway = away;
	}

	public boolean getRunAway() {
		return this._runaway;
	}

	/**
	 * Sets both ends of the x range in one call and stores them as given; nothing here checks that
	 * rndstart is at most rndend.
	 */
	public void setRandomX(int rndstart, int rndend) {
		this._randomXStart = rndstart;
		this._randomXEnd = rndend;
	}

	public int getRandomXStart() {
		return this._randomXStart;
	}

	public int getRandomXEnd() {
		return this._randomXEnd;
	}

	/**
	 * Works like setRandomX for the y range: both bounds are replaced together and never compared.
	 */
	public void setRandomY(int rndstart, int rndend) {
		this._randomYStart = rndstart;
		this._randomYEnd = rndend;
	}

	public int getRandomYStart() {
		return this._randomYStart;
	}

	public int getRandomYEnd() {
		return this._randomYEnd;
	}

	public void setTargetX(float targetx) {
		this._targetx = targetx;
	}

	public float getTargetX() {
		return this._targetx;
	}

	public void setTargetY(float targety) {
		this._targety = targety;
	}

	public float getTargetY() {
		return this._targety;
	}

	public void setInitB(float initb) {
		this._initb = initb;
	}

	public float getInitB() {
		return this._initb;
	}

	public void setDataPath(String path) {
		this.datapath = path;
	}

	public String getDataPath() {
		return this.datapath;
	}

	public void setDownScale(float downScale) {
		this.downScale = downScale;
	}

	public float getDownScale() {
		return downScale;
	}

	public void setRelativeXScale(float relXScale) {
		this.relXScale = relXScale;
	}

	public float getRelativeXScale() {
		return relXScale;
	}

	public void setRelativeYScale(float relYScale) {
		this.relYScale = relYScale;
	}

	public float getRelativeYScale() {
		return relYScale;
	}

	/**
	 * The hor scales are separate fields from downScale and the relative scales, so setting one
	 * group leaves the other at 0f.
	 */
	public void setHorDownScale(float downScale) {
		this.horDownScale = downScale;
	}

	public float getHorDownScale() {
		return horDownScale;
	}

	public void setHorXScale(float xscale) {
		this.horXScale = xscale;
	}

	public float getHorXScale() {
		return horXScale;
	}

	public void setHorYScale(float yscale) {
		this.horYScale = yscale;
	}

	public float getHorYScale() {
		return horYScale;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public int getShape() {
		return shape;
	}

	public void setPhyX(int x) {
		this.phyX = x;
	}

	public int getPhyX() {
		return this.phyX;
	}

	public void setPhyY(int y) {
		this.phyY = y;
	}

	public int getPhyY() {
		return this.phyY;
	}
	
	public void setPhyW(int w) {
		this.phyW = w;
	}

	public int getPhyW() {
		return this.phyW;
	}
	
	public void setPhyH(int h) {
		this.phyH = h;
	}

	public int getPhyH() {
		return this.phyH;
	}
	
	public void setPhyR(int r) {
		this.phyR = r;
	}

	public int getPhyR() {
		return this.phyR;
	}

	public void setLinearDamping(float lineardamping) {
		this._lineardamping = lineardamping;
	}

	public float getLinearDamping() {
		return this._lineardamping;
	}

	/**
	 * Collision is a plain int starting at 0, separate from the float strength kept in
	 * CollisionEventData.
	 */
	public void setCollision(int num) {
		this._collision=num;
	}

	public int getCollision() {
		return this._collision;
	}
}
