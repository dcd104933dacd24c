/*
 * Runs the main screen. On creation it tints the action bar when the stored theme is "dark" and
 * writes the preference XML defaults into the package's default preferences file. It then sets a
 * flag, and it listens for preference changes until it is destroyed. Bottom navigation selections
 * go to a CurrencySelectionListener. On each resume, the tab to select is picked from the static
 * DateFormats.selectedScreen value. The options menu has one handled item, which opens a link.
 */
package net.jalvilio.unitconverter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import common.PreferenceHelper;

import navigation.CurrencySelectionListener;

import net.jalvilio.unitconverter.R;

import state.DateFormats;

public class MainActivity extends AppCompatActivity implements OnSharedPreferenceChangeListener
{
	public static final int DEFAULT_FLAG = 0;

	public BottomNavigationView navigationView;

	public MainActivity activityInstance;

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final PreferenceHelper prefUtils = PreferenceHelper.getInstance(this);

		final ActionBar actionBar = getSupportActionBar();
		// getTheme must not return null, because equals is called on its result; only the value
		// "dark" swaps the action bar background.
		if (actionBar != null && prefUtils.getTheme().equals("dark"))
		{
			final Drawable drawable = getDrawable(R.drawable.action_bar_background);
			actionBar.setBackgroundDrawable(drawable);
		}

		activityInstance = this;

		// Applies the default preference values and marks them as set
		final String sharedPreferencesName = getPackageName() + "_preferences";

		// The file and the boolean key share the name
		// "_has_set_default_values".
		final SharedPreferences defaultValuesPrefs = getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);

		// The manager is bound below to "<package>_preferences", the file that default shared
		// preferences use, so that inflating the XML lets each preference store its default value
		// in that file.
		final PreferenceManager prefMgr = new PreferenceManager(this);

		prefMgr.setSharedPreferencesName(sharedPreferencesName);

		// Mode 0 equals Context.MODE_PRIVATE.
		prefMgr.setSharedPreferencesMode(DEFAULT_FLAG);

		// Only the side effect of inflating is wanted; the returned preference screen is
		// discarded.
		prefMgr.inflateFromResource(this, R.xml.preferences, null);

		// The flag is written only after prefMgr.inflateFromResource returns.
		defaultValuesPrefs.edit().putBoolean("_has_set_default_values", true).apply();

		// Registered here and removed in onDestroy, so this activity receives preference changes
		// for its whole lifetime.
		PreferenceHelper.getInstance(this).preferences.registerOnSharedPreferenceChangeListener(this);

		navigationView = findViewById(R.id.navigation);
		navigationView.setOnNavigationItemSelectedListener(new CurrencySelectionListener(MainActivity.this));
	}

	@Override public final boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override public final void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; the listener being removed is this activity.
		PreferenceHelper.getInstance(this).preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override public final boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == R.id.menu_other_apps)
		{
			final String our_app_link = getString(R.string.url_other_apps);
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(our_app_link));
			startActivity(intent);
		}
		// The superclass is still called for every item, including the other-apps item handled
		// above, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override public final void onPostResume()
	{
		// Any value other than "currency_converter" selects the unit converter tab and normalizes
		// the field to "converter".
		switch (DateFormats.selectedScreen)
		{
			case "currency_converter":
				DateFormats.selectedScreen = "currency_converter";
				navigationView.setSelectedItemId(R.id.currency_converter);
				break;
			default:
				DateFormats.selectedScreen = "converter";
				navigationView.setSelectedItemId(R.id.unit_converter);
				break;
		}
		super.onPostResume();
	}

	@Override public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
	{
		// Reads pref_theme whichever key changed. When it is true, the light theme is set on this
		// activity, which affects only views inflated afterwards. A false value changes nothing
		// here.
		final boolean themeOption = PreferenceHelper.getInstance(this).preferences.getBoolean("pref_theme", false);
		if (themeOption)
		{
			setTheme(R.style.AppBaseTheme_Light);
		}
	}
}
