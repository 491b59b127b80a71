/*
 * Static helpers that turn data into display text: links inside strings, locale tags, hex colors,
 * abbreviated and comma-grouped counts, relative times and shortened strings. Most stand alone;
 * linkify attaches LinkSpan objects through createUrlSpan, timeAgo and timeAgoBrief share the same
 * unit-selection loop, and TAG is the log tag LinkSpan writes under.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TextFormatter {
    static final String TAG = TextFormatter.class.getSimpleName();

    public static SpannableStringBuilder linkify(
            final String text,
            final String[] textsToLinkify,
            final String[] urls) {

        final SpannableStringBuilder linkedText = new SpannableStringBuilder(text);

        // Mismatched array lengths return the text with no links at all. Only the first occurrence
        // of each phrase is linked and missing phrases are skipped; for example, in "Read the
        // terms" the phrase "terms" is found at index 9 and gets a span from 9 to 14.
        if (textsToLinkify.length == urls.length) {
            for (int i = 0; i < textsToLinkify.length; ++i) {
                final int index = text.indexOf(textsToLinkify[i]);
                if (index >= 0) {
                    linkedText.setSpan(createUrlSpan(urls[i]), index, index + textsToLinkify[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return linkedText;
    }

    public static URLSpan createUrlSpan(
            final String urlString) {

        // The same string serves as the span's URL and as the address opened on click.
        return new LinkSpan(urlString, urlString);
    }

    public static String getDeviceLanguageTag() {

        // Joins language and country, so "fr" and "CA" give "fr-CA"; the en-US fallback applies
        // only when both parts are empty.
        String languageTag = Locale.getDefault().getLanguage();
        final String countryTag = Locale.getDefault().getCountry();
        if (!isNullOrEmpty(countryTag))
            languageTag += "-" + countryTag;

        if (isNullOrEmpty(languageTag)) {
            languageTag = "en-US";
        }

        return languageTag;
    }

    public static String colorToHex(final int argb) {
        // The mask drops alpha and %06x zero-pads, so 0xFF336699 gives "#336699" and 0x80000A0B
        // gives "#000a0b".
        return String.format(Locale.ENGLISH, "#%06x", argb & 0xFFFFFF);
    }

    public static String formatCount(
            final long count) {

        // One decimal with Locale.ENGLISH, so the separator is always a dot: 999 stays "999", 1234
        // becomes "1.2K" and 2500000 becomes "2.5M".
        return count < 1000 ? Long.toString(count) :
                       count < 1000000 ? String.format(Locale.ENGLISH, "%.1fK", count / 1E3) :
                               count < 1000000000 ? String.format(Locale.ENGLISH, "%.1fM", count / 1E6) :
                                       String.format(Locale.ENGLISH, "%.1fB", count / 1E9);
    }

    public static String getColorHex(
            final Context context,
            final int colorResource) {

        // getColor resolves the resource to an ARGB value before colorToHex strips its alpha.
        return colorToHex(context.getResources().getColor(colorResource));
    }

    public static String timeAgo(
            final Context context,
            long startTime) {

        String timeString = context.getString(R.string.justNow);

        // Elapsed whole seconds; zero or negative, as for a start time in the future, keeps the
        // "just now" string.
        final int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds > 0) {
            final long[] time = {60, 60, 24, 7, 4, 12};
            final int[] strings = {R.plurals.secondsDuration, R.plurals.minutesDuration, R.plurals.hoursDuration, R.plurals.daysDuration, R.plurals.weeksDuration,
                                          R.plurals.monthsDuration, R.plurals.yearsDuration};
            int currentIndex = 0;

            // startTime is reused to hold the running quotient. Dividing by 60, 60, 24, 7, 4 and
            // 12 in turn moves to the next unit while the quotient stays nonzero, so a month here
            // is four weeks. Example: 7500 s gives 125 minutes, then 2 hours, and 2/24 is 0, so
            // the result is 2 hours; a 30-day gap ends at 1 month.
            startTime = seconds;
            for (int i = 0; i < time.length; i++) {
                final long result = startTime / time[i];
                if (result != 0) {
                    startTime = result;
                    currentIndex = i + 1;
                } else {
                    break;
                }
            }

            // The plural form is chosen by the count and filled with it, then inserted into the
            // durationAgo template.
            final String duration = String.format(context.getResources().getQuantityString(strings[currentIndex], (int) startTime), (int) startTime);
            timeString = String.format(context.getString(R.string.durationAgo), duration);
        }
        return timeString;
    }

    public static String latestVideoTitle(
            final Context context,
            final CaptureSession session) {

        return String.format(Locale.ENGLISH, context.getString(R.string.myLatestVideo), session.getGameServerName());
    }

    public static String defaultBroadcastTitle(
            final Context context,
            final String gameTitle) {

        return String.format(Locale.ENGLISH, context.getString(R.string.defaultBroadcastTitle), gameTitle);
    }

    public static String truncate(
            final String string,
            final int length) {

        String shortString = string;
        final String ellipsis = "...";
        // Null strings, strings within the limit and strings under three characters come back
        // unchanged. Otherwise a negative limit gives "", a limit under 3 cuts without an
        // ellipsis, and larger limits end in "..." inside the limit, so ("abcdefgh", 5) gives
        // "ab...".
        if ((string != null) && (string.length() > length) && (string.length() >= ellipsis.length())) {
            if (length < 0) {
                shortString = "";
            } else if (length < ellipsis.length()) {
                shortString = string.substring(0, length);
            } else {
                shortString = string.substring(0, length - ellipsis.length()).concat(ellipsis);
            }
        }

        return shortString;
    }

    public static boolean equalsNullSafe(
            final String a,
            final String b) {

        return ((a == null) && (b == null)) || ((a != null) && (b != null) && a.equals(b));
    }

    public static String formatWithCommas(
            final long number) {

        // Grouping follows the default locale's symbols, so 1234567 prints as "1,234,567" in an
        // English locale.
        final NumberFormat format = new DecimalFormat("#,###");
        return format.format(number);
    }

    public static String timeAgoBrief(
            final Context context,
            long startTime) {

        String timeString = context.getString(R.string.justNow);
        final int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (seconds > 0) {
            final long[] time = {60, 60, 24, 7, 4, 12};
            final int[] strings = {R.string.secondsDurationBrief, R.string.minutesDurationBrief, R.string.hoursDurationBrief, R.string.daysDurationBrief, R.string.weeksDurationBrief,
                                          R.string.monthsDurationBrief, R.string.yearsDurationBrief};
            int currentIndex = 0;

            startTime = seconds;
            for (int i = 0; i < time.length; i++) {
                final long result = startTime / time[i];
                if (result != 0) {
                    startTime = result;
                    currentIndex = i + 1;
                } else {
                    break;
                }
            }

            // Same unit selection as timeAgo, but the brief string is used directly as a format
            // for the count, with no plural forms.
            final String duration = context.getResources().getString(strings[currentIndex]);
            timeString = String.format(duration, (int) startTime);
        }

        return timeString;
    }

    public static String substringUpTo(
            final String string,
            final int desiredLength) {

        // Strings shorter than desiredLength are returned whole.
        return string.substring(0, Math.min(desiredLength, string.length()));
    }

    public static boolean isNullOrEmpty(
            final String string) {

        return (string == null) || string.isEmpty();
    }

    public static boolean hasNonWhitespace(
            final String string) {

        // True when at least one non-whitespace character exists; the regex matches strings made
        // only of whitespace.
        return (string != null) && (string.length() > 0) && !(string.matches("^\\s*$"));
    }

    public static String toLower(
            final String string) {

        // Uses the default locale's case rules.
        return string.toLowerCase();
    }
}
