/*
 * Records a bot's moves with ActionTracker into a script file, checks the file's text, and then
 * replays it with an InterpreterBot in a fresh game. The replayed ship must end where two steps
 * right and one step down from (0,0) take it.
 */
package dorvozo.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorvozo.DorvoZo;
import dorvozo.TestGames;
import dorvozo.agents.Ship;
import dorvozo.bot.Bot;
import dorvozo.bot.InterpreterBot;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A tracked game's moves, written to C:/script.txt, are replayed by an InterpreterBot. */
public class TrackerReplayTest {

	private static final String[] MAP = { "X" };

	@Test
	public void trackedMovesAreReplayed() throws Exception {
		// The script path is absolute, and its parent folders are created first so the tracker's
		// write can succeed.
		File script = new File("C:/script.txt");
		script.getParentFile().mkdirs();
		DorvoZo tracked = TestGames.game(MAP);
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		// The bot issues two rights, a down and a fire, then sets done so runUntil can stop.
		tracked.attach(new Bot() {
			public void action() {
				ship.moveRight();
				ship.moveRight();
				ship.moveDown();
				ship.fire();
				done.set(true);
			}
		});
		// The tracker is attached like a bot and writes one lowercase word per action, each
		// followed by a newline.
		tracked.attach(new ActionTracker(script.getPath()));
		tracked.initResources();
		assertTrue(TestGames.runUntil(tracked, 500, done::get));
		// Five more frames give the tracker time to finish writing before the file is read.
		TestGames.run(tracked, 5);
		assertEquals("right\nright\ndown\nfire\n", new String(Files.readAllBytes(script.toPath())));

		DorvoZo replay = TestGames.start(MAP, new InterpreterBot());
		Ship ship = replay.getShips().get(0);
		// Starting at (0,0), right, right and down end at tile (2,1).
		assertTrue(TestGames.runUntil(replay, 500, () -> ship.getTileX() == 2 && ship.getTileY() == 1));
	}
}
