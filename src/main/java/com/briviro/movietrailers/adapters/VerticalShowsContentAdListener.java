/*
 * Receives a loaded content ad and passes it, with the stored content ad view, to the adapter's
 * binding helper.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;

class VerticalShowsContentAdListener implements NativeContentAd.OnContentAdLoadedListener {

    final VerticalShowsAdapter adapter;
    final NativeContentAdView contentAdView;

    VerticalShowsContentAdListener(VerticalShowsAdapter adapter, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.contentAdView = contentAdView;
    }

    @Override public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        try {
            adapter.bindContentAdView(contentAdView, nativeContentAd);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
