/*
 * Handles a ship hitting an obstacle. Unless the ship is flying, it is moved back to its previous
 * position, stopped, and reported as INVALID by the host.
 */
package dorvozo.collision;

import dorvozo.DorvoZo;
import dorvozo.agents.Ship;
import dorvozo.multi.NetworkMessage;
import dorvozo.multi.NetworkServerHandler;
import dorvozo.resources.Resources;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.AdvanceCollisionGroup;

public class ShipObstacleCollision extends AdvanceCollisionGroup{

	private DorvoZo game;
    private boolean host;

	public ShipObstacleCollision(DorvoZo g, boolean host){
		this.game = g;
        this.host = host;
	}

	public void collided(Sprite s1, Sprite s2){
		Ship s = (Ship)s1;

		if(!s.isFlying()){
			revertPosition1();
            if(host){                
                NetworkServerHandler.broadcastAction((byte)s.getPlayerindex(), NetworkMessage.INVALID);
            }
			
			s.setStatus(Resources.STAND);

			// Runs after the revert, so it tests the tile the ship went back to; a ship still on
			// an IMPASSABLE tile is destroyed.
			if(game.getMap()[s.getTileX()][s.getTileY()]==Resources.IMPASSABLE){
                s.destroyShip();
			}
		}
	}
}
