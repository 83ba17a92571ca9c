/*
 * Receives a loaded native app-install ad and passes it, with the view given at construction, to
 * the adapter's bindInstallAdView. Any exception thrown while binding is printed and reported to
 * Firebase crash reporting instead of propagating out of the ad callback.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.firebase.crash.FirebaseCrash;

class VideosInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final VideosAdapter adapter;
    final NativeAppInstallAdView adView;

    VideosInstallAdListener(VideosAdapter adapter, NativeAppInstallAdView adView) {
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        try {
            adapter.bindInstallAdView(adView, nativeAppInstallAd);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }

    }
}
