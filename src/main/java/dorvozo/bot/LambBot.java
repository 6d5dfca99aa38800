/*
 * Shuttles the ship without end between (0,0) and (29,29), firing after every step. It sails to
 * (0,0), then to (29,29), prints Done, and repeats.
 */
package dorvozo.bot;

public class LambBot extends Bot {
	public void action()
	{
		while(true)
		{
			if(this.ship.getX() == 0 && this.ship.getY() == 0)
			{
				while(this.ship.getX() != 29 || this.ship.getY() != 29)
				{
					sailTo(29,29);
				}
				
				System.out.printf("Done");
			}
			else{
				sailTo(0, 0);
			}
		}
    }
	public void sailTo(int x, int y)
    {
        // One step per call, x before y, then a shot whether or not a move was made.
        if(this.ship.getX() > x)
            this.ship.moveLeft();
        else if(this.ship.getX() < x)
            this.ship.moveRight();
        else if(this.ship.getY() > y)
            this.ship.moveUp();
        else if(this.ship.getY() < y)
            this.ship.moveDown();
		
		this.ship.fire();
    }
}
