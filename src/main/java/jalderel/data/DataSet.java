package jalderel.data;

public class DataSet {
	
	private BackgroundData 		_mBg = null;
	private SpriteData			_mSprite = null;
	private TextData			_mText = null;
	private ClockData			_mClock = null;
	private CopyRight			_mCopyRight = null;
	/**
	 * These three SpriteData slots and _mSprite are independent; setting one leaves the others
	 * untouched.
	 */
	private SpriteData 			_mSpriteClick = null;
	private SpriteData 			_mSpriteTime = null;
	private SpriteData 			_mSpriteScroll = null;
	/**
	 * Typed as BackgroundData, so either of its subtypes, or the base class itself, fits in these
	 * slots.
	 */
	private BackgroundData		_mBgTime = null;
	private BackgroundData		_mBgClick = null;
	private DayData				_mDay = null;
	private SpriteGroupData		_mSpGroup = null;
	private SpriteGroupData		_mSpGrpClick = null;
	private SpriteGroupData		_mSpGrpTime = null;
	private ControlData			_mControl = null;
	private CountData			_mCount = null; 
	private VideoData			_mVideo = null;
	/**
	 * Analog clock data lives apart from _mClock; the two slots are set and read on their own.
	 */
	private AnalogClockData     _mAnalogClock = null; 
	
	public void setBgData(BackgroundData bg) {
		_mBg = bg;
	}
	
	public BackgroundData getBgData() {
		return _mBg;
	}
	
	public void setBgTime(BackgroundData bg) {
		_mBgTime = bg;
	}
	
	public BackgroundData getBgTime() {
		return _mBgTime;
	}
	
	public void setBgClick(BackgroundData bg) {
		_mBgClick = bg;
	}
	
	public BackgroundData getBgClick() {
		return _mBgClick;
	}

	public void setSprite(SpriteData sprite) {
		_mSprite = sprite;
	}
	
	public SpriteData getSprite() {
		return _mSprite;
	}
	
	public void setTextImp(TextData textImp) {
		_mText = textImp;
	}
	
	public TextData getTextImp() {
		return _mText;
	}
	
	public void setClockData(ClockData clockdata) {
		_mClock=clockdata;
	}
	
	public ClockData getClockData() {
		return _mClock;
	}
	
	public void setSpriteClick(SpriteData spriteclick) {
		_mSpriteClick=spriteclick;
	}
	
	public SpriteData getSpriteClick() {
		return _mSpriteClick;
	}
	
	/**
	 * Fills the slot that getSpriteTime reads, despite the different spelling.
	 */
	public void setSrpiteTime(SpriteData spritetime) {
		_mSpriteTime=spritetime;
	}
	
	public SpriteData getSpriteTime() {
		return _mSpriteTime;
	}
	
	/**
	 * Fills the slot that getSpriteScroll reads; its parameter name does not match the slot.
	 */
	public void setSrpiteScroll(SpriteData spritetime) {
		_mSpriteScroll=spritetime;
	}
	
	public SpriteData getSpriteScroll() {
		return _mSpriteScroll;
	}
	
	public void setCopyRight(CopyRight copyright) {
		_mCopyRight=copyright;
	}
	
	public CopyRight getCopyRight() {
		return _mCopyRight;
	}
	
	public void setDayData(DayData daydata) {
		_mDay=daydata;
	}
	
	public DayData getDayData() {
		return _mDay;
	}
	
	public void setSpGroupData(SpriteGroupData spGroup){
		_mSpGroup = spGroup;
	}
	public SpriteGroupData getSpGroupData(){
		return _mSpGroup;
	}
	
	public void setSpGroupClickData(SpriteGroupData spGroup){
		_mSpGrpClick = spGroup;
	}
	public SpriteGroupData getSpGroupClickData(){
		return _mSpGrpClick;
	}
	
	public void setSpGroupTimeData(SpriteGroupData spGroup){
		_mSpGrpTime = spGroup;
	}
	public SpriteGroupData getSpGroupTimeData(){
		return _mSpGrpTime;
	}
	
	public void setControlData(ControlData ctldata) {
		_mControl=ctldata;
	}
	
	public ControlData getControlData() {
		return _mControl;
	}
	
	public void setCountData(CountData cntData) {
		_mCount=cntData;
	}
	
	public CountData getCountData() {
		return _mCount;
	}
	
	public void setVideoData(VideoData videoData){
		_mVideo = videoData;
	}
	
	public VideoData getVideoData(){
		return _mVideo;
	}
	
	public void setAnalogClockData(AnalogClockData analogClockData){
		_mAnalogClock = analogClockData;
	}
	
	public AnalogClockData getAnalogClockData(){
		return _mAnalogClock;
	}
}
