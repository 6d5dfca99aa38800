// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads images and cuts sheets into frames.
 */
public class ImageUtil {

    /** Loads the image; pixels of the mask colour become transparent. */
    public static BufferedImage getImage(URL url, Color mask) throws IOException {
        BufferedImage read = ImageIO.read(url);
        BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        int maskRgb = mask.getRGB() & 0xFFFFFF;
        for (int x = 0; x < read.getWidth(); x++) {
            for (int y = 0; y < read.getHeight(); y++) {
                int rgb = read.getRGB(x, y);
                image.setRGB(x, y, (rgb & 0xFFFFFF) == maskRgb ? 0 : rgb);
            }
        }
        return image;
    }

    /** Cuts the image into cols x rows equal frames, row by row. */
    public static BufferedImage[] splitImages(BufferedImage image, int cols, int rows) {
        int w = image.getWidth() / cols;
        int h = image.getHeight() / rows;
        BufferedImage[] frames = new BufferedImage[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                frames[r * cols + c] = image.getSubimage(c * w, r * h, w, h);
            }
        }
        return frames;
    }
}
