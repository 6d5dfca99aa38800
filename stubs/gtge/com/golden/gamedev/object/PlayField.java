// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object;

import com.golden.gamedev.object.collision.BasicCollisionGroup;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the background, the sprite groups and the collision checks between groups.
 */
public class PlayField {

    private Background background;
    private final List<SpriteGroup> groups = new ArrayList<SpriteGroup>();
    private final SpriteGroup own = new SpriteGroup("PlayField");
    private final List<CollisionCheck> collisions = new ArrayList<CollisionCheck>();

    private record CollisionCheck(SpriteGroup group1, SpriteGroup group2,
            BasicCollisionGroup collision) {
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void addGroup(SpriteGroup group) {
        groups.add(group);
    }

    /** A sprite the field itself updates and draws. */
    public void add(Sprite sprite) {
        own.add(sprite);
    }

    public void addCollisionGroup(SpriteGroup group1, SpriteGroup group2,
            BasicCollisionGroup collision) {
        collisions.add(new CollisionCheck(group1, group2, collision));
    }

    public void update(long elapsedTime) {
        for (SpriteGroup group : groups) {
            group.update(elapsedTime, background);
        }
        own.update(elapsedTime, background);
        for (CollisionCheck c : collisions) {
            c.collision().checkCollision(c.group1(), c.group2());
        }
    }

    public void render(Graphics2D g) {
        if (background != null) {
            background.render(g);
        }
        for (SpriteGroup group : groups) {
            group.render(g);
        }
        own.render(g);
    }
}
