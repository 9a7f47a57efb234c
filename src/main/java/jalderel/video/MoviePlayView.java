/*
 * Wraps a native player library to show one video as a series of bitmaps. The constructor takes
 * position, size and media path from VideoData. It stages the media as a file in the app cache,
 * either copied from the img/ assets folder or downloaded when the path contains "http". It then
 * opens the file natively and allocates a bitmap sized to the movie. Rendering asks the native
 * side to draw the next frame into that bitmap and returns it, while pause and close forward to
 * the native calls.
 */
package jalderel.video;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.VideoData;

public class MoviePlayView {
	public int _posx;
	public int _posy=0;
	public int _width, _height=0;
	public Bitmap mBitmap;
	public String _objId = "";
	private boolean _isAbsoulte = false;
	private Context _context;
	private String _mediaPath = "";
	private AssetManager mngr; 
	private String fname= "";
	private String _outPath="";
	
	static {
		// Loads the native library once, when the class is initialised, before any of the native
		// methods below can run.
		System.loadLibrary("basicplayer");
	}
	public MoviePlayView(Context context, VideoData videoData, int cropX, float resizeScale){
		try {
			_context = context;

			String position = videoData.getPositon();
			_posx = (int) videoData.getPosX();
			if (position.equals(WConst.POSITION_ABSOLUTE))
				_isAbsoulte = true;
			_posy =(int) videoData.getPosY();
			_width = videoData.getWidth();
			_height = videoData.getHeight();
			_mediaPath = videoData.getImgPath();
			_objId = videoData.getObjId();
			mngr =_context.getResources().getAssets();

			if (initBasicPlayer() < 0) {
				Log.v("MoviePlayer", "initBasicPlayer error");
			}

			// Any occurrence of "http", not only a prefix, sends the path to the download branch;
			// for example, "clip.mp4" is copied from assets instead.
			int result = _mediaPath.indexOf("http");
			
			
			if (result < 0) {
				_outPath = cacheSaveFile(_mediaPath);
			} else {
				_outPath = downloadMediaFile(_mediaPath);
			}
			int ret = openMovie(_outPath);
			if(ExValue.PROGRAM_DEBUG)
				Log.v("MoviePlayer","start3 : "+ret+","+_outPath);
			// A first result of -1 gets exactly one retry after closing; any other negative
			// result, or a second failure, leaves mBitmap null.
			if (ret == -1) {
				mBitmap = null;
				closeMovie();
				ret = openMovie(_outPath);
			}
			if (ret < 0) {
				if(ExValue.PROGRAM_DEBUG)
					Log.v("MoviePlayer", "Open Movie Error error");
			} else {
				mBitmap = Bitmap.createBitmap(getMovieWidth(), getMovieHeight(),
						Bitmap.Config.RGB_565);
			}
			
		} catch (Exception e) {
			Log.v("MoviePlayerView", e.getMessage()+":");
		}
	}
	public String cacheSaveFile(String filename){
		String outpath= "";
		
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = mngr.open("img/"+filename);
			int size = is.available();
			byte[] data = new byte[size]; 
			is.read(data);
			
			// 릴리스 모드에서는 바이트 20<->32, 12<->102 를 교환해서 저장
			if (!ExValue.PROGRAM_DEBUG){
				// With fewer than 103 bytes the swap throws, and the catch logs it; an empty path
				// is then returned because outpath is assigned only later.
				byte tmpB = 0;
				tmpB = data[20];
				data[20] = data[32];
				data[32] = tmpB;
				
				tmpB = data[12];
				data[12] = data[102];
				data[102] = tmpB;
			}

			outpath = _context.getCacheDir() +"/"+filename;
			if(ExValue.PROGRAM_DEBUG)
				Log.v("MoviePlayerView","outpath : "+outpath+","+size);
			
			File mediafile = new File(_context.getCacheDir(), filename);
			// An existing cache file is kept as it is, and its path is still returned even though
			// nothing is written.
			if (mediafile.exists() == false) {
				fos = new FileOutputStream(mediafile);
				fos.write(data);
				fos.close();
			}
			is.close();
		} catch (Exception e) {
			Log.v("MoviePlayerView", "Error cacheSaveFile : " + e.getMessage());
			close(is, fos);
		}
		return outpath;
	}
	private String downloadMediaFile(String mediaUrl) {

		String outPath = "";
		InputStream stream = null;
		FileOutputStream out = null;
		
		try {
			// The cache file name is the last path segment; for example, "a/b/clip.mp4" gives
			// "clip.mp4".
			String temp[] = mediaUrl.split("\\/");
			int len = temp.length-1;
			String filename = temp[len];
			URLConnection cn = new URL(mediaUrl).openConnection();
			cn.connect();
			stream = cn.getInputStream();

			if (stream == null)
				Log.e(getClass().getName(),
						"Unable to create InputStream for mediaUrl:" + mediaUrl);
			outPath = _context.getCacheDir() +"/"+filename;
			File mediafile = new File(_context.getCacheDir(), filename);

			// The connection is opened even when the file is already cached; only the copy is
			// skipped.
			if (mediafile.exists() == false) {
				// 다 받은 뒤에 이름을 바꾸어, 받다 만 파일은 쓰지 않는다.
				File partfile = new File(_context.getCacheDir(), filename + ".part");
				out = new FileOutputStream(partfile);
	
				byte buf[] = new byte[16384];
				int totalBytesRead = 0, incrementalBytesRead = 0;
				do {
					int numread = stream.read(buf);
					if (numread <= 0) {
						break;
					}
	
					out.write(buf, 0, numread);
					totalBytesRead += numread;
					incrementalBytesRead += numread;
	
				} while (true);
	
				out.close();
				partfile.renameTo(mediafile);
			}
			stream.close();
		} catch (Exception e) {
			Log.v("MoviePlayerView", "Error downloadMediaFile : " + e.getMessage());
			close(stream, out);
		}
		return outPath;
	}
	
	public Bitmap Rendering() {
		try {
			// A result of -1 closes and reopens the same file, and -2 only closes it; the same
			// bitmap is returned either way, and it is null if the movie never opened.
			int retval = renderFrame(mBitmap);
			if (retval == -1) {
				closeMovie();
				int ret = openMovie(_outPath);
				if (ret < 0) {
					if (ExValue.PROGRAM_DEBUG)
						Log.v("MoviePlayer", "Open Movie Error error : " + ret);
				}
			} else if (retval == -2) {
				closeMovie();
			}
		} catch (Exception e) {
			Log.v("Error", "Rendering : " + e.getMessage());
		}
		return mBitmap;
	}

	public void close() {
		closeMovie();
	}
	private static void close(InputStream in, FileOutputStream out) {
		try {
			if (in != null) in.close();
			if (out != null) out.close();
		} catch (Exception e) {
			Log.v("MoviePlayerView", "Error close : " + e.getMessage());
		}
	}
	public void pause() {
		pauseMovie();
	}
    public boolean isAbsoulte(){
    	return _isAbsoulte;
    }
	public static native int initBasicPlayer();
	public static native int openMovie(String filename);
	public static native int renderFrame(Bitmap buffer);
	public static native void closeMovie();
	public static native void pauseMovie();
	public static native int getMovieWidth();
	public static native int getMovieHeight();
}
