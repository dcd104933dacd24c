/*
 * Shows the app's settings. The activity places a new SettingsFragment in the settings container,
 * enables the up button and tints the action bar for the "dark" theme. The fragment builds its
 * screen from the same preferences XML that MainActivity inflates, optionally narrowed to a nested
 * screen named by rootKey. It then wires the share and theme preferences to their listeners and
 * fills in the version summary. Going back plays a slide animation.
 */
package net.jalvilio.unitconverter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import common.PreferenceHelper;

import net.jalvilio.unitconverter.R;

public class SettingsActivity extends AppCompatActivity
{
	public static class SettingsFragment extends PreferenceFragmentCompat
	{
		/**
		 * Must run after super.onCreate: the preference manager is null before that, and this throws
		 * a RuntimeException.
		 */
		@Override public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey)
		{
			if (getPreferenceManager() == null)
			{
				throw new RuntimeException("This should be called after super.onCreate.");
			}

			PreferenceScreen preferenceScreen = getPreferenceManager().inflateFromResource(requireContext(), R.xml.preferences, null);

			// With a rootKey, only that nested screen is shown. A key that is missing, or that
			// names a plain preference, fails the instanceof check and throws
			// IllegalArgumentException.
			if (rootKey != null)
			{
				Preference preference = preferenceScreen.findPreference(rootKey);
				if (!(preference instanceof PreferenceScreen))
				{
					throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
				}
				preferenceScreen = (PreferenceScreen) preference;
			}

			// Replaces the current screen of the preference manager
			setPreferenceScreen(preferenceScreen);

			// The share body is the note followed directly by the short link, with no separator
			// added.
			final String about_note = getString(R.string.note_share_body) + getString(R.string.url_app_short_link);
			// findPreference returns null when the XML has no such key, so the "share",
			// "pref_theme" and "version" keys must all exist for these calls to succeed.
			findPreference("share").setOnPreferenceClickListener(new ShareListener(this, about_note));

			((SwitchPreference) findPreference("pref_theme")).setOnPreferenceChangeListener(new ThemeChangeListener());

			final Preference version = findPreference("version");
			// The version summary is fixed text; it is not read from package info.
			version.setSummary("1.7");
		}
	}

	@Override public final void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super.onBackPressed, so the slide replaces the default transition of the
		// finishing activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Runs on every onCreate, including after recreation, so any fragment restored into the
		// container is swapped for a fresh one.
		transaction.replace(R.id.settings, new SettingsFragment());
		transaction.commit();

		final PreferenceHelper prefUtils = PreferenceHelper.getInstance(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// Shows the home-as-up button
			actionBar.setDisplayHomeAsUpEnabled(true);

			// Uses the same dark-theme action bar tint as MainActivity, fetched through
			// ContextCompat.
			if (prefUtils.getTheme().equals("dark"))
			{
				final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.action_bar_background);
				actionBar.setBackgroundDrawable(drawable);
			}
		}
	}
}
