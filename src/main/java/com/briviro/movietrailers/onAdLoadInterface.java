/*
 * Callback that receives an Ad object once it has loaded.
 */
package com.briviro.movietrailers;

import com.facebook.ads.Ad;

public interface onAdLoadInterface {
    void onAdLoad(Ad ad);
}
