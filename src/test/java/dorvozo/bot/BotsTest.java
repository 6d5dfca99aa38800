/*
 * Attaches real bots to windowless games and runs frames until each bot's expected behaviour
 * shows. SimpleBots close in and fire, Botuin routes around land or stays put when cut off,
 * LambBot shuttles between opposite corners, and ExampleBot, started as its own thread, sails
 * right. runUntil caps each wait with a frame limit.
 */
package dorvozo.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.Ship;
import dorvozo.botinterface.ExampleBot;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Bots attached the way a driver attaches them, each steering its ship in a running game. */
public class BotsTest {

	/**
	 * X sits at (0,0) and Y at (0,2), with land on columns 0–3 of row 1. The only way between them
	 * is through column 4.
	 */
	private static final String[] WALL = { "X0000", "11110", "Y0000" };

	@Test
	public void simpleBotsCloseInAndFire() throws Exception {
		// Blank lines stay water, so X starts at (0,0) and Y at (6,7).
		DorvoZo game = TestGames.game(new String[] { "X", "", "", "", "", "", "", "000000Y" });
		game.attach(new SimpleBot());
		game.attach(new SimpleBot());
		AtomicInteger shots = new AtomicInteger();
		game.attach(TestGames.countFire(shots));
		game.initResources();
		Ship a = game.getShips().get(0), b = game.getShips().get(1);
		assertTrue(TestGames.runUntil(game, 1000, () -> shots.get() > 0));
		// The first shot must come when the two ships are within 3 tiles of each other on both
		// axes.
		assertTrue(Math.abs(a.getTileX() - b.getTileX()) <= 3 && Math.abs(a.getTileY() - b.getTileY()) <= 3);
	}

	@Test
	public void botuinSailsItsPathAroundLandToItsEnemy() throws Exception {
		DorvoZo game = TestGames.start(WALL, new Botuin(), new Bobot());
		Ship ship = game.getShips().get(0);
		// Botuin must sail right to column 4, down past the land, and back left to (1,2), the tile
		// beside its enemy.
		assertTrue(TestGames.runUntil(game, 1000, () -> ship.getTileX() == 1 && ship.getTileY() == 2));
	}

	@Test
	public void botuinWithNoRouteToItsEnemyStaysPut() throws Exception {
		// Every row is "01", and row 0 is "X1Y", so column 1 is land all the way down. That cuts X
		// at (0,0) off from Y at (2,0).
		String[] walled = new String[30];
		Arrays.fill(walled, "01");
		walled[0] = "X1Y";
		Botuin botuin = new Botuin();
		DorvoZo game = TestGames.start(walled, botuin, new Bobot());
		// action is called directly on the test thread. It must return without moving the ship off
		// column 0.
		botuin.action();
		assertEquals(0, game.getShips().get(0).getTileX());
	}

	@Test
	public void lambBotShuttlesBetweenCorners() throws Exception {
		// LambBot starts at (2,0). It must reach (0,0), then (29,29), then (0,0) again, with a
		// longer frame budget for each full crossing.
		DorvoZo game = TestGames.start(new String[] { "00X" }, new LambBot());
		Ship ship = game.getShips().get(0);
		assertTrue(TestGames.runUntil(game, 500, () -> ship.getTileX() == 0 && ship.getTileY() == 0));
		assertTrue(TestGames.runUntil(game, 3000, () -> ship.getTileX() == 29 && ship.getTileY() == 29));
		assertTrue(TestGames.runUntil(game, 3000, () -> ship.getTileX() == 0 && ship.getTileY() == 0));
	}

	@Test
	public void exampleBotSailsRight() throws Exception {
		DorvoZo game = TestGames.start(new String[] { "X" }, new Bobot());
		Ship ship = game.getShips().get(0);
		// ExampleBot takes the game and ship directly and runs as its own thread, not through
		// attach.
		new ExampleBot(game, ship).start();
		assertTrue(TestGames.runUntil(game, 500, () -> ship.getTileX() >= 3));
	}
}
