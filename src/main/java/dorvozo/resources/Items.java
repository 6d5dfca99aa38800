/*
 * Defines ten item types as indexes 0 to 9 into NAMES and the probability arrays, along with item
 * effect amounts and limits. When the class loads, the static block calls setFreeForAllItems, so
 * CUMULATIVE_PROBABILITIES is filled before any other code can read it. The individual values come
 * from the arguments of setProbabilities, not from PROBABILITIES, which only supplies the array
 * length.
 */
package dorvozo.resources;

public class Items {
	public static final String[] NAMES = { "MINE", "SPEEDUP", "SPEEDOWN", "HEAL", "CONFUSE", "RANGE",
		"SHIELD", "INVULNERABLE", "SWAP", "WINGS" };
	
	// item types
	public static final int ITEMCOUNT = 10;
	public static final int MINE = 0;
	public static final int SPEEDUP = 1;
	public static final int SPEEDDOWN = 2;
	public static final int HEAL = 3;
	public static final int CONFUSE = 4;
	public static final int RANGE = 5;
	public static final int SHIELD = 6;
	public static final int INVULNERABLE = 7;
	public static final int SWAP = 8;
	public static final int WINGS = 9;
	
	public static final int MINE_DAMAGE = 2;
	public static final int HEAL_HP = 2;
	public static final int SHIELD_HP = 5;
	
	public static int ITEMS_MAX = 5;		// max num of items
	public static int ITEMS_DELAY = 10000;	// item delay
	
	// individual item probabilities
	//								   mine,speedup,speeddown, heal, confuse,range, shield,invulnerable, swap, wings
	public static final double[] PROBABILITIES = { 0.0, 0.0, 0.0, 0.0, 0.1, 0.2, 0.0, 0.0, 0.0, 0.0 };
	public static double[] CUMULATIVE_PROBABILITIES;
	
	static {
		setFreeForAllItems();
	}
	
	private static void setFreeForAllItems() {
		// Running totals from these values are 0.3, 0.4, 0.6, 0.7, 0.7, 1.0, and then 1.0 for the
		// last four types, which have zero weight.
		setProbabilities(0.3, 0.1, 0.2, 0.1, 0.0, 0.3, 0.0, 0.0, 0.0, 0.0);
	}
	
	private static void setProbabilities(double mineP, double speedupP, double speeddownP, 
											double healP, double confuseP, double rangeP,
											double shieldP, double invulnerableP, double swapP, double wingsP) {
		// A fresh array is made on each call, so the field is replaced rather than changed in
		// place.
		CUMULATIVE_PROBABILITIES = new double[PROBABILITIES.length];
		
		// set probabilities
		CUMULATIVE_PROBABILITIES[MINE] = mineP;
		CUMULATIVE_PROBABILITIES[SPEEDUP] = speedupP;
		CUMULATIVE_PROBABILITIES[SPEEDDOWN] = speeddownP;
		CUMULATIVE_PROBABILITIES[HEAL] = healP;
		CUMULATIVE_PROBABILITIES[CONFUSE] = confuseP;
		CUMULATIVE_PROBABILITIES[RANGE] = rangeP;
		CUMULATIVE_PROBABILITIES[SHIELD] = shieldP;
		CUMULATIVE_PROBABILITIES[INVULNERABLE] = invulnerableP;
		CUMULATIVE_PROBABILITIES[SWAP] = swapP;
		CUMULATIVE_PROBABILITIES[WINGS] = wingsP;
		
		// Starts at index 1 so that index 0 keeps mineP, and each later slot becomes the sum of
		// every argument up to its own type.
		for(int i = 1; i < PROBABILITIES.length; i++)
			CUMULATIVE_PROBABILITIES[i] += CUMULATIVE_PROBABILITIES[i-1];
	}
}
