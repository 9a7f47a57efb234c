/*
 * Draws a countdown toward a target day, or toward a target minute on that day, as a row of digit
 * bitmaps followed by suffix bitmaps. The constructor parses the target and a format of day and
 * minute parts split by a slash, then reloadImage loads ten digit images and one image per suffix
 * character from assets into a single array. getCurrentImgs recomputes the remaining days or
 * minutes, rebuilds the display list only when that count changes, and realigns the row through
 * rePosition. Alarm entries given to setAlarmEvtData are handed out once each by getAlarmData as
 * the countdown passes their thresholds.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jalderel.Object.data.AlarmDispData;
import jalderel.Object.data.CountDispData;
import jalderel.config.AlignCalc;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.CountData;
import jalderel.data.CountExtraData;
import jalderel.data.event.AlarmEventData;

public class CountObject {
	/**
	 * _posx is recomputed by rePosition from _orgPosX whenever a list is rebuilt, so _orgPosX must
	 * keep the configured anchor.
	 */
	public int _posx;
	public int _posy;
	public int _height;
	public int _width;
	public int _orgPosX = 0;
	private String _format 		= "";
	private String _dformat 	= "";
	private String _mformat		= "";
	private String _orgDfmt		= "";
	private String _orgMftm 	= "";
	private String _dayformat	= "";
	/**
	 * Milliseconds of local midnight on the target day and of the exact target time; diffday and
	 * diffmin subtract the current time from these.
	 */
	private long  _countCompleteDay = 0;
	private long  _countCompleteTime = 0;
	public String _objId 		= "";
	public String _alignxy 	= "";
	private Context _context = null;
	AssetManager mngr = null;
	private String _imgPath	= "";
	private int _totalFrames = 0;
	
	
	private boolean _isMin 	= false;
	private boolean _isAbsoulte = false;
	
	/**
	 * Width of the first extra entry, which rePosition uses for every suffix character; stays
	 * VALUE_NONE when no extras are given.
	 */
	private int _extraWidth = ExValue.VALUE_NONE;
	private int _extraCnt	= 0;
	
	/**
	 * Indexes 0 to 9 of _imgClock hold the digit images, so a digit value is its own index; suffix
	 * images follow from index TOTAL_IMGNUM on.
	 */
	private int TOTAL_IMGNUM	= 10;
	public Bitmap _imgClock[]	 = null;

	
	private boolean enableAlaram = false;

	private ArrayList<CountExtraData> _extraDataList 	= null;
	private ArrayList<AlarmEventData> _alarmDataList	= null;
	/**
	 * Cached display list, rebuilt only when the day or minute count changes.
	 */
	private ArrayList<CountDispData> mCntDisp 			= null;
	
	public CountObject(Context context,
			CountData cntDat,
			int cropX,
			float fResize,
			ArrayList<CountExtraData> extraData)
	{
		// Any failure, such as a target string that does not parse, is only logged, leaving the
		// fields set so far and the rest at their defaults.
		try
		{
			if(ExValue.PROGRAM_DEBUG)
				Log.v("CountObject","init");
			_context 	= context;
			String pos 	= cntDat.getPositon();
			_posx		= (int)cntDat.getPosX();
			_orgPosX	= _posx;
			if(pos.equals(WConst.POSITION_ABSOLUTE))
			{
				_isAbsoulte = true;
			}
			
			_posy 		= (int)cntDat.getPosY();
			_width 		= cntDat.getWidth();
			_height 	= cntDat.getHeight();
			_totalFrames = cntDat.getTotalFrames();
			_imgPath 	= cntDat.getImgPath();
			_alignxy 	= cntDat.getAlignXY();
			_objId 		= cntDat.getObjId();
			_format 	= cntDat.getFormat();
			
			// Each part keeps 'd' as a digit placeholder and other characters as suffixes: for
			// "ddX/ddY", _dformat is "X" and _orgDfmt "dd", _mformat is "Y" and _orgMftm "dd".
			String[] strfomat = _format.split("\\/");
			_dformat = OtherFormat(strfomat[0]);
			_orgDfmt = strfomat[0].replace(_dformat, "");
		
			if(strfomat.length == 2)
			{
				_mformat = OtherFormat(strfomat[1]);
				_orgMftm = strfomat[1].replace(_mformat, "");
			}
			
			if(ExValue.PROGRAM_DEBUG)
				Log.v("countobject","format : "+_dformat +":::"+_mformat);
			_dayformat	= cntDat.getDDay();
			String stemp = _dayformat;
			
			// A target longer than eight characters also carries hour and minute, so it gets "00"
			// seconds and enables the minute countdown; a bare day gets midnight.
			if(_dayformat.length() > 8)
			{
				_isMin = true;
				stemp = stemp + "00";
				
			}
			else
			{
				stemp = stemp + "000000";
			}

			mngr = _context.getResources().getAssets();
	        String strFmt = "yyyyMMddHHmmss";
			Date date = stringToDate(stemp,strFmt);
			_countCompleteTime = date.getTime();
			
			// The first eight characters give the day, so _countCompleteDay is midnight of the
			// target day even when a time was given.
			strFmt = stemp.substring(0, 8) ;
			strFmt = strFmt + "000000";
			date = stringToDate(strFmt,"yyyyMMddHHmmss");
			_countCompleteDay = date.getTime();
			
			_extraDataList = extraData;
			// Only the first extra entry's width is kept; a given list must not be empty.
			if(extraData != null)
				_extraWidth = _extraDataList.get(0).getWidth();
			
			reloadImage(fResize,false);
		}
		catch(Exception e)
		{
			Log.v("CountObjectError",e.getMessage()+":");
		}
	}//CountObject...
	
	/**
	 * A text that does not match the pattern throws, and each caller catches that.
	 */
	public Date stringToDate(String _date, String _format) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat(_format);
        Date date = formatter.parse(_date);
 
        return date;
    }
	/**
	 * Recycles every loaded bitmap and drops references; a second call does no more work because
	 * handled entries are already null.
	 */
	public void destory()
	{
		if(_imgClock != null)
		{
			for(int i=0;i<_imgClock.length;i++)
			{
				if(_imgClock[i] != null)
				{
					_imgClock[i].recycle();
					_imgClock[i] = null;
				}
			}
		}
		
		if(_context != null)
			_context = null;
		
		if(mngr != null)
			mngr = null;
		
		if(_extraDataList != null)
			_extraDataList = null;
		
		if(_alarmDataList != null)
			_alarmDataList = null;
		
		if(mCntDisp != null)
			mCntDisp  = null;
	}
	/**
	 * Lets garbage collection release the bitmaps if destory was not called.
	 */
	protected void finalize() 
	{
		destory();
	}
	
	  /**
	   * Whole days from today's midnight to the target day's midnight; Math.round keeps a 23- or
	   * 25-hour span across a clock change at one day. Returns 0 if parsing fails.
	   */
	  private int diffday()
	 	{
	 		int nDiffday = 0;
	     		try
	     		{
	     			Date today = new Date();
	     			SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
	     			String strFmt = "yyyyMMddHHmmss";
	     			String sToday = date.format(today);
	     			sToday = sToday + "000000";
	     			Date dt = stringToDate(sToday,strFmt);
	     			long currentTime = dt.getTime();
	     			
	     			int day = 24*60*60;
	     			nDiffday = (int)Math.round((_countCompleteDay - currentTime)/1000.0/day);
	     		}catch(Exception e)
	     		{
	     		}
	     		return nDiffday;
	 	}
	  
	  /**
	   * Minutes from the current minute to the target time; the int cast truncates toward zero, so
	   * 90 seconds ahead gives 1 and 90 seconds past gives -1. Returns 0 if parsing fails.
	   */
	  private int diffmin()
	 	{
	 			int diffmin = 0;
	     		try
	     		{
	     			Date today = new Date();
	     			SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmm");
	     			String strFmt = "yyyyMMddHHmmss";
	     			String sToday = date.format(today);
	     			sToday = sToday + "00";
	     			Date dt = stringToDate(sToday,strFmt);
	     			long currentTime = dt.getTime();
	     			
	     			
	     			int minute = 60;
	     			diffmin = (int)((_countCompleteTime - currentTime)/1000.0/minute);
	     		}catch(Exception e)
	     		{
	     		}
	     		return diffmin;
	 	}
	  
	  /**
	   * Number of characters in n's decimal form, counting a minus sign: -12 gives 3.
	   */
	  private int  cntDay(int n)
		{
		  	String sDay = Integer.toString(n);
			return sDay.length();
		}
		
		/**
		 * Strips the 'd' placeholders, leaving the suffix characters of one format part.
		 */
		private String OtherFormat(String format)
		{
			String newStr = format.replace("d", "");
			return newStr;
		}
		
		/**
		 * Suffix characters of both parts joined day part first, so "ddX/ddY" gives "XY"; this
		 * order decides the image index of each suffix.
		 */
		private String OtherStr()
		{
			String newStr = _format.replace("/", "").replace("d", "");
			return newStr;
		}
		public void reloadImage(float fResize,boolean change)
		{
			try
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				if(fResize > 1.0)
					options.inSampleSize = 2;
				else
					options.inSampleSize = 1;
				
				
				// Each suffix character needs its own image, so the frame count is ten digits plus
				// the suffix count.
				String otherStr = OtherStr();
				_extraCnt = otherStr.length();
				_totalFrames 	= TOTAL_IMGNUM+_extraCnt;
				
				String imgClock = null;
				// The array is allocated only once, so a later reload writes into the existing
				// slots.
				if(_imgClock == null)
				{
					_imgClock = new Bitmap[_totalFrames];
				}
				for(int i=0;i<TOTAL_IMGNUM;i++)
				{
					// Digit images are named by the digit, _0 to _9, and scaled to the object's
					// own width and height.
					imgClock = "img/"+_imgPath+"_" + i +".png";
					
					InputStream fis = mngr.open(imgClock);
					BitmapDrawable image;
					
					if(ExValue.PROGRAM_DEBUG)
						image = new BitmapDrawable(fis);
					else
					{
						int filesize = fis.available(); 
						byte[] data = new byte[filesize];
						fis.read(data);
				
						// Swap back the scrambled bytes of the asset
						byte cflag1 = data[20];
						byte cflag2 = data[32];
						data[32] = cflag1;
						data[20] = cflag2;
						
						byte cflag3 = data[12];
						byte cflag4 = data[102];
						data[102] = cflag3;
						data[12] = cflag4;
						
						InputStream inputstream = new ByteArrayInputStream(data);
						image = new BitmapDrawable(inputstream);
						inputstream.close();
					}
					
					_imgClock[i] = image.getBitmap();
					_imgClock[i] = Bitmap.createScaledBitmap(_imgClock[i], _width, _height, true);
					fis.close();
				}
				// Without extra entries only the digit images are loaded.
				if(_extraDataList == null)
					return;
				for(int cnt=0;cnt<_extraCnt;cnt++)
				{
					CountExtraData data = _extraDataList.get(cnt);
					// Extra entry cnt supplies the path prefix for the cnt-th suffix character,
					// and the character itself names the file; each image is scaled to its entry's
					// size.
					imgClock = "img/"+data.getImgPath()+"_" + otherStr.charAt(cnt) +".png";
					InputStream fis = mngr.open(imgClock);
					BitmapDrawable image;
					if(ExValue.PROGRAM_DEBUG)
						image = new BitmapDrawable(fis);
					else
					{
						int filesize = fis.available(); 
						byte[] data1 = new byte[filesize];
						fis.read(data1);
				
						// Swap back the scrambled bytes of the asset
						byte cflag1 = data1[20];
						byte cflag2 = data1[32];
						data1[32] = cflag1;
						data1[20] = cflag2;
						
						byte cflag3 = data1[12];
						byte cflag4 = data1[102];
						data1[102] = cflag3;
						data1[12] = cflag4;
						
						InputStream inputstream = new ByteArrayInputStream(data1);
						image = new BitmapDrawable(inputstream);
						inputstream.close();
					}
					int extWidth = data.getWidth();
					int extHeight = data.getHeight();
					
					_imgClock[TOTAL_IMGNUM+cnt]= image.getBitmap();
					_imgClock[TOTAL_IMGNUM+cnt]= Bitmap.createScaledBitmap(_imgClock[TOTAL_IMGNUM+cnt], extWidth, extHeight, true);
					fis.close();
				}//for...
				
			}catch(Exception e)
			{
				Log.v("CountObject","Error reloadImage : "+e.getMessage());
			}
		}
		
		/**
		 * Digit count of the remaining days or minutes; returns VALUE_NONE when the target day is
		 * today without a minute target, and -100 when the day count has not dropped below the
		 * stored one.
		 */
		private int calcDayCount()
		{
		 	int dday = diffday();
			String sDDay = Integer.toString(dday);
			String strFmtTmp = _dformat;
			if(dday == 0)
			{
				if(_isMin == false)
					return ExValue.VALUE_NONE;
				
				dday = diffmin();
				sDDay = Integer.toString(dday);
				strFmtTmp = _mformat;
			}
			else
			{
				if(_compCurrentDay > dday)
				{
					_compCurrentDay = dday;
					mCntDisp.removeAll(null);
					mCntDisp = null;
				}
				else return -100;
			}
			
			if(mCntDisp== null)
				mCntDisp = new ArrayList<CountDispData>();
			
			return sDDay.length();
		}
		
		/**
		 * Total row width is cnt digit widths plus one _extraWidth per suffix character; AlignCalc
		 * turns the first align character and that width into _posx. Example: 3 digits of width 20
		 * and one suffix of width 30 give 90.
		 */
		private void rePosition(int cnt,String otherformat)
		{
			AlignCalc objAlign = new AlignCalc();
			String temp      			= _alignxy.subSequence(0, 1).toString();
			int xalign    = objAlign.getXAlignToInt(temp);
			
			int width = cnt*_width;
			int nOther = otherformat.length();
			for(int i=0;i<nOther;i++)
			{
				width = width + _extraWidth;
			}
			_posx = (int)objAlign.calcXpos(_orgPosX, width, xalign);
				
		}
		private int _returnDataSize = 0;
		
		/**
		 * Left-pads input with zeros up to the length of dispstr, adding at most three: "7"
		 * against "ddd" gives "007". Input as long as dispstr, or a gap over three, is returned
		 * unchanged.
		 */
		private String reFormat(String input,String dispstr)
		{
			int diffdfmt = dispstr.length()-input.length();
			String output = input;
			
			{
				if(diffdfmt == 3)
					output = "000"+input;
				else if(diffdfmt == 2)
					output = "00"+input;
				else if(diffdfmt == 1)
					output = "0"+input;
			}
			
			return output;
		}
		
		/**
		 * Last shown counts; starting at 10000 makes the first call with any smaller count build
		 * the list.
		 */
		private int _compCurrentDay = 10000;
		private int _compCurrentMin = 10000;
		/**
		 * Returns null once the countdown has ended: at day zero or less without a minute target,
		 * or at zero minutes or less with one.
		 */
		public ArrayList<CountDispData> getCurrentImgs()
		{
			if(mCntDisp== null)
				mCntDisp = new ArrayList<CountDispData>();
			
			int dday = diffday();
			String sDDay = Integer.toString(dday);
			String strFmtTmp = _dformat;
			
			sDDay = reFormat(sDDay,_orgDfmt);
			
			// At day zero or past, a minute target switches to counting minutes with the minute
			// format and padding.
			if(dday <= 0)
			{
				if(_isMin == false)
					return null;
				
				int dmin = diffmin();
				
				if(dmin <= 0)
					return null;
				
				
				sDDay = Integer.toString(dmin);
				strFmtTmp = _mformat;
				
				sDDay = reFormat(sDDay,_orgMftm);
				// An unchanged count returns the cached list, so callers see the same entries
				// until the next minute or day.
				if(_compCurrentMin != dmin)
				{
					_compCurrentMin = dmin;
					for(int i=0;i<mCntDisp.size();i++)
					{
						mCntDisp.remove(i);
					}
					mCntDisp = null;
				}
				else
					return mCntDisp;
			}
			else
			{
				if(_compCurrentDay != dday)
				{
					_compCurrentDay = dday;
					for(int i=0;i<mCntDisp.size();i++)
					{
						mCntDisp.remove(i);
					}
					mCntDisp = null;
				}
				else
					return mCntDisp;
			}
			
			if(mCntDisp== null)
				mCntDisp = new ArrayList<CountDispData>();
			
			
			// Must run before xPos is read, as it moves _posx for the current digit count.
			rePosition(sDDay.length(),strFmtTmp);
			
			int nOther = sDDay.length();
			CountDispData imgdisp = null;
			int xPos = _posx;
			int yPos = _posy;

			int width = _width;
			int height = _height;
			
			int imgNum = 0;
			int inputNum = 0;
			
			// Counts reaching this loop are at least 1, so every character is a digit 0 to 9 and
			// indexes its image directly.
			for(int tmp=0;tmp < nOther ;tmp++)
			{
				inputNum = 0;
				
				inputNum = sDDay.charAt(tmp)-'0';
				
				imgNum = inputNum;
				imgdisp = new CountDispData(xPos,yPos,width,height,_imgClock[imgNum]);
				
				mCntDisp.add(imgdisp);
				
				xPos = xPos + width;
			}//for...
			
			int dfmtlen = _dformat.length();
			nOther = strFmtTmp.length();
			int imgIdx = 0;
			// Suffix images continue from the last digit's right edge, each with its own y, size
			// and advance width.
			for(int cnt=0;cnt<nOther;cnt++)
			{
				imgIdx = TOTAL_IMGNUM + cnt;
				CountExtraData exdata = null;
				if(dday >= 1)
				{
					exdata = _extraDataList.get(cnt);
				}
				else
				{
					// Minute display: its extra images follow the day format ones
					exdata = _extraDataList.get(dfmtlen+cnt);
					imgIdx = imgIdx + dfmtlen;
				}
			
				yPos = (int)exdata.getPosY();
				width = exdata. getWidth();
				height = exdata.getHeight();
				imgdisp = new CountDispData(xPos,yPos,width,height,_imgClock[imgIdx]);
				
				mCntDisp.add(imgdisp);
				xPos=xPos+exdata.getWidth();
			}//for...
			return mCntDisp;
		}
		
		
		/**
		 * Clears and replaces any earlier alarm list and turns alarms on; getAlarmData needs this
		 * list to be set.
		 */
		public void setAlarmEvtData(ArrayList<AlarmEventData>alarmEvt)
		{
			try
			{
				if(_alarmDataList != null)
				{
					_alarmDataList.clear();
					_alarmDataList = null;
				}
				
				_alarmDataList = alarmEvt;
				
				if(ExValue.LOG_DISP)
					Log.v("CountObject","setAlarmEvtData : "+_alarmDataList.size()+"----!!"+alarmEvt.size());
				
				enableAlaram = true;
			}catch(Exception e)
			{
				Log.v("CountObject","Error : setAlarmEvtData -> "+e.getMessage());
			}
		}
		
		public boolean getEnableAlarm()
		{
			return enableAlaram;
		}
		
		/**
		 * Walks the alarms and removes each one that fires so it is returned only once; returns
		 * null when none fired. A day alarm fires when its day is at least the remaining days,
		 * such as day 5 with 3 days left, and ends the walk; a threshold equal to VALUE_MIN_1000
		 * never fires.
		 */
		public ArrayList<AlarmDispData> getAlarmData()
		{
			ArrayList<AlarmDispData> dispData = new ArrayList<AlarmDispData>();
			AlarmDispData objData = null;
			boolean isLoop = false;
			int dday = diffday();
			for(int i=0;i<_alarmDataList.size();i++)
			{
				boolean checkDay = false;
				
				AlarmEventData alData = _alarmDataList.get(i);
				String actid = alData.getActid();
				String act	= alData.getAct();
				
				int get_day = alData.getDay();
				
				if(get_day >= dday && get_day != ExValue.VALUE_MIN_1000)
				{
					actid = alData.getActid();
					act	= alData.getAct();
					objData = new AlarmDispData(actid,act);
					dispData.add(objData);
					_alarmDataList.remove(alData);
					isLoop = true;
					checkDay = true;
					
					if(ExValue.LOG_DISP)
						Log.v("CountObject","getAlaramData : "+dday+" --- "+_alarmDataList.size()+" --- "+actid);
				}
				
				if(checkDay)
				{
					break;
				}
				
				
				int dmin		= diffmin();
				
				int get_min = alData.getMin();	
				if(get_min >= dmin && get_min != ExValue.VALUE_MIN_1000)
				{
					actid = alData.getActid();
					act	= alData.getAct();
					objData = new AlarmDispData(actid,act);
					dispData.add(objData);
					_alarmDataList.remove(alData);
					// Removal shifts the next alarm into slot i, so the index steps back to visit
					// it.
					i--;
					isLoop = true;
					
				}
				
			}
			if(isLoop == false)
				dispData = null;	
			
			return dispData;
		}
		
		
		/**
		 * True when the configured position equals POSITION_ABSOLUTE.
		 */
		public boolean isAbsoulte()
		{
			return _isAbsoulte;
		}
		
		/**
		 * A flag that is only stored and returned here.
		 */
		private boolean _isDead	= false;
		public void setDead(boolean _set)
		{
			_isDead = _set;
		}
		
		public boolean getDead()
		{
			return _isDead;
		}
}
