/*
 * Runs the libGDX PendulumClock application as a live wallpaper, configured to use touch events
 * and no compass, accelerometer or wake lock.
 */
package com.quaretra.pendulumclock.services;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.quaretra.pendulumclock.PendulumClock;

public class LiveWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();		
        
        final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useCompass = false;
		cfg.useWakelock = false;
		cfg.useAccelerometer = false;
		cfg.getTouchEventsForLiveWallpaper = true;
		
		// initialize must come after the configuration is complete.
		initialize(new PendulumClock(), cfg);
		
	}
}
