package dorvozo.map;

import dorvozo.resources.Resources;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Reads a text map of 30 lines of 30 characters: line y, column x. '0' is water, '1' land, 'T' a
 * target and 'X', 'Y', 'A', 'B', 'C' the spawn tiles of ships 1 to 5. Tiles a short map leaves
 * out are water.
 */
public class MapReader {

	public static char[][] loadMap(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return loadMap(in);
		}
	}

	/**
	 * The grid is indexed [x][y], the way DorvoZo.loadTiles reads it.
	 */
	public static char[][] loadMap(InputStream in) throws IOException {
		char[][] tiles = new char[Resources.MAP_WIDTH][Resources.MAP_HEIGHT];
		for (char[] column : tiles)
			Arrays.fill(column, Resources.PASSABLE);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		for (int y = 0; y < Resources.MAP_HEIGHT && (line = reader.readLine()) != null; y++) {
			for (int x = 0; x < Resources.MAP_WIDTH && x < line.length(); x++)
				tiles[x][y] = line.charAt(x);
		}
		return tiles;
	}
}
