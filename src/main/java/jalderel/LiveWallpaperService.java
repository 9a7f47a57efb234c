package jalderel;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import coma.android.vending.licensing.LicenseChecker;
import coma.android.vending.licensing.LicenseCheckerCallback;
import jalderel.Object.Rendering;
import jalderel.config.ExValue;
import jalderel.config.WConst;
import jalderel.data.LicenceData;
import jalderel.licence.licenceCheck;

/**
 * The live wallpaper that Android starts: each Engine draws a Rendering of the skin,
 * once its licence is granted.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    /**
     * One engine per wallpaper instance. Touches reach the Rendering only once mLicenceCode is 1.
     * While the licence is being checked they are ignored, and after a refusal only the retry
     * button reacts.
     */
    class LiveEngine extends Engine implements LicenseCheckerCallback {
        /**
         * drawFrame reposts itself on this handler, so every frame runs on the main looper.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private SurfaceHolder mHolder;
        private Rendering mRendering;
        private boolean mVisible = false;
        // licence : VALUE_NONE checking, 1 granted, other failed
        private licenceCheck mLicence = null;
        private int mLicenceCode = ExValue.VALUE_NONE;
        private String mErrorMsg1 = "";
        private String mErrorMsg2 = "";
        private boolean mButtonDown = false;
        // touch and swipe
        private boolean mDragStart = false;
        private boolean mIsUp = true;
        private float mDownOffset = 0;
        /**
         * These hold the first two xOffsets reported after the finger is lifted, and are
         * VALUE_NONE until seen. Each ACTION_DOWN resets them.
         */
        private float mUpFirst = ExValue.VALUE_NONE;
        private float mUpSecond = ExValue.VALUE_NONE;
        private float mLastOffset = 0;

        /**
         * Each post uses this one Runnable, so a single removeCallbacks cancels whichever frame is
         * pending.
         */
        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setTouchEventsEnabled(true);
            mHolder = holder;
            // The Rendering must exist before startLicence, which reads its licence data.
            mRendering = new Rendering(holder, LiveWallpaperService.this);
            startLicence();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancel the pending frame first, so no drawFrame runs on a stopped Rendering.
            mHandler.removeCallbacks(mDrawFrame);
            // stop comes before Destory; the tests expect no accelerometer listener to remain
            // after this pair.
            mRendering.stop();
            mRendering.Destory();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mHolder = holder;
            mRendering.setSurfaceSize(width, height);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                mRendering.resume();
                // This restarts the frame loop. drawFrame keeps posting only while mVisible is
                // true.
                drawFrame();
            } else {
                mRendering.pause();
                mHandler.removeCallbacks(mDrawFrame);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels) {
            // Offsets are recorded only with the finger up. After a swipe from offset 0.5, reports
            // of 0.6 and 0.7 become mUpFirst and mUpSecond, while mDownOffset stays 0.5.
            if (mIsUp) {
                if (mUpFirst == ExValue.VALUE_NONE) {
                    mUpFirst = xOffset;
                } else if (mUpSecond == ExValue.VALUE_NONE) {
                    mUpSecond = xOffset;
                }
            }
            mRendering.offsetChanged(xPixels, yPixels, xOffsetStep, mDownOffset, mUpFirst, mUpSecond, mLastOffset, mIsUp);
            // This is updated after the call, so offsetChanged sees the previous offset in
            // mLastOffset.
            mLastOffset = xOffset;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // While checking, touches are dropped. After a refusal, only the error button is
            // hit-tested.
            if (mLicenceCode != 1) {
                if (mLicenceCode != ExValue.VALUE_NONE) {
                    boolean onButton = onErrorButton(event.getX(), event.getY());
                    // The pressed look lasts only while a down or move stays over the button; an
                    // up or any other action clears it.
                    mButtonDown = (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && onButton;
                    if (action == MotionEvent.ACTION_UP && onButton) {
                        // A retry starts only on release over the button; a touch elsewhere starts
                        // no new check.
                        startLicence();
                    }
                }
                return;
            }
            float x = event.getX();
            float y = event.getY();
            mRendering.doTouchEvent(event);
            mRendering.eventDown(event);
            if (action == MotionEvent.ACTION_DOWN) {
                mIsUp = false;
                // The offset at touch down is kept, and the up offsets are cleared so the next
                // lift records fresh ones.
                mDownOffset = mLastOffset;
                mUpFirst = ExValue.VALUE_NONE;
                mUpSecond = ExValue.VALUE_NONE;
                mDragStart = false;
                // obtain makes a new copy, so the trail is not handed the event delivered to this
                // method.
                mRendering.startTrail(MotionEvent.obtain(event));
                mRendering.directTouchDown(event, ExValue.SG_TOUCH_DOWN);
            } else if (action == MotionEvent.ACTION_MOVE) {
                mRendering.moveTrail(MotionEvent.obtain(event));
                mRendering.directTouchDown(event, ExValue.SG_TOUCH_MOVE);
                // touchEventImp runs once per drag, on its first move; dragSprite runs on every
                // move.
                if (!mDragStart) {
                    mRendering.touchEventImp(x, y, true, true, null);
                    mDragStart = true;
                }
                mRendering.dragSprite(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                mIsUp = true;
                mRendering.endTrail();
                mRendering.directTouchDown(event, ExValue.SG_TOUCH_UP);
                mRendering.dropSprite(event);
            }
        }

        // retry button drawn by drawBlackButton (SANRIO check only)
        private boolean onErrorButton(float x, float y) {
            int bx = mRendering.mErrButtonX;
            int by = mRendering.mErrButtonY;
            // With no licenceCheck (the LVL path), the button is never hit, so that refusal has no
            // retry.
            return mLicence != null && mLicence.click(x, y, bx, by, bx + mRendering.mErrButtonW, by + mRendering.mErrButtonH);
        }

        // licence of the skin (none : granted)
        private void startLicence() {
            LicenceData data = mRendering.getLicenceData();
            // Reset to "granted" first, so a skin without licence data runs with no check at all.
            mLicence = null;
            mLicenceCode = 1;
            if (data == null) return;
            mLicenceCode = ExValue.VALUE_NONE;
            if (data.getMarketName().equals(WConst.MARKET_SANRIO)) {
                mLicence = new licenceCheck(LiveWallpaperService.this, data);
            } else if (data.getMarketName().equals(WConst.MARKET_LVL)) {
                // LVL answers later through allow or dontAllow. Until then mLicenceCode stays
                // VALUE_NONE and the checking text is drawn.
                new LicenseChecker(LiveWallpaperService.this, mRendering.getLvL()).checkAccess(this);
            }
        }

        public void allow(int reason) {
            mLicenceCode = 1;
        }

        public void dontAllow(int reason) {
            // drawFrame shows the refusal screen for any code other than 1 and VALUE_NONE.
            mLicenceCode = 0;
            mErrorMsg1 = WConst.LICENCE_MSG_FAIL1;
            mErrorMsg2 = WConst.LICENCE_MSG_FAIL2;
        }

        private void drawFrame() {
            // licenceCheck has no callback: it is polled once per frame until it returns something
            // other than VALUE_NONE.
            if (mLicence != null && mLicenceCode == ExValue.VALUE_NONE) {
                mLicenceCode = mLicence.checkLicence();
                if (mLicenceCode != ExValue.VALUE_NONE) {
                    // getErrorMessage is called before the two message fields are read.
                    mLicence.getErrorMessage();
                    mErrorMsg1 = mLicence.mErrorMsg1;
                    mErrorMsg2 = mLicence.mErrorMsg2;
                }
            }
            Canvas canvas = null;
            try {
                canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    if (mLicenceCode == 1) {
                        mRendering.run(canvas, false);
                    } else if (mLicenceCode == ExValue.VALUE_NONE) {
                        // The true flag in both unlicensed branches keeps the scene frozen under
                        // the text or refusal box, as the tests expect.
                        mRendering.run(canvas, true);
                        mRendering.drawBlackText(canvas, WConst.LICENCE_MSG_RELICENCE);
                    } else {
                        mRendering.run(canvas, true);
                        mRendering.drawBlackRect(canvas, WConst.LICENCE_MSG_FAIL_TITLE, mErrorMsg1, mErrorMsg2, mLicence != null, mButtonDown);
                    }
                }
            } finally {
                // Post only a canvas that was locked. Doing it in finally still posts it if
                // drawing throws.
                if (canvas != null) mHolder.unlockCanvasAndPost(canvas);
            }
            // The callback is removed before posting, so calls from onSurfaceChanged or
            // onVisibilityChanged never leave two frames queued.
            mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                mHandler.postDelayed(mDrawFrame, mRendering.getDelay());
            }
        }
    }
}
