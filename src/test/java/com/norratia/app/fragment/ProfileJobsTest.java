package com.norratia.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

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

/** Jobs C: profiles, games and user lists, on a screen tall enough to show whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ProfileJobsTest extends AppTest {

    /** Logs in through the app's server client, as the login screen does. */
    static void login(String name) throws Exception {
        AppServerClient.getAppServer().login(name, name + "123", new Callback<GenericResponse<Account>>() {
            @Override public void success(GenericResponse<Account> r, Response response) { SessionUtils.setAccount(r.response); }
            @Override public void failure(RetrofitError error) { throw error; }
        });
        settle();
    }

    static FragmentActivity profile(String id, String name) throws Exception {
        User user = new User();
        user.id = id;
        user.username = name;
        return start(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("arg_user", new Gson().toJson(user)));
    }

    static FragmentActivity start(Intent intent) throws Exception {
        Class<? extends FragmentActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    static List<String> shown(FragmentActivity activity) throws Exception {
        return texts(top(activity).getView());
    }

    /** The row of the top list that shows the given text. */
    static View row(FragmentActivity activity, String text) throws Exception {
        RecyclerView list = ((PaginatedFeedFragment) top(activity)).dynamicRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static void click(FragmentActivity activity, int id) throws Exception {
        top(activity).getView().findViewById(id).performClick();
        settle();
    }

    static void pick(int menuItemId) throws Exception {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItemId));
        settle();
    }

    static Dialog confirm() throws Exception {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** C1: another user's profile: info, live stream and videos; follow and unfollow, seen in the followers list; report. */
    @Test
    public void otherProfileFollowsListsAndReports() throws Exception {
        login("demo");
        FragmentActivity activity = profile("u9", "nova_k");
        assertTrue(shown(activity).containsAll(Arrays.asList("nova_k", "Drift practice", "Perfect drift line", "Night race")));
        for (boolean following : new boolean[]{true, false}) {
            click(activity, R.id.user_profile_follow_button);
            click(activity, R.id.user_followers_count_container);
            assertEquals(following, shown(activity).contains("demo"));
            activity.onBackPressed();
            settle();
        }
        click(activity, R.id.action_bar_action_menu);
        pick(R.id.action_report);
        Dialog thanks = confirm();
        assertEquals(activity.getString(R.string.thanksForReport), ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.reports().contains("u1 u9"));
    }
}
