// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object.sprite;

import com.golden.gamedev.object.AnimatedSprite;

import java.awt.image.BufferedImage;

/**
 * An animated sprite with a status and a direction; the frames it cycles are a sequence of
 * indexes into its images, picked by animationChanged.
 */
public class AdvanceSprite extends AnimatedSprite {

    private int status = -1;
    private int direction = -1;
    private int[] animationFrame;

    public AdvanceSprite(BufferedImage[] images, double x, double y) {
        super(images, x, y);
    }

    /** Sets both fields itself and calls animationChanged when either of them changes. */
    public void setAnimation(int status, int direction) {
        if (status != this.status || direction != this.direction) {
            int oldStatus = this.status;
            int oldDirection = this.direction;
            this.status = status;
            this.direction = direction;
            animationChanged(oldStatus, oldDirection, status, direction);
        }
    }

    protected void animationChanged(int oldStat, int oldDir, int status, int direction) {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        setAnimation(status, direction);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        setAnimation(status, direction);
    }

    /** The sequence of image indexes to cycle, starting from its first. */
    public void setAnimationFrame(int[] animationFrame) {
        this.animationFrame = animationFrame;
        setFrame(0);
    }

    @Override
    protected int getFrameCount() {
        return animationFrame == null ? super.getFrameCount() : animationFrame.length;
    }

    @Override
    protected BufferedImage getFrameImage(int frame) {
        return super.getFrameImage(animationFrame == null ? frame : animationFrame[frame]);
    }
}
