// Stand-in for the Golden T Game Engine class of this name (the engine is not served by any
// registry here): only the members this project calls, written from its callers.
package com.golden.gamedev.object.collision;

/**
 * A collision group that can put either sprite of the pair back where it was before this
 * frame's update.
 */
public abstract class AdvanceCollisionGroup extends BasicCollisionGroup {

    public void revertPosition1() {
        sprite1.setX(sprite1.getOldX());
        sprite1.setY(sprite1.getOldY());
    }

    public void revertPosition2() {
        sprite2.setX(sprite2.getOldX());
        sprite2.setY(sprite2.getOldY());
    }
}
