// Stand-in for the mobile ads SDK's app-open ad (no ads SDK or ad server is reached here): a load
// hands the callback an ad for the unit on the main thread; show() puts a plain dialog over the
// activity, reported as shown, and reports the ad dismissed when the dialog is closed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAd {

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }

    public final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(final Context context, final String adUnitId, final AdRequest request,
            final AppOpenAdLoadCallback loadCallback) {
        // Ignores the context and request and never fails. The real SDK loads over the network and
        // may report onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public void setFullScreenContentCallback(final FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Ad: " + adUnitId);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}
