// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object.collision;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.SpriteGroup;

/**
 * Calls collided for each pair of active sprites, one from each group, whose boxes overlap.
 */
public abstract class BasicCollisionGroup {

    /** The pair being handled, for AdvanceCollisionGroup's reverts. */
    Sprite sprite1;
    Sprite sprite2;

    public abstract void collided(Sprite s1, Sprite s2);

    /** One group on both sides checks each pair of its sprites once. */
    public void checkCollision(SpriteGroup group1, SpriteGroup group2) {
        Sprite[] first = group1.getSprites();
        Sprite[] second = group1 == group2 ? first : group2.getSprites();
        for (int i = 0; i < first.length; i++) {
            for (int j = group1 == group2 ? i + 1 : 0; j < second.length; j++) {
                if (first[i].isActive() && second[j].isActive() && overlap(first[i], second[j])) {
                    sprite1 = first[i];
                    sprite2 = second[j];
                    collided(first[i], second[j]);
                }
            }
        }
    }

    /** Boxes that only touch at an edge do not overlap. */
    private static boolean overlap(Sprite a, Sprite b) {
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }
}
