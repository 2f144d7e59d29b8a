// Stand-in for the ads SDK, which no registry here serves: no ad service exists, so it never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
