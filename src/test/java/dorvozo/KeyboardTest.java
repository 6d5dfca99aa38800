/*
 * Drives the real game window the way a player would. It finds the game's Canvas among the showing
 * frames, hands key events straight to its key listeners, and waits for each key's effect before
 * releasing the key. Two HumanPlayers share one keyboard: D steers the first ship, the arrow keys
 * the second, TAB uses an item and CONTROL fires.
 */
package dorvozo;

import static org.junit.Assert.assertTrue;

import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.bot.HumanPlayer;
import dorvozo.resources.Items;
import dorvozo.resources.Resources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The game window and its keys, as a player meets them. */
public class KeyboardTest {

	/**
	 * Depth-first search through the component tree. It returns the first component that matches,
	 * or null if none does.
	 */
	private static Component find(Container c, java.util.function.Predicate<Component> p) {
		for (Component child : c.getComponents()) {
			if (p.test(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, p);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Polls every showing frame of the given class up to 200 times, 50 ms apart, so the window has
	 * about 10 s to appear. After that it fails the test with an AssertionError.
	 */
	static Component find(Class<?> window, java.util.function.Predicate<Component> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Frame f : Frame.getFrames()) {
				Component found = window.isInstance(f) && f.isShowing() ? find(f, p) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such component");
	}

	/**
	 * Waits up to 200 × 50 ms for the condition, then checks it once more so the result reflects
	 * the last state.
	 */
	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		return done.getAsBoolean();
	}

	/** Hands the key to the window's key listeners, as the focused window would. */
	private static void key(Component c, int id, int code) {
		// CHAR_UNDEFINED is passed because the game reads keys by code, not by typed character.
		KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		// Listeners are called directly instead of posting to the event queue, so the key arrives
		// even when the window has no keyboard focus.
		for (java.awt.event.KeyListener l : c.getKeyListeners()) {
			if (id == KeyEvent.KEY_PRESSED)
				l.keyPressed(e);
			else
				l.keyReleased(e);
		}
	}

	/**
	 * The key stays held until its effect shows, because the game polls held keys each frame. The
	 * wait's result is asserted before the release so a missing effect fails here.
	 */
	private static void hold(Component c, int code, BooleanSupplier done) throws InterruptedException {
		key(c, KeyEvent.KEY_PRESSED, code);
		assertTrue(waitFor(done));
		key(c, KeyEvent.KEY_RELEASED, code);
	}

	@Test
	public void keysSteerTheFirstTwoShips() throws Exception {
		DorvoZo game = new DorvoZo();
		game.attach(new HumanPlayer());
		game.attach(new HumanPlayer());
		AtomicInteger shots = new AtomicInteger();
		// A third listener counts fire events, so the CONTROL press can be checked without
		// watching bullets.
		game.attach(TestGames.countFire(shots));
		// initGameEngine opens the window, and find then polls for the Canvas inside it.
		game.initGameEngine();
		Component canvas = find(Frame.class, c -> c instanceof java.awt.Canvas);
		// A second ship with x above 0 shows both ships have been spawned and placed before their
		// positions are recorded.
		assertTrue(waitFor(() -> game.getShips().size() == 2 && game.getShips().get(1).getX() > 0));
		Ship first = game.getShips().get(0), second = game.getShips().get(1);
		double x1 = first.getX(), x2 = second.getX();
		// 20 px is one tile, so each hold lasts until its ship has moved at least one tile the
		// right way.
		hold(canvas, KeyEvent.VK_D, () -> first.getX() >= x1 + 20);
		hold(canvas, KeyEvent.VK_LEFT, () -> second.getX() <= x2 - 20);
		// The first ship is handed a speed-up crate directly, so TAB has an item to use.
		first.get(new Crate(Resources.itemImages[Items.SPEEDUP], 0, 0, Items.SPEEDUP));
		hold(canvas, KeyEvent.VK_TAB, first::isSpedUp);
		hold(canvas, KeyEvent.VK_CONTROL, () -> shots.get() > 0);
	}
}
