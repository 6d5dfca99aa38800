/*
 * Callback interface with one method per movement direction plus fire.
 */
package dorvozo.agents;

public interface ShipListener
{
    public void left();
    public void right();
    public void up();
    public void down();
    public void fire();
}
