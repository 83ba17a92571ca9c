// Stand-in for Facebook Audience Network (its classes fail verification under Robolectric): an ad.
package com.facebook.ads;

public interface Ad {
}
