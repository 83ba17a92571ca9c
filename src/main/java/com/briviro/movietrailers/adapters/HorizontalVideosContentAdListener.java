/*
 * Receives a loaded native content ad and passes it, along with the content ad view given at
 * construction, to HorizontalVideosAdapter.bindContentAdView. Any exception thrown while binding
 * is reported to Firebase Crash and printed instead of leaving the ad SDK's callback.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;

class HorizontalVideosContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final HorizontalVideosAdapter adapter;
    final NativeContentAdView contentAdView;

    HorizontalVideosContentAdListener(HorizontalVideosAdapter adapter, NativeContentAdView contentAdView) {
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
