/*
 * Shows the current weekday as one of several frame images loaded from the app's assets. The
 * constructor copies position, size, frame count and image name from the record, obtains the asset
 * manager, then loads every frame through reloadImage, scaling each to the box size. getDay picks
 * the frame for today's weekday into _imgDayBitmap. destory recycles the bitmaps and drops the
 * context, and finalize calls it.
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
import java.util.Calendar;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.DayData;

public class DayObject {
	
	/**
	 * The frame currently selected for drawing. It starts as frame 0 after loading and is switched
	 * by getDay.
	 */
	public Bitmap _imgDayBitmap = null;
	
	private String[] dayList = {"mon", "thu", "wed", "thu", "fri", "sat", "sun"};
	
	private String DAYCHARSET = "day";
	
	/**
	 * One scaled bitmap per frame, indexed by frame number.
	 */
	public Bitmap[] _imgDay = null;
	public int _posy = 0;
	public int _height = 0;
	public String _objId = "";
	
	/**
	 * True only when the record's position equals WConst.POSITION_ABSOLUTE.
	 */
	private boolean _isAbsoulte = false ;
	private int _totalFrames = 0;

	private Context _context = null;
	private String _imgPath = "";
	AssetManager mngr = null;
	
	public int _posx;
	public int _width;

	public DayObject(Context context, DayData daydata, int cropX, float resizeScale){
		
		// A null position or any load failure is only logged, leaving a partly initialised object.
		try {
			
			_context = context;
			
			String position = daydata.getPositon();
			
			_posx = (int)daydata.getPosX();
			
			if ( position.equals(WConst.POSITION_ABSOLUTE)) {
				_isAbsoulte = true ;
			}
			
			_posy = (int)daydata.getPosY();
			
			_width = daydata.getWidth();
			_height = daydata.getHeight();
			
			_totalFrames = daydata.getTotalFrames();
			
			_objId = daydata.getObjId();
			_imgPath = daydata.getImgPath();
			
			//  AssetManager 로부터 애셋객체를 가져오기
			mngr = _context.getResources().getAssets();
			
			reloadImage(resizeScale, false);
			
		} catch ( Exception e) {
			Log.v("clockerror", "" + e.getMessage() + ":" );
		}
	}
	
	public void destory() {
		
		int i = 0 ;
		// Walks _totalFrames entries, so it relies on _imgDay having been allocated by
		// reloadImage.
		for ( i = 0 ; i < _totalFrames ; i ++ ) {
			if ( this._imgDay[i] != null ) {
				this._imgDay[i].recycle();
				this._imgDay[i] = null;
			}
		}
		
		if ( this._imgDayBitmap != null ) {
			this._imgDayBitmap.recycle();
			this._imgDayBitmap = null ;
		}
		
		if ( this._context != null ) {
			this._context = null ;
		}
		
		if ( this.mngr != null ) {
			this.mngr = null ;
		}
	}
	
	protected void finalize() {

		this.destory();	
	}
	
	public void reloadImage(float resizeScale, boolean isHor) {
		
		try {
			
			InputStream inputStream= null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			BitmapDrawable bd = null ;
			if (resizeScale > 1.f) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = 1;
			}
			
			// The array is allocated on the first load only; later reloads overwrite its slots in
			// place.
			if( _imgDay == null) {
				_imgDay = new Bitmap[_totalFrames];
			}
			
			int i =0 ;
			for(; i < _totalFrames; i++ ) {
				
				String imgPath = "";
				// Frame files follow a fixed pattern: a name of "day" with i equal to 2 resolves
				// to "img/day_2.png".
				imgPath = "img/" + _imgPath + "_" + i + ".png";
				
				inputStream= mngr.open(imgPath);
				
				if(ExValue.PROGRAM_DEBUG) {
					bd = new BitmapDrawable(inputStream);
				} else {
					// Outside debug builds, the whole asset is read into memory and two pairs of
					// byte positions are exchanged before decoding, so these assets cannot be
					// decoded straight from the stream.
					int available = inputStream.available();
					byte[] buffer = new byte[available];
					inputStream.read(buffer);
					
					// Swap bytes 20/32 and 12/102 to restore the scrambled image data
					byte temp = buffer[32];
					buffer[32] = buffer[20];
					buffer[20] = temp;
					
					temp = buffer[102];
					buffer[102] = buffer[12];
					buffer[12] = temp;
					
					InputStream stream = new ByteArrayInputStream(buffer);
					bd = new BitmapDrawable(stream);
					
					 stream.close();
				}
				
				 _imgDay[i] = bd.getBitmap();
				 // Every frame is stretched to the record's width and height regardless of its own
				 // size.
				 _imgDay[i] = Bitmap.createScaledBitmap(_imgDay[i], _width, _height, true);
					
				inputStream.close();
			}	
				
				if ( _imgDayBitmap != null ) {
					_imgDayBitmap.recycle();
					_imgDayBitmap = null;
				}
				
				_imgDayBitmap = _imgDay[0];
				
		} catch (Exception e) {
			Log.v("DayObject", "Error reloadImage : " + e.getMessage());
		}
	}
	
	
	public void getDay() {
		
		long systemTime = System.currentTimeMillis();
		Calendar gc = Calendar.getInstance();
		gc.setTimeInMillis(systemTime);		
		
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. After subtracting one,
		// Wednesday (4) selects frame 3, so at least seven frames must be loaded.
		int curDay = gc.get(gc.DAY_OF_WEEK);
		curDay = curDay - 1;
		
		_imgDayBitmap = _imgDay[curDay];
	}
	
	public boolean isAbsoulte() {
		
		return _isAbsoulte ; 
	}
	
}
