package com.norratia.app;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratia.app.server.replacement.ReplacementServer;
import com.twitter.sdk.android.Twitter;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the replacement server on the port of the app's server setting. */
public abstract class AppTest {
    protected static ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // The Twitter stand-in keeps its session in memory, which outlives a test; the app's own
        // preferences start empty in each test, so its Twitter sign-in does too.
        Twitter.getSessionManager().setActiveSession(null);
        if (server == null) {
            Application app = RuntimeEnvironment.getApplication();
            server = ReplacementServer.start(Uri.parse(app.getString(R.string.server_host)).getPort());
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the server's replies have arrived and been handled. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under the given view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
