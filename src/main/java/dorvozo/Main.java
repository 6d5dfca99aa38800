package dorvozo;

/**
 * Placeholder entry point; does nothing.
 */
public class Main
{
    /**
     * Returns at once and ignores args.
     */
    public static void main(String[] args)
    {
    }
}
