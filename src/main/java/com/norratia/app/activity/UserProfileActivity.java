/*
 * Shows a user profile in a fragment, choosing between another user's profile and the signed-in
 * user's own. onCreate either requests the user named by the last path segment of a "norratia"
 * link, handing the reply to UserProfileCallback, or decodes the user from the JSON "arg_user"
 * extra. Activity results go to the current fragment, and back presses go first to fragments that
 * implement OnBackPressedListener.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norratia.app.R;
import com.norratia.app.fragment.ProfileFragment;
import com.norratia.app.fragment.UserProfileFragment;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.ViewUtils;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.List;

/**
 * Shows a user profile, either fetched via a "norratia" deep link or built from the JSON "arg_user"
 * extra.
 */
public class UserProfileActivity extends android.support.v7.app.AppCompatActivity {

	private ViewGroup clickBlocker;

	private int contentViewId;

	private Fragment currentFragment;

	/**
	 * If the user opened this activity from a drawer.
	 */
	private boolean openedFromDrawer = false;

	public UserProfileActivity() {
		contentViewId = 0;
		currentFragment = null;
	}

	void showProfileFragment(User user) {
		Bundle bundle = new Bundle();
		if (getIntent() != null)
			bundle.putBundle("arg_analytics_extras", getIntent().getBundleExtra("arg_analytics_extras"));

		// A non-null user who is not the signed-in user, or any user when nobody is signed in,
		// gets UserProfileFragment with the user as JSON. A null user or one matching the
		// signed-in id gets ProfileFragment.
		if (user != null && (SessionUtils.getCurrentUser() == null || !SessionUtils.getCurrentUser().id.equals(user.id))) {
			this.currentFragment = new UserProfileFragment();
			bundle.putString("arg_user", new com.google.gson.Gson().toJson(user));
		} else {
			this.currentFragment = new ProfileFragment();
		}

		this.currentFragment.setArguments(bundle);

		clickBlocker.setVisibility(View.GONE);
		// After a rebuild the restored fragment stays shown and takes the results.
		Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (restored != null) {
			this.currentFragment = restored;
			return;
		}
		// commitAllowingStateLoss lets this run after the activity state is saved, for example
		// when a server reply arrives late. The trade-off is that the commit may be lost on
		// restoration.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_up, R.anim.hold_animation)
				.add(android.R.id.content, this.currentFragment).commitAllowingStateLoss();
	}

	final void showProfileError() {
		new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.profileError).setMessage(R.string.unableToFetchProfile)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new UserProfileDismissListener(this)).show();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void finish(){
		super.finish();
		// The exit animation mirrors the entry chosen in onCreate: it slides right when opened
		// from the drawer and down otherwise.
		overridePendingTransition(0, openedFromDrawer ? R.anim.slide_right : R.anim.slide_down);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (currentFragment != null)
		{
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		boolean handled = false;
		if (fragmentManager.getFragments() != null)
		{
			for (Fragment fragment : fragmentManager.getFragments())
			{
				if (fragment instanceof OnBackPressedListener)
				{
					// Every listener is asked, even after one returns true, and any true marks the
					// press as handled.
					handled |= ((OnBackPressedListener)fragment).onBackPressed();
				}
			}
		}
		if (!handled)
		{
			// If there is an intent from a notification or opening from a link, go to the actual Activity the stack represents. Otherwise
			// perform the normal back button.
			String action = getIntent().getAction();
			if (action != null)
			{
				Intent upIntent = android.support.v4.app.NavUtils.getParentActivityIntent(this);
				// Opened from a notification action or a VIEW link, or when NavUtils asks for it,
				// the parent stack is started as a new task before this activity finishes.
				if (android.support.v4.app.NavUtils.shouldUpRecreateTask(this, upIntent) || action.equals("action_activity_from_notif") || action.equals(Intent.ACTION_VIEW))
				{
					TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
					finish();
				}
				else
				{
					android.support.v4.app.NavUtils.navigateUpTo(this, upIntent);
				}

			}

			else
			{
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		contentViewId = ViewUtils.generateViewId();
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setId(contentViewId);
		// With attachToRoot true, inflate returns the root, so clickBlocker is the RelativeLayout
		// itself. Hiding it in showProfileFragment hides that layout, while the fragment is added
		// to android.R.id.content.
		clickBlocker = (ViewGroup)(LayoutInflater.from(this).inflate(R.layout.view_click_blocker, relativeLayout, true));
		setContentView(relativeLayout);

		Intent intent = getIntent();
		if (intent != null)
		{
			if (intent.getExtras() != null)
			{
				openedFromDrawer = intent.getExtras().getBoolean("open_from_drawer", false);
				overridePendingTransition(openedFromDrawer ? R.anim.slide_left : R.anim.slide_up, 0);
			}
			if (intent.getData() != null && intent.getData().getPathSegments().size() > 0)
			{
				// Links to the profile host are tagged as deep-link views. The extras are written
				// back into this intent, so showProfileFragment passes the tag on to the fragment.
				if (intent.getData().getHost().equals(getString(R.string.intent_filter_profile_host)))
				{
					Bundle bundle = getIntent().getBundleExtra("arg_analytics_extras");
					if (bundle == null)
						bundle = new Bundle();
					bundle.putSerializable("view_source", Event.ViewSource.DEEP_LINK);
					intent.putExtra("arg_analytics_extras", bundle);
				}
				List<String> pathSegments = intent.getData().getPathSegments();
				String scheme = intent.getData().getScheme();
				// Only "norratia" links fetch a user, using the last path segment as the id; any
				// other scheme shows the error dialog.
				if ("norratia".equals(scheme))
				{
					// Example: a path of /users/42 requests the user with id "42".
					String userId = pathSegments.get(pathSegments.size() - 1);
					AppServerClient.getAppServer().getUserInfo(userId, new UserProfileCallback(this));
				}
				else
				{
					showProfileError();
				}
			}
			else
			{
				// With no link data the user comes from "arg_user". When that extra is missing,
				// Gson returns null and showProfileFragment falls back to ProfileFragment.
				String ownerString = getIntent().getStringExtra("arg_user");
				User user = new com.google.gson.Gson().fromJson(ownerString, User.class);
				showProfileFragment(user);
			}
		}
	}
}
