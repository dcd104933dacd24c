/*
 * Wraps the default shared preferences and turns the pref_theme switch into a theme name.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's default shared preferences, where the settings screen stores its values.
 */
public final class PreferenceHelper {

    public final SharedPreferences preferences;

    public PreferenceHelper(final Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceHelper getInstance(final Context context) {
        // Returns a new helper on every call; nothing is cached.
        return new PreferenceHelper(context);
    }

    /** "light" when the pref_theme switch is on, else "dark". */
    public final String getTheme() {
        // An unset switch reads as false, so the theme stays dark until the switch is turned on.
        return preferences.getBoolean("pref_theme", false) ? "light" : "dark";
    }
}
