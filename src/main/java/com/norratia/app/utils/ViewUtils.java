/*
 * Gathers small view helpers for ids, unit and resource conversion, text and badge display, grid
 * positions, thumbnails, system bars and drawable scaling. The one shared state is the atomic
 * counter behind id generation before API 17. Every other helper works on the view, context or
 * resources passed in, or on the application context.
 */
package com.norratia.app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.application.NorratiaApplication;
import com.norratia.app.server.model.User;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A collection of util methods for activities/fragments/adapters
 */
public class ViewUtils {
    /**
     * Starts at 1, so the first id handed out below API 17 is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // compareAndSet fails if another thread moved the counter after get, and the loop then
            // retries, so two callers never receive the same id. Results stay between 1 and
            // 0x00FFFFFF.
            for (; ; ) {
                final int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    public static int getTabsHeight(Context context) {
        // getDimension already converts to pixels; the cast truncates the fraction.
        return (int) context.getResources().getDimension(R.dimen.tabsHeight);
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies dp by the display density and truncates: at density 2.625, 10 dp becomes
        // 26.25 and the method returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Drawable getBadgeDrawable(Context context, Set<String> badges) {
        Drawable badge = null;
        if (badges != null) {
            // "11" is checked first, so a set containing both "11" and "10" yields the first
            // drawable. A null set, or one with neither id, gives null.
            if (badges.contains("11")) {
                badge = context.getResources().getDrawable(R.drawable.norratia_employee);
            } else if (badges.contains("10")) {
                badge = context.getResources().getDrawable(R.drawable.verified_tag);
            }
        }

        return badge;
    }

    /**
     * @param recyclerView The {@link RecyclerView} the item's in
     * @param position The index of the item in the {@link RecyclerView.Adapter}
     * @return The 1-based row and column of the item within the grid
     * (i.e. if item 3 is on the second row, and the third column -> [2, 3])
     */
    public static Pair<Integer, Integer> getGridSpanPosition(RecyclerView recyclerView, int position) {
        // (null, null) is returned when the layout manager is not a GridLayoutManager or when a
        // lookup throws.
        Pair<Integer, Integer> result = new Pair<>(null, null);
        try {
            if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) {
                android.support.v7.widget.GridLayoutManager layoutManager = (android.support.v7.widget.GridLayoutManager) recyclerView.getLayoutManager();
                int spanCount = layoutManager.getSpanCount();
                android.support.v7.widget.GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();

                // Group and span indexes are 0-based, hence the +1. With 3 spans all of size 1,
                // position 4 is group 1 and index 1, giving (2, 2).
                result = new Pair<>(sizeLookup.getSpanGroupIndex(position, spanCount) + 1, sizeLookup.getSpanIndex(position, spanCount) + 1);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The row and column of the item shown by this view, looked up from its current adapter
     * position.
     */
    public static Pair<Integer, Integer> getRowAndColumn(RecyclerView recyclerView, View itemView) {
        return getGridSpanPosition(recyclerView, recyclerView.getChildAdapterPosition(itemView));
    }

    /**
     * The system auto-rotate setting: 1 when on, 0 when off or unknown.
     */
    public static int getOrientationSetting() {
        // Reads through the application context, so no Activity is needed.
        return Settings.System.getInt(NorratiaApplication.getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    @TargetApi(21)
    public static Size getThumbnailSize(Display display) {
        android.graphics.Point realSize = new android.graphics.Point();
        // getRealSize includes system decoration such as the navigation bar.
        display.getRealSize(realSize);

        int longestSide = Math.max(realSize.x, realSize.y);
        // Both sides are one eighth of the longest real side, so the thumbnail is square: a
        // 1080x1920 screen gives 240x240.
        return new Size(((int) (longestSide * 0.125F)), ((int) (longestSide * 0.125F)));
    }

    public static void setSystemUiVisible(Activity activity, boolean visible) {
        if (visible) {
            // 0 clears every system UI flag set before, bringing back the status and navigation
            // bars.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void scaleDrawableToHeight(Drawable drawable, double height) {
        // A zero intrinsic height is skipped so the ratio never divides by zero.
        if (drawable != null && drawable.getIntrinsicHeight() != 0) {
            double ratio = height / drawable.getIntrinsicHeight();
            // The width scales by the same ratio to keep the aspect ratio: a 40x20 drawable scaled
            // to height 30 gets ratio 1.5 and bounds 60x30.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * ratio), (int) (height));
        }
    }

    public static void setUsername(TextView usernameTextView, User user) {
        if (user == null) {
            // A null user is shown with the guest label string resource.
            usernameTextView.setText(usernameTextView.getContext().getString(R.string.guestPlayer));
        } else {
            usernameTextView.setText(user.username);
        }
    }

    /**
     * Highlight a section of a TextView
     * <p/>
     * After calling this method, the TextView will be updated with a new SpannableStringBuilder
     * which highlights a substring of mainString that matches subString
     */
    public static void highlightText(String mainString, String subString, TextView textview, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mainString);
        // Only the first occurrence is highlighted. When subString is absent, the text is still
        // replaced, just without a span.
        int start = mainString.indexOf(subString);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_INCLUSIVE extends the highlight to text later inserted at its end,
            // but not at its start.
            builder.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_NorratiaHighlighted), start, subString.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textview.setText(builder);
    }

    public static float getFloatValue(Context context, int resId) {
        TypedValue outValue = new TypedValue();
        // Passing true resolves resource references, so an alias reads through to its final value.
        // getFloat then reads that value as a float.
        context.getResources().getValue(resId, outValue, true);

        return outValue.getFloat();
    }
}
