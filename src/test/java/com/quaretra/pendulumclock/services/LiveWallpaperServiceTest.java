/*
 * Checks the manifest entry the system uses to offer the live wallpaper. This package must have
 * exactly one wallpaper service, guarded by BIND_WALLPAPER, whose metadata names
 * BackgroundActivity as its settings screen. The service must also be creatable.
 */
package com.quaretra.pendulumclock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.quaretra.pendulumclock.activities.BackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void theSystemFindsTheWallpaperAndCreatesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The query is limited to this package, so exactly one service is expected.
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(LiveWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        // Building WallpaperInfo parses the service's wallpaper metadata and throws if that
        // metadata is missing or malformed.
        WallpaperInfo wallpaper = new WallpaperInfo(context, found.get(0));
        assertEquals(BackgroundActivity.class.getName(), wallpaper.getSettingsActivity());

        assertNotNull(Robolectric.buildService(LiveWallpaperService.class).create().get());
    }
}
