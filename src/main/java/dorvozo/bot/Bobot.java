/*
 * Bobot only sets its name; its action returns at once.
 */
package dorvozo.bot;

public class Bobot extends Bot
{
   public Bobot()
   {
      name = "Bobot";
   }
   
   @Override
   public void action()
   {
      
   }
   
}
