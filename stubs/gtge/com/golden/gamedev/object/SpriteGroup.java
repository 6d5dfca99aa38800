// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named list of sprites; other threads may add to it while the engine thread runs.
 */
public class SpriteGroup {

    private final String name;
    private final List<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();

    public SpriteGroup(String name) {
        this.name = name;
    }

    public void add(Sprite sprite) {
        sprites.add(sprite);
    }

    public void remove(Sprite sprite) {
        sprites.remove(sprite);
    }

    /** The sprites at this moment, as a copy. */
    public Sprite[] getSprites() {
        return sprites.toArray(new Sprite[0]);
    }

    void update(long elapsedTime, Background background) {
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                sprite.setBackground(background);
                sprite.update(elapsedTime);
            }
        }
    }

    void render(Graphics2D g) {
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                sprite.render(g);
            }
        }
    }
}
