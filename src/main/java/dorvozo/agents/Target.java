package dorvozo.agents;

import dorvozo.DorvoZo;
import dorvozo.resources.Resources;

/**
 * A stationary target that is destroyed when hit by a bullet.
 */
public class Target extends NPC {

    /**
     * Constructor.
     * @param x The x location of the target.
     * @param y The y location of the target.
     */
    public Target(DorvoZo game, int x, int y) {
        //Set up the sprite
        super(game,"Target", Resources.imgTarget, x, y);
    }

    /**
     * One hit from any bullet deactivates the target. There is no health count.
     */
    @Override
    public void hit(Bullet b)
    {
        //Destroy the sprite
        this.setActive(false);
    }

    @Override
    public int[] getUpImages()
    {
        // Single-frame sprite: every direction shows frame 0, so direction changes never look
        // different.
        return new int[]{0};
    }

    @Override
    public int[] getDownImages()
    {
        return new int[]{0};
    }

    @Override
    public int[] getLeftImages()
    {
        return new int[]{0};
    }

    @Override
    public int[] getRightImages()
    {
        return new int[]{0};
    }

}
