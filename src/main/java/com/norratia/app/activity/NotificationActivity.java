/*
 * Acts as a trampoline for notification taps. It picks a target activity from the
 * notification_type extra, defaulting to MainActivity, copies over the tap's data and extras, and
 * marks the intent with the action_activity_from_notif action. It then starts that activity and
 * finishes at once. The profile and drawer activities check that action on back to rebuild the
 * parent stack.
 */
package com.norratia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norratia.app.model.NotificationDataModel;
import com.norratia.app.service.CaptureService;
import com.norratia.app.utils.ForegroundDetector;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Intent newIntent = new Intent(this, MainActivity.class);
        // A null type, or a type the switch does not list, still goes to MainActivity but keeps
        // the data and extras copied below.
        if (intent.hasExtra("notification_type")) {
            NotificationDataModel.NotificationType type = (NotificationDataModel.NotificationType)intent.getSerializableExtra("notification_type");
            if (type != null) {
                switch (type) {
                    case STREAM:
                        newIntent = new Intent(this, StreamPlayerActivity.class);
                        break;
                    case VIDEO:
                        newIntent = new Intent(this, VideoPlayerActivity.class);
                        break;
                    case USER:
                        newIntent = new Intent(this, UserProfileActivity.class);
                        break;
                    case GAME:
                        newIntent = new Intent(this, GameProfileActivity.class);
                        break;
                }
            }
            newIntent.setData(intent.getData());
            // putExtras(intent) copies every extra of the tap's intent, including
            // notification_type itself.
            newIntent.putExtras(intent);
        } else {
            // Without a type, a running capture service sends the user to NavDrawerActivity's
            // feed (view type 0), where the capture was started, instead.
            if(ForegroundDetector.isServiceRunning(CaptureService.class)){
                newIntent = new Intent(this, NavDrawerActivity.class);
                newIntent.putExtra("extra_view_type", 0);
            }
        }

        newIntent.setAction("action_activity_from_notif");

        startActivity(newIntent);
        finish();
    }

}
