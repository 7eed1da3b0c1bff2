/*
 * onCreate stores the application context in a static field before any activity starts, so static
 * helpers can reach it.
 */
package com.alridex.veda;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.alridex.school_of_mathematical_science_kathmandu.R;

/**
 * Keeps the application context for the static helpers in Utilities and applies the school's
 * setting defaults from res/xml/settings.xml on start.
 */
public class VedaApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // false keeps values that are already saved and skips reading the file again once its
        // defaults have been applied.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
    }
}
