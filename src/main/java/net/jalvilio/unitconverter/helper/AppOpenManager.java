package net.jalvilio.unitconverter.helper;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.b_2;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.q_2;

import com.google.android.gms.internal.ads.ch;
import com.google.android.gms.internal.ads.do_;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.sd;
import com.google.android.gms.internal.ads.su;
import com.google.android.gms.internal.ads.td;
import com.google.android.gms.internal.ads.ym;

import common.AdContentCallback;
import common.AdLoadCallback;
import common.PreferenceHelper;

import g2.g_2;

import i4.o_2;

import java.util.Date;

import n2.b3_2;
import n2.c2_2;
import n2.i0_2;

import net.jalvilio.unitconverter.R;
import net.jalvilio.unitconverter.app.UnitConverter;

import q2.g0_2;

/**
 * Holds at most one app-open ad. It tracks the latest started or resumed activity so the ad can be
 * shown over it.
 */
public class AppOpenManager implements ActivityLifecycleCallbacks, q_2
{
	public static boolean isShowingAd = false;
	public td appOpenAd = null;
	public AdLoadCallback loadCallback;
	public final UnitConverter application;
	public long loadTime = 0;

	public static AppOpenManager instance;

	public Activity currentActivity;

	public AppOpenManager(final UnitConverter _application)
	{
		this.application = _application;
		// Lifecycle callbacks keep currentActivity up to date before any onStart tries to show an
		// ad.
		this.application.registerActivityLifecycleCallbacks(this);
		PreferenceHelper.getInstance(application);
		f0_2.r.o.a(this);
		loadAd();
	}

	public final void loadAd()
	{
		// A fresh ad is kept, so onStart never triggers a second load while one is usable.
		if (isAdAvailable())
		{
			return;
		}
		this.loadCallback = new AdLoadCallback(AppOpenManager.this);
		final g2.f_2 requestBuilder = new g2.f_2();
		final g_2 request = new g_2(requestBuilder);
		final Context context = this.application;
		final String adUnitId = context.getString(R.string.am_app_open_ad_unit);
		final AdLoadCallback callback = this.loadCallback;
		o_2.i(adUnitId, "adUnitId cannot be null.");
		// Per this message, loadAd must be called on the main UI thread.
		o_2.f("#008 Must be called on the main UI thread.");
		hh.a(context);
		// Loads on a background executor when the flag is enabled
		if ((Boolean) ji.d.i())
		{
			final ch backgroundLoadingFlag = hh.K9;
			if ((Boolean) n2.q_2.d.c.a(backgroundLoadingFlag))
			{
				su.b.execute(new j.g_2(context, adUnitId, request, callback, 4, 0));
				// Returns so the direct load below does not also run for the same request.
				return;
			}
		}
		final c2_2 requestParcel = request.a;
		final do_ adapterCreator = new do_();
		try
		{
			final b3_2 adSize = b3_2.b();
			final b_2 clientApi = n2.o_2.f.b;
			final i0_2 adManager = (i0_2) new n2.g_2(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
			// A null manager means no request is sent and no callback is registered.
			if (adManager != null)
			{
				adManager.m1(new sd(callback, adUnitId));
				adManager.v3(ym.r(context, requestParcel));
			}
		}
		catch (final RemoteException e)
		{
			// The failure is only logged. appOpenAd stays as it was, so a later onStart tries to
			// load again.
			g0_2.l("#007 Could not call remote method.", e);
		}
	}

	/** Check if ad exists and was loaded less than two hours ago. */
	public final boolean isAdAvailable()
	{
		// 7200000 ms = 2 × 3600 × 1000. loadTime is compared against the current wall-clock time.
		return this.appOpenAd != null && (new Date()).getTime() - this.loadTime < 7200000L;
	}

	@Override
	public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{}

	@Override
	public final void onActivityDestroyed(final Activity activity)
	{
		// Cleared for any destroyed activity, not only the one stored.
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

	@a0_2(k_2.ON_START)
	public void onStart()
	{
		if (!isShowingAd && isAdAvailable())
		{
			final AdContentCallback fullScreenContentCallback = new AdContentCallback(AppOpenManager.this);
			final td ad = this.appOpenAd;
			// The content callback is attached before the ad is shown so that every show event
			// reaches it.
			ad.b.j = fullScreenContentCallback;
			final Activity activity = this.currentActivity;
			try
			{
				ad.a.Y0(new k3.b_2(activity), ad.b);
			}
			catch (final RemoteException e)
			{
				g0_2.l("#007 Could not call remote method.", e);
			}
		}
		else
		{
			// Runs whenever an ad is already showing or none is fresh. loadAd itself returns early
			// if a fresh ad exists.
			loadAd();
		}
	}
}
