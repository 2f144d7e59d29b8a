package com.quaretra.pendulumclock.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quaretra.pendulumclock.preference.DataManager;

/**
 * Helpers of the promotion row: opens the store link that DataManager holds and tells whether a
 * package is installed.
 */
public class Utils {
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DataManager.getInstance(context).getLink()));
        // Callers pass the application context, which needs a new task to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean appInstalledOrNot(Context context, String pack) {
        try {
            context.getPackageManager().getPackageInfo(pack, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
