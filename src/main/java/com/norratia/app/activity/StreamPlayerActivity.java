/*
 * Plays a live stream and surrounds it with chat, viewer and heart counts, owner details and the
 * follow, heart, chat and donate actions. onCreate takes the stream from the intent: a JSON stream
 * goes straight to showControls, which builds the media controls and chat list and loads recent
 * messages, while a stream id or deep link is requested from the server. onResume opens a socket,
 * and onReconnect subscribes to the stream's events; the StreamListener callbacks then fold
 * updates into currentStream through applyStreamUpdate and start, pause, prepare or release the
 * player. Three flags gate playback: socketSubscribed, streamConnected and playbackReady.
 * Orientation changes switch between a 16:9 portrait layout with chat and a landscape fullscreen
 * layout.
 */
package com.norratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemAnimator;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.adapter.StreamChatAdapter;
import com.norratia.app.adapter.viewholder.StreamChatUserListener;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.analytics.BufferingTracker;
import com.norratia.app.fragment.dialog.DialogDismissListener;
import com.norratia.app.fragment.dialog.DonationDialog;
import com.norratia.app.fragment.dialog.GameActionsDialogFragment;
import com.norratia.app.fragment.dialog.HideMessageListener;
import com.norratia.app.fragment.dialog.UserDialogFragment;
import com.norratia.app.model.StreamEvent;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.callbacks.NoOpCallback;
import com.norratia.app.server.callbacks.UnfollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.client.SocketClient;
import com.norratia.app.server.client.StreamListener;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event.ClickType;
import com.norratia.app.server.model.analytics.Event.InducingAction;
import com.norratia.app.server.model.analytics.Event.Name;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.server.model.sockets.SocketAction;
import com.norratia.app.server.model.sockets.SocketEvent;
import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.GameUtils;
import com.norratia.app.utils.HeartPreferences;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.ChatEditText;
import com.norratia.app.view.CircularRevealToggleView;
import com.norratia.app.view.FadeLinearLayout;
import com.norratia.app.view.HeartButton;
import com.norratia.app.view.PiecewiseHidingLayout;
import com.norratia.app.view.StreamMediaControls;
import com.norratia.app.view.UserProfileCircleView;
import com.norratia.app.view.ViewTosserLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import java.util.List;
import java.util.Locale;

/**
 * The activity registers itself as listener for chat user taps, dialog dismissal, message hiding
 * and socket stream events; the socket client is built with this as its listener.
 */
public class StreamPlayerActivity extends PlayerActivity implements
        StreamChatUserListener, DialogDismissListener, HideMessageListener, StreamListener {

    /**
     * These views are set by the view binder and nulled again on unbind, which is why the layout
     * methods check chatEditText and playerContainer before touching the views.
     */
    @Bind(R.id.player_container)
    AspectRatioFrameLayout playerContainer;
    @Bind(R.id.view_stream_detail_container)
    LinearLayout streamDetailContainer;
    @Bind(R.id.stream_user_profile_circle)
    UserProfileCircleView userProfileCircle;
    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.viewCountTextView)
    TextView viewCountTextView;
    @Bind(R.id.heartCountTextView)
    TextView heartCountTextView;
    @Bind(R.id.heartButton)
    HeartButton heartButton;
    @Bind(R.id.moreInfoContainer)
    PiecewiseHidingLayout moreInfoContainer;
    @Bind(R.id.ownerTextView)
    BadgedUsernameTextView ownerTextView;
    @Bind(R.id.followerCountTextView)
    TextView followerCountTextView;
    @Bind(R.id.followButton)
    CircularRevealToggleView followButton;
    @Bind(R.id.eventRecyclerView)
    RecyclerView streamEventRecyclerView;
    @Bind(R.id.message_error_container)
    FadeLinearLayout messageErrorContainer;
    @Bind(R.id.message_error_text)
    TextView messageErrorText;
    @Bind(R.id.message_error_dismiss)
    ImageView messageErrorDismiss;
    @Bind(R.id.postLayout)
    LinearLayout postLayout;
    @Bind(R.id.chatEditText)
    ChatEditText chatEditText;
    @Bind(R.id.postButton)
    Button postButton;
    @Bind(R.id.presentButton)
    ImageView presentButton;
    @Bind(R.id.heartTosserLayout)
    ViewTosserLayout heartTosserLayout;

	/**
	 * Made GONE as the last step of showControls, after the controls, chat list and owner views
	 * are set up.
	 */
	@Bind(R.id.click_blocker)
	ViewGroup clickBlocker;

	private int savedOrientationSetting = 0;
	private boolean analyticsStarted;
	private boolean analyticsEnded;

    /**
     * Created in showControls; connectSocket, postChatMessage, addChatMessage and onMessageAdded
     * use it, so they rely on showControls having run.
     */
    StreamChatAdapter eventAdapter;

    /**
     * Null until the stream comes from the intent or from loadStream. Most handlers below read it
     * without a null check, so they expect it to be set by then.
     */
    Stream currentStream = null;
    /**
     * Set true in onAudioCapabilitiesChanged and false in onPause; onReconnect and
     * onStreamConnected only ask the player to play while it is true.
     */
    boolean playbackReady = false;

    /**
     * True after onReconnect sends the subscription; onClosed and onSocketError clear it.
     * connectSocket opens a new socket only while it is false, and canShowControls needs it.
     */
    private boolean socketSubscribed = false;
    /**
     * True once the socket reconnects, the stream starts or the player reaches READY; cleared by
     * errors, stops and non-manual closes.
     */
    private boolean streamConnected = false;
    /**
     * Created in showControls but only enabled by restoreAutoRotation, and disabled in onDestroy.
     */
    OrientationEventListener orientationListener;
    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private NetworkChangeReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    /**
     * Created lazily by onError to post the retry; onPause removes all its pending callbacks.
     */
    Handler handler;
    SocketClient socketClient;

    // Auto-Scroll Logic
    boolean autoScroll = true;
    private boolean pendingFlag = false;
    /**
     * Set true the first time the landscape layout is applied and not reset anywhere here;
     * reported as full_screen_pushed in the analytics extras.
     */
    private boolean fullScreenPushed = false;

    /**
     * One animator instance is shared with the chat list so addChatMessage can end its running
     * animations before each insert.
     */
    private ItemAnimator itemAnimator = new android.support.v7.widget.DefaultItemAnimator();

    // Dialogs
    private UserDialogFragment userDialog;
    /**
     * Each dialog is created once and reused. executePendingTransactions runs before isAdded is
     * checked, so a show() still queued counts as added and the same fragment is not added twice,
     * which would throw.
     */
    private DonationDialog donationDialog;
    private android.support.v4.app.DialogFragment gameDialog;

    /**
     * Kept so that a new post error cancels the toast still on screen instead of stacking another
     * one.
     */
    private Toast errorToast;

    // Fullscreen Logic
    boolean fullScreen = false;

    /**
     * The follow state is changed on screen before the server answers: the flag flips, the button
     * animates and the follower count moves by one. If the user is not logged in, the login screen
     * opens with the follow attribution instead.
     */
    @OnClick(R.id.followButton)
    public void followButtonClick() {
        if (SessionUtils.isLoggedIn()) {
            User user = currentStream.user;
            Bundle attributionInfo = new Bundle();
            attributionInfo.putString(
                    "followed_user_id", user.id);
            attributionInfo.putString(
                    "stream_session_id", currentStream.stream_session_id);
            attributionInfo.putSerializable(
                    "view_source", ViewSource.STREAM_DETAIL_VIEW);
            attributionInfo.putString(
                    "stream_game_id", currentStream.game_id);

            if (user.is_user_following) {
                user.is_user_following = false;
                followButton.animateActivated(false);
                UnfollowUserCallback callback = new UnfollowUserCallback(attributionInfo);
	            // The callback is registered with the analytics tracker before the request is
	            // sent, so the tracker can report the outcome under FOLLOW_USER.
	            AnalyticsTracker.trackCallback(callback, Name.FOLLOW_USER);
                AppServerClient.getAppServer().unfollow(user.id, callback);
                // The local count drives both the plural choice and the text; for example, 1,000
                // followers goes to 999, and the followersWithCount plural for 999 is filled with
                // "999".
                user.followers_count--;
                followerCountTextView.setText(String.format(Locale.ENGLISH,
                        getResources().getQuantityString(R.plurals.followersWithCount,
                                user.followers_count),
                        TextFormatter.formatWithCommas(user.followers_count)));
            } else {
                user.is_user_following = true;
                followButton.animateActivated(true);
                FollowUserCallback callback = new FollowUserCallback(attributionInfo);
	            AnalyticsTracker.trackCallback(callback, Name.FOLLOW_USER);
                AppServerClient.getAppServer().follow(user.id, new FollowType(FollowType.Type.MANUAL),
                        callback);
                user.followers_count++;
                followerCountTextView.setText(String.format(Locale.ENGLISH,
                        getResources().getQuantityString(R.plurals.followersWithCount,
                                user.followers_count),
                        TextFormatter.formatWithCommas(user.followers_count)));
            }
            // The extra-info panel is hidden only when the click ended in the following state;
            // unfollowing leaves it as it is.
            if (user.is_user_following) {
	            moreInfoContainer.hide();
            }
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("view_source", ViewSource.STREAM_DETAIL_VIEW);
            extras.putSerializable("inducing_action", InducingAction.FOLLOW_USER);
	        extras.putSerializable("stream_user_id", currentStream.user_id);
            extras.putSerializable("inducing_user_id", currentStream.user_id);
            ActivityNavigator.openLoginActivity(this, EngagementType.FOLLOW_USER, extras);
        }
    }

    @OnClick(R.id.heartButton)
    public void heartButtonClick(View button) {
        // The heart is sent with a callback that ignores the reply, so the burst animation plays
        // whatever the server answers, and only when the preference enables it.
        if (SessionUtils.isLoggedIn()) {
            AppServerClient.getAppServer().heartStream(currentStream.stream_id, new NoOpCallback());
            if (HeartPreferences.isHeartExplosionsEnabled()) {
                kemojiStorm(button);
            }
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("view_source", ViewSource.STREAM_DETAIL_VIEW);
	        extras.putSerializable("stream_user_id", currentStream.user_id);
            extras.putSerializable("inducing_action", InducingAction.STREAM_HEART);
            ActivityNavigator.openLoginActivity(this, EngagementType.HEART, extras);
        }
    }

    @OnFocusChange(R.id.chatEditText)
    void editTextFocusChange(View view, boolean hasFocus) {
        // The keyboard follows the focus. When donations are enabled, the post and present buttons
        // swap: focus shows post and hides present. Without donations, the visibility set in
        // setupPostInput is kept.
        KeyboardUtils.setKeyboardVisible(view, this, hasFocus);

        if (currentStream != null && currentStream.user.donations_enabled) {
            postButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            presentButton.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_stream;
    }

    /**
     * Tosses hearts out of the heart layout starting at the given view; heartButtonClick calls it
     * with the tapped button.
     */
    public void kemojiStorm(View view) {
        heartTosserLayout.tossFrom(view);
    }

    @Override
    protected Bundle getAnalyticsExtras() {
        // Session, game, user and live fields are added only when the stream has a user, has_game
        // only when a store id is known, and stream type and full_screen_pushed whenever a stream
        // exists. onStop sends these extras with the end of the view event.
        Bundle extras = super.getAnalyticsExtras();
        if (currentStream != null) {
	        if (currentStream.user != null) {
		        extras.putString("stream_session_id", currentStream.stream_session_id);
				extras.putString("stream_game_id", currentStream.game_id);
		        extras.putString("stream_user_id", currentStream.user_id);
		        extras.putInt("is_live", currentStream.live ? 1 : 0);
	        }
	        if (currentStream.game != null && currentStream.game.play_store_id != null) {
		        extras.putInt("has_game", GameUtils.isGameInstalled(currentStream.game.play_store_id) ? 1 : 0);
	        }
            extras.putSerializable("stream_type", currentStream.type);
            extras.putSerializable("full_screen_pushed", fullScreenPushed);
        }
        return extras;
    }

    @Override
    public Uri getMediaUri() {
        // Stays null until the stream carries an HLS URL; applyStreamUpdate can replace that URL
        // while the stream is playing.
        Uri uri = null;
        if (currentStream != null && currentStream.play != null && currentStream.play.hls != null) {
            uri = Uri.parse(currentStream.play.hls);
        }
        return uri;
    }

    @Override
    protected BufferingTracker createAnalyticsSession() {
        // No buffering tracker is created until a stream is known.
        return currentStream != null
                ? new StreamArgsBuilder(currentStream)
                : null;
    }

    @Override
    public void onBackButtonClicked() {
	    handleBackNavigation();
    }

	@Override
	protected boolean canShowControls() {
		// Controls may show only while the stream is both connected and subscribed over the
		// socket.
		return streamConnected && socketSubscribed;
	}


	@Override
    public void onBackPressed() {
	    handleBackNavigation();
    }

	@Override
	public void onReconnect() {
		// The subscribe message asks for 11 event types for this stream id, covering hearts,
		// messages, connect and disconnect, start and stop, viewers joining and leaving, and bans,
		// mutes and timeouts. It reads currentStream and mediaControls, so showControls must
		// already have run.
		SocketAction<StreamResource> action = new SocketAction<>();
		action.action = SocketAction.Action.SUBSCRIBE;
		action.resource = new StreamResource();
		action.resource.id = currentStream.stream_id;
		action.resource.events.add(SocketEvent.STREAM_HEART_ADDED);
		action.resource.events.add(SocketEvent.STREAM_MESSAGE_ADDED);
		action.resource.events.add(SocketEvent.STREAM_CONNECTED);
		action.resource.events.add(SocketEvent.STREAM_DISCONNECTED);
		action.resource.events.add(SocketEvent.STREAM_STARTED);
		action.resource.events.add(SocketEvent.STREAM_STOPPED);
		action.resource.events.add(SocketEvent.STREAM_VIEWER_ADDED);
		action.resource.events.add(SocketEvent.STREAM_VIEWER_REMOVED);
		action.resource.events.add(SocketEvent.STREAM_USER_BANNED);
		action.resource.events.add(SocketEvent.STREAM_USER_MUTED);
		action.resource.events.add(SocketEvent.STREAM_USER_TIMED_OUT);

		// The action is serialized to JSON with Gson and sent as text; both flags are set right
		// after sending, without waiting for a reply.
		socketClient.send(new Gson().toJson(action));
		socketSubscribed = true;
		streamConnected = true;
		currentStream.connected = true;
		((StreamMediaControls) mediaControls).updateViewsFrom(currentStream);
		if (player == null)
			preparePlayer();
		// Play only once playback is ready and the stream is live
		player.setPlayWhenReady(playbackReady && currentStream.live);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped with Calligraphy so its custom fonts apply to the views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The aspect ratio is set before the fullscreen state; in landscape, both mark the
        // activity as fullscreen.
        updateAspectRatio(newConfig.orientation);
        setFullscreenLayout(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analyticsStarted = false;
        analyticsEnded = false;

        // The receiver and filter are only built here; registration waits for onResume so it pairs
        // with the unregister in onPause.
        connectivityReceiver = new NetworkChangeReceiver(this);
        connectivityFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);

        // The device's orientation setting is saved before the intent is handled, since
        // handleIntent may change the layout for the current orientation.
        savedOrientationSetting = ViewUtils.getOrientationSetting();
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener only exists after showControls, hence the null check.
        if (orientationListener != null)
            orientationListener.disable();
    }

    @Override
    public void onDismissRequested() {
        // After a dialog closes in fullscreen, the system bars are hidden again.
        if (fullScreen) {
            ViewUtils.setSystemUiVisible(this, false);
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);

        // The failure marks the stream disconnected and drops the player. playerNeedsPrepare makes
        // the next start rebuild it, and a StreamUpdateRunnable is posted to run 5000 ms later.
        // onPause removes that pending retry.
        streamConnected = false;
        mediaControls.onError(error);
        releasePlayer();
	    playerNeedsPrepare = true;
        if (handler == null) handler = new Handler();
        handler.postDelayed(new StreamUpdateRunnable(this), 5000);
    }

    @Override
    public void onFullScreenButtonClicked() {
        // The sensor-landscape or sensor-portrait lock keeps the device from rotating straight
        // back. restoreAutoRotation then turns the orientation listener on if the system allows
        // auto-rotation.
        if (!fullScreen) {
            setFullscreenLayout(Configuration.ORIENTATION_LANDSCAPE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setFullscreenLayout(Configuration.ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Restore Auto Rotation
        restoreAutoRotation();
    }

    @Override
    public void onGameButtonClicked() {
        // Nothing happens when the stream has no game. Otherwise the game is passed to the dialog
        // as JSON under "game", with attribution extras in a nested bundle.
        if (currentStream.game != null) {
            if (gameDialog == null) {
                gameDialog = new GameActionsDialogFragment();
            }

            getSupportFragmentManager().executePendingTransactions();

            if (!gameDialog.isAdded()) {
                Bundle args = new Bundle();
                args.putString("game", new Gson().toJson(
                        currentStream.game));
                Bundle attributionInfo = new Bundle();
                attributionInfo.putSerializable("view_source",
                        ViewSource.STREAM_DETAIL_VIEW);
                attributionInfo.putString("stream_user_id",
                        currentStream.user_id);
                args.putBundle("extras", attributionInfo);
                gameDialog.setArguments(args);
                gameDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the socket, dropping the pending retry and clearing playbackReady mean nothing
        // resumes in the background until onResume reconnects.
        if (socketClient != null)
            socketClient.disconnect();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        playbackReady = false;
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the socket only when a stream is known and not yet subscribed; the system bars are
        // hidden again if the activity was fullscreen.
        connectSocket();
        registerReceiver(connectivityReceiver, connectivityFilter);
        if (fullScreen) {
            ViewUtils.setSystemUiVisible(this, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
	    // Starts the stream detail view event that onStop ends with the analytics extras.
	    AnalyticsTracker.startViewEvent(this, Name.STREAM_DETAIL_VIEW);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        super.onStateChanged(playWhenReady, playbackState);
        // The stream counts as connected once the player is set to play and reports READY; the
        // controls are then refreshed from currentStream.
        if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            streamConnected = true;
            currentStream.connected = true;
            ((StreamMediaControls) mediaControls).updateViewsFrom(currentStream);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
			// The extras are read in onStop, so they reflect the stream state at the moment the
			// view ends.
			Bundle extras = getAnalyticsExtras();
			AnalyticsTracker.endViewEvent(this, Name.STREAM_DETAIL_VIEW, extras);
    }

    @Override
    public void onStreamChatUserClick(String streamId, StreamMessageWrapper.StreamUser user) {
        // The tapped chat user's id, name and the stream id go to the user dialog, with
        // hide_message set and the chat view as the attribution source.
        if (userDialog == null) {
            userDialog = new UserDialogFragment();
        }

        getSupportFragmentManager().executePendingTransactions();

        if (!userDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putString("user_id", user.userId);
            args.putString("mUsername", user.username);
            args.putString("stream_id", streamId);
            args.putBoolean("hide_message", true);
            Bundle attributionInfo = new Bundle();
            attributionInfo.putSerializable("view_source", ViewSource.STREAM_CHAT);
            attributionInfo.putString("stream_user_id", currentStream.user_id);
            args.putBundle("extras", attributionInfo);
            userDialog.setArguments(args);
            userDialog.show(getSupportFragmentManager(), null);
        }
    }

    @OnClick(R.id.postButton)
    void postChatMessage() {
        // The text is trimmed, so "  hi " posts "hi" and whitespace-only input posts nothing. The
        // post button stays disabled until the callback answers; showPostError enables it again on
        // failure.
        if (SessionUtils.isLoggedIn()) {
            String messageText = (chatEditText.getText() == null)
                    ? "" : chatEditText.getText().toString().trim();
            if (messageText.length() > 0) {
                postButton.setEnabled(false);
                postButton.setActivated(false);

                // Jumping to the newest item and turning autoScroll on keeps the user's own
                // message, and later ones, in view.
                streamEventRecyclerView.scrollToPosition(eventAdapter.getItemCount() - 1);
                autoScroll = true;

                AppServerClient.getAppServer().postStreamMessage(currentStream.stream_id,
                        messageText, new StreamChatPostCallback(this));
            }
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("view_source", ViewSource.STREAM_DETAIL_VIEW);
            extras.putSerializable("inducing_action", InducingAction.STREAM_MESSAGE);
	        extras.putSerializable("stream_user_id", currentStream.user_id);
            extras.putSerializable("inducing_user_id", currentStream.user_id);
            ActivityNavigator.openLoginActivity(this, EngagementType.COMMENT, extras);
        }
    }

    @OnClick(R.id.presentButton)
    void showDonateDialog() {
        // The donation dialog gets the owner's name plus the user, session and game ids; a
        // DONATION_CLICK event is tracked only when the dialog was actually shown.
        if (donationDialog == null)
            donationDialog = new DonationDialog();

        getSupportFragmentManager().executePendingTransactions();

        if (!donationDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putString("arg_donation_username", currentStream.user.username);
            args.putString("arg_stream_userid", currentStream.user_id);
            args.putString("arg_stream_sessionid", currentStream.stream_session_id);
            args.putString("arg_stream_gameid", currentStream.game_id);
            donationDialog.setArguments(args);
            donationDialog.show(getSupportFragmentManager(), null);

	          Bundle eventProperties = new Bundle();
						eventProperties.putSerializable("view_source", ViewSource.STREAM_DETAIL_VIEW);
						eventProperties.putSerializable("click_type_key", ClickType.STREAM);
						eventProperties.putSerializable("stream_user_id", currentStream.user_id);
						eventProperties.putSerializable("stream_session_id", currentStream.stream_session_id);
						eventProperties.putSerializable("stream_game_id", currentStream.game_id);
					AnalyticsTracker.trackEvent(Name.DONATION_CLICK, eventProperties);
        }
    }

    final void connectSocket() {
        // A fresh SocketClient is built on each connect, and chat clicks are enabled. Because
        // eventAdapter is used here, showControls must have run before currentStream is non-null
        // at this point.
        if (currentStream != null && !socketSubscribed) {
            eventAdapter.setClickEnabled(true);
            socketClient = new SocketClient(this);
	        socketClient.connect();
        }
    }

    private void updateCounts() {
        // If the formatter returns null for the heart count, an empty string is shown instead.
        viewCountTextView.setText(TextFormatter.formatWithCommas(currentStream.total_viewers_count));
        heartCountTextView.setText(TextFormatter.formatWithCommas(currentStream.heart_count) == null ? "" : TextFormatter.formatWithCommas(currentStream.heart_count));
    }

    final void showPostError() {
        // Enables the post button again after a failed post, then shows the error toast in place
        // of any earlier one.
        postButton.setActivated(true);
        postButton.setEnabled(true);

        if (errorToast != null) errorToast.cancel();
        errorToast = Toast.makeText(this, R.string.errorPostingMessage,
                Toast.LENGTH_LONG);
        errorToast.show();
    }

    /**
     * Any orientation other than Configuration.ORIENTATION_PORTRAIT, including undefined, is
     * treated as fullscreen. It returns early until views and controls exist.
     */
    private void setFullscreenLayout(int orientation) {
        if (mediaControls == null || chatEditText == null)
            return;

        // Portrait shows the system bars again; landscape hides the keyboard and marks the
        // fullscreen push. updateAspectRatio hides the bars in landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mediaControls.setFullscreen(false);
            fullScreen = false;
            ViewUtils.setSystemUiVisible(this, true);
        } else {
            KeyboardUtils.hideKeyboard(chatEditText, this);
            mediaControls.setFullscreen(true);
            fullScreen = true;
            fullScreenPushed = true;
        }
    }

	// Re-enables the orientation listener when system auto-rotation is on
	private void restoreAutoRotation() {
		// A setting that cannot be read is ignored, and the listener is left as it was.
		try {
			if (orientationListener != null && orientationListener.canDetectOrientation()
					&& Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
				orientationListener.enable();
			}
		} catch (Settings.SettingNotFoundException ignored) {
		}
	}


	void addChatMessage(StreamMessageWrapper.StreamMessage chatMessage) {
        // A null message is skipped. Any running item animations are finished first, so the new
        // chat row is not added while earlier ones are still moving.
        if (chatMessage != null) {
            StreamEvent event = new StreamEvent();
            event.type = StreamEvent.EventType.CHAT;
            event.user = chatMessage.user;
            event.chatMessage = chatMessage.text;
            event.chatType = chatMessage.type;
            itemAnimator.endAnimations();
            eventAdapter.addEvent(event);
        }
    }

    private void updateAspectRatio(int orientation) {
        // Any game dialog is dismissed on every orientation change, even before the views are
        // checked.
        if (gameDialog != null)
            gameDialog.dismiss();

        if (playerContainer == null || chatEditText == null)
            return;

        // Resize the video if the device's orientation is portrait <-> landscape
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerContainer.setAspectRatio(16f / 9f);
        } else {
            playerContainer.setAspectRatio(0);
            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            playerContainer.setLayoutParams(params);

            KeyboardUtils.hideKeyboard(chatEditText, this);
            fullScreen = true;

            ViewUtils.setSystemUiVisible(this, false);
        }
    }

    private void handleIntent(Intent intent) {
        // Checked in order: a JSON stream, then a stream id, then a URI with at least one path
        // segment. An intent with none of these loads nothing.
        if (intent.hasExtra("arg_stream")) {
            currentStream = new Gson().fromJson(
                    intent.getStringExtra("arg_stream"), Stream.class);
            showControls();
        } else if (intent.hasExtra("stream_id")) {
            String streamId = intent.getStringExtra("stream_id");
            loadStream(streamId);
        } else if (intent.getData() != null && intent.getData().getPathSegments().size() > 0) {
            updateAspectRatio(getResources().getConfiguration().orientation);

            // A deep link to the stream host is tagged with DEEP_LINK as its view source in the
            // analytics extras, and any existing extras are kept.
            if (intent.getData().getHost().equals(getString(R.string.intent_filter_stream_host))) {
	            Bundle extras = getIntent().getBundleExtra("arg_analytics_extras");
	            if (extras == null) extras = new Bundle();
	            extras.putSerializable("view_source", ViewSource.DEEP_LINK);
                intent.putExtra("arg_analytics_extras", extras);
            }

            List<String> segments = intent.getData().getPathSegments();
            // Only the "norratia" scheme is accepted; any other scheme shows the fetch error. For
            // segments [a, b, c] the id is "c".
            if ("norratia".equals(intent.getData().getScheme())) {
                // The last path segment is the stream id
                String streamId = segments.get(segments.size() - 1);
	            loadStream(streamId);
            } else {
                showFetchError();
            }
        }
    }

    private void loadStream(String streamId) {
        // The stream is fetched by id, and StreamLoadCallback gets this activity to act on the
        // result.
        AppServerClient.getAppServer().getStream(streamId,
                new StreamLoadCallback(this));
    }

    private void removeUserEvents(String userId) {
        // A null id leaves the chat untouched; otherwise every event by that user is removed from
        // the list.
        if (userId != null) eventAdapter.removeEventsByUser(userId);
    }

    private void applyStreamUpdate(SocketStream updatedStream) {
	    // The counts, live flag and connected flag are replaced on every socket update.
	    currentStream.total_viewers_count = updatedStream.totalViewerCount;
	    currentStream.heart_count = updatedStream.heartCount;
	    // Only fill in the session id while it is still unknown
	    if (currentStream.stream_session_id == null)
		    currentStream.stream_session_id = updatedStream.streamSessionId;
	    currentStream.live = updatedStream.live;
	    currentStream.connected = updatedStream.connected;

	    // Change the URL on the fly
			if (currentStream.play != null && updatedStream.play != null
					&& updatedStream.play.mobileHls != null
					&& !updatedStream.play.mobileHls.equals(currentStream.play.hls)) {
		    currentStream.play.hls = updatedStream.play.mobileHls;
				releasePlayer();
				preparePlayer();
			}

	    // The counters are redrawn last, after all the fields above are copied in.
	    updateCounts();
    }

    final void showFetchError() {
        // The dialog is skipped while the activity is finishing, since a dialog on a closing
        // window cannot be shown.
        if (!isFinishing()) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.streamError)
                    .setMessage(R.string.unableToFetchStream)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DismissListener(this)).show();
        }
    }

    final void showControls() {
	    // The controls are built around currentStream, start hidden and are anchored to the parent
	    // view. The layout for the current orientation is applied next, before the chat list is
	    // set up.
	    mediaControls = new StreamMediaControls(this, currentStream, new HeartClickListener(this));
        mediaControls.hide(false);
        mediaControls.setAnchorView(parentView);

        mediaControls.setControlButtonClickListener(this);
        updateAspectRatio(getResources().getConfiguration().orientation);
        setFullscreenLayout(getResources().getConfiguration().orientation);
        eventAdapter = new StreamChatAdapter(
                streamEventRecyclerView,
                currentStream != null ? currentStream.stream_id : null,
                this);
        streamEventRecyclerView.setAdapter(eventAdapter);
        // stackFromEnd makes a short chat list sit at the bottom, next to the input, instead of at
        // the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);

        streamEventRecyclerView.setLayoutManager(layoutManager);
        streamEventRecyclerView.setItemAnimator(itemAnimator);
        streamEventRecyclerView.addOnScrollListener(new StreamScrollListener(this));
        updateTitle();
        setupOwner();
        setupPostInput();

        messageErrorDismiss.setOnClickListener(new MessageErrorClickListener(StreamPlayerActivity.this));

        // Loads up to 50 recent messages with no cursor into the new adapter. The orientation
        // listener is created here but stays off until restoreAutoRotation enables it.
        AppServerClient.getAppServer().getStreamMessages(currentStream.stream_id, null, 50,
                new StreamMessagesCallback(StreamPlayerActivity.this));
	    orientationListener = new StreamOrientationListener(this, getApplicationContext(), 1);
	    clickBlocker.setVisibility(View.GONE);
    }

	private void handleBackNavigation() {
		// In fullscreen, back returns to the portrait layout instead of leaving. Otherwise, an
		// intent with no action gets the default back behaviour.
		if (fullScreen) {
			setFullscreenLayout(Configuration.ORIENTATION_PORTRAIT);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			restoreAutoRotation();
		} else {
			String action = getIntent().getAction();
			if (action != null) {
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				// Up navigation within the task is used only when the task need not be rebuilt and
				// the activity was not opened from a notification or a VIEW link. Otherwise a
				// fresh parent stack is started and this activity finishes.
				if (!NavUtils.shouldUpRecreateTask(this, upIntent) && !action.equals("action_activity_from_notif")
						&& !action.equals(Intent.ACTION_VIEW)) {
					NavUtils.navigateUpTo(this, upIntent);
				} else {
					TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
					finish();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

    private void setupPostInput() {
        // The button starts enabled only when the input already holds text. Each later text change
        // is mapped to a boolean, and the result enables the button.
        final boolean textNotEmpty = chatEditText.getText().toString().length() > 0;
        postButton.setActivated(textNotEmpty);
        postButton.setEnabled(textNotEmpty);

        rx.Observable<com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent> textChanges = com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(chatEditText);
        textChanges.map(new MessageNotBlankFunction(this))
                .subscribe(new PostButtonEnableAction(this));
        chatEditText.setOnEditorActionListener(new PostEditorActionListener(this));
        // With donations enabled, the present button shows in place of the post button until the
        // input gains focus.
        postButton.setVisibility(currentStream.user.donations_enabled
                ? View.GONE : View.VISIBLE);
        presentButton.setVisibility(currentStream.user.donations_enabled
                ? View.VISIBLE : View.GONE);
    }

    private void updateTitle() {
        // The title is set only when the stream has a game; the counters are updated either way.
        if (currentStream.game != null) {
            titleTextView.setText(currentStream.name);
        }
        updateCounts();
    }

    private void setupOwner() {
        User owner = currentStream.user;
        userProfileCircle.setUser(owner);
        userProfileCircle.setOnClickListener(new StreamUserClickListener(this, owner));

        ownerTextView.setText(owner.username);
        ownerTextView.addBadge(owner);
        ownerTextView.setOnClickListener(
                new StreamUserProfileClickListener(this, owner));

        String followersText = String.format(Locale.ENGLISH,
                getResources().getQuantityString(R.plurals.followersWithCount, owner.followers_count),
                TextFormatter.formatWithCommas(owner.followers_count));
        followerCountTextView.setText(followersText);

        // The follow button is hidden on the viewer's own stream. Otherwise it starts activated
        // only for a logged-in user who already follows the owner.
        if (SessionUtils.isLoggedIn() && SessionUtils.getCurrentUser().id.equals(owner.id)) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setActivated(SessionUtils.isLoggedIn() && owner.is_user_following);
        }

        // Posting to the container runs FollowStateRunnable after its next layout pass, when its
        // size is known.
        moreInfoContainer.post(new FollowStateRunnable(this, owner));
    }

    @Override
    public void finish() {
        // The current stream, with its updated counts and follow state, is returned to the caller
        // as JSON under result_stream.
        Intent intent = new Intent();
        intent.putExtra("result_stream", new Gson().toJson(currentStream));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClosed(int room, String reason) {
        // Any close ends the subscription and releases the player. Only a close whose reason is
        // not "MANUAL" also marks the stream disconnected on screen.
        socketSubscribed = false;
        if (!"MANUAL".equals(reason)) {
            streamConnected = false;
            currentStream.connected = false;
            ((StreamMediaControls) mediaControls).updateViewsFrom(currentStream);
        }
        releasePlayer();
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        super.onAudioCapabilitiesChanged(audioCapabilities);
        // Playback starts only when the socket is subscribed and the stream is both live and
        // connected.
        playbackReady = true;
        // Play only when subscribed to a live, connected stream
        player.setPlayWhenReady(socketSubscribed && currentStream.live
                && currentStream.connected);
    }

    @Override
    public void onStreamStarted(SocketStream updatedStream) {
	    // Controls are refreshed and the player resumed only on the first start after a
	    // disconnect; a repeated start event just applies the update.
	    if (!streamConnected) {
		    ((StreamMediaControls) mediaControls).updateViewsFrom(updatedStream);
		    if (player != null && player.getPlayerControl() != null)
			    player.getPlayerControl().start();
		    streamConnected = true;
	    }

        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onStreamStopped(SocketStream updatedStream) {
        ((StreamMediaControls) mediaControls).updateViewsFrom(updatedStream);
        // The player is paused only if it exists and can pause, and the stream is marked not
        // connected.
        if (player != null && player.getPlayerControl() != null && player.getPlayerControl().canPause())
            player.getPlayerControl().pause();
        streamConnected = false;
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onStreamConnected(SocketStream updatedStream) {
        ((StreamMediaControls) mediaControls).updateViewsFrom(updatedStream);
        // The update is applied first, so the player is prepared with the newest stream data.
        applyStreamUpdate(updatedStream);
        preparePlayer();
        // Play only once playback is ready and the stream is live
        player.setPlayWhenReady(playbackReady && updatedStream.live);
    }

    @Override
    public void onStreamDisconnected(SocketStream updatedStream) {
        ((StreamMediaControls) mediaControls).updateViewsFrom(updatedStream);
        // The player is released before the update is applied; a later connect event prepares it
        // again.
        releasePlayer();
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onStreamResourceReady(boolean success, StreamResource resource) {
    }

    @Override
    public void onViewerAdded(SocketStream updatedStream) {
        // Viewer joins, leaves and hearts only refresh the stream fields and counters.
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onViewerRemoved(SocketStream updatedStream) {
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onHeartAdded(SocketStream updatedStream, StreamMessageWrapper.StreamHeart heart) {
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onMessageAdded(SocketStream updatedStream, StreamMessageWrapper.StreamMessage message) {
        // The message is appended, and the list follows it only while autoScroll is on, so a user
        // reading older chat is not pulled down.
        addChatMessage(message);
        if (autoScroll)
	        streamEventRecyclerView.scrollToPosition(eventAdapter.getItemCount() - 1);
        applyStreamUpdate(updatedStream);
    }

    @Override
    public void onSocketError(Exception error) {
        error.printStackTrace();
        // Clearing socketSubscribed lets the next onResume open a new socket. streamConnected is
        // left unchanged here.
        socketSubscribed = false;
        mediaControls.onError(error);
        releasePlayer();
    }

    @Override
    public void onUserModerated(String userId) {
        // Moderation and hiding both remove all of that user's chat lines.
        removeUserEvents(userId);
    }

    @Override
    public void onUserHidden(String userId) {
        removeUserEvents(userId);
    }
}
