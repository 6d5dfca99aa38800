/*
 * Draws a sidebar that starts at column xs. It first tiles a background image, then shows an
 * optional HOST label. Each ship from the game's list gets a coloured name bar and a white box
 * holding its item, health, damage dealt and frag count. Last comes a scroll-styled label with the
 * game duration. drawy is the running baseline, and every block moves it down by its font height
 * so the next block appears below it. The four images are loaded from the classpath once, in the
 * constructor.
 */
package dorvozo.ui;

import dorvozo.DorvoZo;
import dorvozo.agents.Ship;
import dorvozo.resources.Resources;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PlayerStatsPanel {
	private DorvoZo game;
	private ArrayList<Ship> ships;
	private Image bgImage;
	private Image scrollMiddle;
	private Image scrollLeft;
	private Image scrollRight;
	
	public PlayerStatsPanel(DorvoZo game) {
		this.game = game;
		this.ships = game.getShips();
		
		bgImage = new ImageIcon(getClass().getResource("/IMAGES/lightpatch.jpg")).getImage();
		scrollMiddle = new ImageIcon(getClass().getResource("/IMAGES/scroll_bg.gif")).getImage();
		scrollLeft = new ImageIcon(getClass().getResource("/IMAGES/scroll_leftend.gif")).getImage();
		scrollRight = new ImageIcon(getClass().getResource("/IMAGES/scroll_rightend.gif")).getImage();
	}
	
	public void render(Graphics2D g, int xs, int ys, int width, int height, boolean host) {
		int drawx = xs;
		int drawy = ys+20;

		// Renders the filler background
		for(int i = 0; i < Resources.WINDOW_HEIGHT / bgImage.getHeight(null) + 1; i++)
			g.drawImage(bgImage, drawx, i*bgImage.getHeight(null), null);

		g.setColor(Color.BLACK);

		if(host) {
			g.setFont(UIResources.BOLD12);
			g.drawString("HOST", drawx + 10, drawy);
			drawy += g.getFontMetrics().getHeight() + 10;
		}

		for(Ship ship : ships) {
			
			// name label
			g.setColor(new Color(121,60,12));
			// The brown bar sits slightly above the name baseline, and the white box below it has
			// room for the four stat lines that follow.
			g.fillRect(drawx+8, drawy-6, 185, 20);
			g.setColor(Color.WHITE);
			g.fillRect(drawx+8, drawy+14, 185, 65);
			
			g.setFont(UIResources.BOLD16);
			g.drawString(ship.getName(), drawx+10, drawy+10);
			drawy += g.getFontMetrics().getHeight() + 10;
			
			g.setColor(Color.black);
			String itemName;
			// A ship without an item shows "none".
			if (ship.getItem() == null)
				itemName = "none";
			else
				itemName = ship.getItem().getItemName();
			
			g.setFont(UIResources.PLAIN12);
			g.drawString("Current Item: " + itemName, drawx+10, drawy);
			drawy += g.getFontMetrics().getHeight();
			g.drawString("Health: " + ship.getHealth(), drawx+10, drawy);
			drawy += g.getFontMetrics().getHeight();
			g.drawString("Damage dealt: " + ship.getDamageDealt(), drawx+10, drawy);
			drawy += g.getFontMetrics().getHeight();
			g.drawString("Frags: " + ship.getFrags().size(), drawx+10, drawy);
			drawy += g.getFontMetrics().getHeight();
		}
		
		// draw game time label
		long gameDuration = game.getGameDuration();
		// A duration of -1 means no time is drawn.
		if(gameDuration != -1) {
			
			// The duration is in milliseconds: 125000 gives 2 whole minutes and (125000 % 60000) /
			// 1000 = 5 seconds, shown as "2:05".
			long sec = (gameDuration%60000)/1000;
			
			String time = "Game duration: " + (gameDuration/60000) + ":" + ((sec < 10) ? "0"+sec : sec);
			
			g.setFont(UIResources.BOLD12);
			int messageWidth = g.getFontMetrics().stringWidth(time);
			
			g.drawImage(scrollLeft, drawx + 10, drawy, null);
			
			int i = 0;
			// Draws the middle image once for every pixel of text width, each copy one pixel
			// further right, so the scroll body stretches to fit the text. i ends at messageWidth,
			// which places the right end.
			for(i = 0; i < messageWidth; i++)
				g.drawImage(scrollMiddle, drawx + 10 + scrollLeft.getWidth(null) + i, drawy, null);
			
			g.drawString(time, drawx + 22, drawy + 15);
			
			g.drawImage(scrollRight, drawx + 10 + scrollLeft.getWidth(null) + i, drawy, null);
		}
	}
}
