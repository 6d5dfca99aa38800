package dorvozo.collision;

import dorvozo.DorvoZo;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.BasicCollisionGroup;

public class ItemCollision extends BasicCollisionGroup{

	private DorvoZo game;

	public ItemCollision(DorvoZo g){
		game = g;
	}


	/**
	*	What happens when ship collides
	*	with an item.
	*	@param s1 a Ship object
	*	@param s2 a Crate object
	*/

	public void collided(Sprite s1, Sprite s2){
		// s1 must be a Ship and s2 a Crate, or the casts throw. The ship takes the crate before
		// the crate is deactivated and removed from the game.
		Ship ship = (Ship)s1;
		Crate c = (Crate)s2;

		ship.get(c);
		c.hit(ship);
		c.setActive(false);
		game.removeCrate(c);
	}
}
