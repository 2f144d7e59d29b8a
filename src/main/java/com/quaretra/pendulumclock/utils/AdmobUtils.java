package com.quaretra.pendulumclock.utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobUtils {
    // Asks the ads SDK to fill the screen's banner.
    public static void loadAdsBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
