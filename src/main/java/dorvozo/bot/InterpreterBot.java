/*
 * Replays a fixed text script of moves. The constructor loads the file into script, and action,
 * run later, walks it line by line and issues one ship move per recognised word.
 */
package dorvozo.bot;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class InterpreterBot extends Bot
{
   /**
    * Starts empty, so an unreadable file leaves nothing to run.
    */
   String script = "";
   
   public InterpreterBot()
   {
      // Read once at construction from this fixed path, which is closed afterwards; on failure the
      // error is printed and lines read so far are kept.
      try (InputStreamReader isr = new InputStreamReader(new FileInputStream("C:/script.txt"));
            BufferedReader br = new BufferedReader(isr))
      {
         String line;
         while ((line = br.readLine()) != null)
         {
            script += line + "\n";
         }
      }
      catch (Exception ex)
      {
         System.out.println(ex);
      }
   }

   @Override
   public void action()
   {
      try
      {
         // Splitting on both \n and \r skips empty lines and any trailing \r. Matching is exact
         // and case-sensitive, so "Left", "left " and unknown words are ignored. The script runs
         // once, then action returns.
         StringTokenizer st = new StringTokenizer(script, "\n\r");
         while (st.hasMoreTokens())
         {
            String token = st.nextToken();
            if (token.equals("left"))
               ship.moveLeft();
            else if (token.equals("right"))
               ship.moveRight();
            else if (token.equals("up"))
               ship.moveUp();
            else if (token.equals("down"))
               ship.moveDown();
         }
      }
      catch (Exception ex)
      {
         System.out.println(ex.toString());
      }

   }
}
