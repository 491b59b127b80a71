/*
 * Drives the floating faceKam bubble during a broadcast. It reacts to drag, release and tap
 * callbacks, opens and collapses the panel pager, and moves the bubble between corners. Dropping
 * the bubble on the trash target stops capture, or first asks before stopping a broadcast. The
 * constructor registers this object with the faceKam view, panel, capture service and panel
 * layout; attachToWindow registers for configuration changes, initPanel registers a
 * close-system-dialogs receiver, and releaseResources or detach undo these. The trash hover fields
 * are shared between onDrag, onRelease and onConfigurationChanged.
 */
package com.norratia.app.broadcast.control;

import android.animation.Animator;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.norratia.app.R;
import com.norratia.app.adapter.BroadcastViewType;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.broadcast.ui.BroadcastControls;
import com.norratia.app.broadcast.ui.TouchInterceptor;
import com.norratia.app.receiver.SystemDialogReceiver;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.service.CaptureListener;
import com.norratia.app.utils.KeyboardUtils;

public class BroadcastPresenter implements ComponentCallbacks,
        ViewPager.OnPageChangeListener,
        TouchInterceptor,
        BroadcastControls,
        CaptureListener {
    private static final String TAG = BroadcastPresenter.class.getSimpleName();

    /**
     * Package-private; AttachedLayoutListener reads view and lastOrientation directly.
     */
    BroadcastSessionHolder model;
    FaceKamPanelController view;
    /**
     * Stays UNDEFINED until attachToWindow reads the real orientation.
     */
    int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Non-null only while a receiver registered by initPanel is in place.
     */
    SystemDialogReceiver statusReceiver;

    // Used for state management of the trash view
    private Rect trashRect;
    /**
     * Remembers whether the previous drag event overlapped the trash, so the scale-up and
     * scale-down animations run once per entry and exit instead of on every move.
     */
    private boolean wasIntersectingTrash;
    /**
     * Set once the 450 ms reveal has fired, which stops further timing until the drag ends.
     */
    private boolean trashRevealed;
    private long hoverStartTime;

    public BroadcastPresenter(BroadcastSessionHolder model,
                              FaceKamPanelController view) {
        this.model = model;
        this.view = view;
        this.view.faceKamView.setEventListener(this);
        this.view.panelView.addPanelOnPageChangeListener(this);

        this.trashRect = new Rect();
        this.wasIntersectingTrash = false;
        this.hoverStartTime = 0;
        this.trashRevealed = false;

        if (model.broadcastSettings.isFaceKamEnabled()) {
            this.view.faceKamView.setUserFaceToBeTextureView();
        } else {
            this.view.faceKamView.setUserFaceToBeGeneric();
        }

        // new Handler() binds to the calling thread's Looper, so capture callbacks arrive on the
        // thread that built the presenter, and that thread must have a Looper.
        this.model.captureService.addListener(new Handler(), this);

        // Every new presenter logs a standby start; onRelease logs the matching standby end when
        // the bubble is trashed while not capturing.
        BroadcastAnalytics.create(model.captureSettings, model.broadcastSettings).onStandbyStart();

        // Reposition the faceKam whenever the panel layout changes.
        this.view.panelView.getPanelRootLayout()
                .addOnLayoutChangeListener(new AttachedLayoutListener(this));

        this.view.panelView.addEventListener(this);
    }

    /**
     * Scales the duration with the square root of the distance as a fraction of the display.
     * Moving 540 px on a 1080 px wide display gives 450 * sqrt(0.5), about 318 ms. The larger of
     * the horizontal and vertical times is used, so a full-display move takes 450 ms.
     */
    private long getAnimationDuration(int left, int top) {
        final int maxDurationMs = 450;

        int[] coords = new int[2];
        view.faceKamView.getPosition(coords);
        int diffX = Math.abs(left - coords[0]);
        int diffY = Math.abs(top - coords[1]);
        final double normX = (double) diffX / (double) view.faceKamView.getDisplayWidth();
        final double normY = (double) diffY / (double) view.faceKamView.getDisplayHeight();
        final long durationX = (long) (maxDurationMs * Math.sqrt(normX));
        final long durationY = (long) (maxDurationMs * Math.sqrt(normY));
        return Math.max(durationX, durationY);
    }

    /**
     * Places a rect the size of the faceKam inside panelRect at the requested corner, inset by
     * broadcastItemSeparation on both axes. For example, a 200 px square in a 1080 x 1920 panel
     * with a 16 px margin at TOP_RIGHT lands at (864, 16). ORIGINAL ignores panelRect and returns
     * the location saved by minimizeToCorner.
     */
    Point computeCornerPosition(Rect panelRect, PanelPosition corner) {
        Rect rect = view.faceKamView.getRect();

        Resources res = view.faceKamView.getContext()
                .getResources();
        int margin = res.getDimensionPixelSize(R.dimen.broadcastItemSeparation);

        int gravity;
        switch (corner) {
            case TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;

            case ORIGINAL:
                int left = model.faceKamState.getPreviousLocationX();
                int top = model.faceKamState.getPreviousLocationY();

                return new Point(left, top);

            default:
                gravity = Gravity.TOP | Gravity.LEFT;
        }

        // apply a simple gravity to size + offset
        Gravity.apply(gravity, rect.width(), rect.height(), panelRect, margin, margin, rect);
        return new Point(rect.left, rect.top);
    }

    /**
     * Uses the panel view's current bounds as the container.
     */
    private Point getCornerPosition(PanelPosition corner) {
        Rect panelRect = new Rect();
        view.panelView.getViewRect(panelRect);

        return computeCornerPosition(panelRect, corner);
    }

    private void showStopDialog(Context context) {
        view.trashView.hideTrashView();

        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setTitle(R.string.stopBroadcasting)
                .setMessage(R.string.stopBroadcastingDialogText)
                .setPositiveButton(R.string.broadcastStopStream,
                        new ConnectionErrorDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .create();
        // TYPE_SYSTEM_ALERT makes the dialog a system overlay window so it can appear over other
        // apps, which needs the system alert window permission.
        dialog.getWindow()
                .setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    void animateToCorner(PanelPosition corner, Animator.AnimatorListener listener) {
        Point point = getCornerPosition(corner);
        long durationMs = getAnimationDuration(point.x, point.y);
        view.faceKamView.animateTo(point.x, point.y, listener, durationMs);
    }

    /**
     * Figures out which panel to initialize the view pager to based on current capture state
     */
    final void initPanel() {
        // NOT_CAPTURING opens the settings page; any other capture state, transitions included,
        // opens chat.
        BroadcastViewType viewType = model.captureSettings.getState() == CaptureSettings.State.NOT_CAPTURING
                ? BroadcastViewType.SETTINGS : BroadcastViewType.CHAT;
        view.showPanel(viewType);

        // register the "close system dialog" to manually collapse the faceKam
        unregisterStatusReceiver();

        // Any earlier receiver was unregistered just above, so repeated initPanel calls keep
        // exactly one receiver registered.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        statusReceiver = new SystemDialogReceiver(this);
        view.faceKamView.getContext().registerReceiver(statusReceiver, mIntentFilter);
    }

    /**
     * Returns false whenever the trash is closed, wherever the faceKam is; trashRect is reused so
     * no Rect is allocated per drag event.
     */
    private boolean isOverTrash() {
        boolean result = false;
        if (view.trashView.isOpen()) {
            view.trashView.getTrashViewRect(trashRect);
            result = Rect.intersects(view.faceKamView.getRect(), trashRect);
        }

        return result;
    }

    final void releaseResources() {
        // Undoes the component-callbacks registration made in attachToWindow.
        view.faceKamView.getContext()
                .unregisterComponentCallbacks(this);
        unregisterStatusReceiver();
        view.faceKamView.removeFaceKam();
        view.trashView.removeTrashView();
    }

    /**
     * Checking for null and clearing the field afterwards keeps a second call from unregistering
     * twice, which Android rejects with IllegalArgumentException.
     */
    final void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            view.faceKamView.getContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Call when the broadcaster is ready to attach the faceKam to the window
     */
    public void attachToWindow() {
        // Reading the orientation here gives onConfigurationChanged a real baseline, so the first
        // rotation is compared against the orientation at attach time.
        view.faceKamView.addFaceKamToWindow();
        lastOrientation = view.faceKamView.getContext()
                .getResources()
                .getConfiguration().orientation;
        view.faceKamView.getContext()
                .registerComponentCallbacks(this);

    }

    @Override
    public boolean onDrag(int x, int y, int dx, int dy) {
        // Starting a drag while the panel is open closes the panel and restores the status
        // indicator.
        if (view.panelView.isOpen()) {
            // dragging the faceKam closes an open panel
            view.faceKamView.showStatusIndicator();
            view.panelView.setScaleForView(null);
            view.panelView.hidePanel(null);
        }

        view.faceKamView.setPosition(x, y);

        // reveal the trash only after 450 ms of dragging
        if (view.trashView.isOpen()) {
            view.trashView.showTrashView();
        } else if (!trashRevealed) {
            // A value of 0 means no drag is being timed. onRelease and orientation changes
            // set it back to 0.
            if (hoverStartTime == 0) {
                hoverStartTime = System.currentTimeMillis();
            }

            // For example, the first move at t = 1000 ms stores 1000; a move at 1460 ms exceeds
            // 450 and reveals the trash, after which trashRevealed skips the timer.
            if (System.currentTimeMillis() - hoverStartTime > 450) {
                trashRevealed = true;
                view.trashView.showTrashView();
            }
        }

        // scale up/down trash accordingly
        boolean isIntersectingWithTrash = isOverTrash();
        if (isIntersectingWithTrash && !wasIntersectingTrash) {
            view.trashView.trashAnimationScaleUp();
            wasIntersectingTrash = true;
        } else if (!isIntersectingWithTrash && wasIntersectingTrash) {
            view.trashView.trashAnimationScaleDown();
            wasIntersectingTrash = false;
        }

        // Every drag event is consumed.
        return true;
    }

    @Override
    public boolean onRelease(MotionEvent event) {
        // A release is consumed only when the trash was open. The hover state is reset either way,
        // so the next drag restarts the 450 ms timer.
        boolean consumed = false;
        if (view.trashView.isOpen()) {
            view.trashView.hideTrashView();
            if (isOverTrash()) {
                CaptureSettings.State currentState = model.captureSettings.getState();
                // While capturing or about to capture, the user is asked first. Otherwise the
                // window views are removed, capture is stopped and standby end is logged at once.
                if (currentState == CaptureSettings.State.CAPTURING
                        || currentState == CaptureSettings.State.TRANSITION_TO_CAPTURE) {
                    showStopDialog(view.faceKamView.getContext());
                } else {
                    releaseResources();
                    model.captureService.stopCapture();
                    BroadcastAnalytics.create(model.captureSettings, model.broadcastSettings).onStandbyEnd();
                }
            }

            consumed = true;
        }

        // reset the hover state
        hoverStartTime = 0;
        trashRevealed = false;

        return consumed;
    }

    public void detach() {
        // Removes this presenter as a capture listener, then releases the window views and
        // receivers.
        this.model.captureService.removeListener(this);

        // release any resources related to broadcasting
        releaseResources();
    }

    /**
     * A tap when the panel is closed moves the bubble to the corner and opens the panel. When the
     * panel is open, the tap first switches it to chat, and a tap while chat is showing collapses
     * the panel.
     */
    @Override
    public boolean onTap() {
        // The faceKam was tapped.
        if (!view.panelView.isOpen()) {
            minimizeToCorner();
        } else if (view.panelView.getCurrentPanelViewType() != BroadcastViewType.CHAT) {
            view.panelView.setCurrentPanelViewType(BroadcastViewType.CHAT);
        } else {
            collapsePanel();
        }

        // Consumes the tap event.
        return true;
    }

    /**
     * Move the floating button to a corner and open the panel.
     */
    public void minimizeToCorner() {
        // The status indicator stays hidden until capture runs; collapsePanel and onDrag show it
        // again.
        if (!model.captureService.isCapturing()) {
            // -- hide the status indicator until capture has started
            view.faceKamView.hideStatusIndicator();
        }

        // -- remember the current position so the faceKam can return to it
        int[] coords = new int[2];
        view.faceKamView.getPosition(coords);
        // Saved here so computeCornerPosition with ORIGINAL can return the bubble to where it was.
        model.faceKamState.setPreviousLocationX(coords[0]);
        model.faceKamState.setPreviousLocationY(coords[1]);

        view.faceKamView.setAllInteractionEnabled(false);

        // -- animate faceKam to proper corner
        boolean isLandscape = view.faceKamView.getContext()
                .getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // in landscape the faceKam goes to the top right
        PanelPosition corner = isLandscape ? PanelPosition.TOP_RIGHT : PanelPosition.TOP_LEFT;
        animateToCorner(corner, new PanelAnimationEndListener(this));
    }

    /**
     * Hide the panel and show the status indicator on the faceKam again.
     */
    public void collapsePanel() {
        // Interaction is disabled and the status indicator restored before hidePanel runs, and
        // ResetPositionListener is passed as the hide callback.
        view.faceKamView.setAllInteractionEnabled(false);
        view.faceKamView.showStatusIndicator();
        view.panelView.hidePanel(new ResetPositionListener(this));
    }

    @Override
    public void onBroadcastTitleUpdated(String title) {
        // stub
    }

    /**
     * A request to show controls collapses the panel back to the bubble.
     */
    @Override
    public void showControls() {
        collapsePanel();
    }

    @Override
    public void hideControls() {
        // stub
    }

    @Override
    public void showOverlay() {
        // stub
    }

    @Override
    public void hideOverlay() {
        // stub
    }

    public boolean isPanelOpen() {
        return view.panelView.isOpen();
    }

    @Override
    public void onCaptureFailed() {
        view.faceKamView.showLoadingIndicator();
        // Taps stay disabled while the loading indicator shows as the failed capture stops.
        view.faceKamView.setTapEnabled(false);
    }

    @Override
    public void onCaptureThreadsStarted() {
        // todo: add logic
    }

    @Override
    public void onCaptureThreadsStopped() {
        // todo: add logic
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final int orientation = newConfig.orientation;
        // Only a real orientation change resets the drag: an open trash is hidden, and the hover
        // timer and reveal flag are cleared.
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            if (view.trashView.isOpen()) {
                view.trashView.hideTrashView();

                // reset the hover state
                hoverStartTime = 0;
                trashRevealed = false;
            }
        }
    }

    @Override
    public void onFaceKamEnabled(boolean enabled) {
        // stub
    }

    @Override
    public void onGoLiveClicked() {
        // stub
    }

    @Override
    public void onLowMemory() {
        // stub
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        // stub
    }

    @Override
    public void onUpdateClicked() {
        // stub
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // stub
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // stub
    }

    @Override
    public void onPageSelected(int position) {
        // Compares pager positions with BroadcastViewType ordinals, so the panel pages must follow
        // the enum order; the keyboard is hidden on every page except settings.
        if (position != BroadcastViewType.SETTINGS.ordinal()) {
            KeyboardUtils.hideKeyboard(view.panelView.getPanelRootLayout(), view.panelView.getContext());
        }

        // scale the pager tabs for the selected page
        view.panelView.scalePanelPagerTabs(position);

        // The bubble's selected scale is applied only while the panel is open, and it is on only
        // for the chat page.
        if (view.panelView.isOpen()) {
            view.faceKamView.setFaceKamScaleSelected(position == BroadcastViewType.CHAT.ordinal());
        }
    }

    @Override
    public void onQualitySelected(BroadcastSettings.StreamQuality quality) {
        // stub
    }

    @Override
    public void onStopStreamingClicked() {
        // stub
    }

    @Override
    public void onStreamChatUserClick(String streamId, StreamMessageWrapper.StreamUser streamUser) {
        // stub
    }

    @Override
    public void onTwitterAutoShareEnabled(boolean enabled) {
        // stub
    }

    @Override
    public void onWifiOnlyEnabled(boolean enabled) {
        // stub
    }
}
