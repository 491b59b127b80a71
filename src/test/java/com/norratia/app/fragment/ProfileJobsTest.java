/*
 * Drives the app's profile, game and user-list screens end to end under Robolectric, logging in
 * through the app's server client and then acting on the shown views as a user would. The static
 * helpers form a small driver: start and its wrappers build an activity, top takes the last
 * fragment of the support fragment manager, and shown and find scroll that fragment's RecyclerView
 * row by row to read texts or locate a view. click, pick and confirm each act and then call
 * settle(), so each test reads as taps followed by checks. The account is kept in SessionUtils, so
 * login must run before any screen that reads it is started.
 */
package com.norratia.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norratia.app.AppTest;
import com.norratia.app.R;
import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.fragment.dialog.DiscardChangesDialogFragment;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.User;
import com.norratia.app.service.UploadService;
import com.norratia.app.utils.ActiveSessions;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.view.SaveButtonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, games and user lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTest {

    /** Logs in through the app's server client, as the login screen does. */
    static void login(String name) throws Exception {
        // The password is built as the name plus 123. A failed login rethrows the RetrofitError,
        // so the test stops here rather than on a later screen that expects an account.
        AppServerClient.getAppServer().login(name, name + "123", new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> r, Response response) { SessionUtils.setAccount(r.response); }
            @Override public void failure(RetrofitError error) { throw error; }
        });
        // The account is only stored inside the callback, so callers rely on settle() having let
        // it run before they start a screen.
        settle();
    }

    static FragmentActivity profile(String id, String name) throws Exception {
        // Only id and username are set; every other User field keeps its default before the object
        // goes into the intent as JSON under arg_user.
        User user = new User();
        user.id = id;
        user.username = name;
        return start(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("arg_user", new Gson().toJson(user)));
    }

    static FragmentActivity start(Intent intent) throws Exception {
        // The activity class is read back from the intent's component, so the intent must name an
        // explicit FragmentActivity subclass; asSubclass throws ClassCastException for any other
        // class.
        Class<? extends FragmentActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is treated as the screen on top; an empty list
        // throws IndexOutOfBoundsException.
        return fragments.get(fragments.size() - 1);
    }

    /** Scrolls the list to a row; when that shows the loading row, waits for the page it asks for. */
    static void scrollTo(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out its rows before the last row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        int last = list.getAdapter().getItemCount() - 1;
        // A view type of -1 on the last item is read as the loading row, and settle() runs only
        // when that row is actually bound on screen, so a scroll that stops short of the end costs
        // no wait.
        if (list.getAdapter().getItemViewType(last) == -1 && list.findViewHolderForAdapterPosition(last) != null) {
            settle();
        }
    }

    /** The texts of the top screen's list, scrolled through from the top as a user would. */
    static List<String> shown(FragmentActivity activity) throws Exception {
        RecyclerView list = ((PaginatedFeedFragment) top(activity)).dynamicRecyclerView;
        List<String> seen = new ArrayList<>();
        // The item count is read again on each pass, so rows added by a page loaded during the
        // loop are visited too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            // The texts of every row on screen are appended at each position, so the result can
            // hold repeats; tests only check membership.
            seen.addAll(texts(list));
        }
        return seen;
    }

    /** The view with this id in the list row showing the text, or the first shown one if no text is given; the list is scrolled to it from the top. */
    static View find(FragmentActivity activity, int id, String text) throws Exception {
        RecyclerView list = ((PaginatedFeedFragment) top(activity)).dynamicRecyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            for (int c = 0; c < list.getChildCount(); c++) {
                View view = list.getChildAt(c).findViewById(id);
                // With no text the first shown view with this id wins; with a text, the row whose
                // texts contain it decides, even when the view itself is hidden.
                if (view != null && (text == null ? view.isShown() : texts(list.getChildAt(c)).contains(text))) return view;
            }
        }
        // Reached only after every position was scrolled to without a match.
        throw new AssertionError("not shown: " + text);
    }

    static void click(View view) throws Exception {
        // settle() follows the click so the screen, request or dialog it started is in place
        // before the next step.
        view.performClick();
        settle();
    }

    static void pick(int menuItemId) throws Exception {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The latest popup's listener is called directly with the item of that id, so a click that
        // opens the menu must come first; an absent id passes null to the listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItemId));
        settle();
    }

    static Dialog confirm() throws Exception {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only a support AlertDialog can be confirmed here; another dialog type fails the cast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The dialog returned is the latest one after settling, which is the follow-up dialog when
        // the confirmation opens another, as the report test relies on.
        return ShadowDialog.getLatestDialog();
    }

    /** Another user's profile: info, live stream and videos; follow and unfollow, seen in the followers list; report. */
    @Test
    public void otherProfileFollowsListsAndReports() throws Exception {
        login("demo");
        FragmentActivity activity = profile("u9", "nova_k");
        assertTrue(shown(activity).containsAll(Arrays.asList("nova_k", "Drift practice", "Perfect drift line", "Night race")));
        // The first pass follows and expects demo among the followers, the second taps the same
        // button to unfollow and expects demo gone, so demo must not follow this user at the
        // start.
        for (boolean following : new boolean[]{true, false}) {
            click(find(activity, R.id.user_profile_follow_button, null));
            click(find(activity, R.id.user_followers_count_container, null));
            assertEquals(following, shown(activity).contains("demo"));
            // Back from the followers list returns to the profile so the next pass can find its
            // button again.
            activity.onBackPressed();
            settle();
        }
        // The overflow menu is taken from the fragment's own view, not from the list.
        click(top(activity).getView().findViewById(R.id.action_bar_action_menu));
        pick(R.id.action_report);
        // confirm() returns the dialog shown after the report is sent, whose message must be the
        // thanks text.
        Dialog thanks = confirm();
        assertEquals(activity.getString(R.string.thanksForReport), ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // The report entry pairs the logged-in account's id with the reported user's id, separated
        // by a space.
        assertTrue(server.reports().contains("u1 u9"));
    }

    /** The own profile, opened as the drawer header does. */
    static FragmentActivity ownProfile() throws Exception {
        // No user is passed; the open_from_drawer extra alone leads the activity to the logged-in
        // account, so login must come first.
        return start(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("open_from_drawer", true));
    }

    /** The own profile shows its info, live stream and videos, no follow button, its following list; a video is shared and deleted from its menu. */
    @Test
    public void ownProfileSharesAndDeletesVideo() throws Exception {
        login("pixelqueen");
        FragmentActivity activity = ownProfile();
        assertTrue(shown(activity).containsAll(Arrays.asList("pixelqueen", "Sky Racers any% attempts", "New personal best!", "Shortcut found")));
        // Checked over the texts of all rows, so any row showing Follow fails the test, not only a
        // follow button.
        assertFalse(shown(activity).contains("Follow"));
        click(find(activity, R.id.followingCountContainer, null));
        assertTrue(shown(activity).containsAll(Arrays.asList("lunarfox", "nova_k")));
        activity.onBackPressed();
        settle();
        // The media menu of the row titled Shortcut found is opened, and its share item must start
        // a chooser.
        click(find(activity, R.id.moreMediaActionsImageButton, "Shortcut found"));
        pick(R.id.action_external_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String link = activity.getString(R.string.server_host) + "/watch/v9";
        // The shared text is the video title, a space, then the server host with /watch/ and the
        // video id.
        assertEquals("Shortcut found " + link, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The menu is opened again because the share item closed it; delete then asks before it
        // removes the video.
        click(find(activity, R.id.moreMediaActionsImageButton, "Shortcut found"));
        pick(R.id.action_delete);
        confirm();
        assertFalse(shown(activity).contains("Shortcut found"));
        // Only the deleted row may vanish; another video of the same user stays.
        assertTrue(shown(activity).contains("New personal best!"));
    }

    /** A live user's own profile whose rows fit the screen goes on from its stream to its videos; a second pull while one loads is refused. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void ownLiveProfileLoadsVideosAfterStream() throws Exception {
        login("lunarfox");
        // The tall-screen qualifier lets the stream and the first videos fit without scrolling, so
        // the videos must load on their own after the stream.
        FragmentActivity activity = ownProfile();
        assertTrue(shown(activity).containsAll(Arrays.asList("Level 300 or bust", "Combo of the year", "Relaxing puzzle session")));
        ((PaginatedFeedFragment) top(activity)).onRefresh();
        // onRefresh starts a reload with no settle() in between, so this second reload finds one
        // still running and must return false.
        assertFalse(((PaginatedFeedFragment) top(activity)).presenter.reload());
    }

    /** Tagline and colour are each saved on their own; the header and the session follow; back with unsaved changes asks before it discards them. */
    @Test
    public void editProfileSavesTaglineThenColour() throws Exception {
        login("demo");
        FragmentActivity activity = ownProfile();
        click(find(activity, R.id.profile_edit_profile, null));
        ((EditProfileFragment) top(activity)).taglineEditText.setText("Fresh tagline");
        // Only the tagline changed, so this save sends it alone; after settle() the profile list
        // shows the new tagline.
        click(top(activity).getView().findViewById(R.id.save_button_view));
        assertTrue(shown(activity).contains("Fresh tagline"));
        click(find(activity, R.id.profile_edit_profile, null));
        // The first colour swatch is tapped and saved; the screen must return to the profile
        // fragment.
        click(((EditProfileFragment) top(activity)).recyclerView.getChildAt(0));
        click(top(activity).getView().findViewById(R.id.save_button_view));
        assertTrue(top(activity) instanceof ProfileFragment);
        // Lowercasing makes the check independent of the case in which the colour is stored.
        assertEquals("#e53935", SessionUtils.getAccount().color.toLowerCase());
        click(find(activity, R.id.profile_edit_profile, null));
        ((EditProfileFragment) top(activity)).taglineEditText.setText("Unsaved");
        // Back with an unsaved tagline must show the discard dialog, found by its tag; confirming
        // it returns to the profile without the unsaved text.
        activity.onBackPressed();
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DiscardChangesDialogFragment.TAG));
        confirm();
        assertTrue(top(activity) instanceof ProfileFragment);
        assertFalse(shown(activity).contains("Unsaved"));
    }

    /** Save stays while the tagline or the colour differs from the saved one, also when a change comes back during its fade-out. */
    @Test
    @Config(qualifiers = "w600dp")
    public void editProfileSaveFollowsEitherChange() throws Exception {
        login("bytebard");                                               // saved colour: the eighth swatch
        FragmentActivity activity = ownProfile();
        click(find(activity, R.id.profile_edit_profile, null));
        EditProfileFragment edit = (EditProfileFragment) top(activity);
        edit.taglineEditText.setText("Fresh tagline");
        // The colour goes to the first swatch and back to the saved eighth, yet Save must stay,
        // since the tagline still differs.
        click(edit.recyclerView.getChildAt(0));
        click(edit.recyclerView.getChildAt(7));
        assertEquals(SaveButtonLayout.State.SAVE, edit.saveButtonLayout.getState());
        click(edit.recyclerView.getChildAt(0));
        // Now the colour differs while the tagline is set back to the text the test takes as
        // saved, and Save must still show.
        edit.taglineEditText.setText("I narrate my runs");
        assertEquals(SaveButtonLayout.State.SAVE, edit.saveButtonLayout.getState());
        // performClick without settle() returns the colour to the saved swatch, so both values
        // match and Save starts to fade out; the tagline then changes again during that fade.
        edit.recyclerView.getChildAt(7).performClick();
        edit.taglineEditText.setText("Fresh tagline");
        // A second of idle lets any fade end; Save must still be shown because the tagline differs
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.saveButtonLayout.isShown());
    }

    /** A recording whose upload failed shows a retry; retry restarts the upload, whose progress shows again. */
    @Test
    public void ownProfileShowsLocalRecordingUpload() throws Exception {
        login("demo");
        Game game = new Game();
        game.game_primary_id = "g1";
        // A RECORD session marked SHARED is added to ActiveSessions before the profile opens, so
        // the profile lists it as a local recording with a retry button.
        CaptureSession session = new CaptureSession(game, CaptureSession.SessionType.RECORD);
        session.setState(CaptureSession.State.SHARED);
        ActiveSessions.addSession(session);
        FragmentActivity activity = ownProfile();
        click(find(activity, R.id.uploadRetryButton, null));
        // The retry must start UploadService; the session comes back from JSON under
        // session_to_share and is compared with CaptureSession's equals.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(session, new Gson().fromJson(upload.getStringExtra("session_to_share"), CaptureSession.class));
        // Upload start is signalled through a CaptureManager for the same session; after settle()
        // the retry button in the progress bar's root view must be hidden.
        new CaptureManager(session).notifyUploadStarted();
        settle();
        assertFalse(find(activity, R.id.uploadProgressBar, null).getRootView().findViewById(R.id.uploadRetryButton).isShown());
    }

    static FragmentActivity game(String id, String name) throws Exception {
        // Only id and name are set before the Game goes as JSON under arg_game, together with an
        // empty Bundle under arg_analytics_extras.
        Game game = new Game();
        game.game_primary_id = id;
        game.name = name;
        return start(new Intent(RuntimeEnvironment.getApplication(), GameProfileActivity.class)
                .putExtra("arg_game", new Gson().toJson(game)).putExtra("arg_analytics_extras", new Bundle()));
    }

    /** The game page shows the game, its stream and videos; unfollow and follow show in its followers list; its players; install opens the store. */
    @Test
    public void gamePageFollowsListsAndInstalls() throws Exception {
        login("demo");
        FragmentActivity activity = game("g1", "Sky Racers");
        assertTrue(shown(activity).containsAll(Arrays.asList("Sky Racers", "Sky Racers any% attempts", "New personal best!")));
        // The passes unfollow first and then follow, so demo must follow this game at the start.
        for (boolean following : new boolean[]{false, true}) {
            click(find(activity, R.id.game_follow_button, null));
            click(find(activity, R.id.game_followers_count_container, null));
            assertEquals(following, shown(activity).contains("demo"));
            activity.onBackPressed();
            settle();
        }
        click(find(activity, R.id.game_players_count_container, null));
        assertTrue(shown(activity).contains("pixelqueen"));
        activity.onBackPressed();
        settle();
        // The store intent gets a resolver entry so the package manager can resolve it; the
        // install button must start an activity with this market URI as data.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.skyracers"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, resolveInfo("com.example.store"));
        click(find(activity, R.id.game_installed_button, null));
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    static ResolveInfo resolveInfo(String packageName) {
        // Only the package and an activity name built as the package plus .Main are filled in,
        // enough for the shadow package manager to return a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /** An installed game's button opens the game. */
    @Test
    public void installedGameOpens() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.dungeondepths";
        // The package is installed and given a launcher entry in the shadow package manager, so
        // the game counts as installed and its button must show the open label and start that
        // package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, resolveInfo(installed.packageName));
        FragmentActivity activity = game("g2", "Dungeon Depths");
        View open = find(activity, R.id.game_installed_button, null);
        assertEquals(activity.getString(R.string.gameOpenFromProfile), ((TextView) open).getText().toString());
        click(open);
        assertEquals(installed.packageName, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A followers list longer than a page loads its next page on scrolling; a row's follow button follows. */
    @Test
    public void userListPagesAndFollows() throws Exception {
        // Two more accounts follow u2 first, each logging in and calling follow directly, so the
        // followers list grows past one page.
        for (String fan : new String[]{"mods_mia", "bytebard"}) {
            login(fan);
            AppServerClient.getAppServer().follow("u2", new FollowType(FollowType.Type.MANUAL), new FollowUserCallback(new Bundle()));
            settle();
        }
        login("demo");
        FragmentActivity activity = profile("u2", "pixelqueen");
        click(find(activity, R.id.user_followers_count_container, null));
        // Reaching all eight names needs the loading row handled by scrollTo as the list is
        // scrolled.
        assertTrue(shown(activity).containsAll(Arrays.asList("demo", "tankmaster", "lunarfox", "retroraf", "mods_mia", "quickdraw", "bytebard", "nova_k")));
        assertTrue(find(activity, R.id.playerItemFollowButton, "tankmaster").isShown());
        // Following tankmaster from the row is checked only after a refresh, which must hide that
        // row's follow button.
        click(find(activity, R.id.playerItemFollowButton, "tankmaster"));
        ((PaginatedFeedFragment) top(activity)).onRefresh();
        // settle() lets the reloaded page arrive before the button is looked up again.
        settle();
        assertFalse(find(activity, R.id.playerItemFollowButton, "tankmaster").isShown());
    }
}
