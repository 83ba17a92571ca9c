/*
 * Callback that passes a loaded content ad to HorizontalRelatedVideosAdapter.bindContentAdView
 * along with the view given at construction.
 */
package com.briviro.movietrailers.adapters;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;

class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    final HorizontalRelatedVideosAdapter adapter;
    final NativeContentAdView contentAdView;

    ContentAdLoadedListener(HorizontalRelatedVideosAdapter adapter, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.contentAdView = contentAdView;

    }


    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {

        // Exceptions from binding are reported to Firebase Crash and printed, so they do not
        // escape the ad callback.
        try {
            adapter.bindContentAdView(contentAdView, nativeContentAd);
        }
        catch (Exception ex)
        {
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }

    }
}
