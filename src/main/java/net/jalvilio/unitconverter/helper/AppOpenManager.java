/*
 * Loads and shows an app-open ad. The constructor registers for activity callbacks, which keep
 * currentActivity pointing at the latest started or resumed activity, observes the process
 * lifecycle and starts a load. On each process ON_START, a cached ad under two hours old is shown
 * in currentActivity unless isShowingAd is set; otherwise a new load begins. AdLoadCallback and
 * AdContentCallback are each handed this manager.
 */
package net.jalvilio.unitconverter.helper;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import common.AdContentCallback;
import common.AdLoadCallback;
import common.PreferenceHelper;

import java.util.Date;

import net.jalvilio.unitconverter.R;
import net.jalvilio.unitconverter.app.UnitConverter;

public class AppOpenManager implements ActivityLifecycleCallbacks, LifecycleObserver
{
	public static boolean isShowingAd = false;
	public AppOpenAd appOpenAd = null;
	public AdLoadCallback loadCallback;
	public final UnitConverter application;
	public long loadTime = 0;

	public static AppOpenManager instance;

	public Activity currentActivity;

	public AppOpenManager(final UnitConverter _application)
	{
		this.application = _application;
		this.application.registerActivityLifecycleCallbacks(this);
		PreferenceHelper.getInstance(application);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		loadAd();
	}

	public final void loadAd()
	{
		// A fresh cached ad skips the request; a missing or stale ad starts a new load with a new
		// callback.
		if (isAdAvailable())
		{
			return;
		}
		this.loadCallback = new AdLoadCallback(AppOpenManager.this);
		final AdRequest.Builder requestBuilder = new AdRequest.Builder();
		final AdRequest request = requestBuilder.build();
		final String adUnitId = application.getString(R.string.am_app_open_ad_unit);
		AppOpenAd.load(application, adUnitId, request, loadCallback);
	}

	/** Check if ad exists and was loaded less than two hours ago. */
	public final boolean isAdAvailable()
	{
		// 7200000 ms is two hours. For example, with loadTime 1000 the ad counts as available
		// until the clock reaches 7201000. A null appOpenAd is never available.
		return this.appOpenAd != null && (new Date()).getTime() - this.loadTime < 7200000L;
	}

	@Override
	public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{}

	@Override
	public final void onActivityDestroyed(final Activity activity)
	{
		// Cleared when any activity is destroyed, even one that is not the current activity.
		currentActivity = null;
	}

	@Override
	public final void onActivityPaused(final Activity activity)
	{}

	@Override
	public final void onActivityResumed(final Activity activity)
	{
		this.currentActivity = activity;
	}

	@Override
	public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{}

	@Override
	public final void onActivityStarted(final Activity activity)
	{
		this.currentActivity = activity;
	}

	@Override
	public final void onActivityStopped(final Activity activity)
	{}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart()
	{
		if (!isShowingAd && isAdAvailable())
		{
			final AdContentCallback fullScreenContentCallback = new AdContentCallback(AppOpenManager.this);
			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			appOpenAd.show(currentActivity);
		}
		else
		{
			// Also reached while an ad is showing; loadAd then returns at once if the cached ad is
			// still fresh.
			loadAd();
		}
	}
}
