/*
 * Runs the share screen for one CaptureSession. onCreate rebuilds the session from its JSON
 * argument, registers a save listener and asks CaptureManager to save it; handleSessionSaved then
 * enables the share button and shows a thumbnail. The share-target buttons toggle their selection,
 * with Twitter gated on sign-in. share() sets the title, starts the upload service when the
 * Norratia target is selected, and shows a confirmation. The sessionSaved and dismissed flags
 * carry state across view rebuilds and past the user leaving.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.norratia.app.R;
import com.norratia.app.activity.ReplayPlayerActivity;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.service.UploadService;
import com.norratia.app.utils.ActiveSessions;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.util.List;

/**
 * Share a finished recording: give it a title (the default title shows as the hint while the field
 * is empty), pick where it goes, then upload it, or delete it. The session's clips are joined into
 * one file when the screen opens; sharing waits until that file is saved.
 */
public class ShareFragment extends Fragment {
    public static final String TAG = ShareFragment.class.getSimpleName();

    @Bind(R.id.share_scroll_view) ScrollView scrollView;
    @Bind(R.id.share_title_edit_text) EditText titleEditText;
    @Bind(R.id.share_video_thumbnail) ImageView videoThumbnail;
    @Bind(R.id.share_button) View shareButton;
    /**
     * Share targets; index 0 is Twitter, which needs a signed-in Twitter session.
     */
    @Bind({R.id.share_twitter_button, R.id.share_norratia_button}) List<View> shareSourceButtonViews;

    /**
     * A fresh object parsed in onCreate, so sessions reported by CaptureManager are matched
     * through equals, which compares global ids.
     */
    CaptureSession session;
    /**
     * Set once the recording was shared or deleted; a save reported after that is ignored.
     */
    boolean dismissed = false;
    /**
     * Kept outside the view so onCreateView can restore the button's enabled state when the view
     * is rebuilt after the save was reported.
     */
    private boolean sessionSaved = false;
    /**
     * Final, so the instance added in onCreate is the same one removed in onDestroy.
     */
    private final ShareCaptureSessionListener sessionListener = new ShareCaptureSessionListener(this);
    private final TwitterAuthClient twitterAuthClient = new TwitterAuthClient();

    public static ShareFragment newInstance(CaptureSession session) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("arg_session", new Gson().toJson(session));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Gson().fromJson(getArguments().getString("arg_session"), CaptureSession.class);
        // The listener is registered before saveSession is called, so it is in place for any
        // report the save leads to.
        CaptureManager.addSessionListener(sessionListener);
        CaptureManager.saveSession(session);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.bind(this, view);

        view.findViewById(R.id.action_bar_back).setOnClickListener(new ShareBackClickListener(this));
        RxTextView.textChangeEvents(titleEditText)
            .map(new TextLengthMapper(this))
            .subscribe(new TitleHintUpdater(this));
        // Index 1 is the Norratia target; because it starts selected, share() uploads unless the
        // user deselects it.
        shareSourceButtonViews.get(1).setSelected(true);
        // Stays false until handleSessionSaved runs, so sharing is blocked until the joined file
        // exists.
        shareButton.setEnabled(sessionSaved);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Removed in onDestroy rather than onDestroyView because it was added in onCreate and must
        // outlive view rebuilds.
        CaptureManager.removeSessionListener(sessionListener);
        super.onDestroy();
    }

    /**
     * Twitter sign-in answers through the activity; the result is passed on to the client.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in started by authorize in onClick completes only when its result is passed on
        // here.
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    void handleSessionSaved(CaptureSession savedSession) {
        // Saves of other sessions, and saves reported after finishShare, are dropped.
        if (dismissed || !savedSession.equals(session)) {
            return;
        }
        sessionSaved = true;
        // shareButton is null between onDestroyView and the next onCreateView. The flag above
        // still records the save, but the thumbnail is made only here, while a view exists.
        if (shareButton != null) {
            shareButton.setEnabled(true);
            // MINI_KIND asks for a small frame from the joined session file; a null result, when
            // no frame can be read, leaves the image unchanged.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(CaptureManager.getSessionFile(session).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumbnail != null) {
                videoThumbnail.setImageBitmap(thumbnail);
            }
        }
    }

    /**
     * Selecting Twitter asks for a Twitter sign-in first; ShareTwitterCallback selects it once
     * signed in.
     */
    @OnClick({R.id.share_twitter_button, R.id.share_norratia_button}) void onClick(FrameLayout shareSourceButton) {
        // Only an unselected Twitter button goes through sign-in. A selected Twitter button, and
        // the Norratia button in either state, just flips its selection.
        if (shareSourceButton == shareSourceButtonViews.get(0) && !shareSourceButton.isSelected()) {
            twitterAuthClient.authorize(getActivity(), new ShareTwitterCallback(this));
        } else {
            shareSourceButton.setSelected(!shareSourceButton.isSelected());
        }
    }

    @OnClick({R.id.share_button, R.id.share_delete_button}) void click(View view) {
        switch (view.getId()) {
            case R.id.share_button:
                share();
                break;
            case R.id.share_delete_button:
                // Deletion needs confirmation; the dismiss listener runs whether the user confirms
                // or cancels.
                new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.ifYouDeleteThis)
                    .setPositiveButton(R.string.deleteVideo, new ShareDeleteConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new ShareDismissListener(this))
                    .show();
                break;
        }
    }

    /**
     * An empty title uploads under the default title shown as the hint.
     */
    private void share() {
        // The title is trimmed first, so a title of only spaces also falls back to the hint.
        String title = titleEditText.getText().toString().trim();
        if (title.isEmpty()) {
            title = titleEditText.getHint().toString();
        }
        session.setTitle(title);
        // The upload service starts only for the Norratia target. The session is saved to
        // ActiveSessions as SHARED, then sent as JSON under "session_to_share".
        if (shareSourceButtonViews.get(1).isSelected()) {
            session.setState(CaptureSession.State.SHARED);
            ActiveSessions.updateSession(session);
            session.setShareAppSessionId(AppEventTracker.getShareAppSessionId());
            Intent uploadIntent = new Intent(getActivity(), UploadService.class);
            uploadIntent.putExtra("session_to_share", new Gson().toJson(session));
            getActivity().startService(uploadIntent);
        }
        // Disabled before the dialog so a second tap cannot start a second upload.
        shareButton.setEnabled(false);

        // Not cancelable, so back presses and outside taps do not close it; it closes through its
        // OK button.
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.videoShared)
            .setMessage(R.string.videoSharedMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, new ShareDialogOkListener(this))
            .setOnDismissListener(new ShareDialogDismissListener(this))
            .show();
    }

    void finishShare() {
        // Set before popping so that any save reported later is ignored by handleSessionSaved.
        dismissed = true;
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.share_video_thumbnail) void showVideoPreviewActivity() {
        // The player receives the joined file's path under "arg_path".
        File videoFile = CaptureManager.getSessionFile(session);
        startActivity(new Intent(getActivity(), ReplayPlayerActivity.class).putExtra("arg_path", videoFile.getPath()));
    }

    /**
     * Touching the title field scrolls the form down so the field stays above the keyboard. The
     * touch is not consumed, so the field still takes focus.
     */
    @OnTouch(R.id.share_title_edit_text) boolean scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
        return false;
    }
}
