// Stand-in for the ads SDK, which no registry here serves: no ad service exists, so it never serves an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
