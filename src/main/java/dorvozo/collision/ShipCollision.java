/*
 * Resolves collisions between two ships. Each ship that was moving is snapped back onto the tile
 * grid, and on the host INVALID is broadcast for that ship's player. Both ships end in STAND.
 */
package dorvozo.collision;

import dorvozo.agents.Ship;
import dorvozo.multi.NetworkMessage;
import dorvozo.multi.NetworkServerHandler;
import dorvozo.resources.Resources;

import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.collision.AdvanceCollisionGroup;

public class ShipCollision extends AdvanceCollisionGroup {
  /**
   * True only on the game host; other instances skip the broadcast and only correct their local
   * ships.
   */
  private boolean host;
  
  public ShipCollision(boolean host) {
    this.host = host;
  }
  
  @Override
  public void collided(Sprite s1, Sprite s2) {
    Ship ship1 = (Ship) s1;
    Ship ship2 = (Ship) s2;
    if (ship1.getStatus() != Resources.STAND) {
      if (host) {
        NetworkServerHandler.broadcastAction((byte)ship1.getPlayerindex(), NetworkMessage.INVALID);
      }
      this.revertShipPosition(ship1);
    } 
    // The status is set after the check, so a ship that was already standing is neither reverted
    // nor reported.
    ship1.setStatus(Resources.STAND);
    if (ship2.getStatus() != Resources.STAND) {
      if (host) {
        NetworkServerHandler.broadcastAction((byte)ship2.getPlayerindex(), NetworkMessage.INVALID);
      }
      this.revertShipPosition(ship2);
    }
    ship2.setStatus(Resources.STAND);
  }
  
  /**
   * Rounds the coordinate on the axis of travel back against that direction. With a tile size of
   * 20 and y = 47, TOP gives 47 + (20 - 7) = 60 and BOTTOM gives 47 - 7 = 40. A coordinate already
   * on the grid is left unchanged.
   */
  private void revertShipPosition(Ship ship) {
    // "revert" onto the 20-pixel grid according to the direction of the ship
    switch(ship.getDirection()) {
      case Resources.TOP:
        if (ship.getY() % Resources.TILESIZE_Y != 0) {
          ship.setY(ship.getY() + (Resources.TILESIZE_Y - ship.getY() % Resources.TILESIZE_Y));
        }
        break;
      case Resources.BOTTOM:
        if (ship.getY() % Resources.TILESIZE_Y != 0) {
          ship.setY(ship.getY() - ship.getY() % Resources.TILESIZE_Y);
        }
        break;
      case Resources.LEFT:
        if (ship.getX() % Resources.TILESIZE_X != 0) {
          ship.setX(ship.getX() + (Resources.TILESIZE_X - ship.getX() % Resources.TILESIZE_X));
        }
        break;
      case Resources.RIGHT:
        if (ship.getX() % Resources.TILESIZE_X != 0) {
          ship.setX(ship.getX() - ship.getX() % Resources.TILESIZE_X);
        }
        break;
      // Directions other than the four handled ones leave the ship where it is.
      default:
        break;
    }
  }
}
