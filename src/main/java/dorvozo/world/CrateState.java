package dorvozo.world;

/**
 * A crate as a bot sees it: its item type and its tile.
 */
public class CrateState {

	private int type;
	private int x;
	private int y;

	public void setType(int type) {
		this.type = type;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
