package dorvozo.agents;

import dorvozo.resources.Resources;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.Timer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * This class defines the ship's missiles and code for when
 * the missiles hit something or are near something.
 */
public class Bullet extends Sprite
{

    /**
     * Ship who owns the bullet.
     */
    private Ship owner;
    /**
     * Limits the bullet's life. The range is a time in milliseconds, not a distance.
     */
    private Timer timer;

    /**
     * Default bullet constructor.
     * @param owner - Ship who owns the bullet.
     * @param x - Starting x-coordinate
     * @param y - Strting y-coordinate
     * @param dir - Direction the bullet is headed (1 up, 2 down, 3 left, 4 right)
     * @param bulletrange - Range.
     */
    public Bullet(Ship owner, double x, double y, int dir, int bulletrange)
    {
        //Create the sprite.
        super(
                new BufferedImage(Resources.BULLETSIZE, Resources.BULLETSIZE, BufferedImage.TYPE_INT_ARGB_PRE),
                x, y
                );
        //Set the sprite owner.
        this.owner = owner;
        //Direction the bullet will travel.
        switch (dir)
        {
            // At 0.25 per millisecond a bullet covers 250 pixels per second, so a 1000 ms range
            // travels about 250 pixels. Any other dir leaves both speeds at zero, and the bullet
            // sits still until its timer expires.
            case Resources.TOP:
                setVerticalSpeed(-Resources.BULLETSPEED);
                break;
            case Resources.BOTTOM:
                setVerticalSpeed(Resources.BULLETSPEED);
                break;
            case Resources.LEFT:
                setHorizontalSpeed(-Resources.BULLETSPEED);
                break;
            case Resources.RIGHT:
                setHorizontalSpeed(Resources.BULLETSPEED);
                break;
        }
        //Create the bullet's range timer.
        timer = new Timer(bulletrange);
        timer.setActive(true);
    }

    /**
     * Get who fired this bullet
     * @return The Ship that fired this bullet.
     */
    public Ship getOwner()
    {
        return owner;
    }

    /**
     * Bullet rendering
     * @param g - Graphic needed for rendering.
     */
    @Override
    public void render(Graphics2D g)
    {
        //Save previous color.
        Color orig = g.getColor();
        //Set the color to black.
        g.setColor(Color.BLACK);
        //Render the circle.
        g.fillOval((int) getX(), (int) getY(), Resources.BULLETSIZE, Resources.BULLETSIZE);
        //Reset to previous color for drawing other stuff.
        g.setColor(orig);
    }

    /**
     * Bullet update.
     * @param time
     */
    @Override
    public void update(long time)
    {
        //Update the Sprite movement.
        super.update(time);
        //If the timer has done its thing, stop it.
        if (timer.action(time))
        {
            // When the range runs out the timer is stopped as well, so it cannot fire again.
            timer.setActive(false);
            setActive(false);
        }
    }

    /**
     * This bullet hit a ship.
     * @param ship - Ship that was hit.
     */
    public void hit(Ship ship)
    {
        //Disable this bullet unless it hit the ship that fired it.
        if (owner != ship)
        {
            // A bullet touching the ship that fired it stays active and keeps flying.
            setActive(false);
        }
    }

    /**
     * hit an enemy.
     * @param npc - Enemy that was hit.
     */
    public void hit(NPC npc)
    {
        //Stop rendering this sprite.
        setActive(false);
    }

    /**
     * Sets this bullet's range.
     * @param r - This bullet's range (in milliseconds).
     */
    public void setRange(int r)
    {
        timer.setDelay(r);
    }

    /**
     * Returns this bullet's range.
     * @return This bullet's range.
     */
    public int getRange()
    {
        // The cast cannot lose anything, because the delay is only ever set from an int.
        return (int) timer.getDelay();
    }
}
