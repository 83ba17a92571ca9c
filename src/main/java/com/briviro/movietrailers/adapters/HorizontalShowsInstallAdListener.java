/*
 * Receives a loaded app-install ad and passes it, with the install ad view given at construction,
 * to HorizontalShowsAdapter.bindInstallAdView. That method fills the headline, body, icon, call to
 * action, store, price and image. Exceptions from binding are caught here, so none escapes the ad
 * SDK's callback.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.firebase.crash.FirebaseCrash;

class HorizontalShowsInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final HorizontalShowsAdapter adapter;
    final NativeAppInstallAdView adView;

    HorizontalShowsInstallAdListener(HorizontalShowsAdapter adapter, NativeAppInstallAdView adView) {
        this.adapter = adapter;
        this.adView = adView;

    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        try {
            adapter.bindInstallAdView(adView, ad);
        } catch (Exception e) {
            // report all exceptions to Firebase so the crashes can be analysed
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
