/*
 * NewBot has an empty action, so a started thread ends at once.
 */
package dorvozo.bot;

public class NewBot extends Bot
{
   @Override
   public void action()
   {
      
   }
}
