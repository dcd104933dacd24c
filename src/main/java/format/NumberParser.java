/*
 * Sets AppCompat's default night mode: night for "dark", and day for any other value, including
 * null.
 */
package format;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the stored theme ("dark" or "light", see PreferenceHelper.getTheme) as the app's night
 * mode.
 */
public final class NumberParser {

    public static void applyTheme(final String theme) {
        AppCompatDelegate.setDefaultNightMode("dark".equals(theme)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
