package dorvozo;

import dorvozo.agents.ShipListener;
import dorvozo.bot.Bot;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts a game without a window on a map given as lines, the way initGameEngine would. */
public class TestGames {

	/** A game on that map, items off, not yet initialised. */
	public static DorvoZo game(String[] rows) throws Exception {
		File map = File.createTempFile("map", ".map");
		map.deleteOnExit();
		Files.write(map.toPath(), String.join("\n", rows).getBytes());
		DorvoZo game = new DorvoZo();
		game.setHasItems(false);
		game.setMap(map);
		return game;
	}

	public static DorvoZo start(String[] rows, Bot... bots) throws Exception {
		DorvoZo game = game(rows);
		for (Bot bot : bots)
			game.attach(bot);
		game.initResources();
		return game;
	}

	/** Runs 20 ms frames, a little faster than real time so bot threads keep up. */
	public static void run(DorvoZo game, int frames) throws InterruptedException {
		for (int i = 0; i < frames; i++) {
			game.update(20);
			Thread.sleep(5);
		}
	}

	/** Runs frames until the condition holds, at most the given number. */
	public static boolean runUntil(DorvoZo game, int frames, java.util.function.BooleanSupplier done)
			throws InterruptedException {
		for (int i = 0; i < frames && !done.getAsBoolean(); i++)
			run(game, 1);
		return done.getAsBoolean();
	}

	/** Runs that main class in a new JVM on this class path, output and errors merged. */
	public static Process startJava(String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] command = new String[args.length + 3];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, command, 3, args.length);
		return new ProcessBuilder(command).redirectErrorStream(true).start();
	}

	/** A listener that counts its ship's salvos. */
	public static ShipListener countFire(AtomicInteger shots) {
		return new ShipListener() {
			public void left() {}
			public void right() {}
			public void up() {}
			public void down() {}
			public void fire() { shots.incrementAndGet(); }
		};
	}
}
