/*
 * Hides the native ad views of a horizontal-videos item when an ad request fails. On a failed
 * load, whichever of the app-install and content ad views is non-null is set to GONE, so it takes
 * no room. A successful load only calls the base class and leaves visibility as it was.
 */
package com.briviro.movietrailers.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Class used to track the loading of the ads
 */
class HorizontalVideosAdListener extends AdListener {
    final HorizontalVideosAdapter adapter;
    final NativeAppInstallAdView adView;
    final NativeContentAdView contentAdView;

    HorizontalVideosAdListener(HorizontalVideosAdapter adapter, NativeAppInstallAdView adView, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.adView = adView;
        this.contentAdView = contentAdView;

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        if (adView != null)
            adView.setVisibility(View.GONE);
        if (contentAdView != null)
            contentAdView.setVisibility(View.GONE);
    }
}
