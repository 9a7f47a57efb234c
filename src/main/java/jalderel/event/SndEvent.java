package jalderel.event;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import jalderel.config.WConst;

/**
 * Plays three asset sounds, each with its own MediaPlayer created when first needed: a looping
 * background sound, a click, and a conflict sound whose path comes from the intro argument. The
 * constructor only records which paths are non-empty. play builds a player through makePlayer,
 * stop re-prepares it for reuse, and destroy releases it so the next play builds a new one. Type
 * values are WConst.SOUND_* codes; any other value finds no player and does nothing.
 */
public class SndEvent {
	
	private Context		_context	= null;
	
	// 스킨이 준 애셋 경로 (introSnd는 conflict 사운드로 저장된다)
	private String		_bgSndPath			= "";
	private String		_clickSndPath		= "";
	private String		_conflictSndPath	= "";
	
	private boolean		_enableBgSnd		= false;
	private boolean		_enableClickSnd		= false;
	private boolean		_enableConflictSnd	= false;
	
	private MediaPlayer	_bgPlayer			= null;
	private MediaPlayer	_clickPlayer		= null;
	private MediaPlayer	_conflictPlayer		= null;
	
	// 배경 사운드 길이 (밀리초)
	private int			_bgDuration			= 0;
	
	// 생성자
	public SndEvent(Context context, String bgSnd, String clickSnd, String introSnd) {
		this._context = context;
		
		this._enableBgSnd 		= checkPath(bgSnd);
		this._enableClickSnd 	= checkPath(clickSnd);
		this._enableConflictSnd = checkPath(introSnd);
		
		if (this._enableBgSnd) this._bgSndPath = bgSnd;
		if (this._enableClickSnd) this._clickSndPath = clickSnd;
		if (this._enableConflictSnd) this._conflictSndPath = introSnd;
		
		// 플레이어는 처음 play 할 때 만든다.
	}
	
	private boolean checkPath(String path) {
		return (path != null && !path.equals(""));
	}
	
	/*
	 * 애셋의 사운드로 플레이어 생성 (prepare까지)
	 */
	private MediaPlayer createPlayer(String path, boolean isLoop) {
		// The path is opened as an asset exactly as given and prepared synchronously. On any
		// failure the half-built player is released and null is returned. The descriptor is closed
		// in finally after setDataSource has used it.
		MediaPlayer player = null;
		AssetFileDescriptor afd = null;
		try {
			afd = _context.getResources().getAssets().openFd(path);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(isLoop);
			player.prepare();
			
			// Only the background player is created with looping, so isLoop identifies it.
			if (isLoop) {
				_bgDuration = player.getDuration();
			}
		} catch (Exception e) {
			Log.v("SndEvent", "error createPlayer : " + path + " : " + e.getMessage());
			if (player != null) {
				player.release();
				player = null;
			}
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (Exception e) {}
			}
		}
		
		return player;
	}
	
	/*
	 * 타입별 플레이어
	 */
	private MediaPlayer getPlayer(int type) {
		if (type == WConst.SOUND_BG) {
			return _bgPlayer;
		} else if (type == WConst.SOUND_CLICK) {
			return _clickPlayer;
		} else if (type == WConst.SOUND_CONFLICT) {
			return _conflictPlayer;
		}
		return null;
	}
	
	/*
	 * 없는(처음, 해제, stop 실패) 플레이어는 play 할 때 만든다.
	 */
	private MediaPlayer makePlayer(int type) {
		MediaPlayer player = getPlayer(type);
		// A disabled type or a failed creation stores null, so every later play tries to create
		// the player again.
		if (player == null) {
			if (type == WConst.SOUND_BG && _enableBgSnd) {
				player = createPlayer(_bgSndPath, true);
			} else if (type == WConst.SOUND_CLICK && _enableClickSnd) {
				player = createPlayer(_clickSndPath, false);
			} else if (type == WConst.SOUND_CONFLICT && _enableConflictSnd) {
				player = createPlayer(_conflictSndPath, false);
			}
			setPlayer(type, player);
		}
		return player;
	}
	
	private void setPlayer(int type, MediaPlayer player) {
		if (type == WConst.SOUND_BG) {
			_bgPlayer = player;
		} else if (type == WConst.SOUND_CLICK) {
			_clickPlayer = player;
		} else if (type == WConst.SOUND_CONFLICT) {
			_conflictPlayer = player;
		}
	}
	
	public synchronized void play(int type) {
		MediaPlayer player = makePlayer(type);
		if (player == null) {
			return;
		}
		try {
			// A background or conflict sound that is already playing is left running. A click that
			// is already playing is restarted instead of overlapping.
			if (player.isPlaying()) {
				// 클릭음은 처음부터 다시
				if (type == WConst.SOUND_CLICK) {
					player.seekTo(0);
				}
				return;
			}
			player.start();
		} catch (Exception e) {
			Log.v("SndEvent", "error play : " + type + " : " + e.getMessage());
		}
	}
	
	public synchronized void pause(int type) {
		// Uses getPlayer rather than makePlayer, so pausing never creates a player.
		MediaPlayer player = getPlayer(type);
		if (player == null) {
			return;
		}
		try {
			if (player.isPlaying()) {
				player.pause();
			}
		} catch (Exception e) {
			Log.v("SndEvent", "error pause : " + type + " : " + e.getMessage());
		}
	}
	
	/*
	 * 정지 후 다시 prepare 해서 play 할 수 있게 둔다.
	 */
	public synchronized void stop(int type) {
		MediaPlayer player = getPlayer(type);
		if (player == null) {
			return;
		}
		try {
			// A stopped MediaPlayer must be prepared again before start can succeed.
			player.stop();
			player.prepare();
		} catch (Exception e) {
			// prepare 실패시 해제, 다음 play에서 다시 만든다.
			Log.v("SndEvent", "error stop : " + type + " : " + e.getMessage());
			player.release();
			setPlayer(type, null);
		}
	}
	
	public synchronized void destroy(int type) {
		// The stop is attempted only while playing, and its failure is ignored; release and
		// clearing the slot always follow.
		MediaPlayer player = getPlayer(type);
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {}
			player.release();
			setPlayer(type, null);
		}
	}
	
	public boolean getEnableBgSndEvent() {
		return _enableBgSnd;
	}
	
	public boolean getEnableClickSndEvent() {
		return _enableClickSnd;
	}
	
	public boolean getEnableIntroSndEvent() {
		// Reports whether the intro path, stored as the conflict sound, was non-empty.
		return _enableConflictSnd;
	}
	
	/*
	 * 배경 사운드 현재 위치 (밀리초)
	 */
	public synchronized int getCurrentFrame() {
		// Returns 0 when no background player exists or when the position query throws.
		int current = 0;
		if (_bgPlayer != null) {
			try {
				current = _bgPlayer.getCurrentPosition();
			} catch (Exception e) {
				current = 0;
			}
		}
		return current;
	}
	
	/*
	 * 배경 사운드 길이 (밀리초)
	 */
	public synchronized int getDurationFrame() {
		return _bgDuration;
	}
	
	/*
	 * 배경 사운드를 처음 위치로
	 */
	public synchronized void setInitFrame() {
		// Does nothing when the background player has not been created or has been released.
		if (_bgPlayer != null) {
			try {
				_bgPlayer.seekTo(0);
			} catch (Exception e) {
				Log.v("SndEvent", "error setInitFrame : " + e.getMessage());
			}
		}
	}
}
