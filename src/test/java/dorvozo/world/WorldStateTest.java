/*
 * Checks what WorldState shows a bot. It lists the other live ships by tile, targets as tile
 * points, crates, and a 30 × 30 size. Tiles read from the map can be checked for passability, and
 * any coordinate outside 0–29 throws OutOfThisWorldException.
 */
package dorvozo.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.Crate;
import dorvozo.agents.ShipLogic;
import dorvozo.bot.Bobot;
import dorvozo.exceptions.OutOfThisWorldException;
import dorvozo.resources.Resources;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class WorldStateTest {

	@Test
	public void aBotSeesTheOtherLiveShipsTargetsCratesAndTiles() throws Exception {
		// The map puts X at (0,0), land at (1,0), a target at (2,0), Y at (0,1) and A at (1,1),
		// one ship for each of the three Bobots.
		DorvoZo game = TestGames.start(new String[] { "X1T", "YA" }, new Bobot(), new Bobot(), new Bobot());
		WorldState world = new WorldState(game);
		ShipLogic me = game.getBots().get(0).getShip();

		// The ship passed in is left out, so only Y and A are listed. Y at (0,1) comes first.
		ArrayList<ShipState> others = world.getShips(me);
		assertEquals(2, others.size());
		assertEquals(0, others.get(0).getX());
		assertEquals(1, others.get(0).getY());
		// Once Y is destroyed, only A at tile x = 1 remains in the list.
		game.getShips().get(1).destroyShip();
		others = world.getShips(me);
		assertEquals(1, others.size());
		assertEquals(1, others.get(0).getX());

		assertEquals(Arrays.asList(new Point(2, 0)), world.getTargets());
		// Crate coordinates are in pixels, here 100 and 40. The count shows a crate added after
		// the WorldState was made is still listed.
		game.addCrate(new Crate(Resources.itemImages[0], 100, 40, 0));
		assertEquals(1, world.getCrates().size());
		assertEquals(30, world.getMaxWidth());
		assertEquals(30, world.getMaxHeight());
	}

	@Test
	public void landIsImpassableAndTheEdgeOfTheWorldThrows() throws Exception {
		DorvoZo game = TestGames.start(new String[] { "X1T" }, new Bobot());
		WorldState world = new WorldState(game);
		assertEquals('1', world.getTile(1, 0));
		assertFalse(world.isPassable(1, 0));
		assertEquals(Resources.TARGET, world.getTile(2, 0));
		// A target tile can be sailed through, and (29,29) lies outside the map's line, so it
		// holds the water default.
		assertTrue(world.isPassable(2, 0));
		assertTrue(world.isPassable(29, 29));
		// Valid indices run from 0 to 29, so 30 and −1 throw on either axis, for both isPassable
		// and getTile.
		assertThrows(OutOfThisWorldException.class, () -> world.isPassable(30, 0));
		assertThrows(OutOfThisWorldException.class, () -> world.isPassable(0, -1));
		assertThrows(OutOfThisWorldException.class, () -> world.getTile(-1, 0));
		assertThrows(OutOfThisWorldException.class, () -> world.getTile(0, 30));
	}
}
