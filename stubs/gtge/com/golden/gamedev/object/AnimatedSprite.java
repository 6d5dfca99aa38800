// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

import java.awt.image.BufferedImage;

/**
 * A sprite that steps through its frames on its animation timer while animate is on.
 */
public class AnimatedSprite extends Sprite {

    private final BufferedImage[] images;
    private int frame;
    private boolean animate;
    private boolean loopAnim;
    private Timer animationTimer = new Timer(100);

    public AnimatedSprite(BufferedImage[] images, double x, double y) {
        super(images[0], x, y);
        this.images = images;
    }

    /** How many frames the animation cycles through. */
    protected int getFrameCount() {
        return images.length;
    }

    /** The image shown for a frame of the animation. */
    protected BufferedImage getFrameImage(int frame) {
        return images[frame];
    }

    protected void setFrame(int frame) {
        this.frame = frame;
        setImage(getFrameImage(frame));
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setLoopAnim(boolean loopAnim) {
        this.loopAnim = loopAnim;
    }

    public void setAnimationTimer(Timer timer) {
        animationTimer = timer;
    }

    @Override
    public void update(long elapsedTime) {
        super.update(elapsedTime);
        if (animate && animationTimer.action(elapsedTime)) {
            if (frame + 1 < getFrameCount()) {
                setFrame(frame + 1);
            } else if (loopAnim) {
                setFrame(0);
            } else {
                animate = false;
            }
        }
    }
}
