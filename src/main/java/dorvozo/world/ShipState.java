/*
 * Holds what a bot may know about another ship: its tile, health, status flags, name, message,
 * frags and damage dealt, all filled in through setters. Only the tile coordinates are read back,
 * through getX and getY, so a bot can steer toward another ship.
 */
package dorvozo.world;

/**
 * Another ship as a bot sees it; x and y are tiles.
 */
public class ShipState {

	private int ID;
	/**
	 * Tile column, not pixels. WorldStateTest expects 0 for a ship spawned on the first column and
	 * 1 after that ship is destroyed and the next one is listed.
	 */
	private int x;
	private int y;
	private int health;
	private int direction;
	private boolean flying;
	private boolean invulnerable;
	private boolean ranged;
	private boolean shielded;
	private boolean slowedDown;
	private boolean spedUp;
	private String name;
	private String message;
	private int frags;
	/**
	 * Damage this ship has done to others, copied from the ship's own total.
	 */
	private int damageDealt;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setRanged(boolean ranged) {
		this.ranged = ranged;
	}

	public void setShielded(boolean shielded) {
		this.shielded = shielded;
	}

	public void setSlowedDown(boolean slowedDown) {
		this.slowedDown = slowedDown;
	}

	public void setSpedUp(boolean spedUp) {
		this.spedUp = spedUp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFrags(int frags) {
		this.frags = frags;
	}

	public void setDamageDealt(int damageDealt) {
		this.damageDealt = damageDealt;
	}
}
