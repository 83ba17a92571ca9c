/*
 * Ad listener that hides the native ad views belonging to one slot when loading fails. Both views
 * are given at construction and either may be null; a successful load changes nothing here,
 * leaving the views to be bound by the loaded-ad callbacks.
 */
package com.briviro.movietrailers.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

class AdStateListener extends AdListener {

    final HorizontalRelatedVideosAdapter adapter;
    final NativeAppInstallAdView appInstallAdView;
    final NativeContentAdView contentAdView;

    AdStateListener(HorizontalRelatedVideosAdapter adapter, NativeAppInstallAdView appInstallAdView, NativeContentAdView contentAdView) {
        this.adapter = adapter;
        this.appInstallAdView = appInstallAdView;
        this.contentAdView = contentAdView;
    }

    /**
     * Each non-null view is set to GONE, so a failed slot takes no space in the layout.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if(appInstallAdView!=null) {
            appInstallAdView.setVisibility(View.GONE);
        }
        if(contentAdView!=null) {
            contentAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

    }
}
