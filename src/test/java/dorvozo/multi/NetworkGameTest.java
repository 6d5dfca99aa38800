/*
 * Starts Host and a second Client as separate JVMs and joins from this one as the first client.
 * This client's bot keeps calling moveRight. The test waits, under one 30 s deadline, for both
 * ships, for the relayed move to bring its own ship to x = 80, and for a crate from the host. Both
 * processes are destroyed at the end.
 */
package dorvozo.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.bot.Bot;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * Host and the second Client run as programs; this JVM is the first client, whose bot sails one
 * tile right. Its ship moves only once the host relays the move back.
 */
public class NetworkGameTest {

	@Test
	public void hostRelaysMovesAndCratesToClients() throws Exception {
		// The host's output is read until it reports it is waiting for players, so the connect
		// below does not come before the host is listening.
		Process host = TestGames.startJava("Host");
		Process other = null;
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(host.getInputStream()));
			while (!out.readLine().startsWith("Waiting for players"))
				;
			DorvoZo game = new DorvoZo();
			game.setGamemode(2);
			game.setHasItems(false);
			// action calls moveRight each time it runs. The ship moves only when the host relays
			// that move back.
			game.attach(new Bot() {
				public void action() {
					ship.moveRight();
				}
			});
			// This client assumes the host listens on local port 1234.
			game.connect("127.0.0.1", 1234);
			other = TestGames.startJava("Client", "127.0.0.1");

			// One deadline covers all three waits, so the whole exchange has 30 s.
			long end = System.currentTimeMillis() + 30000;
			while (game.getShips().size() < 2 && System.currentTimeMillis() < end)
				Thread.sleep(50);
			Ship mine = game.getShips().get(0);
			while (mine.getX() != 80 && System.currentTimeMillis() < end)
				Thread.sleep(50);
			// The ship must end at x = 80.
			assertEquals(80.0, mine.getX(), 0.0);

			while (game.getCrates().isEmpty() && System.currentTimeMillis() < end)
				Thread.sleep(50);
			Crate crate = game.getCrates().get(0);
			// A crate sent by the host must be 20 px wide and lie on the tile grid, with both
			// coordinates multiples of 20.
			assertEquals(20, crate.getWidth());
			assertTrue(crate.getX() % 20 == 0 && crate.getY() % 20 == 0);
		} finally {
			host.destroy();
			if (other != null)
				other.destroy();
		}
	}
}
