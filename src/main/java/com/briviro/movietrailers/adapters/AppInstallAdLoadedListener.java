/*
 * Callback that hands a newly loaded app-install ad to
 * HorizontalRelatedVideosAdapter.bindInstallAdView, together with the view captured at
 * construction, so the adapter fills that view.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.firebase.crash.FirebaseCrash;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final HorizontalRelatedVideosAdapter adapter;
    final NativeAppInstallAdView appInstallAdView;

    AppInstallAdLoadedListener(HorizontalRelatedVideosAdapter adapter, NativeAppInstallAdView appInstallAdView) {
        this.adapter = adapter;
        this.appInstallAdView = appInstallAdView;

    }


    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {

        // A binding failure is printed and reported to Firebase Crash instead of propagating out
        // of the ad callback.
        try {
            adapter.bindInstallAdView(appInstallAdView, nativeAd);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }

    }
}
