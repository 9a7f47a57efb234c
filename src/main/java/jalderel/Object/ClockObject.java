/*
 * Builds a clock drawn from image digits. The constructor reads layout from ClockData, collects
 * the distinct non-time characters of the format, and loads ten digit images plus one image per
 * such character from the assets into _imgClock. Each getClockImg call walks the format against
 * the current time, returns the matching bitmaps in order, and recomputes _posx so the row keeps
 * its alignment. Indices 0-9 of _imgClock hold digits and later indices follow _notNumStr order, a
 * layout that reloadImage, getClockImg and destory all rely on.
 */
package jalderel.Object;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.ClockData;

public class ClockObject {
	
	/**
	 * Time field letters: y year, w month, d day of month, h hour, m minute, s second; any other
	 * format character is drawn from its own image.
	 */
	private String COMPARECHARSET="ywdhms";
	/**
	 * Count of digit images, and also the first _imgClock index used for non-digit images.
	 */
	private int    TOTAL_NUM_CNT=10;
	private String[] dayList={"mon","thu","wed","thu","fri","sat","sun"};
	private String DAYCHARSET="day";
	/**
	 * Distinct non-time format characters in first-seen order; entry i maps to
	 * _imgClock[TOTAL_NUM_CNT + i].
	 */
	private ArrayList<String> _notNumStr=new ArrayList<String>();
	
	public Bitmap[] _imgClock=null;
	private String _format="";
	private String _day="";
	public int _posy=0;
	private int _orgPosX=0;
	public int _width;
	public int _height=0;
	public String _objId="";	
	private boolean _isAbsoulte=false;	
	private String _imgPath="";		
	private int _totalFrames=0;
	private String _alignxy="";
	
	private Context  _context=null;
	AssetManager mngr =null;
	
	/**
	 * Sum of the widths of non-digit images, rebuilt by reloadImage and used by rePosition.
	 */
	private int mExtraTotalWidth = 0;
	private ArrayList<String>  mExtraFromats = new ArrayList<String>();
	private ArrayList<Integer> mWidths       = new ArrayList<Integer>();
	private ArrayList<Integer> mHeights      = new ArrayList<Integer>();
	
	public int _posx;
	
	/**
	 * getNotNumList must run before reloadImage, because it fills _notNumStr and sets the frame
	 * count that sizes _imgClock. Any exception is only logged, which can leave the object partly
	 * set up.
	 */
	public ClockObject(Context context,ClockData clockData,int posOffsetX,float ScaleValue) {	
		try{
			if(_notNumStr==null) _notNumStr=new ArrayList<String>();
	
			_context = context;
			
			//Get from clock data
			String position		= clockData.getPositon();
			_posx   			= (int) clockData.getPosX();
			_orgPosX   			= _posx;
			if(position.equals(WConst.POSITION_ABSOLUTE)) _isAbsoulte=true;
			_posy  		 		= (int) clockData.getPosY();
			_width  			= clockData.getWidth();
			_height 			= clockData.getHeight();
			_totalFrames		= clockData.getTotalFrames();
			_imgPath			= clockData.getImgPath();	
			_objId 				= clockData.getObjId();	  
			_format 			= clockData.getFormat();
			_alignxy			= clockData.getAlignXY();
			//자동계산셋팅
			mngr = _context.getResources().getAssets();
			
			// For example, format "h:m:s" adds one distinct ':' to the ten digits, giving 11
			// frames.
			_totalFrames=TOTAL_NUM_CNT+getNotNumList(_format);
			///확장 존재 시 너비와 높이 셋팅
			mExtraFromats = clockData.getExtraFormat();
			mWidths       = clockData.getExtraWidth();
			mHeights      = clockData.getExtraHeight();
			
			//Load clock images
			reloadImage(ScaleValue,false);

		}catch(Exception e){
			Log.v("clockerror", e.getMessage()+":");
		}
	}
	
	/**
	 * Recycles the digit bitmaps and then the extra ones, and drops the references. A second call
	 * returns early because _notNumStr is set to null at the end.
	 */
	public void destory()
	{
		if(_imgClock==null || _notNumStr==null) return;
		for(int i=0;i<TOTAL_NUM_CNT;i++)
		{
			if(_imgClock[i]!=null)
			{
				_imgClock[i].recycle();
				_imgClock[i]=null;
			}
		}
		for(int i=0;i<_notNumStr.size();i++)
		{
			int n=TOTAL_NUM_CNT+i;
			if(_imgClock[n]!=null)
			{
				_imgClock[n].recycle();
				_imgClock[n]=null;
			}
		}
		
		if (_context != null)
			_context = null;
		if (mngr != null)
			mngr = null;
		if (_notNumStr != null)
			_notNumStr = null;
	}
	
	@Override
	protected void finalize()
	{
		destory();
	}
	
	/**
	 * When ScaleValue is above 1, images decode at half resolution, but each one is then scaled to
	 * a fixed target size. isHor is not read. The array is created only on the first call, so
	 * later calls overwrite its entries.
	 */
	public void reloadImage(float ScaleValue,boolean isHor)
	{
		try{
			BitmapFactory.Options opts=new BitmapFactory.Options();
			if(ScaleValue>1.0f) opts.inSampleSize=2;
			else                opts.inSampleSize=1;
			mExtraTotalWidth=0;
			//Create bitmap array
			int n=0;
			if(_imgClock==null) _imgClock=new Bitmap[_totalFrames];
			for(int i=0;i<TOTAL_NUM_CNT;i++)
			{
				//img/<imgPath>_0~9.png
				String localPath="img/"+_imgPath+"_"+n+".png";
				InputStream is=mngr.open(localPath);		
				//bitmap converting
				BitmapDrawable bd=null;
				// Outside debug mode the whole file is read into memory and two byte pairs, 20/32
				// and 12/102, are swapped before decoding. In debug mode the stream is decoded
				// directly.
				if(!ExValue.PROGRAM_DEBUG){// 일반
					int filesize = is.available();		     
					byte[] data = new byte[filesize];
					is.read(data); // 파일읽기		      
					byte tmp=data[20];
					data[20]=data[32];
					data[32]= tmp;
					
					tmp=data[12];
					data[12]=data[102];
					data[102]= tmp;
					
					InputStream bais = new ByteArrayInputStream(data);
					bd = new BitmapDrawable(bais);		      
					bais.close();	
				}else{ //debug시		       
					bd=new BitmapDrawable(is);
				}          
				_imgClock[i]=bd.getBitmap();
				// Every digit bitmap is scaled to _width by _height.
				_imgClock[i] = Bitmap.createScaledBitmap(_imgClock[i], _width, _height, true);
				is.close();
				n++;
			}
			
			for(int i=0;i<_notNumStr.size();i++)
			{
				String localPath="img/"+_imgPath+"_"+_notNumStr.get(i)+".png";				
				InputStream is=mngr.open(localPath);				
				BitmapDrawable bd=null;
				if(!ExValue.PROGRAM_DEBUG){					
					int filesize = is.available();		     
					byte[] data = new byte[filesize];
					is.read(data); // 파일읽기		      
					byte tmp=data[20];
					data[20]=data[32];
					data[32]= tmp;
					
					tmp=data[12];
					data[12]=data[102];
					data[102]= tmp;
					
					InputStream bais = new ByteArrayInputStream(data);
					bd = new BitmapDrawable(bais);		      
					bais.close();	    
				}else{
					bd=new BitmapDrawable(is);
				}				
				//Extra format 적용
				int		 index = (i+TOTAL_NUM_CNT);						
				// Each extra image takes its size from a matching extra format entry, or the
				// default size if there is none.
				int[]    sizes = extraImageSize(_notNumStr.get(i));
				mExtraTotalWidth += sizes[0];
				
				_imgClock[index]= bd.getBitmap();
				_imgClock[index] = Bitmap.createScaledBitmap(_imgClock[index], sizes[0], sizes[1], true);
				is.close();
			}
		}catch(Exception e){
			Log.v("ClockObject", "Error reloadImage : " + e.getMessage());
		}
	}
	
	/**
	 * Extra format에 해당하는 size 반환
	 * @param format format
	 * @return width[0] height[1]
	 */
	private int[] extraImageSize(String format)
	{
		int sizes[] = {_width,_height};
		if(mExtraFromats.size()>0)
		{
			int num = -1;
			for(int i=0;i<mExtraFromats.size();i++)
			{
				String extraformat = mExtraFromats.get(i);
				if(extraformat.equals(format))
				{
					num = i;
					break;
				}
			}
			if(num < 0) return sizes;
			sizes[0] = mWidths.get(num);
			sizes[1] = mHeights.get(num);
			return sizes;
		}else return sizes;
	}
	
	/**
	 * Adds each unseen non-time character to _notNumStr and returns how many were added. For
	 * example, "h:m:s" adds ':' once and returns 1.
	 */
	private int getNotNumList(String format)
	{
		///Format의 아라비아수 char를 제외한 char들 리스트 구하기
		int nNotNumCount=0;
		
		int cnt=format.length();
		int n=0;
		for(int i=0;i<cnt;i++)
		{
			String comp=format.substring(n,n+1);
			if(COMPARECHARSET.indexOf(comp)<0)
				if(checkUnique(comp))
				{
					_notNumStr.add(comp);
					nNotNumCount+=1;					
				}
			n++;
		}
		
		return nNotNumCount;
	}
	
	private boolean checkUnique(String comp)
	{
		boolean isUnique=true;
		for(String tmp:_notNumStr)
		{
			if(tmp.equals(comp))
			{
				isUnique=false;
				break;
			}
		}
		return isUnique;
	}
	
	/**
	 * Reads the clock anew on every call. Each y, w, d, h, m or s becomes digit images; for
	 * example, hour 9 gives 0 then 9. Any other character adds its own image.
	 */
	public ArrayList<Bitmap> getClockImg()
	{
		ArrayList<Bitmap> tmpClock=new ArrayList<Bitmap>();
		int n;
		long time=System.currentTimeMillis();
		Calendar c=Calendar.getInstance();
		c.setTimeInMillis(time);
		int[] num;
		//Make img resource
		int cnt=_format.length();
		n=0;
		for(int i=0;i<cnt;i++)
		{
			String comp=_format.substring(n,n+1);
			if(COMPARECHARSET.indexOf(comp)<0)
			{
				// k defaults to 0, but every non-time character was recorded at construction, so a
				// match is expected.
				int k=0;
				String tmp;
				for(int j=0;j<_notNumStr.size();j++)
				{
					tmp=_notNumStr.get(j);
					if(comp.equals(tmp))
					{
						k=j+TOTAL_NUM_CNT;
						break;
					}
				}
				tmpClock.add(_imgClock[k]);
			}else if(comp.equals("y"))
			{
				int tmp=c.get(Calendar.YEAR);
				for(Integer m:getTime2List(tmp))
				{
					tmpClock.add(_imgClock[m]);
				}
			}else if(comp.equals("w"))
			{
				int tmp=c.get(Calendar.MONTH)+1;
				for(Integer m:getTime2List(tmp))
				{
					tmpClock.add(_imgClock[m]);
				}
			}else if(comp.equals("d"))
			{
				int tmp=c.get(Calendar.DAY_OF_MONTH);
				for(Integer m:getTime2List(tmp))
				{
					tmpClock.add(_imgClock[m]);
				}
			}else if(comp.equals("h"))
			{				
				int hour=c.get(Calendar.HOUR_OF_DAY);
				num=getTime2IntArr(hour);
				for(int j=0;j<2;j++)					
				{
					tmpClock.add(_imgClock[num[j]]);
				}			
			}else if(comp.equals("m"))
			{
				int min=c.get(Calendar.MINUTE);
				num=getTime2IntArr(min);
				for(int j=0;j<2;j++)					
				{
					tmpClock.add(_imgClock[num[j]]);
				}
			}
			else if(comp.equals("s"))
			{
				int sec=c.get(Calendar.SECOND);
				num=getTime2IntArr(sec);
				for(int j=0;j<2;j++)					
				{
					tmpClock.add(_imgClock[num[j]]);
				}
			}
			n+=1;
		}	
		
		// For "h:m:s" there are 8 images and 1 distinct extra, so 7 are counted at _width and the
		// extra width is added in rePosition.
		rePosition(tmpClock.size()-_notNumStr.size());
		return tmpClock;
	}
	
	/**
	 * 시계 이미지 생성 후에 x값을 재 계산한다. (확장 format과정에서 계산 필요)
	 */
	private void rePosition(int imgCount)
	{
		AlignCalc objAlign=new AlignCalc();
		String temp = _alignxy.subSequence(0, 1).toString();
		int xalign=objAlign.getXAlignToInt(temp);	
		int width = _width * imgCount + mExtraTotalWidth; 
		_posx=(int) objAlign.calcXpos(_orgPosX, width, xalign);
	}
	
	/**
	 * A year above 2000 yields 2 and 0 followed by the tens and units of the remainder, so 2024
	 * gives 2,0,2,4. Other values yield just tens and units, so month 7 gives 0,7.
	 */
	private ArrayList<Integer> getTime2List(int time)
	{
		ArrayList<Integer> listTime=new ArrayList<Integer>();
		int a;
		int calTime=time;
		
		if(time>2000)
		{
			listTime.add(2);
			listTime.add(0);
			calTime=time-2000;			
		}
		a=calTime/10;
		listTime.add(a);
		a=calTime%10;
		listTime.add(a);
		
		return listTime;
	}
	
	/**
	 * Gives two digits, so it fits values 0-99 such as hours, minutes and seconds.
	 */
	private int[] getTime2IntArr(int time)
	{
		int[] num={time/10,time%10};
		return num;
	}
	
	/**
	 * True when the clock data's position equals the absolute position constant.
	 */
	public boolean isAbsoulte()
	{
		return _isAbsoulte;
	}

	
	
}
