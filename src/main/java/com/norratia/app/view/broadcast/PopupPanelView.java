/*
 * Shows a floating broadcast panel as its own full-screen TYPE_PHONE window, holding a pager of
 * broadcast pages, a strip of mode tabs, stream counters and a status indicator. The constructor
 * inflates and binds the layout, builds the tab map and pager adapter, and then addPanelToWindow
 * must be called to attach the panel hidden and register for configuration changes. openPanel and
 * hidePanel run scale-and-fade animations guarded by four state flags, and switch the window
 * between touchable and pass-through parameters. Callbacks from the pager's pages are relayed to
 * every registered BroadcastControls listener. removePanelFromWindow cancels animations, detaches
 * the window and unbinds the views.
 */
package com.norratia.app.view.broadcast;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.adapter.BroadcastPagerAdapter;
import com.norratia.app.adapter.BroadcastViewType;
import com.norratia.app.adapter.viewholder.StreamChatUserListener;
import com.norratia.app.adapter.viewholder.BroadcastSettingsListener;
import com.norratia.app.broadcast.ui.LiveControlListener;
import com.norratia.app.broadcast.ui.BroadcastControls;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.BroadcastSettings.StreamQuality;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamMessage;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamUser;
import com.norratia.app.utils.DurationFormatter;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.SwappableIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PopupPanelView implements ComponentCallbacks, StreamChatUserListener, BroadcastSettingsListener, LiveControlListener {
    private static final int EMPTY_VALUE = 0;
    private static final int FULL_VALUE = 1;
    /**
     * Duration in milliseconds of the wrapper's grow-and-fade-in, passed to
     * ViewPropertyAnimator.setDuration.
     */
    public static final long DEFAULT_PANEL_REVEAL_ANIMATION_DURATION = 250;
    private static final int PANEL_HIDE_ANIMATION_DURATION = 250;


    /**
     * Maps a view type to its tab view. Filled from values()[1] onward, so the type with ordinal 0
     * has no tab and lookups for it return null.
     */
    private HashMap<BroadcastViewType, View> tabsHashMap;
    /**
     * landscapeRootViews holds the root's children in inflated order, which is the order used in
     * landscape; setOrderForOrientation re-adds them forward or reversed.
     */
    private ArrayList<View> tabsArrayList, landscapeRootViews;


    @Bind(R.id.broadcast_panel_viewpager) ViewPager mBroadcastPanelViewPager;
    @Bind(R.id.floating_panel_wrapper)
    ViewGroup mPanelWrapper;
    @Bind(R.id.panel_modes_container) PanelModeLayout mPanelModesContainer;
    @Bind(R.id.broadcast_panel_indicator) SwappableIndicator mStatusIndicator;
    @Bind(R.id.viewCountTextView) TextView mViewCountTextView;
    @Bind(R.id.heartCountTextView) TextView mHeartCountTextView;
    @Bind(R.id.durationTextView) TextView mDurationTextView;

    @Bind(R.id.broadcast_panel_close_button) View mPanelCloseButton;

    // tabs
    @Bind(R.id.settings_mode) View mSettingsTab;
    @Bind(R.id.stop_mode) View mStopStreamingTab;

    private BroadcastPagerAdapter mBroadcastPanelPagerAdapter;

    /**
     * Both cover the whole screen; the inactive set adds FLAG_NOT_TOUCHABLE, so touches pass
     * through to the windows below while the panel is hidden or hiding.
     */
    WindowManager.LayoutParams mActiveParams, mInactiveParams;
    LinearLayout mRoot;
    private WindowManager mWindowManager;
    private Context mContext;

    private float mScaleUnselected, mScaleSelected;
    private float mAlphaUnselected, mAlphaSelected;
    private boolean isLandscape = false;

    /**
     * The four flags track the panel's state. Each transition start sets one flag true and the
     * rest false, and each completion handler flips only its own pair, so a cancelled hide leaves
     * isHiding true until the next reveal resets it.
     */
    boolean isRevealing = false;
    boolean isRevealed = false;
    boolean isHiding = false;
    boolean isHidden = true;
    /**
     * The wrapper animation last started. It is cancelled before a new one starts, and its
     * listener's mCancelled flag then skips that animation's state changes.
     */
    ViewPropertyAnimator mCurrentAnimation = null;

    /**
     * Orientation last applied to the layout; onConfigurationChanged acts only when the new value
     * differs from it.
     */
    private int mPhoneOrientation = Configuration.ORIENTATION_UNDEFINED;
    private int mPanelPivotX = 0;
    private int mPanelPivotY = 0;

    /**
     * Listeners that receive every relayed panel event. Being a Set, adding the same listener
     * twice delivers events to it once.
     */
    Set<BroadcastControls> mEventListeners = new HashSet<>();

    /**
     * Set by initializeChatPanelWith. While it stays null the duration runnable writes nothing and
     * does not reschedule itself.
     */
    Long mStartTime = null;

    // Update the duration time
    Runnable mDurationUpdateRunnable = new Runnable() {
        private static final int UPDATE_FREQUENCY_MS = 1000;

        @Override
        public void run() {
            if (mStartTime != null) {
                long elapsed = System.currentTimeMillis() - mStartTime;
                mDurationTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, elapsed));

                // continue updating
                mDurationTextView.removeCallbacks(mDurationUpdateRunnable);
                mDurationTextView.postDelayed(mDurationUpdateRunnable, UPDATE_FREQUENCY_MS);
            }
        }
    };

    /**
     * Inflating with a null parent leaves mRoot without layout params until the window manager
     * adds it. The two parameter sets differ only in hardware acceleration versus not-touchable.
     */
    public PopupPanelView(Context context, WindowManager windowManager, BroadcastSettings broadcastSettings) {
        mContext = context;
        mWindowManager = windowManager;

        mActiveParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        mInactiveParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        mRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.broadcast_floating_panel, null);
        // Binding has to happen before initializeViews, which reads the bound tab, pager and text
        // views.
        ButterKnife.bind(this, mRoot);

        initializeViews(broadcastSettings);
    }

    /**
     * In landscape the root lays its children out horizontally, and the tab strip becomes a
     * vertical column filling the height; portrait is the reverse. Each tab is then sized to the
     * display-derived thumbnail size. Pivots are recomputed and the adapter is told the new
     * orientation.
     */
    private void adjustOrientation(int newOrientation) {
        isLandscape = newOrientation == Configuration.ORIENTATION_LANDSCAPE;
        // Reordering comes first, so the child order matches the orientation set on the next line.
        setOrderForOrientation(isLandscape);
        mRoot.setOrientation(isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        mPanelModesContainer.setOrientation(isLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams layoutParams = mPanelModesContainer.getLayoutParams();

        layoutParams.width = isLandscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

        mPanelModesContainer.setLayoutParams(layoutParams);

        Size kamSize = ViewUtils.getThumbnailSize(mWindowManager.getDefaultDisplay());
        for(int i = 0; i < mPanelModesContainer.getChildCount(); i++) {
            View child = mPanelModesContainer.getChildAt(i);
            layoutParams = child.getLayoutParams();
            layoutParams.width = kamSize.getWidth();
            layoutParams.height = kamSize.getHeight();
            child.setLayoutParams(layoutParams);
        }

        calculatePanelPivotXY();

        mBroadcastPanelPagerAdapter.onDeviceOrientationChanged(newOrientation);
    }

    /**
     * Pivots come from the wrapper's current laid-out size, and that size is 0 before the first
     * layout pass. Example: a 1000x600 wrapper in landscape gives pivot (1000, 100), the right
     * edge near the top. A 600x1000 wrapper in portrait gives (120, 0).
     */
    private void calculatePanelPivotXY() {
        mPanelPivotX = mPanelWrapper.getWidth();
        mPanelPivotY = mPanelWrapper.getHeight();

        if (isLandscape) {
            // near top
            mPanelPivotY = 1 * mPanelPivotY / 6;
        } else {
            mPanelPivotX /= 5;
            mPanelPivotY = 0;
        }
    }

    /**
     * Tab scale and alpha values for the selected and unselected states are read from dimension
     * resources. mutate() gives each tab background its own drawable state, so the tint does not
     * spread to other users of the same resource.
     */
    private void initializeViews(BroadcastSettings broadcastSettings) {
        mScaleUnselected = ViewUtils.getFloatValue(mContext, R.dimen.broadcasting_tab_scale_down);
        mScaleSelected = ViewUtils.getFloatValue(mContext, R.dimen.broadcasting_tab_scale_up);
        mAlphaUnselected = ViewUtils.getFloatValue(mContext, R.dimen.broadcasting_tab_alpha_down);
        mAlphaSelected = ViewUtils.getFloatValue(mContext, R.dimen.broadcasting_tab_alpha_up);

        tabsArrayList = new ArrayList<>();
        tabsArrayList.add(mSettingsTab);
        tabsArrayList.add(mStopStreamingTab);

        mSettingsTab.getBackground().mutate().setColorFilter(mContext.getResources().getColor(R.color.broadcastingPanelBackground), PorterDuff.Mode.MULTIPLY);
        mStopStreamingTab.getBackground().mutate().setColorFilter(mContext.getResources().getColor(R.color.broadcastingRed), PorterDuff.Mode.MULTIPLY);

        tabsHashMap = new HashMap<>();
        // i runs from 1 to 2: values()[1] maps to the settings tab and values()[2] to the stop
        // tab.
        for (int i = 1; i <= tabsArrayList.size(); i++) {
            tabsHashMap.put(BroadcastViewType.values()[i], tabsArrayList.get(i - 1));
        }

        mBroadcastPanelPagerAdapter = new BroadcastPagerAdapter(broadcastSettings, this, this, this);
        mBroadcastPanelViewPager.setAdapter(mBroadcastPanelPagerAdapter);
        // Setting the limit to the number of view types keeps every page alive when it is off
        // screen.
        mBroadcastPanelViewPager.setOffscreenPageLimit(BroadcastViewType.values().length);

        landscapeRootViews = new ArrayList<>();
        // Captured once, straight after inflation; later reorderings reuse this list instead of
        // reading the root again.
        for(int i = 0; i < mRoot.getChildCount(); i++) {
            landscapeRootViews.add(mRoot.getChildAt(i));
        }

        // The panel starts with its counters hidden and without the stop-streaming page.
        // setIsStopStreamingViewPresent needs the adapter, so it must follow the adapter's
        // creation above.
        setStreamStatVisibility(View.GONE);
        setIsStopStreamingViewPresent(false);
    }

    /**
     * Hiding runs in two stages. The tab strip hides itself first; when it reports onHidden, the
     * wrapper shrinks and fades to 0 around its pivot. The pivot is the one from the last
     * calculation and is not recomputed here. Calls made while already hiding are ignored.
     */
    private void setupHideAnimation(final Animator.AnimatorListener animatorListener) {
        if (!isHiding) {
            // position can change depending on orientation
            mPanelWrapper.setPivotX(mPanelPivotX);
            mPanelWrapper.setPivotY(mPanelPivotY);

            isHiding = true;
            isHidden = false;
            isRevealing = false;
            isRevealed = false;

            // Cancelling a running reveal makes its end handler skip revealing the tabs, though
            // that handler still applies the active window params.
            if (mCurrentAnimation != null) {
                mCurrentAnimation.cancel();
            }

            mPanelModesContainer.hide(new PanelModeLayout.AnimationListener() {
                @Override
                public void onRevealed() {}

                @Override
                public void onRevealing() {}

                // Only onHidden starts the wrapper animation; the other strip callbacks are
                // intentionally empty.
                @Override
                public void onHidden() {
                    // fade out panel
                    mCurrentAnimation =
                            mPanelWrapper.
                                    animate()
                                    .setDuration(PANEL_HIDE_ANIMATION_DURATION)
                                    .setInterpolator(new AccelerateInterpolator(1.5f))
                                    .setListener(new Animator.AnimatorListener() {
                                        private boolean mCancelled = false;
                                        @Override
                                        public void onAnimationCancel(Animator animator) {
                                            mCancelled = true;
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // After a cancel, the root stays visible, the flags
                                            // stay at hiding, and the caller's listener is not
                                            // called.
                                            if (!mCancelled) {
                                                isHiding = false;
                                                isHidden = true;
                                                mRoot.setVisibility(View.INVISIBLE);

                                                if (animatorListener != null) {
                                                    animatorListener.onAnimationEnd(animation);
                                                }
                                            }

                                            mPanelWrapper.clearAnimation();
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // Switching to the inactive params as soon as the fade
                                            // starts lets touches pass through to the windows
                                            // below while the panel is still visible.
                                            for (BroadcastControls controls : mEventListeners) {
                                                controls.hideOverlay();
                                            }

                                            updateViewLayout(mInactiveParams);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {}
                                    })
                                    .scaleX(0.0f)
                                    .scaleY(0.0f)
                                    .alpha(0.0f);

                    mCurrentAnimation.start();
                }

                @Override
                public void onHiding() {
                }
            });

        }
    }

    /**
     * Grows the wrapper from its current scale and alpha to full size around a freshly computed
     * pivot. When that finishes uncancelled, the tab strip is revealed, and its onRevealed moves
     * the pager to the requested view type and marks the panel revealed. Calls made while already
     * revealing are ignored.
     */
    private void setupRevealAnimation(final BroadcastViewType view) {
        if (!isRevealing) {
            for (BroadcastControls controls : mEventListeners) {
                controls.hideControls();
            }

            calculatePanelPivotXY();

            isRevealing = true;
            isRevealed = false;
            isHiding = false;
            isHidden = false;

            mRoot.setVisibility(View.VISIBLE);
            mRoot.setClickable(true);

            mPanelWrapper.setPivotX(mPanelPivotX);
            mPanelWrapper.setPivotY(mPanelPivotY);

            // The tab strip stays invisible while the wrapper grows and is shown only once the
            // growth ends.
            mPanelModesContainer.setVisibility(View.INVISIBLE);

            if (mCurrentAnimation != null) {
                mCurrentAnimation.cancel();
            }
            mCurrentAnimation = mPanelWrapper.animate()
                .setDuration(DEFAULT_PANEL_REVEAL_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator(1.5f))
                .setListener(new Animator.AnimatorListener() {
                    private boolean mCancelled = false;
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!mCancelled) {
                            mPanelModesContainer.setVisibility(View.VISIBLE);
                            mPanelModesContainer.reveal(new PanelModeLayout.AnimationListener() {
                                @Override
                                public void onRevealed() {
                                    // The page is chosen by the type's ordinal. At position 0 the
                                    // tab scaling is skipped, which matches the absence of a tab
                                    // for ordinal 0 in tabsHashMap.
                                    mBroadcastPanelViewPager.setCurrentItem(view.ordinal());
                                    int position = mBroadcastPanelViewPager.getCurrentItem();
                                    if (position != 0) {
                                        scalePanelPagerTabs(position);
                                    }

                                    isRevealed = true;
                                    isRevealing = false;

                                    // Listeners are told to show the overlay only after both
                                    // stages have completed.
                                    for (BroadcastControls controls : mEventListeners) {
                                        controls.showOverlay();
                                    }
                                }

                                @Override
                                public void onRevealing() {}

                                @Override
                                public void onHidden() {}

                                @Override
                                public void onHiding() {}
                            });
                        }

                        // This runs whether or not the animation was cancelled.
                        updateViewLayout(mActiveParams);
                        mPanelWrapper.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mCancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                })
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f);

            mCurrentAnimation.start();
        }
    }

    /**
     * Posting the duration runnable here starts the one-second timer on the first stats update;
     * later posts are collapsed by the runnable itself.
     */
    private void updateStreamStats(int viewers, int hearts) {
        mViewCountTextView.setText(TextFormatter.formatWithCommas(viewers));
        mHeartCountTextView.setText(TextFormatter.formatWithCommas(hearts));

        mDurationTextView.post(mDurationUpdateRunnable);
    }

    /**
     * System UI flags are set again after every window parameter change, keeping the panel
     * full-screen and immersive.
     */
    final void updateViewLayout(WindowManager.LayoutParams params) {
        mWindowManager.updateViewLayout(mRoot, params);
        mRoot.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Listeners are accepted only while the adapter exists, so additions after
     * removePanelFromWindow are ignored.
     */
    public void addEventListener(BroadcastControls controls) {
        if (mBroadcastPanelPagerAdapter != null) {
            mEventListeners.add(controls);
        }
    }

    public void addPanelOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        mBroadcastPanelViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Adds the panel to the window, starting out hidden.
     */
    public void addPanelToWindow() {
        // Must be called once after construction and before openPanel. The wrapper starts at scale
        // 0 and alpha 0, so the first reveal grows from nothing. The window is added with the
        // pass-through params.
        mPhoneOrientation = mContext.getResources().getConfiguration().orientation;
        adjustOrientation(mPhoneOrientation);

        mRoot.setVisibility(View.INVISIBLE);
        mPanelWrapper.setAlpha(0.0f);
        mPanelWrapper.setScaleX(0.0f);
        mPanelWrapper.setScaleY(0.0f);

        mPanelModesContainer.setVisibility(View.INVISIBLE);

        isHidden = true;
        isHiding = false;
        isRevealing = false;
        isRevealed = false;

        mContext.registerComponentCallbacks(this);
        mWindowManager.addView(mRoot, mInactiveParams);
    }

    public void addStreamEventMessage(StreamMessage message, boolean shouldHighlight) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.addChatMessage(message, shouldHighlight);
        }
    }

    /**
     * Only asks the listeners to show their controls; this method does not animate the panel.
     */
    @OnClick(R.id.broadcast_panel_close_button)
    void closePanel() {
        for (BroadcastControls controls : mEventListeners) {
            controls.showControls();
        }
    }

    public Context getContext() {
        return mRoot.getContext();
    }

    /**
     * Returns null instead of throwing when the pager position has no matching enum entry, and
     * also when the pager field has been cleared by unbinding.
     */
    public BroadcastViewType getCurrentPanelViewType() {
        BroadcastViewType viewType = null;

        try {
            viewType = BroadcastViewType.values()[mBroadcastPanelViewPager.getCurrentItem()];
        } catch (Exception ignore) {}

        return viewType;
    }

    public LinearLayout getPanelRootLayout() {
        return mRoot;
    }

    /**
     * getRealSize reports the full physical display, including areas taken by system bars, so the
     * rectangle spans the whole screen from (0, 0).
     */
    public void getViewRect(Rect rect) {
        rect.left = 0;
        rect.top = 0;

        Display d = mWindowManager.getDefaultDisplay();

        Point size = new Point();
        d.getRealSize(size);

        rect.right = size.x;
        rect.bottom = size.y;
    }

    /**
     * The keyboard is hidden on every call. If the panel is already hidden or hiding, no animation
     * starts and animatorListener is never called.
     */
    public void hidePanel(final Animator.AnimatorListener animatorListener) {
        KeyboardUtils.hideKeyboard(mRoot, mContext);

        if (!isHiding && !isHidden) {
            setupHideAnimation(animatorListener);
        }
    }

    /**
     * Starts the broadcast clock. The duration text begins updating only once updateStreamStats
     * posts the runnable.
     */
    public void initializeChatPanelWith(String chatId) {
        mBroadcastPanelPagerAdapter.setChatStreamId(chatId);
        mStartTime = System.currentTimeMillis();
    }

    public boolean isHiding() {
        return isHiding;
    }

    /**
     * True only after both reveal stages have finished, not while the reveal is still animating.
     */
    public boolean isOpen() {
        return mRoot != null && isRevealed;
    }

    public boolean isVisible() {
        return mRoot != null && mRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * This and the other listener callbacks below pass each event unchanged to every registered
     * BroadcastControls.
     */
    @Override
    public void onBroadcastTitleUpdated(String title) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onBroadcastTitleUpdated(title);
        }
    }

    /**
     * [ComponentCallbacks] Detect orientation changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only orientation changes matter. The root's current window params, whichever set was
        // applied last, are re-applied so the window relayouts. mPhoneOrientation is updated last,
        // after the layout work.
        if (newConfig.orientation != mPhoneOrientation) {
            adjustOrientation(newConfig.orientation);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mRoot.getLayoutParams();
            updateViewLayout(params);
            mPhoneOrientation = newConfig.orientation;
        }
    }

    @Override
    public void onFaceKamEnabled(boolean enabled) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onFaceKamEnabled(enabled);
        }
    }

    @Override
    public void onGoLiveClicked() {
        for (BroadcastControls controls : mEventListeners) {
            controls.onGoLiveClicked();
        }
    }

    /**
     * Required by ComponentCallbacks; nothing is released here.
     */
    @Override
    public void onLowMemory() {
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onMicrophoneEnabled(enabled);
        }
    }

    @Override
    public void onQualitySelected(StreamQuality quality) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onQualitySelected(quality);
        }
    }

    @Override
    public void onStopStreamingClicked() {
        for (BroadcastControls controls : mEventListeners) {
            controls.onStopStreamingClicked();
        }
    }

    @Override
    public void onStreamChatUserClick(String streamId, StreamUser user) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onStreamChatUserClick(streamId, user);
        }
    }

    @Override
    public void onTwitterAutoShareEnabled(boolean enabled) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onTwitterAutoShareEnabled(enabled);
        }
    }

    @Override
    public void onUpdateClicked() {
        for (BroadcastControls controls : mEventListeners) {
            controls.onUpdateClicked();
        }
    }

    @Override
    public void onWifiOnlyEnabled(boolean enabled) {
        for (BroadcastControls controls : mEventListeners) {
            controls.onWifiOnlyEnabled(enabled);
        }
    }

    /**
     * Starts a reveal only from the hidden or hiding state; a running hide is cancelled by
     * setupRevealAnimation.
     */
    public void openPanel(BroadcastViewType viewType) {
        if (isHiding || isHidden) {
            setupRevealAnimation(viewType);
        }
    }

    /**
     * A tap on the tab strip counts only once the panel is fully revealed.
     */
    @OnClick(R.id.panel_modes_container)
    public void panelClick() {
        if (isRevealed) {
            for (BroadcastControls controls : mEventListeners) {
                controls.showControls();
            }
        }
    }

    public void purgeChatsFromUser(String streamUserId) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.setChatUserId(streamUserId);
        }
    }

    /**
     * Completely remove the view from the window manager, essentially "deleting" the object from existence.
     */
    public void removePanelFromWindow() {
        try {
            // A running reveal is cancelled while the root is still attached, because its end
            // handler updates the root's window params.
            if (mCurrentAnimation != null) {
                // Cancelling sets the reveal listener's mCancelled flag, so its tab reveal is
                // skipped.
                mCurrentAnimation.cancel();
            }

            // If removeView throws IllegalArgumentException, none of the teardown below it runs.
            mWindowManager.removeView(mRoot);
            mContext.unregisterComponentCallbacks(this);
            // A running hide or reveal of the mode tabs is stopped, because its end handler would
            // use the views unbound below.
            mPanelModesContainer.cancel();

            mDurationTextView.removeCallbacks(mDurationUpdateRunnable);

            // After this, mRoot and the adapter are null, so isOpen and isVisible return false.
            // Methods that use the adapter or pager without a null check, such as
            // initializeChatPanelWith or setCurrentBroadcastTitle, must not be called after
            // removal.
            tabsArrayList.clear();
            landscapeRootViews.clear();
            tabsHashMap.clear();
            mEventListeners.clear();
            mBroadcastPanelPagerAdapter = null;

            mRoot = null;

            // Unbinding nulls every bound view field, which is why the status indicator setters
            // check for null.
            ButterKnife.unbind(this);
            isLandscape = false;
        } catch (IllegalArgumentException ignored) {
            // view has already been removed from the window manager
        }
    }

    /**
     * Animates every tab that has a map entry to the unselected scale and alpha; the type with
     * ordinal 0 has none and is skipped.
     */
    public void resetScale() {
        BroadcastViewType[] tabs = BroadcastViewType.values();
        View tab;
        for (BroadcastViewType tabView : tabs) {
            tab = tabsHashMap.get(tabView);

            if (tab != null) {
                tab.animate().scaleX(mScaleUnselected).scaleY(mScaleUnselected).alpha(mAlphaUnselected).start();
            }
        }
    }

    /**
     * This is used to animate the panel mode views
     */
    public void scalePanelPagerTabs(int position) {
        BroadcastViewType viewType = mBroadcastPanelPagerAdapter.getViewType(position);
        switch (viewType) {
            case CHAT:
                setScaleForView(BroadcastViewType.CHAT);
                break;
            case SETTINGS:
                setScaleForView(BroadcastViewType.SETTINGS);
                break;
            case STOP_STREAMING:
                setScaleForView(BroadcastViewType.STOP_STREAMING);
                break;
            default:
                break;
        }
    }

    public void setActionButtonEnabled(boolean isEnabled) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.setSettingsEnabled(isEnabled);
        }
    }

    public void setActionButtonText(int textResId) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.setSettingsMessageResId(textResId);
        }
    }

    public void setAllInteractionsEnabled(boolean active) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.setAllPanelsEnabled(active);
        }
    }

    public void setCurrentBroadcastTitle(String title) {
        mBroadcastPanelPagerAdapter.setBroadcastTitle(title);
    }

    public void setCurrentPanelViewType(BroadcastViewType viewType) {
        mBroadcastPanelViewPager.setCurrentItem(viewType.ordinal());
    }

    /**
     * When the stop page is removed while it is showing, the pager first moves to the settings
     * page. The tab is set to GONE rather than INVISIBLE, so the strip closes the gap it leaves.
     */
    public void setIsStopStreamingViewPresent(boolean shouldShowStopStreaming) {
        mBroadcastPanelPagerAdapter.setStreamTabPresent(shouldShowStopStreaming);

        if (!shouldShowStopStreaming) {
            int currentPosition = mBroadcastPanelViewPager.getCurrentItem();

            if (mBroadcastPanelPagerAdapter.getViewType(currentPosition) == BroadcastViewType.STOP_STREAMING) {
                mBroadcastPanelViewPager.setCurrentItem(BroadcastViewType.SETTINGS.ordinal());
            }
        }

        mPanelModesContainer.findViewById(R.id.stop_mode).setVisibility(shouldShowStopStreaming ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: inflated children [A, B] are re-added as A, B in landscape and as B, A in portrait.
     */
    public void setOrderForOrientation(boolean isLandscape) {
        mRoot.removeAllViews();
        if(isLandscape) {
            for(int i = 0; i < landscapeRootViews.size(); i++) {
                mRoot.addView(landscapeRootViews.get(i));
            }
        } else {
            for(int i = landscapeRootViews.size() - 1; i >= 0; i--) {
                mRoot.addView(landscapeRootViews.get(i));
            }
        }
    }

    public void setQualitySettingsEnabled(boolean isEnabled) {
        if (mBroadcastPanelPagerAdapter != null) {
            mBroadcastPanelPagerAdapter.setSettingsActive(isEnabled);
        }
    }

    /**
     * The tab for view is animated to the selected scale and alpha, and every other mapped tab to
     * the unselected values. Types without a map entry are skipped.
     */
    public void setScaleForView(BroadcastViewType view) {
        BroadcastViewType[] tabs = BroadcastViewType.values();
        View tab;
        for (BroadcastViewType tabView : tabs) {
            tab = tabsHashMap.get(tabView);

            if (tab != null) {
                if (tabView == null || tabView == view) {
                    tab.animate().scaleX(mScaleSelected).scaleY(mScaleSelected).alpha(mAlphaSelected).start();
                } else {
                    tab.animate().scaleX(mScaleUnselected).scaleY(mScaleUnselected).alpha(mAlphaUnselected).start();
                }
            }
        }
    }

    public void setStatusIndicatorLive() {
        if (mStatusIndicator != null) {
            mStatusIndicator.setState(SwappableIndicator.State.LIVE);
        }
    }

    public void setStatusIndicatorOffline() {
        if (mStatusIndicator != null) {
            mStatusIndicator.setState(SwappableIndicator.State.OFFLINE);
        }
    }

    public void setStatusIndicatorStandby() {
        if (mStatusIndicator != null) {
            mStatusIndicator.setState(SwappableIndicator.State.STANDBY);
        }
    }

    /**
     * All three counters are shown or hidden together.
     */
    public void setStreamStatVisibility(int visibility) {
        mViewCountTextView.setVisibility(visibility);
        mHeartCountTextView.setVisibility(visibility);
        mDurationTextView.setVisibility(visibility);
    }

    /**
     * Tab clicks select the page at the type's ordinal.
     */
    @OnClick(R.id.settings_mode)
    public void settingsModeClick() {
        mBroadcastPanelViewPager.setCurrentItem(BroadcastViewType.SETTINGS.ordinal());
    }

    @OnClick(R.id.stop_mode)
    public void stopStreamingModeClick() {
        mBroadcastPanelViewPager.setCurrentItem(BroadcastViewType.STOP_STREAMING.ordinal());
    }

    public void updateSettingsViews(BroadcastSettings settings) {
        mBroadcastPanelPagerAdapter.updateSettings(settings);
    }

    /**
     * Both stream models feed the same counters; only their field names differ.
     */
    public void updateStreamStatsFrom(Stream stream) {
        updateStreamStats(stream.current_viewers_count, stream.heart_count);
    }

    public void updateStreamStatsFrom(SocketStream stream) {
        updateStreamStats(stream.currentViewerCount, stream.heartCount);
    }
}
