/*
 * Hides the native ad views this listener was built with when an ad fails to load, so a failed
 * slot takes no space in the list. Either view may be null, and only the non-null ones are hidden.
 * A successful load only runs the base behaviour.
 */
package com.briviro.movietrailers.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

class AdFailedListener extends AdListener {
    final VideosAdapter adapter;
    final NativeAppInstallAdView adView;
    final NativeContentAdView contentAdView;

    AdFailedListener(VideosAdapter adapter, NativeAppInstallAdView adView, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.adView = adView;
        this.contentAdView = contentAdView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // GONE rather than INVISIBLE, so the failed slot collapses instead of leaving an empty gap
        // of the ad's size.
        if (adView != null)
            adView.setVisibility(View.GONE);

        if (contentAdView != null)
            contentAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
