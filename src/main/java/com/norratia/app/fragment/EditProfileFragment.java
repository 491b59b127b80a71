/*
 * Edits a user's tagline and profile color, keeping saved values apart from edited ones so that
 * hasChanges can compare them. onCreate reads the starting values from the arguments written by
 * newInstance, and onCreateView copies them into the edited fields. Color picks arrive through
 * onTextSelected from an adapter built from a resource array. A SAVE click sends one server
 * request per changed field and records it in pendingSaves. Each result handler updates its saved
 * value on success, and the last one to finish reports the saved pair to the listener and triggers
 * the activity's back action.
 */
package com.norratia.app.fragment;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.norratia.app.R;
import com.norratia.app.adapter.ProfileColorAdapter;
import com.norratia.app.adapter.StringSelectionListener;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.fragment.dialog.DiscardChangesDialogFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.KeyboardUtils;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.SaveButtonLayout;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditProfileFragment extends Fragment implements StringSelectionListener, OnBackPressedListener {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    @Bind(R.id.action_bar) ViewGroup actionBar;
    @Bind(R.id.action_bar_back) ImageView actionBarBack;
    @Bind(R.id.action_bar_title) TextView actionBarTitle;
    @Bind(R.id.tagline_edit_text) EditText taglineEditText;
    @Bind(R.id.profile_color_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.save_button_view) SaveButtonLayout saveButtonLayout;

    /**
     * The saved fields start as the argument values and are replaced only by successful saves. The
     * edited fields hold what the screen shows and stay null until onCreateView seeds them.
     */
    private String userId = null;
    private String savedTagline = null;
    private String savedColor = null;
    String editedTagline = null;
    private String editedColor = null;
    /**
     * Argument keys of requests still in flight, so each result handler can tell whether it is the
     * last one.
     */
    private Set<String> pendingSaves = new HashSet<>();
    private boolean saveFailed = false;
    private TwoStringCallback profileChangeListener = null;

    /**
     * The values travel as arguments rather than fields, so the framework can restore them when it
     * recreates the fragment.
     */
    public static EditProfileFragment newInstance(String userId, String tagline, String color) {
        EditProfileFragment fragment = new EditProfileFragment();

        Bundle args = new Bundle();
        args.putString("arg_user_id", userId);
        args.putString("arg_user_tagline", tagline);
        args.putString("arg_user_color", color);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, layout);

        setupActionBar();

        // Set the cached values
        taglineEditText.setText(savedTagline);
        // Starting edited equal to saved keeps hasChanges false until the user edits. This relies
        // on onCreate having already read the arguments.
        editedTagline = savedTagline;
        editedColor = savedColor;

        // Setup color picker
        ProfileColorAdapter adapter = createColorAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        taglineEditText.addTextChangedListener(new TaglineTextWatcher(this));
        taglineEditText.setOnEditorActionListener(new EditProfileEditorActionListener(this));

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("arg_user_id");
            savedTagline = args.getString("arg_user_tagline");
            // Passed through TextFormatter.toLower before storing; it is both the adapter's
            // initial selection and the baseline for isColorChanged.
            savedColor = TextFormatter.toLower(args.getString("arg_user_color"));
        }
    }

    public void setOnProfileChangeListener(TwoStringCallback listener) {
        profileChangeListener = listener;
    }

    private void setupActionBar() {
        actionBar.setBackgroundResource(android.R.color.white);
        int actionBarTextColor = getResources().getColor(R.color.norratiaDarkText);

        actionBarTitle.setText(R.string.editProfile);
        actionBarTitle.setTextColor(actionBarTextColor);
        actionBarBack.setColorFilter(actionBarTextColor, PorterDuff.Mode.MULTIPLY);

        actionBarBack.setOnClickListener(new BackButtonClickListener(this));
    }

    private ProfileColorAdapter createColorAdapter() {
        List<Integer> colors = new ArrayList<>();

        // Each profileColors entry becomes its resource id in array order, and an entry that is
        // not a resource reference yields 0. The TypedArray is recycled after the loop, as the
        // platform requires.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.profileColors);
        for (int i = 0; i < typedArray.length(); i++) {
            colors.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();

        return new ProfileColorAdapter(getActivity(), colors, savedColor, this);
    }

    @Override
    public void onTextSelected(String selectedColor) {
        editedColor = selectedColor;
        // Re-selecting the saved color returns the button to NONE unless the tagline has changed.
        saveButtonLayout.setState(hasChanges() ? SaveButtonLayout.State.SAVE : SaveButtonLayout.State.NONE);
    }

    /**
     * A null edited color counts as unchanged, while a picked color counts as changed even when
     * the saved color is null. Example: saved "red" and picked "red" gives false; picked "blue"
     * gives true.
     */
    private boolean isColorChanged() {
        return editedColor != null && !editedColor.equals(savedColor);
    }

    final boolean isTaglineChanged() {
        return editedTagline != null && !editedTagline.equals(savedTagline);
    }

    final boolean hasChanges() {
        return isColorChanged() || isTaglineChanged();
    }

    @OnClick(R.id.save_button_view) void onSaveButtonViewClick() {
        // Only the SAVE state sends requests; clicks while LOAD or NONE is shown are ignored.
        if (saveButtonLayout.getState() == SaveButtonLayout.State.SAVE) {
            pendingSaves.clear();
            saveFailed = false;

            // When both fields changed, both requests go out here and pendingSaves holds both
            // keys. Only the color request carries userId.
            if (isColorChanged()) {
                pendingSaves.add("arg_user_color");
                AppServerClient.getAppServer().setUserColor(userId, editedColor, new ProfileUpdateCallback(this));
                saveButtonLayout.setState(SaveButtonLayout.State.LOAD);
            }

            if (isTaglineChanged()) {
                pendingSaves.add("arg_user_tagline");
                AppServerClient.getAppServer().setTagline(editedTagline, new ProfileSaveCallback(this));
                saveButtonLayout.setState(SaveButtonLayout.State.LOAD);
            }
        }
    }

    static void access$3800(EditProfileFragment x0, boolean x1) {
        x0.onTaglineSaveResult(x1);
    }

    /**
     * Success promotes the edited tagline to saved, and failure keeps the previous saved tagline
     * for the listener. Either way the screen is left once nothing is pending.
     */
    void onTaglineSaveResult(boolean succeeded) {
        if (succeeded) {
            savedTagline = editedTagline;
        } else {
            saveFailed = true;
        }

        pendingSaves.remove("arg_user_tagline");
        // Example: with both fields changed, a tagline result arriving first leaves the color key
        // pending and does nothing more. The later color result empties the set and delivers.
        if (pendingSaves.isEmpty()) {
            if (profileChangeListener != null) {
                profileChangeListener.deliver(savedTagline, savedColor);
            }

            getActivity().onBackPressed();
        }
    }

    static void access$4200(EditProfileFragment x0, boolean x1) {
        x0.onColorSaveResult(x1);
    }

    /**
     * Mirrors onTaglineSaveResult for the color; on success it also stores the new color through
     * SessionUtils.setProfileColor.
     */
    void onColorSaveResult(boolean succeeded) {
        if (succeeded) {
            savedColor = editedColor;
            SessionUtils.setProfileColor(savedColor);
        } else {
            saveFailed = true;
        }

        pendingSaves.remove("arg_user_color");
        if (pendingSaves.isEmpty()) {
            if (profileChangeListener != null) {
                profileChangeListener.deliver(savedTagline, savedColor);
            }

            getActivity().onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged on every start, not only the first, with the view type and the edited user's id.
        Bundle value = new Bundle();
        value.putSerializable("view_type", Event.ViewType.EDIT_PROFILE);
        value.putString("view_user_id", userId);
        AppEventTracker.trackEvent(Event.Name.VIEW_OPEN, value);
    }

    @OnFocusChange(R.id.tagline_edit_text) void editTextFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(view, getActivity());
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean backHandled = false;

        // Back is intercepted only when there are changes and no discard dialog is already
        // registered under its tag, which keeps a second dialog from stacking. A false return,
        // including when the dialog already exists, leaves back handling to the caller.
        if (hasChanges() && getFragmentManager().findFragmentByTag(DiscardChangesDialogFragment.TAG) == null) {
            new DiscardChangesDialogFragment().show(getFragmentManager(), DiscardChangesDialogFragment.TAG);
            backHandled = true;
        }

        return backHandled;
    }
}
