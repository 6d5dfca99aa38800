/*
 * Covers the map and movement rules: the [x][y] grid MapReader builds, land blocking and
 * destroying ships, bullets removing targets, and ships blocking each other's tile. A second JVM
 * runs this class's main on an unreadable map to check that such a game exits rather than waiting
 * forever.
 */
package dorvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dorvozo.agents.Ship;
import dorvozo.agents.Target;
import dorvozo.bot.Bobot;
import dorvozo.map.MapReader;
import dorvozo.synchronization.SyncVar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MapAndCollisionTest {

	@Test
	public void mapIsIndexedByColumnThenLine() throws Exception {
		char[][] tiles = MapReader.loadMap(new ByteArrayInputStream("0000\n01TX\n".getBytes()));
		assertEquals(30, tiles.length);
		assertEquals(30, tiles[0].length);
		assertEquals('1', tiles[1][1]);
		assertEquals('T', tiles[2][1]);
		assertEquals('X', tiles[3][1]);
		assertEquals('0', tiles[3][0]);
		assertEquals('0', tiles[29][29]);
	}

	/** Starts a game window on the map file given, then waits until the game is set up. */
	public static void main(String[] args) throws Exception {
		DorvoZo game = new DorvoZo();
		game.setMap(new File(args[0]));
		game.attach(new Bobot());
		game.initGameEngine();
		// This blocks until the game reports it is initialised, so reaching exit 0 means setup
		// finished.
		SyncVar.GAMEINITIALIZED.acquire();
		System.exit(0);
	}

	@Test
	public void aGameWhoseMapCannotBeReadEndsInsteadOfHanging() throws Exception {
		// The unreadable map is run in a separate JVM, so a game that hangs or exits cannot stop
		// this test run.
		Process game = TestGames.startJava(MapAndCollisionTest.class.getName(), "no-such.map");
		try {
			// The process must end within 30 s with exit code 1, not 0 and not by hanging.
			assertTrue(game.waitFor(30, TimeUnit.SECONDS));
			assertEquals(1, game.exitValue());
		} finally {
			// destroy runs even after a failed assertion, so a stuck process does not outlive the
			// test.
			game.destroy();
		}
	}

	@Test
	public void landStopsShipsAndDestroysAShipLeftOnIt() throws Exception {
		// Ship X spawns on tile (2,0), which is x = 40, and tile (1,0) to its left is land. Twenty
		// frames of moveLeft must leave it at 40 and still active.
		DorvoZo game = TestGames.start(new String[] { "01X", "0Y" }, new Bobot(), new Bobot());
		Ship ship = game.getShips().get(0);
		assertEquals('1', game.getMap()[1][0]);
		ship.moveLeft();
		TestGames.run(game, 20);
		assertEquals(40.0, ship.getX(), 0.0);
		assertTrue(ship.isActive());

		// Putting the ship on the land tile directly destroys it within one frame and sets its
		// health to 0.
		ship.setX(20);
		TestGames.run(game, 1);
		assertFalse(ship.isActive());
		assertEquals(0, ship.getHealth());
	}

	@Test
	public void aTargetDisappearsWhenABulletHitsIt() throws Exception {
		// The ship is on tile 1 with the target on tile 2, so a shot fired without a prior move
		// must reach the target within 10 frames.
		DorvoZo game = TestGames.start(new String[] { "0XT" }, new Bobot());
		Target target = game.getTargets().get(0);
		game.getShips().get(0).fire();
		TestGames.run(game, 10);
		assertFalse(target.isActive());
	}

	@Test
	public void shipsOnNeighbouringTilesDoNotCollideButCannotShareATile() throws Exception {
		// X starts at x = 0 and Y at x = 20. The first ship cannot enter Y's tile, but it can once
		// Y has moved on to 40.
		DorvoZo game = TestGames.start(new String[] { "XY" }, new Bobot(), new Bobot());
		Ship first = game.getShips().get(0);
		Ship second = game.getShips().get(1);
		first.moveRight();
		TestGames.run(game, 20);
		assertEquals(0.0, first.getX(), 0.0);

		second.moveRight();
		TestGames.run(game, 20);
		assertEquals(40.0, second.getX(), 0.0);
		first.moveRight();
		TestGames.run(game, 20);
		assertEquals(20.0, first.getX(), 0.0);
	}
}
