package com.quaretra.pendulumclock.object;

/**
 * A bundled background: its display name and its asset path, such as "bg/bg1.jpg".
 */
public class BackgroundObject {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
