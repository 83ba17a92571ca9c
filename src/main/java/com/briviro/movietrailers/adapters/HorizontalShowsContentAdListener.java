/*
 * Receives a loaded native content ad and hands it to HorizontalShowsAdapter.bindContentAdView,
 * together with the content ad view fixed at construction. Any exception from binding is reported
 * to Firebase Crash and printed, so it does not propagate out of the ad SDK's callback.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;

class HorizontalShowsContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final HorizontalShowsAdapter adapter;
    final NativeContentAdView contentAdView;

    HorizontalShowsContentAdListener(HorizontalShowsAdapter adapter, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.contentAdView = contentAdView;

    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        try {
            adapter.bindContentAdView(contentAdView, contentAd);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
