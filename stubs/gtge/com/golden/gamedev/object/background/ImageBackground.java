// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object.background;

import com.golden.gamedev.object.Background;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A background that draws one image at the top left.
 */
public class ImageBackground extends Background {

    private final BufferedImage image;

    public ImageBackground(BufferedImage image) {
        super(image.getWidth(), image.getHeight());
        this.image = image;
    }

    @Override
    public void render(Graphics2D g) {
        g.drawImage(image, 0, 0, null);
    }
}
