/*
 * Listens for ad load results for the shows list and hides the native ad views when a load fails,
 * so a failed ad leaves no empty slot on screen.
 */
package com.briviro.movietrailers.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

class AdFailureListener extends AdListener {

    final VerticalShowsAdapter adapter;
    final NativeAppInstallAdView installAdView;
    final NativeContentAdView contentAdView;

    AdFailureListener(VerticalShowsAdapter adapter, NativeAppInstallAdView installAdView, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.installAdView = installAdView;
        this.contentAdView = contentAdView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Either view may be null; only the views that were passed in are hidden.
        if (installAdView != null) {
            installAdView.setVisibility(View.GONE);
        }
        if (contentAdView != null) {
            contentAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
