// Stand-in for the deep-link SDK's io.branch.referral.Branch (not served). No server is reached: a session reads
// the link's parameters from the data URI of the intent that started the current activity (its query
// parameters, as strings, into the JSONObject; null when there is no link). A session started before any
// activity is answered once the first activity is created, on the main thread.
package io.branch.referral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Branch {

  public interface BranchReferralInitListener {
    void onInitFinished(JSONObject referringParams, BranchError error);
  }

  private static Branch instance;

  private final Application application;
  private final List<BranchReferralInitListener> pendingListeners = new ArrayList<>();
  private Activity currentActivity;
  private boolean activitySeen;

  public static synchronized Branch getInstance(Context context) {
    Application application = (Application) context.getApplicationContext();
    if (instance == null || instance.application != application) {
      instance = new Branch(application);
    }
    return instance;
  }

  private Branch(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(new ActivityTracker());
  }

  public boolean initSession(BranchReferralInitListener callback) {
    if (activitySeen) {
      callback.onInitFinished(readLinkParams(currentActivity), null);
    } else {
      pendingListeners.add(callback);
    }
    return true;
  }

  /**
   * Does nothing here, while the SDK's no-argument initSession still opens a session with the
   * Branch server.
   */
  public boolean initSession() {
    return true;
  }

  /**
   * The SDK answers with the link data from its server, not with the query parameters of the
   * launching intent as this stub does.
   */
  private static JSONObject readLinkParams(Activity activity) {
    Uri data = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
    if (data == null || !data.isHierarchical() || data.getQueryParameterNames().isEmpty()) {
      return null;
    }
    JSONObject params = new JSONObject();
    try {
      for (String name : data.getQueryParameterNames()) {
        params.put(name, data.getQueryParameter(name));
      }
    } catch (JSONException e) {
      return null;
    }
    return params;
  }

  private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      // Sessions left pending are answered only here, on the first activity created after they
      // were started, not when the SDK's server replies.
      currentActivity = activity;
      activitySeen = true;
      if (!pendingListeners.isEmpty()) {
        JSONObject params = readLinkParams(activity);
        List<BranchReferralInitListener> listeners = new ArrayList<>(pendingListeners);
        pendingListeners.clear();
        for (BranchReferralInitListener listener : listeners) {
          listener.onInitFinished(params, null);
        }
      }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
      currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      if (currentActivity == activity) {
        currentActivity = null;
      }
    }
  }
}
