// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

/**
 * Counts elapsed milliseconds while active and fires each time the delay is reached.
 */
public class Timer {

    private long delay;
    private long currentTick;
    private boolean active = true;

    public Timer(int delay) {
        this.delay = delay;
    }

    /** Adds the elapsed time while active; true each time the count reaches the delay. */
    public boolean action(long elapsedTime) {
        if (!active) {
            return false;
        }
        currentTick += elapsedTime;
        if (currentTick >= delay) {
            currentTick -= delay;
            return true;
        }
        return false;
    }

    /** Switching the timer on starts its count again. */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            currentTick = 0;
        }
    }

    public boolean isActive() {
        return active;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
