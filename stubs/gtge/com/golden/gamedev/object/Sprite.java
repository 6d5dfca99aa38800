// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An image at a position that moves by its speed, in pixels per millisecond, on each update.
 */
public class Sprite {

    private BufferedImage image;
    private double x;
    private double y;
    private double oldX;
    private double oldY;
    private double horizontalSpeed;
    private double verticalSpeed;
    private boolean active = true;
    private Background background;
    protected int width;
    protected int height;

    public Sprite(BufferedImage image, double x, double y) {
        this.x = oldX = x;
        this.y = oldY = y;
        setImage(image);
    }

    protected void setImage(BufferedImage image) {
        this.image = image;
        width = image == null ? 0 : image.getWidth();
        height = image == null ? 0 : image.getHeight();
    }

    protected BufferedImage getImage() {
        return image;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    /** Where the sprite was before the last update moved it. */
    public double getOldX() {
        return oldX;
    }

    public double getOldY() {
        return oldY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public double getHorizontalSpeed() {
        return horizontalSpeed;
    }

    public void setHorizontalSpeed(double speed) {
        horizontalSpeed = speed;
    }

    public double getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(double speed) {
        verticalSpeed = speed;
    }

    /** Adds acc per millisecond of elapsed time, up to max in the direction of acc. */
    public void addHorizontalSpeed(long elapsedTime, double acc, double max) {
        horizontalSpeed = limit(horizontalSpeed + acc * elapsedTime, acc, max);
    }

    public void addVerticalSpeed(long elapsedTime, double acc, double max) {
        verticalSpeed = limit(verticalSpeed + acc * elapsedTime, acc, max);
    }

    private static double limit(double speed, double acc, double max) {
        return acc > 0 ? Math.min(speed, max) : Math.max(speed, max);
    }

    /**
     * Steps toward (xs, ys) by at most speed pixels per millisecond on each axis; true once there.
     */
    public boolean moveTo(long elapsedTime, double xs, double ys, double speed) {
        double step = speed * elapsedTime;
        x = Math.abs(xs - x) <= step ? xs : x + Math.signum(xs - x) * step;
        y = Math.abs(ys - y) <= step ? ys : y + Math.signum(ys - y) * step;
        return x == xs && y == ys;
    }

    public double getScreenX() {
        return x;
    }

    public double getScreenY() {
        return y;
    }

    public Background getBackground() {
        return background;
    }

    void setBackground(Background background) {
        this.background = background;
    }

    /** Remembers the old position, then moves by speed times elapsed time. */
    public void update(long elapsedTime) {
        oldX = x;
        oldY = y;
        x += horizontalSpeed * elapsedTime;
        y += verticalSpeed * elapsedTime;
    }

    public void render(Graphics2D g) {
        render(g, (int) getScreenX(), (int) getScreenY());
    }

    public void render(Graphics2D g, int xs, int ys) {
        g.drawImage(getImage(), xs, ys, null);
    }
}
