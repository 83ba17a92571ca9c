/*
 * Receives a loaded native content ad and hands it, with the view given at construction, to the
 * adapter's bindContentAdView. Any exception thrown while binding is reported to Firebase crash
 * reporting and printed, so it does not propagate out of the ad callback.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;

class VideosContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final VideosAdapter adapter;
    final NativeContentAdView contentAdView;

    VideosContentAdListener(VideosAdapter adapter, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.contentAdView = contentAdView;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        try {
            adapter.bindContentAdView(contentAdView, nativeContentAd);
        } catch (Exception ex) {
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }
}
