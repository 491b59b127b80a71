/*
 * Presents editable broadcast settings in a list row. Setting changes are reported through
 * BroadcastSettingsListener, and go-live or update actions through LiveControlListener. The
 * constructor fills the quality spinner from the supported-quality list. bind copies a
 * BroadcastSettings object into the title field, switches and spinner, then subscribes again to
 * title text changes to keep the length label current. Each switch, the spinner and the action
 * button call a handler that forwards the new value, while setToggled and the setters let the
 * owner enable controls or change the button label.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.norratia.app.R;
import com.norratia.app.broadcast.ui.LiveControlListener;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.BroadcastSettings.StreamQuality;
import com.norratia.app.utils.StreamQualityHelper;

import rx.Subscription;

public class BroadcastingSettingsViewHolder extends CheckableViewHolder<BroadcastSettings> {

    @Bind(R.id.broadcast_title_edittext)
    EditText mBroadcastTitleEditText;
    @Bind(R.id.broadcast_title_length)
    TextView mBroadcastTitleLengthTextView;
    @Bind(R.id.facekam_switch)
    CompoundButton mFaceKamSwitch;
    @Bind(R.id.mic_switch)
    CompoundButton mMicSwitch;
    @Bind(R.id.broadcast_settings_wifi_switch)
    CompoundButton mWifiOnlySwitch;
    @Bind(R.id.broadcast_settings_twitter_switch)
    CompoundButton mTwitterSwitch;
    @Bind(R.id.broadcast_settings_action_button)
    Button mActionButton;
    @Bind(R.id.broadcast_settings_quality_spinner)
    Spinner mQualitySpinner;

    private BroadcastSettingsListener changeListener = null;
    private LiveControlListener actionListener = null;
    /**
     * The same array backs the spinner adapter and is indexed by spinner position in
     * streamQualitySelected, so positions map one-to-one to qualities.
     */
    private StreamQuality[] qualities;
    String title = null;
    /**
     * Kept so bind can cancel the previous text-change subscription before creating a new one,
     * which leaves at most one active per holder.
     */
    private Subscription titleSubscription = null;

    public BroadcastingSettingsViewHolder(View itemView, BroadcastSettingsListener broadcastSettingsChangeListener, LiveControlListener broadcastActionClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        changeListener = broadcastSettingsChangeListener;
        actionListener = broadcastActionClickListener;
        Context context = itemView.getContext();

        qualities = StreamQualityHelper.getSupportedQualities(context);
        ArrayAdapter<StreamQuality> arrayAdapter = new ArrayAdapter<>(context, R.layout.view_broadcast_spinner_entry, qualities);
        mQualitySpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void bind(@Nullable BroadcastSettings broadcastSettings, int position) {
        if (broadcastSettings != null) {
            title = broadcastSettings.getTitle();
            mBroadcastTitleEditText.setText(broadcastSettings.getTitle());
            int length = mBroadcastTitleEditText.getText().length();
            mBroadcastTitleEditText.setSelection(length);
            // setChecked notifies a switch's checked-change listener when the state actually
            // changes, so restoring values here can call the matching changeListener methods.
            mFaceKamSwitch.setChecked(broadcastSettings.isFaceKamEnabled());
            mMicSwitch.setChecked(broadcastSettings.isMicrophoneEnabled());
            mWifiOnlySwitch.setChecked(broadcastSettings.isWifiOnly());
            mTwitterSwitch.setChecked(broadcastSettings.isTwitterAutoShareEnabled());

            int selectedIndex = -1;
            // The loop does not stop at the first match, so with duplicate entries the last
            // matching index wins.
            for (int i = 0; i < qualities.length; i++) {
                if (broadcastSettings.getStreamQuality() == qualities[i]) {
                    selectedIndex = i;
                }
            }
            // A quality that is not in the supported list falls back to the last supported entry,
            // which is also written back into the settings object. With an empty list this index
            // would be -1, so at least one supported quality is needed.
            if (selectedIndex == -1) {
                selectedIndex = qualities.length - 1;
                broadcastSettings.setStreamQuality(qualities[selectedIndex]);
            }
            mQualitySpinner.setSelection(selectedIndex);
        }

        // Suffix for the length label: with a limit of 50 and a 12-character title, the label
        // reads "12/50".
        String maxLength = "/" + itemView.getResources().getInteger(R.integer.broadcastTitleMaxLength);
        if (titleSubscription != null) {
            titleSubscription.unsubscribe();
        }
        // Runs even when broadcastSettings is null, so the length label and subscription always
        // track the current edit text; events pass through TitleNotEmptyFunction before reaching
        // BroadcastTitleChangeListener with the suffix.
        titleSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(mBroadcastTitleEditText).map(new TitleNotEmptyFunction(this)).subscribe(new BroadcastTitleChangeListener(this, maxLength));
        mBroadcastTitleLengthTextView.setText(mBroadcastTitleEditText.getText().length() + maxLength);
    }

    public void setTitle(@NonNull final String title) { this.title = title; }

    @OnClick(R.id.broadcast_settings_action_button)
    public void actionButtonClicked(final View view) {
        // The typed title is always reported first, before either action callback, so it reaches
        // the listener whether the action is go-live or update.
        changeListener.onBroadcastTitleUpdated(mBroadcastTitleEditText.getText().toString());
        Button button = (Button) view;
        // The action depends on the button's current label: only the go-live string resource leads
        // to onGoLiveClicked, and any other text set through setActionButtonText leads to
        // onUpdateClicked.
        if (itemView.getResources().getString(R.string.broadcastPanelGoLiveButtonText).equals(button.getText())) {
            actionListener.onGoLiveClicked();
        } else {
            actionListener.onUpdateClicked();
        }
    }

    @Override
    public void setToggled(boolean isToggled) {
        mBroadcastTitleEditText.setEnabled(isToggled);
        mFaceKamSwitch.setEnabled(isToggled);
        mMicSwitch.setEnabled(isToggled);
        mWifiOnlySwitch.setEnabled(isToggled);
        mTwitterSwitch.setEnabled(isToggled);
        mActionButton.setEnabled(isToggled);
        mQualitySpinner.setEnabled(isToggled);
    }

    public void setActionButtonText(final int resId) {
        mActionButton.setText(resId);
    }

    public void setActionButtonEnabled(final boolean enabled) { mActionButton.setEnabled(enabled); }

    public void setQualityEnabled(final boolean enabled) { mQualitySpinner.setEnabled(enabled); }

    @OnCheckedChanged(R.id.facekam_switch)
    public void faceKamSwitchCheck(final boolean isChecked) {
        changeListener.onFaceKamEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.mic_switch)
    public void micSwitchCheck(final boolean isChecked) {
        changeListener.onMicrophoneEnabled(isChecked);
    }

    @OnItemSelected(R.id.broadcast_settings_quality_spinner)
    public void streamQualitySelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        changeListener.onQualitySelected(qualities[position]);
    }

    @OnCheckedChanged(R.id.broadcast_settings_twitter_switch)
    public void twitterSwitchCheckedChanged(final boolean isChecked) {
        changeListener.onTwitterAutoShareEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.broadcast_settings_wifi_switch)
    public void wifiOnlySwitchCheckedChanged(final boolean isChecked) {
        changeListener.onWifiOnlyEnabled(isChecked);
    }
}
