package dorvozo.collision;

import dorvozo.DorvoZo;
import dorvozo.agents.Bullet;
import dorvozo.agents.NPC;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.BasicCollisionGroup;

public class ProjectileNPCCollision extends BasicCollisionGroup{

	private DorvoZo game;

	public ProjectileNPCCollision(DorvoZo g){
		game = g;
	}


	/**
	*	What happens when a projectile collides with
	*	an NPC.
	*	@param s1 an NPC Object
	*	@param s2 a bullet Object
	*/

	public void collided(Sprite s1, Sprite s2){

		// s1 must be an NPC and s2 a Bullet. Each side gets its own hit call, the NPC first.
		NPC s = (NPC)s1;
		Bullet b = (Bullet)s2;

		s.hit(b);
		b.hit(s);
	}
}
