/*
 * Creates Arial fonts in plain and bold at sizes 12, 14 and 16 as shared static fields;
 * PlayerStatsPanel uses BOLD12, BOLD16 and PLAIN12.
 */
package dorvozo.ui;

import java.awt.Font;

public class UIResources {

	public static Font BOLD12 = new Font("Arial",Font.BOLD,12);
	public static Font PLAIN12 = new Font("Arial",Font.PLAIN, 12);
	
	public static Font BOLD14 = new Font("Arial",Font.BOLD,14);
	public static Font PLAIN14 = new Font("Arial",Font.PLAIN, 14);
	
	public static Font BOLD16 = new Font("Arial",Font.BOLD,16);
	public static Font PLAIN16 = new Font("Arial",Font.PLAIN, 16);
}
