/*
 * Static helpers used across screens: trimming and formatting date text, and showing toasts
 * through the application context.
 */
package com.alridex.veda.Utilities;

import android.widget.Toast;

import com.alridex.veda.VedaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utilities {

    /**
     * "2026-04-14 10:00:00" becomes "2026-04-14"; text without a time is returned as it is.
     */
    public static String excludeTime(String dateTime) {
        // Splits on a space or a "T", so both separators used between date and time work.
        return dateTime.split("[ T]")[0];
    }

    /**
     * "2026-05-01 09:30:00" becomes "01 May 2026"; text that is not such a date is returned as it is.
     */
    public static String convertIntoDate(String dateTime) {
        try {
            // Locale.US keeps the month abbreviations in English whatever the device language, and
            // only the date part is parsed.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(excludeTime(dateTime)));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    public static class CustomToast {
        public static final int WARNING = 1;

        /**
         * A warning stays on screen longer than any other kind of message.
         */
        public static void show(String message, int type) {
            // Uses the context kept by VedaApplication, so it works where no activity is at hand,
            // but only after the application has been created.
            Toast.makeText(VedaApplication.getContext(), message,
                    type == WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        public static void parsingErrorToast() {
            show("Could not read the data", WARNING);
        }

        public static void somethingWentWrongToast() {
            show("Something went wrong", WARNING);
        }
    }
}
