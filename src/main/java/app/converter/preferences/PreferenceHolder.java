/*
 * Pairs a context with the default shared preferences that PreferenceHelper opens; both are fixed
 * at construction.
 */
package app.converter.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import common.PreferenceHelper;

/**
 * The unit tab's settings and saved choices, with the context that reads their default values.
 */
public final class PreferenceHolder {

    public final Context context;
    public final SharedPreferences sharedPreferences;

    public PreferenceHolder(final Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceHelper.getInstance(context).preferences;
    }

    public static PreferenceHolder from(final Context context) {
        // Builds a new holder on every call; nothing is cached.
        return new PreferenceHolder(context);
    }
}
