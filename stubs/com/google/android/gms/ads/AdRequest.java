/*
 * Stand-in for the ad service's AdRequest: the ad SDK is not served, so no request is ever sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
