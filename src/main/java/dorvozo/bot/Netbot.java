/*
 * Netbot's action does nothing and returns at once; no name is set.
 */
package dorvozo.bot;

public class Netbot extends Bot
{

   public Netbot()
   {

   }

   @Override
   public void action()
   {
      
   }

}
