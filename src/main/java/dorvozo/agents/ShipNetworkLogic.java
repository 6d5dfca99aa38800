/*
 * Routes the four moves to the ship's underscore-prefixed move methods instead of the public ones,
 * then waits the same way as ShipLogic by polling every 10 ms until the ship stops. All other
 * actions and queries are inherited unchanged.
 */
package dorvozo.agents;

public class ShipNetworkLogic extends ShipLogic
{
    public ShipNetworkLogic(Ship ship)
    {
        super(ship);        
    }
    
    public void moveLeft()
    {
        // The caller blocks until isMoving is false; any exception during the wait is printed and
        // the method returns.
        ship._moveLeft();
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

    public void moveRight()
    {
        ship._moveRight();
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
        ship._moveUp();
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
        ship._moveDown();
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
}
