/*
 * Shared app values: a media player slot, the external background folder path, the alarm database
 * name and version, and a store link.
 */
package com.quaretra.pendulumclock.utils;

import android.media.MediaPlayer;
import android.os.Environment;

public class Constants {
    public static MediaPlayer MEDIA_PLAYER = null;

    public static final String EXTERNAL_BG = "/Pictures/PendulumClock/bg/";
    /**
     * Built once when the class loads, so the path ends with a slash.
     */
    public static final String ROOT_EXTERNAL_BG = Environment.getExternalStorageDirectory().toString() + EXTERNAL_BG;
    public static final String DB_NAME = "alarm";
    public static final int DB_VER = 1;

    public static final String PACK = "com.examplevendor.flashnotification";
    public static final String LINK = "https://play.google.com/store/apps/details?id=" + PACK;
}
