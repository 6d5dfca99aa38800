/*
 * Checks that BeBot's and Botuin's findPath both return the shortest path from (0,0) around a land
 * wall to (0,2). Each bot is linked to the first ship and a WorldState by hand, so findPath can be
 * called without a running bot thread.
 */
package dorvozo.bot;

import static org.junit.Assert.assertEquals;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.ShipLogic;
import dorvozo.world.WorldState;

import java.awt.Point;
import java.util.List;

import org.junit.Test;

/** BeBot's breadth-first and Botuin's A* paths: shortest, around land, ending at the target. */
public class PathsTest {

	/**
	 * Land fills columns 0–3 of row 1, so the only way from (0,0) to (0,2) passes through (4,1).
	 */
	private static final String[] WALL = { "X0000", "11110", "00000" };

	private static void assertShortestAroundWall(DorvoZo game, List<Point> path) {
		// The shortest path is 4 steps right, 2 down and 4 left, which makes 10 points. The start
		// tile is not in the list, and the last point is the goal.
		assertEquals(10, path.size());
		assertEquals(new Point(0, 2), path.get(path.size() - 1));
		// prev starts at the ship's tile, so the first point must also be one step from the start.
		Point prev = new Point(0, 0);
		for (Point p : path) {
			assertEquals(1, Math.abs(p.x - prev.x) + Math.abs(p.y - prev.y));
			assertEquals(false, game.getMap()[p.x][p.y] == '1');
			prev = p;
		}
	}

	/**
	 * Gives the bot a ShipLogic for the first ship and a view of the world, the two things
	 * findPath reads.
	 */
	private static <T extends Bot> T linked(DorvoZo game, T bot) {
		bot.assignShip(new ShipLogic(game.getShips().get(0)));
		bot.linkWorldState(new WorldState(game));
		return bot;
	}

	@Test
	public void breadthFirstPathGoesAroundLand() throws Exception {
		DorvoZo game = TestGames.start(WALL, new Bobot());
		assertShortestAroundWall(game, linked(game, new BeBot()).findPath(0, 2));
	}

	@Test
	public void aStarPathGoesAroundLand() throws Exception {
		DorvoZo game = TestGames.start(WALL, new Bobot());
		assertShortestAroundWall(game, linked(game, new Botuin()).findPath(0, 2));
	}
}
