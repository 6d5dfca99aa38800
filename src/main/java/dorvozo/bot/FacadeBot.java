package dorvozo.bot;

/**
 * The bot behind DorvoZoFacade: it has no logic of its own, and each call steers its ship
 * through its ShipLogic.
 */
public class FacadeBot extends Bot
{
   @Override
   public void action()
   {
      // do nothing here - the facade's caller steers the ship
   }

   public void moveLeft()
   {
      ship.moveLeft();
   }

   public void moveRight()
   {
      ship.moveRight();
   }

   public void moveUp()
   {
      ship.moveUp();
   }

   public void moveDown()
   {
      ship.moveDown();
   }

   public void fire()
   {
      ship.fire();
   }
}
