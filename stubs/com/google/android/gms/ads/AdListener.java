/*
 * Stand-in for the ad service's AdListener. The stand-in ads never load or show, so it is never
 * called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
