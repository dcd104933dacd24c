/*
 * Stores each loaded app-open ad on the manager, together with its load time in epoch
 * milliseconds, so the ad's age can be measured later.
 */
package common;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.jalvilio.unitconverter.helper.AppOpenManager;

/**
 * Keeps a loaded app-open ad and the time it was loaded.
 */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager manager;

    public AdLoadCallback(final AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(final AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.loadTime = (new Date()).getTime();
    }
}
