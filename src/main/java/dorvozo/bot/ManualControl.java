package dorvozo.bot;

/**
 * NetControlbot checks this tag to set its manual flag.
 */
public interface ManualControl
{
   // Tag interface to identify non-AI Bots
}
