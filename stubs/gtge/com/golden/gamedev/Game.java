// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev;

import java.awt.Graphics2D;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * A game run by GameLoader: initResources once, then update and render every frame.
 */
public abstract class Game {

    protected boolean distribute;

    private final Set<Integer> keysDown = ConcurrentHashMap.newKeySet();
    private volatile int mouseX;
    private volatile int mouseY;
    int width;
    int height;

    public abstract void initResources();

    public abstract void update(long elapsedTime);

    public abstract void render(Graphics2D g);

    /** True while that key is held down in the game window. */
    public boolean keyDown(int keyCode) {
        return keysDown.contains(keyCode);
    }

    void setKey(int keyCode, boolean down) {
        if (down) {
            keysDown.add(keyCode);
        } else {
            keysDown.remove(keyCode);
        }
    }

    void setMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Plays the WAV at that class-path path; a machine with no sound device plays nothing. */
    public void playSound(String audiofile) {
        try {
            URL url = getClass().getClassLoader().getResource(audiofile);
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(url));
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.start();
        } catch (Exception | LinkageError ex) {
            // no sound device or no such sound: the game goes on silently
        }
    }
}
