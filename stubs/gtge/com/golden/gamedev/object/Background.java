// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

import java.awt.Graphics2D;

/**
 * The area the sprites live in, drawn under them.
 */
public class Background {

    private final int width;
    private final int height;

    public Background(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void render(Graphics2D g) {
    }
}
