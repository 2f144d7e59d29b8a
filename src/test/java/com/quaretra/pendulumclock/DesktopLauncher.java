package com.quaretra.pendulumclock;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Example host: shows the wallpaper scene in a desktop window, handing PendulumClock to libGDX
 * as LiveWallpaperService does on a phone. The README says how to start it.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
        cfg.setTitle("Pendulum Clock");
        cfg.setWindowedMode(540, 960);
        new Lwjgl3Application(new PendulumClock(), cfg);
    }
}
