package com.norratia.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.GameListAdapter;
import com.norratia.app.adapter.GameListListener;
import com.norratia.app.browse.GamesListPresenter;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.model.Game;
import com.norratia.app.service.CaptureListener;
import com.norratia.app.service.CaptureService;
import com.norratia.app.service.CaptureServiceConnection;
import com.norratia.app.utils.ForegroundDetector;
import com.norratia.app.view.utils.TakeoverBroadcastUIHelper;
import com.norratia.app.view.utils.TakeoverRecordUIHelper;
import com.norratia.app.view.utils.TakeoverUIHelper;

/**
 * The game list of the record screen: pick a game, then record it or broadcast it. The screen
 * capture permission is asked here. The capture runs in CaptureService, reached through a
 * connection that is bound while this screen is resumed; work for the service is queued on the
 * connection as one-shot tasks that run when it connects. Back from a game being recorded, a panel
 * says the recording is paused and offers to go back to the game or to stop and share.
 */
public class FeedFragment extends PaginatedFeedFragment implements GameListListener, CaptureListener {
    public static final String TAG = FeedFragment.class.getSimpleName();

    /**
     * Request code of the screen capture permission. TabFragment routes this code to the record
     * list when it is a tab of the main screen.
     */
    static final int REQUEST_CAPTURE = 65535;

    final CaptureServiceConnection captureConnection = new GameFeedServiceConnection(this);
    /**
     * The game picked last; the capture tasks read it.
     */
    Game game;
    /**
     * Set by the paused-recording panel's buttons before applyCaptureChange().
     */
    boolean captureChanged = false;
    private CaptureSession.SessionType sessionType;
    /**
     * True from a granted capture permission until the service has taken the capture task; the
     * game opens then.
     */
    private boolean openGameOnConnect = false;
    private View takeoverView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View feedView = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(getString(R.string.chooseGame));
        tintActionBar(R.color.norratiaDarkText);
        setActionBarColorRes(android.R.color.white);
        hideActionMenu(View.GONE);

        // The paused-recording panel lies over the list and shows only while a recording runs.
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(feedView);
        takeoverView = inflater.inflate(R.layout.view_capture_takeover, root, false);
        takeoverView.setVisibility(View.GONE);
        root.addView(takeoverView);
        return root;
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new GameListAdapter(this);
    }

    @Override
    protected PagedLoader createPresenter() {
        return new GamesListPresenter();
    }

    /**
     * The two section headers span the row; FullWidthSpanSizeLookup adds the footer on phones.
     */
    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new FullWidthSpanSizeLookup(this, dynamicRecyclerView, 0, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureConnection.addListener(new RegistrationServiceCallback(this, captureConnection));
        captureConnection.bind(getActivity(), CaptureService.class);
    }

    @Override
    public void onPause() {
        // Every task still queued hears onFinished and leaves the connection.
        captureConnection.unbind(getActivity());
        super.onPause();
    }

    /**
     * Called once the queued tasks have run on a new connection.
     */
    void onCaptureServiceConnected() {
        if (openGameOnConnect) {
            openGameOnConnect = false;
            openGamePackage(this, game.play_store_id);
        } else {
            updateTakeoverView();
        }
    }

    private void updateTakeoverView() {
        CaptureSession session = captureConnection.getCaptureSession();
        if (takeoverView == null) {
            return;
        }
        if (session != null && captureConnection.isRecording() && CaptureSession.SessionType.RECORD == session.getSessionType()) {
            TakeoverUIHelper uiHelper = TakeoverRecordUIHelper.getInstance();
            uiHelper.updateCapturePausedText((TextView) takeoverView.findViewById(R.id.takeover_paused_text));
            uiHelper.updateGameTimeView(getActivity(), (TextView) takeoverView.findViewById(R.id.takeover_game_time), session);
            TextView stopButton = (TextView) takeoverView.findViewById(R.id.takeover_stop_button);
            uiHelper.updateStopCapturingText(stopButton);
            stopButton.setOnClickListener(new CaptureStartClickListener(this, session, uiHelper));
            takeoverView.findViewById(R.id.takeover_game_button).setOnClickListener(new CaptureGameClickListener(this, session));
            takeoverView.setVisibility(View.VISIBLE);
        } else {
            takeoverView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the running capture once a panel button asked for it.
     */
    void applyCaptureChange() {
        if (captureChanged) {
            captureChanged = false;
            captureConnection.stopCapture();
            if (takeoverView != null) {
                takeoverView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGameSelected(Game game, int position) {
        new AlertDialog.Builder(getActivity())
            .setTitle(game.name)
            .setMessage(R.string.recordOrBroadcast)
            .setPositiveButton(R.string.record, new DialogRecordClickListener(this, game, REQUEST_CAPTURE))
            .setNegativeButton(R.string.broadcast, new DialogBroadcastClickListener(this, game, REQUEST_CAPTURE))
            .show();
    }

    /**
     * Nothing in the app takes game requests, so the row's request button has no further action.
     */
    @Override
    public void onRequestGameClicked() {
    }

    /**
     * The user agreed to follow all their games: the list is loaded again, starting with them.
     */
    @Override
    public void onFollowAllGames() {
        ((GamesListPresenter) presenter).setFollowClientGames(true);
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && game != null) {
            // The connection is down while the permission screen shows; the task runs when
            // onResume binds it again.
            if (CaptureSession.SessionType.RECORD == sessionType) {
                captureConnection.addListener(new ServiceCaptureTask(this, captureConnection, resultCode, data,
                    new CaptureSession(game, CaptureSession.SessionType.RECORD)));
            } else {
                captureConnection.addListener(new ServiceIntentTask(this, captureConnection, resultCode, data));
            }
            openGameOnConnect = true;
        }
    }

    /**
     * A capture aborted with an error, or its threads timed out starting or stopping.
     */
    @Override
    public void onCaptureFailed() {
        showCaptureError();
    }

    @Override
    public void onCaptureThreadsStarted() {
    }

    @Override
    public void onCaptureThreadsStopped() {
    }

    private void showCaptureError() {
        if (getActivity() != null) {
            TakeoverUIHelper uiHelper = getUIHelper(sessionType);
            new AlertDialog.Builder(getActivity())
                .setTitle(uiHelper.getCaptureErrorTitleId())
                .setMessage(uiHelper.getCaptureStartErrorTextId())
                .setPositiveButton(android.R.string.ok, null)
                .show();
        }
    }

    private static TakeoverUIHelper getUIHelper(CaptureSession.SessionType sessionType) {
        return CaptureSession.SessionType.BROADCAST == sessionType ?
            TakeoverBroadcastUIHelper.getInstance() : TakeoverRecordUIHelper.getInstance();
    }

    static void openGamePackage(FeedFragment fragment, String packageName) {
        Intent launchIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            fragment.startActivity(launchIntent);
        }
    }

    /**
     * The recording is over: it goes on to the share screen.
     */
    static void startRecordingSession(FeedFragment fragment, CaptureSession session) {
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            .add(android.R.id.content, ShareFragment.newInstance(session), ShareFragment.TAG)
            .addToBackStack(ShareFragment.TAG)
            .commit();
    }

    /**
     * Capture needs usage access, which tells when the game is in front. Without it the user is
     * sent to the settings screen that grants it.
     */
    static void startGameSession(FeedFragment fragment, Game game, int requestCode, CaptureSession.SessionType sessionType) {
        fragment.game = game;
        fragment.sessionType = sessionType;
        if (!ForegroundDetector.isAppForeground()) {
            new AlertDialog.Builder(fragment.getActivity())
                .setMessage(getUIHelper(sessionType).getNeedUsagePermissionId())
                .setPositiveButton(android.R.string.ok, new UsageAccessClickListener(fragment))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        } else if (fragment.captureConnection.isConnected()) {
            startCaptureForGame(fragment, game, requestCode);
        } else {
            fragment.captureConnection.addListener(new ServiceGameTask(fragment, fragment.captureConnection, game, requestCode));
        }
    }

    /**
     * Called from a task's onReady, so the connection is up and the recording starts at once.
     */
    static void startCaptureSession(FeedFragment fragment, int resultCode, Intent data, CaptureSession session) {
        new CaptureSessionStartTask(fragment, fragment.captureConnection, resultCode, data, session).onReady();
    }

    static void startCaptureForGame(FeedFragment fragment, Game game, int requestCode) {
        MediaProjectionManager projectionManager = (MediaProjectionManager) fragment.getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        fragment.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }
}
