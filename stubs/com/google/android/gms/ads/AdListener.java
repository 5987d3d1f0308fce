/*
 * Stand-in for Google's ad listener (an ad service, not rebuilt here): the stand-in ads never
 * call it, since no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
