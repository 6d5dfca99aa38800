/*
 * A thread that drives one ship by calling moveRight every 100 milliseconds, with no end
 * condition.
 */
package dorvozo.botinterface;

import dorvozo.DorvoZo;
import dorvozo.agents.Ship;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ExampleBot extends Thread{


	private DorvoZo game;
	private Ship ship;

	public ExampleBot(DorvoZo g, Ship t){
		game = g;
		ship = t;
	}

	public void execute(){
		while(true){
			try{
				ship.moveRight();
				Thread.sleep(100);
			} catch (InterruptedException ex) {
            	Logger.getLogger(ExampleBot.class.getName()).log(Level.SEVERE, null, ex);
        	}
		}
	}

	public void run(){
		execute();
	}
}
