/*
 * SimpleBot chases the first ship returned by world.getShips while its own ship lives. It fires
 * when that ship is within three cells on both axes, and otherwise takes one direct step toward
 * it, without route planning.
 */
package dorvozo.bot;

import dorvozo.world.ShipState;

import java.util.ArrayList;

public class SimpleBot extends Bot
{

   public SimpleBot()
   {

   }

   public void action()
   {
      while (ship.isAlive())
      {

         // peek enemy location
         ArrayList<ShipState> enemies = world.getShips(ship);

         // if enemy is found
         if (enemies.size() > 0)
         {
            // if enemy is within firing distance of 3 sectors
            if (Math.abs(enemies.get(0).getX() - ship.getX()) <= 3 && Math.abs(enemies.get(0).getY() - ship.getY()) <= 3)
            {
               // With the ship at (5,5), an enemy at (8,2) has |dx| 3 and |dy| 3, so it fires; an
               // enemy at (9,5) has |dx| 4, so sailTo moves right.
               ship.fire();
            }
            else // approach the enemy
            {
               sailTo(enemies.get(0).getX(), enemies.get(0).getY());
            }
         }
      }
   }

   /**
    * One move per call, closing x before y; impassable cells are not checked.
    */
   public void sailTo(int x, int y)
   {
      if (ship.getX() > x)
         ship.moveLeft();
      else if (ship.getX() < x)
         ship.moveRight();
      else if (ship.getY() > y)
         ship.moveUp();
      else if (ship.getY() < y)
         ship.moveDown();
   }
}
