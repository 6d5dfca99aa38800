package dorvozo.bot;

import dorvozo.agents.ShipLogic;
import dorvozo.world.WorldState;

public abstract class Bot
{
   protected ShipLogic ship;
   protected WorldState world;
   protected String name;

   /**
    * Call when the game begins.
    *
    */
   public void notifyGameStart()
   {
	   // Each call starts a new thread running action(); ship and world must already be assigned,
	   // and a second call runs a second action loop on the same ship.
	   BotThread logic = new BotThread();
	   logic.start();
   }

   /**
    * Get the reference of the ship assigned to this bot.
    *
    */
   public ShipLogic getShip()
   {
      return this.ship;
   }

   /**
    * Assign a ship to this bot for control.
    *
    */
   public void assignShip(ShipLogic ship)
   {
      this.ship = ship;
   }
   
   /**
    * Link the bot to the WorldState
    */
   public void linkWorldState(WorldState world)
   {
	   this.world = world;
   }
   
   /**
    * Ship logic of the bot
    */
   abstract public void action();


   /**
   * Thread class
   */
   class BotThread extends Thread {
   public void run()
   {
    action();
   } 
   }
      
   public String getName()
   {
      return name;
   }
}
