package dorvozo;

import dorvozo.bot.Bot;

import java.io.File;
import java.nio.file.Files;

/** Starts a game without a window on a map given as lines, the way initGameEngine would. */
public class TestGames {

	public static DorvoZo start(String[] rows, Bot... bots) throws Exception {
		File map = File.createTempFile("map", ".map");
		map.deleteOnExit();
		Files.write(map.toPath(), String.join("\n", rows).getBytes());
		DorvoZo game = new DorvoZo();
		game.setHasItems(false);
		game.setMap(map);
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
}
