/*
 * Manages a small floating overlay window that shows a live camera preview clipped to an oval,
 * along with a status indicator, an unread-message count, a loading indicator and a generic-face
 * image that can replace the preview. The constructor inflates the layout, sizes it from the
 * display's thumbnail size and prepares the preview, addFaceKamToWindow attaches the window and
 * starts the camera, and removeFaceKam undoes both. The window position lives in the shared
 * mParams: setPosition writes it and pushes it to the WindowManager, animateTo drives it along a
 * straight path, and getRect reads it. Touches on the root go through the inner TouchListener,
 * which turns drags, taps and releases into calls on the TouchInterceptor given to
 * setEventListener.
 */
package com.norratia.app.view.broadcast;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Size;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.norratia.app.R;
import com.norratia.app.broadcast.ui.TouchInterceptor;
import com.norratia.app.camera.CameraPreview;
import com.norratia.app.utils.ViewUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FaceKamView {

    public static final long DEFAULT_ANIMATION_DURATION_MS = 450L;
    private static final int DEFAULT_Y_POS_DP = 32;
    private static final int DEFAULT_X_POS_DP = 32;
    /**
     * Fraction of the thumbnail size given to the status indicator, for both its height and its
     * minimum width; a 400×300 thumbnail gives height 75 and minimum width 100.
     */
    private static final float INDICATOR_SIZE_RATIO = 0.25f;

    /**
     * Scale targets read from dimension resources in initializeAnimationParams and applied by
     * setFaceKamScaleSelected.
     */
    private float mScaleUnselected;
    private float mScaleSelected;
    private float mAlphaUnselected;
    private float mAlphaSelected;
    private WindowManager mWindowManager;
    /**
     * Reused by every getRect call, so a returned Rect is overwritten by the next call; copy it to
     * keep it.
     */
    private Rect mRect;
    /**
     * Holds the overlay window's position and size; because mRoot is given these same params, the
     * width and height set in initializeFaceKamDimensions and the x and y set in setPosition all
     * land here.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Receives drag, tap and release callbacks; while it is null, TouchListener passes none of
     * them on.
     */
    TouchInterceptor mEventListener;
    private View mRoot;
    private FaceKamStatusIndicator mStatusIndicator;
    private TextureView mTextureView;
    private View mLoadingIndicator;
    private CameraPreview mCameraPreview;
    private ImageView mGenericFaceView;

    private int mUnreadMessageCount = 0;
    /**
     * Read by TouchListener.onSingleTapConfirmed; while false, taps are not passed to
     * mEventListener.
     */
    boolean mTapEnabled;

    public FaceKamView(WindowManager windowManager,
                       CameraManager cameraManager,
                       Display display,
                       Context context) {

        mWindowManager = windowManager;
        // TYPE_PHONE gives the overlay its own window above apps, and FLAG_NOT_FOCUSABLE leaves
        // key input with the window underneath.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.LEFT; //Gravity of overlay
        mParams.x = ViewUtils.dpToPx(context, DEFAULT_X_POS_DP); //Set starting position of overlay
        mParams.y = ViewUtils.dpToPx(context, DEFAULT_Y_POS_DP);

        mRect = new Rect();
        mTapEnabled = true;
        mRoot = LayoutInflater.from(context).inflate(R.layout.broadcast_facekam, null); //Inflate layout for overlay
        // Inflating with a null parent leaves the root without layout params, and
        // initializeFaceKamDimensions reads these back, so this must come first.
        mRoot.setLayoutParams(mParams); //Make overlay use the layoutParams we have set up above

        mTextureView = (TextureView)mRoot.findViewById(R.id.facekam_textureview);
        mStatusIndicator = (FaceKamStatusIndicator) mRoot.findViewById(R.id.status_indicator);
        mLoadingIndicator = mRoot.findViewById(R.id.broadcast_loading_indicator);
        mGenericFaceView = (ImageView) mRoot.findViewById(R.id.broadcast_generic_face);
        // The preview draws into mTextureView but is not started here; addFaceKamToWindow or
        // setUserFaceToBeTextureView starts it.
        mCameraPreview = new CameraPreview("FaceKam", mTextureView, cameraManager, display, context);

        initializeFaceKamDimensions();
        initializeTextureView();
        initializeIndicator();
        initializeAnimationParams(context);

        // Stays hidden until showLoadingIndicator is called.
        mLoadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call creates a new TouchListener and so a fresh GestureDetector; addFaceKamToWindow
     * calls it because removeFaceKam clears the listener.
     */
    private void addTouchListener() {
        mRoot.setOnTouchListener(new TouchListener(mRoot.getContext()));
    }

    private void initializeAnimationParams(Context context) {
        mScaleUnselected = ViewUtils.getFloatValue(context, R.dimen.broadcasting_tab_scale_down);
        mScaleSelected = ViewUtils.getFloatValue(context, R.dimen.broadcasting_tab_scale_up);
        mAlphaUnselected = ViewUtils.getFloatValue(context, R.dimen.broadcasting_tab_alpha_down);
        mAlphaSelected = ViewUtils.getFloatValue(context, R.dimen.broadcasting_tab_alpha_up);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initializeFaceKamDimensions() {
        Size faceKamSize = ViewUtils.getThumbnailSize(mWindowManager.getDefaultDisplay());
        ViewGroup.LayoutParams params = mRoot.getLayoutParams();
        params.width = faceKamSize.getWidth();
        params.height = faceKamSize.getHeight();
        mRoot.setLayoutParams(params);

        // layout params must reset.
        params = mStatusIndicator.getLayoutParams();
        params.height = (int) (faceKamSize.getHeight() * INDICATOR_SIZE_RATIO);
        mStatusIndicator.setLayoutParams(params);
        mStatusIndicator.setMinWidth((int)(faceKamSize.getWidth() * INDICATOR_SIZE_RATIO));
    }

    private void initializeIndicator() {
        // The indicator starts in the OFFLINE status.
        changeToOfflineIndicator();
    }

    /**
     * The outline is an oval fitted to the view's visible rect, and clipToOutline crops the camera
     * frames to it: a circle when the view is square, an ellipse otherwise. tmpRect is reused on
     * every outline query.
     */
    private void initializeTextureView() {

        //round textureview
        mTextureView.setOutlineProvider(new ViewOutlineProvider() {

            private Rect tmpRect = new Rect();

            @Override
            public void getOutline(View view, Outline outline) {
                view.getLocalVisibleRect(tmpRect);
                outline.setOval(tmpRect);
            }
        });
        mTextureView.setClipToOutline(true);
    }

    private void updateUnreadMessageCountText() {
        mStatusIndicator.setCount(mUnreadMessageCount);
    }

    public void addFaceKamToWindow() {
        // The touch listener is set on every add, as removeFaceKam drops it. The camera starts only
        // if addView succeeds. If addView throws IllegalStateException, start is skipped and the
        // exception is swallowed.
        addTouchListener();
        try {
            mWindowManager.addView(mRoot, mParams);
            mCameraPreview.start();
        } catch (IllegalStateException e) {
        }
    }

    public void animateTo(int destX, int destY, Animator.AnimatorListener animListener) {
        animateTo(destX, destY, animListener, DEFAULT_ANIMATION_DURATION_MS);
    }

    /**
     * ObjectAnimator.ofMultiInt with a Path calls setPosition(int, int) with each point on the
     * path, so setPosition must keep that name and signature. The path runs straight from the
     * current mParams position; moving from (100,100) to (400,500), the symmetric interpolator
     * puts the window at (250,300) at half the duration.
     */
    public void animateTo(
            int destX,
            int destY,
            Animator.AnimatorListener animListener,
            long animationDurationMs) {

        Path path = new Path();
        path.moveTo(mParams.x, mParams.y);
        path.lineTo(destX, destY);

        ObjectAnimator animator = ObjectAnimator.ofMultiInt(this, "position", path);
        animator.setDuration(animationDurationMs);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(animListener);
        animator.start();
    }

    /**
     * The indicator itself animates each status change.
     */
    public void changeToLiveIndicator() {
        mStatusIndicator.animateStatus(FaceKamStatusIndicator.Status.LIVE);
    }

    public void changeToOfflineIndicator() {
        mStatusIndicator.animateStatus(FaceKamStatusIndicator.Status.OFFLINE);
    }

    public void changeToStandbyIndicator() {
        mStatusIndicator.animateStatus(FaceKamStatusIndicator.Status.STANDBY);
    }

    /**
     * Resets the count and refreshes the indicator text right away.
     */
    public void clearUnreadMessageCount() {
        mUnreadMessageCount = 0;
        updateUnreadMessageCountText();
    }

    public Context getContext() {
        return mRoot.getContext();
    }

    /**
     * Pixel size from the resources' display metrics, which follow the current configuration.
     */
    public int getDisplayHeight() {
        return mRoot.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public int getDisplayWidth() {
        return mRoot.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public View getOverlayLayout() {
        return mRoot;
    }

    /**
     * Fills xy with the root's on-screen position; xy needs at least two elements.
     */
    public void getPosition(int[] xy) {
        mRoot.getLocationOnScreen(xy);
    }

    /**
     * Built from the window params rather than the view's measured screen location, so it shows
     * the last position set; width and height stay 0 until the root has been laid out.
     */
    public Rect getRect() {
        mRect.set(
                mParams.x,
                mParams.y,
                mParams.x + mRoot.getWidth(),
                mParams.y + mRoot.getHeight());
        return mRect;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public void hideLoadingIndicator() {
        mLoadingIndicator.setVisibility(View.GONE);
    }

    public void hideStatusIndicator() {
        mStatusIndicator.setVisibility(View.GONE);
    }

    public void incrementUnreadMessageCount() {
        // The count has no upper bound, and every change refreshes the indicator.
        mUnreadMessageCount++;
        updateUnreadMessageCountText();
    }

    /**
     * Stops the camera, drops the touch listener and detaches the window. removeView throws
     * IllegalArgumentException when the view is not attached, and swallowing it makes a repeat
     * call, or a call before addFaceKamToWindow, do nothing.
     */
    public void removeFaceKam() {
        mCameraPreview.stop();
        mRoot.setOnTouchListener(null);
        try {
            mWindowManager.removeView(mRoot);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * A disabled View does not call its OnTouchListener, so this also stops every drag, tap and
     * release callback.
     */
    public void setAllInteractionEnabled(boolean enabled) {
        mRoot.setEnabled(enabled);
    }

    public void setEventListener(TouchInterceptor eventListener) {
        mEventListener = eventListener;
    }


    /**
     * Runs a ViewPropertyAnimator on the root with its default duration; a new call replaces a
     * running scale animation.
     */
    public void setFaceKamScaleSelected(boolean isSelected) {
        if (isSelected) {
            mRoot.animate().scaleX(mScaleSelected).scaleY(mScaleSelected).start();
        }
        else {
            mRoot.animate().scaleX(mScaleUnselected).scaleY(mScaleUnselected).start();
        }
    }

    /**
     * Called directly and by animateTo's animator on every frame. An unchanged position skips the
     * window update. If the view is detached, the new x and y are still kept in mParams for the
     * next addView.
     */
    public void setPosition(int x, int y) {
        if (x != mParams.x || y != mParams.y) {
            mParams.x = x;
            mParams.y = y;
            try {
                mWindowManager.updateViewLayout(mRoot, mParams);
            }
            catch (IllegalArgumentException e) {
                //window manager already detached so that it cannot update view layout
            }
        }
    }

    public void setTapEnabled(boolean enabled) {
        mTapEnabled = enabled;
    }

    /**
     * The TextureView is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setUserFaceToBeGeneric() {

        mTextureView.setVisibility(View.INVISIBLE);
        mGenericFaceView.setVisibility(View.VISIBLE);
        mCameraPreview.stop();
    }

    /**
     * Starts the preview whether or not the window is attached.
     */
    public void setUserFaceToBeTextureView() {

        mTextureView.setVisibility(View.VISIBLE);
        mGenericFaceView.setVisibility(View.INVISIBLE);
        mCameraPreview.start();
    }

    public void showLoadingIndicator() {
        mLoadingIndicator.setVisibility(View.VISIBLE);
    }

    public void showStatusIndicator() {
        mStatusIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Serves both as the root's OnTouchListener and as the callbacks of its own GestureDetector:
     * onTouch feeds events into the detector, which calls back onDown, onScroll and
     * onSingleTapConfirmed here.
     */
    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        private GestureDetectorCompat mGestureDetector;
        private float mInitialX;
        private float mInitialY;

        public TouchListener(Context context) {
            mGestureDetector = new GestureDetectorCompat(context, this);
            mGestureDetector.setIsLongpressEnabled(false); //help detector recognize taps more often
        }

        /**
         * Returning true marks ACTION_DOWN as handled, so onTouch returns true and the root keeps
         * getting the rest of the gesture. The stored point is the touch position inside the view.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            super.onDown(e);

            mInitialX = e.getX();
            mInitialY = e.getY();

            return true;
        }

        /**
         * SimpleOnGestureListener.onScroll returns false, so the interceptor decides. Its first
         * two arguments are the raw pointer position minus the touch-down offset in the view:
         * pressing at (20,30) and dragging to raw (500,600) gives (480,570). The last two are the
         * distance since the previous scroll, truncated to int.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean val = super.onScroll(e1, e2, distanceX, distanceY);

            if (!val) {
                if (mEventListener != null) {
                    val = mEventListener.onDrag((int) (e2.getRawX() - mInitialX), (int) (e2.getRawY() - mInitialY), (int)distanceX, (int)distanceY);
                }
            }

            return val;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Parsed as (mTapEnabled && listener != null) ? onTap() : false, so a tap is
            // consumed only when taps are enabled and a listener is set.
            return mTapEnabled && (mEventListener != null) ? mEventListener.onTap() : false;
        }

        /**
         * ACTION_UP goes to onRelease first; if that returns true, the detector never sees that up
         * event and cannot complete a tap for the gesture.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            boolean val = false;

            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                if (mEventListener != null) {
                    val = mEventListener.onRelease(motionEvent);
                }
            }

            if (!val) {
                val = mGestureDetector.onTouchEvent(motionEvent);
            }
            return val;
        }
    }
}
