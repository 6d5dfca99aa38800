package dorvozo.collision;

import dorvozo.DorvoZo;
import dorvozo.agents.Bullet;
import dorvozo.agents.Ship;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.BasicCollisionGroup;

public class ProjectileCollision extends BasicCollisionGroup{

	private DorvoZo game;

	public ProjectileCollision(DorvoZo g){
		game = g;
	}


	/**
	*	What happens when a projectile collides with
	*	a ship.
	*	@param s1 a ship Object
	*	@param s2 a bullet Object
	*/

	public void collided(Sprite s1, Sprite s2){

		// s1 must be a Ship and s2 a Bullet. Each side gets its own hit call, the ship first.
		Ship s = (Ship)s1;
		Bullet b = (Bullet)s2;

		s.hit(b);
		b.hit(s);
	}
}
