package jalderel.data;

import java.util.ArrayList;

import jalderel.data.event.LinkEventData;
import jalderel.data.event.ShadowEventData;
import jalderel.data.event.StrokeEventData;
import jalderel.data.event.WebCompleteEventData;
import jalderel.data.event.WebLinkEventData;

public class TextData extends ItemPropImp 
{
	private String objId;									// 아이템 아이디
	private String fname	= "";							// 폰트 명
	private String text		= "";							// 출력 문자열 
	private String align	= "left";						// 좌, 센터, 우 text 출력 
	private String fontColor= "#000000";					// 폰트 색상
	private int	fontSize	= 24;							// 폰트 크기
	private String backColor = "#ffffff";					// 배경색
	private int backAlpha	= 0;							// 배경색 투명도 0~255 값
	private boolean bBold	= false;						// 폰트 볼드
	private boolean bItalic	= false;						// 폰트 기울림 
	private boolean bUnderline = false;						// 폰트 밑줄
	private LinkEventData linkEvt =null;					//link 이벤트 
	private WebLinkEventData 				_weblinkEvt 		= null;		// webLink 이벤트
	private ArrayList<WebCompleteEventData>	_webCmpEvtList		= null;		// WebComplete 이벤트
	private ShadowEventData					_shadowEvt			= null;		// Shadow 이벤트
	private StrokeEventData					_strokeEvt			= null;		// Stroke 이벤트
	
	public TextData()
	{
		super();
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public void setFontName(String name)
	{
		this.fname = name;
	}
	
	public String getFontName()
	{
		return this.fname;
	}
	
	public void setTextAlign(String align)
	{
		this.align = align;
	}
	
	public String getTextAlign()
	{
		return this.align;
	}

	public void setFontColor(String color)
	{
		this.fontColor = color;
	}
	
	public String getFontColor()
	{
		return this.fontColor;
	}
	
	public void setFontSize(int size)
	{
		this.fontSize = size;
	}
	
	public int getFontSize()
	{
		return this.fontSize;
	}
	
	public void setBackColor(String color)
	{
		this.backColor = color;
	}
	
	public String getBackColor()
	{
		return this.backColor;
	}

	public void setBackAlpha(int alpha)
	{
		this.backAlpha = alpha;
	}
	
	public int getBackAlpha()
	{
		return this.backAlpha;
	}
	
	@Override
	public void setObjId(String id)
	{
		this.objId = id;
	}
	
	@Override
	public String getObjId()
	{
		return this.objId; 
	}
	
	public void setBold(boolean isBold)
	{
		this.bBold = isBold;
	}
	
	public boolean getBold()
	{
		return this.bBold;
	}

	public void setItalic(boolean isItalic)
	{
		this.bItalic = isItalic;
	}
	
	public boolean getItalic()
	{
		return this.bItalic;
	}

	public void setUnderLine(boolean isUnderline)
	{
		this.bUnderline = isUnderline;
	}
	
	public boolean getUnderLine()
	{
		return this.bUnderline;
	}
	
	/**
	 * 링크 이벤트 객체 설정 
	 * @param linkEvt
	 */
	public void setLinkEventObj(LinkEventData linkEvt)
	{
		this.linkEvt = linkEvt;
	}
	
	/**
	 * 링크 이벤트 객체  리턴 
	 * @return LinkEventData
	 */
	public LinkEventData getLinkEventObj()
	{
		return this.linkEvt;
	}
	
	/**
	 * 링크 이벤트 인스턴스 생성
	 * @return 새 LinkEventData
	 */
	public LinkEventData getLinkEventInst()
	{
		return new LinkEventData();
	}
	
	
	/**
	 * setWebLinkEventObj()
	 * @param weblinkEvt	@link WebLinkEventData 
	 */
	public void setWebLinkEventObj(WebLinkEventData weblinkEvt)
	{
		this._weblinkEvt = weblinkEvt;
	}
	
	/**
	 * WebLinkEventObj()
	 * @return _weblinkEvt
	 */
	public WebLinkEventData getWebLinkEventObj()
	{
		return this._weblinkEvt;
	}
	
	/**
	 * webLinkEventData 인스턴스 생성
	 * @return 새 WebLinkEventData
	 */
	public WebLinkEventData getWebLinkEventInst()
	{
		return new WebLinkEventData();
	}
	
	
	/**
	 * 웹완료 이벤트 객체 설정 
	 * @param compEvt  @link WebCompleteEventData
	 */
	public void setWebCompleteEventObj(WebCompleteEventData compEvt)
	{
		if( _webCmpEvtList == null)
			_webCmpEvtList = getWebCompleteEventInst();
		
		_webCmpEvtList.add(compEvt);
	}
	
	/**
	 * 완료 이벤트 객체 리턴 
	 * @return compData @link WebCompleteEventData	
	 */
	public ArrayList<WebCompleteEventData> getWebCompleteEventObj()
	{
		return _webCmpEvtList;
	}
	
	/**
	 * WebCompleteEventData 리스트 인스턴스 반환.
	 */
	public ArrayList<WebCompleteEventData> getWebCompleteEventInst()
	{
		return new ArrayList<WebCompleteEventData>();
	}
	

	/**
	 * setShadowEventObj()
	 * @param shadowEvt
	 */
	public void setShadowEventObj(ShadowEventData shadowEvt)
	{
		_shadowEvt = shadowEvt;
	}
	
	/**
	 * getShadowEventDataObj()
	 * @return _shadowEvt
	 */
	public ShadowEventData getShadowEventDataObj()
	{
		return _shadowEvt;
	}
	
	/**
	 * getShadowEventDataInst()
	 * 		새 instance 반환
	 */
	public ShadowEventData getShadowEventDataInst()
	{
		return new ShadowEventData();
	}
	
	/**
	 * setStrokeEventObj()
	 * @param strokeEvt
	 */
	public void setStrokeEventObj(StrokeEventData strokeEvt)
	{
		_strokeEvt = strokeEvt;
	}
	
	/**
	 * getStrokeEventDataObj()
	 * @return _strokeEvt
	 */
	public StrokeEventData getStrokeEventDataObj()
	{
		return _strokeEvt;
	}
	
	/**
	 * getStrokeEventDataInst()
	 * 		새 instance 반환
	 */
	public StrokeEventData getStrokeEventDataInst()
	{
		return new StrokeEventData();
	}

}
