package net.jalvilio.unitconverter.activity;

import androidx.preference.Preference;

import format.NumberParser;

/**
 * Attached to the pref_theme switch: applies the chosen theme at once.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener
{
	/** On means the light theme. Returning true lets the switch save the new value. */
	@Override public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		NumberParser.applyTheme((Boolean) newValue ? "light" : "dark");
		return true;
	}
}
