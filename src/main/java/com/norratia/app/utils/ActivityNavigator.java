/*
 * Starts the main and login screens; both methods cast the passed context, so it must be an
 * Activity.
 */
package com.norratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norratia.app.activity.EngagementType;
import com.norratia.app.activity.LoginActivity;
import com.norratia.app.activity.MainActivity;

public class ActivityNavigator {

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivity(intent);
    }

    public static void openLoginActivity(Context context, EngagementType type, Bundle lastArgs) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("arg_login_action", type == null ? EngagementType.DEFAULT : type);
        // lastArgs are merged after the action extra, so a same-named key in them replaces it. The
        // back flag is written last and is always true.
        if (lastArgs != null) intent.putExtras(lastArgs);
        intent.putExtra("arg_has_back", true);
        ((Activity) context).startActivity(intent);
    }
}
