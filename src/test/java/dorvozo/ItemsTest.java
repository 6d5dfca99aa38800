/*
 * Exercises item crates: when they spawn and where, what each item does when a ship sails onto it,
 * and how a held item is used up by useItem. Games are started without a window through TestGames,
 * and time moves only through update calls. Because Crate.itemCounter is static, the spawn case
 * resets it before counting.
 */
package dorvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dorvozo.agents.Bullet;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.bot.Bobot;
import dorvozo.resources.Items;
import dorvozo.resources.Resources;

import java.util.Arrays;

import org.junit.Test;

public class ItemsTest {

	@Test
	public void aCrateEveryTenSecondsOnWaterAndAtMostFive() throws Exception {
		// Without this reset, crates counted in other cases would push the total toward the cap
		// early and break the counts below.
		Crate.itemCounter = 0; // static: the other cases' crates count too
		String[] rows = new String[30];
		Arrays.fill(rows, "111111111111111111111111111111");
		// Row 0 has 7 water tiles and the rest of the map is land or targets. That leaves only
		// tiles (0..6, 0) where a crate may appear.
		rows[0] = "0000000TTTTTTTTTTTTTTTTTTTTTTT";
		DorvoZo game = TestGames.start(rows);
		game.setHasItems(true);
		// 9990 ms is 10 ms short of the spawn time, so there is still no crate. The next 10 ms
		// brings the total to 10000 ms and spawns the first one.
		game.update(9990);
		assertEquals(0, game.getCrates().size());
		game.update(10);
		assertEquals(1, game.getCrates().size());
		for (int i = 0; i < 6; i++)
			game.update(10000);
		// Six more 10000 ms steps would spawn six more crates for seven in all, but the count
		// stops at 5.
		assertEquals(5, game.getCrates().size());
		for (Crate c : game.getCrates()) {
			assertEquals(0.0, c.getY(), 0.0);
			// Crate x is in pixels: 7 water tiles times 20 px gives 140, so every crate lies on
			// row 0 within the water.
			assertTrue(c.getX() < 7 * 20);
		}
	}

	/**
	 * Puts a crate of that type one tile (20 px) right of the ship and moves the ship onto it. It
	 * waits up to 30 frames for the crate to leave the game, then runs 5 more frames so the effect
	 * has settled before the caller checks it.
	 */
	private static void sailOnto(DorvoZo game, Ship ship, int type) throws Exception {
		Crate crate = new Crate(Resources.itemImages[type], ship.getX() + 20, ship.getY(), type);
		game.addCrate(crate);
		ship.moveRight();
		assertTrue(TestGames.runUntil(game, 30, () -> !game.getCrates().contains(crate)));
		TestGames.run(game, 5);
	}

	@Test
	public void eachItemDoesItsWorkWhenTaken() throws Exception {
		DorvoZo game = TestGames.start(new String[] { "X" }, new Bobot());
		Ship ship = game.getShips().get(0);
		sailOnto(game, ship, Items.MINE);
		// The ship starts at health 10, so a mine leaves it at 8 and a heal brings it back to 10.
		assertEquals(8, ship.getHealth());
		sailOnto(game, ship, Items.HEAL);
		assertEquals(10, ship.getHealth());
		// Slowing down works as soon as the crate is taken and leaves nothing held, unlike RANGE
		// below, which is held until useItem.
		sailOnto(game, ship, Items.SPEEDDOWN);
		assertTrue(ship.isSlowedDown());
		assertNull(ship.getItem());

		sailOnto(game, ship, Items.RANGE);
		assertEquals("RANGE", ship.getItem().getItemName());
		assertFalse(ship.isRanged());
		ship.useItem();
		assertTrue(ship.isRanged());
		assertNull(ship.getItem());
	}

	@Test
	public void aHeldItemIsUsedOnce() throws Exception {
		DorvoZo game = TestGames.start(new String[] { "X" }, new Bobot());
		Ship ship = game.getShips().get(0);
		// The image is a mine's, but the type argument is SPEEDUP, and the type decides the
		// effect.
		ship.get(new Crate(Resources.itemImages[Items.MINE], 0, 0, Items.SPEEDUP));
		ship.useItem();
		assertTrue(ship.isSpedUp());
		// 260 frames of 20 ms is 5200 ms, after which the speed-up has worn off. The second
		// useItem then finds no item and changes nothing.
		TestGames.run(game, 260);
		assertFalse(ship.isSpedUp());
		ship.useItem();
		assertFalse(ship.isSpedUp());
	}

	@Test(timeout = 10000)
	public void aSwapWithNoOtherShipAliveLeavesTheShipInPlace() throws Exception {
		// The ship spawns on tile 1, so it stands at x = 20. The timeout ends the case if the
		// search for a swap partner never returns.
		DorvoZo game = TestGames.start(new String[] { "0X" }, new Bobot());
		Ship ship = game.getShips().get(0);
		ship.get(new Crate(Resources.itemImages[Items.MINE], 0, 0, Items.SWAP));
		ship.useItem();
		assertEquals(20.0, ship.getX(), 0.0);
		assertNull(ship.getItem());
	}

	@Test
	public void theShieldTakesDamageBeforeHealth() throws Exception {
		// Five shielded hits leave health at 10 and credit the enemy with no damage. The sixth hit
		// gets through, taking 1 health and adding 1 to the enemy's damage dealt.
		DorvoZo game = TestGames.start(new String[] { "XY" }, new Bobot(), new Bobot());
		Ship ship = game.getShips().get(0);
		Ship enemy = game.getShips().get(1);
		ship.get(new Crate(Resources.itemImages[Items.MINE], 0, 0, Items.SHIELD));
		ship.useItem();
		for (int i = 0; i < 5; i++)
			ship.hit(new Bullet(enemy, 0, 0, 3, 200));
		assertEquals(10, ship.getHealth());
		assertEquals(0, enemy.getDamageDealt());
		ship.hit(new Bullet(enemy, 0, 0, 3, 200));
		assertEquals(9, ship.getHealth());
		assertEquals(1, enemy.getDamageDealt());
	}
}
