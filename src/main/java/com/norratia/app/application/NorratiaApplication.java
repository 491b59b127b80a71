package com.norratia.app.application;

import android.app.Application;
import android.content.Context;

import com.norratia.app.R;
import com.norratia.app.analytics.AnalyticsTracker;
import com.norratia.app.utils.ActiveSessions;
import com.norratia.app.utils.DeepLinkHelper;
import com.norratia.app.utils.DeviceToken;
import com.norratia.app.utils.ForegroundDetector;
import com.norratia.app.utils.HeartPreferences;
import com.norratia.app.utils.NetworkUtils;
import com.norratia.app.utils.SessionUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The manifest's application class. Sets up, before any screen starts, every static helper that
 * must be initialised before use, and hands out the application context to the ones that read it
 * later.
 */
public class NorratiaApplication extends Application {
    private static NorratiaApplication instance;

    public static NorratiaApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Activities wrap their context with CalligraphyContextWrapper; text takes this font
        // unless a view names another.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/proximanova_regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The device token comes first: the socket URL, the request headers, the analytics
        // events and the login-modal experiment all read it.
        DeviceToken.loadOrCreateToken();
        NetworkUtils.init(this);
        HeartPreferences.initialize(this);
        ActiveSessions.init(this);
        ForegroundDetector.init(this);
        SessionUtils.init(this);
        AnalyticsTracker.init(this);

        // Starts the deep-link session; its referring parameters reach DeepLinkHelper's readers
        // once the SDK answers.
        DeepLinkHelper.initBranch(this);
    }
}
