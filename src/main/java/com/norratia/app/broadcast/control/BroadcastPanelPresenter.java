/*
 * Drives the broadcast settings panel of the floating overlay. It takes the panel's control
 * events, writes the choices into the BroadcastStarter settings, and moves the capture state
 * through NOT_CAPTURING, TRANSITION_TO_CAPTURE, CAPTURING and TRANSITION_TO_STOP. goLive hides the
 * panel and then either opens the chat socket (setting pendingConnection) or calls
 * model.startBroadcast when the socket listener already has STREAM_CONNECTED. startStream asks the
 * app server for a stream, and StartStreamCallback calls back into onStreamStarted or
 * resetToGoLive. subscribeStreamEvents writes to the socket that attachPanel opens, and
 * detachPanel closes it.
 */
package com.norratia.app.broadcast.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.activity.TwitterLoginActivity;
import com.norratia.app.adapter.BroadcastViewType;
import com.norratia.app.broadcast.ui.BroadcastControls;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.client.SocketClient;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.sockets.SocketAction;
import com.norratia.app.server.model.sockets.SocketEvent;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;
import com.norratia.app.server.model.sockets.StreamResource;
import com.norratia.app.utils.NetworkUtils;
import com.norratia.app.utils.NotificationType;
import com.norratia.app.utils.NotificationUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.view.broadcast.FaceKamView;
import com.norratia.app.view.broadcast.PopupPanelView;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BroadcastPanelPresenter implements BroadcastControls
{

	static final String LOG_TAG = BroadcastPanelPresenter.class.getSimpleName();

	/**
	 * One listener instance is handed to every SocketClient that connectSocket creates, so the
	 * events it has recorded are what goLive checks through hasEvent.
	 */
	private ChatSocketListener socketListener = new ChatSocketListener(this);

	/**
	 * Package-private so the listener and callback classes in this package can read the settings
	 * and capture service through the presenter.
	 */
	BroadcastStarter model;
	PopupIndicatorController view;

	private SocketClient streamClient;
	/**
	 * Built once in the constructor around the capture service with a StopCaptureCallback;
	 * detachPanel decides whether it is marked finished or unregistered.
	 */
	private CaptureStopper streamController;
	/**
	 * Set by goLive when it had to open a socket before starting the broadcast; attachPanel resets
	 * it to false.
	 */
	boolean pendingConnection;

	public BroadcastPanelPresenter(BroadcastStarter model, PopupIndicatorController view)
	{
		super();

		this.model = model;
		this.view = view;
		this.streamController = new CaptureStopper(model.captureService,
				new StopCaptureCallback(this));

		// Registers this presenter so that the panel's control events reach the BroadcastControls
		// methods below.
		view.panelView.addEventListener(this);
	}

	/**
	 * Both dialog builders take their context from the panel root layout and apply the overlay
	 * dialog style; this one takes string resource ids.
	 */
	private AlertDialog.Builder buildResourceDialog(int titleRes, int messageRes)
	{
		return new AlertDialog.Builder(view.panelView.getPanelRootLayout()
				.getContext(), R.style.OverlayAlertDialog).setTitle(titleRes)
				.setMessage(messageRes);
	}

	private AlertDialog.Builder buildTextDialog(String title, String message)
	{
		return new AlertDialog.Builder(view.panelView.getPanelRootLayout()
				.getContext(), R.style.OverlayAlertDialog).setTitle(title)
				.setMessage(message);
	}

	// panel attachment

	public void attachPanel()
	{
		// The panel is added to the window before the socket opens, and pendingConnection is
		// cleared so that a fresh attach does not inherit an earlier go-live request.
		view.panelView.addPanelToWindow();
		pendingConnection = false;
		connectSocket();
	}

	public void detachPanel()
	{
		// While the capture service is still capturing or holds a stopped recording, the stopper
		// is marked finished; otherwise it is only unregistered.
		if (model.captureService.isCapturing() || model.captureService.isRecordingStopped()) {
			streamController.markFinished();
		}
		else {
			streamController.unregister();
		}

		view.panelView.removePanelFromWindow();
		disconnectSocket();
	}

	@Override
	public void showOverlay()
	{
		// button cleanup
		if (view.panelView.getCurrentPanelViewType() != BroadcastViewType.CHAT)
		{
			view.faceKamView.setFaceKamScaleSelected(false);
		}

		view.faceKamView.setAllInteractionEnabled(true);
	}

	@Override
	public void hideOverlay()
	{
		// Hiding the overlay puts the status indicator back and reselects the face cam scale
		// button, the opposite of showOverlay.
		view.faceKamView.showStatusIndicator();
		view.faceKamView.setFaceKamScaleSelected(true);
	}

	@Override
	public void showControls()
	{

	}

	@Override
	public void hideControls()
	{

	}

	@Override
	public void onFaceKamEnabled(boolean enabled)
	{
		// The setting is stored first, then the face cam switches between the live texture view
		// and the generic face.
		model.broadcastSettings.setFaceKamEnabled(enabled);
		if (enabled)
		{
			view.faceKamView.setUserFaceToBeTextureView();
		} else
		{
			view.faceKamView.setUserFaceToBeGeneric();
		}
	}

	@Override
	public void onMicrophoneEnabled(boolean enabled)
	{
		model.broadcastSettings.setMicrophoneEnabled(enabled);
		// if we are capturing we need to actually mute things quickly
		if (model.captureSettings.getState() == CaptureSettings.State.CAPTURING)
		{
			model.captureService.setMicrophoneEnabled(enabled);
		}
	}

	@Override
	public void onWifiOnlyEnabled(boolean enabled)
	{
		// Stored whatever the state; the running capture is updated only while CAPTURING.
		model.broadcastSettings.setWifiOnly(enabled);
		// if we are capturing the running capture has to follow the setting
		if (model.captureSettings.getState() == CaptureSettings.State.CAPTURING)
		{
			model.captureService.setWifiOnly(enabled);
		}
	}

	@Override
	public void onGoLiveClicked()
	{
		// Acts only from NOT_CAPTURING. With no connection it shows the no-connection dialog; on
		// Wi-Fi it goes live at once. On cellular with Wi-Fi-only set it shows the no-Wi-Fi
		// dialog; on cellular otherwise it shows the cellular warning, whose Go Live button calls
		// goLive.
		CaptureSettings.State state = model.captureSettings.getState();
		if (state == CaptureSettings.State.NOT_CAPTURING)
		{
			if (!NetworkUtils.isConnected())
			{
				showNoConnectionDialog();
			} else if (NetworkUtils.isWifi())
			{
				goLive();
			} else
			{
				// we are not on Wifi
				if (model.broadcastSettings.isWifiOnly())
				{
					showNoWifiDialog();
				} else
				{
					showCellularDialog();
				}
			}
		}
	}

	@Override
	public void onStopStreamingClicked()
	{
		// Clicks that arrive during either transition state are ignored; only a running capture
		// can be stopped.
		CaptureSettings.State state = model.captureSettings.getState();
		if (state == CaptureSettings.State.CAPTURING)
		{
			stopStream();
		}
	}

	@Override
	public void onTwitterAutoShareEnabled(boolean enabled)
	{
		// Acts only when the value changes. If the user enables auto-share with no active Twitter
		// session, the flag stays false, the login activity opens in a new task and the panel
		// hides. updateSettingsViews then shows the stored value, so the toggle snaps back off.
		if (model.broadcastSettings.isTwitterAutoShareEnabled() != enabled)
		{
			if (enabled && Twitter.getSessionManager().getActiveSession() == null)
			{
				model.broadcastSettings.setIsTwitterAutoShare(false);
				Intent intent = new Intent(view.getContext(), TwitterLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
				view.panelView.hidePanel(null);
			} else
			{
				model.broadcastSettings.setIsTwitterAutoShare(enabled);
			}
			view.panelView.updateSettingsViews(model.broadcastSettings);
		}
	}

	@Override
	public void onQualitySelected(BroadcastSettings.StreamQuality quality)
	{
		model.broadcastSettings.setStreamQuality(quality);
	}

	@Override
	public void onUpdateClicked()
	{
		updateStream();
	}

	@Override
	public void onBroadcastTitleUpdated(String title)
	{
		model.broadcastSettings.setTitle(title);
		view.panelView.setCurrentBroadcastTitle(title);
	}

	@Override
	public void onStreamChatUserClick(final String streamId, final StreamMessageWrapper.StreamUser streamUser)
	{
		// The three labels come from resources, with the username inserted into the profile label;
		// the click listener tells the actions apart by comparing these exact strings.
		final Context context = view.panelView.getContext();
		String openProfile = String.format(context.getString(R.string.openProfile),
				streamUser.username);
		String timeoutUser = context.getString(R.string.broadcastTimeoutUser);
		String banUser = context.getString(R.string.broadcastStreamBanUser);
		final String profileLabel = openProfile, timeoutLabel = timeoutUser, banLabel =
				banUser;

		final String[] options = { profileLabel, timeoutLabel, banLabel };

		AlertDialog.Builder builder = buildTextDialog(streamUser.username, null)
				.setItems(options, new StreamUserActionListener(this, options, profileLabel, streamUser,
						timeoutLabel, context, banLabel));
		// Overlay Permissions
		AlertDialog dialog = builder.create();
		// A system-alert window type lets the dialog appear from the overlay, where there is no
		// activity window to attach to.
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	// stream state

	final void onStreamStarted(Stream stream)
	{
		// The state is set to CAPTURING first, so that microphone and Wi-Fi-only changes from here
		// on reach the running capture.
		model.captureSettings.setState(CaptureSettings.State.CAPTURING);

		view.faceKamView.hideLoadingIndicator();
		view.faceKamView.setTapEnabled(true);

		view.showLiveIndicator();

		view.panelView.setAllInteractionsEnabled(true);
		view.panelView.setIsStopStreamingViewPresent(true);
		// While live, the action button reads Update but is disabled, and the quality choice is
		// locked.
		view.panelView.setActionButtonText(R.string.broadcastPanelUpdateButtonText);
		view.panelView.setActionButtonEnabled(false);
		view.panelView.setQualitySettingsEnabled(false);

		view.panelView.setStreamStatVisibility(View.VISIBLE);

		// The chat panel is keyed by the new stream id.
		view.panelView.initializeChatPanelWith(stream.stream_id);
		view.panelView.updateStreamStatsFrom(stream);

		Resources resources = view.faceKamView.getContext().getResources();
		String notificationText = String.format(
				resources.getString(R.string.broadcastNotificationStreamingText),
				model.broadcastSettings.getTitle());
		NotificationUtils.showNotification(notificationText, NotificationType.STOP_STREAMING);
		// Auto-share is set to true only when a Twitter session was active at that moment, and the
		// tweet text combines the game name and the current username.
		if (model.broadcastSettings.isTwitterAutoShareEnabled())
		{
			String tweetContent = String.format(
					view.getContext().getString(R.string.broadcastStartTweet),
					model.captureSettings.getGame().name, SessionUtils.getCurrentUser().username);

			TwitterSession session = Twitter.getSessionManager().getActiveSession();
			Twitter.getApiClient(session).getStatusesService()
					.update(tweetContent, null, null, null, null, null, null,
							null, null, new AutoShareTweetCallback(this));
		}

		// The standby phase is ended before the broadcast start is recorded, each on its own
		// analytics instance built from the same settings.
		BroadcastAnalytics.create(model.captureSettings, model.broadcastSettings).onStandbyEnd();
		BroadcastAnalytics.create(model.captureSettings, model.broadcastSettings).onBroadcastStart();

	}

	final void onStreamStopped()
	{
		PopupPanelView panelView = view.panelView;
		FaceKamView faceKamView = view.faceKamView;

		// Undoes the live layout: the stats are hidden, the Go Live text is restored, and the
		// panel and face cam interactions that goLive or stopStream turned off are enabled again.
		panelView.setStreamStatVisibility(View.GONE);

		panelView.setAllInteractionsEnabled(true);
		panelView.setIsStopStreamingViewPresent(false);
		panelView.setActionButtonText(R.string.broadcastPanelGoLiveButtonText);
		faceKamView.hideLoadingIndicator();
		// Hide StatusIndicator from FaceKamView so that it doesn't show the
		// normal indicator.
		if (panelView.isOpen())
			view.faceKamView.hideStatusIndicator();
		view.showOfflineIndicator();
		faceKamView.setAllInteractionEnabled(true);
		faceKamView.setTapEnabled(true);
		// The notification returns to its idle form with no text.
		NotificationUtils.showNotification(null, NotificationType.IDLE);
	}

	final void resetToGoLive()
	{
		// Used when starting a stream fails: a null chat id clears the chat panel that
		// subscribeStreamEvents may have set up.
		PopupPanelView panelView = view.panelView;
		panelView.setActionButtonText(R.string.broadcastPanelGoLiveButtonText);
		panelView.setStreamStatVisibility(View.GONE);
		panelView.initializeChatPanelWith(null);
	}

	final void startStream()
	{
		// The game server id comes from the current capture session, so a capture session must
		// exist before this is called.
		CaptureSession session = model.captureService.getCaptureSession();
		AppServerClient.getAppServer()
				.startStream(session.getGameServerID(), model.broadcastSettings.getTitle(),
						new StartStreamCallback(this));
	}

	private void stopStream()
	{
		// Unlike the connection-error path, which passes true, this keeps the service running once
		// the capture threads finish.
		model.broadcastSettings.setStopServiceOnCaptureFinish(false);
		// TRANSITION_TO_STOP is set before the threads are stopped, so further stop clicks are
		// ignored.
		model.captureSettings.setState(CaptureSettings.State.TRANSITION_TO_STOP);
		model.captureService.stopCaptureThreads();
		view.faceKamView.showLoadingIndicator();
		view.showStandbyIndicator();
		PopupPanelView panelView = view.panelView;
		view.panelView.setActionButtonText(R.string.broadcastPanelGoLiveButtonText);
		// Panel interaction stays off until onStreamStopped enables it again.
		panelView.setAllInteractionsEnabled(false);

	}

	final void subscribeStreamEvents()
	{
		// The subscription id defaults to the current user's id and is replaced by the stream id
		// once a stream has been stored; for example, before going live the chat panel is keyed by
		// the user id.
		String currentUserID = SessionUtils.getCurrentUser().id;
		Stream currentStream = model.broadcastSettings.getStream();
		if (currentStream != null)
		{
			currentUserID = currentStream.stream_id;
		}
		view.panelView.initializeChatPanelWith(currentUserID);
		SocketAction<StreamResource> subAction = new SocketAction<StreamResource>();
		subAction.action = SocketAction.Action.SUBSCRIBE;
		subAction.resource = new StreamResource(); // the resource whose events we subscribe to
		subAction.resource.id = currentUserID;
		subAction.resource.events.add(SocketEvent.STREAM_CONNECTED);
		subAction.resource.events.add(SocketEvent.STREAM_HEART_ADDED);
		subAction.resource.events.add(SocketEvent.STREAM_MESSAGE_ADDED);
		subAction.resource.events.add(SocketEvent.STREAM_VIEWER_ADDED);
		subAction.resource.events.add(SocketEvent.STREAM_VIEWER_REMOVED);
		subAction.resource.events.add(SocketEvent.STREAM_USER_MUTED);
		subAction.resource.events.add(SocketEvent.STREAM_USER_BANNED);
		subAction.resource.events.add(SocketEvent.STREAM_USER_TIMED_OUT);
		// Sent as JSON over the client that connectSocket created, so this requires an open
		// streamClient.
		streamClient.send(new Gson().toJson(subAction));

	}

	private void connectSocket()
	{
		// Any previous client is disconnected first, so at most one socket is held at a time.
		disconnectSocket();
		streamClient = new SocketClient(socketListener);
		streamClient.connect();
	}

	private void disconnectSocket()
	{
		if (streamClient != null)
		{
			streamClient.disconnect();
			streamClient = null;
		}
	}

	// status changes

	final void goLive()
	{
		// The UI is put into standby before the state changes; the panel hide animation's listener
		// later moves the face cam back to its saved position and turns its interaction back on.
		view.showStandbyIndicator();
		view.faceKamView.showStatusIndicator();
		view.panelView.hidePanel(new PanelHideAnimationListener(this));
		view.faceKamView.showLoadingIndicator();
		view.panelView.setAllInteractionsEnabled(false);

		model.captureSettings.setState(CaptureSettings.State.TRANSITION_TO_CAPTURE);
		// Without a STREAM_CONNECTED event the socket is reopened and pendingConnection is
		// flagged; otherwise the broadcast starts at once.
		if (!socketListener.hasEvent(SocketEvent.STREAM_CONNECTED))
		{
			pendingConnection = true;
			connectSocket();
		} else
		{
			model.startBroadcast();
		}
		view.faceKamView.setAllInteractionEnabled(false);

	}

	final void showUpdateButton()
	{
		// Only the text is restored here; the button's enabled state is left as it was.
		view.panelView.setActionButtonText(R.string.broadcastPanelUpdateButtonText);

	}

	public void updateStream()
	{
		// The button shows Updating and stays disabled until StreamUpdateCallback restores the
		// text. The game id comes from the stored stream, so a stream must be set, and the capture
		// service serves as the Context for the failure toast.
		view.panelView.setActionButtonText(R.string.broadcastPanelUpdatingButtonText);
		view.panelView.setActionButtonEnabled(false);
		AppServerClient.getAppServer().updateStream(model.broadcastSettings.getStream()
						.game_id,
				model.broadcastSettings.getTitle(), new StreamUpdateCallback(this,
						model.captureService,
						R.string.broadcastErrorUpdatingTitle));

	}

	private void showNoWifiDialog()
	{
		// Informational only: OK just closes the dialog, and the user has to turn off Wi-Fi-only
		// themselves.
		AlertDialog.Builder builder = buildResourceDialog(R.string.broadcastNoWifi,
				R.string.broadcastTurnOffWifiOnly)
				.setPositiveButton(android.R.string.ok, null);

		// Overlay Permissions
		AlertDialog dialog = builder.create();
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	private void showCellularDialog()
	{
		// Cancel does nothing, while Go Live goes through GoLiveRetryListener straight to goLive,
		// past the Wi-Fi checks.
		AlertDialog.Builder builder = buildResourceDialog(R.string.broadcastWithoutWifi,
				R.string.broadcastUsesCellular)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.broadcastPanelGoLiveButtonText,
						new GoLiveRetryListener(this));

		// Overlay Permissions
		AlertDialog dialog = builder.create();
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	private void showNoConnectionDialog()
	{
		AlertDialog.Builder builder = buildResourceDialog(R.string.broadcastNoConnection,
				R.string.broadcastYouNeedConnection)
				.setPositiveButton(android.R.string.ok, null);

		// Overlay Permissions
		AlertDialog dialog = builder.create();
		dialog.getWindow()
				.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
