package net.jalvilio.unitconverter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.j4_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.u_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import common.PreferenceHelper;

import f.n_2;
import f.w0_2;

import net.jalvilio.unitconverter.R;

import y0.b0_2;
import y0.t_2;

import z.e_2;

public class SettingsActivity extends n_2
{
	public static class SettingsFragment extends t_2
	{
		/**
		 * Must run after super.onCreate: d0 is null before that, and this throws a
		 * RuntimeException.
		 */
		@Override public final void f0(final String rootKey)
		{
			if (this.d0 == null)
			{
				throw new RuntimeException("This should be called after super.onCreate.");
			}

			PreferenceScreen preferenceScreen = this.d0.d(X());

			// With a null rootKey the whole inflated screen is used. Otherwise the key must name a
			// nested PreferenceScreen, or an IllegalArgumentException is thrown.
			if (rootKey != null)
			{
				Preference preference = preferenceScreen.y(rootKey);
				if (!(preference instanceof PreferenceScreen))
				{
					throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
				}
				preferenceScreen = (PreferenceScreen) preference;
			}

			// Replaces the current screen of the preference manager
			final b0_2 manager = this.d0;
			final PreferenceGroup oldScreen = manager.h;
			boolean changed = false;
			// Setting the same screen again is a no-op. A different screen has n() called on the
			// old one before the swap.
			if (preferenceScreen != oldScreen)
			{
				if (oldScreen != null)
				{
					oldScreen.n();
				}
				manager.h = preferenceScreen;
				changed = true;
			}
			if (changed && preferenceScreen != null)
			{
				f0 = true;
				// Message 1 is posted only when g0 is set and none is already queued, so repeated
				// calls do not stack duplicates.
				if (g0 && !(i0.hasMessages(1)))
				{
					i0.obtainMessage(1).sendToTarget();
				}
			}

			// The two strings are joined with no separator, so any spacing must be inside the
			// resources.
			final String about_note = B(R.string.note_share_body) + B(R.string.url_app_short_link);
			e0("share").o = new ShareListener(this, about_note);

			((SwitchPreference) e0("pref_theme")).n = new ThemeChangeListener();

			final Preference version = e0("version");
			version.v("1.7");
		}
	}

	@Override public final void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super so the slide animation applies to the closing transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		final l0_2 fragmentManager = ((u_2) y.k).V;
		final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
		transaction.e(R.id.settings, new SettingsFragment(), null, 2);
		transaction.d(false);

		final PreferenceHelper prefUtils = PreferenceHelper.getInstance(this);

		final w0_2 actionBar = n();
		if (actionBar != null)
		{
			// Shows the home-as-up button
			final j4_2 decorToolbar = (j4_2) actionBar.o;
			final int displayOptions = decorToolbar.b;
			actionBar.r = true;
			// Clears and then sets bit 4, leaving the other option bits alone. For example, 10
			// (0b1010) becomes 14 (0b1110).
			decorToolbar.a(displayOptions & ~4 | 4);

			if (prefUtils.getTheme().equals("dark"))
			{
				final Object drawableLock = e_2.a;
				final Drawable drawable = a0.b_2.b(this, R.drawable.action_bar_background);
				actionBar.n.setPrimaryBackground(drawable);
			}
		}
	}
}
