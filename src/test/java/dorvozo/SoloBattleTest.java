/*
 * Plays a four-BeBot game with items and no window, advancing 20 ms frames by hand until any ship
 * has dealt damage. It then checks that the first ship has moved and that damage was done.
 */
package dorvozo;

import static org.junit.Assert.assertTrue;

import dorvozo.agents.Ship;
import dorvozo.bot.BeBot;

import org.junit.Test;

public class SoloBattleTest {

	/** Driver's game without a window: BeBots close in on each other and fire. */
	@Test
	public void beBotsSailTowardEachOtherAndDealDamage() throws Exception {
		DorvoZo game = new DorvoZo();
		game.setGamemode(1);
		game.setHasItems(true);
		for (int i = 0; i < 4; i++)
			game.attach(new BeBot());
		// initResources sets up ships and map without initGameEngine, so no window opens.
		game.initResources();
		Ship first = game.getShips().get(0);
		double startX = first.getX(), startY = first.getY();
		int damage = 0;
		// This runs at most 3000 frames (60 s of game time) and stops at the first frame in which
		// any damage has been dealt.
		for (int frame = 0; frame < 3000 && damage == 0; frame++) {
			game.update(20);
			Thread.sleep(5);
			// The total is summed afresh each frame from each ship's running count.
			damage = 0;
			for (Ship s : game.getShips())
				damage += s.getDamageDealt();
		}
		assertTrue(first.getX() != startX || first.getY() != startY);
		assertTrue(damage > 0);
	}
}
