/*
 * Gives AI code a read-only view of the game: map tiles with bounds checks, plus lists of target,
 * ship and crate snapshots. Each list is rebuilt on every call through StateBuilder from the
 * collections that DorvoZo returns. Inactive objects are left out along the way.
 */
package dorvozo.world;

import dorvozo.DorvoZo;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.agents.ShipLogic;
import dorvozo.agents.Target;
import dorvozo.exceptions.OutOfThisWorldException;
import dorvozo.resources.Resources;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Overall state of the world. Used for the AI.
 */
public class WorldState {

	private DorvoZo main;
	private char[][] map;

	public WorldState(DorvoZo main) {
		this.main = main;
		map = main.getMap();
	}

	@Deprecated
	public char[][] getMap() {
		return map;
	}

	/**
	 * Bounds come from the MAP_WIDTH and MAP_HEIGHT constants, not from the array, and the map is
	 * indexed x first. For example, x 30 throws with the message "Width range is (0 - 29)".
	 */
	public char getTile(int x, int y) throws OutOfThisWorldException {
		if (x < 0 || x >= getMaxWidth())
			throw new OutOfThisWorldException("Width range is (0 - " + (getMaxWidth() - 1) + "). X coordinate out of bounds: " + x); 
		else if (y < 0 || y >= getMaxHeight())
			throw new OutOfThisWorldException("Height range is (0 - " + (getMaxHeight() - 1) + "). Y coordinate out of bounds: " + y); 
		return map[x][y];
	}

	public boolean isPassable(int x, int y) throws OutOfThisWorldException {
		if (x < 0 || x >= getMaxWidth())
			throw new OutOfThisWorldException("Width range is (0 - " + (getMaxWidth() - 1) + "). X coordinate out of bounds: " + x); 
		else if (y < 0 || y >= getMaxHeight())
			throw new OutOfThisWorldException("Height range is (0 - " + (getMaxHeight() - 1) + "). Y coordinate out of bounds: " + y); 
		// Any cell except IMPASSABLE counts as passable, including TARGET cells.
		return map[x][y] != Resources.IMPASSABLE;
	}

	public int getMaxHeight() {
		return Resources.MAP_HEIGHT;
	}

	public int getMaxWidth() {
		return Resources.MAP_WIDTH;
	}

	public ArrayList<Point> getTargets() {
		ArrayList<Point> targets = new ArrayList<Point>();
		for (Target t : main.getTargets()) {
			Point temp = StateBuilder.buildTarget(t);
			// buildTarget returns null for inactive targets, so those are dropped.
			if (temp != null)
				targets.add(temp);
		}
		return targets;
	}

	public ArrayList<ShipState> getShips(ShipLogic me) {
		ArrayList<ShipState> shipStates = new ArrayList<ShipState>();
		Collection<Ship> ships = main.getShips();
		for (Ship s : ships) {
			// Leaves out the caller's own ship by matching its ID against the ship's hashCode, and
			// drops ships with health of 0 or less. Inactive ships are dropped next, when
			// buildShip returns null.
			if (me.getID() != s.hashCode() && s.getHealth() > 0) {
				ShipState temp = StateBuilder.buildShip(s);
				if (temp != null)
					shipStates.add(temp);
			}
		}
		return shipStates;
	}
	
	public ArrayList<CrateState> getCrates() {
		ArrayList<CrateState> crateStates = new ArrayList<CrateState>();
		Collection<Crate> crates = main.getCrates();
		// Crates are not filtered, so every crate in the game is listed.
		for(Crate c : crates) {
			CrateState cs = StateBuilder.buildCrate(c);
			crateStates.add(cs);
		}
		return crateStates;
	}
}
