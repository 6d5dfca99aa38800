/*
 * Collects shared game constants: image slots, direction codes, movement, bullet and combat tuning
 * values, map tile characters, and map and window sizes. The image fields are not final and begin
 * as null until something assigns them. getOppositeDirection is the only method, and it pairs the
 * four direction codes.
 */
package dorvozo.resources;

import java.awt.image.BufferedImage;

public class Resources {

	// ship images
	public static BufferedImage[] imgShip1;
	public static BufferedImage[] imgShip2;

	public static BufferedImage imgBackground;
	public static BufferedImage[] imgLand;
	public static BufferedImage[] imgTarget;
	public static BufferedImage[] imgCrate;

	// item images
	public static BufferedImage[][] itemImages;


	// directions
	public static final int TOP = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	
	/**
	 * Holds the direction codes 1, 4, 2, 3 in that order, so a direction's position in this array
	 * differs from its code.
	 */
	public static final int[] rotations = new int[] { TOP, RIGHT, BOTTOM, LEFT };

	// ship agent constants
	public static final int WALKING = 1;
	public static final int STAND = 2;

	// player and shot constants
	public static final double BULLETSPEED = 0.25;
	public static final int BULLETSIZE = 5;
	public static final int BULLETRANGE = 200;

	public static final int MOVESIZE = 20;
	public static final double MOVESPEED = 0.1;
	public static final double INERTIA = 0.00005;
	public static final double ACCELERATE = 0.0005;
	public static final double MAXSPEED = 0.1;

	// game constants
	public static final int GAMEMODE_DEATHMATCH = 1;
	public static final int GAMEMODE_FREEFLOAT = 2;

	public static final int FIRINGDELAY = 1000;
	public static final int SALVODELAY = 250;
	public static final int DAMAGE = 1;
	public static final int MAXHP = 10;
	public static final int MAXSALVO = 3; // maximum number of bullets to fire

	// paths
	public static final String cannonSound = "sounds/cannon6edited.wav";

	// Host statics
	public static final char PASSABLE = '0';
	public static final char IMPASSABLE = '1';
	public static final char TARGET = 'T';

	// vars - map values
	public static final int TILESIZE_X = 20;
	public static final int TILESIZE_Y = 20;

	/**
	 * With 20-unit tiles, the 30 by 30 map spans 600 by 600 units, the same height as
	 * WINDOW_HEIGHT.
	 */
	public static final int MAP_WIDTH = 30;
	public static final int MAP_HEIGHT = 30;

	public static final int WINDOW_WIDTH = 800;
	public static final int WINDOW_HEIGHT = 600;
	
	/**
	 * Swaps TOP with BOTTOM and LEFT with RIGHT.
	 */
	public static int getOppositeDirection(int direction) {
		switch(direction) {
			case Resources.TOP:
				return Resources.BOTTOM;
			case Resources.BOTTOM:
				return Resources.TOP;
			case Resources.LEFT:
				return Resources.RIGHT;
			case Resources.RIGHT:
				return Resources.LEFT;
		}
		
		// Any value that is not one of the four codes, such as 0, falls through to -1.
		return -1;
	}
}
