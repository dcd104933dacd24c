/*
 * Sets up process-wide state when the app starts: creates the AppSingleton and AppOpenManager
 * instances once each, then applies the stored theme.
 */
package net.jalvilio.unitconverter.app;

import android.app.Application;

import common.AppSingleton;
import common.PreferenceHelper;

import format.NumberParser;

import net.jalvilio.unitconverter.helper.AppOpenManager;

public class UnitConverter extends Application
{
	@Override
	public final void onCreate()
	{
		super.onCreate();
		// The lock on AppSingleton.class guards only this null check; the AppOpenManager check
		// below runs without a lock.
		synchronized (AppSingleton.class)
		{
			if (AppSingleton.instance == null)
			{
				AppSingleton.instance = new AppSingleton(this);
			}
		}
		if (AppOpenManager.instance == null)
		{
			AppOpenManager.instance = new AppOpenManager(UnitConverter.this);
		}

		final String theme = PreferenceHelper.getInstance(this).getTheme();
		// The stored theme is applied as the app's night mode once per process start.
		NumberParser.applyTheme(theme);
	}
}
