package dorvozo.bot;

/**
 * Implements ManualControl so NetControlbot marks its wrapper as manual.
 */
public class HumanPlayer extends Bot implements ManualControl
{
   @Override
   public void action()
   {
      // do nothing here - the ship is controlled manually
   }
}
