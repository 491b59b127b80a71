/*
 * Shows a frameless donation prompt for a stream's user, filled from fragment arguments. onCreate
 * sets the style, onCreateView binds the views and reads the arguments, and onDestroyView unbinds
 * them. Tapping donate sends a donate request with a DonateCallback when a session is logged in;
 * otherwise it opens the login screen with DONATION context. In both cases a DONATION_CLICK event
 * is logged.
 */
package com.norratia.app.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.analytics.Analytics;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.SessionUtils;

/**
* Dialog for stream donations.
*/
public class DonationDialog extends DialogFragment {

    @Bind(R.id.donation_title)
    TextView donationTitle;

    @Bind(R.id.donation_description)
    TextView donationDescription;

    @Bind(R.id.donate_button)
    TextView donateButton;

    /**
     * All four are read from the arguments in onCreateView and stay null when no arguments are
     * given.
     */
    private String donationUsername = null;
    private String streamUserId = null;
    private String streamSessionId = null;
    private String streamGameId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_donation, container, false);
        ButterKnife.bind(this, v);

        Bundle arg = this.getArguments();
        // Without arguments the title and description keep their layout text, and the donate
        // button does nothing because onClickDonateButton needs a username and a stream user id.
        if(arg != null) {
            this.donationUsername = arg.getString("arg_donation_username");
            this.streamUserId = arg.getString("arg_stream_userid");
            this.streamSessionId = arg.getString("arg_stream_sessionid");
            this.streamGameId = arg.getString("arg_stream_gameid");

            Resources res = getActivity().getResources();
            this.donationTitle.setText(String.format(res.getString(R.string.donationTitle), this.donationUsername));
            this.donationDescription.setText(String.format(res.getString(R.string.donationDescription), this.donationUsername));
        }

        // The listener sits on the whole root view, so taps on it that no clickable child consumes
        // go to DonationCloseClickListener.
        v.setOnClickListener(new DonationCloseClickListener(this));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.GameActionPicker;

        setStyle(style, theme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound fields, so they must not be used after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.donate_button)
    void onClickDonateButton(View v) {
        // The session and game ids are optional; they only go into analytics and may be null
        // there.
        if ((donationUsername != null) && (streamUserId != null)) {

            // Send donation request if logged in.
            if (SessionUtils.isLoggedIn())
            {
                // Disabling the tapped view before the request stops repeated taps from sending
                // more donations while one is pending.
                v.setEnabled(false);
                String streamUrl = "norratia://stream/" + streamUserId;
                AppServerClient.getAppServer().donate(streamUserId, streamUrl, new DonateCallback(this));
            }
            // Else, trigger login.
            else
            {
                Bundle loginExtras = new Bundle();
                loginExtras.putSerializable("view_source", Event.ViewSource.STREAM_DETAIL_VIEW);
                loginExtras.putSerializable("stream_user_id", streamUserId);
                loginExtras.putSerializable("inducing_action", Event.InducingAction.DONATION);
                ActivityNavigator.openLoginActivity(getActivity(), EngagementType.DONATION, loginExtras);
            }

            // Send analytics
            Bundle extras = new Bundle();
            extras.putSerializable("view_source", Event.ViewSource.STREAM_DETAIL_VIEW);
            extras.putSerializable("click_type_key", Event.ClickType.CONFIRMATION);

            extras.putSerializable("stream_user_id", this.streamUserId);
            extras.putSerializable("stream_session_id", this.streamSessionId);
            extras.putSerializable("stream_game_id", this.streamGameId);

            Analytics.logEvent(Event.Name.DONATION_CLICK, extras);
        }
    }
}
