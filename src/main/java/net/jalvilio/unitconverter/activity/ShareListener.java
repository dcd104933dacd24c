/*
 * Handles a click on the share preference. It sends a plain-text ACTION_SEND intent through a
 * chooser, with the app name as subject and the constructor's text as body. The fragment supplies
 * both the context for the app name and the startActivity call.
 */
package net.jalvilio.unitconverter.activity;

import android.content.Intent;

import androidx.preference.Preference;

import net.jalvilio.unitconverter.R;

public final class ShareListener implements Preference.OnPreferenceClickListener
{
	public final String shareText;

	public final SettingsActivity.SettingsFragment fragment;

	public ShareListener(final SettingsActivity.SettingsFragment _fragment, final String _shareText)
	{
		this.fragment = _fragment;
		this.shareText = _shareText;
	}

	@Override public final boolean onPreferenceClick(final Preference preference)
	{
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.requireContext().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
		this.fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));
		// Returning true marks the click as handled.
		return true;
	}
}
