/*
 * Receives a loaded app-install ad and hands it to the adapter, which fills the stored install ad
 * view with the ad's assets.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.firebase.crash.FirebaseCrash;

class InstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final VerticalShowsAdapter adapter;
    final NativeAppInstallAdView installAdView;

    InstallAdLoadedListener(VerticalShowsAdapter adapter, NativeAppInstallAdView installAdView) {
        this.adapter = adapter;
        this.installAdView = installAdView;
    }

    @Override public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        try {
            adapter.bindInstallAdView(installAdView, nativeAppInstallAd);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
