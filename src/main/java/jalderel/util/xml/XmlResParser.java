/*
 * Turns a layout XML document, delivered as SAX callbacks, into an ordered list of DataSet entries
 * plus the side results (options, physics screen, licence data, level key) that the getters expose
 * after parsing. startElement lowercases the element name and dispatches to a set* method, which
 * builds a pending object in one of the tmp fields. These methods scale sizes by downScale and
 * coordinates by downScale or relativeXScale/relativeYScale depending on the position attribute,
 * then shift the coordinates with AlignCalc. Event elements are routed by state flags to the
 * pending sprite, text, background, group, control or count. endElement wraps the finished object
 * in a new DataSet, stamps most kinds with a rising layer number, appends it and clears the field.
 * Because all state lives in fields, owners must open before their events, and a group must
 * enclose its sprites.
 */
package jalderel.util.xml;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.AnalogClockData;
import jalderel.data.BackgroundData;
import jalderel.data.ClockData;
import jalderel.data.ControlData;
import jalderel.data.CountData;
import jalderel.data.CountExtraData;
import jalderel.data.DataSet;
import jalderel.data.DayData;
import jalderel.data.LicenceData;
import jalderel.data.OptionsData;
import jalderel.data.PhysicsScreen;
import jalderel.data.SpriteData;
import jalderel.data.SpriteGroupData;
import jalderel.data.TextData;
import jalderel.data.VideoData;
import jalderel.data.WebQueryData;
import jalderel.data.event.AlarmEventData;
import jalderel.data.event.ClickEventData;
import jalderel.data.event.CollisionEventData;
import jalderel.data.event.CompleteEventData;
import jalderel.data.event.DragEventData;
import jalderel.data.event.EffectEventData;
import jalderel.data.event.LinkEventData;
import jalderel.data.event.MoveEventData;
import jalderel.data.event.NotiEventData;
import jalderel.data.event.ScrollEventData;
import jalderel.data.event.ShadowEventData;
import jalderel.data.event.ShakeEventData;
import jalderel.data.event.SndEventData;
import jalderel.data.event.StrokeEventData;
import jalderel.data.event.TimeEventData;
import jalderel.data.event.TimerEventData;
import jalderel.data.event.TouchDownEventData;
import jalderel.data.event.TrailEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.WebLinkEventData;
import jalderel.data.event.wakeupEventData;
import jalderel.util.String.ExString;

/**
 * Receives parse events through the startElement, endElement and characters overrides. Nothing in
 * the class clears mDataSet or resets _layer, so one instance holds the result of one parse.
 */
public class XmlResParser extends DefaultHandler{
	
	/**
	 * Pending objects for the element currently open. A set* method creates one, nested event
	 * methods mutate it, and the matching endElement branch stores it and sets the field back to
	 * null.
	 */
	private BackgroundData tmpBg = null;
	private SpriteData tmpSprite = null;
	private TextData tmpText = null;
	private ClockData tmpClock = null;
	private DayData tmpDay = null;
	private CountData tmpCount = null;
	private VideoData tmpVideo = null;
	
	/**
	 * Group that collects sprites while it is open. It is created in startElement only when null,
	 * so a group element that opens while another is still open keeps filling the same object.
	 */
	private SpriteGroupData _tmpSpGroup = null;
	/**
	 * True from the start to the end of any of the three group elements. While it is set, closing
	 * sprite elements go into the group instead of mDataSet, take the group id, and group-level
	 * events may bind to the group.
	 */
	private boolean _isSprieGroup = false;
	/**
	 * Set by setSpriteGroup when the group's appear attribute equals APPEAR_DIRECT; setSprite then
	 * forces the sprite's alignment to "LT".
	 */
	private boolean _isAppearDirect = false;
	/**
	 * Id of the current group, copied into each sprite parsed inside it in place of the sprite's
	 * own id.
	 */
	private String _sgObjId = "";
	
	/**
	 * Pending control; notification events attach to it, so they must be nested in a control
	 * element.
	 */
	private ControlData _tmpControl = null;
	private AnalogClockData tmpAnalogClock = null;
	
	/**
	 * Set only by the plain sprite element, not the click, time or scroll variants. Inside a
	 * group, complete, shake, timer, touch-down and wake-up events go to the group when this is
	 * false and to the sprite when it is true.
	 */
	private boolean _isSprite = false;
	/**
	 * Routes link and web-complete events to the pending text instead of the pending sprite while
	 * a text element is open.
	 */
	private boolean _isTextData = false;
	/**
	 * Set by all three background elements and cleared when they close. While set, sound and time
	 * events go to tmpBg rather than tmpSprite.
	 */
	private boolean _isBgData = false;
	
	/**
	 * Created eagerly, so getOptionsData returns an object with its defaults even when the
	 * document has no options element.
	 */
	private OptionsData _tmpOption = new OptionsData();
	/**
	 * Output list in element-closing order; each entry is a DataSet holding exactly one stored
	 * object.
	 */
	private ArrayList<DataSet> mDataSet = new ArrayList<DataSet>();
	/**
	 * Scratch holder; startElement assigns a fresh one on every call, and each endElement branch
	 * replaces it before use and nulls it afterwards.
	 */
	private DataSet tempDataSet = null;
	/** Web Data */
	private ArrayList<WebQueryData> mWebData = new ArrayList<WebQueryData>();
	
	private boolean _isTimeEvt = false;
	/**
	 * Multiplier for all widths and heights and for absolute coordinates. setBackground can
	 * overwrite it with rdownscale, and elements parsed after that background then use the new
	 * value.
	 */
	private float downScale = 0;
	/**
	 * Alternative down-scale applied once a relative background is seen, unless it equals
	 * ExValue.VALUE_NONE.
	 */
	private float rdownscale = 0;
	/**
	 * Used only to convert text font sizes.
	 */
	private float density = 0;
	/**
	 * Multipliers for coordinates of elements whose position attribute is not absolute; several
	 * event attributes also use them.
	 */
	private float relativeXScale = 0;
	private float relativeYScale = 0;
	
	/**
	 * Name of the last non-event element. Event elements do not overwrite it, so inside an event
	 * handler it names the owning element; setTimeEvent logs it.
	 */
	private String curElement = "";
	/**
	 * Action ids of the latest left and right scroll events, recorded by setScrollEvent.
	 */
	private String _bgScrollLeftId = "";
	private String _bgScrollRightId = "";
	private boolean _isBgLeftScroll = false;
	private boolean _isBgRightScroll = false;
	
	/**
	 * Width of the most recently parsed background, either from its width attribute or its
	 * default; returned by getImageWidth.
	 */
	private int _width = 0;
	/**
	 * True between the start of any sprite variant and its end.
	 */
	private boolean _isCurrentElementSprite = false;
	
	/**
	 * Null until a physics world element is read; each such element replaces the previous one.
	 */
	private PhysicsScreen mPhysics = null;
	
	/**
	 * Null until a licence element is read; each one replaces the previous one.
	 */
	private LicenceData mLicence = null;
	
	/**
	 * Drawing-order counter. It is assigned and then incremented whenever a sprite outside a
	 * group, a sprite variant, text, clock, day, group or control is stored. For example, sprite,
	 * text, sprite yields layers 0, 1, 2. Backgrounds, counts, videos, analog clocks and grouped
	 * sprites do not consume a number.
	 */
	private int _layer = 0;
	
	/**
	 * Geometry of the most recent sprite, saved by setSprite so that setMoveEvent can scale and
	 * align targets and physics boxes the same way as their sprite. _alignxy is updated only when
	 * a sprite has an alignxy attribute, so otherwise it keeps an earlier sprite's value.
	 */
	private String _alignxy = "";
	private float _spriteWidth = 0;
	private float _spriteHeight = 0;
	private String _position = "";
	
	/**
	 * Web link built by setWebLink. It is attached to the sprite or text when that element closes
	 * and then cleared, so it belongs to the element that encloses the event.
	 */
	private WebLinkEventData _weblinkEvt = null;
	
	private String lvlKey = "";
	
	/**
	 * Unaligned position, alignment, position mode and id of the latest count, reused by
	 * setCountExtra. These values persist after the count closes.
	 */
	private int _cntX  = 0;
	private int _cntY = 0;
	private String _cntAlign = "";
	private String _cntPositon = "";
	private String _cntId = "";
	
	/**
	 * Collects every characters callback. It is cleared when a text element opens and again after
	 * it closes, so a text receives everything delivered in between, including whitespace and the
	 * content of any nested elements.
	 */
	private StringBuilder str = new StringBuilder();
	
	/**
	 * Only stores the scale factors that every set* method reads; the context argument is not
	 * kept.
	 */
	public XmlResParser(Context context ,float downScale , float density , float relativeXScale , float relativeYScale, float rdownscale ){
		this.downScale = downScale;
		this.density = density;
		this.relativeXScale = relativeXScale;
		this.relativeYScale = relativeYScale;
		this.rdownscale = rdownscale;
	}
	
	public int getImageWidth(){
		return _width;
	}
	
	/**
	 * Returns the field itself, so the caller sees the list this parser appended to.
	 */
	public ArrayList<DataSet> getDataSet(){
		return mDataSet;
	}
	
	public OptionsData getOptionsData(){
		return _tmpOption;
	}
	
	public ArrayList<WebQueryData> getWebQueryData(){
		return mWebData;
	}
	
	/**
	 * Null when the document had no physics world element.
	 */
	public PhysicsScreen getPhySicsScreen(){
		return mPhysics;
	}
	
	public LicenceData getLicenceData(){
		return mLicence;
	}
	
	/**
	 * The name is lowercased before it is compared against the WConst element names, and only the
	 * first matching branch runs. Names that match no branch only update curElement and
	 * tempDataSet.
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts){		
		String s = localName.toLowerCase();
		
		if(ExValue.LOG_DISP) Log.v("XmlResParser","startElement : st , " + s);
		
		// This DataSet is never filled here; every endElement branch creates its own before
		// storing.
		tempDataSet = new DataSet();
	
		// Keeps curElement pointing at the owner while its event children are processed.
		if( s.equals(WConst.ELEMENT_EVENT) != true ) curElement = s;
		
		if( s.equals(WConst.ELEMENT_OPTIONS) == true ){		
			setOptions( atts );
		}else if( s.equals(WConst.ELEMENT_BACKGROUND) == true ){		
			// All three background variants share one builder. They differ only in which DataSet
			// setter stores them when they close.
			_isBgData = true;
			setBackground( atts );
		}else if( s.equals(WConst.ELEMENT_BACKGROUNDTIME) == true ){
			_isBgData = true;
			setBackground( atts );
		}else if( s.equals(WConst.ELEMENT_BACKGROUNDCLICK) == true ){
			_isBgData = true;
			setBackground( atts );
		}else if( s.equals(WConst.ELEMENT_SPRITE) == true ){
			// Only the plain sprite element raises _isSprite; the click, time and scroll variants
			// below call setSprite without it.
			_isSprite = true;			
			setSprite( atts );
		}else if( s.equals(WConst.ELEMENT_EVENT) == true ){
			spriteEvent( atts );
		}else if( s.equals(WConst.ELEMENT_TEXT) == true ){
			_isTextData = true;
			// Discards characters received before this text element, so its stored text starts
			// here.
			str.delete(0, str.length());
			setText( atts );
		}else if( s.equals(WConst.ELEMENT_CLOCK) == true ){
			setClock( atts );
		}else if( s.equals(WConst.ELEMENT_CLOCK_EXTRA) == true && tmpCount == null ){
			setExtraClock( atts );
		}else if( s.equals(WConst.ELEMENT_SPRITECLICK) == true ){
			setSprite( atts );
		}else if( s.equals(WConst.ELEMENT_SPRITETIME) == true ){
			setSprite( atts );
		}else if( s.equals(WConst.ELEMENT_SPRITESCROLL) == true ){
			setSprite( atts );
		}else if( s.equals(WConst.ELEMENT_DAY) == true ){
			setDay( atts );
		}else if( s.equals(WConst.ELEMENT_SPRITE_GROUP) == true ){
			_isSprieGroup = true;
			// The group object must exist before setSpriteGroup, which writes into it without a
			// null check.
			if(_tmpSpGroup == null ) _tmpSpGroup = new SpriteGroupData();
			setSpriteGroup( atts );	
		}else if( s.equals(WConst.ELEMENT_SPRITE_GROUP_CLICK) == true ){
			_isSprieGroup = true;
			if(_tmpSpGroup == null ) _tmpSpGroup = new SpriteGroupData();
			setSpriteGroup( atts );	
		}else if( s.equals(WConst.ELEMENT_SPRITE_GROUP_TIME) == true ){
			_isSprieGroup = true;
			if(_tmpSpGroup == null ) _tmpSpGroup = new SpriteGroupData();
			setSpriteGroup( atts );	
		}else if(s.equals(WConst.ELEMENT_CONTROL) == true ){
			setControl( atts );
		}else if( s.equals(WConst.TEXT_EFFECT_SHADOW) == true ){
			setTextShadow( atts );
		}else if( s.equals(WConst.TEXT_EFFECT_STROKE) == true ){
			setTextStroke( atts );
		}else if( s.equals(WConst.ELEMENT_PHYSICSWORLD) == true ){
			setPhysicsWorld( atts );
		}else if( s.equals(WConst.LVL) == true ){
			setLvL( atts );
		}else if( s.equals(WConst.ELEMENT_COUNT) == true ){
			setCount( atts );
		}else if( s.equals(WConst.ELEMENT_COUNT_EXTRA) == true ){
			setCountExtra( atts );
		}else if( s.equals(WConst.ELEMENT_VIDEO) == true ){
			setVideo( atts );
		}else if( s.equals(WConst.ELEMENT_MARKET) == true ){
			setLicence( atts );
		}else if( s.equals(WConst.ELEMENT_ANALOGCLOCK) == true ){
			setAnalogClock( atts );
		}
		
	}
	
	/**
	 * Each branch stores its object only if the matching pending field is non-null, so an element
	 * whose builder never ran, or a group nulled after a failure, adds nothing. Elements with no
	 * branch here leave their pending state untouched.
	 */
	public void endElement(String uri, String localName, String qName){
		String s = localName.toLowerCase();
		
		// A background whose builder threw after creating tmpBg is still stored here with whatever
		// fields were set before the failure.
		if(s.equals(WConst.ELEMENT_BACKGROUND) == true ){
			if( tmpBg != null ){
				_isBgData = false;
				tempDataSet = new DataSet();
				tempDataSet.setBgData(tmpBg);						
				mDataSet.add( tempDataSet );
				tempDataSet = null;
				tmpBg = null;				
			}
		}else if(s.equals(WConst.ELEMENT_BACKGROUNDTIME) == true){
			if( tmpBg != null ){
				_isBgData = false;
				tempDataSet = new DataSet();
				tempDataSet.setBgTime(tmpBg);						
				mDataSet.add( tempDataSet );
				tempDataSet = null;
				tmpBg = null;				
			}
		}else if(s.equals(WConst.ELEMENT_BACKGROUNDCLICK) == true ){
			if( tmpBg != null ){
				_isBgData = false;
				tempDataSet = new DataSet();
				tempDataSet.setBgClick( tmpBg );						
				mDataSet.add( tempDataSet  );
				tempDataSet = null;
				tmpBg = null;				
			}
		}
		else if(s.equals(WConst.ELEMENT_SPRITE) == true ){
			if( tmpSprite != null ){
				_isSprite = false;
				_isCurrentElementSprite = false;
				// The web link gathered while the sprite was open is attached before the sprite is
				// stored, whichever path it takes below.
				if( _weblinkEvt != null ) tmpSprite.setWebLinkEventObj(_weblinkEvt);
				
				tempDataSet = new DataSet();
				
				// A grouped sprite gets no layer and no DataSet of its own. The group receives one
				// layer when it closes, and if the group was nulled after a failed setup the
				// sprite is dropped.
				if(_isSprieGroup == true ){
					if( _tmpSpGroup != null ) _tmpSpGroup.setSpriteData(tmpSprite);
				}else{
					tmpSprite.setLayer(_layer);
					_layer++;			
					tempDataSet.setSprite(tmpSprite);
					mDataSet.add(tempDataSet);
				}
				
				
				tempDataSet = null;
				tmpSprite = null;
				if( _weblinkEvt != null ) _weblinkEvt = null;
			}
		}else if(s.equals(WConst.ELEMENT_SPRITECLICK) == true ){
			// The click, time and scroll sprite variants always go straight to mDataSet with a
			// layer, regardless of _isSprieGroup.
			if( tmpSprite != null ){					
				_isCurrentElementSprite = false;
				tmpSprite.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSpriteClick(tmpSprite);
				mDataSet.add( tempDataSet );
				tempDataSet = null;
				tmpSprite = null;
			}
		}else if(s.equals(WConst.ELEMENT_SPRITETIME) == true ){
			if( tmpSprite != null ){	
				_isCurrentElementSprite = false;
				tmpSprite.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSrpiteTime(tmpSprite);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				tmpSprite = null;
			}
		}else if(s.equals(WConst.ELEMENT_SPRITESCROLL) == true ){
			if( tmpSprite != null ){	
				_isCurrentElementSprite = false;
				tmpSprite.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSrpiteScroll(tmpSprite);	
				mDataSet.add( tempDataSet );
				tempDataSet= null;
				tmpSprite = null;
			}
		}else if(s.equals(WConst.ELEMENT_TEXT) == true ){
			if( tmpText != null ){
				_isTextData = false;
				if(_weblinkEvt != null ) tmpText.setWebLinkEventObj(_weblinkEvt);
				tmpText.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				// The text comes from the shared buffer, which has gathered the characters since
				// this element opened.
				tmpText.setText( str.toString() );
				tempDataSet.setTextImp(tmpText);
				mDataSet.add( tempDataSet );
				tempDataSet = null;
				
				str.delete(0, str.length());
				
				tmpText = null;
				if( _weblinkEvt != null ) _weblinkEvt = null;
			}
		}else if(s.equals(WConst.ELEMENT_CLOCK) == true ){
			if( tmpClock != null ){
				tmpClock.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setClockData(tmpClock);
				mDataSet.add( tempDataSet );
				tempDataSet = null;
				tmpClock = null;
			}
		}else if(s.equals(WConst.ELEMENT_DAY) == true ){
			if( tmpDay != null ){
				tmpDay.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setDayData( tmpDay ) ;
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				tmpDay = null;
			}			
		}else if(s.equals(WConst.ELEMENT_SPRITE_GROUP) == true ){
			// The flag is cleared before the null check, so sprites after this point go to
			// mDataSet even if the group itself was dropped.
			_isSprieGroup = false;

			if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParser", "End : SpriteGroup" + _tmpSpGroup);

			if( _tmpSpGroup != null ){
				_tmpSpGroup.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSpGroupData(_tmpSpGroup);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				_tmpSpGroup = null;
			}
		}else if(s.equals(WConst.ELEMENT_SPRITE_GROUP_CLICK) == true ){
			_isSprieGroup = false;
			if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParser", "End : SpriteGroup" + _tmpSpGroup);

			if( _tmpSpGroup != null ){
				_tmpSpGroup.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSpGroupClickData(_tmpSpGroup);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				_tmpSpGroup = null;
			}
		}else if(s.equals(WConst.ELEMENT_SPRITE_GROUP_TIME) == true ){
			_isSprieGroup = false;
			if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParser", "End : SpriteGroup" + _tmpSpGroup);

			if( _tmpSpGroup != null ){
				_tmpSpGroup.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setSpGroupTimeData(_tmpSpGroup);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				_tmpSpGroup = null;
			}
		}else if(s.equals(WConst.ELEMENT_CONTROL) == true ){
			if( _tmpControl != null ){
				_tmpControl.setLayer(_layer);
				_layer++;
				tempDataSet = new DataSet();
				tempDataSet.setControlData( _tmpControl );
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				_tmpControl = null;
			}
		}else if(s.equals(WConst.ELEMENT_PHYSICSWORLD) == true ){
			
		}else if(s.equals(WConst.ELEMENT_COUNT) == true ){
			// A count is stored without a layer number, together with any extra data and alarm
			// attached while it was open.
			if( tmpCount != null ){
				tempDataSet = new DataSet();
				tempDataSet.setCountData(tmpCount);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				tmpCount = null;
			}
		}else if(s.equals(WConst.ELEMENT_VIDEO) == true ){
			if( tmpVideo != null ){
				tempDataSet = new DataSet();
				tempDataSet.setVideoData(tmpVideo);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				tmpVideo = null;
			}
		}else if(s.equals(WConst.ELEMENT_ANALOGCLOCK) == true ){
			if( tmpAnalogClock != null ){
				tempDataSet = new DataSet();
				tempDataSet.setAnalogClockData(tmpAnalogClock);
				mDataSet.add(tempDataSet);
				tempDataSet = null;
				tmpAnalogClock = null;
			}
		}
		
	}
	
	/**
	 * Appends every chunk without checking which element is open; only the text branches read and
	 * clear the buffer.
	 */
	public void characters(char[] ch, int start, int length){
		str.append(ch, start, length);
	}
	
	/**
	 * Each attribute is optional and leaves the OptionsData default when absent.
	 * Boolean.parseBoolean yields true only for "true" in any letter case. A bad delay number is
	 * caught and logged, and the settings made before it are kept.
	 */
	private void setOptions(Attributes atts){
		try{
			if( atts.getValue(WConst.OPTIONS_SCROLL) != null ){
				boolean isScroll = Boolean.parseBoolean( atts.getValue(WConst.OPTIONS_SCROLL) ) ;
				_tmpOption.setScroll(isScroll);
				
				if(ExValue.PROGRAM_DEBUG) Log.v("xmlresparser","setoptions scroll : " + isScroll);
			}
			
			if( atts.getValue(WConst.OPTIONS_HORMODE) != null ){
				boolean isHormode = Boolean.parseBoolean( atts.getValue(WConst.OPTIONS_HORMODE) );
				_tmpOption.setHorMode( isHormode );
				
				if(ExValue.PROGRAM_DEBUG) Log.v("xmlresparser","setoptions Hormode : " + isHormode);
			}
			
			if( atts.getValue("delay") != null ){
				int delay = Integer.parseInt( atts.getValue("delay") );
				_tmpOption.setDelay( delay);
			}
		}catch(Exception e){
			Log.v("XmlResParser","Error setOptions : " + e.getMessage());
		}
	}
	
	/**
	 * The defaults are ExValue.IMAGE_LARGE_WIDTH by 1280; a relative background switches the
	 * default width to ExValue.IMAGE_NOR_WIDTH. Explicit width and height attributes override
	 * either default. tmpBg is created first, so when a later step throws (for example, a missing
	 * position attribute) the exception is logged and the partly filled object is still stored
	 * when the element closes.
	 */
	private void setBackground(Attributes atts){
		try{
			tmpBg = new BackgroundData();		
			String color = "";
			int width = ExValue.IMAGE_LARGE_WIDTH;
			int height = 1280;
			
			String objId		= atts.getValue("id");
			String imgPath	= atts.getValue("imgPath");
			String position	= atts.getValue("position");
			
			if(position.equals(WConst.POSITION_RELATIVE)==true){
				width = ExValue.IMAGE_NOR_WIDTH;
				// The replacement is permanent for the rest of the parse, so every element after a
				// relative background uses rdownscale for sizes and absolute coordinates.
				if( rdownscale != ExValue.VALUE_NONE ) downScale = rdownscale;
			}
			
			if( atts.getValue("color") != null ) 		color	= atts.getValue("color");
			if( atts.getValue("width") != null ) 		width	= Integer.parseInt( atts.getValue("width") );			
			if( atts.getValue("height") != null ) 		height	= Integer.parseInt( atts.getValue("height") );		
			
			// The last background parsed determines what getImageWidth reports.
			_width = width;
			
			tmpBg.setObjId(objId);
			tmpBg.setImgPath(imgPath);
			tmpBg.setPosition(position);			
			tmpBg.setColor(color);
			tmpBg.setWidth(width);
			tmpBg.setHeight(height);
			
		}catch(Exception e){
			Log.v("XmlResParser","Error setBackground : " + e.getMessage());
		}
	}
	
	/**
	 * All four attributes are required, and a bad number throws out of startElement because
	 * nothing here catches it. If no text is pending, the shadow is built and dropped.
	 */
	private void setTextShadow(Attributes atts){
		ShadowEventData shadowEvt = new ShadowEventData();
		
		float radius = Float.parseFloat( atts.getValue("radius") );
		float dx = Float.parseFloat( atts.getValue("dx") );
		float dy = Float.parseFloat( atts.getValue("dy") );
		String color = atts.getValue("color");
			
		shadowEvt.setRadius(radius);
		shadowEvt.setDx(dx);
		shadowEvt.setDy(dy);
		shadowEvt.setColor(color);			
		if( tmpText != null ) tmpText.setShadowEventObj(shadowEvt);
	}
	
	/**
	 * Requires width and color; attaches only to a pending text and is otherwise discarded.
	 */
	private void setTextStroke(Attributes atts){
		StrokeEventData strokeEvt = new StrokeEventData();
		
		float width = Float.parseFloat( atts.getValue("width") );
		String color = atts.getValue("color");
			
		strokeEvt.setWidth(width);
		strokeEvt.setColor(color);
		
		if( tmpText != null ) tmpText.setStrokeEventObj(strokeEvt);
	}
	
	/**
	 * There is no exception handling, so a missing required attribute stops the parse. Width and
	 * height are scaled by downScale. Each coordinate is scaled by downScale when position is
	 * absolute and by the relative factor otherwise, then shifted by AlignCalc against the scaled
	 * size. The first letter of alignxy drives x and the second drives y, with "LT" as the
	 * default.
	 */
	private void setText(Attributes atts){
		tmpText = new TextData();
		String alignxy = "LT";
		
		int x = Integer.parseInt( atts.getValue("x"));
	    int y = Integer.parseInt( atts.getValue("y"));
	    int w = Integer.parseInt( atts.getValue("width"));
	    w = Math.round(w * downScale);
	    
	    int h = Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    String imgPath = atts.getValue("backImg");		    
		
	    String fname = atts.getValue("fname");
	    String textalign = atts.getValue("align");
		
	    String fontColor = atts.getValue("fontClr");
	    int size = Integer.parseInt( atts.getValue("size") ) ;
		// Converts the size through density with truncation: size 30 at density 1.5 gives 45 / 2.0
		// = 22.5, stored as 22.
		size = (int)( (size * density) / 2.0 );			
		
	    String backColor = atts.getValue("backClr");
	    int backAlpha =  Integer.parseInt( atts.getValue("backAlpha") );
	    String prop = atts.getValue("prop");
	    String textId	= atts.getValue("id");
	    String position	= atts.getValue("position");
	    
	    // alignxy needs at least two characters, because both letters are cut out below.
	    if(atts.getValue("alignxy") != null ) alignxy = atts.getValue("alignxy");
	    AlignCalc objAlign = new AlignCalc();
		
	    // The values parsed at the top are replaced here by a freshly scaled and aligned value;
	    // the first letter of alignxy selects the horizontal rule passed to calcXpos.
	    if( atts.getValue("x").equals("") != true ){
	    	if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    		x = Integer.parseInt( atts.getValue("x") );
	    		x = (int)(x * downScale);
		    	
	    	}else{
	    		x = Integer.parseInt( atts.getValue("x") );
	    		x = (int)(x * relativeXScale);
	    	}
	    	
			String temp = alignxy.subSequence(0, 1).toString();
			int xalign = objAlign.getXAlignToInt(temp);
			x = (int)objAlign.calcXpos(x, w, xalign);
	    }
	    
	    // Same treatment for y, using the second letter of alignxy and the scaled height.
	    if( atts.getValue("y").equals("") != true ){
	    	if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    		y = Integer.parseInt( atts.getValue("y"));
		    	y = (int)(y * downScale);
	    	}else{
	    		y = Integer.parseInt( atts.getValue("y"));
	    		y = (int)(y * relativeYScale);
			}
	    	
	    	String temp				= alignxy.subSequence(1, 2).toString();
			int yalign		= objAlign.getYAlignToInt(temp);			
			y = (int)objAlign.calcYpos(y, h, yalign);
	    }
	    
	    tmpText.setPosX(x);
	    tmpText.setPosY(y);
	    tmpText.setWidth(w);
	    tmpText.setHeight(h);
	    tmpText.setImgPath( imgPath );
	    tmpText.setObjId(textId);
	    tmpText.setPosition(position);
	    tmpText.setAlignXY(alignxy);
	    tmpText.setFontName( fname );
	    tmpText.setTextAlign(textalign);
	    tmpText.setFontColor(fontColor);
	    tmpText.setFontSize(size);
	    tmpText.setBackColor( backColor );
	    tmpText.setBackAlpha( backAlpha );
	    
	    // Style letters can appear anywhere in prop in any combination; for example, "bu" sets
	    // bold and underline, and a prop with none of b, i or u leaves all three unset.
	    if( prop.indexOf("b") >= 0 ){
	    	tmpText.setBold(true);
	    }
	    
	    if( prop.indexOf("i") >= 0 ){
	    	tmpText.setItalic(true);
	    }
	    
	    if( prop.indexOf("u") >= 0 ){
	    	tmpText.setUnderLine(true);
	    }
	}
	
	//sprite parsing
	private void setSprite( Attributes atts ){
		
		// Builds the pending sprite that endElement later stores, either on its own or inside the
		// open group. Width and height always use downScale; a coordinate whose attribute is empty
		// keeps ExValue.VALUE_NONE and is not aligned. Inside a group the sprite takes the group
		// id instead of its own.
		tmpSprite = new SpriteData();
		_isCurrentElementSprite = true;
		
		float x = ExValue.VALUE_NONE;
		float y = ExValue.VALUE_NONE;
		
		int totalFrames = 1;
		String imgPath = "";
		int frameSpeed = 0;
		int loop = 0;
		String objId = "";
		
		// The early reads are superseded by the alignment blocks below, which reparse x and y from
		// the attributes; only those blocks decide the stored position.
		if(atts.getValue("x").equals("") != true ) x = Float.parseFloat( atts.getValue("x") ) ;
		
	    if( atts.getValue("y").equals("") != true ){
	    	y = Float.parseFloat( atts.getValue("y") ) ;
	    	y = y * downScale;
	    }
	    
		int w = Integer.parseInt( atts.getValue("width"));		
		w = Math.round(w * downScale);
		int h = Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
		if( atts.getValue("totalFrames") != null )  totalFrames	= Integer.parseInt( atts.getValue("totalFrames") );
		
		if( atts.getValue("imgPath") != null ) imgPath = atts.getValue("imgPath");
		// mediaPath wins over imgPath when both are present.
		if( atts.getValue("mediaPath") != null ) imgPath = atts.getValue("mediaPath");		
		if( atts.getValue("frameSpeed") != null ) frameSpeed	= Integer.parseInt( atts.getValue("frameSpeed") );
		
		// loop is required; a missing or non-numeric value throws out of the parse.
		loop = Integer.parseInt( atts.getValue("loop") );
		String position = atts.getValue("position");
		if( atts.getValue("id") != null ) objId	= atts.getValue("id");
		
		AlignCalc objAlign = new AlignCalc();
		String alignxy = "LT";
		if ( atts.getValue("alignxy") != null ) alignxy = atts.getValue("alignxy");
		
		// A sprite in a direct-appear group is always aligned left-top, whatever its own alignxy
		// says.
		if( _isSprieGroup == true && _isAppearDirect == true ) alignxy = "LT";
		
		//alignment check//
		if( atts.getValue("x").equals("") != true ){
			if(position.equals(WConst.POSITION_ABSOLUTE)==true){
				x = Float.parseFloat( atts.getValue("x") );
				x = x * downScale;
		    }else{
		    	x = Float.parseFloat( atts.getValue("x") );
		    	x = x * relativeXScale;
		    }
		    		    
		    String temp = alignxy.subSequence(0, 1).toString();
		    int xalign = objAlign.getXAlignToInt(temp);
		    x = objAlign.calcXpos(x, w, xalign);		    
		}
		
	    if( atts.getValue("y").equals("") != true ){
	    	if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    		y = Float.parseFloat( atts.getValue("y") );
	    		y = y * downScale;
	    	}else{
	    		y = Float.parseFloat( atts.getValue("y") );
	    		y = y * relativeYScale;
	    	}
	    	
	    	String temp		= alignxy.subSequence(1, 2).toString();
		    int yalign		= objAlign.getYAlignToInt(temp);
		    
		    y = objAlign.calcYpos(y, h, yalign);
	    }
		
		// Saved for setMoveEvent; the sprite itself records alignxy only when the attribute is
		// present.
		if( atts.getValue("alignxy") != null ){
			_alignxy = atts.getValue("alignxy");
			tmpSprite.setAlignXY(atts.getValue("alignxy") );
		}
		
		// Any type value other than SPRITE_TYPE_IMAGE is treated as video; an absent attribute
		// leaves the SpriteData default.
		if( atts.getValue("type") != null ){
			if( atts.getValue("type").equals(WConst.SPRITE_TYPE_IMAGE) ){
				tmpSprite.setSpriteType( ExValue.SPRITE_TYPE_IMAGE );
			}else{
				tmpSprite.setSpriteType( ExValue.SPRITE_TYPE_VIDEO );
			}
		}
		
		if( atts.getValue("loadtype") != null ){
			// Likewise, any loadtype other than SPRITE_LOADTYPE_FULL becomes the per-frame load
			// type.
			if( atts.getValue("loadtype").equals(WConst.SPRITE_LOADTYPE_FULL) ){
				tmpSprite.setLoadType( ExValue.SPRITE_LOADTYPE_FULL );
			}else{
				tmpSprite.setLoadType( ExValue.SPRITE_LOADTYPE_EACH );
			}
		}
		
		// Expects two comma-separated integers; for example, "3,10" sets start frame 3 and end
		// frame 10.
		if( atts.getValue("frameRange") != null ){
			String[] temp = ( atts.getValue("frameRange") ).split("\\,");
			
			int startframe = Integer.parseInt(temp[0]);
			int endframe = Integer.parseInt(temp[1]);
			
			tmpSprite.setStartFrame( startframe );
			tmpSprite.setEndFrame( endframe );
		}
	    
		// Sprites of a direct-appear group are marked to be positioned by their centre.
		if( _isSprieGroup == true && _tmpSpGroup != null && _tmpSpGroup.getAppear().equals(WConst.APPEAR_DIRECT) ) tmpSprite.setCenterPos( true );
		
		// Saved so that move events nested in this sprite can scale and align target and physics
		// values like the sprite itself.
		_position = position;
		_spriteWidth = w;
		_spriteHeight = h;		
		
		// The original position starts equal to the computed position.
		tmpSprite.setPosX(x);
		tmpSprite.setPosY(y);
		tmpSprite.setOrgPosX(x);
		tmpSprite.setOrgPosY(y);
		tmpSprite.setWidth(w);
		tmpSprite.setHeight(h);
		tmpSprite.setTotalFrames(totalFrames);
		tmpSprite.setImgPath( imgPath );
		tmpSprite.setFrameSpeed(frameSpeed);
		tmpSprite.setLoop( loop );
		
		if( _isSprieGroup == true ){
			tmpSprite.setObjId( _sgObjId );
		}else{
			tmpSprite.setObjId(objId);
		}
		tmpSprite.setPosition(position);	
		// Both times start at -1; a nested time event is stored separately through
		// setTimeEventObj.
		tmpSprite.setStartTime(-1);
		tmpSprite.setEndTime(-1);	    
	}
	
	/**
	 * Size uses downScale. Absolute coordinates use downScale, while relative ones use the
	 * relative scales, with y reparsed for that. alignxy defaults to "CM" and is stored on the
	 * clock, but only y is shifted here by the vertical rule; x is stored scaled but unshifted.
	 * format and time are required.
	 */
	private void setClock(Attributes atts ){
		tmpClock = new ClockData();
		String alignxy="";
		int totalFrames = 0;
		String imgPath = "";
		String objId = "";
		
		Integer.parseInt( atts.getValue("x"));		
	    int y = Integer.parseInt( atts.getValue("y") );
	    y = Math.round(y * downScale);
	    int w =	Integer.parseInt( atts.getValue("width"));
	    w = Math.round(w * downScale);
	    int h = Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    totalFrames =	Integer.parseInt( atts.getValue("totalFrames") );
	    imgPath = atts.getValue("imgPath");
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    String format = atts.getValue("format");
	    int time = Integer.parseInt( atts.getValue("time") );
	    AlignCalc objAlign = new AlignCalc();
	    
	    int x = 0;
	    if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * downScale );
	    }else{
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * relativeXScale);
	    	y = Integer.parseInt( atts.getValue("y"));
	    	y = (int)( y * relativeYScale);
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    }else{
	    	alignxy = "CM";
	    }
	    
	    tmpClock.setAlignXY(alignxy);
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
	    y = (int)objAlign.calcYpos(y, h, yalign);		    
	    
	    tmpClock.setPosX				( x );
	    tmpClock.setPosY				( y );
	    tmpClock.setWidth				( w );
	    tmpClock.setHeight				( h );
	    tmpClock.setTotalFrames			( totalFrames );		    
	    tmpClock.setImgPath			( imgPath) ;	    
	    tmpClock.setObjId( objId );
	    tmpClock.setPosition( position );
	    tmpClock.setFormat(format);
	    tmpClock.setTime(time);
	}
	
	/**
	 * Records an alternate scaled size for the given format on the pending clock; with no clock
	 * pending it does nothing.
	 */
	private void setExtraClock( Attributes atts ){
		
		int w = Integer.parseInt( atts.getValue("width"));
	    w = Math.round(w * downScale);
	    int h = Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    String format = atts.getValue("format");
	    
	    if(tmpClock != null) tmpClock.setExtraSize( format, w, h );
	}
	
	//set sprite event
	private void spriteEvent(Attributes atts){
		String type = atts.getValue("type");
		
		if(type.equals(WConst.EVENT_TYPE_MOVE)==true){
			setMoveEvent( atts );
		}else if( type.equals(WConst.EVENT_TYPE_CLICK)==true){
			setClickEvent( atts );
		}else if( type.equals(WConst.EVENT_TYPE_SOUND)==true ){
			setSndEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_LINK)==true ){
			setLinkEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_TIME)==true ){
			setTimeEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_EFFECT)==true ){
			setEffectEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_SCROLL)==true ){
			setScrollEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_TRAIL)==true ){
			setTrailEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_WEBLINK)==true ){
			setWebLink(atts);
		}else if( type.equals(WConst.EVENT_TYPE_COMPLETE)==true ){
			setCompleteEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_DRAG)==true ){
			setDragEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_TIMER)==true ){
			setTimerEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_SHKAE)==true ){
			setShakeEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_DCLICK)==true ){
			setDClickEvent( atts );
		}else if( type.equals(WConst.EVENT_TYPE_WEBCOMPLETE)==true ){
			setWebCompleteEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_TOUCHDOWN)==true ){
			setTouchDownEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_ALARM)==true ){
			setAlarmEvent(atts);
		}else if( type.equals(WConst.EVENT_TYPE_NOTI)==true ){
			setNotiEvent(atts);
		}
		else if( type.equals(WConst.EVENT_TYPE_WAKEUP))
		{
			setWakeUp(atts);
		}else if( type.equals(WConst.EVENT_TYPE_COLLISION)==true ){
			setCollisionEvent(atts);
		}
	}
	
	
	/**
	 * Works on the sprite's own MoveEventData instance, so several move events nested in one
	 * sprite update the same object. A one- or two-character speed is a fixed value: "5" becomes
	 * "05", giving speed 5 and setRandomX(5, -1). A four-character speed is a range, "0310" giving
	 * setRandomX(3, 10) while the speed stays 0. Any other length parses as a float with range (0,
	 * -1); an empty value gives 0 and sets no range.
	 */
	private void setMoveEvent(Attributes atts){							
		MoveEventData tmpMove = tmpSprite.getMoveEventInst();
		String opt = WConst.MOVE_OPT_TWOWAY;
		float dist = 0f;
		
		float speedx = 0f;
		float speedy = 0f;
		
		int stn = 0;
		int enn = -1;        				
				
		String type = atts.getValue("type");
		String func = atts.getValue("func");
		if(atts.getValue("opt") != null ) opt = atts.getValue("opt");				
				
		if( atts.getValue("speedx") != null){
			if(atts.getValue("speedx").equals("") == true ){
				speedx = 0f;
			}else{
				String temp		= atts.getValue("speedx");
				String start	= "0";
				stn = 0;
				enn = -1;
				if( temp.length() < 2 ){
				   start = start + temp;
				   temp = start;
				}
				if( temp.length() == 2 ){
					start = temp;
					stn = Integer.parseInt( start);
					speedx = stn;
				}else if( temp.length() == 4 ){
					start		= temp.substring(0, 2 );
					String end	= temp.substring(2, 4 );
					
					stn = Integer.parseInt(start);
					enn	= Integer.parseInt(end);
				}else{
					speedx = Float.parseFloat(temp);
				}
				tmpMove.setRandomX(stn, enn);
			}
		}
		
		// speedy follows the same encoding as speedx and fills the Y range.
		if( atts.getValue("speedy") != null){
			if(atts.getValue("speedy").equals("") == true ){
				speedy = 0f;				
			}else{			
				String temp =  atts.getValue("speedy") ;
				String start = "0";
				stn = 0;
				enn = -1;
				if( temp.length() < 2 ){
				   start = start + temp;
				   temp = start;
				}
				
				if( temp.length() == 2 ){
					start = temp;
					stn = Integer.parseInt( start );
					speedy = stn;
				}else if( temp.length() == 4 ){
					start = temp.substring(0, 2 );
					String end = temp.substring(2, 4 );
					
					stn = Integer.parseInt(start);
					enn	= Integer.parseInt(end);					
				}else{
					speedy = Float.parseFloat(temp);
				}
				
				tmpMove.setRandomY(stn, enn);
			}
		}
		
		AlignCalc objAlign = new AlignCalc();
		
		// For zigzag moves, the distance and both speeds are scaled together, and only when dist
		// is given. Options up and down use relativeXScale and all others use relativeYScale; the
		// speeds then go to setSpeedx/setSpeedy.
		if( func.equals(WConst.MOVE_ZIGZAG) ){			 				
			if( atts.getValue("dist") != null && atts.getValue("dist").equals("") != true ){
				dist = Float.parseFloat(atts.getValue("dist"));
				
				if( opt.equals(WConst.MOVE_OPT_UP)==true || opt.equals(WConst.MOVE_OPT_DOWN)==true ){
					dist = dist * relativeXScale;
					speedx = speedx * relativeXScale;
					speedy = speedy * relativeXScale;
				}else{
					dist = dist * relativeYScale;
					speedx = speedx * relativeYScale;
					speedy = speedy * relativeYScale;
				}
				
				tmpMove.setSpeedx(speedx);
				tmpMove.setSpeedy(speedy);	 
			}
			
		}else{
			// For other functions, a non-zero speed replaces the range with its scaled fixed
			// value. For example, dist 100, speedx 5 and relativeXScale 1.5 give dist 150 and
			// setRandomX(7, VALUE_NONE). Distance follows the X scale when speedx is set, and the
			// Y scale otherwise. A four-digit range leaves its speed at 0, so its range survives
			// here.
			if( atts.getValue("dist") != null && atts.getValue("dist").equals("") != true ){
				dist = Float.parseFloat(atts.getValue("dist"));
				
				if(ExValue.PROGRAM_DEBUG) Log.v("---------", "movedata1 : " + dist);
				
				if( speedx != 0 ){
					dist = dist * relativeXScale;
					speedx = speedx * relativeXScale;
					tmpMove.setRandomX( (int)speedx , ExValue.VALUE_NONE);
				}
				
				if( speedy != 0 ){
					if( speedx == 0 ) dist = dist * relativeYScale;
					speedy = speedy * relativeYScale;
				
					tmpMove.setRandomY( (int)speedy , ExValue.VALUE_NONE);
				}
				
				if(ExValue.PROGRAM_DEBUG) Log.v("xmlparsing" , "movedata3 dist : " +speedx + "="+ speedy + "="+ dist);
			}
		}
				
		// Targets are scaled by the owning sprite's position mode, then aligned against the
		// sprite's scaled size using the saved alignment letters. This puts them in the same
		// coordinate frame as the sprite.
		if( atts.getValue("targetx") != null ){
			String temp	= atts.getValue("targetx");
			if( temp.equals("") != true ){				
				float targetx = Float.parseFloat(temp);
				if(_position.equals(WConst.POSITION_ABSOLUTE)){
					targetx = targetx * downScale;
				}else{
					targetx = targetx * relativeXScale;
				}
				
				if ( _alignxy.equals("") != true ){
					String tmp = _alignxy.subSequence(0, 1).toString();
					int xalign = objAlign.getXAlignToInt(tmp);
					targetx = objAlign.calcXpos(targetx, _spriteWidth, xalign);
				}
				
				tmpMove.setTargetX(targetx);
			}
		}
		
		if( atts.getValue("targety") != null ){
			String temp	= atts.getValue("targety");
			if( temp.equals("") != true ){
				float targety = Float.parseFloat(temp);
				if(_position.equals(WConst.POSITION_ABSOLUTE)){
					targety = targety * downScale;
				}else{
					targety = targety * relativeYScale;
				}
				
				if ( _alignxy.equals("") != true ){
					String tmp = _alignxy.subSequence(1, 2).toString();
					int yalign = objAlign.getYAlignToInt(tmp);
					targety = objAlign.calcYpos(targety, _spriteHeight, yalign);
				}
				tmpMove.setTargetY(targety);
			}
		}
		
		// Only data-driven moves read dataPath.
		if( func.equals(WConst.MOVE_DATA) ){
			String datapath	= atts.getValue("dataPath");
			tmpMove.setDataPath(datapath);
		}
		
		if(atts.getValue("shape") != null ){
			String temp = atts.getValue("shape") ;
			if( temp.equals(WConst.PHYSICS_SHAPE_RECT) ){
				tmpMove.setShape(ExValue.PHYSICS_SHAPE_RECT);
			}else if( temp.equals(WConst.PHYSICS_SHAPE_CIRCLE)){
				tmpMove.setShape(ExValue.PHYSICS_SHAPE_CIRCLE);
			}else if( temp.equals(WConst.PHYSICS_SHAPE_POYGON)){
				tmpMove.setShape(ExValue.PHYSICS_SHAPE_POYGON);
			}
		}
		
		// Physics box values default to ExValue.VALUE_NONE and are scaled by the sprite's position
		// mode; radius uses the X factor in relative mode. The xw and yw anchors below are aligned
		// only against dimensions actually given, by width or height and by radius.
		int phyWidth = ExValue.VALUE_NONE;
		int phyHeight = ExValue.VALUE_NONE;
		int phyRad = ExValue.VALUE_NONE;
		
		if(atts.getValue("width") != null ){
			String temp = atts.getValue("width");
			
			int phyW = Integer.parseInt(temp);
			if(_position.equals(WConst.POSITION_ABSOLUTE)){
				phyW = Math.round(phyW * downScale);
			}else{
				phyW = Math.round(phyW * relativeXScale);
			}
			phyWidth = phyW;
			tmpMove.setPhyW(phyW);
		}
		if(atts.getValue("height") != null ){
			String temp = atts.getValue("height");
				
			int phyH = Integer.parseInt(temp);
			if(_position.equals(WConst.POSITION_ABSOLUTE)){
				phyH = Math.round(phyH * downScale);
			}else{
				phyH = Math.round(phyH * relativeYScale);
			}
			phyHeight = phyH;
			
			tmpMove.setPhyH(phyH);
		}
		if(atts.getValue("radius") != null ){
			String temp = atts.getValue("radius");
			
			int phyR = Integer.parseInt(temp);
			if(_position.equals(WConst.POSITION_ABSOLUTE)){					
				phyR = Math.round(phyR * downScale);
			}else{
				phyR = Math.round(phyR * relativeXScale);
			}
			
			phyRad = phyR;
			
			tmpMove.setPhyR(phyR);
		}
		
		if( ExValue.LOG_DISP ) Log.v("XmlResParser", "setMove rad : " + phyRad);
		
		if(atts.getValue("xw") != null ){
			String temp = atts.getValue("xw");
			
			int phyX = Integer.parseInt(temp);
			if(_position.equals(WConst.POSITION_ABSOLUTE)){
				phyX = Math.round(phyX * downScale);
			}else{
				phyX = Math.round(phyX * relativeXScale);
			}	
			
			if ( _alignxy.equals("") != true ){
				String tmp = _alignxy.subSequence(0, 1).toString();
				int xalign = objAlign.getXAlignToInt(tmp);
				
				if( phyWidth != ExValue.VALUE_NONE ) phyX = (int)objAlign.calcXpos(phyX, phyWidth, xalign);
				if( phyRad != ExValue.VALUE_NONE ) phyX = (int)objAlign.calcXpos(phyX, phyRad, xalign);
			}
			
			if( ExValue.LOG_DISP ) Log.v("XmlResParser", "setMove x : " + phyX);
			
			tmpMove.setPhyX(phyX);
		}
		
		if(atts.getValue("yw") != null ){
			String temp = atts.getValue("yw");
			
			int phyY = Integer.parseInt(temp);
			if(_position.equals(WConst.POSITION_ABSOLUTE)){
				phyY = Math.round(phyY * downScale);
			}else{
				phyY = Math.round(phyY * relativeYScale);
			}
			
			if ( _alignxy.equals("") != true ){
				String tmp = _alignxy.subSequence(1, 2).toString();
				int yalign = objAlign.getYAlignToInt(tmp);
				
				if( phyHeight != ExValue.VALUE_NONE )	phyY = (int)objAlign.calcYpos(phyY, phyHeight, yalign);
				if( phyRad != ExValue.VALUE_NONE )	phyY = (int)objAlign.calcYpos(phyY, phyRad, yalign);
			}
			if( ExValue.LOG_DISP ) Log.v("XmlResParser", "setMove y : " + phyY);
			
			tmpMove.setPhyY(phyY);									
		}
		
		if( atts.getValue("lineardamping") != null ){
			String temp = atts.getValue("lineardamping");
			float ldamping = Float.parseFloat(temp);
			tmpMove.setLinearDamping(ldamping);
		}
		
		if( atts.getValue("collision") != null ){
			String temp = atts.getValue("collision");
			int collision = Integer.parseInt(temp);
			tmpMove.setCollision(collision);
		}
		
		// Physics moves mark the sprite to be positioned by its centre.
		if( func.equals(WConst.MOVE_PHYSICS) ) {
			tmpSprite.setCenterPos(true);
		}
		
		tmpMove.setType(type);
		tmpMove.setFunc(func);
		tmpMove.setOption(opt);
		tmpMove.setDist(dist);
		
		// The current scale factors travel with the move data, so values applied later can be
		// scaled the same way.
		tmpMove.setDownScale(downScale);
		tmpMove.setRelativeXScale(relativeXScale);
		tmpMove.setRelativeYScale(relativeYScale);
		
		tmpSprite.setMoveEventObj(tmpMove);
	}
	
	/**
	 * Always attaches to tmpSprite, so it needs a pending sprite. The position attribute maps to
	 * the current, previous or self constant, and anything else, including absence, maps to
	 * ExValue.VALUE_NONE. loop and opt are optional integers.
	 */
	private void setClickEvent(Attributes atts){						
		ClickEventData tmpClick = new ClickEventData();
		 
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			tmpClick.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			tmpClick.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			tmpClick.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			tmpClick.setPosition(ExValue.VALUE_NONE);
		}
			
		if( atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			tmpClick.setLoop(loop);
		}
		
		if(atts.getValue("opt") != null ){
			int opt = Integer.parseInt( atts.getValue("opt") );
			tmpClick.setOpt( opt );
		}
		
		tmpClick.setType(type);
		tmpClick.setActid(actid);
		tmpClick.setAct(act);
		
		tmpSprite.setClickEventObj( tmpClick );
	}
	
	/**
	 * A double-click event with the same position mapping as a click, but without loop or opt; it
	 * attaches to the pending sprite.
	 */
	private void setDClickEvent( Attributes atts ){
		ClickEventData tmpDClick = new ClickEventData();
		 
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			tmpDClick.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			tmpDClick.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			tmpDClick.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			tmpDClick.setPosition(ExValue.VALUE_NONE);
		}
			
		tmpDClick.setType(type);
		tmpDClick.setActid(actid);
		tmpDClick.setAct(act);
		
		tmpSprite.setDClickEventObj( tmpDClick );
	}
	
	/**
	 * While a background is open the sound goes to it, otherwise to the pending sprite. The
	 * introSnd attribute is stored as the conflict sound.
	 */
	private void setSndEvent(Attributes atts){                   				
		SndEventData tmpSnd = new SndEventData();
		String type = atts.getValue("type");
		String bgSndPath = atts.getValue("bgSnd");
		String clickSndPath = atts.getValue("clickSnd");
		String conflictSndPath = atts.getValue("introSnd");
		
		tmpSnd.setType(type);
		tmpSnd.setBgSnd(bgSndPath);
		tmpSnd.setClickSnd(clickSndPath);
		tmpSnd.setConflictSnd(conflictSndPath); 
		
		if(_isBgData) tmpBg.setSndEventObj(tmpSnd);
		else tmpSprite.setSndEventObj(tmpSnd);               					
	}
	
	/**
	 * Attaches to the pending text while a text element is open, otherwise to the pending sprite.
	 */
	private void setLinkEvent(Attributes atts){                   				
		LinkEventData tmpLink = new LinkEventData();
		
		String type = atts.getValue("type");
		String url = atts.getValue("url");
		
		tmpLink.setType(type);
		tmpLink.setUrl(url);
		
		if(_isTextData) tmpText.setLinkEventObj(tmpLink);
		else tmpSprite.setLinkEventObj(tmpLink);		
	}
	
	/**
	 * sttime and endtime are required integers. The event starts not live and goes to the open
	 * background, or otherwise to the pending sprite.
	 */
	private void setTimeEvent(Attributes atts){
		_isTimeEvt = true;
		if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParser","setTimeEvent : ");
		
		TimeEventData tmpTime = new TimeEventData();
		String type = atts.getValue("type");
		int sttime = Integer.parseInt(atts.getValue("sttime"));
		int endtime = Integer.parseInt(atts.getValue("endtime"));
		String actid = atts.getValue("actid");
		
		tmpTime.setType(type);
		tmpTime.setStartTime(sttime);
		tmpTime.setEndTime(endtime);
		tmpTime.setActid(actid);
		tmpTime.setIsLive(false);
		
		if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParser","setTimeEvent : " + curElement);
		
		if(_isBgData) tmpBg.setTimeEventObj(tmpTime);
		else tmpSprite.setTimeEventObj(tmpTime);
	}
	
	/**
	 * Scale effects take integer percentages divided by 100, with zero replaced by 0.01 so that no
	 * factor is exactly zero. For example, st "0" becomes 0.01 and end "150" becomes 1.5. Other
	 * functions use st, end and speed as plain floats; all three are required in both cases.
	 */
	private void setEffectEvent(Attributes atts){
		EffectEventData tmpEffect = new EffectEventData();
		String type = atts.getValue("type");
		String func = atts.getValue("func");
		String opt = atts.getValue("opt");
		
		float st, end , speed ;
		
		if(func.equals(WConst.EFFECT_SCALE)){
			st = (float)Integer.parseInt(atts.getValue("st")) / 100.0f;
			if( st == 0 ) st = 0.01f;
			
			end = (float)Integer.parseInt(atts.getValue("end")) / 100f;
			if( end == 0 ) end = 0.01f;
			
			speed = (float)Integer.parseInt(atts.getValue("speed")) / 100f;
			if( speed == 0 ) speed = 0.01f;
			
		}else{
			st = Float.parseFloat(atts.getValue("st"));
			end = Float.parseFloat(atts.getValue("end"));
			speed = Float.parseFloat(atts.getValue("speed"));
		}
		
		tmpEffect.setType(type);
		tmpEffect.setFunc(func);
		tmpEffect.setOption(opt);
		tmpEffect.setStart(st);
		tmpEffect.setEnd(end);
		tmpEffect.setSpeed(speed);
		
		tmpSprite.setEffectEventObj(tmpEffect);
	}
	
	private void setCompleteEvent(Attributes atts){
		CompleteEventData cmpEvt = new CompleteEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		cmpEvt.setType(type);
		cmpEvt.setActid(actid);
		cmpEvt.setAct(act);
		
		// The position is set only for the three recognised values; other values leave the
		// CompleteEventData default.
		if( atts.getValue("position") != null ){
			String tmpPos = atts.getValue("position");
			if(tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){
				cmpEvt.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
				cmpEvt.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
				cmpEvt.setPosition(ExValue.COMPLETE_SELF_POSITION);
			}				
		}
		
		if(atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			cmpEvt.setLoop(loop);
		}
		
		// Inside a group but outside a plain sprite element, the event belongs to the group;
		// otherwise it goes to the pending sprite.
		if( _isSprieGroup && _isSprite == false ) _tmpSpGroup.setCompleteEventObj(cmpEvt);
		else tmpSprite.setCompleteEventObj(cmpEvt);
	}
	
	/**
	 * A missing position is treated as an empty string, which matches none of the three values and
	 * leaves the default. The event goes to the pending text while one is open, otherwise to the
	 * pending sprite.
	 */
	private void setWebCompleteEvent(Attributes atts){
		WebCompleteEventData cmpEvt = new WebCompleteEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		String tmpPos = atts.getValue("position");
		if( tmpPos == null ) tmpPos = "";
		
		cmpEvt.setType(type);
		cmpEvt.setActid(actid);
		cmpEvt.setAct(act);
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){
			cmpEvt.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			cmpEvt.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			cmpEvt.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}
		
		if(atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			cmpEvt.setLoop(loop);
		}
		
		if(_isTextData) tmpText.setWebCompleteEventObj(cmpEvt);
		else tmpSprite.setWebCompleteEventObj(cmpEvt);
	}
	
	/**
	 * Type, actid and act are copied as given onto the pending sprite.
	 */
	private void setDragEvent(Attributes atts){
		DragEventData dragEvt = new DragEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		dragEvt.setType(type);
		dragEvt.setActid(actid);
		dragEvt.setAct(act);
		
		tmpSprite.setDragEventObj(dragEvt);
	}

	/**
	 * speed is a required integer. The position maps as for clicks, with ExValue.VALUE_NONE as the
	 * fallback, and the group-or-sprite routing matches complete events.
	 */
	private void setShakeEvent(Attributes atts){		
		ShakeEventData tmpShake = new ShakeEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		int speed = Integer.parseInt(atts.getValue("speed"));
		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			tmpShake.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			tmpShake.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			tmpShake.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			tmpShake.setPosition(ExValue.VALUE_NONE);
		}
		
		if(atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop"));
			tmpShake.setLoop(loop);
		}
		
		tmpShake.setType(type);
		tmpShake.setActid(actid);
		tmpShake.setAct(act);
		tmpShake.setSpeed(speed);
		
		if( _isSprieGroup && _isSprite == false ) _tmpSpGroup.setShakeEventObj(tmpShake);
		else tmpSprite.setShakeEventObj(tmpShake);
	}
	
	/**
	 * Attached only inside a group and outside a plain sprite element; elsewhere the event is
	 * built and discarded.
	 */
	private void setTouchDownEvent(Attributes atts){		
		TouchDownEventData touchdownEvt = new TouchDownEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		touchdownEvt.setType(type);
		touchdownEvt.setActid(actid);
		touchdownEvt.setAct(act);
		
		if( atts.getValue("position") != null ){
			String tmpPos = atts.getValue("position");
			if(tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){
				touchdownEvt.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
				touchdownEvt.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
				touchdownEvt.setPosition(ExValue.COMPLETE_SELF_POSITION);
			}
		}
		
		if(atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			touchdownEvt.setLoop(loop);
		}
		
		if( _isSprieGroup && _isSprite == false ) _tmpSpGroup.setTouchDownEventObj(touchdownEvt);
	}
	
	/**
	 * Size uses downScale, and coordinates use downScale when absolute or the relative scales
	 * otherwise. alignxy defaults to "CM", and both axes are shifted by AlignCalc before storing,
	 * unlike the clock, which shifts only y.
	 */
	private void setDay( Attributes atts ){
	
		tmpDay = new DayData();
		
		String alignxy = "";
		int totalFrames = 0;
		String imgPath = "";
		String objId = "";
		
		Integer.parseInt( atts.getValue("x"));
	    int y = Math.round(Integer.parseInt( atts.getValue("y")) * downScale);
	    int w =	Math.round(Integer.parseInt( atts.getValue("width")) * downScale);
	    
	    int h =	Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    totalFrames =	Integer.parseInt( atts.getValue("totalFrames") );
	    
	    imgPath = atts.getValue("imgPath");
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    AlignCalc objAlign = new AlignCalc();
	   
	    int x = 0;
	    if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * downScale );
	    }else{
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * relativeXScale);
	    	y = (int)(Integer.parseInt( atts.getValue("y")) * relativeYScale);
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    }else{
	    	alignxy = "CM";
	    }
	    	    
	    tmpDay.setAlignXY(alignxy);
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    int xalign = objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
	    x = (int)objAlign.calcXpos(x, w, xalign);
	    y = (int)objAlign.calcYpos(y, h, yalign);		    
	    
	    tmpDay.setPosX				( x );
	    tmpDay.setPosY				( y );
	    tmpDay.setWidth				( w );
	    tmpDay.setHeight				( h );
	    tmpDay.setTotalFrames			( totalFrames );
	    
	    tmpDay.setImgPath			( imgPath) ;	    
	    tmpDay.setObjId( objId );
	    tmpDay.setPosition( position );
	}
	
	/**
	 * Fills the group created by startElement. Any exception, such as a missing speedx, speedy,
	 * time, show or appear attribute, is logged and nulls the group. Since _isSprieGroup stays
	 * set, sprites nested in that group are then dropped when they close. The speed encoding
	 * matches setMoveEvent, except that lengths other than 1, 2 or 4 keep the range (0, -1): "7"
	 * gives (7, -1) and "0512" gives (5, 12).
	 */
	private void setSpriteGroup( Attributes atts ){
		try{
			_isAppearDirect = false;
			
			String opt = "";
			
			String appear = atts.getValue("appear");
			if( appear.equals(WConst.APPEAR_DIRECT) ) _isAppearDirect = true;
			
			String func = atts.getValue("func");
			if( atts.getValue("opt") != null ) opt = atts.getValue("opt");
			
			if( atts.getValue("loop") != null ){
				int loop = Integer.parseInt(atts.getValue("loop"));
				_tmpSpGroup.setLoop(loop);
			}
			
			int stn = 0;
			int enn = -1;
			
			if( atts.getValue("speedx").equals("") != true ){
				String temp = atts.getValue("speedx");
				String start = "0";
				if( temp.length() < 2 ){
					start = start + temp;
					temp = start;
				}
				
				if( temp.length() == 2 ){
					start = temp;
					stn = Integer.parseInt( start );
				}else if( temp.length() == 4 ){
					start = temp.substring(0, 2);
					String end = temp.substring(2, 4);
					
					stn = Integer.parseInt(start);
					enn = Integer.parseInt(end);
				}
			}
			
			_tmpSpGroup.setRandomX(stn, enn);
			
			stn = 0;
			enn = -1;
			
			if( atts.getValue("speedy").equals("") != true ){
				String temp = atts.getValue("speedy");
				String start = "0";
				if( temp.length() < 2 ){
					start = start + temp;
					temp = start;
				}
				
				if( temp.length() == 2 ){
					start = temp;
					stn = Integer.parseInt( start );
				}else if( temp.length() == 4 ){
					start = temp.substring(0, 2);
					String end = temp.substring(2, 4);
					
					stn = Integer.parseInt(start);
					enn = Integer.parseInt(end);
				}
			}
			
			_tmpSpGroup.setRandomY(stn, enn);
			
			int time = Integer.parseInt( atts.getValue("time") );
			String show = atts.getValue("show");
			// An empty show attribute falls back to SHOW_ONEBYONE; a missing one throws and
			// discards the group.
			if( show.equals("") ) show = WConst.SHOW_ONEBYONE;
			
			String id = atts.getValue("id");
			
			if( atts.getValue("extrfunc") != null ){
				String extrafunc = atts.getValue("extrfunc");
				_tmpSpGroup.setExtraFunc(extrafunc);
			}
			
			if( atts.getValue("cbox") != null ){
				String cbox = atts.getValue("cbox");
				_tmpSpGroup.setCBox(cbox);
			}
			
			if( atts.getValue("xpixel") != null ){
				int xpixel = Integer.parseInt( atts.getValue("xpixel") );
				_tmpSpGroup.setXPixel(xpixel);
			}
			
			if( atts.getValue("ypixel") != null ){
				int ypixel = Integer.parseInt( atts.getValue("ypixel") );
				_tmpSpGroup.setYPixel( ypixel );
			}
			
			// Touch modes are "|"-separated tokens whose ExValue flags are summed; for example,
			// down and up give SG_TOUCH_DOWN + SG_TOUCH_UP. Unknown tokens add nothing, and a
			// repeated token is added again.
			if( atts.getValue("touch") != null ){
				String temp = atts.getValue("touch");
				
				if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParsing", "------spgroup : " + temp);
				
				if( !temp.equals("") ){
					ExString exStr= new ExString();
					String[] arr = exStr.StringToArray(temp, "|");
					
					if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParsing", "------spgroup : " + arr[0]);
					
					int touch = 0;
					for( int i = 0; i < arr.length ; i++ ){
						if( arr[i].equals(WConst.SG_TOUCH_DOWN)){
							if(ExValue.PROGRAM_DEBUG) Log.v("XmlResParsing", "------spgroup : " + arr[i]);
							touch += ExValue.SG_TOUCH_DOWN;
						}else if( arr[i].equals(WConst.SG_TOUCH_MOVE)){
							touch += ExValue.SG_TOUCH_MOVE;
						}else if( arr[i].equals(WConst.SG_TOUCH_UP)){
							touch += ExValue.SG_TOUCH_UP;
						}
					}
					
					_tmpSpGroup.setTouch(touch);
				}				
			}
			
			if( atts.getValue("runaway") != null ){
				String temp = atts.getValue("runaway");
				// Only the exact lowercase string "true" enables run-away.
				if( temp.equals("true") ){
					_tmpSpGroup.setRunAway( true );
				}else{
					_tmpSpGroup.setRunAway( false );
				}
			}
			
			_tmpSpGroup.setAppear(appear);
			_tmpSpGroup.setFunc(func);
			_tmpSpGroup.setOpt(opt);
			_tmpSpGroup.setTime(time);
			_tmpSpGroup.setShow(show);
			_tmpSpGroup.setId(id);
			
			// Sprites parsed while the group is open take this id in setSprite.
			_sgObjId = id;
		}catch(Exception e){
			Log.v("XmlResParset","error setSpriteGroup : " + e.getMessage());
			_tmpSpGroup = null;
		}
	}
		
	/**
	 * Requires an open background, because the event is stored on tmpBg. A left or right scroll
	 * also records its action id in the matching field.
	 */
	private void setScrollEvent(Attributes atts){ 
		ScrollEventData tmpScroll = new ScrollEventData();
		String type = atts.getValue("type");
		String func = atts.getValue("func");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		if( func.equals(WConst.SCROLL_LEFT) ) _bgScrollLeftId = actid;
		else if( func.equals(WConst.SCROLL_RIGHT) ) _bgScrollRightId = actid;
		
		tmpScroll.setType(type);
		tmpScroll.setFunc(func);
		tmpScroll.setActid(actid);
		tmpScroll.setAct(act);
		tmpBg.setScrollEventObj(tmpScroll);
	}
	
	/**
	 * Attaches to the background; a failure such as no pending background is logged and the event
	 * is dropped.
	 */
	private void setTrailEvent(Attributes atts){ 
		try{
			TrailEventData tmpTrail = new TrailEventData();		
			String type = atts.getValue("type");
			String actid = atts.getValue("actid");
			String act = atts.getValue("act");
			String target = atts.getValue("target");
			
			tmpTrail.setType(type);
			tmpTrail.setActid(actid);
			tmpTrail.setAct(act);
			tmpTrail.setTarget(target);			
			tmpBg.setTrailEventObj(tmpTrail);			
		}catch(Exception e){
			Log.v("XmlResParser","error setTrailEvent : " + e.getMessage());
		}
	}
	
	/**
	 * A six-character time holds two three-digit second counts: "005010" gives stSec 5 and endSec
	 * 10, each times ExValue.MILISEC_ONESEC. Any other form is float seconds, with an optional
	 * rndtime for the end bound; "1.5" gives 1.5 × MILISEC_ONESEC truncated to int. The start time
	 * is the clock at parse time, and rndSec runs only after both bounds and the start are stored.
	 */
	private void setTimerEvent(Attributes atts){
		
		TimerEventData timerData = new TimerEventData();
		int stSec = 0;
		int endSec = ExValue.VALUE_NONE;
		long starttime = System.currentTimeMillis();
		
		String type = atts.getValue("type");
		String tmpSec	= atts.getValue("time");		
		
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		timerData.setType(type);
		timerData.setActid(actid);
		timerData.setAct(act);
		
		if( tmpSec.length() == 6){
			stSec = ( Integer.parseInt( tmpSec.substring(0, 3) ) * ExValue.MILISEC_ONESEC );
			endSec = ( Integer.parseInt( tmpSec.substring(3, 6) ) * ExValue.MILISEC_ONESEC );
		}else{
			stSec = (int)( Float.parseFloat(tmpSec) * ExValue.MILISEC_ONESEC );
			
			if( atts.getValue("rndtime") != null ){
				String temp = atts.getValue("rndtime");
				if( !temp.equals("") ) endSec = ( (int)(Float.parseFloat(temp) * ExValue.MILISEC_ONESEC) );
			}
		}

		timerData.setStSec(stSec);
		timerData.setEndSec(endSec);
		timerData.setStartTime(starttime);
		timerData.rndSec();
		
		if( atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop"));
			timerData.setLoop(loop);
		}
		
		String eventType = atts.getValue("type");
		String eventActid = atts.getValue("actid");
		String eventAct = atts.getValue("act");
		
		if( atts.getValue("position") != null ){
			String tmpPos = atts.getValue("position");
			if(tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){
				timerData.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
				timerData.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
			}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
				timerData.setPosition(ExValue.COMPLETE_SELF_POSITION);				
			}
		}
		
		// Routed to the group or sprite by the same rule as complete events.
		if( _isSprieGroup && _isSprite == false ) _tmpSpGroup.setTimerEventObj(timerData);
		else tmpSprite.setTimerEventObj(timerData);				
	}
	
	/**
	 * Reuses a link already built for the same element, so a second web-link event overwrites the
	 * first one's fields. interval is required, and a failure is logged with the object left
	 * partly filled.
	 */
	private void setWebLink( Attributes atts ){
		
		try{
			if( _weblinkEvt == null ) _weblinkEvt = new WebLinkEventData();
			
			String type = atts.getValue("type");
			String url = atts.getValue("url");
			int interval = Integer.parseInt( atts.getValue("interval"));
			
			_weblinkEvt.setType(type);
			_weblinkEvt.setUrl(url);
			_weblinkEvt.setInterval(interval);
			
		}catch(Exception e){
			Log.v("XmlResParser","error setWebLink : " + e.getMessage());
		}
	}
	
	/**
	 * Sizes use downScale, and coordinates use the absolute or relative scale by position. Both
	 * axes are aligned, with "LT" as the default, but the alignment is recorded on the control
	 * only when given explicitly. An unrecognised type leaves type 0.
	 */
	private void setControl( Attributes atts ){
		_tmpControl = new ControlData();
		
		int nType = 0;
		String alignxy = "LT";
		int totalFrames = 0;
		String imgPath = "";
		String objId = "";
		
		Integer.parseInt( atts.getValue("x"));
	    int y = Integer.parseInt( atts.getValue("y") );
	    y = Math.round(y * downScale);
	    int w =	Integer.parseInt( atts.getValue("width"));
	    w = Math.round(w * downScale);
	    int h =	Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    
	    totalFrames =	Integer.parseInt( atts.getValue("totalFrames") );
	    imgPath = atts.getValue("imgPath");
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    AlignCalc objAlign = new AlignCalc();
	   
	    int x = 0;
	    if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * downScale );
	    }else{	    
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * relativeXScale);
	    	y = Integer.parseInt( atts.getValue("y"));
	    	y = (int)(y * relativeYScale);
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    	_tmpControl.setAlignXY(alignxy);
	    }
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    int xalign = objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
	    x = (int)objAlign.calcXpos(x, w, xalign);
	    y = (int)objAlign.calcYpos(y, h, yalign);		    
	    
	    String type = atts.getValue("type");
	    if( type.equals( WConst.CONTROL_CALL ) ) nType = ExValue.CONTROL_CALL;
	    else if( type.equals( WConst.CONTROL_3G ) ) nType = ExValue.CONTROL_3G;
	    else if( type.equals( WConst.CONTROL_BATTERY ) ) nType = ExValue.CONTROL_BATTERY;
	    else if( type.equals( WConst.CONTROL_BLUETOOTH ) ) nType = ExValue.CONTROL_BLUETOOTH;
	    else if( type.equals( WConst.CONTROL_GPS ) ) nType = ExValue.CONTROL_GPS;
	    else if( type.equals( WConst.CONTROL_WIFI ) ) nType = ExValue.CONTROL_WIFI;
	    else if( type.equals( WConst.CONTROL_SIGNAL ) ) nType = ExValue.CONTROL_SIGNAL;
        
	    _tmpControl.setPosX				( x);
	    _tmpControl.setPosY				( y );
	    _tmpControl.setWidth				( w );
	    _tmpControl.setHeight			( h );
	    _tmpControl.setTotalFrames		( totalFrames );
	    _tmpControl.setImgPath			( imgPath );
	    _tmpControl.setObjId				( objId );
	    _tmpControl.setPosition			( position );
	    _tmpControl.setType				( nType );
	}
	
	/**
	 * Each physics world element replaces the previous screen. speed is scaled by relativeYScale
	 * and clickwidth by downScale. In "bounceing", four comma-separated integers x,y,w,h scale x
	 * and y by the relative factors and w and h by downScale. For example, "10,20,100,50" with
	 * factors 2, 1.5 and 0.5 gives 20, 30, 50, 25.
	 */
	private void setPhysicsWorld( Attributes atts ){
		
		mPhysics = new PhysicsScreen();
		
		if( atts.getValue("speed") != null ){
			int speed = Integer.parseInt( atts.getValue("speed") );
			speed = (int)(speed * relativeYScale);
			mPhysics.setSpeed(speed);			
		}
		
		if( atts.getValue("friction") != null ){
			float friction = Float.parseFloat( atts.getValue("friction") );
			mPhysics.setFriction( friction );
		}
		
		if( atts.getValue("click") != null ){
			boolean isClick = Boolean.parseBoolean( atts.getValue("click") );
			mPhysics.setClick(isClick);
		}
		
		if( atts.getValue("clickwidth") != null ){
			int clickwidth = Integer.parseInt( atts.getValue("clickwidth") );
			clickwidth = Math.round(clickwidth * downScale);
			mPhysics.setClickWidth( clickwidth );
		}
		
		if( atts.getValue("maxfocus") != null ){
			float maxfocus = Float.parseFloat( atts.getValue("maxfocus") );
			mPhysics.setMaxFocus( maxfocus );
		}
		
		if( atts.getValue("bounceing") != null ){
			String[] token = (atts.getValue("bounceing")).split("\\,");
			
			int bx = (int)(Integer.parseInt( token[0] ) * relativeXScale);
			int by =( int)(Integer.parseInt( token[1] ) * relativeYScale);
			int bw = Math.round( Integer.parseInt( token[2] ) * downScale );
			int bh =  Math.round( Integer.parseInt( token[3] ) * downScale );
			
			mPhysics.setRectX( bx );
			mPhysics.setRectY( by );
			mPhysics.setRectW( bw );
			mPhysics.setRectH( bh );
		}
		
		if( atts.getValue("layer") != null ){
			// Any layer value other than "top" selects the current layer.
			if( atts.getValue("layer").equals("top") ){
				mPhysics.setLayer( ExValue.PHYSICS_LAYER_TOP );
			}else{
				mPhysics.setLayer( ExValue.PHYSICS_LAYER_CURRENT );
			}
		}
	}
	
	/**
	 * Keeps the key from the last level element that has one; getLvL returns an empty string when
	 * none did.
	 */
	private void setLvL( Attributes atts ){
		if( atts.getValue("key") != null ){
			lvlKey = atts.getValue("key");
		}
	}
	
	public String getLvL(){
		return lvlKey;
	}
	
	/**
	 * Geometry matches setClock: the default "CM" alignment shifts only y, and x stays scaled but
	 * unshifted. The unshifted x and y are saved before the y shift so that setCountExtra can
	 * align its own size from the same anchor. dday, format and searchid are optional.
	 */
	private void setCount( Attributes atts ){
		
		tmpCount = new CountData();
		String alignxy = "";
		int totalFrames = 0;
		String imgPath = "";
		String objId = "";
		
		Integer.parseInt( atts.getValue("x"));
	    int y = Math.round(Integer.parseInt( atts.getValue("y")) * downScale);
	    int w =	Math.round(Integer.parseInt( atts.getValue("width")) * downScale);
	    
	    int h =	Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    totalFrames =	Integer.parseInt( atts.getValue("totalFrames") );
	    
	    imgPath = atts.getValue("imgPath");
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    AlignCalc objAlign = new AlignCalc();
	   
	    int x = 0;
	    if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * downScale );
	    }else{
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * relativeXScale);
	    	y = (int)(Integer.parseInt( atts.getValue("y")) * relativeYScale);
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    }else{
	    	alignxy = "CM";
	    }
	    
	    _cntX = x;
	    _cntY = y;
	    _cntAlign = alignxy;
	    _cntPositon = position;
	    _cntId = objId;
	    
	    tmpCount.setAlignXY(alignxy);
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
		y = (int)objAlign.calcYpos(y, h, yalign); 
		
		if( atts.getValue("dday") != null ){
			temp = atts.getValue("dday");
			tmpCount.setDDay(temp);
		}
		
		if( atts.getValue("format") != null ){
			temp = atts.getValue("format");
			tmpCount.setFormat(temp);
		}
		
		if( atts.getValue("searchid") != null ){
			temp = atts.getValue("searchid");
			tmpCount.setSearchidx(temp);
		}
	    
	    tmpCount.setPosX				( x );
	    tmpCount.setPosY				( y );
	    tmpCount.setWidth				( w );
	    tmpCount.setHeight				( h );
	    tmpCount.setTotalFrames			( totalFrames );	    
	    
	    tmpCount.setImgPath			( imgPath );	    	    
	    tmpCount.setObjId( objId );
	    tmpCount.setPosition( position );
	}
	
	/**
	 * Inherits the anchor, alignment, position mode and id from the latest count and aligns them
	 * against the extra's own downScaled size. For example, with alignment "CM", the saved x and y
	 * go through calcXpos and calcYpos with this width and height. It is attached only while a
	 * count is pending.
	 */
	private void setCountExtra( Attributes atts ){
		
		CountExtraData cntExtra = new CountExtraData();
		String alignxy = "";
		String imgPath = "";
		String objId = "";
		
		int x = _cntX;
	    int y = _cntY;
	    int w =	Integer.parseInt( atts.getValue("width"));
	    w = Math.round(w * downScale);
	    int h =	Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    
	    imgPath = atts.getValue("imgPath");
	    objId = _cntId;
	    String position = _cntPositon;
	    AlignCalc objAlign = new AlignCalc();
	    
	    alignxy = _cntAlign;
	    	    
	    cntExtra.setAlignXY(alignxy);
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    int xalign = objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
	    x = (int)objAlign.calcXpos(x, w, xalign);
	    y = (int)objAlign.calcYpos(y, h, yalign);	    
	    
	    cntExtra.setPosX				( x );
	    cntExtra.setPosY				( y );
	    cntExtra.setWidth				( w );
	    cntExtra.setHeight				( h );
	    cntExtra.setImgPath			( imgPath );	    	    
	    cntExtra.setObjId( objId );
	    cntExtra.setPosition( position );
	    
	    if( tmpCount != null ) tmpCount.setExtraDataObj(cntExtra);
	}
	
	/**
	 * Every attribute is optional. The alarm is attached only to a pending count and is otherwise
	 * discarded.
	 */
	private void setAlarmEvent( Attributes atts ){
		
		AlarmEventData alarmData = new AlarmEventData();
		
		if( atts.getValue("type") != null ){
			String type = atts.getValue("type");
			alarmData.setType(type);
		}
		
		if( atts.getValue("day") != null ){
			int nDay = Integer.parseInt( atts.getValue("day") );
			alarmData.setDay(nDay);
		}
		
		if( atts.getValue("min") != null ){
			int nMin = Integer.parseInt( atts.getValue("min") );
			alarmData.setMin(nMin);
		}
		
		if( atts.getValue("actid") != null ){
			String actid = atts.getValue("actid");
			alarmData.setActid(actid);
		}
		
		if( atts.getValue("act") != null ){
			String act = atts.getValue("act");
			alarmData.setAct(act);
		}
		
		if( tmpCount != null ){
			tmpCount.setAlarmEventObj(alarmData);
		}
	}
	
	/**
	 * The path comes from mediaPath. Size uses downScale, coordinates use the absolute or relative
	 * scale, and both axes are aligned with "CM" as the default.
	 */
	private void setVideo(Attributes atts){
		
		tmpVideo = new VideoData();
		String alignxy = "";
		String imgPath = "";
		String objId = "";
		
		Integer.parseInt( atts.getValue("x"));
	    int y = Math.round(Integer.parseInt( atts.getValue("y")) * downScale);
	    int w =	Math.round(Integer.parseInt( atts.getValue("width")) * downScale);
	    
	    int h =	Math.round(Integer.parseInt( atts.getValue("height")) * downScale);
	    
	    imgPath = atts.getValue("mediaPath");
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    AlignCalc objAlign = new AlignCalc();
	   
	    int x = 0;
	    if(position.equals(WConst.POSITION_ABSOLUTE)==true){
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * downScale );
	    }else{
	    	x = (int)(Integer.parseInt( atts.getValue("x")) * relativeXScale);
	    	y = (int)(Integer.parseInt( atts.getValue("y")) * relativeYScale);
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    }else{
	    	alignxy = "CM";
	    }
	    
	    tmpVideo.setAlignXY(alignxy);
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    int xalign = objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt(temp);
	    
	    x = (int)objAlign.calcXpos(x, w, xalign);
	    y = (int)objAlign.calcYpos(y, h, yalign);	   
	    
	    tmpVideo.setPosX				( x );
	    tmpVideo.setPosY				( y );
	    tmpVideo.setWidth				( w );
	    tmpVideo.setHeight				( h );
	    
	    tmpVideo.setImgPath				(imgPath );
	    tmpVideo.setObjId( objId );
	    tmpVideo.setPosition( position );
	}
	
	/**
	 * Attaches to the pending control, so it must be nested in one; the position mapping matches
	 * clicks. A negative st is stored as its absolute value plus 200 and sets a flag that applies
	 * the same mapping to en. For example, st -5 and en -30 become 205 and 230, while st 10 and en
	 * -30 stay 10 and -30.
	 */
	private void setNotiEvent( Attributes atts ){
		NotiEventData notiEvt = new NotiEventData();
		
		String type = atts.getValue("type");		
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			notiEvt.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			notiEvt.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			notiEvt.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			notiEvt.setPosition(ExValue.VALUE_NONE);
		}
		
		if( atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			notiEvt.setLoop(loop);
		}
		
		boolean minus = false;
		int limit = 0;
		if( atts.getValue("st")  != null){
			limit = Integer.parseInt( atts.getValue("st") );
			if( limit < 0 ){
				limit = Math.abs( limit ) + 200;
				minus = true;
			}
			
			notiEvt.setStart( limit );
		}
		
		if( atts.getValue("en")  != null){
			limit = Integer.parseInt( atts.getValue("en") );
			if( minus == true ) limit = Math.abs( limit ) + 200;
			
			notiEvt.setEnd( limit );
		}
		
		notiEvt.setType(type);
		notiEvt.setActid(actid);
		notiEvt.setAct(act);
		
		_tmpControl.setNotiEventObj(notiEvt);
	}
	
	/**
	 * Position, loop and opt are handled as for clicks, and the event is routed to the group or
	 * sprite by the same rule as complete events.
	 */
	private void setWakeUp(Attributes atts)
	{
		wakeupEventData tmpWakeUp = new wakeupEventData();
		String type = atts.getValue("type");
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			tmpWakeUp.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			tmpWakeUp.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			tmpWakeUp.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			tmpWakeUp.setPosition(ExValue.VALUE_NONE);
		}
			
		if( atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			tmpWakeUp.setLoop(loop);
		}
		
		if(atts.getValue("opt") != null ){
			int opt = Integer.parseInt( atts.getValue("opt") );
			tmpWakeUp.setOpt( opt );
		}
		
		tmpWakeUp.setType(type);
		tmpWakeUp.setActid(actid);
		tmpWakeUp.setAct(act);
		
		if( _isSprieGroup && _isSprite == false ) _tmpSpGroup.setWakeUpEventObj(tmpWakeUp);
		else tmpSprite.setWakeUpEventObj(tmpWakeUp);
	}
	
	/**
	 * Each licence element replaces the previous data. The market name is uppercased, and every
	 * attribute is optional.
	 */
	private void setLicence( Attributes atts ){
		mLicence = new LicenceData();
		
		if( atts.getValue("name") != null ){
			mLicence.setMarketName( atts.getValue("name").toUpperCase() );
		}
		
		if( atts.getValue("url") != null ){
			mLicence.setParamUrl( atts.getValue("url") );
		}
		
		if( atts.getValue("key") != null ){
			mLicence.setParamKey( atts.getValue("key") );
		}
		
		if( atts.getValue("searchfilename") != null ){
			mLicence.setSearchFileName( atts.getValue("searchfilename") );
		}
	}
	
	/**
	 * Absolute coordinates use downScale; otherwise both are replaced by relative-scaled values.
	 * Both axes are then aligned, with "CM" as the default. totalFrames is never read from the
	 * attributes and stays 0, and the hand image paths default to empty strings.
	 */
	private void setAnalogClock( Attributes atts ){
		
		tmpAnalogClock = new AnalogClockData();
		String alignxy = "";
		int totalFrames = 0;
		String hourPath = "";
		String minPath = "";
		String secPath = "";
		String objId = "";
		
		int x =  (int)( Integer.parseInt( atts.getValue("x") ) * downScale );
	    int y = Integer.parseInt( atts.getValue("y") );
	    y = Math.round( y * downScale );
	    int w =	Integer.parseInt( atts.getValue("width"));
	    w = Math.round( w * downScale );
	    int h =	Math.round( Integer.parseInt( atts.getValue("height")) * downScale );
	    
	    if( atts.getValue("hourPath") != null ) hourPath = atts.getValue("hourPath");
	    if( atts.getValue("minPath") != null ) minPath = atts.getValue("minPath");
	    if( atts.getValue("secPath") != null ) secPath = atts.getValue("secPath");
	    
	    objId = atts.getValue("id");
	    String position = atts.getValue("position");
	    AlignCalc objAlign = new AlignCalc();
	   
	    if(position.equals(WConst.POSITION_ABSOLUTE) == false ){
	    	x = (int)( Integer.parseInt( atts.getValue("x") ) * relativeXScale);
	    	y = Integer.parseInt( atts.getValue("y"));
	    	y = (int)( y * relativeYScale );
	    }
	    //alignxy = process
	    if( atts.getValue("alignxy") != null ){
	    	alignxy = atts.getValue("alignxy");
	    }else{
	    	alignxy = "CM";
	    }
	    
	    String temp = alignxy.subSequence(0, 1).toString();
	    int xalign = objAlign.getXAlignToInt(temp);
	    
	    temp			= alignxy.subSequence(1, 2).toString();
	    int yalign		= objAlign.getYAlignToInt( temp );
	    
	    x = (int)objAlign.calcXpos( x, w, xalign );
	    y = (int)objAlign.calcYpos( y, h, yalign );	   
	    
	    tmpAnalogClock.setPosX( x );
	    tmpAnalogClock.setPosY( y );
	    tmpAnalogClock.setWidth( w );
	    tmpAnalogClock.setHeight( h );
	    tmpAnalogClock.setTotalFrames( totalFrames );
	    
	    tmpAnalogClock.setHourPath( hourPath );
	    tmpAnalogClock.setMinPath( minPath );
	    tmpAnalogClock.setSecPath( secPath );
	    
	    tmpAnalogClock.setObjId( objId );
	    tmpAnalogClock.setPosition( position );
	    tmpAnalogClock.setAlignXY( alignxy );
	}
	
	/**
	 * Position, loop and opt are handled as for clicks, and strength is an optional float. The
	 * event always attaches to the pending sprite.
	 */
	private void setCollisionEvent(Attributes atts){
		
		CollisionEventData tmpCollision = new CollisionEventData();
		String type = atts.getValue("type");		
		String actid = atts.getValue("actid");
		String act = atts.getValue("act");
		
		String tmpPos = "";
		if( atts.getValue("position") != null ) tmpPos = atts.getValue("position");
		
		if( tmpPos.equals(WConst.COMPLETE_CURRENT_POSITION) ){									
			tmpCollision.setPosition(ExValue.COMPLETE_CURRENT_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_PREVIOUS_POSITION) ){
			tmpCollision.setPosition(ExValue.COMPLETE_PREVIOUS_POSITION);
		}else if(tmpPos.equals(WConst.COMPLETE_SELF_POSITION) ){
			tmpCollision.setPosition(ExValue.COMPLETE_SELF_POSITION);
		}else{ 
			tmpCollision.setPosition(ExValue.VALUE_NONE);
		}
	
		if( atts.getValue("loop") != null ){
			int loop = Integer.parseInt( atts.getValue("loop") );
			tmpCollision.setLoop(loop);
		}
		
		if( atts.getValue("opt") != null ){
			int opt = Integer.parseInt( atts.getValue("opt") );
			tmpCollision.setOpt(opt);
		}
		
		if( atts.getValue("strength") != null ){
			String temp = atts.getValue("strength");
			float fCollision = Float.parseFloat(temp);
			tmpCollision.setStrength(fCollision);
		}
		
		tmpCollision.setType(type);
		tmpCollision.setActid(actid);
		tmpCollision.setAct(act);
	
		tmpSprite.setCollisionEventObj(tmpCollision);	
	}
}
