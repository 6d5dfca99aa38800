/*
 * On any collision in this group, each side that is a Ship is set to STAND.
 */
package dorvozo.collision;

import dorvozo.agents.Ship;
import dorvozo.resources.Resources;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.AdvanceCollisionGroup;

public class NoOverlapCollision extends AdvanceCollisionGroup{

	
	public void collided(Sprite s1, Sprite s2){
		if(s1 instanceof Ship){
			((Ship)s1).setStatus(Resources.STAND);
		}
		if(s2 instanceof Ship){
			((Ship)s2).setStatus(Resources.STAND);
		}
			// Both sprites are then put back to where they were before the overlapping move.
			revertPosition1();
			revertPosition2();

	}

}
