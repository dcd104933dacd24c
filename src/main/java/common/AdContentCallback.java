/*
 * Follows a full-screen app-open ad for the given AppOpenManager, keeping the static isShowingAd
 * flag in step with what is on screen.
 */
package common;

import com.google.android.gms.ads.FullScreenContentCallback;

import net.jalvilio.unitconverter.helper.AppOpenManager;

/**
 * Tracks the app-open ad on screen: once it is dismissed it is dropped and another is loaded.
 */
public final class AdContentCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AdContentCallback(final AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The shown ad is dropped before loadAd runs, so the next load stores a different ad in
        // its place.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
