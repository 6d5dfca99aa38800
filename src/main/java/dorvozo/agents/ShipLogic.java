/*
 * Wraps a Ship for AI code. Each move method starts a ship move and then polls every 10 ms until
 * the ship stops, so the caller's thread blocks for the length of one step. The other methods read
 * ship state or forward fire, item and message calls. The ID starts as the ship's hashCode and can
 * be replaced. Subclasses override the moves to send them by other routes.
 */
package dorvozo.agents;

/**
 * This class provides the logic for AI
 */
public class ShipLogic
{

    /**
     * Protected so that subclasses drive the same ship.
     */
    protected Ship ship;
    private int ID;

    public ShipLogic(Ship ship)
    {
        // hashCode is not guaranteed unique between ships; setID can replace it.
        ID = ship.hashCode();
        this.ship = ship;
    }

    public void moveLeft()
    {
        ship.moveLeft();
        try
        {
            // Returns only once isMoving reports false; if the ship never stops, the caller waits
            // forever.
            while (ship.isMoving())
            {
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void moveRight()
    {
        ship.moveRight();
        try
        {
            while (ship.isMoving())
            {
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void moveUp()
    {
        ship.moveUp();
        try
        {
            while (ship.isMoving())
            {
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void moveDown()
    {
        ship.moveDown();
        try
        {
            while (ship.isMoving())
            {
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public int getX()
    {
        return ship.getTileX();
    }

    public int getY()
    {
        return ship.getTileY();
    }

    public void fire()
    {
        ship.fire();
    }

    public void useItem()
    {
        ship.useItem();
    }

    public int getCurrentItem()
    {
        if (ship.getItem() != null)
        {
            return ship.getItem().getItemType();
        }
        // -1 means no item is held, which keeps it distinct from item type 0.
        return -1;
    }

    public int getDirection()
    {
        return ship.getDirection();
    }

    public void setDirection(int dir)
    {
        ship.setDirection(dir);
    }

    /**
     * A ship counts as alive for as long as its sprite is active.
     */
    public boolean isAlive()
    {
        return ship.isActive();
    }

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }
    
    public int getHealth()
    {
        return ship.getHealth();
    }
    
    public boolean isSpedUp()
    {
        return ship.isSpedUp();
    }
    
    public boolean isSlowedDown()
    {
        return ship.isSlowedDown();
    }
    
    public boolean isRanged()
    {
        return ship.isRanged();
    }
    
    public boolean isShielded()
    {
        return ship.isShielded();
    }
    
    public boolean isInvulnerable()
    {
        return ship.isInvulnerable();
    }
    
    public boolean isFlying()
    {
        return ship.isFlying();
    }
    
    public void say(String msg)
    {
        ship.say(msg);
    }
    
    public String getMessage()
    {
        return ship.getMessage();
    }
    
    public int getFrags()
    {
        // Returns the number of frag entries, not the collection.
        return ship.getFrags().size();
    }
    
    public int getDamageDealt()
    {
        return ship.getDamageDealt();
    }
    
   
}
