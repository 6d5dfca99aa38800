/*
 * Wraps another Bot and forwards ship assignment, world linking and action to it, recording
 * whether the wrapped bot carries the ManualControl tag.
 */
package dorvozo.bot;

import dorvozo.agents.ShipLogic;
import dorvozo.world.WorldState;

public class NetControlbot extends Bot
{
   private Bot bot;
   private boolean manual = false;

   public NetControlbot(Bot b)
   {
      bot = b;
      if (b instanceof ManualControl)
         manual = true;
   }

   @Override
   public ShipLogic getShip()
   {
      return bot.ship;
   }

   @Override
   public void assignShip(ShipLogic ship)
   {
      // Both are set so this wrapper's own ship field and the wrapped bot's action refer to the
      // same ship.
      this.ship = ship;
      bot.ship = ship;
   }

   @Override
   public void linkWorldState(WorldState world)
   {
      this.world = world;
      bot.linkWorldState(world);
   }

   @Override
   public void action()
   {
      bot.action();
   }
   
   public boolean isManual()
   {
      return this.manual;
   }
   
   public void setManual(boolean manual)
   {
      this.manual = manual;
   }
}
