/*
 * Converts live ships, targets and crates into the plain snapshot objects that WorldState hands
 * out. It returns null for an inactive ship or target, but always builds a crate. Target and crate
 * positions are converted from world coordinates to tile indexes by integer division.
 */
package dorvozo.world;

import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.agents.Target;
import dorvozo.resources.Resources;

import java.awt.Point;

public class StateBuilder {

	public static ShipState buildShip(Ship ship) {
		if (ship.isActive()) {
			ShipState state = new ShipState();
			// The ID is the ship's hashCode, which WorldState.getShips compares with
			// ShipLogic.getID to leave out the caller's own ship.
			state.setID(ship.hashCode());
			state.setX(ship.getTileX());
			state.setY(ship.getTileY());
			state.setHealth(ship.getHealth());
			state.setDirection(ship.getDirection());
			state.setFlying(ship.isFlying());
			state.setInvulnerable(ship.isInvulnerable());
			state.setRanged(ship.isRanged());
			state.setShielded(ship.isShielded());
			state.setSlowedDown(ship.isSlowedDown());
			state.setSpedUp(ship.isSpedUp());
			state.setName(ship.getName());
			state.setMessage(ship.getMessage());
			state.setFrags(ship.getFrags().size());
			state.setDamageDealt(ship.getDamageDealt());
			
			return state;
		}
		return null;
	
	}

	public static Point buildTarget(Target target) {
		if (target.isActive()) {
			// The cast happens before the division, and the division is on ints, so the result
			// rounds down: an x of 135.7 becomes 135 / 20 = tile 6.
			return new Point((int) target.getX() / Resources.TILESIZE_X,
					(int) target.getY() / Resources.TILESIZE_Y);
		}
		return null;
	}
	
	public static CrateState buildCrate(Crate c) {
		CrateState cs = new CrateState();
		cs.setType(c.getItemType());
		cs.setX((int) c.getX() / Resources.TILESIZE_X);
		cs.setY((int) c.getY() / Resources.TILESIZE_Y);
		return cs;
	}
}
