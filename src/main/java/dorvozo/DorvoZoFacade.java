/*
 * Lets a caller start a game with one FacadeBot and steer its ship. begin returns after
 * initResources releases GAMEINITIALIZED, or at once if acquiring fails, and each control call
 * forwards to that bot.
 */
package dorvozo;

import dorvozo.bot.FacadeBot;
import dorvozo.synchronization.SyncVar;

public class DorvoZoFacade {
	private FacadeBot bot;
	public DorvoZoFacade(){
		bot = new FacadeBot();
	}
	public void begin(){
		DorvoZo game = new DorvoZo();
		game.attach(bot);
		game.begin();
		try {
			SyncVar.GAMEINITIALIZED.acquire();
		} catch (Exception e) {
			//ignore
		}
	}
	public void moveShipLeft(){
		bot.moveLeft();
	}
	public void moveShipRight(){
		bot.moveRight();
	}
	public void moveShipUp(){
		bot.moveUp();
	}
	public void moveShipDown(){
		bot.moveDown();
	}
	public void shipFire(){
		bot.fire();
	}
}
