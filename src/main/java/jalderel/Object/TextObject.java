/*
 * Lays out one text box for drawing. It holds the box rectangle and its fill paint, an optional
 * background bitmap loaded from assets and scaled to the box, and the text wrapped into lines that
 * fit the box width. setBoxProp must run before setTextProp, since wrapping and alignment read _x,
 * _y, _w, _h and _twidth; setTextProp must run before setStrokeEventData, which reads _textData
 * and _size. When a web link event is set, changeText polls it and rewraps the text whenever the
 * fetched text differs, replacing the link target and flagging the web-complete data for a single
 * pickup.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.TextData;
import jalderel.data.WebLinkData;
import jalderel.data.event.LinkEventData;
import jalderel.data.event.ShadowEventData;
import jalderel.data.event.StrokeEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.WebLinkEventData;
import jalderel.event.LinkEvent;
import jalderel.event.WebLinkEvent;
import jalderel.util.String.ExString;

/**
 * 텍스트 그리기 관련 
 *
 */

public class TextObject {
    private Paint _boxPaint = null;
    private Paint.Align _align;
    private Rect  _boxRect;
    private String _orgText = "";
    public String _alignxy = "";
    private String _imgPath = "";
    private String _color;
    private String _fontpath;
	private int _size;
	private Typeface _mFace;
	private String _bgColor;
	private int _bgAlpha;
	public int _rad;
	private Bitmap _bgBitmap = null;
	private Context _context = null;
	public int _x;
	public int _y;
	public int _w;
	public int _h;
	/**
	 * Width used for wrapping; reloadText sets it to the box width _w.
	 */
	public int _twidth;
	/**
	 * Total text height, mFontHeight times mLineNum after wrapping; reloadText first sets it to
	 * _h.
	 */
	public int _theight = 0;
	/**
	 * Wrapped lines in draw order, rebuilt from scratch by setTextProp and by getWebLink when the
	 * web text changes.
	 */
	private ArrayList<String> _textList = null;
	private Paint _textPaint = null;
	private Paint _textOutPaint = null;
	/**
	 * Anchor returned by getTextPoint, read together with _align: the box left, centre or right
	 * edge for left, centre or right alignment.
	 */
	public int _tposx;
	public int _tposy;
	public String _objId = "";
	public boolean _isAbsoulte = false;
    private boolean _enableTextObject = false;
    
	//link event 
	private LinkEvent _linkEvt = null;
    TextData _textData = null;
    private boolean _enableLinkEvent = false;

	//임시 ltrb 경계체크
	public boolean _dead = false;
	
	//Aling 
	private String _tmpAlign = "";
	
	private WebLinkEvent _webEvt = null;
	private boolean _isStroke = false;
	/**
	 * Line height from the paint's metrics, set by GetTextIfon; mLineNum counts the lines added
	 * since the last reset.
	 */
	public int mFontHeight = 0;
	public int mLineNum = 0;
	/**
	 * Set when getWebLink applies new text and cleared by getWebCompleteEvtData, so the list is
	 * handed out once per change.
	 */
	private boolean webLinkComplete = false;
	
	private ArrayList<WebCompleteEventData> _webCmpEvtList = null;
	private boolean _enableWebCompEvt = false;

	/**
	 * 생성자 
	 * @param context 컨텍스트 
	 */
	public TextObject(Context context) {
		_context = context;
		_boxPaint = new Paint();
		_boxPaint.setAntiAlias(true);
		
		// The stroke paint is not made here; _textOutPaint stays null until setStrokeEventData
		// runs.
		_textPaint = new Paint();
		_textPaint.setAntiAlias(true);
	}
	
	/**
	 * Releases the line list and the web-complete list, so getText returns null afterwards.
	 */
	public void destory() {
		if(_textList != null)
			_textList = null;
		if(_webCmpEvtList != null)
			_webCmpEvtList = null;
	
	}

	
	public boolean isDead() {
		return _dead;
	}
	
	/**
	 * 텍스트 배경정보 셋팅
	 * @param textData textbox 정보 
	 * @param cropX x 좌표 
	 */
	public void setBoxProp(TextData textData, int cropX, float resizeScale) {
		
		try {
			String position = textData.getPositon();
			// _isAbsoulte is only ever set true here and never cleared, so reusing an object for a
			// non-absolute box keeps the earlier flag.
			_x = (int)textData.getPosX();
			if (position.equals(WConst.POSITION_ABSOLUTE))
				_isAbsoulte = true;
			_y = (int)textData.getPosY();
			_w = textData.getWidth();
			_h = textData.getHeight();
			_imgPath = textData.getImgPath();
			// 리사이즈 정보 추가..
			reloadText(resizeScale, false);
			
			// Color.parseColor throws on a malformed colour string; the catch then logs it and
			// _objId and _alignxy stay unset, so the steps after this depend on a valid colour.
			_bgAlpha = textData.getBackAlpha();
			_bgColor = textData.getBackColor();
			
			if (_boxPaint != null) {
				_boxPaint.setColor(Color.parseColor(_bgColor));
				_boxPaint.setAlpha(_bgAlpha);
			}
				
			_objId = textData.getObjId();
			_alignxy = textData.getAlignXY();
		} catch(Exception e) {
			Log.v("texterror", e.getMessage() + ":");
		}
	}
	
	/**
	 * Rebuilds the box rectangle from _x, _y, _w and _h, resets the wrap width and text height to
	 * the box size, then reloads the background image. A failure is logged and leaves either the
	 * earlier bitmap or, if only scaling failed, the unscaled one.
	 */
	public void reloadText(float resizeScale, boolean isHor) {
		try {
			//Rect(int left, int top, int right, int bottom) 
			_boxRect = new Rect(_x, _y, _x + _w, _y + _h);
			_twidth = _w;
			_theight = _h;
			
			// An empty image path skips loading, so getBgBitmap keeps returning whatever bitmap
			// was set before, null at first.
			if (!_imgPath.equals("")) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if(resizeScale > 1.0f)
					options.inSampleSize = 2;
				else
					options.inSampleSize = 1;
				
				AssetManager mngr = _context.getResources().getAssets();
				
				// The asset name is "img/" + path + "_1.png"; for example the path "bg" opens
				// img/bg_1.png.
				InputStream is = mngr.open("img/" + _imgPath + "_1.png");
				BitmapDrawable drawable = null;
				
				// Debug builds decode the asset stream directly; other builds read the whole file
				// and exchange two byte pairs in a copy before decoding.
				if (ExValue.PROGRAM_DEBUG) {
					drawable = new BitmapDrawable(is);
				} else {
					//unpacking code..
					int filesize = is.available();
					byte[] data = new byte[filesize];
					is.read(data);
					byte[] newData = new byte[filesize];
					System.arraycopy(data, 0, newData, 0, filesize);
					
					// The swaps index up to 102, so a file shorter than 103 bytes throws here and
					// is caught below without setting a bitmap.
					byte byte1 = newData[20];
					byte byte2 = newData[32];
					
					newData[32] = byte1;
					newData[20] = byte2; 
					
					byte byte3 = newData[12];
					byte byte4 = newData[102];
					
					newData[102] = byte3;
					newData[12] = byte4; 
					
					InputStream bai = new ByteArrayInputStream(newData);
					drawable = new BitmapDrawable(bai);
					bai.close();
				}
				
				_bgBitmap = drawable.getBitmap();
				// Scaled to exactly the box size, so the image fills the box whatever its aspect
				// ratio.
				_bgBitmap = Bitmap.createScaledBitmap(_bgBitmap, _w, _h, true);
				is.close();
			}
			
		} catch(Exception e){
			Log.v("TextObject", "Error reloadText : " + e.getMessage());
		}
		
	}
	/**
	 * box 시작 좌표 
	 * @return 시작좌표 
	 */
	public Rect getBoxProp() {
		int x = _boxRect.left;
		int y = _boxRect.top;
		int w = _boxRect.width();
		int h = _boxRect.height();
		
		Rect temp = new Rect(x, y, x+w, y+h);
		
		return temp;
	}
	
	/**
	 * 텍스트 정보 셋팅 
	 * @param textData textbox 정보 
	 */
	public void setTextProp(TextData textData) {
		_textData = textData;
		// Zeroed so that the anchor stays at 0,0 when the align string matches none of the three
		// constants in textAlign.
		_tposx = 0;
		_tposy = 0;
		_size = textData.getFontSize();
		_color = textData.getFontColor();
		_tmpAlign = textData.getTextAlign();
		
		textAlign();
		
		String fname = textData.getFontName();
		
		if (_textPaint != null) {
			// "default" picks the system typeface; any other name loads font/<name>.ttf from
			// assets, and nothing in this method catches a failure there or in the align parsing
			// below.
			if (fname.equals("default")) {
				_mFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			} else {
				_fontpath = "font/"+ fname + ".ttf";
				_mFace = Typeface.createFromAsset(_context.getAssets(), _fontpath);
			}
			
			_textPaint.setColor(Color.parseColor(_color));
			_textPaint.setTextAlign(_align);
			_textPaint.setTextSize(_size);
			
			//볼드 flag값 추가.
			if(textData.getBold()) {
				_textPaint.setFlags(_textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			}
				
			//이태릭
			if (textData.getItalic()) {
				// A negative skew leans the glyphs to the right to imitate italics.
				_textPaint.setTextSkewX(-0.25f);
			}
			
			//밑줄 
			if (textData.getUnderLine()) {
				_textPaint.setFlags(_textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			
			_textPaint.setTypeface(_mFace);
			
			// Reset before wrapping because GetTextIfon only adds to it.
			mLineNum = 0;
			
			_orgText = textData.getText();
			
			ExString exStr = new ExString();
			String[] arText = exStr.StringToArray(_orgText, "\n\r\t'");
			
			if(_textList != null) {
				_textList = null;
			}
			
			_textList = new ArrayList<String>();
			// Each piece is trimmed and blank ones are skipped; every remaining piece is wrapped
			// separately, so each starts on a new line.
			for(int i=0; i<arText.length; i++) {
				
				arText[i] = arText[i].trim();
				if (arText[i].equals("")) {
					continue;
				}

				GetTextIfon(arText[i], _textPaint, _twidth); 
			}
			
			// For example, mFontHeight 20 and 3 lines give 60.
			_theight = mFontHeight * mLineNum;
			
			AlignCalc objAlign = new AlignCalc();
			// The second character of the align string is the vertical alignment code, so
			// getAlignXY must be at least two characters long; the new top depends on the wrapped
			// height, so this must follow wrapping.
			String temp = _textData.getAlignXY().subSequence(1, 2).toString();
			int yalign = objAlign.getYAlignToInt(temp);
			
			float tmpy = objAlign.calcYpos(objAlign.restoreAlignY(_tposy, _h, _textData.getAlignXY()), _theight, yalign);
			_tposy = (int)tmpy;
		}
	}
	
	/**
	 * text 정렬에 따른 px 구성 
	 */
	private void textAlign() {
		if (_tmpAlign.equals(WConst.TEXT_ALIGN_LEFT)) {
			_align = Paint.Align.LEFT;
			_tposx = _x;
			_tposy = _y;
		} else if (_tmpAlign.equals(WConst.TEXT_ALIGN_CENTER)) {
			_align = Paint.Align.CENTER;
			_tposx = _x + (_w/2);
			_tposy = _y;
		} else if (_tmpAlign.equals(WConst.TEXT_ALIGN_RIGHT)) {
			_align = Paint.Align.RIGHT;
			_tposx = _x + _w;
			_tposy = _y;
		}
	}
	
	/**
	 * textbox  text 정보 
	 * @return text정보 
	 */
	public ArrayList<String> getText() {
		return _textList;
	}
	
	/**
	 * textbox text의 페인트 객체 
	 * @return paint 객체 
	 */
	public Paint getTextPaint() {
		return _textPaint;
	}
	
    public Paint getTextOutPaint() {
        return _textOutPaint;
    }
	
	/**
	 * text의 좌표 정보 
	 * @return x,y의 정보 
	 */
	public Point getTextPoint() {
		Point point = new Point(_tposx, _tposy);
		return point;
	}
	
	/**
	 * textbox의 페인트 객체 
	 * @return paint 객체 
	 */
	public Paint getBoxPaint() {
		return _boxPaint;
	}
	
	/**
	 * 배경 이미지 비트맵 
	 * @return 비트맵  
	 */
	public Bitmap getBgBitmap() {
		return _bgBitmap;
	}
	
	/**
     *  링크 이벤트 관련 
     */
	public void setLinkEvent(LinkEventData linkData) { 
	   	// Replaces any earlier link with one to this URL and enables link handling; gotoUrl needs
	   	// this to have run, since _linkEvt starts null.
	   	String url = linkData.getUrl();
    
    	_linkEvt = new LinkEvent(_context, url);
		_enableLinkEvent = true;
	}
	
	/** 
	 * 링크 이동.
	 */
	public void gotoUrl() {
		_linkEvt.gotoUrl();
	}
	
	/**
	 * 텍스트 링크 이벤트 처리여부.
	 * @return true 이벤트 처리, false 이벤트 비처리.
	 */
	public boolean getEnableLinkEvent() {
		return _enableLinkEvent;
	}
	
    public void changeText() {   	
    	// Poll hook: only acts once a web link event exists, checking for newly fetched text and
    	// rewrapping it.
    	if(_webEvt != null) {
    		getWebLink();
    	} 
	}
    
    public void setWebLinkEvent(WebLinkEventData webLinkData) {
    	if(ExValue.PROGRAM_DEBUG) {
    		Log.v("SpriteObject", "setWebLinkEvent ------------------");
    	}
    	// The event is started right away; its fetched data is read later through changeText.
    	_webEvt = new WebLinkEvent(webLinkData);
    	_webEvt.start();
    }
    
    /**
	 * 웹 링크로 받아오는 경우 항상 변경 여부 체크.
	 * @return boolean true 변경, false 미변경.
	 */
	private boolean getWebLink() {  
		// 이전 텍스트와 다른지 비교 함.
		boolean bRet = false;
		
		if (_webEvt == null) {
			return bRet;
		}
		
		// Returns false and changes nothing while the event has no data or while the fetched text
		// equals the current _orgText.
		WebLinkData data = _webEvt.getLinkData();
		
		if (data != null) {  
			String text = data.getText();  
			
			if (!_orgText.equals(text)) {  
				// Same wrapping as setTextProp with the current paint and width, but _tposy is not
				// recalculated, so the top stays where the first layout put it.
				mLineNum = 0;
				ExString exStr = new ExString();
				String[] arText = exStr.StringToArray(text, "\n\r\t'");
				
				if(_textList != null) {
					_textList = null;
				}
				
				_textList = new ArrayList<String>();
				for(int i=0; i<arText.length; i++) {
					
					arText[i] = arText[i].trim();
					if (arText[i].equals("")) {
						continue;
					}

					GetTextIfon(arText[i], _textPaint, _twidth); 
				}
				
				_theight = mFontHeight * mLineNum;			
				
				// The fetched link replaces the click target, and webLinkComplete lets
				// getWebCompleteEvtData hand out the list once.
				LinkEventData link = new LinkEventData();	
				link.setType(WConst.EVENT_TYPE_LINK);
				link.setUrl(data.getLink());
				setLinkEvent(link);	 
				bRet = true;  
				_orgText = text;
				webLinkComplete = true;
			}  
		}  
		return bRet; 
	}
    
    /**
     *  그림자 이벤트 처리 
     */
    public void setShadowEventData(ShadowEventData shadowEvt) {
    	
    	// The shadow goes on the outline paint when a stroke was set beforehand, otherwise on the
    	// fill paint, so calling this before setStrokeEventData shadows the fill.
    	if(enableStroke()) {
    		_textOutPaint.setShadowLayer(shadowEvt.getRadius(), shadowEvt.getDx(), shadowEvt.getDy(), Color.parseColor(shadowEvt.getColor()));
    	} else {
    		_textPaint.setShadowLayer(shadowEvt.getRadius(), shadowEvt.getDx(), shadowEvt.getDy(),
    				Color.parseColor(shadowEvt.getColor()));
    	}
    }
    
    /**
	 * 외곽선 처리
	 */
	public void setStrokeEventData(StrokeEventData strokeEvt) {
		
		// Builds a separate stroke-style paint for the text outline, copying size, alignment,
		// typeface, bold, italic and underline from the text data so it lines up with the fill;
		// colour and width come from the event.
		_isStroke = true;
		
		_textOutPaint = new Paint();
		_textOutPaint.setAntiAlias(true);
		_textOutPaint.setStyle(Paint.Style.STROKE);  
		_textOutPaint.setColor(Color.parseColor(strokeEvt.getColor())); 
		_textOutPaint.setStrokeWidth(strokeEvt.getWidth());
		_textOutPaint.setTextSize(_size); 
		
		// Reads _textData, so setTextProp must have been called first.
		String align = _textData.getTextAlign();
   
		if (align.equals(WConst.TEXT_ALIGN_LEFT)) {
			_align = Paint.Align.LEFT;
		} else if (align.equals(WConst.TEXT_ALIGN_CENTER)) {
			_align = Paint.Align.CENTER;
		} else if (align.equals(WConst.TEXT_ALIGN_RIGHT)) {
			_align = Paint.Align.RIGHT;
		}
		
		String fname = _textData.getFontName();
		
		if (_textOutPaint != null) {
			if (fname.equals("default")) {
				_mFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);	
			} else {
				_fontpath = "font/"+ fname + ".ttf";
				// Also overwrites the shared _mFace with a newly created typeface of the same
				// font.
				_mFace = Typeface.createFromAsset(_context.getAssets(), _fontpath);
			}
			_textOutPaint.setTextAlign(_align);
			
			//볼드 처리
			if(_textData.getBold()) {
   				_textOutPaint.setFlags(_textOutPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
   			}
			
			// 이탤릭 처리
			if (_textData.getItalic()) {
				_textOutPaint.setTextSkewX(-0.25f);
			}
			
			// 밑줄 처리
			if (_textData.getUnderLine()) {
				_textOutPaint.setFlags(_textOutPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
				
				
			_textOutPaint.setTypeface(_mFace); 
		}
	} 
	
	public boolean enableStroke() {
		return _isStroke;
	}
	
	public boolean isAbsoulte() {
		return _isAbsoulte;
	}
	
	/**
	 * Sums the tight glyph-bounds height of each line, which differs from the mFontHeight times
	 * line count used elsewhere.
	 */
	private int textBoxSize(ArrayList<String> text, Paint pnt) {
		int height = 0;
		Rect bounds = new Rect();
		
		for(String tmp : text) {
			pnt.getTextBounds(tmp, 0, tmp.length(), bounds);
			height += bounds.height();
		}
		
		return height;
	}

	
	/**
	 * Greedy wrap: adds the rounded-up width of each character to w and, once w passes width, ends
	 * the line, appends it to _textList and increments mLineNum. With width 50 and 10px
	 * characters, "abcdef" reaches 60 at "f", so "abcde" is added and "f" is measured again as a
	 * one-character line.
	 */
	public void GetTextIfon(String Text, Paint Pnt, int width) {
		try {
		int w = 0;
		int istart = 0;
		
		Paint.FontMetrics fm = Pnt.getFontMetrics();
		// Line height from the top of the tallest glyph to the lowest descent, rounded up.
		mFontHeight = (int) (Math.ceil(fm.descent - fm.top));
		
		int count = Text.length(); 
		float[] widths = new float[1];
		String str;
		int space = 0;
		
		for (int i=0; i<count; i++) { 
			char ch = Text.charAt(i); 
			widths = new float[1];
			if(ExValue.PROGRAM_DEBUG) {
				Log.v("TextObject", "ch : " + ch);
			} 
			str = String.valueOf(ch); 
			Pnt.getTextWidths(str, widths);
					
			// space keeps the last space seen; the check space > istart below ignores spaces that
			// belong to earlier lines.
			if (ch== ' ') 
				space = i;
			
			// A newline ends the line without being included, and the next line starts after it.
			if (ch == '\n') {
				// 개행처리. 
				String temp = Text.substring(istart, i);
				_textList.add(temp);
				
				istart = i+1;
				w = 0;
				mLineNum++;
			} else {
				//폭을 계산. 
				w += Math.ceil(widths[0]);
				
				if (w > width) { 
					// 폭을 넘어설때의 처리 
					if (i+1 < count) {
						if (Text.charAt(i+1)!= ' ') {
							// 현재 줄 안에 공백이 있을 때만 공백 위치에서 자름
							if (space > istart) {
								String temp = Text.substring(istart, space);
								_textList.add(temp);
								
								istart = space;
								i = space;
								mLineNum++;
							} 
							else {
								// With no usable space, the line is cut before the current
								// character, and i-- makes the loop measure that character again
								// as the first of the new line.
								String temp = Text.substring(istart, i);
								_textList.add(temp);
								
								istart = i;
								i--;
								mLineNum++;
							}
						} else {					
							String temp = Text.substring(istart, i);
							_textList.add(temp);
							
							istart = i;
							i--;
							mLineNum++;
						}
					}
					else {
						String temp = Text.substring(istart, i);
						_textList.add(temp);
						
						istart = i;
						i--;
						mLineNum++;
					}
					w = 0;
				}  
				// 폭을 넘어서지 않았을때 처리. 
				else {
					// The last character, still within the width, flushes the remaining text as
					// the final line.
					if (i == count-1) {
						String temp = Text.substring(istart, count);
						_textList.add(temp);
						mLineNum++;
					}
				}
			}
			
			// Stops once the lines exceed the box height; since mLineNum is not reset between
			// pieces, later calls in the same layout stop after their first character.
			if(mFontHeight * mLineNum > _h) {
				break;
			}
		}
		
		} catch(Exception e) {
			Log.v("TextObject", "error GetTextIfon : " + e.getMessage()); 
		}
	}

	
	// 폭을 넘어서는 첫 줄까지만 추가하고 종료.
	public void GetTextIfonRemove(String Text, Paint Pnt, int width) {
		try {
		int w = 0;
		int istart = 0;
		
		Paint.FontMetrics fm = Pnt.getFontMetrics();
		mFontHeight = (int) (Math.ceil(fm.descent - fm.top));
		
		int count = Text.length(); 
		float[] widths = new float[1];
		String str;
		int space = 0;
		
		for (int i=0; i<count; i++) { 
			char ch = Text.charAt(i); 
			widths = new float[1];
			if(ExValue.PROGRAM_DEBUG) {
				Log.v("TextObject", "ch : " + ch);
			} 
			str = String.valueOf(ch); 
			Pnt.getTextWidths(str, widths);
					
			if (ch== ' ') 
				space = i;
			
			if (ch == '\n') {
				// 개행처리. 
				String temp = Text.substring(istart, i);
				_textList.add(temp);
				
				istart = i+1;
				w = 0;
				mLineNum++;
			} else {
				//폭을 계산. 
				w += Math.ceil(widths[0]);
				
				if (w > width) { 
					// 폭을 넘어설때의 처리 
					if (i+1 < count) {
						if (Text.charAt(i+1)!= ' ') {
							if (space != 0) {
								String temp = Text.substring(istart, space);
								_textList.add(temp);
								mLineNum++;
								break;
							} 
							else {
								String temp = Text.substring(istart, i);
								_textList.add(temp);
								mLineNum++;
								i--;
								break;
							}
						} else {					
							String temp = Text.substring(istart, i);
							_textList.add(temp);
							mLineNum++;
							i--;
							break;
						}
					}
					else {
						String temp = Text.substring(istart, i);
						_textList.add(temp);
						mLineNum++;
						i--;
						break;
					}
				}  
				// 폭을 넘어서지 않았을때 처리. 
				else {
					if (i == count-1) {
						String temp = Text.substring(istart, count);
						_textList.add(temp);
						mLineNum++;
					}
				}
			}
		}
		
		} catch(Exception e) {
			Log.v("TextObject", "error GetTextIfon : " + e.getMessage()); 
		}
	}
	
	//웹컴플릿 객체 등록 및 초기 위치 설정. 
	public void setWebCompleteEvent(ArrayList<WebCompleteEventData> WebCmpEvtList) {
		// animation이벤트용 복사.
		_webCmpEvtList = WebCmpEvtList;
		_enableWebCompEvt = true;
		// set Position 
		setWebCmpCurrPostion();
	}
	
	//웹컴플릿 동작 유무 체크.
	public boolean enableWebCompleteEvent() {
		return _enableWebCompEvt;
	}
	
	// prePosX, prePosY 설정. 
	public void setWebCmpCurrPostion() {
		// 웹컴플릿이 없으면 동작 안 함.
		if (_webCmpEvtList == null) {
			return;
		}
		
		// Entries set to take the previous position get the current text anchor as their starting
		// point; the rest are left as they are.
		for(WebCompleteEventData cmp : _webCmpEvtList) {
			if (cmp.getPostion() == ExValue.COMPLETE_PREVIOUS_POSITION) {
				cmp.setPrePosX(_tposx);
				cmp.setPrePosY(_tposy);
			}
		}
	}
	
	public ArrayList<WebCompleteEventData> getWebCompleteEvtData() {
		// Returns the list only after new web text has been applied and clears the flag, so a
		// second call returns null until the text changes again.
		if(webLinkComplete) {
			webLinkComplete = false;
			return _webCmpEvtList;
		}
		return null;
	}
}
