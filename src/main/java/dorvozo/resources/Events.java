/*
 * Holds a delay constant and ten event probabilities, which the static block turns into running
 * totals.
 */
package dorvozo.resources;

public class Events {
	public static final int EVENTS_DELAY = 2500;
	
	// individual event probabilities
	public static final double[] PROBABILITIES = { 0.0, 0.0, 0.0, 0.0, 0.1, 0.2, 0.0, 0.0, 0.0, 0.0 }; 
	// cumulative event probabilities (SUM)
	public static double[] CUMULATIVE_PROBABILITIES = new double[PROBABILITIES.length];
	
	static {
		for(int i = 0; i < PROBABILITIES.length; i++)
			CUMULATIVE_PROBABILITIES[i] = PROBABILITIES[i];
		
		// Each slot adds the slot before it, so the totals here are 0 up to index 3, 0.1 at index
		// 4, then 0.3 from index 5 on.
		for(int i = 1; i < PROBABILITIES.length; i++)
			CUMULATIVE_PROBABILITIES[i] += CUMULATIVE_PROBABILITIES[i-1];
	}
}
